/*
 * Static helpers for reading local files and URL bodies, none of which keep state, so calls may
 * come in any order. The config line reader logs failures and degrades to an empty or partial
 * result instead of throwing. The two loaders size a byte array from the length reported before
 * reading and fill it with readFully.
 */
package orange.content.utils.util;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;

import orange.content.utils.logger.Log;

public class FileUtils {

	/*
	 * Obtains the extension of a filename
	 */
	public static String getExtension(String name) {
		String ext = null;
		int i = name.lastIndexOf('.');
		// i > 0 rejects a name whose only dot is the first character, and i < length - 1 rejects a
		// trailing dot, so ".profile" and "a." give null while "Photo.JPG" gives "jpg"; a name
		// without any dot also gives null.
		if (i > 0 && i < name.length() - 1) {
			ext = name.substring(i + 1).toLowerCase();
		}
		return ext;
	}

	public static String[] readConfigTextFile(String filename) {
		ArrayList lines = new ArrayList();
		String bufLine = "";
		BufferedReader in = null;
		
		// Instantiate the file reader
		try {
			in = new BufferedReader(new FileReader(filename));
		} catch (FileNotFoundException e) {
			Log.global.debug(e);
			Log.global.error("FileNotFoundException in readFile() - Could not find: " + filename);
			return new String[0];
		}
		
		// Read in all the lines, skipping comments and blank lines
		try {
			while ((bufLine = in.readLine()) != null) {
				// The test runs on the untrimmed line, so only a "#" in the first column marks a
				// comment, and a line of spaces is kept as an empty string.
				if (bufLine.startsWith("#") || bufLine.length() == 0) {
					continue;
				}
				// Add line to the lines array list
				lines.add(bufLine.trim());
			}
		} catch (IOException e) {
			// On a read error the lines gathered so far are still returned.
			Log.global.debug(e);
			Log.global.error("IOException in readFile()");
		} finally {
			// Close the buffer
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		String[] linesArray = new String[lines.size()];
		return (String[]) lines.toArray(linesArray);
	}
	
	
	public static byte[] loadDataFromFile(File inFile) throws IOException, FileNotFoundException {
		DataInputStream inStream = null;
		byte[] data = null;
		if (!inFile.exists()) {
			throw new FileNotFoundException(inFile.toString());
		} else if (!inFile.canRead()) {
		   // An unreadable file logs an error and returns null rather than throwing.
		   data = null;
		   Log.global.error("loadImageDataFromFile: cannot read infile :" + inFile);
		} else {
		   try {
			   inStream = new DataInputStream(new FileInputStream(inFile));
			   // The array is sized from the file length at this moment; if the file then yields
			   // fewer bytes, readFully throws EOFException and null is returned.
			   data = new byte[(int) inFile.length()];
		  	   inStream.readFully(data);
		   } catch (EOFException ex) {
			   Log.global.error("Caught end of file exception while loading image data");         
			   Log.global.error(ex);
			   data = null;
		   } finally {
			   if (inStream != null) {
				   inStream.close();
			   }
		   }
		}
		return data;
	}

	
	public static byte[] loadDataFromURL(URLConnection con) throws IOException, FileNotFoundException {
		DataInputStream inStream = null;
		byte[] data = null;
		int length = con.getContentLength();
		// getContentLength gives -1 when the length is unknown, and that case, like an empty body,
		// is reported as FileNotFoundException.
		if (length <= 0) {
			throw new FileNotFoundException(con.getURL().toExternalForm());
		} else {
			data = new byte[length];
			inStream = new DataInputStream((con.getInputStream()));
			try {
				inStream.readFully(data);
			} finally {
				inStream.close();
			}
		}
		return data;		
	}


}
