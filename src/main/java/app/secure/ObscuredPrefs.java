package app.secure;

import android.text.TextUtils;

import codec.ArrayUtils;
import codec.ByteConverter;
import app.encoding.Base64;
import app.ads.core.util.Logger;
import com.talsarix.talsaRixLib.utils.CharCodec;
import com.talsarix.talsaRixLib.utils.HashUtils;
import com.talsarix.talsaRixLib.utils.StringBytes;

/**
 * SharedPreferences wrapper that stores keys and values in obscured form,
 * with a checksum to detect corrupted entries.
 */
public class ObscuredPrefs {

    private enum ValueType {
        Unknown(0),
        Int(5),
        UInt(10),
        String(15),
        Float(20),
        Double(25),
        Decimal(27),
        Long(30),
        ULong(32),
        Bool(35),
        ByteArray(40),
        Vector2(45),
        Vector3(50),
        Quaternion(55),
        Color(60),
        Rect(65);

        private int typeCode;

        ValueType(int typeCode) {
            this.typeCode = typeCode;
        }
    }

    private static final String tag = "ObscuredPrefs";

    public enum ObscureMode {
        None(0),

        Soft(1),

        Strict(2);

        private int level;

        private ObscureMode(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public static ObscureMode fromLevel(int level) {

            for (ObscureMode o : ObscureMode.values()) {
                if (o.getLevel() == level) {
                    return o;
                }
            }

            return null;
        }
    }

    /**
     * Current Obscure level. By default the current level is None.
     */
    public static ObscureMode mode = ObscureMode.None;

    // Written as an extra 4 byte block into encrypted entries when mode is not None.
    private static long lastChecksum = 0;
    private static String lastEncryptedString = null;

    private static char[] cipherKey = null;
    /**
     * This is the prefs key under which the generated cipher key is kept. Changing it makes every
     * existing entry undecryptable.
     */
    private static String storageKey = "9978e9f39c218d674463dab9dc728bd6";
    /**
     * This marker doubles as the "absent" default. A stored value equal to it is read as missing.
     */
    private static String notFoundMarker = "{not_found}";

    /**
     * The stored name is the key XORed with the seed key, so the same key always maps to the same
     * name.
     */
    private static String hashKeyName(String text) {
        char[] c = text.toCharArray();
        char[] code = XorCipher.xor(c, getSeedKey());
        return CharCodec.decode(code);
    }

    public static <T> T getValue(String key, String hashedKey, T defaultValue) {
        return decryptValue(key, hashedKey, defaultValue, null);
    }

    public static <T> T decryptValue(String key, String hashedKey, T defaultValue, String encryptedText) {

        if (null == encryptedText) {
            encryptedText = readStoredValue(key, hashedKey);
        }

        // Throws NullPointerException if encryptedText is null. readStoredValue never returns
        // null.
        if (encryptedText.equals(notFoundMarker)) {
            return defaultValue;
        } else {
            // data should be valid
            byte[] decrypted = decrypt(key, encryptedText);

            if (null == decrypted) {
                return defaultValue;
            } else {

                // defaultValue must be non-null. Only Integer and String are decoded. Any other
                // type returns null, not the default.
                Class<?> c = defaultValue.getClass();
                Object result = null;

                if (c == Integer.class) {
                    try {
                        result = ByteConverter.fromBytes(decrypted, 0);
                    } catch (Exception ce) {
                        ce.printStackTrace();
                    }
                } else if (c == String.class) {
                    result = StringBytes.decodeString(decrypted, 0, decrypted.length);
                }

                return (T) result;
            }
        }


    }

    /**
     * Returns the value corresponding to key in the preference file if it exists.
     * If it doesn't exist, it will return the default value which is passed as second argument.
     * A value stored unobscured under the plain key is moved to the obscured form.
     */
    public static String getString(String key, String defaultValue) {

        String hashedKey = hashKeyName(key);
        // Migration happens only when the hashed entry is missing and the plain key exists.
        // Otherwise the obscured entry is read, or the default returned.
        if (PrefsStore.hasKey(hashedKey) || !PrefsStore.hasKey(key)) {
            return getValue(key, hashedKey, defaultValue);
        } else {
            // Writes the obscured copy before removing the plain key, so a failure between the two
            // still leaves the value readable.
            String value = PrefsStore.getString(key, defaultValue);
            setString(key, value);
            PrefsStore.remove(key);

            return value;
        }
    }

    public static void setString(String key, String value) {

        if (key == null) {
            throw new IllegalArgumentException("key");
        }

        // Null is stored as "", so reading it back returns "" rather than the default.
        if (null == value) {
            value = "";
        }

        String hashedKey = hashKeyName(key);
        String encryptedValue = encryptValue(key, value);
        PrefsStore.putString(hashedKey, encryptedValue);

    }

    private static String readStoredValue(String anyKey, String keyHash) {

        // read whats stored
        String encryptedValue = PrefsStore.getString(keyHash, notFoundMarker);

        // no obscured data found, but there is data stored under the plain key
        if (encryptedValue.equals(notFoundMarker) &&
                PrefsStore.hasKey(anyKey)) {
            Logger.warn(tag, "Are you trying to read regular PlayerPrefs data using ObscuredPrefs (key = " + anyKey + ")?");
        }

        return encryptedValue;
    }

    private static char[] getSeedKey() {
        return getKey(null);
    }

    // Loads or creates the stored cipher key and appends the given uid to it, if any.
    private static char[] getKey(String uid) {

        if (null == cipherKey) {
            String key = PrefsStore.getString(storageKey, null);
            // The first use generates and persists the key. Later runs and processes reuse the
            // stored copy.
            if (null == key || TextUtils.isEmpty(key)) {

                cipherKey = XorCipher.getKeyMaterial();
                key = CharCodec.decode(cipherKey);
                PrefsStore.putString(storageKey, key);

            } else {
                cipherKey = CharCodec.encode(key);
            }
        }

        if (null == uid || TextUtils.isEmpty(uid)) {
            return cipherKey;
        } else {
            char[] uc = uid.toCharArray();
            // The combined array holds the key, then the uid right after it.
            char[] comb = new char[cipherKey.length + uc.length];
            ArrayUtils.copyChars(cipherKey, 0, comb, 0, cipherKey.length);
            ArrayUtils.copyChars(uc, 0, comb, cipherKey.length, uc.length);
            return comb;
        }
    }

    /**
     * Encrypts an Integer or String prefs entry value; other types are stored as empty Unknown data.
     */
    public static String encryptValue(String key, Object valueParam) {

        ValueType vt = ValueType.Unknown;
        byte[] b = new byte[0];

        if (valueParam instanceof Integer) {
            vt = ValueType.Int;
            b = ByteConverter.toBytes((int) valueParam);
        } else if (valueParam instanceof String) {

            vt = ValueType.String;
            b = StringBytes.encodeString((String) valueParam);
        }

        return encryptBytes(key, b, vt);
    }

    /**
     * This method will decrypt data corresponding to the provided key, if it was previously saved using encryptBytes.
     * Returns null for corrupted data.
     */
    private static byte[] decrypt(String key, String encrypted) {
        byte[] data;

        try {
            data = Base64.decode(encrypted);
        } catch (Exception ex) {
            onCorrupt();
            return null;
        }

        // Data shorter than the 7 trailing bytes is corrupt.
        if (data.length < 7) {
            onCorrupt();
            return null;

        } else {
            // format version byte
            if (data[data.length - 6] != 0x01 &&
                    data[data.length - 6] != 0x02) {
                onCorrupt();
                return null;

            } else {

                // Layout from the end: [-7] type, [-6] version, [-5] mode, [-4..-1] checksum. This
                // is preceded by an optional 4-byte block when the mode is not None.
                ObscureMode dataMode = ObscureMode.fromLevel(data[data.length - 5]);
                byte[] checksumData = new byte[4];
                ArrayUtils.copyBytes(data, data.length - 4, checksumData, 0, 4);

                long checksum = ((long) checksumData[0] & 0xff) << 24L |
                        ((long) checksumData[1] & 0xff) << 16L |
                        ((long) checksumData[2] & 0xff) << 8L |
                        (long) checksumData[3] & 0xff;

                byte[] lastChecksumData;
                long plainSize;

                // Reading follows the mode stored in the entry, not the current mode, so entries
                // written under different modes stay readable.
                if (dataMode != ObscureMode.None) {
                    // The payload size is the total minus the 11 bytes encryptBytes adds: the
                    // extra 4-byte block, type, version, mode and the 4-byte checksum.
                    plainSize = data.length - 4 - 1 - 1 - 1 - 4;

                    if (mode != ObscureMode.None) {

                        lastChecksumData = new byte[4];
                        ArrayUtils.copyBytes(data, (int) plainSize, lastChecksumData, 0, 4);

                        long lastChecksum = (long) lastChecksumData[0] << 24L |
                                (long) lastChecksumData[1] << 16L |
                                (long) lastChecksumData[2] << 8L |
                                (long) lastChecksumData[3];
                    }

                } else {
                    plainSize = data.length - 4 - 1 - 1 - 1;
                }

                byte[] bytes = new byte[(int) plainSize];

                ArrayUtils.copyBytes(data, 0, bytes, 0, (int) plainSize);

                char[] k = getKey(key);
                bytes = xorWithKey(bytes, (int) plainSize, k);

                // The checksum covers the plain bytes after the XOR is undone, so a wrong key
                // shows up as corruption.
                long newChecksum = HashUtils.hash(bytes, (int) plainSize, 0);

                if (newChecksum != checksum) {
                    onCorrupt();
                    return null;
                } else {
                    return bytes;
                }
            }
        }
    }

    /**
     * Encrypts the given bytes with the key and returns them in Base64 together with
     * the value type, format version, mode and a checksum of the plain bytes.
     */
    public static String encryptBytes(String key, byte[] bytesParam, ValueType valueTypeParam) {

        byte[] bytes = bytesParam;
        int length = bytes.length;
        char[] keys = getKey(key);
        bytes = xorWithKey(bytes, length, keys);
        // The hash is taken on the unencrypted input, matching decrypt's check after un-XORing.
        long checksum = HashUtils.hash(bytesParam, length, 0);

        byte[] dChecksum = new byte[4];
        dChecksum[0] = (byte) (checksum >> 24 & 0xFF);
        dChecksum[1] = (byte) (checksum >> 16 & 0xFF);
        dChecksum[2] = (byte) (checksum >> 8 & 0xFF);
        dChecksum[3] = (byte) (checksum & 0xFF);

        byte[] data = null;
        byte[] lastChecksumBytes = null;

        int size;

        if (mode != ObscureMode.None) {

            long lastChecksumValue = lastChecksum;

            // For example, a 4-byte int in a non-None mode gives 4 + 3 + 4 + 4 = 15 bytes before
            // Base64.
            size = length + 1 + 1 + 1 + 4 + 4;
            lastChecksumBytes = new byte[4];
            lastChecksumBytes[0] = (byte) (lastChecksumValue >> 24 & 0xFF);
            lastChecksumBytes[1] = (byte) (lastChecksumValue >> 16 & 0xFF);
            lastChecksumBytes[2] = (byte) (lastChecksumValue >> 8 & 0xFF);
            lastChecksumBytes[3] = (byte) (lastChecksumValue & 0xFF);

        } else {
            size = length + 1 + 1 + 1 + 4;
        }

        data = new byte[size];

        ArrayUtils.copyBytes(bytes, 0, data, 0, length);

        if (lastChecksumBytes != null) {
            ArrayUtils.copyBytes(lastChecksumBytes, 0, data, length, 4);
        }

        // ValueType identifier
        data[data.length - 7] = (byte) valueTypeParam.typeCode;
        // Crypt obscure method version
        data[data.length - 6] = 0x01;
        // crypt mode/level currently set
        data[data.length - 5] = (byte) mode.getLevel();
        // data's hash code

        ArrayUtils.copyBytes(dChecksum, 0, data, data.length - 4, 4);

        return Base64.encode(data);
    }


    // This effectively Xors data with a (repeating) encryptionKey
    private static byte[] xorWithKey(byte[] data, int length, char[] encryptionKey) {
        int keyLen = encryptionKey.length;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            // The key repeats every keyLen bytes. An empty key would divide by zero here.
            result[i] = (byte) (data[i] ^ encryptionKey[i % keyLen]);
        }

        return result;
    }

    private static void onCorrupt() {
    }
}
