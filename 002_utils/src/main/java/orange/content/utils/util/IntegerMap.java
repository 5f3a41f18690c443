package orange.content.utils.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Behaves like java.util.Map, but stores integer values. 'Null' handling is done using a configuable integer value
 * which defaults to 0.
 */
public class IntegerMap {

    /**
     * Values are held as one-element arrays, so put on an existing key changes the value in place
     * without a new map entry.
     */
    private Map  map = new HashMap();
    private int  nullRepresentation;
    
    /**
     * Creates instance of class using 0 as underlying representation of 'null'          
     */
    public IntegerMap() {
        this(0);
    }
    
    /**
     * Creates instance of class.
     * @param nullRepresentation Integer value that should be interpreted as 'null'
     */
    public IntegerMap(int nullRepresentation) {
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
    public int get(Object key) {
        int[] value = (int[]) map.get(key);
        // An absent key and a stored nullRepresentation both give the same result. With the
        // default, put(k, 0) and a missing key both read 0.
        return value == null ? nullRepresentation : value[0];
    }
    
    /**
     * Sets the value to which the specified key is mapped to.
     * @param key
     * @param newValue
     */
    public void put(Object key, int newValue) {
        // Reuses the existing array when present, so the map only grows on new keys.
        int[] value = (int[]) map.get(key);
        if (value == null) {
            value = new int[1];
            map.put(key, value);
        }
        value[0] = newValue;
    }
    
    /**
     * Removes the value to which the key is mapped to.
     * @param key
     * @return The previous value or {@link #nullRepresentation} if no Mapping existed.
     */
    public int remove(Object key) {
        // Also returns nullRepresentation when that was the stored value.
        int previous = get(key);
        map.remove(key);
        return previous;
    }
}
