/*
 * Checks that FileCache tracks files by last-modified time. isCached answers false the first time
 * and records the file, and true while the time stays the same. It answers false after clear() or
 * after any change, even to an earlier time. Caching a file before it exists does not make it
 * count as cached once created.
 */
package orange.content.utils.util;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCacheTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void reportsUnchangedFilesAsCached() throws Exception {
		File file = tmp.newFile("cached");
		FileCache cache = new FileCache();
		assertFalse(cache.isCached(file));
		assertTrue(cache.isCached(file));
		assertTrue(file.setLastModified(file.lastModified() - 10000));
		assertFalse("changed", cache.isCached(file));
		assertTrue(cache.isCached(file));
		cache.clear();
		assertFalse(cache.isCached(file));

		File other = new File(tmp.getRoot(), "later");
		cache.cache(other);
		assertFalse("missing until made", cache.isCached(tmp.newFile("later")));
	}
}
