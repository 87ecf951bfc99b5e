/*
 * Tests for PDFGeneration. Before each test a fresh two-page AcroForm template is written into a
 * temporary folder. Each test runs one generate entry point on it and then reopens the output with
 * PdfReader. It checks field values, watermark text pulled out by the text extractor, or where
 * images were drawn, as found by a content parser. The image assertions reuse the rectangles that
 * placed the fields, so an image must land inside its own field's box.
 */
package com.obdavio.fwdhk.common.document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.TextField;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.Matrix;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.obdavio.fwdhk.common.document.exception.MergePdfException;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PDFGenerationTest
{
	/**
	 * Rectangles are (left, bottom, right, top), so this box is 200 wide and 20 tall; the same
	 * constant both creates the field and bounds the image check.
	 */
	private static final Rectangle FIRST_NAME_BOX = new Rectangle(100, 700, 300, 720);
	private static final Rectangle SIGN_BOX = new Rectangle(100, 500, 200, 560);
	private static final Rectangle CHINESE_NAME_BOX = new Rectangle(300, 400, 500, 440);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File template;

	/** Two pages: FirstName and Sign1 on page 1, chineseName on page 2. */
	@Before
	public void makeTemplate() throws Exception
	{
		// The folder rule gives each test its own directory, so every test starts from an unfilled
		// template and no earlier outputs.
		template = folder.newFile("template.pdf");
		Document document = new Document();
		PdfWriter writer = PdfWriter.getInstance(document, Files.newOutputStream(template.toPath()));
		document.open();
		document.add(new Paragraph("page one"));
		// addAnnotation places the field on the current page, so FirstName and Sign1 end up on
		// page 1 and chineseName, added after newPage, on page 2.
		addField(writer, "FirstName", FIRST_NAME_BOX);
		addField(writer, "Sign1", SIGN_BOX);
		document.newPage();
		document.add(new Paragraph("page two"));
		addField(writer, "chineseName", CHINESE_NAME_BOX);
		document.close();
	}

	private static void addField(PdfWriter writer, String name, Rectangle box) throws Exception
	{
		writer.addAnnotation(new TextField(writer, box, name).getTextField());
	}

	/**
	 * A 40 by 10 image has a 4:1 ratio, so scaleToFit is limited by one side: into SIGN_BOX (100
	 * by 60) it becomes 100 by 25, into FIRST_NAME_BOX (200 by 20) 80 by 20, into CHINESE_NAME_BOX
	 * (200 by 40) 160 by 40.
	 */
	private static byte[] png() throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private String outputDir()
	{
		// The trailing separator is needed because generatePdf joins outputDir and the file name
		// with no separator of its own.
		return folder.getRoot().getPath() + File.separator;
	}

	private String generate(List<PdfAttribute> attributes) throws Exception
	{
		return PDFGeneration.generatePdf(template.getPath(), outputDir(), attributes);
	}

	/** The boxes of the images drawn on the page, as [left, bottom, width, height]. */
	private static List<float[]> images(PdfReader reader, int page) throws IOException
	{
		// The image CTM maps the unit square onto the drawn image, so with no rotation I31 and I32
		// are its bottom-left corner and I11 and I22 its scaled width and height.
		final List<float[]> boxes = new ArrayList<>();
		new PdfReaderContentParser(reader).processContent(page, new RenderListener()
		{
			public void renderImage(ImageRenderInfo info)
			{
				Matrix m = info.getImageCTM();
				boxes.add(new float[] { m.get(Matrix.I31), m.get(Matrix.I32), m.get(Matrix.I11), m.get(Matrix.I22) });
			}

			// RenderListener needs all four callbacks; only image events are recorded.
			public void beginTextBlock()
			{
			}

			public void renderText(TextRenderInfo info)
			{
			}

			public void endTextBlock()
			{
			}
		});
		return boxes;
	}

	private static void assertImageIn(PdfReader reader, int page, Rectangle box) throws IOException
	{
		List<float[]> boxes = images(reader, page);
		// Exactly one image per page is expected; the 0.01 slack absorbs float rounding from the
		// fit scaling.
		assertEquals(1, boxes.size());
		float[] image = boxes.get(0);
		assertTrue(image[0] >= box.getLeft() - 0.01f && image[0] + image[2] <= box.getRight() + 0.01f);
		assertTrue(image[1] >= box.getBottom() - 0.01f && image[1] + image[3] <= box.getTop() + 0.01f);
		assertTrue(image[2] > 0 && image[3] > 0);
	}

	@Test
	public void generatePdfFromPathFillsFieldsSkipsMissingOnesAndReturnsTheName() throws Exception
	{
		// A name with no matching field raises no error. The type "image" matches none of the
		// three image constants, so Sign1 is filled as plain text and page 1 gets no image.
		String name = generate(Arrays.asList(new PdfAttribute("FirstName", "OOO"), new PdfAttribute("NoSuchField", "x"),
				new PdfAttribute("Sign1", "plain", "image")));

		// The pattern yyyyMMddHHmmssSSSS gives 4+2+2+2+2+2+4 = 18 digits.
		assertTrue(name, name.matches("\\d{18}\\.pdf"));
		PdfReader reader = new PdfReader(outputDir() + name);
		assertEquals("OOO", reader.getAcroFields().getField("FirstName"));
		assertEquals("plain", reader.getAcroFields().getField("Sign1"));
		assertTrue(images(reader, 1).isEmpty());
	}

	@Test
	public void generatePdfFromStreamsFillsFields() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PDFGeneration.generatePdf(Files.newInputStream(template.toPath()), out, Arrays.asList(new PdfAttribute("FirstName", "OOO")));

		assertEquals("OOO", new PdfReader(out.toByteArray()).getAcroFields().getField("FirstName"));
	}

	@Test
	public void generatePdf2StampsTheWatermarkOnEveryPageOnlyWhenAsked() throws Exception
	{
		List<PdfAttribute> attributes = Arrays.asList(new PdfAttribute("FirstName", "OOO"));
		String marked = PDFGeneration.generatePdf2(template.getPath(), outputDir(), attributes, true, "All rights reserved, copy");
		PdfReader reader = new PdfReader(outputDir() + marked);
		assertEquals("OOO", reader.getAcroFields().getField("FirstName"));
		for (int page = 1; page <= 2; page++)
		{
			assertTrue(PdfTextExtractor.getTextFromPage(reader, page).contains("All rights reserved, copy"));
		}

		// Names only differ by the millisecond, so the pause keeps the second output from reusing
		// and overwriting the first file name.
		Thread.sleep(2);
		String plain = PDFGeneration.generatePdf2(template.getPath(), outputDir(), attributes, false, "All rights reserved, copy");
		reader = new PdfReader(outputDir() + plain);
		for (int page = 1; page <= 2; page++)
		{
			// With the flag false the text argument is ignored, so no page holds it.
			assertFalse(PdfTextExtractor.getTextFromPage(reader, page).contains("All rights reserved"));
		}
	}

	@Test
	public void chineseTextGetsACjkFont() throws Exception
	{
		String name = generate(Arrays.asList(new PdfAttribute("chineseName", "陳大文")));

		byte[] output = Files.readAllBytes(new File(outputDir() + name).toPath());
		assertEquals("陳大文", new PdfReader(output).getAcroFields().getField("chineseName"));
		// ISO-8859-1 maps each byte to one char, which lets the raw PDF bytes be searched for the
		// substitution font's name.
		assertTrue(new String(output, StandardCharsets.ISO_8859_1).contains("/MSung-Light"));
	}

	@Test
	public void helpersRoundTripBase64AndCopyStreams() throws Exception
	{
		byte[] bytes = png();
		File source = folder.newFile("sign.jpg");
		Files.write(source.toPath(), bytes);
		// A one-element array lets the anonymous stream record that close was called, since
		// captured locals must be effectively final.
		final boolean[] closed = { false };
		ByteArrayInputStream in = new ByteArrayInputStream(bytes)
		{
			@Override
			public void close()
			{
				closed[0] = true;
			}
		};

		assertArrayEquals(bytes, Base64.getDecoder().decode(PDFGeneration.inputStream2String(in)));
		assertTrue(closed[0]);
		assertArrayEquals(bytes, Base64.getDecoder().decode(PDFGeneration.encodeBase64File(source.getPath())));

		File copy = folder.newFile("sign2.jpg");
		// Pre-filling the target with a longer run of zeros shows the copy replaces the whole file
		// rather than overwriting only its start.
		Files.write(copy.toPath(), new byte[bytes.length + 100]);
		PDFGeneration.inputstream2file(new ByteArrayInputStream(bytes), copy);
		assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
	}

	@Test(expected = IOException.class)
	public void missingTemplateFails() throws Exception
	{
		// The path overload does not wrap errors, so PdfReader's IOException for the missing file
		// reaches the caller unchanged.
		PDFGeneration.generatePdf(outputDir() + "missing.pdf", outputDir(), new ArrayList<PdfAttribute>());
	}

	@Test
	public void bytesThatAreNoPdfFailWithMergePdfException() throws Exception
	{
		try
		{
			// The stream overload wraps the parse failure in MergePdfException and keeps the
			// IOException as its cause.
			PDFGeneration.generatePdf(new ByteArrayInputStream("no pdf".getBytes()), new ByteArrayOutputStream(), new ArrayList<PdfAttribute>());
			fail();
		}
		catch (MergePdfException e)
		{
			assertTrue(e.getCause() instanceof IOException);
		}
	}

	@Test
	public void imagePathDrawsTheImageInTheFieldBoxWithTheWatermark() throws Exception
	{
		File image = folder.newFile("sign.png");
		Files.write(image.toPath(), png());
		String name = PDFGeneration.generatePdf2(template.getPath(), outputDir(),
				Arrays.asList(new PdfAttribute("Sign1", image.getPath(), "ImagePath")), true, "All rights reserved, copy");

		PdfReader reader = new PdfReader(outputDir() + name);
		assertImageIn(reader, 1, SIGN_BOX);
		// The watermark is text, so page 2 still shows no image.
		assertTrue(images(reader, 2).isEmpty());
	}

	@Test
	public void imageBase64DrawsTheImageOnTheFieldsPageAndSkipsMissingFields() throws Exception
	{
		String base64 = Base64.getEncoder().encodeToString(png());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// For NoSuchField, getFieldPositions returns null and addImage returns early. The later
		// text attribute is still applied, as the FirstName check confirms.
		PDFGeneration.generatePdf(Files.newInputStream(template.toPath()), out, Arrays.asList(new PdfAttribute("NoSuchField", base64, "ImageBase64"),
				new PdfAttribute("chineseName", base64, "ImageBase64"), new PdfAttribute("FirstName", "OOO")));

		PdfReader reader = new PdfReader(out.toByteArray());
		assertImageIn(reader, 2, CHINESE_NAME_BOX);
		assertTrue(images(reader, 1).isEmpty());
		assertEquals("OOO", reader.getAcroFields().getField("FirstName"));
	}

	@Test
	public void imageUrlFetchesTheImageAndUnreadableImagesFail() throws Exception
	{
		final byte[] png = png();
		// Port 0 lets the system pick a free loopback port, which is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/logo.png", exchange ->
		{
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try
		{
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
			PdfReader reader = new PdfReader(outputDir() + generate(Arrays.asList(new PdfAttribute("FirstName", url, "ImageUrl"))));
			assertImageIn(reader, 1, FIRST_NAME_BOX);

			try
			{
				// No context is registered for /missing.png, so the fetch fails and its
				// IOException arrives wrapped in MergePdfException.
				PDFGeneration.generatePdf(Files.newInputStream(template.toPath()), new ByteArrayOutputStream(),
						Arrays.asList(new PdfAttribute("FirstName", url.replace("logo", "missing"), "ImageUrl")));
				fail();
			}
			catch (MergePdfException e)
			{
				assertTrue(e.getCause() instanceof IOException);
			}
		}
		finally
		{
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
