/*
 * Accumulates ints added singly in a backing array that is enlarged when full. getArray returns a
 * new array holding only the values added so far, so changing it does not touch the vector.
 */
package orange.content.utils.vector;

import orange.content.utils.logger.Log;

public final class IntVector 
{
  private int index = 0;
  private int[] array;

  public IntVector()
  {
    this(100);
  }

  public IntVector(int capacity)
  {
  	Log.global.debug("Creating IntVector with initial capacity: " + capacity);
    array = new int[capacity];
  }

  public void add(int value)
  {
    int size = array.length;

    if (index >= size)
    {
      // grow by at least one element so an empty vector can still be extended
      int growth = Math.max(1, (size * 110) / 100);

      // When 100 slots are used, growth is 100 * 110 / 100 = 110, so the new array has 210 slots
      // and all 100 old values are copied over.
      int[] tempArray = new int[size + growth];
      System.arraycopy(array, 0, tempArray, 0, size);
      array = tempArray;
      
      Log.global.debug("Extended IntVector capacity to: " + array.length);
    }

    array[index] = value;
    index++;
  }

  public int[] getArray()
  {
    int[] tempArray = new int[index];
    System.arraycopy(array, 0, tempArray, 0, index);
    return tempArray;
  }
}
