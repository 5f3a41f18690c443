package orange.content.utils.cache;

import static org.junit.Assert.*;

import org.junit.Test;

public class CacheManagerTest {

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
}
