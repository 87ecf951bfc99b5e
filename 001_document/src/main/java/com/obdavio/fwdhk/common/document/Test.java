/*
 * Manual driver methods that run PDFGeneration against template files on a local D: drive. Each
 * builds a list of PdfAttribute values and passes it along with either file paths or open streams.
 */
package com.obdavio.fwdhk.common.document;

import com.itextpdf.text.DocumentException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Test {
	
	/**
	 * Only test2 is run from here; test1 and test3 to test5 must be called by hand.
	 */
	public static void main(String[] args) {
		try {
			test2();
		} catch (Exception e) {
			// Only the exception message is printed, not the stack trace.
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Merge pdf template with variable, and generate another pdf 
	 * @throws IOException 
	 * @throws DocumentException 
	 * @throws FileNotFoundException 
	 */
	public static void test1() throws FileNotFoundException, DocumentException, IOException{
		List<PdfAttribute> attributeList = new ArrayList<>();
		attributeList.add(new PdfAttribute("chineseName", "陳大文"));
		PDFGeneration.generatePdf("D:\\template\\SavieProposalTemplateChi3_20150716.pdf", "D:\\template\\", attributeList);
	}
	
	public static void test2() throws Exception{
		Date dt = new Date();
		// With four S letters the millisecond field is zero-padded to four digits, so 123 ms
		// yields a name like 201507160930050123.pdf. Runs in different milliseconds therefore get
		// distinct output names.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
		String outFileName = fmt.format(dt) + ".pdf";
		// The list stays empty, so the template is passed through with no attribute values.
		List<PdfAttribute> attributeList = new ArrayList<>();
		InputStream is = new FileInputStream("D:\\template\\SavieProposalTemplateChi3_20150716.pdf");
		
		OutputStream os = new FileOutputStream("D:\\template\\" + outFileName);
		PDFGeneration.generatePdf(is, os, attributeList);	
		System.out.println(os.toString());
	}
	
	/**
	 * Merge pdf template, generate another pdf with attribute type image, and add watermark 
	 * @throws IOException 
	 * @throws DocumentException 
	 * @throws FileNotFoundException 
	 */
	public static void test3() throws FileNotFoundException, DocumentException, IOException{
		List<PdfAttribute> attributeList = new ArrayList<>();
		// Here the image attribute value is a file path, given to generatePdf2 with the watermark
		// flag set to true and the watermark text.
		attributeList.add(new PdfAttribute("Sign1", "D:\\template\\sign.jpg"));
		PDFGeneration.generatePdf2("D:\\template\\ApplicantChi.pdf", "D:\\template\\", attributeList, true, "All rights reserved, copy");		
	}
	
	/**
	 * Merge pdf template, generate another pdf with attribute type image 
	 * @throws IOException 
	 * @throws DocumentException 
	 * @throws FileNotFoundException 
	 */
	public static void test4() throws FileNotFoundException, DocumentException, IOException{
		// Unlike test5, the image bytes reach the attribute through inputStream2String and are
		// tagged with the "image" type.
		String fs = PDFGeneration.inputStream2String(new FileInputStream("D:\\template\\sign.jpg"));
		List<PdfAttribute> attributeList = new ArrayList<>();
		attributeList.add(new PdfAttribute("chineseName", fs, "image"));
		PDFGeneration.generatePdf("D:\\template\\ApplicantChi.pdf", "D:\\template\\", attributeList);	
		
	}
	
	public static void test5() throws Exception{
		// The image is passed as its Base64 encoding, tagged with the "image" type.
		String encodeBase64 = PDFGeneration.encodeBase64File("D:\\template\\sign.jpg");
		List<PdfAttribute> attributeList = new ArrayList<>();
		attributeList.add(new PdfAttribute("chineseName", encodeBase64, "image"));
		PDFGeneration.generatePdf("D:\\template\\ApplicantChi.pdf", "D:\\template\\", attributeList);
	}
		
}
