/*
 * Tests CacheManager lookups: an entry found by its identifier, an expired entry dropped when
 * looked up, and puts from many threads into the map all managers share.
 */
package orange.content.utils.cache;

import static org.junit.Assert.*;

import org.junit.Test;

public class CacheManagerTest {

	/**
	 * Cacheable whose expiry the test switches through the expired field; it starts unexpired.
	 */
	private static class Entry implements Cacheable {
		private String id;
		boolean expired;
		Entry(String id) { this.id = id; }
		public boolean hasExpired() { return expired; }
		public Object getIdentifier() { return id; }
	}

	@Test
	public void expiredEntryIsDroppedOnLookup() {
		CacheManager manager = new CacheManager("test");
		Entry entry = new Entry("cache-test-entry");
		manager.putObject(entry);
		assertSame(entry, manager.getObject("cache-test-entry"));
		// the map is shared by every manager
		assertSame(entry, new CacheManager("other").getObject("cache-test-entry"));

		entry.expired = true;
		assertNull(manager.getObject("cache-test-entry"));
		entry.expired = false;
		assertNull("removed, not just hidden", manager.getObject("cache-test-entry"));
		assertNull(manager.getObject("never-put"));
	}

	@Test
	public void concurrentPutsLoseNoEntry() throws Exception {
		// each thread puts through its own manager into the one shared map
		Thread[] threads = new Thread[8];
		// Eight threads each put 20000 entries whose identifiers carry the thread's prefix, so all
		// 160000 identifiers are distinct and any missing one means a put was lost.
		for (int t = 0; t != threads.length; t++) {
			final String prefix = "race-" + t + "-";
			threads[t] = new Thread() {
				public void run() {
					CacheManager manager = new CacheManager(prefix);
					for (int i = 0; i != 20000; i++)
						manager.putObject(new Entry(prefix + i));
				}
			};
			threads[t].start();
		}
		CacheManager check = new CacheManager("check");
		for (int t = 0; t != threads.length; t++) {
			// join waits for that thread's puts to finish before its entries are checked.
			threads[t].join();
			for (int i = 0; i != 20000; i++)
				assertNotNull(check.getObject("race-" + t + "-" + i));
		}
	}
}
