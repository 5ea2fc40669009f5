/*
 * Wraps the app's private SharedPreferences file named "preferences", fetched from the application
 * context on every call, with helpers to read, write, test and remove keys.
 */
package app.secure;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AdApplication;

public class PrefsStore {

    public static void remove(String key) {
        // commit() saves synchronously, so the removal is on disk when this returns; the put
        // methods below commit the same way.
        getPreferences().edit().remove(key).commit();
    }

    public static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static SharedPreferences getPreferences() {
        return AdApplication.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * Only tests presence, so a key stored with any value type counts.
     */
    public static boolean hasKey(String anyKey) {
        return getPreferences().contains(anyKey);
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getEditor().putLong(key, value).commit();
    }

    public static void putString(String key, String value) {
        getEditor().putString(key, value).commit();
    }
}
