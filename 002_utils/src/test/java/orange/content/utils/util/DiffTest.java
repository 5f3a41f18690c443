/*
 * Checks that Diff.diff compares a file against another file or a stream, given as File or path.
 * Equal bytes give false, and a changed last byte, a shorter stream and a longer stream each give
 * true.
 */
package orange.content.utils.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiffTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void comparesContents() throws Exception {
		File one = tmp.newFile("one");
		File two = tmp.newFile("two");
		Files.write(one.toPath(), "abc".getBytes());
		Files.write(two.toPath(), "abc".getBytes());
		assertFalse(Diff.diff(one, two));
		assertTrue(Diff.diff(one, new ByteArrayInputStream("abd".getBytes())));
		assertTrue("shorter", Diff.diff(one.getPath(), new ByteArrayInputStream("ab".getBytes())));
		assertTrue("longer", Diff.diff(one, new ByteArrayInputStream("abcd".getBytes())));
		assertFalse(Diff.diff(one.getPath(), two.getPath()));
	}
}
