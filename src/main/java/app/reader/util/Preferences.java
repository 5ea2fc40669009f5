package app.reader.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.secure.PrefsStore;

/**
 * The storage of the reader settings: the app's preferences.
 */
public class Preferences {
    /**
     * Null until init() has run, and PrefsStore supplies the instance.
     */
    public static SharedPreferences settings;

    public static void init(Context context) {
        settings = PrefsStore.getPreferences();
    }
}
