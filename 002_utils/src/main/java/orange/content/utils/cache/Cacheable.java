package orange.content.utils.cache;

/**
 * Implemented by objects desired to be added to the {@link CacheManager}.
 *
 */
public interface Cacheable {

	/**
	 * Obtains whether this object has expired.
	 * 
	 * @return boolean
	 */
	boolean hasExpired();

	/**
	 * Obtains an identifier used to store the object in the cache.
	 * 
	 * @return Object
	 */
	Object getIdentifier();
}
