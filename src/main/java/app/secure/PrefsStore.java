package app.secure;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AdApplication;

public class PrefsStore {

    public static void remove2(String key) {
        // commit writes synchronously and blocks the calling thread until the data is on disk.
        getPreferences().edit().remove(key).commit();
    }

    public static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static SharedPreferences getPreferences() {
        // Every call fetches the shared "preferences" file. It needs the application context to be
        // set before first use.
        return AdApplication.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static boolean hasKey(String anyKey) {
        return getPreferences().contains(anyKey);
    }

    public static long getLong2(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static String getString2(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void putLong2(String key, long value) {
        getEditor().putLong(key, value).commit();
    }

    public static void putString2(String key, String value) {
        getEditor().putString(key, value).commit();
    }
}
