/*
 * Checks that MediaRecognizer's static extension lookup gives "avi" for two different video MIME
 * types, so two types may share one preferred extension. setUp and tearDown do nothing beyond the
 * superclass calls.
 */
package orange.content.mc.tests;

import junit.framework.TestCase;

import orange.content.mc.io.MediaRecognizer;

public class TestMediaRecognizer2 extends TestCase 

{

	public TestMediaRecognizer2(String name) {
		super(name);
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}	

	public void testGetPreferredFileExtension() 
	{
		String mimeTypeString = "video/avi";
		String expectedReturn = "avi";
		
		// Static call, so the test needs no recognizer instance or fixture.
		String actualReturn = MediaRecognizer.getPreferredFileExtension(mimeTypeString);

		System.out.println("testGetPreferredFileExtension: "+mimeTypeString+":"+actualReturn);
		
		assertEquals("testGetPreferredFileExtension(avi): "+mimeTypeString,expectedReturn,actualReturn);

		mimeTypeString = "video/divx";
		// "video/divx" is expected to give "avi" rather than "divx".
		expectedReturn = "avi";
		
		actualReturn = MediaRecognizer.getPreferredFileExtension(mimeTypeString);

		System.out.println("testGetPreferredFileExtension: "+mimeTypeString+":"+actualReturn);
		
		assertEquals("testGetPreferredFileExtension(divx): "+mimeTypeString,expectedReturn,actualReturn);		
	}
	
}
