package orange.content.utils.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Behaves like java.util.Map, but stores long values. 'Null' handling is done using a configuable long value
 * which defaults to 0.
 */
public class LongMap {

    /**
     * Values are held as one-element arrays, so put on an existing key changes the value in place
     * without a new map entry.
     */
    private Map  map = new HashMap();
    private long nullRepresentation;
    
    /**
     * Creates instance of class using 0 as underlying representation of 'null'          
     */
    public LongMap() {
        this(0L);
    }
    
    /**
     * Creates instance of class.
     * @param nullRepresentation Long value that should be interpreted as 'null'
     */
    public LongMap(long nullRepresentation) {
        this.nullRepresentation = nullRepresentation;
    }
    
    /**
     * Removes all content from the map.
     * Does not reinitialise map object. It can still be safely reused.
     */
    public void clear() {
        map.clear();
    }
    
    /**
     * @return Number of elements in map 
     */
    public int size() {
        return map.size();
    }
    
    /**
     * Gets the value to which the specified key is mapped to.
     * @param key
     * @return Mapped value or {@link #nullRepresentation} if none exists. 
     */
    public long get(Object key) {
        long[] value = (long[]) map.get(key);
        // An absent key and a stored nullRepresentation both give the same result. With the
        // default, put(k, 0L) and a missing key both read 0.
        return value == null ? nullRepresentation : value[0];
    }
    
    /**
     * Sets the value to which the specified key is mapped to.
     * @param key
     * @param newValue
     */
    public void put(Object key, long newValue) {
        // Reuses the existing array when present, so the map only grows on new keys.
        long[] value = (long[]) map.get(key);
        if (value == null) {
            value = new long[1];
            map.put(key, value);
        }
        value[0] = newValue;
    }
    
    /**
     * Removes the value to which the key is mapped to.
     * @param key
     * @return The previous value or {@link #nullRepresentation} if no Mapping existed.
     */
    public long remove(Object key) {
        // Also returns nullRepresentation when that was the stored value.
        long previous = get(key);
        map.remove(key);
        return previous;
    }
}
