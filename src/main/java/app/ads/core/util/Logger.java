package app.ads.core.util;

import android.util.Log;

/**
 * The one log of the app and its ad library, on android.util.Log. Debug, info and warning lines
 * are written while debugEnabled is set, error lines while errorEnabled is set.
 */
public class Logger {
    /**
     * Both flags are public and can be changed at any time, and clearing one silences every caller
     * at once.
     */
    public static boolean debugEnabled = true;
    public static boolean errorEnabled = true;
    // The build's debug flag: this is a release build.
    public static final boolean isDebug = false;

    /**
     * log and logVerbose follow debugEnabled, just like debug.
     */
    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        if (debugEnabled) Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        if (debugEnabled) Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        if (debugEnabled) Log.w(tag, message);
    }

    /**
     * Errors have their own flag, so they can stay on while debug output is off.
     */
    public static void error(String tag, String message) {
        if (errorEnabled) Log.e(tag, message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable error) {
        if (errorEnabled) Log.e(tag, message, error);
    }
}
