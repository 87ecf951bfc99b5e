/*
 * Exercises PDFGeneration's template-filling calls with hand-built PdfAttribute lists and fixed
 * paths under D:\template. Each test method pairs form field names with values, sometimes adding a
 * third argument that tags the value kind (ImagePath, ImageBase64, ImageUrl or image). The methods
 * then call the path-based generatePdf, the stream-based overload or generatePdf2. The methods
 * share no state, and each one opens its own files.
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

public class Test
{
	/**
	 * Only test4 runs from here, so trying another case means changing the call below. Any
	 * exception is reduced to its message on the console, which prints "null" when the exception
	 * carries no message.
	 */
	public static void main(String[] args)
	{
		try
		{
			Test.test4();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
	}

	/**
	 * generate file directly
	 * 
	 * @throws DocumentException
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static void test1() throws FileNotFoundException, DocumentException, IOException
	{
		// The two-argument PdfAttribute form carries no kind tag, unlike the image entries built
		// in later tests.
		List<PdfAttribute> attributeList = new ArrayList<>();
		attributeList.add(new PdfAttribute("chineseName", "陳大文"));

		// The second argument is a directory ending in a separator, not a file name; Test1 appends
		// the returned string to such a directory to get the output path.
		PDFGeneration.generatePdf("D:\\template\\SavieProposalTemplateChi3_20150716.pdf", "D:\\template\\", attributeList);
	}

	/**
	 * generate by inputstream and outputstream
	 * 
	 * @throws Exception
	 */
	public static void test2() throws Exception
	{
		Date dt = new Date();
		// Four S letters pad milliseconds to four digits, so 45 ms becomes 0045. The name is
		// therefore 18 digits plus .pdf, and it is distinct only down to the millisecond.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
		final String outFileName = fmt.format(dt) + ".pdf";
		List<PdfAttribute> attributeList = new ArrayList<>();
		attributeList.add(new PdfAttribute("chineseName", "陳大文"));

		// The stream overload receives an already open template and destination, so the caller
		// chooses the output name instead of PDFGeneration.
		InputStream is = new FileInputStream("D:\\template\\SavieProposalTemplateChi3_20150716.pdf");
		OutputStream os = new FileOutputStream("D:\\template\\" + outFileName);

		PDFGeneration.generatePdf(is, os, attributeList);
	}

	/**
	 * generate file from image path
	 * 
	 * @throws DocumentException
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static void test3() throws FileNotFoundException, DocumentException, IOException
	{
		List<PdfAttribute> attributeList = new ArrayList<>();
		attributeList.add(new PdfAttribute("chineseName", "陳大文"));
		// The three-argument form tags the value as a file path for field Sign1, so the string
		// here names an image on disk rather than text to print.
		attributeList.add(new PdfAttribute("Sign1", "D:\\template\\sign.jpg", "ImagePath"));
		// generatePdf2 takes the same template, directory and list as generatePdf plus a boolean
		// and a text string.
		PDFGeneration.generatePdf2("D:\\template\\ApplicantChi.pdf", "D:\\template\\", attributeList, true, "All rights reserved, copy");
	}

	/**
	 * generate by base64 string
	 * 
	 * @throws Exception
	 */
	public static void test4() throws Exception
	{
		// The literal is passed through unchanged. Its ImageBase64 tag means the image arrives as
		// encoded text instead of a path.
		String encodeBase64 = "iVBORw0KGgoAAAANSUhEUgAAAY4AAABkCAYAAACRrNcsAAAIlUlEQVR4nO3dTYhdZx3H8Tt9sSEpFh1b0lYhTaalOsmde/6//3PuBIResEjaSAmSkUYJFGyGKF0EzcIKhagLi0GqKEZFcSESIUJMFooI7ULpTrsQ1E0VgqW2TTJ5mcm8ZF5c5DnpyXXuZO7knHsmM98PPGQx95znOZvzy/N6ajWse41GY4ukhYLKhKRzZjYnaTyE8ISku6t+RgBAgdz9i9mL38wOdHt9q9XaYGaHJL2dC5A5STOS/m1mw/V6fVMZbQcAVEDSj2JozKVp+thK75MLkOkYHmNmNiXpr5K+kqZpf61W6yuw6QCAdiGEre6+vdFobEnTtH9wcPADRdchaTzrKRRxPzMbdvffx3u+I2lW0qSZHQkhNAgQAChR9kJ399NmdsTMDiRJ8qlarXZH0XUUFRy1Wq0WQtgs6R9ZTyb2QmYknYkBMlhUXQCAKPdCn5V0TtJFM5uXdF7SthLqKSw4arXr4XGRiXMA6JEOq5bmYvnFjh07PlR0PUXcL4+JcwDosRBCI754T7r7bBy2Oivpgru/UEQduRf61SLut5hOE+fu/rqZfa6segFgXZO0J042j8fhq4kihnvK7HG0a584j8NWl8quFwDWLUlHix7u6WVw1Go3Tpz3sl4AWJdardaG3IRztk/iL2Z2aGBg4J6V3LOKF3gMD4IDAHqhwz6JCXd/ZufOnR/u9n5VvcAJDgDoobbhnrnY85iQ9GII4WPdbBTMT463Wq0NZba7Q70EBwD0Qts+ianY+5iW9FtJn68tc5Ng23LfZsnNzuq8O1fnTC/qBADUrh9J8kqcLL8q6b/x37Fms/nocu4h6VL2Ejezr5fdZkkb3f3pXHC8WXadAIA2ZvacpMtxn8espFkz+029Xn/gZte6+0+yl7i7nyq5qX2SDku6EuucNjOVXCcAYDHuvj3Xe3jL3WeTJPlGs9n84FLXmdlovGZe0mSZbQwh7IrLiBckvefuz5RZHwDgJkIIT0r6ewyBC5L+I+lFSRs7XdP+Iaey2pamab+kyWwifnh4+ONl1QUA6IKkL8X/1b8Xh63G3X1fkiQP1TocZ15ycPTF0Hg1zqPMu/uzJdQDAFgpSceypbruPhknzH/abDY/0eH3ZQRHX5qm/SGEhqRfxZN9F9z9eIF1AACKEHeYn9X738PINgpeWux8q4KDI+th7Hb3H+rakfDZ/S8vNWwGAKhQDI+jsbeRBcii51vlNwGu9OiS2o09jG/GTYn5PSIzK9nZDgDoMTMb1vufh130OPP8C77RaDRWUE2fpE8v0sNYkDQm6au93JUOALhFnc63yoatcsGyEEIY7fb+aZo+YmaX2wJjVtJhAgMAblPt51vlh60knci98L/fzX3jfMYEPQwAWINieGQ9gwuSLsZhq+O5F/+r3dzT3U9lGwjN7McEBgCsMW3DVmfMbFrSv3K7x6c6XSvpZNtwVHbGFctsAWAt6zDnseSS3E6hEcs5ltkCwBrXNucxfwvBMTY4OHhvr9sPAKhADI+J9jCoul0AgFVM0pcJDgDAsiVJcr+k13IT3XNVtwkAsMrFD0FlPY5/Vt0eAMAq12q17tK1QxEvVd0WAAAAAAAAAAAAAAAAALh9LHFW1XLLiaqfAQDQIwWExnlJL1f9HACAHqG3AQAoTT4w0jR9rOr2AABWubaPPH226vYAAFY5dz+dBUcI4XDV7QEArHLu/koWHO7+86rbAwBY5dz9hdxw1Z+rbg8AYJUzs1254Hiz6vYAAFY5STtywTHT6XfxOPf7JD1oZgPuvt3MBnrZVgBAhUZGRu4cHBy8d2ho6OG2lVX/FwaStoUQnjSzQ5KOxa8QXmEPCACsUYv0Fp4ysy9Iel7Sd5e5KXBe0pSkSUlz7DgHgNvfHfV6fVOapv1DQ0MPp2n6iKTH3f1pM3uurbcwKWnezKaW6Dmw4xwA1pJWq7VB0kcajcYWd38qSZJ9SZLsl/SSpJ+5++8kvZGFxDJ6C0uVGTP7o6Sj7r6XuQ0AuA0MDAzckyTJ/SGErUmSDLn7Xknfihv4JmIPYlrSpLtfkTRlZouGhLvPSvqTmf1A0sH836p+TgBAASRtk7RH0rcl/UHSmKTZpcIhFxJXb9ZbyP3+ahXPBwAoWG7F03QMjPaAmIvDUidiuDwv6ZMhhM3d3J8eBwCsAR16Eu+a2XFJB0MIjSLrKKLNAIAK5XobxyUdLGNimuAAAHSF4AAAdIXgAAB0heAAAHRlOcERQtiaHWwo6UFJ97Varbt62U4AwCqxnH0cud+8JumYmR1y9/1mtitN0/5ardbXwyYDAKp0sx5H7u+z7n7OzM5LumRm85LGzexICKFBgADAOtFFcNxQ4q71KUkzks6Y2ffSNP2MpI29fgYAQA8tZ44jHse+V9LReITJ1dx1E5LOxR3s4+6+L0mSh2r0PgBgbVrJqqpWq7UhHtX+dtvRJ9OSrrr7r9M03dNsNh9tNpsfTdO0v16vbxoZGbmzzGcBAPTArRxymAuQqdzw1TvxTK1pd3/d3X8p6aUkSfa7+7MhhF31ev0BQgQAblNF7OOI3wc5mhvCmnf3GUljZnbezC7q2kej5uNw1neSJHmi0Whsqdfrm4p8HgBAyYrcAGhmw+5+cYmj3ufj90LGzGzK3U/HLxTycSgAuF2UsXNc0uOS9rj7kXhA4xvxA1LXh8UknZX0rqQr7n6qqLoBACXr5ZEjZrZL174bkl+V9Zakl8uuGwBQkCrOqgohbJb0NUl/k3SiV/UCAApwK6uqAADrEKfjAgC6QnAAALpCcAAAukJwAAC6QnAAKMzo6OjJ0dHRBcraLllopGlaeVsolLVYDhw4sH6WnI8SHOuiZMGxe/fuyttCoazFsq6CA+uDpJNswgMAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAMD69D/VlC8MJxJnXQAAAABJRU5ErkJggg==";
		List<PdfAttribute> attributeList = new ArrayList<>();
		// The encoded image targets chineseName, the same field that the other tests fill with
		// plain text.
		attributeList.add(new PdfAttribute("chineseName", encodeBase64, "ImageBase64"));

		PDFGeneration.generatePdf("D:\\template\\SavieProposalTemplateChi3_20150716.pdf", "D:\\template\\", attributeList);
	}

	/**
	 * generate by image url
	 * 
	 * @throws Exception
	 */
	public static void test5() throws Exception
	{
		Date dt = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
		final String outFileName = fmt.format(dt) + ".pdf";
		List<PdfAttribute> attributeList = new ArrayList<>();
		attributeList.add(new PdfAttribute("chineseName", "陳大文"));
		// The ImageUrl tag contrasts with ImagePath in test3: these values are addresses rather
		// than local file paths.
		attributeList.add(new PdfAttribute("age", "http://i2.sinaimg.cn/dy/deco/2012/0613/yocc20120613img01/news_logo.png", "ImageUrl"));
		attributeList.add(new PdfAttribute("Premium", "http://localhost:8080/FWDHKPH1A/resources/images/logo.jpg", "ImageUrl"));

		InputStream is = new FileInputStream("D:\\template\\SavieProposalTemplateChi3_20150716.pdf");
		OutputStream os = new FileOutputStream("D:\\template\\" + outFileName);

		PDFGeneration.generatePdf(is, os, attributeList);
	}

	public static void test6() throws FileNotFoundException, DocumentException, IOException
	{
		// Reads the image into a String through PDFGeneration's helper. The same file is opened
		// again below because this stream is consumed here.
		String fs = PDFGeneration.inputStream2String(new FileInputStream("D:\\template\\sign.jpg"));
		List<PdfAttribute> attributeList = new ArrayList<>();
		File file = new File("D:\\template\\sign2.jpg");

		// Copies sign.jpg to sign2.jpg through a second, separate stream.
		PDFGeneration.inputstream2file(new FileInputStream("D:\\template\\sign.jpg"), file);
		// The kind tag here is the lowercase "image", which differs from the ImagePath,
		// ImageBase64 and ImageUrl tags used above.
		attributeList.add(new PdfAttribute("chineseName", fs, "image"));
	}
}
