/*
 * Tests FileLock on files in a JUnit temporary folder: taking, refusing, reading back and
 * releasing a lock, and rejecting lock files whose content readLock cannot parse.
 */
package orange.content.utils.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileLockTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void lockIsHeldReadBackAndReleased() throws Exception {
		File file = new File(folder.getRoot(), "run.lock");
		FileLock lock = new FileLock(file);
		assertTrue(lock.createLock());
		// A second FileLock on the same file cannot take it while the first holds it, even with
		// the two-argument form.
		assertFalse(new FileLock(file).createLock(2, 10));
		LockOwner owner = lock.readLock();
		assertEquals(System.getProperty("user.name").toLowerCase(), owner.getUsername());
		BufferedReader reader = new BufferedReader(new FileReader(file));
		// The lock file's first line is the owner as its toString writes it.
		assertEquals(reader.readLine(), owner.toString());
		reader.close();
		assertTrue(lock.releaseLock());
		assertFalse(file.exists());
		// Release deletes the file, so a fresh lock succeeds.
		assertTrue(new FileLock(file).createLock(1));
	}

	@Test
	public void malformedLockFileIsRejected() throws Exception {
		File file = folder.newFile("bad.lock");
		FileLock lock = new FileLock(file);
		// Neither an empty file nor this single line is read as an owner; each must raise
		// IOException.
		String[] contents = {"", "nobody:HOST\n"};
		for (int i = 0; i != contents.length; i++) {
			FileWriter writer = new FileWriter(file);
			writer.write(contents[i]);
			writer.close();
			try {
				lock.readLock();
				fail("read lock from: " + contents[i]);
			} catch (IOException e) {
			}
		}
	}
}
