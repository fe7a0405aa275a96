package core.agreement;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's answers to the privacy agreement, one row per answer (1 agreed, 0 rejected) with its time, in the app's
 * own database; callback hears each answer.
 */
public class DbHelper extends SQLiteOpenHelper {

    /** Who waits for the user's answer. */
    public interface Callback {
        void onAgree();

        void onReject();
    }

    public static final String DB_NAME = "agreement.db";
    public static final String TABLE = "agreement";

    private static DbHelper instance;

    public Callback callback;

    private DbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, agreed INTEGER NOT NULL, time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void agree() {
        record(1);
    }

    public void reject() {
        record(0);
    }

    private void record(int agreed) {
        ContentValues values = new ContentValues();
        values.put("agreed", agreed);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE, null, values);
    }
}
