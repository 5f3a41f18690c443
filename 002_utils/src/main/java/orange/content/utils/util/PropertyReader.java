package orange.content.utils.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Properties;

import orange.content.utils.exception.PropertyException;

/**
* PropertyReader reads and converts system properties and loads property files into them.
*/
public class PropertyReader
{
	/**
	* Private instantiation to enforce static usage.
	*/
	private PropertyReader() {}
	
	/**
	* Returns true if the provided String is returned by System.getProperty().
	* @param property Name of the property to retrieve.
	* @return true if the property has a value.
	*/
	public static boolean hasProperty(String property)
	{
		// A property whose literal value is "undef" is reported as absent, exactly like one that
		// is not set.
		String value = System.getProperty(property,"undef");
		if (value.equals("undef"))
		{
			return false;
		}
		return true;
	}

	/**
	* Returns true if the provided String is returned by System.getProperty() and is a non-empty value.
	* @param property Name of the property to retrieve.
	* @return true if the property has a non-empty value.
	*/
	public static boolean hasValidProperty(String property)
	{
		if (PropertyReader.hasProperty(property))
		{
			String propertyValue = System.getProperty(property);
			// Only null and "" fail this check; isEmpty does not trim, so a value of "  " counts
			// as valid.
			if (!StringUtil.isEmpty(propertyValue))
			{
				return true;
			}
		}
		return false;	 
	}

	/**
	* Returns system property if valid is available, otherwise throws PropertyException with generic error message.
	* @param property Name of the property to retrieve.
	* @return Property value.
	* @throws PropertyException if the requested property is undefined or empty.
	*/
	public static String getProperty(String property)
	throws PropertyException
	{
		if (!PropertyReader.hasValidProperty(property))
		{
			String message = new StringBuffer()
			.append("Missing or invalid [").append(property).append("] property")
			.toString();
			
			throw new PropertyException(message);
		}
		
		return System.getProperty(property);
	}
	
	/**
	* Method for reading string, convert and return boolean property. 
	* @param property Name of the property to convert.
	* @throws PropertyException if the requested property is undefined or empty.
	*/
	public static boolean getBooleanProperty(String property)
	throws PropertyException
	{
		if (!PropertyReader.hasValidProperty(property))
		{
			String message = new StringBuffer()
			.append("Missing or invalid boolean [").append(property).append("] property")
			.toString();
			
			throw new PropertyException(message);
		}
		
		String value = System.getProperty(property);
		// Matching ignores case. Any other non-empty value, such as "false", "no", "on" or "y",
		// returns false rather than throwing.
		if (value.equalsIgnoreCase("true") || 
			value.equalsIgnoreCase("t") || 
			value.equalsIgnoreCase("yes") || 
			value.equalsIgnoreCase("1"))
		{
			return true;			
		}
		return false;
	}
	
	/**
	* Returns property as int if valid is available, otherwise throws PropertyException with generic error message.
	* @param property Name of the property to retrieve.
	* @return Property value.
	* @throws PropertyException if the requested property is undefined, empty or contains letters.
	*/
	public static int getIntProperty(String property)
	throws PropertyException
	{
		String value = PropertyReader.getProperty(property);
		// Only letters are rejected here, so "0x1F" throws PropertyException. Text without letters
		// that parseInt cannot read, such as "1.5" or a value beyond the int range, throws
		// NumberFormatException instead.
		if (!StringUtil.containsLetter(value))
		{
			return Integer.parseInt(value);
		}
		throw new PropertyException(new StringBuffer()
		.append("Invalid integer specified in [").append(property).append("] property").toString());
	}

	/**
	* Returns property as Integer if valid is available, otherwise throws PropertyException with generic error message.
	* @param property Name of the property to retrieve.
	* @return Property value.
	* @throws PropertyException if the requested property is undefined, empty or contains letters.
	*/
	public static Integer getIntegerProperty(String property)
	throws PropertyException
	{
		int value = PropertyReader.getIntProperty(property);
		// Adds nothing beyond getIntProperty, so the same exceptions apply.
		return new Integer(value);
	}
	
	//property file handling
	
	public static void readFile(String filename)
	throws FileNotFoundException, IOException
	{
		// A relative name resolves against the working directory.
		readFile(new File(filename));
	}
	
	public static void readFile(File filename)
	throws FileNotFoundException, IOException
	{
		BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(filename));
		try {
			// Loads into the live system property set. Keys in the file override existing system
			// properties and are seen by every later getProperty call.
			Properties properties = System.getProperties();
			properties.load(inputStream);
			System.setProperties(properties);
		} finally {
			inputStream.close();
		}
	}

	public static void readFolder(String folder)
	throws FileNotFoundException, IOException
	{
		readFolder(new File(folder),".properties");
	}

	public static void readFolder(File folder)
	throws FileNotFoundException, IOException
	{
		readFolder(folder,".properties");
	}
	
	public static void readFolder(String folder, String filter)
	throws FileNotFoundException, IOException
	{
		readFolder(new File(folder),filter);
	}

	public static void readFolder(File folder, final String filter)
	throws FileNotFoundException, IOException
	{
		// Matching is a case-sensitive suffix test, so with the default ".properties" a file named
		// "a.PROPERTIES" is skipped.
		String[] propertyFiles = folder.list(
								new FilenameFilter()
								{
									public boolean accept(File dir, String name)
									{
										return name.endsWith(filter);
									}
								}
										);
		if (propertyFiles == null)
		{
			throw new FileNotFoundException(folder.toString());
		}
		String path = folder.getAbsolutePath() + File.separator; 
		// Files are read in the order list() returns them; when two files define the same key, the
		// one read last wins.
		for (int i = 0; i != propertyFiles.length; i++)
		{
			readFile(path + propertyFiles[i]);
		}
	}

	//property file handling with a separate property object
	
	public static void readFile(String filename, Properties properties)
	throws FileNotFoundException, IOException
	{
		readFile(new File(filename), properties);
	}
	
	/**
	 * Unlike readFile(File), this fills only the given Properties and leaves system properties
	 * alone. Keys already in it are overwritten.
	 */
	public static void readFile(File filename, Properties properties)
	throws FileNotFoundException, IOException
	{
		BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(filename));
		try {
			properties.load(inputStream);
		} finally {
			inputStream.close();
		}
	}
}
