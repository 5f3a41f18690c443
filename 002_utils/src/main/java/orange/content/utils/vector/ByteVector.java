/*
 * Collects bytes added one at a time into a backing array that grows when full, and returns a copy
 * trimmed to the bytes actually added. Arrays already returned by getArray are not changed by
 * later calls to add.
 */
package orange.content.utils.vector;

import orange.content.utils.logger.Log;

public final class ByteVector 
{
  private int index = 0;
  private byte[] array;

  public ByteVector()
  {
    this(100);
  }

  public ByteVector(int capacity)
  {
  	Log.global.debug("Creating ByteVector with initial capacity: " + capacity);
    array = new byte[capacity];
  }

  public void add(byte value)
  {
    int size = array.length;

    if (index >= size)
    {
      // grow by at least one element so an empty vector can still be extended
      int growth = Math.max(1, (size * 110) / 100);

      // With 100 slots full, growth is 110, so the new array holds 210 and the old contents are
      // copied to its front.
      byte[] tempArray = new byte[size + growth];
      System.arraycopy(array, 0, tempArray, 0, size);
      array = tempArray;
      
      Log.global.debug("Extended ByteVector capacity to: " + array.length);
    }

    array[index] = value;
    index++;
  }

  public byte[] getArray()
  {
    byte[] tempArray = new byte[index];
    System.arraycopy(array, 0, tempArray, 0, index);
    return tempArray;
  }
}
