package com.obdavio.fwdhk.common.document;

/**
 * One form field's name and value, and the type that says how the value is read: plain text, or
 * one of the image types of {@link PDFGeneration}.
 */
public class PdfAttribute
{
	private final String name;
	private final String value;
	private final String type;

	public PdfAttribute(String name, String value)
	{
		this(name, value, null);
	}

	public PdfAttribute(String name, String value, String type)
	{
		this.name = name;
		this.value = value;
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public String getType()
	{
		return type;
	}
}
