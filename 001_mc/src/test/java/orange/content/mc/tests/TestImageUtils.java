/*
 * Checks MediaUtils' file recognition against fixture files in the testdata directory under
 * app.home. One test checks the subtype and primary type that MediaUtils derives from a file name,
 * including null for a name with no extension or an unknown one. It also checks that
 * checkValidMediaFile accepts each mars.* file and rejects the "Copy of" files, whose extension
 * does not match their content. The other test checks that fixFileExtension renames each
 * mislabelled copy to its real format and returns null for non-images. suite() gathers the test
 * methods by reflection, and main runs them in the text runner.
 */
package orange.content.mc.tests;

import java.io.IOException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import orange.content.mc.utils.MediaUtils;

public class TestImageUtils extends TestCase {

	/**
	 * Same path rule as the other tests here: an unset app.home yields "null/testdata", and every
	 * fixture lookup then misses.
	 */
	static String dataHome = System.getProperty("app.home") + "/testdata";
	static String sourceFile = "mars.jpg";
	static String outFileName = "temp";

	public TestImageUtils(String s) {
		super(s);
	}

	public void testImageLoadingAndRecognition() {

		String fileCheck = dataHome + "/" + sourceFile;

		// Subtype results are expected as the lowercase extension, one for each of the six mars.*
		// fixtures.
		assertEquals("Check jpg subtype from file:", "jpg",
				MediaUtils.getMediaSubTypeFromFile(dataHome + "/mars.jpg"));
		assertEquals("Check gif subtype from file:", "gif",
				MediaUtils.getMediaSubTypeFromFile(dataHome + "/mars.gif"));
		assertEquals("Check pcx subtype from file:", "pcx",
				MediaUtils.getMediaSubTypeFromFile(dataHome + "/mars.pcx"));
		assertEquals("Check bmp subtype from file:", "bmp",
				MediaUtils.getMediaSubTypeFromFile(dataHome + "/mars.bmp"));
		assertEquals("Check png subtype from file:", "png",
				MediaUtils.getMediaSubTypeFromFile(dataHome + "/mars.png"));
		assertEquals("Check tif subtype from file:", "tif",
				MediaUtils.getMediaSubTypeFromFile(dataHome + "/mars.tif"));

		// A name with no extension and an unrecognised extension must both give null, not an empty
		// string or an exception.
		assertEquals("Check no subtype from file:", null,
				MediaUtils.getMediaSubTypeFromFile(dataHome + "/mars"));
		assertEquals("Check dat subtype from file:", null,
				MediaUtils.getMediaSubTypeFromFile(dataHome + "/noimage.dat"));

		// The primary type for every image extension is the single word "image".
		assertEquals("Check image type from file (jpg):", "image",
				MediaUtils.getMediaTypeFromFile(dataHome + "/mars.jpg"));
		assertEquals("Check image type from file (gif):", "image",
				MediaUtils.getMediaTypeFromFile(dataHome + "/mars.gif"));
		assertEquals("Check image type from file (pcx):", "image",
				MediaUtils.getMediaTypeFromFile(dataHome + "/mars.pcx"));
		assertEquals("Check image type from file (bmp):", "image",
				MediaUtils.getMediaTypeFromFile(dataHome + "/mars.bmp"));
		assertEquals("Check image type from file (png):", "image",
				MediaUtils.getMediaTypeFromFile(dataHome + "/mars.png"));
		assertEquals("Check image type from file (tif):", "image",
				MediaUtils.getMediaTypeFromFile(dataHome + "/mars.tif"));

		assertEquals("Check no type from file: (no extension)", null,
				MediaUtils.getMediaTypeFromFile(dataHome + "/mars"));
		// bong.wav shows that the primary type is derived per file and is not fixed to "image".
		assertEquals("Check audio type from file (wav):", "audio",
				MediaUtils.getMediaTypeFromFile(dataHome + "/bong.wav"));

		// checkValidMediaFile declares IOException; catching it here turns an I/O problem into a
		// failure carrying the exception's message.
		try {
			// same files, correct extension;
			assertEquals("Check valid jpg:", true,
					MediaUtils.checkValidMediaFile(dataHome + "/mars.jpg"));
			assertEquals("Check valid gif:", true,
					MediaUtils.checkValidMediaFile(dataHome + "/mars.gif"));
			assertEquals("Check valid pcx:", true,
					MediaUtils.checkValidMediaFile(dataHome + "/mars.pcx"));
			assertEquals("Check valid bmp:", true,
					MediaUtils.checkValidMediaFile(dataHome + "/mars.bmp"));
			assertEquals("Check valid png:", true,
					MediaUtils.checkValidMediaFile(dataHome + "/mars.png"));
			assertEquals("Check valid tif:", true,
					MediaUtils.checkValidMediaFile(dataHome + "/mars.tif"));
			assertEquals("Check valid tif:", true,
					MediaUtils.checkValidMediaFile(dataHome + "/mars.tif"));

			// different file extensions
			assertEquals("Check invalid jpg:", false,
					MediaUtils.checkValidMediaFile(dataHome + "/Copy of mars.jpg"));
			assertEquals("Check invalid gif:", false,
					MediaUtils.checkValidMediaFile(dataHome + "/Copy of mars.gif"));
			assertEquals("Check invalid pcx:", false,
					MediaUtils.checkValidMediaFile(dataHome + "/Copy of mars.pcx"));
			assertEquals("Check invalid bmp:", false,
					MediaUtils.checkValidMediaFile(dataHome + "/Copy of mars.bmp"));
			assertEquals("Check invalid png:", false,
					MediaUtils.checkValidMediaFile(dataHome + "/Copy of mars.png"));
			assertEquals("Check invalid tif:", false,
					MediaUtils.checkValidMediaFile(dataHome + "/Copy of mars.tif"));

			// invalid files
			assertEquals("Check invalid dat:", false,
					MediaUtils.checkValidMediaFile(dataHome + "/Noimage.dat"));
			// A name with no extension at all must be reported invalid rather than make the check
			// throw.
			assertEquals("Check invalid file:", false,
					MediaUtils.checkValidMediaFile(dataHome + "/Noimage"));

		} catch (IOException ex) {
			fail(ex.getMessage());
		}

	}

	/**
	 * Each "Copy of" fixture holds data of another format, so the expected result is the same path
	 * with its extension replaced. For example, the .gif copy is BMP data and comes back as
	 * ".../Copy of mars.bmp". The six expectations form one cycle through the formats.
	 */
	public void testFixExtension() {
		
		// change file extensions
		assertEquals("Check fix bmp:", dataHome + "/Copy of mars.bmp", MediaUtils.fixFileExtension(dataHome + "/Copy of mars.gif"));
		assertEquals("Check fix gif:", dataHome + "/Copy of mars.gif", MediaUtils.fixFileExtension(dataHome + "/Copy of mars.jpg"));
		assertEquals("Check fix jpg:", dataHome + "/Copy of mars.jpg", MediaUtils.fixFileExtension(dataHome + "/Copy of mars.pcx"));
		assertEquals("Check fix pcx:", dataHome + "/Copy of mars.pcx", MediaUtils.fixFileExtension(dataHome + "/Copy of mars.png"));
		assertEquals("Check fix png:", dataHome + "/Copy of mars.png", MediaUtils.fixFileExtension(dataHome + "/Copy of mars.tif"));
		assertEquals("Check fix tif:", dataHome + "/Copy of mars.tif", MediaUtils.fixFileExtension(dataHome + "/Copy of mars.bmp"));
		
		// invalid
		assertEquals("Check fix noimage.dat:", null, MediaUtils.fixFileExtension(dataHome + "/noimage.dat"));
		assertEquals("Check fix noimage:", null, MediaUtils.fixFileExtension(dataHome + "/noimage"));
	}
	
	/**
	 * Reflection adds every public test method, so a new test joins the suite without editing this
	 * method.
	 */
	public static Test suite() {

		return new TestSuite(TestImageUtils.class);

	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}
}
