/*
 * Runs image decoding tests under JUnit 3, building the suite reflectively from this class and
 * running it with the text runner when launched from the command line.
 */
package orange.content.mc.tests;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
* 
* Image Decoding tests
*/
public class TestDecodingImageIO extends TestCase {

	/**
	 * If the app.home property is unset, string concatenation makes this path null/testdata.
	 */
	static String dataHome = System.getProperty("app.home") + "/testdata";
	static String sourceFile = "mars.jpg";
	static String outFileName = "temp";

	public TestDecodingImageIO(String s) {
		super(s);
	}

	public static void main(String args[]) {
		TestRunner.run(suite());
	}

	protected void setup() throws Exception {

	}

	protected void teardown() throws Exception {
	}

	public static Test suite() {

		return new TestSuite(TestDecodingImageIO.class);
	}
}
