package app.bible.db;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Verse references, the share subject and text sizes for the reader's screens.
 */
public class ReferenceFormatter {
    /**
     * "Book 3:16".
     */
    public static String formatReference(String bookName, int chapter, int verse) {
        return bookName + " " + chapter + ":" + verse;
    }

    /**
     * Gives the same result as formatReference, for example ("John", 3, 16) gives "John 3:16".
     */
    public static String format(String bookName, int chapter, int verse) {
        return formatReference(bookName, chapter, verse);
    }

    /**
     * The subject of a shared text: the app's name, or nothing.
     */
    public static String getShareSubject(Context context, boolean withAppName) {
        // Returns an empty string, never null, when withAppName is false.
        return withAppName ? context.getApplicationInfo().loadLabel(context.getPackageManager()).toString() : "";
    }

    /**
     * A text size in sp, half as large again on large screens.
     */
    public static int getTextSize(Context context, int size) {
        // Only the size class is kept, and both LARGE and XLARGE get the bigger size. The
        // arithmetic is integer, so 15 gives 22 and 16 gives 24.
        int screen = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screen >= Configuration.SCREENLAYOUT_SIZE_LARGE ? size * 3 / 2 : size;
    }
}
