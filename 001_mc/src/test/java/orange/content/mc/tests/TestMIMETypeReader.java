/*
 * Checks that MIME types parsed from a data file under the test data directory are found again by
 * a handler built from that list. setUp gives each test a fresh reader and tearDown drops it.
 * testReadData reads the file, checks the entry count, wraps the list in a MIMETypeHandler and
 * passes ten sample types to doTest.
 */
package orange.content.mc.tests;

import java.util.List;

import junit.framework.TestCase;

import orange.content.mc.mime.MIMEType;
import orange.content.mc.mime.MIMETypeHandler;
import orange.content.mc.mime.MIMETypeReader;

public class TestMIMETypeReader extends TestCase 

{
	/**
	 * If the app.home property is unset, string concatenation gives the path "null/testdata".
	 */
	static String dataHome = System.getProperty("app.home")+"/testdata";

	private MIMETypeReader mIMETypeReader;

	public TestMIMETypeReader(String name) 
	{
		super(name);
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception 
	{
		super.setUp();
		mIMETypeReader = new MIMETypeReader();
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception 
	{
		mIMETypeReader = null;
		super.tearDown();
	}
	
	public void testReadData()
	{
		String file = dataHome+"/mimetypes.dat";
		
		try
		{
			List mimeList = mIMETypeReader.readMimeTypes(file);
			
			System.out.println("mimeList: "+mimeList);
			
			// The file must give exactly 16 entries, though only ten of them are checked below.
			assertEquals("Number of MIMETypes",16,mimeList.size());
		
			MIMETypeHandler mimeTypeHandler = new MIMETypeHandler(mimeList);
			
			doTest(mimeTypeHandler,"audio/x-wav","wav");
			doTest(mimeTypeHandler,"audio/basic","au");
			doTest(mimeTypeHandler,"audio/mpeg","mp3");
			doTest(mimeTypeHandler,"image/gif","gif");
			doTest(mimeTypeHandler,"image/jpeg","jpg");
			doTest(mimeTypeHandler,"image/png","png");
			doTest(mimeTypeHandler,"image/tiff","tif");
			doTest(mimeTypeHandler,"video/mp4","mp4");
			doTest(mimeTypeHandler,"video/mpeg","mpg");
			doTest(mimeTypeHandler,"video/quicktime","mov");
		}
		catch(Exception ex)
		{
			// NullPointerException from doTest on a type the handler lacks is caught here and
			// reported as a failure; assertion failures are Errors and pass through unchanged.
			fail("Problem reading MIMETypes:"+ex.getMessage());
		}
	}

	private void doTest(MIMETypeHandler mimeTypeHandler,String mimeTypeString,String preferredExtension)
	{
		MIMEType mimeType = mimeTypeHandler.getMimeType(mimeTypeString);
		
		// The string is split at its first slash, so "audio/x-wav" gives primary "audio" and
		// subtype "x-wav"; each string passed in holds one slash.
		int slashPos = mimeTypeString.indexOf("/");
		String primaryType = mimeTypeString.substring(0,slashPos);		
		String subType = mimeTypeString.substring(slashPos+1);		
		
		// The suffixes _1 to _4 name which of the four checks failed for a given type.
		assertEquals(mimeTypeString+"_1",mimeTypeString,mimeType.toString());
		
		assertEquals(mimeTypeString+"_2",primaryType,mimeType.getPrimaryType());
		assertEquals(mimeTypeString+"_3",subType,mimeType.getSubType());
		assertEquals(mimeTypeString+"_4",preferredExtension,mimeType.getPreferredExtension());
	}
	
}
