/*
 * Adds 250 values to each primitive vector, starting from capacities 0, 1, 2 and the default, and
 * checks that each grows to hold exactly the added values. IntVector's getArray hands out a copy.
 */
package orange.content.utils.vector;

import static org.junit.Assert.*;

import org.junit.Test;

public class VectorsTest {

	@Test
	public void growPastCapacityAndReturnAddedValues() {
		IntVector ints = new IntVector(0);
		LongVector longs = new LongVector(1);
		FloatVector floats = new FloatVector(2);
		ByteVector bytes = new ByteVector();
		for (int i = 0; i < 250; i++) {
			ints.add(i);
			longs.add(i * 10L);
			floats.add(i / 2f);
			bytes.add((byte) i);
		}
		int[] array = ints.getArray();
		assertEquals(250, array.length);
		assertEquals(249, array[249]);
		array[0] = 7;
		assertEquals("a copy", 0, ints.getArray()[0]);
		assertEquals(2490L, longs.getArray()[249]);
		assertEquals(124.5f, floats.getArray()[249], 0f);
		// (byte) 249 wraps to -7, matching the same cast in the loop.
		assertEquals((byte) 249, bytes.getArray()[249]);
		assertEquals(250, bytes.getArray().length);
	}
}
