/*
 * Computes a 32-bit hash of the first length bytes and returns it as a non-negative long; each
 * step is masked back to 32 bits with toUnsignedInt to imitate unsigned int arithmetic. Input is
 * taken in 16-byte stripes across four lanes, then in 4-byte words, then in single bytes, and ends
 * with a shift-and-multiply finish.
 */
package com.talsarix.talsaRixLib.utils;

// xxHash32-style hash that reads words big-endian
public class HashUtils {
    /**
     * All five constants are below 2^32, so masking leaves their values unchanged.
     */
    private static long PRIME1 = toUnsignedInt(2654435761l);
    private static long PRIME2 = toUnsignedInt(2246822519l);
    private static long PRIME3 = toUnsignedInt(3266489917l);
    private static long PRIME4 = toUnsignedInt(668265263l);
    private static long PRIME5 = toUnsignedInt(374761393l);

    /**
     * length must not exceed input.length, or a read goes out of bounds. Example for length 23:
     * limit is 7, one stripe covers bytes 0-15, the word loop takes bytes 16-19 and the byte loop
     * takes bytes 20-22.
     */
    public static long hash(byte[] input, int length, long seed) {
        long acc;
        int p = 0;

        if (length >= 4 * 4) {
            int limit = length - 4 * 4;
            long v1 = toUnsignedInt(seed + PRIME1 + PRIME2);
            long v2 = toUnsignedInt(seed + PRIME2);
            long v3 = toUnsignedInt(seed + 0);
            long v4 = toUnsignedInt(seed - PRIME1);

            do {
                long input_1 = readIntBE(input, p);
                p += 4;
                v1 += input_1 * PRIME2;
                v1 = toUnsignedInt(v1);
                // Since v1 is masked to 32 bits, this rotates it left by 13 within the low 32
                // bits; the bits pushed above bit 31 do no harm, because the low 32 bits of the
                // next product depend only on the low 32 bits of its factors, and the mask after
                // it drops them.
                v1 = (v1 << 13) | (v1 >> 19);
                v1 *= PRIME1;
                v1 = toUnsignedInt(v1);

                long input_2 = readIntBE(input, p);
                p += 4;
                v2 += input_2 * PRIME2;
                v2 = toUnsignedInt(v2);
                v2 = (v2 << 13) | (v2 >> 19);
                v2 *= PRIME1;
                v2 = toUnsignedInt(v2);

                long input_3 = readIntBE(input, p);
                p += 4;
                v3 += input_3 * PRIME2;
                v3 = toUnsignedInt(v3);
                v3 = (v3 << 13) | (v3 >> 19);
                v3 *= PRIME1;
                v3 = toUnsignedInt(v3);

                long input_4 = readIntBE(input, p);
                p += 4;
                v4 += input_4 * PRIME2;
                v4 = toUnsignedInt(v4);
                v4 = (v4 << 13) | (v4 >> 19);
                v4 *= PRIME1;
                v4 = toUnsignedInt(v4);
            } while (p <= limit);

            // The four rotated lanes may carry bits above bit 31; the mask that follows keeps only
            // the low 32 bits of their sum.
            acc = ((v1 << 1) | (v1 >> 31)) +
                    ((v2 << 7) | (v2 >> 25)) +
                    ((v3 << 12) | (v3 >> 20)) +
                    ((v4 << 18) | (v4 >> 14));
        } else {
            // Inputs shorter than 16 bytes skip the four lanes entirely.
            acc = seed + PRIME5;
        }

        acc = toUnsignedInt(acc);
        // Only the low 16 bits of length are added, so a length of 65540 adds 4.
        acc += toUnsignedShort(length);

        while (p <= length - 4) {
            long input_4 = readIntBE(input, p);
            p += 4;
            acc += input_4 * PRIME3;
            acc = toUnsignedInt(acc);
            acc = (acc << 17) | (acc >> 15);
            acc *= PRIME4;
            acc = toUnsignedInt(acc);
        }

        // trailing bytes are taken signed and the sum is rotated unmasked
        while (p < length) {
            acc += toUnsignedInt(input[p] * PRIME5);
            acc = (acc << 11) | (acc >> 21);
            acc *= PRIME1;
            acc = toUnsignedInt(acc);
            p++;
        }

        // These shifts and multiplies spread every input bit across the result; acc is masked
        // before the last xor, so the returned value stays below 2^32.
        acc ^= acc >> 15;
        acc *= PRIME2;
        acc = toUnsignedInt(acc);
        acc ^= acc >> 13;
        acc *= PRIME3;
        acc = toUnsignedInt(acc);
        acc ^= acc >> 16;

        return acc;
    }

    public static long toUnsignedLong(byte a) {
        return ((long) a & 0x0FFl);
    }

    public static long toUnsignedShort(int a) {
        return ((long) a & 0x0FFFFl);
    }

    public static long toUnsignedInt(long a) {
        return a & 0x0FFFFFFFFl;
    }

    /**
     * Each byte is masked to 0-255 before shifting, so 0x01 0x02 0x03 0xFF reads as 0x010203FF
     * rather than a negative value; pos is a local copy, so callers advance their own offset by 4.
     */
    public static long readIntBE(byte[] data, int pos) {
        return toUnsignedLong(data[pos++]) << 24 |
                toUnsignedLong(data[pos++]) << 16 |
                toUnsignedLong(data[pos++]) << 8 |
                toUnsignedLong(data[pos++]);
    }
}
