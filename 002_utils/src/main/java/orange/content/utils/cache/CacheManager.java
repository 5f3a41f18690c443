package orange.content.utils.cache;

import java.util.HashMap;
import java.util.Map;

import orange.content.utils.logger.Log;

/**
	 *	Manages the caching and retrieval of {@link Cacheable} objects.
 *
 */
public class CacheManager {

	private String name = "";
	
	/**
	 * Static: every CacheManager shares this one map regardless of name, so identifiers must be
	 * unique across all of them.
	 */
	private static Map cache = new HashMap();	

	/**
	 *	Constructor.
	 */
	public CacheManager(String name) {
		this.name = name;
		Log.global.info(name+": initialised");
	}

	public void putObject(Cacheable cacheableObject) {
		Log.global.info(name+": putting object: "+cacheableObject.getIdentifier());
		// An object with an existing identifier replaces the earlier one.
		synchronized(cache) {
			cache.put(cacheableObject.getIdentifier(), cacheableObject);
		}
	}

	public Cacheable getObject(Object identifier) {

		// Locks the shared map, not this manager, as every manager uses it.
		synchronized(cache) {
			Cacheable cacheableObject = (Cacheable)cache.get(identifier);

			if(cacheableObject != null) {
				// Expired objects are removed only here, when looked up.
				if(cacheableObject.hasExpired()) {
					Log.global.info(name+": removing expired object: "+identifier.toString());
					cache.remove(identifier);
					return null;
				} else {
					return cacheableObject;
				}
			} else {
				return null;
			}
		}

	}

}
