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

		// The class is resolved once and cached in testClass. TestSuite then collects this class's
		// public test methods by reflection.
		TestSuite suite = new TestSuite(
				testClass == null ? (testClass = classForName("orange.content.mc.tests.TestDecodingImageIO"))
						: testClass);
		return suite;
	}

	static Class testClass;
    /**
     * Wraps a missing class in NoClassDefFoundError so that suite() needs no checked exception.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
