/*
 * Converts one test image between formats through ImageUtils. Each public test method reads the
 * source JPEG from the testdata directory under the app.home system property. It then writes the
 * image back out in one format (BMP, JPEG, PNG or TIFF) to a temp file in that same directory. An
 * IOException from either step becomes a test failure, not an error.
 */
package orange.content.mc.tests;

import java.awt.image.RenderedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import orange.content.mc.utils.image.ImageUtils;

/**
* 
* Image Decoding tests
*/
public class TestDecoding extends TestCase {

	/**
	 * Resolved once when the class loads; if app.home is unset, string concatenation makes this
	 * "null/testdata".
	 */
	static String dataHome = System.getProperty("app.home") + "/testdata";
	static String sourceFile = "mars.jpg";
	static String outFileName = "temp";

	public TestDecoding(String s) {
		super(s);
	}

	public static void main(String args[]) {
		TestRunner.run(suite());
	}

	protected void setup() throws Exception {
	}

	protected void teardown() throws Exception {
	}

	public void testBMPFile() {
		readAndWriteImage(sourceFile, "temp.bmp", "BMP");
	}

	public void testJPGFile() {
		readAndWriteImage(sourceFile, "temp.jpg", "JPEG");
	}

	public void testPNGFile() {
		readAndWriteImage(sourceFile, "temp.png", "PNG");
	}

	public void testTIFFile() {
		readAndWriteImage(sourceFile, "temp.tif", "TIFF");
	}

	/**
	 * The output name is prefixed with dataHome, so "temp.bmp" becomes
	 * <app.home>/testdata/temp.bmp. The format name is passed straight to ImageUtils as the
	 * encoder type.
	 */
	private void readAndWriteImage(String inFile, String outFile, String type) {

		outFile = dataHome + "/" + outFile;
		try {
			RenderedImage image = ImageUtils.createImageFromFile(new File(dataHome + "/" + sourceFile));
			ImageUtils.writeImageToFile(image, new File(outFile), type);
		
		} catch (IOException ex) {
			// Catching the IOException turns a read or write problem into a JUnit failure whose
			// message names source, target and format.
			fail("Failed to readAndWriteImage: " + sourceFile + ":" + outFile + ":" + type);
		}
	}

	private byte[] getData(String file) throws FileNotFoundException, IOException {
		File f = new File(file);
		int fSize = (int) f.length();
		byte[] data = new byte[fSize];
		DataInputStream bis = new DataInputStream(new FileInputStream(file));
		bis.read(data);
		bis.close();
		return data;
	}

	public static Test suite() {

		TestSuite suite = new TestSuite("mytests");
		Test test1 = new TestDecoding("testTIFFile");
		Test test2 = new TestDecoding("testPNGFile");
		Test test3 = new TestDecoding("testJPGFile");
		Test test4 = new TestDecoding("testBMPFile");
		Test test5 = new TestDecoding("testMediaRecognizer");
		suite.addTest(test4);
		return suite;
	}
}
