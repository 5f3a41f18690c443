package orange.content.utils.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class allowing detection of file modifications.
 * 
 */
public class FileCache {

	private Map cache;
	
	public FileCache() {
		this.cache = new HashMap();
	}
	
	/**
	 * The first call for a path, or a call after a change, records the time and returns false. An
	 * unchanged file then returns true. A missing file records 0 and counts as cached on the next
	 * call.
	 */
	public synchronized boolean isCached(File file) {
		// Keyed by absolute path, so two relative paths to the same file share one entry.
		String path = file.getAbsolutePath();
		Long lastModified = new Long(file.lastModified());
		// If cache contains path and last modified time is latest then no reload
		if (cache.containsKey(path)) {
			Long cachedLastModified= (Long) cache.get(path);
			if (cachedLastModified.equals(lastModified)) {
				return true;
			} 
		}
		// Otherwise store path with the current timestamp
		cache.put(path, lastModified);
		return false;
	}
	
	public synchronized void cache(File file) {
		String path = file.getAbsolutePath();
		Long lastModified = new Long(file.lastModified());
		// Store path with the current timestamp
		cache.put(path, lastModified);
	}
	
	public synchronized void clear() {
		cache.clear();
	}
	
}
