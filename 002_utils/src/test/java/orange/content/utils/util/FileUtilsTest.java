/*
 * Checks FileUtils' extension, config-line and data-loading helpers against files in a temporary
 * folder.
 */
package orange.content.utils.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void extensions() {
		// The extension is taken after the last dot and lower-cased. A name with no dot, only a
		// leading dot or a trailing dot gives null.
		assertEquals("gz", FileUtils.getExtension("a.TAR.GZ"));
		assertNull(FileUtils.getExtension(".profile"));
		assertNull(FileUtils.getExtension("name."));
		assertNull(FileUtils.getExtension("name"));
	}

	@Test
	public void readsConfigLinesAndData() throws Exception {
		File file = tmp.newFile("config.txt");
		// Lines starting with # and blank lines are dropped and the rest are trimmed. A # after
		// leading spaces still counts as content, as "# kept" shows, and a missing file gives an
		// empty array rather than an error.
		Files.write(file.toPath(), "# comment\n\n one \n  # kept\ntwo\n".getBytes());
		assertArrayEquals(new String[] {"one", "# kept", "two"}, FileUtils.readConfigTextFile(file.getPath()));
		assertEquals(0, FileUtils.readConfigTextFile(new File(tmp.getRoot(), "none").getPath()).length);

		assertArrayEquals(Files.readAllBytes(file.toPath()), FileUtils.loadDataFromFile(file));
		assertEquals(file.length(), FileUtils.loadDataFromURL(file.toURI().toURL().openConnection()).length);
		try {
			FileUtils.loadDataFromFile(new File(tmp.getRoot(), "none"));
			fail();
		} catch (FileNotFoundException e) {
			// expected
		}
		// An empty file read through a URL connection is reported as FileNotFoundException, the
		// same as a missing file.
		try {
			FileUtils.loadDataFromURL(tmp.newFile("empty").toURI().toURL().openConnection());
			fail();
		} catch (FileNotFoundException e) {
			// expected
		}
	}
}
