/*
 * An SQLite exception type for this store that carries only a message.
 */
package app.bible.db;

import android.database.sqlite.SQLiteException;

public class BibleDatabaseException extends SQLiteException {
    public BibleDatabaseException(String s) {
        super(s);
    }
}
