/*
 * Thin wrappers over System.arraycopy for byte and char arrays. The char variant first passes the
 * destination to ArrayValidator.validate.
 */
package codec;

import com.talsarix.talsaRixLib.utils.ArrayValidator;

public class ArrayUtils {

    public static void copyBytes(byte[] src, int srcPos,  byte dest[], int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    public static void copyChars( char[] src, int srcPos, char[] dest, int destPos, int len) {
        ArrayValidator.validate(dest);
        System.arraycopy(src, srcPos, dest, destPos, len);
    }

}
