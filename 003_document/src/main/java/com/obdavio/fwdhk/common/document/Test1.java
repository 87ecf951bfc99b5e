/*
 * Fills one field of a template under D:\temp and builds paths from the returned name.
 */
package com.obdavio.fwdhk.common.document;

import java.util.ArrayList;
import java.util.List;

public class Test1
{
	public static void main(String[] args) throws Exception
	{
		List<PdfAttribute> attributeList = new ArrayList<>();
		attributeList.add(new PdfAttribute("FirstName", "OOO"));
		String name = PDFGeneration.generatePdf("D:\\temp\\NewProposalsTemplatePA.pdf", "D:\\temp\\", attributeList);
		String path = "D:\\temp\\";
		// Appending the returned name to the output directory yields the full output path.
		String targetpath = path + name;
		String imageName = path + "tree.jpg";
	}
}
