package orange.content.utils.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**	
 * Diff finds differences between two files
 *
 */
public class Diff {
	
	/**
	 * Compares two files to see if they are different
	 */
	public static boolean diff(File fileOne, File fileTwo)
		throws IOException {
		
		// Returns true when the contents differ.
		InputStream inOne = new BufferedInputStream(new FileInputStream(fileOne));
		try {
			return diff(inOne, new BufferedInputStream(new FileInputStream(fileTwo)));
		} finally {
			inOne.close();
		}
	}

	/**
	 * Compares an input stream to see if it is different
	 * from a previous cached file
	 */
	public static boolean diff(File fileOne, InputStream inputStream)
		throws IOException {
		// The caller's stream is read to the first difference and then closed by this method.
		return diff(new BufferedInputStream(new FileInputStream(fileOne)),
					inputStream);
	}
	
	/**
	 * Compares a file and a file given by path to see if they are different
	 */
	public static boolean diff(File fileOne, String pathTwo)
		throws IOException {
		
		InputStream inOne = new BufferedInputStream(new FileInputStream(fileOne));
		try {
			return diff(inOne, new BufferedInputStream(new FileInputStream(pathTwo)));
		} finally {
			inOne.close();
		}
	}
	
	/**
	 * Compares two files by path to see if they are different
	 */
	public static boolean diff(String pathOne, String pathTwo)
		throws IOException {
		
		InputStream inOne = new BufferedInputStream(new FileInputStream(pathOne));
		try {
			return diff(inOne, new BufferedInputStream(new FileInputStream(pathTwo)));
		} finally {
			inOne.close();
		}
	}

	/**
	 * Compares an input stream to see if it is different
	 * from a previous cached file
	 */
	public static boolean diff(String pathOne, InputStream inputStream)
		throws IOException {
		return diff(new BufferedInputStream(new FileInputStream(pathOne)),
					inputStream);
	}
	
	/**
	 * Compares two streams byte by byte to see if they are different,
	 * closing both afterwards
	 */
	public static boolean diff(InputStream inOne, InputStream inTwo)
		throws IOException {
		// Reads one byte per call from each stream, so an unbuffered stream is read byte by byte.
		int			b1 		= 0;
		int			b2 		= 0;
		boolean		diff 	= false;
		try {
			do {
				b1 = inOne.read();
				b2 = inTwo.read();
				// read gives 0 to 255, or -1 at end, so a stream that ends early differs from a
				// longer one.
				diff = b1 == b2 ? false : true;
			} while (!diff && b1 >= 0);  // b1 -1 == b2 -1
		} finally {
			inOne.close();
			inTwo.close();
		}
		return diff;
	}
}
