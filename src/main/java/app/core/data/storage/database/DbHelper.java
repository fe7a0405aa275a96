/*
 * Opens a SQLite database with the caller's name, factory and version, and runs one stored SQL
 * statement on first creation.
 */
package app.core.data.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.lib.text.codec.strings.ByteStringDecoder;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }

    @Override 
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL(ByteStringDecoder.decode(new byte[]{}, 13));
    }

    /**
     * Does nothing, so a version bump keeps the existing schema and data.
     */
    @Override 
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
