/*
 * Checks that MediaRecognizer maps file names, URLs, URIs, bare extensions, MIME strings and raw
 * file contents to the expected MIME type, primary type, subtype and preferred extension. Each
 * test method builds its inputs, calls the static MediaRecognizer methods and compares the
 * returned strings with fixed expected values. The only shared state is the static data paths,
 * which testMediaRecognizer uses to load sample media from the testdata folder under the app.home
 * system property. suite() chooses which methods run, and main passes that suite to the JUnit 3
 * text runner.
 */
package orange.content.mc.tests;

import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import orange.content.mc.io.MediaRecognizer;
import orange.content.mc.mime.MIMEType;
import orange.content.mc.utils.image.ImageUtils;

public class TestMediaRecognizer extends TestCase 
	{
	/**
	 * Built once from the app.home system property when the class loads; if the property is unset,
	 * System.getProperty returns null and the path becomes "null/testdata". Only
	 * testMediaRecognizer reads from this folder.
	 */
	static String dataHome = System.getProperty("app.home")+"/testdata";
	/**
	 * Sample image under dataHome that testMediaRecognizer decodes once and then re-encodes into
	 * several formats, so one source feeds the jpeg, png, tiff and bmp checks.
	 */
	static String sourceFile  = "mars.jpg";
	static String outFileName = "temp";
	
	
	/**
	 * JUnit 3 treats the name as the test method to run by reflection, so suite() builds one
	 * instance per method name.
	 */
	public TestMediaRecognizer(String name) 
		{
   	 	super(name);
		}
	
	/**
	 * Only names are involved: the test never creates or writes these paths, so the expected
	 * values tie each extension to its MIME type, subtype and primary type.
	 */
	public void testFileRecognizer()
		{
		File f = new File("xxx.jpg");
		// getMIMEType returns a MIMEType object, and its toString is expected to give the
		// "primary/sub" form, for example "image/jpeg".
		assertEquals("Recognizing jpeg MimeType","image/jpeg",MediaRecognizer.getMIMEType(f).toString());
		assertEquals("Recognizing jpeg Subtype","jpeg",MediaRecognizer.getMediaSubType(f));
		// The round trip shows that the preferred extension differs from the subtype: image/jpeg
		// maps back to "jpg", not "jpeg".
		assertEquals("Recognizing jpeg Preferred extension","jpg",MediaRecognizer.getPreferredFileExtension(MediaRecognizer.getMIMEType(f).toString()));
		assertEquals("Recognizing jpeg Primary type","image",MediaRecognizer.getMediaType(f));

		f = new File("xxx.png");
		assertEquals("Recognizing png MimeType","image/png",MediaRecognizer.getMIMEType(f).toString());
		assertEquals("Recognizing png Subtype","png",MediaRecognizer.getMediaSubType(f));
		assertEquals("Recognizing png Primary type","image",MediaRecognizer.getMediaType(f));

		f = new File("xxx.avi");
		// For avi and mp4, the MIME type is asserted only through the overload that takes "video"
		// as a primary-type hint. The avi subtype is still checked without the hint.
		assertEquals("Recognizing avi MimeType","video/avi",MediaRecognizer.getMIMEType("video",f).toString());
		assertEquals("Recognizing avi Subtype","avi",MediaRecognizer.getMediaSubType(f));
				
		f = new File("xxx.mp4");
		assertEquals("Recognizing mp4 MimeType","video/mp4",MediaRecognizer.getMIMEType("video",f).toString());
		assertEquals("Recognizing mp4 Subtype","mp4",MediaRecognizer.getMediaSubType("video",f));
		
		f = new File("xxx.mpg");
		// The extension "mpg" is expected to give the subtype "mpeg", so the subtype is not simply
		// the extension.
		assertEquals("Recognizing mp4 MimeType","video/mpeg",MediaRecognizer.getMIMEType(f).toString());
		assertEquals("Recognizing mp4 Subtype","mpeg",MediaRecognizer.getMediaSubType(f));
		assertEquals("Recognizing mpg Primary type","video",MediaRecognizer.getMediaType(f));


		f = new File("xxx.mov");
		assertEquals("Recognizing mov MimeType","video/quicktime",MediaRecognizer.getMIMEType(f).toString());
		assertEquals("Recognizing mov Subtype","quicktime",MediaRecognizer.getMediaSubType(f));
		assertEquals("Recognizing mov Primary type","video",MediaRecognizer.getMediaType(f));


		f = new File("xxx.wmv");
		// Vendor formats keep their "x-" prefix in the subtype: wmv gives x-ms-wmv, and rm below
		// gives x-pn-realvideo.
		assertEquals("Recognizing wmv MimeType","video/x-ms-wmv",MediaRecognizer.getMIMEType(f).toString());
		assertEquals("Recognizing wmv Subtype","x-ms-wmv",MediaRecognizer.getMediaSubType(f));
		assertEquals("Recognizing wmv Primary type","video",MediaRecognizer.getMediaType(f));


		f = new File("xxx.rm");
		assertEquals("Recognizing rm MimeType","video/x-pn-realvideo",MediaRecognizer.getMIMEType(f).toString());
		assertEquals("Recognizing rm Subtype","x-pn-realvideo",MediaRecognizer.getMediaSubType(f));
		assertEquals("Recognizing rm Primary type","video",MediaRecognizer.getMediaType(f));
				
		
		
		}

	/**
	 * Uses the same table as testFileRecognizer, but the name comes from the path of an http URL.
	 * The try is needed because the URL constructor throws the checked MalformedURLException.
	 */
	public void testURLRecognizer()
		{
		// The catch takes Exception only. JUnit assertion failures are Errors and pass straight
		// through it, while any exception, such as a null result, fails the test with its message.
		try
			{
			URL url = new URL("http://media.example/Test/image1.jpg");
			assertEquals("Recognizing jpeg MimeType","image/jpeg",MediaRecognizer.getMIMEType(url).toString());
			assertEquals("Recognizing jpeg Subtype","jpeg",MediaRecognizer.getMediaSubType(url));
			assertEquals("Recognizing jpeg Primary type","image",MediaRecognizer.getMediaType(url));
			url = new URL("http://media.example/Test/image1.png");
			assertEquals("Recognizing png MimeType","image/png",MediaRecognizer.getMIMEType(url).toString());
			assertEquals("Recognizing png Subtype","png",MediaRecognizer.getMediaSubType(url));
			assertEquals("Recognizing png Primary type","image",MediaRecognizer.getMediaType(url));
	
			url = new URL("http://media.example/Test/image1.avi");
			// The base name "image1" is paired with an .avi ending here, and the expected type
			// follows the extension, not the base name.
			assertEquals("Recognizing avi MimeType","video/avi",MediaRecognizer.getMIMEType("video",url).toString());
			assertEquals("Recognizing avi Subtype","avi",MediaRecognizer.getMediaSubType(url));
					
			url = new URL("http://media.example/Test/image1.mp4");
			assertEquals("Recognizing mp4 MimeType","video/mp4",MediaRecognizer.getMIMEType("video",url).toString());
			assertEquals("Recognizing mp4 Subtype","mp4",MediaRecognizer.getMediaSubType("video",url));
				
			url = new URL("http://media.example/Test/video.mpg");
			assertEquals("Recognizing mpg MimeType","video/mpeg",MediaRecognizer.getMIMEType(url).toString());
			assertEquals("Recognizing mpg Subtype","mpeg",MediaRecognizer.getMediaSubType(url));
			assertEquals("Recognizing mpg Primary type","video",MediaRecognizer.getMediaType(url));
	
	
			url = new URL("http://media.example/Test/video.mov");
			assertEquals("Recognizing mov MimeType","video/quicktime",MediaRecognizer.getMIMEType(url).toString());
			assertEquals("Recognizing mpv Subtype","quicktime",MediaRecognizer.getMediaSubType(url));
			assertEquals("Recognizing mov Primary type","video",MediaRecognizer.getMediaType(url));
	
	
			url = new URL("http://media.example/Test/video.wmv");
			assertEquals("Recognizing wmv MimeType","video/x-ms-wmv",MediaRecognizer.getMIMEType(url).toString());
			assertEquals("Recognizing wmv Subtype","x-ms-wmv",MediaRecognizer.getMediaSubType(url));
			assertEquals("Recognizing wmv Primary type","video",MediaRecognizer.getMediaType(url));
	
	
			url = new URL("http://media.example/Test/video.rm");
			assertEquals("Recognizing rm MimeType","video/x-pn-realvideo",MediaRecognizer.getMIMEType(url).toString());
			assertEquals("Recognizing rm Subtype","x-pn-realvideo",MediaRecognizer.getMediaSubType(url));
			assertEquals("Recognizing rm Primary type","video",MediaRecognizer.getMediaType(url));
			}
		catch(Exception ex)
			{
			fail("testURLRecognizer: problem:"+ex);
			}
		}

	/**
	 * Repeats the URL checks with java.net.URI inputs. The URI constructor throws the checked
	 * URISyntaxException, which the catch below turns into a test failure.
	 */
	public void testURIRecognizer()
		{
		// As in testURLRecognizer, an exception fails the test, and assertion failures still
		// propagate as Errors.
		try
			{
			URI uri = new URI("http://media.example/Test/image1.jpg");
			// Prints the parsed URI to standard output so the run log shows the exact string
			// passed to MediaRecognizer.
			System.out.println("uri toString:"+uri.toString());
			assertEquals("Recognizing jpeg MimeType","image/jpeg",MediaRecognizer.getMIMEType(uri).toString());
			assertEquals("Recognizing jpeg Subtype","jpeg",MediaRecognizer.getMediaSubType(uri));
			assertEquals("Recognizing jpeg Primary type","image",MediaRecognizer.getMediaType(uri));
			uri = new URI("http://media.example/Test/image1.png");
			assertEquals("Recognizing png MimeType","image/png",MediaRecognizer.getMIMEType(uri).toString());
			assertEquals("Recognizing png Subtype","png",MediaRecognizer.getMediaSubType(uri));
			assertEquals("Recognizing png Primary type","image",MediaRecognizer.getMediaType(uri));
	
			uri = new URI("http://media.example/Test/image1.avi");
			assertEquals("Recognizing avi MimeType","video/avi",MediaRecognizer.getMIMEType("video",uri).toString());
			assertEquals("Recognizing avi Subtype","avi",MediaRecognizer.getMediaSubType(uri));
					
			uri = new URI("http://media.example/Test/image1.mp4");
			assertEquals("Recognizing mp4 MimeType","video/mp4",MediaRecognizer.getMIMEType("video",uri).toString());
			assertEquals("Recognizing mp4 Subtype","mp4",MediaRecognizer.getMediaSubType("video",uri));
				
			uri = new URI("http://media.example/Test/video.mpg");
			assertEquals("Recognizing mpg MimeType","video/mpeg",MediaRecognizer.getMIMEType(uri).toString());
			assertEquals("Recognizing mpg Subtype","mpeg",MediaRecognizer.getMediaSubType(uri));
			assertEquals("Recognizing mpg Primary type","video",MediaRecognizer.getMediaType(uri));
	
	
			uri = new URI("http://media.example/Test/video.mov");
			assertEquals("Recognizing mov MimeType","video/quicktime",MediaRecognizer.getMIMEType(uri).toString());
			assertEquals("Recognizing mov Subtype","quicktime",MediaRecognizer.getMediaSubType(uri));
			assertEquals("Recognizing mov Primary type","video",MediaRecognizer.getMediaType(uri));
	
	
			uri = new URI("http://media.example/Test/video.wmv");
			assertEquals("Recognizing wmv MimeType","video/x-ms-wmv",MediaRecognizer.getMIMEType(uri).toString());
			assertEquals("Recognizing wmv Subtype","x-ms-wmv",MediaRecognizer.getMediaSubType(uri));
			assertEquals("Recognizing wmv Primary type","video",MediaRecognizer.getMediaType(uri));
	
	
			uri = new URI("http://media.example/Test/video.rm");
			assertEquals("Recognizing rm MimeType","video/x-pn-realvideo",MediaRecognizer.getMIMEType(uri).toString());
			assertEquals("Recognizing rm Subtype","x-pn-realvideo",MediaRecognizer.getMediaSubType(uri));
			assertEquals("Recognizing rm Primary type","video",MediaRecognizer.getMediaType(uri));
			}
		catch(Exception ex)
			{
			fail("testURIRecognizer: problem:"+ex);
			}
		}

	/**
	 * Extensions are passed bare, without a leading dot. The String overloads of getMediaSubType
	 * and getMediaType take the same extension strings that getMIMETypeFromExtension does.
	 */
	public void testExtensionRecognizer()
		{
		String f = "jpg";
		assertEquals("Recognizing jpeg MimeType","image/jpeg",MediaRecognizer.getMIMETypeFromExtension(f).toString());
		assertEquals("Recognizing jpeg Subtype","jpeg",MediaRecognizer.getMediaSubType(f));
		assertEquals("Recognizing jpeg Primary type","image",MediaRecognizer.getMediaType(f));

		f = "png";
		assertEquals("Recognizing jpeg MimeType","image/png",MediaRecognizer.getMIMETypeFromExtension(f).toString());
		assertEquals("Recognizing jpeg Subtype","png",MediaRecognizer.getMediaSubType(f));
		assertEquals("Recognizing jpeg Primary type","image",MediaRecognizer.getMediaType(f));

		f = "avi";
		// As in the file and URL tests, avi and mp4 are resolved through the overload that takes a
		// "video" hint.
		assertEquals("Recognizing jpeg MimeType","video/avi",MediaRecognizer.getMIMETypeFromExtension("video",f).toString());
		assertEquals("Recognizing jpeg Subtype","avi",MediaRecognizer.getMediaSubType(f));
				
		f = "mp4";
		assertEquals("Recognizing jpeg MimeType","video/mp4",MediaRecognizer.getMIMETypeFromExtension("video",f).toString());
		assertEquals("Recognizing jpeg Subtype","mp4",MediaRecognizer.getMediaSubType("video",f));
						
		f = "mpg";
		assertEquals("Recognizing jpeg MimeType","video/mpeg",MediaRecognizer.getMIMETypeFromExtension(f).toString());
		assertEquals("Recognizing jpeg Subtype","mpeg",MediaRecognizer.getMediaSubType(f));
		assertEquals("Recognizing jpeg Primary type","video",MediaRecognizer.getMediaType(f));

		f = "mov";
		assertEquals("Recognizing jpeg MimeType","video/quicktime",MediaRecognizer.getMIMETypeFromExtension(f).toString());
		assertEquals("Recognizing jpeg Subtype","quicktime",MediaRecognizer.getMediaSubType(f));
		assertEquals("Recognizing jpeg Primary type","video",MediaRecognizer.getMediaType(f));

		f = "wmv";
		assertEquals("Recognizing jpeg MimeType","video/x-ms-wmv",MediaRecognizer.getMIMETypeFromExtension(f).toString());
		assertEquals("Recognizing jpeg Subtype","x-ms-wmv",MediaRecognizer.getMediaSubType(f));
		assertEquals("Recognizing jpeg Primary type","video",MediaRecognizer.getMediaType(f));

		f = "rm";
		assertEquals("Recognizing jpeg MimeType","video/x-pn-realvideo",MediaRecognizer.getMIMETypeFromExtension(f).toString());
		assertEquals("Recognizing jpeg Subtype","x-pn-realvideo",MediaRecognizer.getMediaSubType(f));
		assertEquals("Recognizing jpeg Primary type","video",MediaRecognizer.getMediaType(f));
						
		
		
		}

        /**
         * Parses full MIME strings and checks the split parts and the preferred extension for Java
         * game content. The method declares URISyntaxException because it builds URI literals
         * inline, with no try.
         */
        public void testGamesMimeTypes() throws URISyntaxException {
        
		System.out.println("testGamesMimeTypes");
		
		String type = "application";
		String subType = "java";
		String ext = "jar";
		// Three application subtypes (java, game and java-archive) are each expected to prefer the
		// extension "jar".
		MIMEType mimeType = MediaRecognizer.getMIMEType(type + "/" + subType);
        assertEquals("Correct type", type, mimeType.getPrimaryType());
        assertEquals("Correct subType", subType, mimeType.getSubType());
        assertEquals("Correct preferred extension", ext, mimeType.getPreferredExtension());

        type = "application";
		subType = "game";
		ext = "jar";
		mimeType = MediaRecognizer.getMIMEType(type + "/" + subType);
        assertEquals("Correct type", type, mimeType.getPrimaryType());
        assertEquals("Correct subType", subType, mimeType.getSubType());
        assertEquals("Correct preferred extension", ext, mimeType.getPreferredExtension());

        type = "application";
		subType = "java-archive";
		ext = "jar";
		mimeType = MediaRecognizer.getMIMEType(type + "/" + subType);
        assertEquals("Correct type", type, mimeType.getPrimaryType());
        assertEquals("Correct subType", subType, mimeType.getSubType());
        assertEquals("Correct preferred extension", ext, mimeType.getPreferredExtension());

        // The J2ME application descriptor type is expected to keep the primary type "text" and to
        // prefer "jad".
        type = "text";
		subType = "vnd.sun.j2me.app-descriptor";
		ext = "jad";
		mimeType = MediaRecognizer.getMIMEType(type + "/" + subType);
        assertEquals("Correct type", type, mimeType.getPrimaryType());
        assertEquals("Correct subType", subType, mimeType.getSubType());
        assertEquals("Correct preferred extension", ext, mimeType.getPreferredExtension());
        
        type = "text";
		subType = "vnd.sun.j2me.app-descriptor";
		ext = "jad";
		// The two-argument overload takes a primary-type hint and a file URI; a path ending in
		// .jad should resolve to text/vnd.sun.j2me.app-descriptor.
		mimeType = MediaRecognizer.getMIMEType(type, new URI("file:///test/someFile.jad"));
        assertEquals("Correct type", type, mimeType.getPrimaryType());
        assertEquals("Correct subType", subType, mimeType.getSubType());
        assertEquals("Correct preferred extension", ext, mimeType.getPreferredExtension());
        
        // The hint "game" is not the returned primary type: returnType holds the expected
        // "application", so getMIMEType("game", a .jar URI) should yield application/java-archive.
        type = "game";
        String returnType = "application";
		subType = "java-archive";
		ext = "jar";
		// Uses a non-http scheme with a host and port; only the .jar ending of the path relates to
		// the expected result.
		mimeType = MediaRecognizer.getMIMEType(type, new URI("mws://dev.example:8080/UK_Speedball_v_1_0_0_V300.jar"));
        assertEquals("Correct type", returnType, mimeType.getPrimaryType());
        assertEquals("Correct subType", subType, mimeType.getSubType());
        assertEquals("Correct preferred extension", ext, mimeType.getPreferredExtension());
        			
		type = "game";
		returnType = "application";
		subType = "java";
		ext = "jar";
		// A MIME string with primary type "game" is expected to come back as application/java, so
		// the primary type is rewritten rather than kept.
		mimeType = MediaRecognizer.getMIMEType(type + "/" + subType);
        assertEquals("Correct type", returnType, mimeType.getPrimaryType());
        assertEquals("Correct subType", subType, mimeType.getSubType());
        assertEquals("Correct preferred extension", ext, mimeType.getPreferredExtension());

        type = "game";
		returnType = "application";
		subType = "game";
		ext = "jar";
		mimeType = MediaRecognizer.getMIMEType(type + "/" + subType);
        assertEquals("Correct type", returnType, mimeType.getPrimaryType());
        assertEquals("Correct subType", subType, mimeType.getSubType());
        assertEquals("Correct preferred extension", ext, mimeType.getPreferredExtension());

        type = "game";
		returnType = "application";
		subType = "java-archive";
		ext = "jar";
		mimeType = MediaRecognizer.getMIMEType(type + "/" + subType);
        assertEquals("Correct type", returnType, mimeType.getPrimaryType());
        assertEquals("Correct subType", subType, mimeType.getSubType());
        assertEquals("Correct preferred extension", ext, mimeType.getPreferredExtension());

        type = "game";
		returnType = "text";
		subType = "vnd.sun.j2me.app-descriptor";
		ext = "jad";
		// Here "game/vnd.sun.j2me.app-descriptor" is expected to come back with primary type
		// "text", so the replacement primary type depends on the subtype, not on a fixed value.
		mimeType = MediaRecognizer.getMIMEType(type + "/" + subType);
        assertEquals("Correct type", returnType, mimeType.getPrimaryType());
        assertEquals("Correct subType", subType, mimeType.getSubType());
        assertEquals("Correct preferred extension", ext, mimeType.getPreferredExtension());
        
        type = "game";
		returnType = "text";
		subType = "vnd.sun.j2me.app-descriptor";
		ext = "jad";
		mimeType = MediaRecognizer.getMIMEType(type, new URI("file:///test/someFile.jad"));
        assertEquals("Correct type", returnType, mimeType.getPrimaryType());
        assertEquals("Correct subType", subType, mimeType.getSubType());
        assertEquals("Correct preferred extension", ext, mimeType.getPreferredExtension());
        			
        } // testGamesMimeTypes
        
	/**
	 * Recognizes media from byte content alone. It first re-encodes one decoded image into several
	 * formats, then reads sample audio, video and image files whole into byte arrays and checks
	 * the type that MediaRecognizer derives from those bytes.
	 */
	public void testMediaRecognizer()
		{
		String source = dataHome + "/" + sourceFile;
		try 
			{
			RenderedImage image = ImageUtils.createImageFromFile(new File(source));
			// The format name selects the encoder, and the resulting bytes, not any file name, are
			// what MediaRecognizer inspects.
			byte[] data = ImageUtils.createDataFromImage(image,"jpeg");
			System.out.println("Type:"+MediaRecognizer.getMediaType(data)+":"+MediaRecognizer.getMediaSubType(data));
			assertEquals("Recognizing JPG file","jpeg",MediaRecognizer.getMediaSubType(data));
			assertEquals("Recognizing image file","image",MediaRecognizer.getMediaType(data));
			data = ImageUtils.createDataFromImage(image,"png");
			System.out.println("Type:"+MediaRecognizer.getMediaType(data));
			assertEquals("Recognizing PNG file","png",MediaRecognizer.getMediaSubType(data));
			assertEquals("Recognizing image file","image",MediaRecognizer.getMediaType(data));

			data = ImageUtils.createDataFromImage(image,"tiff");
			System.out.println("Type:"+MediaRecognizer.getMediaType(data));
			// The encoder is asked for "tiff", but the subtype recognized from the bytes is
			// expected to be "tif".
			assertEquals("Recognizing TIF file","tif",MediaRecognizer.getMediaSubType(data));
			assertEquals("Recognizing image file","image",MediaRecognizer.getMediaType(data));

			data = ImageUtils.createDataFromImage(image,"bmp");
			System.out.println("Type:"+MediaRecognizer.getMediaType(data));
			assertEquals("Recognizing BMP file","bmp",MediaRecognizer.getMediaSubType(data));
			assertEquals("Recognizing image file","image",MediaRecognizer.getMediaType(data));

			// WAV 
			
			File f = new File(dataHome+"/bong.wav");
			FileInputStream fr = new FileInputStream(f);
			// The array is sized from the file length and filled by a single read call. The same
			// read pattern repeats for each sample below.
			byte [] someData = new byte[(int)f.length()];
			fr.read(someData);
			fr.close();
			System.out.println(f.getName()+": Type:"+MediaRecognizer.getMediaType(someData));
			// WAV content is expected as audio/x-wav.
			assertEquals("Recognizing WAV file","x-wav",MediaRecognizer.getMediaSubType(someData));
			assertEquals("Recognizing audio file","audio",MediaRecognizer.getMediaType(someData));
			
			// AIF

			f = new File(dataHome+"/test.aif");
			fr = new FileInputStream(f);
			someData = new byte[(int)f.length()];
			fr.read(someData);
			fr.close();
			System.out.println(f.getName()+": Type:"+MediaRecognizer.getMediaType(someData));
			// AIFF content is expected as audio/x-aiff.
			assertEquals("Recognizing AIFF file","x-aiff",MediaRecognizer.getMediaSubType(someData));
			assertEquals("Recognizing audio file","audio",MediaRecognizer.getMediaType(someData));
			
			// MPG
		
			f = new File(dataHome+"/test.mpg");
			fr = new FileInputStream(f);
			someData = new byte[(int)f.length()];
			fr.read(someData);
			fr.close();
			System.out.println(f.getName()+": Type:"+MediaRecognizer.getMediaType(someData)+"/"+MediaRecognizer.getMediaSubType(someData));
			// Two different MPEG samples are both expected to resolve to video/mpeg.
			assertEquals("Recognizing MPG file","mpeg",MediaRecognizer.getMediaSubType(someData));
			assertEquals("Recognizing video file","video",MediaRecognizer.getMediaType(someData));
			
			f = new File(dataHome+"/crazierlive.mpg");
			fr = new FileInputStream(f);
			someData = new byte[(int)f.length()];
			fr.read(someData);
			fr.close();
			System.out.println(f.getName()+": Type:"+MediaRecognizer.getMediaType(someData)+"/"+MediaRecognizer.getMediaSubType(someData));
			assertEquals("Recognizing MPG file","mpeg",MediaRecognizer.getMediaSubType(someData));
			assertEquals("Recognizing video file","video",MediaRecognizer.getMediaType(someData));
			
			
			// AU

			f = new File(dataHome+"/test.au");
			fr = new FileInputStream(f);
			someData = new byte[(int)f.length()];
			fr.read(someData);
			fr.close();
			System.out.println(f.getName()+": Type:"+MediaRecognizer.getMediaType(someData));
			// AU content is expected as audio/basic.
			assertEquals("Recognizing AU file","basic",MediaRecognizer.getMediaSubType(someData));
			assertEquals("Recognizing audio file","audio",MediaRecognizer.getMediaType(someData));
			
			
			
			
			// MP4

			f = new File(dataHome+"/TestMP4.mp4");
			fr = new FileInputStream(f);
			someData = new byte[(int)f.length()];
			fr.read(someData);
			fr.close();
			System.out.println(f.getName()+": Type:"+MediaRecognizer.getMediaType(someData));

			// AVI

			f = new File(dataHome+"/clock.avi");
			fr = new FileInputStream(f);
			someData = new byte[(int)f.length()];
			fr.read(someData);
			fr.close();
			// Also prints the preferred extension derived from the bytes next to the type.
			System.out.println(f.getName()+": Type:"+MediaRecognizer.getMediaType(someData)+":"+MediaRecognizer.getPreferredFileExtension(someData));

			// WMV

			f = new File(dataHome+"/test.wmv");
			fr = new FileInputStream(f);
			someData = new byte[(int)f.length()];
			fr.read(someData);
			fr.close();
			System.out.println(f.getName()+": Type:"+MediaRecognizer.getMediaType(someData));
			// WMV content is expected as video/x-ms-wmv, the same result the name-based tests give
			// for a .wmv name.
			assertEquals("Recognizing WMV file","x-ms-wmv",MediaRecognizer.getMediaSubType(someData));
			assertEquals("Recognizing video file","video",MediaRecognizer.getMediaType(someData));
		
					// PCX

					f = new File(dataHome+"/mars.pcx");
					fr = new FileInputStream(f);
					someData = new byte[(int)f.length()];
					fr.read(someData);
					fr.close();
					System.out.println(f.getName()+": Type:"+MediaRecognizer.getMediaType(someData));
					// PCX content is expected as image/x-pcx.
					assertEquals("Recognizing PCX file","x-pcx",MediaRecognizer.getMediaSubType(someData));
					assertEquals("Recognizing image file","image",MediaRecognizer.getMediaType(someData));
					// GIF

					f = new File(dataHome+"/mars.gif");
					fr = new FileInputStream(f);
					someData = new byte[(int)f.length()];
					fr.read(someData);
					fr.close();
					System.out.println(f.getName()+": Type:"+MediaRecognizer.getMediaType(someData));
					// GIF content is expected as image/gif.
					assertEquals("Recognizing GIF file","gif",MediaRecognizer.getMediaSubType(someData));
					assertEquals("Recognizing image file","image",MediaRecognizer.getMediaType(someData));

			// RM

			f = new File(dataHome+"/TestRM.rm");
			fr = new FileInputStream(f);
			someData = new byte[(int)f.length()];
			fr.read(someData);
			fr.close();
			System.out.println(f.getName()+": Type:"+MediaRecognizer.getMediaType(someData)+":"+MediaRecognizer.getPreferredFileExtension(someData));
			assertEquals("Recognizing RM file","x-pn-realvideo",MediaRecognizer.getMediaSubType(someData));
			assertEquals("Recognizing video file","video",MediaRecognizer.getMediaType(someData));
			// The preferred extension derived from RM bytes is expected to be "rm", matching the
			// name-based mapping.
			assertEquals("Recognizing RM preferred extension","rm",MediaRecognizer.getPreferredFileExtension(someData));
		

			}
		catch (IOException ex) 
			{
			// An IOException, for example from a sample that cannot be opened under dataHome, ends
			// the test with its message. Runtime exceptions are not caught here and surface as
			// test errors.
			fail(ex.getMessage());
			}
		}


		/**
		 * JUnit 3 runners that use this suite, including main below, run the tests added here.
		 * testMediaRecognizer is left out: it reads sample files, such as crazierlive.mpg and
		 * clock.avi, that testdata does not hold.
		 */
		public static Test suite()
			{
		 	// Each entry is a separate TestCase instance named after the method it runs. The order
		 	// of the addTest calls is the order in which the tests run.
		 	TestSuite testSuite = new TestSuite();
                        testSuite.addTest(new TestMediaRecognizer("testFileRecognizer"));
                        testSuite.addTest(new TestMediaRecognizer("testURLRecognizer"));
                        testSuite.addTest(new TestMediaRecognizer("testURIRecognizer"));
                        testSuite.addTest(new TestMediaRecognizer("testExtensionRecognizer"));
                        testSuite.addTest(new TestMediaRecognizer("testGamesMimeTypes"));

			return testSuite;
			}
		

		public static void main(String[] args)
			{
			// Runs the suite with the JUnit 3 text runner, which prints progress and results to
			// the console.
			junit.textui.TestRunner.run(suite());
			}
	}
