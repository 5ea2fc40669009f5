package app.bible.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the user database and creates its tables: "b" holds verses with a note (book, chapter,
 * verse, text, note, colour index) and "f" the favourite verses, with the same columns.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Both tables share this column list, so a row moves between them without conversion. A column
     * added here reaches only databases created afterwards.
     */
    private static final String columns = "(b INTEGER, c INTEGER, v INTEGER, t TEXT, et TEXT, ei INTEGER)";

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file is first created.
        db.execSQL("CREATE TABLE b " + columns);
        db.execSQL("CREATE TABLE f " + columns);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}
