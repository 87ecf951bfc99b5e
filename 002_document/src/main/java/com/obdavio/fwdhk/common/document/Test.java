/*
 * Manual driver that exercises PDFGeneration against template PDFs and an image in a fixed
 * D:\template directory. Each testN method builds a list of PdfAttribute name/value pairs,
 * sometimes with a third type argument such as "image", and passes it to one PDFGeneration entry
 * point with a template source and an output target. main runs only test6, and the other methods
 * run only if that call is changed.
 */
package com.obdavio.fwdhk.common.document;

import com.itextpdf.text.DocumentException;

import java.io.File;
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
	 * Any exception from the chosen test is reduced to its message on standard out, so its stack
	 * trace is not shown.
	 */
	public static void main(String[] args) {
		try {
			test6();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public static void test1() throws FileNotFoundException, DocumentException, IOException {
		List<PdfAttribute> attributeList = new ArrayList<PdfAttribute>();
		attributeList.add(new PdfAttribute("chineseName", "陳大文"));
		PDFGeneration.generatePdf("D:\\template\\SavieProposalTemplateChi3_20150716.pdf", "D:\\template\\", attributeList);
	}

	public static void test2() throws Exception {
		Date dt = new Date();
		// The four S letters pad milliseconds to four digits, so 45 ms prints as 0045. The name
		// changes every millisecond, so repeated runs write new files instead of reusing one name.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
		String outFileName = fmt.format(dt) + ".pdf";
	
		List<PdfAttribute> attributeList = new ArrayList<PdfAttribute>();
		attributeList.add(new PdfAttribute("chineseName", "陳大文"));
	
		InputStream is = new FileInputStream("D:\\template\\SavieProposalTemplateChi3_20150716.pdf");
		OutputStream os = new FileOutputStream("D:\\template\\" + outFileName);
		PDFGeneration.generatePdf(is, os, attributeList);
	}

	public static void test3() throws FileNotFoundException, DocumentException, IOException {
		List<PdfAttribute> attributeList = new ArrayList<PdfAttribute>();
		attributeList.add(new PdfAttribute("chineseName", "陳大文"));
		attributeList.add(new PdfAttribute("Sign1", "D:\\template\\sign.jpg", "image"));
		// Unlike test1, this overload takes a boolean and a text string after the attribute list.
		PDFGeneration.generatePdf2("D:\\template\\ApplicantChi.pdf", "D:\\template\\", attributeList, true, "All rights reserved, copy");
	}

	public static void test4() throws Exception {
		// The image bytes go in the value slot as Base64 text, tagged "Image" with a capital I,
		// unlike the file path used in test3.
		String encodeBase64 = PDFGeneration.encodeBase64File("D:\\template\\sign.jpg");
		List<PdfAttribute> attributeList = new ArrayList<PdfAttribute>();
		attributeList.add(new PdfAttribute("chineseName", encodeBase64, "Image"));
		PDFGeneration.generatePdf("D:\\template\\ApplicantChi.pdf", "D:\\template\\", attributeList);
	}

	public static void test5() throws Exception {
		Date dt = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
		String outFileName = fmt.format(dt) + ".pdf";
	
		List<PdfAttribute> attributeList = new ArrayList<PdfAttribute>();
		attributeList.add(new PdfAttribute("chineseName", "陳大文"));
	
		InputStream is = new FileInputStream("D:\\template\\SavieProposalTemplateChi3_20150716.pdf");
		OutputStream os = new FileOutputStream("D:\\template\\" + outFileName);
		PDFGeneration.generatePdf(is, os, attributeList);
	}

	public static void test6() throws FileNotFoundException, DocumentException, IOException {
		// Two separate FileInputStreams read the same image: one becomes a string and the other is
		// copied into sign2.jpg.
		String fs = PDFGeneration.inputStream2String(new FileInputStream("D:\\template\\sign.jpg"));
		List<PdfAttribute> attributeList = new ArrayList<PdfAttribute>();
		File file = new File("D:\\template\\sign2.jpg");
		PDFGeneration.inputstream2file(new FileInputStream("D:\\template\\sign.jpg"), file);
		attributeList.add(new PdfAttribute("chineseName", fs, "image"));
	}
}
