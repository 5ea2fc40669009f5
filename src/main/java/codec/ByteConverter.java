/*
 * Converts an int to four big-endian bytes and back; for example, 258 becomes 0, 0, 1, 2.
 */
package codec;

/**
 * An int as four big-endian bytes and back.
 */
public class ByteConverter {
    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int fromBytes(byte[] data, int offset) {
        // Masking each byte with 0xff stops a negative byte's sign from filling the higher bits.
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16
                | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
    }
}
