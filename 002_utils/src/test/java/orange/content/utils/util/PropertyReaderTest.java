/*
 * Loads the .properties files of a temporary folder into system properties through PropertyReader,
 * then checks its typed getters and their error messages. Only files ending in .properties are
 * read, so c.txt's key stays absent.
 */
package orange.content.utils.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import orange.content.utils.exception.PropertyException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsFolderIntoSystemProperties() throws Exception {
		File folder = tmp.newFolder("conf");
		// The shared prt. prefix keeps these keys from clashing with other system properties.
		Files.write(new File(folder, "a.properties").toPath(), "prt.name=orange\nprt.flag=Yes\nprt.empty=\n".getBytes());
		Files.write(new File(folder, "b.properties").toPath(), "prt.count=12\nprt.hex=0x1F\n".getBytes());
		Files.write(new File(folder, "c.txt").toPath(), "prt.skipped=1\n".getBytes());
		PropertyReader.readFolder(folder.getPath());

		assertEquals("orange", PropertyReader.getProperty("prt.name"));
		// Yes counts as true, so the boolean check ignores case. Other text, such as orange, gives
		// false rather than an error.
		assertTrue(PropertyReader.getBooleanProperty("prt.flag"));
		assertFalse(PropertyReader.getBooleanProperty("prt.name"));
		assertEquals(12, PropertyReader.getIntProperty("prt.count"));
		assertFalse(PropertyReader.hasProperty("prt.skipped"));
		assertTrue(PropertyReader.hasProperty("prt.empty"));
		// An empty value exists but is not valid, and getIntProperty rejects it with the same
		// message as a missing key.
		assertFalse(PropertyReader.hasValidProperty("prt.empty"));
		assertRejected("prt.empty", "Missing or invalid [prt.empty] property");
		assertRejected("prt.none", "Missing or invalid [prt.none] property");
		// 0x1F is refused, so hex notation is not parsed as an integer.
		assertRejected("prt.hex", "Invalid integer specified in [prt.hex] property");
	}

	private static void assertRejected(String property, String message) {
		try {
			PropertyReader.getIntProperty(property);
			fail(property);
		} catch (PropertyException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
