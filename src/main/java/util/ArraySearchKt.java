/*
 * Holds shared empty arrays and binary searches over the sorted prefix of an int or long array.
 */
package util;

public abstract class ArraySearchKt {
   public static final int[] EMPTY_INTS;
   public static final Object[] EMPTY_OBJECTS;

   static {
      EMPTY_OBJECTS = new Object[0];
      EMPTY_INTS = new int[0];
   }

   // Returns the index of value, or the bitwise complement of its insertion point.
   public static final int binarySearch(int size, int value, int[] array) {
      int high = size - 1;

      int low;
      for(low = 0; low <= high; ) {
         // (low + high) >>> 1 treats the sum as unsigned, so the midpoint stays non-negative even
         // if the sum overflows int.
         int mid = low + high >>> 1;
         int midValue = array[mid];
         if (midValue < value) {
            low = mid + 1;
         } else {
            if (midValue <= value) {
               return mid;
            }

            high = mid - 1;
         }
      }

      // Example: searching for 6 in [2, 5, 9] with size 3 ends with low at 2 and returns ~2, which
      // is -3. With duplicates, any matching index may be returned.
      return ~low;
   }

   public static final int binarySearchLongs(long[] array, int size, long value) {
      int high = size - 1;

      int low;
      for(low = 0; low <= high; ) {
         int mid = low + high >>> 1;
         long midValue = array[mid];
         if (midValue < value) {
            low = mid + 1;
         } else {
            if (midValue <= value) {
               return mid;
            }

            high = mid - 1;
         }
      }

      return ~low;
   }
}
