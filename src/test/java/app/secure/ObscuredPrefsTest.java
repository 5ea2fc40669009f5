/*
 * Tests ObscuredPrefs' encoded values. Stored values read back after the static cipher key is
 * cleared, and bad input gives the caller's default instead of a failure. A plain value in
 * PrefsStore is moved to the encoded form when first read.
 */
package app.secure;

import static org.junit.Assert.assertEquals;

import com.zenlelor.android.BibleEN_bbe.AppUnderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUnderTest.class)
public class ObscuredPrefsTest {

    @Test
    public void storedValuesReadBackAlsoInANewProcess() throws Exception {
        ObscuredPrefs.setString("last_shown", "1700000000000");
        String number = ObscuredPrefs.encryptValue("count", 42);

        // A new process has no cipher key in memory and takes it from the prefs file.
        Field cipherKey = ObscuredPrefs.class.getDeclaredField("cipherKey");
        // Setting the static field to null clears the key, so the next read has to load it again.
        cipherKey.setAccessible(true);
        cipherKey.set(null, null);

        assertEquals("1700000000000", ObscuredPrefs.getString("last_shown", ""));
        assertEquals(42, (int) ObscuredPrefs.decryptValue("count", null, 0, number));
        // The encoded copy lives under another name, since PrefsStore has no entry with the plain
        // key.
        assertEquals(false, PrefsStore.hasKey("last_shown"));
    }

    @Test
    public void missingOrInvalidValuesGiveTheDefault() {
        assertEquals("none", ObscuredPrefs.getString("never_stored", "none"));
        // "abc", "AAAAAAAAAAAA" and a string that is not Base64 each yield the given default (7 or
        // "none") rather than throwing.
        assertEquals(7, (int) ObscuredPrefs.decryptValue("count", null, 7, "abc"));
        assertEquals(7, (int) ObscuredPrefs.decryptValue("count", null, 7, "AAAAAAAAAAAA"));
        assertEquals("none", ObscuredPrefs.decryptValue("count", null, "none", "not base64!"));
    }

    @Test
    public void aPlainValueMovesToTheObscuredForm() {
        PrefsStore.putString("legacy", "plain text");

        assertEquals("plain text", ObscuredPrefs.getString("legacy", ""));
        // The first read removes the plain entry, and the second read still returns the text, now
        // from the encoded copy.
        assertEquals(false, PrefsStore.hasKey("legacy"));
        assertEquals("plain text", ObscuredPrefs.getString("legacy", ""));
    }
}
