/*
 * Checks that IntegerMap and LongMap return a null value for absent keys from get and remove
 * alike. That value is the constructor's value, or 0 for a LongMap made without one. Put on an
 * existing key replaces rather than adds.
 */
package orange.content.utils.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class PrimitiveMapsTest {

	@Test
	public void nullRepresentationStandsForMissingKeys() {
		IntegerMap ints = new IntegerMap(-1);
		assertEquals(-1, ints.get("a"));
		ints.put("a", 5);
		ints.put("a", 6);
		assertEquals(1, ints.size());
		assertEquals(6, ints.remove("a"));
		assertEquals(-1, ints.remove("a"));
		assertEquals(0, ints.size());

		LongMap longs = new LongMap();
		assertEquals(0L, longs.get("a"));
		longs.put("a", 1L << 40);
		longs.put("b", 2L);
		assertEquals(1L << 40, longs.remove("a"));
		assertEquals(1, longs.size());
		longs.clear();
		assertEquals(0L, longs.get("b"));
	}
}
