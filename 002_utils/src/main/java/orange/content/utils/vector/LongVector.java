/*
 * Appends longs to a backing array that grows on demand, and returns a copy cut to the number of
 * values added. Each add writes at index, enlarging the array first when index has reached its
 * length.
 */
package orange.content.utils.vector;

import orange.content.utils.logger.Log;

public final class LongVector 
{
  private int index = 0;
  private long[] array;

  public LongVector()
  {
    this(100);
  }

  public LongVector(int capacity)
  {
  	Log.global.debug("Creating LongVector with initial capacity: " + capacity);
    array = new long[capacity];
  }

  public void add(long value)
  {
    int size = array.length;

    if (index >= size)
    {
      // grow by at least one element so an empty vector can still be extended
      int growth = Math.max(1, (size * 110) / 100);

      // At a capacity of 100, growth is 110 and the new array holds 210; old values are copied
      // unchanged into the front of it.
      long[] tempArray = new long[size + growth];
      System.arraycopy(array, 0, tempArray, 0, size);
      array = tempArray;
      
      Log.global.debug("Extended LongVector capacity to: " + array.length);
    }

    array[index] = value;
    index++;
  }

  public long[] getArray()
  {
    long[] tempArray = new long[index];
    System.arraycopy(array, 0, tempArray, 0, index);
    return tempArray;
  }
}
