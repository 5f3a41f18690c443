/*
 * Starts a FileChangeWatcher built with 20 on a temporary file. Its Observer must hear nothing
 * while the file is untouched, then exactly one update once the file's time moves five seconds
 * later.
 */
package orange.content.utils.util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileChangeWatcherTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void notifiesObserversOfNewerTimestamp() throws Exception {
		File file = tmp.newFile("watched");
		final int[] changes = new int[1];
		FileChangeWatcher watcher = new FileChangeWatcher(file, 20);
		watcher.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				synchronized (changes) { changes[0]++; changes.notify(); }
			}
		});
		watcher.start();
		try {
			Thread.sleep(100);
			assertEquals(0, changes[0]);
			file.setLastModified(file.lastModified() + 5000);
			// Checking and waiting under the observer's lock means an update can't slip between
			// the check and the wait. The 5000 ms limit keeps a missing update from hanging the
			// run.
			synchronized (changes) {
				if (changes[0] == 0)
					changes.wait(5000);
			}
			assertEquals(1, changes[0]);
		} finally {
			watcher.stop();
		}
	}
}
