/*
 * Keeps one shared store of verses and favourites, plus the reader's display settings. The static
 * side holds the singleton, which init or setup creates and three getters return, and it reads and
 * writes font size, theme and stay-awake values in Preferences.settings, with several aliases for
 * each. The instance side reads rows of the tables b and f through queryTable, which fixes the
 * column order that every reader relies on. It also inserts, updates and deletes rows by book,
 * chapter and verse. init must run before any getter, because until then they return null.
 */
package app.bible.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Color;
import android.graphics.Typeface;

import app.bible.model.NumberedItem;
import app.bible.model.VerseRef;
import app.reader.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BibleDatabase extends BaseDatabaseHelper {
    /**
     * Set only by init, and null until it runs.
     */
    private static BibleDatabase instance;
    /**
     * Shared by every caller; it starts as the platform default and loadCustomFont replaces it.
     */
    private static Typeface typeface = Typeface.DEFAULT;
    /**
     * Shared like typeface; loadCustomItalicFont replaces it.
     */
    private static Typeface italicTypeface = Typeface.defaultFromStyle(Typeface.ITALIC);
    // The colours that notes are marked with, by index 0-9: yellow, green, blue, red, orange,
    // brown, purple, black, pink and grey, as the colour picker lays them out.
    private static final int[] colors = {
            Color.rgb(0xF9, 0xA8, 0x25), Color.rgb(0x2E, 0x7D, 0x32), Color.rgb(0x15, 0x65, 0xC0),
            Color.rgb(0xC6, 0x28, 0x28), Color.rgb(0xEF, 0x6C, 0x00), Color.rgb(0x5D, 0x40, 0x37),
            Color.rgb(0x6A, 0x1B, 0x9A), Color.rgb(0x21, 0x21, 0x21), Color.rgb(0xAD, 0x14, 0x57),
            Color.rgb(0x75, 0x75, 0x75)};

    // region The one store and the reader settings

    public static synchronized void init(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to a short-lived one. Each call replaces the previous instance.
        instance = new BibleDatabase(context.getApplicationContext());
    }

    public static void setup(Context context) {
        // Same as init.
        init(context);
    }

    public static BibleDatabase getInstance() {
        // getInstance, getDatabase and getStore all return this one field.
        return instance;
    }

    public static BibleDatabase getDatabase() {
        return instance;
    }

    public static BibleDatabase getStore() {
        return instance;
    }

    /**
     * The font size step, from -4 to 5.
     */
    public static int getFontSize() {
        // Gives step 0 when nothing has been stored.
        return Preferences.settings.getInt("font_size", 0);
    }

    public static int getFontSizeLevel() {
        return getFontSize();
    }

    public static void increaseFontSize() {
        // Clamps at the top step: 4 becomes 5, and 5 stays 5.
        Preferences.settings.edit().putInt("font_size", Math.min(getFontSize() + 1, 5)).apply();
    }

    public static void decreaseFontSize() {
        // Clamps at the bottom step: -3 becomes -4, and -4 stays -4.
        Preferences.settings.edit().putInt("font_size", Math.max(getFontSize() - 1, -4)).apply();
    }

    /**
     * The colour theme: 0 light, 1 dark.
     */
    public static int getTheme() {
        return Preferences.settings.getInt("theme", 0);
    }

    public static int getThemeMode() {
        return getTheme();
    }

    public static int getColorScheme() {
        return getTheme();
    }

    public static void toggleTheme() {
        // Subtracting from 1 turns 0 into 1 and 1 into 0.
        Preferences.settings.edit().putInt("theme", 1 - getTheme()).apply();
    }

    /**
     * The background contrast, the theme's inverse: 0 dark background, 1 light background.
     */
    public static int getContrast() {
        return 1 - getTheme();
    }

    public static int getBackgroundMode() {
        return getContrast();
    }

    public static void toggleContrast() {
        // Contrast is derived from the theme, so flipping the theme flips the contrast as well.
        toggleTheme();
    }

    public static boolean isStayAwake() {
        // Off when nothing has been stored.
        return Preferences.settings.getBoolean("stay_awake", false);
    }

    public static boolean isKeepScreenOn() {
        return isStayAwake();
    }

    public static void setStayAwake(boolean stayAwake) {
        Preferences.settings.edit().putBoolean("stay_awake", stayAwake).apply();
    }

    public static void setKeepScreenOn(boolean keepScreenOn) {
        setStayAwake(keepScreenOn);
    }

    /**
     * The note colour for an index 0-9; other indexes give index 0's colour.
     */
    public static int getColor(int index) {
        // For example, both -1 and 12 give the colour at index 0.
        return colors[index < 0 || index > 9 ? 0 : index];
    }

    public static int colorForIndex(int index) {
        return getColor(index);
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * The text of a module with its own font is shown in a serif face, regular and italic.
     */
    public static void loadCustomFont() {
        // Every later getTypeface call returns this face.
        typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
    }

    public static void loadCustomItalicFont() {
        italicTypeface = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
    }

    public static void applyCustomFont() {
        loadCustomFont();
    }

    public static void applyCustomItalicFont() {
        loadCustomItalicFont();
    }

    // endregion

    public BibleDatabase(Context context) {
        // Every instance opens the same store, solvus_bible.db, at version 1.
        super(context, "solvus_bible.db", null, 1);
    }

    // A book or chapter number of zero or less matches every row instead of one value.
    private Cursor queryTable(String tableName, int bookNumber, int chapterNumber) {
        SQLiteDatabase database = getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // The column order is fixed here: the readers below fetch v at 0, et at 1, ei at 2, b at
        // 3, c at 4 and t at 5.
        String[] columns = {"v", "et", "ei", "b", "c", "t"};
        String selection = "";
        // For example, book 0 and chapter 3 give "b>? AND c=?" with the arguments "0" and "3",
        // which selects chapter 3 of every book numbered above 0.
        selection += "b" + (bookNumber > 0 ? "=" : ">") + "? AND ";
        selection += "c" + (chapterNumber > 0 ? "=" : ">") + "?";
        String[] selectionArguments = {Integer.toString(bookNumber), Integer.toString(chapterNumber)};
        queryBuilder.setTables(tableName);
        // Rows come back sorted by book, then chapter, then verse.
        return queryBuilder.query(database, columns, selection, selectionArguments, null, null, "b,c,v");
    }

    private int deleteRows(String tableName, int bookNumber, int chapterNumber, int verseNumber) {
        SQLiteDatabase database = getReadableDatabase();
        String[] whereArguments = {Integer.toString(bookNumber), Integer.toString(chapterNumber), Integer.toString(verseNumber)};
        // All three numbers must match exactly, with no wildcard as in queryTable. Returns how
        // many rows were removed, counting every duplicate.
        return database.delete(tableName, "b=? AND c=? AND v=?", whereArguments);
    }

    public long insertVerse(int bookNumber, int chapterNumber, int verseNumber, String text,
                            String userNote, int referencedVerseNumber) {
        SQLiteDatabase database = getReadableDatabase();
        ContentValues verseContentValues = new ContentValues();
        verseContentValues.put("b", bookNumber);
        verseContentValues.put("c", chapterNumber);
        verseContentValues.put("v", verseNumber);
        verseContentValues.put("t", text);
        verseContentValues.put("et", userNote);
        verseContentValues.put("ei", referencedVerseNumber);
        // Returns the new row id, or -1 if the insert fails.
        return database.insert("b", null, verseContentValues);
    }

    public long insertFavorite(int bookNumber, int chapterNumber, int verseNumber, String text) {
        SQLiteDatabase database = getReadableDatabase();
        ContentValues verseContentValues = new ContentValues();
        verseContentValues.put("b", bookNumber);
        verseContentValues.put("c", chapterNumber);
        verseContentValues.put("v", verseNumber);
        verseContentValues.put("t", text);
        // Only book, chapter, verse and text are written into f.
        return database.insert("f", null, verseContentValues);
    }

    public List<VerseRef> getVerses(int bookNumber, int chapterNumber) {
        Cursor cursor = queryTable("b", bookNumber, chapterNumber);
        List<VerseRef> verses = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Reorders the cursor columns into the VerseRef arguments: book, chapter,
                    // verse, text, ei, et.
                    VerseRef verse = new VerseRef(
                            cursor.getInt(3),
                            cursor.getInt(4),
                            cursor.getInt(0),
                            cursor.getString(5),
                            cursor.getInt(2),
                            cursor.getString(1)
                    );
                    verses.add(verse);
                } while (cursor.moveToNext());
            }
            // The cursor is closed here, so callers receive a plain list.
            cursor.close();
        }
        // Empty when no row matches or the cursor is null.
        return verses;
    }

    public HashMap<Integer, NumberedItem> getCommentaries(int bookNumber, int chapterNumber) {
        Cursor cursor = queryTable("b", bookNumber, chapterNumber);
        HashMap<Integer, NumberedItem> verseCommentaries = new HashMap<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int verseNumber = cursor.getInt(0);
                    NumberedItem commentary = new NumberedItem(
                        cursor.getInt(2),
                        cursor.getString(1)
                    );
                    // Keyed by verse number alone. When book or chapter is zero or less, the query
                    // spans several chapters, and a later row in b,c,v order replaces an earlier
                    // one with the same verse number.
                    verseCommentaries.put(verseNumber, commentary);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return verseCommentaries;
    }

    public List<VerseRef> getFavorites(int bookNumber, int chapterNumber) {
        Cursor cursor = queryTable("f", bookNumber, chapterNumber);
        List<VerseRef> verses = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Same argument order as getVerses, but 0 takes the place of the ei column.
                    VerseRef verse = new VerseRef(
                            cursor.getInt(3),
                            cursor.getInt(4),
                            cursor.getInt(0),
                            cursor.getString(5),
                            0,
                            cursor.getString(1)
                    );
                    verses.add(verse);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return verses;
    }

    public List<Integer> getFavoriteVerseNumbers(int bookNumber, int chapterNumber) {
        Cursor cursor = queryTable("f", bookNumber, chapterNumber);
        List<Integer> verses = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Keeps only column 0, the verse number.
                    verses.add(cursor.getInt(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return verses;
    }

    public int deleteVerse(int bookNumber, int chapterNumber, int verseNumber) {
        // Removes only from b; favourites in f are left untouched.
        return deleteRows("b", bookNumber, chapterNumber, verseNumber);
    }

    public int deleteFavorite(int bookNumber, int chapterNumber, int verseNumber) {
        // Removes only from f; the verse row in b is left untouched.
        return deleteRows("f", bookNumber, chapterNumber, verseNumber);
    }

    public int updateVerse(int bookNumber, int chapterNumber, int verseNumber, String text, int relatedVerseNumber) {
        SQLiteDatabase database = getReadableDatabase();
        String[] whereArguments = {Integer.toString(bookNumber), Integer.toString(chapterNumber), Integer.toString(verseNumber)};
        ContentValues verseContentValues = new ContentValues();
        verseContentValues.put("et", text);
        verseContentValues.put("ei", relatedVerseNumber);
        // Only et and ei change, and t keeps its inserted text. Returns the number of rows
        // changed, which is 0 when no row matches.
        return database.update("b", verseContentValues, "b=? AND c=? AND v=?", whereArguments);
    }
}
