/*
 * Exercises MIMETypeHandler lookups against a handler that setUp builds from seven MIME types,
 * each with a hand-written, mixed-case list of extensions. The tests look up a type by its full
 * MIME string, by a File's name and by a bare extension. Results are checked through primary type,
 * subtype, preferred extension or toString. setUp runs before each test and tearDown clears the
 * field afterwards, so every test works on a freshly built handler. The expectations require
 * extension matching to ignore case, because lowercase names must find entries registered only in
 * uppercase and the reverse.
 */
package orange.content.mc.tests;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import orange.content.mc.mime.MIMEType;
import orange.content.mc.mime.MIMETypeHandler;

/**
 * The class <code>TestMIMETypeHandler</code> contains tests for the class
 * {@link MIMETypeHandler}
 *
 */
public class TestMIMETypeHandler extends TestCase {

	// MIMETypeHandler built in setUp for the tests
	private MIMETypeHandler mIMETypeHandler = null;

	/**
	 * Construct new test instance
	 *
	 * @param name the test name
	 */
	public TestMIMETypeHandler(String name) {
		super(name);
	}

	/**
	 * Perform pre-test initialization
	 *
	 * @throws Exception if the initialization fails for some reason
	 * 
	 * @see TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		// The base class setup runs first, then the fixture list is built.
		super.setUp();
		// build the MIMETypeHandler from a fixed list of MIME types
		List mimeTypeList = new ArrayList();
		// MIME Type= audio/x-wav
		List extensions = new ArrayList();
		// For x-wav, "wave" is listed before "WAV", yet testGetMimeType expects "wav" as the
		// preferred extension. So the preferred extension is not simply the first entry.
		extensions.add("wave");
		extensions.add("WAV");
		// The full "primary/sub" string is passed whole; the tests expect it split at the slash
		// into "audio" and "x-wav".
		MIMEType mimeType = new MIMEType("audio/x-wav", extensions);
		mimeTypeList.add(mimeType);
		// MIME Type= video/mpeg
		extensions = new ArrayList();
		extensions.add("mpeg");
		// MPG is the only uppercase entry for video/mpeg, and it is the one expected back as
		// preferred extension "mpg".
		extensions.add("MPG");
		extensions.add("mpe");
		mimeType = new MIMEType("video/mpeg", extensions);
		mimeTypeList.add(mimeType);
		// MIME Type= video/mp4
		extensions = new ArrayList();
		extensions.add("MP4");
		mimeType = new MIMEType("video/mp4", extensions);
		mimeTypeList.add(mimeType);
		// MIME Type= video/avi
		extensions = new ArrayList();
		extensions.add("AVI");
		mimeType = new MIMEType("video/avi", extensions);
		mimeTypeList.add(mimeType);
		// MIME Type=video/x-pn-realvideo
		extensions = new ArrayList();
		extensions.add("RM");
		mimeType = new MIMEType("video/x-pn-realvideo", extensions);
		mimeTypeList.add(mimeType);
		// MIME Type=video/quicktime
		extensions = new ArrayList();
		extensions.add("MOV");
		// qt is registered only in lowercase while MOV is uppercase, so the lookup tests cover
		// matches against both cases.
		extensions.add("qt");
		mimeType = new MIMEType("video/quicktime", extensions);
		mimeTypeList.add(mimeType);
		// MIME Type=video/x-ms-wmv
		extensions = new ArrayList();
		extensions.add("WMV");
		// wmf is registered as a second extension of video/x-ms-wmv, so test.wmf must resolve to
		// that type.
		extensions.add("wmf");
		mimeType = new MIMEType("video/x-ms-wmv", extensions);
		mimeTypeList.add(mimeType);
		// Create default MIMETypeHandler for test
		mIMETypeHandler = new MIMETypeHandler(mimeTypeList);
	}

	/**
	 * Perform post-test clean
	 *
	 * @throws Exception if the clean fails for some reason
	 * 
	 * @see TestCase#tearDown()
	 */
	@Override
	protected void tearDown() throws Exception {
		// Clearing the field means the handler is not kept reachable through this test instance
		// after the test has finished.
		mIMETypeHandler = null;
		super.tearDown();
	}

	/**
	 * Run the MIMEType getMimeType(String) method test
	 */
	public void testGetMimeType() {
		String mimeTypeString = "audio/x-wav";

		// Lookup by the exact type string registered in setUp; the assertNotNull comes first so
		// that a miss fails cleanly instead of throwing on the getters below.
		MIMEType actualReturn = mIMETypeHandler.getMimeType(mimeTypeString);

		assertNotNull( "MIMEType not null", actualReturn);
		assertEquals( "primary type" , "audio" , actualReturn.getPrimaryType());
		assertEquals( "sub Type" ,  "x-wav" , actualReturn.getSubType());
		// Across these cases the expected preferred extension is the uppercase entry, lowercased:
		// WAV gives "wav", MPG gives "mpg", MOV gives "mov", WMV gives "wmv".
		assertEquals( "preferred extension" ,  "wav" , actualReturn.getPreferredExtension());
		
		mimeTypeString = "video/mpeg";
		
		actualReturn = mIMETypeHandler.getMimeType(mimeTypeString);

		assertNotNull( "MIMEType not null", actualReturn);
		assertEquals( "primary type" , "video" , actualReturn.getPrimaryType());
		assertEquals( "sub Type" ,  "mpeg" , actualReturn.getSubType());
		assertEquals( "preferred extension" ,  "mpg" , actualReturn.getPreferredExtension());
		
		mimeTypeString = "video/avi";
		actualReturn = mIMETypeHandler.getMimeType(mimeTypeString);

		assertNotNull( "MIMEType not null", actualReturn);
		assertEquals( "primary type" , "video" , actualReturn.getPrimaryType());
		assertEquals( "sub Type" ,  "avi" , actualReturn.getSubType());
		// video/avi has a single extension, so its only entry, lowercased, is also its preferred
		// one.
		assertEquals( "preferred extension" ,  "avi" , actualReturn.getPreferredExtension());
		
		mimeTypeString = "video/quicktime";
		actualReturn = mIMETypeHandler.getMimeType(mimeTypeString);

		assertNotNull( "MIMEType not null", actualReturn);
		assertEquals( "primary type" , "video" , actualReturn.getPrimaryType());
		assertEquals( "sub Type" ,  "quicktime" , actualReturn.getSubType());
		assertEquals( "preferred extension" ,  "mov" , actualReturn.getPreferredExtension());
		
		mimeTypeString = "video/x-pn-realvideo";
		actualReturn = mIMETypeHandler.getMimeType(mimeTypeString);

		assertNotNull( "MIMEType not null", actualReturn);
		assertEquals( "primary type" , "video" , actualReturn.getPrimaryType());
		assertEquals( "sub Type" ,  "x-pn-realvideo" , actualReturn.getSubType());
		// The subtype keeps its "x-" prefix and hyphens: everything after the slash is returned
		// unchanged.
		assertEquals( "preferred extension" ,  "rm" , actualReturn.getPreferredExtension());
		
		mimeTypeString = "video/mp4";
		actualReturn = mIMETypeHandler.getMimeType(mimeTypeString);

		assertNotNull( "MIMEType not null", actualReturn);
		assertEquals( "primary type" , "video" , actualReturn.getPrimaryType());
		assertEquals( "sub Type" ,  "mp4" , actualReturn.getSubType());
		assertEquals( "preferred extension" ,  "mp4" , actualReturn.getPreferredExtension());
		
		mimeTypeString = "video/x-ms-wmv";
		actualReturn = mIMETypeHandler.getMimeType(mimeTypeString);

		assertNotNull( "MIMEType not null", actualReturn);
		assertEquals( "primary type" , "video" , actualReturn.getPrimaryType());
		assertEquals( "sub Type" ,  "x-ms-wmv" , actualReturn.getSubType());
		assertEquals( "preferred extension" ,  "wmv" , actualReturn.getPreferredExtension());
	}

	/**
	 * Run the MIMEType getMimeType(File) method test as specific to Media types
	 */
	public void testGetMimeType1() {
		
		String primaryType = "audio";
		// The File holds only a bare name, so the expected audio/x-wav has to come from the .wav
		// extension, which setUp registered only as WAV.
		File file = new File("test.wav");

		MIMEType actualReturn = mIMETypeHandler.getMimeType(file);

		// toString is expected to give the full "primary/sub" string that was passed to the
		// MIMEType constructor.
		assertEquals("return value", "audio/x-wav",actualReturn.toString());
		
		file = new File("test.wave");
		actualReturn = mIMETypeHandler.getMimeType(file);

		assertEquals("return value", "audio/x-wav",actualReturn.toString());
		
		primaryType = "video";
		file = new File("test.mpeg");
		actualReturn = mIMETypeHandler.getMimeType(file);

		assertEquals("return value", "video/mpeg",actualReturn.toString());
		
		// The lowercase "mpg" must match the uppercase MPG entry.
		file = new File("test.mpg");
		actualReturn = mIMETypeHandler.getMimeType(file);

		assertEquals("return value", "video/mpeg",actualReturn.toString());
		
		file = new File("test.mpe");
		actualReturn = mIMETypeHandler.getMimeType(file);

		assertEquals("return value", "video/mpeg",actualReturn.toString());
		
		file = new File("test.mp4");
		actualReturn = mIMETypeHandler.getMimeType(file);
		// If the lookup returns null, this prints "actualReturn:null" and the assertion below then
		// throws NullPointerException from toString. That is reported as an error rather than a
		// failure.
		System.out.println("actualReturn:"+actualReturn);

		assertEquals("return value", "video/mp4",actualReturn.toString());
		
		file = new File("test.rm");
		actualReturn = mIMETypeHandler.getMimeType(file);
		System.out.println("actualReturn:"+actualReturn);

		assertEquals("return value", "video/x-pn-realvideo",actualReturn.toString());
				
		file = new File("test.avi");
		actualReturn = mIMETypeHandler.getMimeType(file);
		System.out.println("actualReturn:"+actualReturn);

		assertEquals("return value", "video/avi",actualReturn.toString());
				
		file = new File("test.mov");
		actualReturn = mIMETypeHandler.getMimeType(file);
		System.out.println("actualReturn:"+actualReturn);

		assertEquals("return value", "video/quicktime",actualReturn.toString());

		// A name matching the second, lowercase extension of video/quicktime must resolve as well
		// as the first.
		file = new File("test.qt");
		actualReturn = mIMETypeHandler.getMimeType(file);
		System.out.println("actualReturn:"+actualReturn);

		assertEquals("return value", "video/quicktime",actualReturn.toString());
		
		file = new File("test.wmv");
		actualReturn = mIMETypeHandler.getMimeType(file);
		System.out.println("actualReturn:"+actualReturn);
		assertEquals("return value", "video/x-ms-wmv",actualReturn.toString());
		
		// wmf resolves to the video/x-ms-wmv entry it was registered under in setUp.
		file = new File("test.wmf");
		actualReturn = mIMETypeHandler.getMimeType(file);
		System.out.println("actualReturn:"+actualReturn);

		assertEquals("return value", "video/x-ms-wmv",actualReturn.toString());
	}

	/**
	 * Run the MIMEType getMimeTypeFromExtension(String) method test using extension alone  
	 */
	public void testGetMimeType2() {
		String primaryType = "audio";
		// The trailing space in "wav " means the expected result can only be reached if the lookup
		// trims the extension before matching it against WAV.
		String extension = "wav ";
		// The extension is given without a leading dot, unlike the File lookups, which work from a
		// full name.
		MIMEType actualReturn = mIMETypeHandler.getMimeTypeFromExtension(extension);
		assertEquals("return value", "audio/x-wav",actualReturn.toString());
		
		extension = "wave";
		actualReturn = mIMETypeHandler.getMimeTypeFromExtension(extension);
		assertEquals("return value", "audio/x-wav",actualReturn.toString());		
		
		primaryType = "video";
		extension = "mpeg";
		actualReturn = mIMETypeHandler.getMimeTypeFromExtension(extension);
		assertEquals("return value", "video/mpeg",actualReturn.toString());
		
		extension = "mpg";
		actualReturn = mIMETypeHandler.getMimeTypeFromExtension(extension);
		assertEquals("return value", "video/mpeg",actualReturn.toString());
		
		extension = "mpe";
		actualReturn = mIMETypeHandler.getMimeTypeFromExtension(extension);
		assertEquals("return value", "video/mpeg",actualReturn.toString());
		
		// The lowercase "mp4" must match MP4, the only extension registered for video/mp4.
		extension = "mp4";
		actualReturn = mIMETypeHandler.getMimeTypeFromExtension(extension);
		assertEquals("return value", "video/mp4",actualReturn.toString());

		extension = "rm";
		actualReturn = mIMETypeHandler.getMimeTypeFromExtension(extension);
		assertEquals("return value", "video/x-pn-realvideo",actualReturn.toString());
				
		extension = "avi";
		actualReturn = mIMETypeHandler.getMimeTypeFromExtension(extension);
		assertEquals("return value", "video/avi",actualReturn.toString());
				
		extension = "mov";
		actualReturn = mIMETypeHandler.getMimeTypeFromExtension(extension);
		assertEquals("return value", "video/quicktime",actualReturn.toString());

		extension = "qt";
		actualReturn = mIMETypeHandler.getMimeTypeFromExtension(extension);
		assertEquals("return value", "video/quicktime",actualReturn.toString());
		
		extension = "wmv";
		actualReturn = mIMETypeHandler.getMimeTypeFromExtension(extension);
		assertEquals("return value", "video/x-ms-wmv",actualReturn.toString());
		
		// wmf is the second, lowercase extension of video/x-ms-wmv and must reach the same type as
		// wmv.
		extension = "wmf";
		actualReturn = mIMETypeHandler.getMimeTypeFromExtension(extension);
		assertEquals("return value", "video/x-ms-wmv",actualReturn.toString());
	}

}
