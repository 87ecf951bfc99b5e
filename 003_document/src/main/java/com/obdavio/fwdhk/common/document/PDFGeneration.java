package com.obdavio.fwdhk.common.document;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.obdavio.fwdhk.common.document.exception.MergePdfException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * Fills the fields of a PDF form template with text or images, optionally with a watermark on
 * every page.
 */
public class PDFGeneration
{
	/** The value is the path of an image file. */
	public static final String IMAGE_PATH = "ImagePath";
	/** The value is the image's bytes as Base64 text. */
	public static final String IMAGE_BASE64 = "ImageBase64";
	/** The value is an address that the image is fetched from. */
	public static final String IMAGE_URL = "ImageUrl";

	/**
	 * Fills the template and writes the result into outputDir (given with its trailing separator)
	 * under a timestamped name, which is returned.
	 */
	public static String generatePdf(String templatePath, String outputDir, List<PdfAttribute> attributeList) throws FileNotFoundException, DocumentException, IOException
	{
		return generatePdf2(templatePath, outputDir, attributeList, false, null);
	}

	/**
	 * Fills the template read from the input stream into the output stream, which is closed.
	 */
	public static void generatePdf(InputStream template, OutputStream out, List<PdfAttribute> attributeList) throws MergePdfException
	{
		try
		{
			fill(new PdfReader(template), out, attributeList, false, null);
		}
		catch (IOException | DocumentException e)
		{
			throw new MergePdfException(e.getMessage(), e);
		}
	}

	/**
	 * As {@link #generatePdf(String, String, List)}; when watermark is true, the text is stamped
	 * across every page.
	 */
	public static String generatePdf2(String templatePath, String outputDir, List<PdfAttribute> attributeList, boolean watermark, String text) throws FileNotFoundException, DocumentException, IOException
	{
		PdfReader reader = new PdfReader(templatePath);
		String fileName = new SimpleDateFormat("yyyyMMddHHmmssSSSS").format(new Date()) + ".pdf";
		fill(reader, new FileOutputStream(outputDir + fileName), attributeList, watermark, text);
		return fileName;
	}

	private static void fill(PdfReader reader, OutputStream out, List<PdfAttribute> attributeList, boolean watermark, String text) throws DocumentException, IOException
	{
		try
		{
			PdfStamper stamper = new PdfStamper(reader, out);
			AcroFields fields = stamper.getAcroFields();
			fields.addSubstitutionFont(BaseFont.createFont("MSung-Light", "UniCNS-UCS2-H", BaseFont.NOT_EMBEDDED));
			for (PdfAttribute attribute : attributeList)
			{
				String type = attribute.getType();
				if (IMAGE_PATH.equals(type) || IMAGE_BASE64.equals(type) || IMAGE_URL.equals(type))
				{
					addImage(stamper, attribute);
				}
				else
				{
					fields.setField(attribute.getName(), attribute.getValue());
				}
			}
			if (watermark)
			{
				addWatermark(stamper, reader, text);
			}
			stamper.close();
		}
		finally
		{
			out.close();
			reader.close();
		}
	}

	private static void addImage(PdfStamper stamper, PdfAttribute attribute) throws DocumentException, IOException
	{
		List<AcroFields.FieldPosition> positions = stamper.getAcroFields().getFieldPositions(attribute.getName());
		if (positions == null)
		{
			return;
		}
		Image image;
		if (IMAGE_BASE64.equals(attribute.getType()))
		{
			image = Image.getInstance(Base64.getMimeDecoder().decode(attribute.getValue()));
		}
		else if (IMAGE_URL.equals(attribute.getType()))
		{
			image = Image.getInstance(new URL(attribute.getValue()));
		}
		else
		{
			image = Image.getInstance(attribute.getValue());
		}
		for (AcroFields.FieldPosition position : positions)
		{
			Rectangle box = position.position;
			image.scaleToFit(box.getWidth(), box.getHeight());
			image.setAbsolutePosition(box.getLeft(), box.getBottom());
			stamper.getOverContent(position.page).addImage(image);
		}
	}

	private static void addWatermark(PdfStamper stamper, PdfReader reader, String text) throws DocumentException, IOException
	{
		BaseFont font = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
		PdfGState state = new PdfGState();
		state.setFillOpacity(0.3f);
		for (int page = 1; page <= reader.getNumberOfPages(); page++)
		{
			Rectangle size = reader.getPageSizeWithRotation(page);
			PdfContentByte over = stamper.getOverContent(page);
			over.saveState();
			over.setGState(state);
			over.setColorFill(BaseColor.GRAY);
			over.beginText();
			over.setFontAndSize(font, 40);
			over.showTextAligned(Element.ALIGN_CENTER, text, (size.getLeft() + size.getRight()) / 2, (size.getBottom() + size.getTop()) / 2, 45);
			over.endText();
			over.restoreState();
		}
	}

	/**
	 * Reads the stream to its end, closes it, and returns its bytes as Base64 text.
	 */
	public static String inputStream2String(InputStream in) throws IOException
	{
		try (InputStream input = in)
		{
			return Base64.getEncoder().encodeToString(input.readAllBytes());
		}
	}

	/**
	 * Returns the bytes of the file at the path as Base64 text.
	 */
	public static String encodeBase64File(String path) throws IOException
	{
		return inputStream2String(new FileInputStream(path));
	}

	/**
	 * Copies the stream into the file, creating or replacing it, and closes the stream.
	 */
	public static void inputstream2file(InputStream in, File file) throws IOException
	{
		try (InputStream input = in)
		{
			Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
