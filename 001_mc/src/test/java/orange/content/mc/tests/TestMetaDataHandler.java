/*
 * Checks that MetaDataHandler turns sample image, audio and video files under app.home/testdata
 * into metadata maps, mostly by comparing the map's entry count with a fixed number. The file
 * tests pass a path to decode. The data tests read the same files into byte arrays with getData
 * and decode each array twice, once with a format string and once without, and expect the same
 * count both times. Each decode sits in its own try block, so a caught exception becomes a failure
 * that names the file. suite() chooses which named tests main runs.
 */
package orange.content.mc.tests;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import orange.content.mc.io.DecodeException;
import orange.content.mc.io.MetaDataHandler;

/**
 * Test cases for the MetaDataHandler.
 * 
 */
public class TestMetaDataHandler extends TestCase 

{
	/**
	 * Resolved when each test instance is constructed. setup() assigns the same value again.
	 */
	String dataHome = System.getProperty("app.home")+"/testdata";
	
	/**
	 * JUnit 3 stores this name and later runs the public method with the same name, which is how
	 * suite() builds instances that each run a single test.
	 */
	public TestMetaDataHandler(String name) 
	{
		super(name);
	}

	/**
	 * Runs only what suite() returns, not every test method in the class.
	 */
	public static void main(String[] args) 
	{
		TestRunner.run(suite());
	}
	
	protected void setup() throws Exception 
	{
		dataHome = System.getProperty("app.home")+"/testdata";
	}

	protected void teardown() throws Exception	{}
	
	public void testMP3File()
	{
		String file = dataHome+"/"+"TestMP3.mp3";

		System.out.println("testing file:"+file);
		
		try
		{
			// Here decode takes the path string. Only DecodeException is caught, so any
			// RuntimeException it throws is reported by JUnit as an error rather than as a failure
			// with the file name.
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
			
			// Expected sizes are entry counts decoded from the sample files. They must be updated
			// if those files change.
			assertEquals("testMP3File_1",5,data.size());
		}
		catch (DecodeException e)
		{
			fail("testMP3File_1:"+file+" : "+e.getMessage());
		}
	}

	public void testMPGFile()
	{
		String file = dataHome+"/"+"Test.mpg";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
			
			assertEquals("testMPGFile_1",2,data.size());
		}
		catch (DecodeException e)
		{
			fail("testMPGFile_1:"+file+" : "+e.getMessage());
		}
	}
	
	/**
	 * Checks three PNG files in order: one expected to give one entry, one expected to give none,
	 * and one that only has to decode. fail and assertEquals throw, so a problem with an earlier
	 * file stops the method before the later files are checked.
	 */
	public void testPNGFile()
	{
		String file = dataHome+"/"+"mars.png";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
			
			assertEquals("testPNGFile_1",1,data.size());
		}
		catch (DecodeException e)
		{
			fail("testPNGFile_1:"+file+" : "+e.getMessage());
		}
		
		file = dataHome+"/"+"mars_nodata.png";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
			
			// A file with no metadata must decode to an empty map rather than throw.
			assertEquals("testPNGFile_2",0,data.size());
		}
		catch (DecodeException e)
		{
			fail("testPNGFile_2:"+file+" : "+e.getMessage());
		}

		// No count is asserted for this file. The check passes as long as decoding does not throw
		// DecodeException.
		file = dataHome+"/"+"copyright.png";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
		}
		catch (DecodeException e)
		{
			fail("testPNGFile_2:"+file+" : "+e.getMessage());
		}

		
	}
	
	/**
	 * Decodes five JPEG files in turn. Entry counts are asserted only for mars.jpg and
	 * mars_nodata.jpg; the other three only have to decode without a DecodeException.
	 */
	public void testJPGFile()
	{
		String file = dataHome+"/"+"apukanaonline1_SPAIN__4BX1C.jpg";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+file+":"+data);

		}
		catch (DecodeException e)
		{
			// This is the only case that prints the stack trace before failing.
			e.printStackTrace();
			fail("testJPGFile_1:"+file+" : "+e.getMessage());
		}
		
		// The file name contains a space and is passed to decode unchanged as part of the path.
		file = dataHome+"/"+"Daniel Kueblboeck.jpg";

		System.out.println("testing file:"+file);
				
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+file+":"+data);

		}
		catch (DecodeException e)
		{
			fail("testJPGFile_2:"+file+" : "+e.getMessage());
		}
		
		file = dataHome+"/"+"mars.jpg";

		System.out.println("testing file:"+file);
				
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+file+":"+data);

			// Must agree with testJPGData, which decodes the same file's bytes and expects 11
			// entries.
			assertEquals("testJPGFile_1",11,data.size());
		}
		catch (DecodeException e)
		{
			fail("testJPGFile_3:"+file+" : "+e.getMessage());
		}
		
		file = dataHome+"/"+"mars_nodata.jpg";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+file+":"+data);
			
			assertEquals("testJPGFile_2",0,data.size());
		}
		catch (DecodeException e)
		{
			fail("testJPGFile_4:"+file+" : "+e.getMessage());
		}

		file = dataHome+"/"+"copyright.jpg";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+file+":"+data);

		}
		catch (DecodeException e)
		{
			fail("testJPGFile_5:"+file+" : "+e.getMessage());
		}


	}	

	/**
	 * All three TIFF decodes are checked only for not throwing DecodeException. By contrast,
	 * testTIFData asserts two entries for the bytes of mars.tif.
	 */
	public void testTIFFile()
	{
		String file = dataHome+"/"+"mars.tif";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
		}
		catch (DecodeException e)
		{
			fail("testTIFFile_1:"+file+" : "+e.getMessage());
		}
		
		file = dataHome+"/"+"mars_nodata.tif";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
		}
		catch (DecodeException e)
		{
			fail("testTIFFile_2:"+file+" : "+e.getMessage());
		}

		file = dataHome+"/"+"copyright.tif";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
		}
		catch (DecodeException e)
		{
			fail("testTIFFile_2:"+file+" : "+e.getMessage());
		}
	}
	
	/**
	 * The BMP sample must decode to an empty map rather than throw.
	 */
	public void testBMPFile()
	{
		String file = dataHome+"/"+"mars.bmp";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
			
			assertEquals("testBMPFile_1",0,data.size());
		}
		catch (DecodeException e)
		{
			fail("testBMPFile_1:"+file+" : "+e.getMessage());
		}
	}

	/**
	 * Expects six entries; testWAVData asserts the same count when decoding the bytes of bong.wav.
	 */
	public void testWAVFile()
	{
		String file = dataHome+"/"+"bong.wav";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
			
			assertEquals("testWAVFile_1",6,data.size());
		}
		catch (DecodeException e)
		{
			fail("testWAVFile_1:"+file+" : "+e.getMessage());
		}
	}

	/**
	 * The method name has a double F. suite() refers to it by exactly this string, so renaming the
	 * method means changing that string too.
	 */
	public void testAIFFFile()
	{
		String file = dataHome+"/"+"test.aif";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
			
			assertEquals("testAIFFile_1",4,data.size());
		}
		catch (DecodeException e)
		{
			fail("testAIFFile_2:"+file+" : "+e.getMessage());
		}
	}
	
	/**
	 * The AMR sample must yield one entry, matching the count checked in testAMRData.
	 */
	public void testAMRFile()
	{
		String file = dataHome+"/"+"test1.amr";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
			
			assertEquals("testAMRFile_1",1,data.size());
		}
		catch (DecodeException e)
		{
			fail("testAMRFile_2:"+file+" : "+e.getMessage());
		}
	}	

	/**
	 * The AU sample must yield three entries, matching the count checked in testAUData.
	 */
	public void testAUFile()
	{
		String file = dataHome+"/"+"test.au";

		System.out.println("testing file:"+file);
		
		try
		{
			Map data = MetaDataHandler.decode(file);

			System.out.println("data:"+data);
			
			assertEquals("testAUFile_1",3,data.size());
		}
		catch (DecodeException e)
		{
			fail("testAUFile_2:"+file+" : "+e.getMessage());
		}
	}	
	
	public void testJPGData()
	{
		String file = dataHome+"/"+"mars.jpg";

		try
		{
			// getData can throw IOException, which is why this try catches Exception instead of
			// DecodeException. A missing or unreadable file therefore ends in fail with the
			// exception's message.
			byte[] image = getData(file);
			
			System.out.println("testing byte array from file:"+file);
			
			// The same bytes are decoded twice, first with a type argument and then without one.
			// Both calls must yield the same entry count.
			Map data = MetaDataHandler.decode(image,"jpg");

			System.out.println("data:"+data);
			
			assertEquals("testJPGData_1",11,data.size());
		
			// With no type string, decode has only the bytes to work from. Matching the earlier
			// count shows the JPEG is recognised from its content alone.
			data = MetaDataHandler.decode(image);

			System.out.println("data:"+data);
			
			assertEquals("testJPGData_2",11,data.size());
		}
		catch(Exception e)
		{
			fail("testJPGData:"+file+" : "+e.getMessage());
		}
	}
	
	/**
	 * Follows the same two-call pattern as testJPGData for the TIFF sample, expecting two entries
	 * both with the "tif" hint and without it.
	 */
	public void testTIFData()
	{
		String file = dataHome+"/"+"mars.tif";
		
		try
		{
			byte[] image = getData(file);
			
            Map data = MetaDataHandler.decode(image,"tif");
			
			System.out.println("data:"+data);
			
			assertEquals("testTIFData_1",2,data.size());

			System.out.println("testing byte array from file(2):"+file);
			
			data = MetaDataHandler.decode(image);

			System.out.println("data:"+data);
			
			assertEquals("testTIFData_2",2,data.size());
		}
		catch(Exception e)
		{
			fail("testTIFData:"+file+" : "+e.getMessage());
		}
	}
	
	/**
	 * Decodes the bytes of mars.png with the "png" hint and then without it, expecting one entry
	 * each time, the same count testPNGFile asserts for the path.
	 */
	public void testPNGData()
	{
		String file = dataHome+"/"+"mars.png";
		
		try
		{
			byte[] image = getData(file);
			
            Map data = MetaDataHandler.decode(image,"png");
			
			System.out.println("data:"+data);
			
			assertEquals("testPNGFile_1",1,data.size());

			System.out.println("testing byte array from file(2):"+file);
			
			data = MetaDataHandler.decode(image);

			System.out.println("data:"+data);
			
			assertEquals("testPNGData_2",1,data.size());
		}
		catch(Exception e)
		{
			fail("testPNGData:"+file+" : "+e.getMessage());
		}
	}	

	/**
	 * Decodes the bytes of bong.wav twice and expects six entries each time, matching testWAVFile.
	 */
	public void testWAVData()
	{
		String file = dataHome+"/"+"bong.wav";
		
		try
		{
			byte[] image = getData(file);
			
            Map data = MetaDataHandler.decode(image,"wav");
			
			System.out.println("data:"+data);
			
			assertEquals("testWAVFile_1",6,data.size());

			System.out.println("testing byte array from file(2):"+file);
			
			data = MetaDataHandler.decode(image);

			System.out.println("data:"+data);
			
			assertEquals("testWAVData_2",6,data.size());
		}
		catch(Exception e)
		{
			fail("testWAVData:"+file+" : "+e.getMessage());
		}
	}
	
	/**
	 * The hint string here is "aif", not "aiff". Both calls must yield four entries, matching
	 * testAIFFFile.
	 */
	public void testAIFFData()
	{
		String file = dataHome+"/"+"test.aif";
		
		try
		{
			byte[] image = getData(file);
			
            Map data = MetaDataHandler.decode(image,"aif");
			
			System.out.println("data:"+data);
			
			assertEquals("testAIFFile_1",4,data.size());
		
			System.out.println("testing byte array from file(2):"+file);
			
			data = MetaDataHandler.decode(image);

			System.out.println("data:"+data);
			
			assertEquals("testAIFData_2",4,data.size());
		}
		catch(Exception e)
		{
			fail("testAIFData:"+file+" : "+e.getMessage());
		}
	}	

	/**
	 * Decodes the bytes of test.au with the "au" hint and then without a hint, expecting three
	 * entries each time.
	 */
	public void testAUData()
	{
		String file = dataHome+"/"+"test.au";
		
		try
		{
			byte[] image = getData(file);
			
            Map data = MetaDataHandler.decode(image,"au");
			
			System.out.println("data:"+data);
			
			assertEquals("testAUFile_1",3,data.size());
		
			System.out.println("testing byte array from file(2):"+file);
			
			data = MetaDataHandler.decode(image);

			System.out.println("data:"+data);
			
			assertEquals("testAUData_2",3,data.size());
		}
		catch(Exception e)
		{
			fail("testAUData:"+file+" : "+e.getMessage());
		}
	}	
	
	/**
	 * Decodes the bytes of test1.amr twice and expects one entry each time, matching testAMRFile.
	 */
	public void testAMRData()
	{
		String file = dataHome+"/"+"test1.amr";
		
		try
		{
			byte[] image = getData(file);
			
            Map data = MetaDataHandler.decode(image,"amr");
			
			System.out.println("data:"+data);
			
			assertEquals("testAMRFile_1",1,data.size());
		
			System.out.println("testing byte array from file(2):"+file);
			
			data = MetaDataHandler.decode(image);

			System.out.println("data:"+data);
			
			assertEquals("testAMRData_2",1,data.size());
		}
		catch(Exception e)
		{
			fail("testAMRData:"+file+" : "+e.getMessage());
		}
	}	
	
	/**
	 * Has no assertions. It fails only if reading the file or either decode call throws.
	 */
	public void testDodgeyWAV()
	{
		// The file is read into memory once, so both decode calls work on the same array.
		String file = dataHome+"/"+"TestWavMetaData.wav";

		try
		{
			byte[] image = getData(file);
			
            Map data = MetaDataHandler.decode(image,"wav");
			
			System.out.println("data:"+data);
			System.out.println("testing byte array from file(2):"+file);
			
			data = MetaDataHandler.decode(image);

			System.out.println("data:"+data);
		}
		catch(Exception e)
		{
			fail("testDodgeyWAV:"+file+" : "+e.getMessage());
		}

	}
	
	/**
	 * The array is sized from File.length() cast to int and filled by a single read call.
	 */
	private byte[] getData(String file) throws FileNotFoundException, IOException
	{
		// For a missing file, File.length() returns 0, and the FileInputStream constructor below
		// then throws FileNotFoundException. The calling test catches it and turns it into a
		// failure.
		File f = new File(file);
		
		int fSize = (int)f.length();
		
		// The array is sized to the file length before the stream is opened, so each byte read
		// goes straight into its final place.
		byte[] data = new byte[fSize];
		
		DataInputStream bis = new DataInputStream(new FileInputStream(file));

		bis.read(data);

		bis.close();
		
		return data;
	}	
	
	/**
	 * Builds named test instances. JUnit 3 runs the method whose name matches the string passed to
	 * the constructor.
	 */
	public static Test suite ( )
	{
		// These twelve instances are only created and never added to the suite. To make main run
		// one of them, pass it to suite.addTest.
		TestCase testImageData = new TestMetaDataHandler("testTIFData");
		TestCase testImageData2 = new TestMetaDataHandler("testPNGData");
		TestCase testImageData3 = new TestMetaDataHandler("testJPGData");

		TestCase testImageFile = new TestMetaDataHandler("testTIFFile");
		TestCase testImageFile2 = new TestMetaDataHandler("testPNGFile");
		TestCase testImageFile3 = new TestMetaDataHandler("testJPGFile");
		
		TestCase testSoundFile1 = new TestMetaDataHandler("testMP3File");
		TestCase testSoundFile2 = new TestMetaDataHandler("testWAVFile");
		TestCase testSoundFile3 = new TestMetaDataHandler("testAIFFFile");
		TestCase testSoundFile4 = new TestMetaDataHandler("testAUFile");
		TestCase testSoundFile5 = new TestMetaDataHandler("testAMRFile");
		
		TestCase testVideoFile1 = new TestMetaDataHandler("testMPGFile");
		
		TestCase test = new TestMetaDataHandler("testDodgeyWAV");		
		
		// Only testDodgeyWAV is added, so main runs just that one test.
		TestSuite suite = new TestSuite("mytests"); 
			suite.addTest(test); 
		
		return suite; 
	}
}
