package codec;

import com.talsarix.talsaRixLib.utils.ArrayValidator;

public class ArrayUtils {

    public static void copyBytes(byte[] src, int srcPos,  byte dest[], int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    public static void copyChars( char[] src, int srcPos, char[] dest, int destPos, int len) {
        ArrayValidator.validate(dest);
        final int biLen = (int)Math.ceil(len/2.0);
        int bsp = (int)Math.ceil(srcPos/2.0);
        int dsp = (int)Math.ceil(destPos/2.0);
        for (int i = bsp; i < bsp + biLen; ++i) {
            dest[dsp + i] = src[i];
        }
    }

}
