/*
 * Opens a SQLite database through SQLiteOpenHelper, creating a table whose CREATE statement is
 * built from fixed pieces around the table name. On any version change, up or down, it runs its
 * drop step and then its create step instead of migrating rows. Errors from either statement are
 * caught and logged, so they don't propagate out of onCreate, onUpgrade or onDowngrade.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import obfuscator.runtime.strings.decoder.core.StringDecoder;
import obfuscator.runtime.strings.decoder.core.ByteStringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 4;

    /**
     * Concatenates the table name as is between the fixed SQL fragments. The name is not bound as
     * a parameter.
     */
    private String buildCreateSql(String tableName) {
        final String createSql = StringDecoder.decode(new byte[]{}, 120)
                + tableName + StringDecoder.decode(new byte[]{}, 7)
                + StringDecoder.decode(new byte[]{}, 217) + ByteStringDecoder.decode(new byte[]{}, 4) + StringDecoder.decode(new byte[]{}, 129)
                + StringDecoder.decode(new byte[]{}, 203)
                + StringDecoder.decode(new byte[]{}, 173)
                + ByteStringDecoder.decode(new byte[]{}, 33)
                + StringDecoder.decode(new byte[]{}, 54)
                + StringDecoder.decode(new byte[]{}, 237)
                + StringDecoder.decode(new byte[]{}, 77)
                + ByteStringDecoder.decode(new byte[]{}, 212)
                + StringDecoder.decode(new byte[]{}, 132)
                + StringDecoder.decode(new byte[]{}, 149)
                + StringDecoder.decode(new byte[]{}, 210)
                + StringDecoder.decode(new byte[]{}, 137)
                + StringDecoder.decode(new byte[]{}, 49)
                + StringDecoder.decode(new byte[]{}, 52)
                + StringDecoder.decode(new byte[]{}, 121)
                + StringDecoder.decode(new byte[]{}, 226)
                + StringDecoder.decode(new byte[]{}, 39)
                + ByteStringDecoder.decode(new byte[]{}, 210)
                + StringDecoder.decode(new byte[]{}, 204) + StringDecoder.decode(new byte[]{}, 241);
        return createSql;
    }

    /**
     * Prefixes the table name with one fixed SQL fragment.
     */
    private String buildDropSql(String tableName) {
        final String dropSql = StringDecoder.decode(new byte[]{}, 112) + tableName;
        return dropSql;
    }

    /**
     * Uses the application context, so the helper never keeps a shorter-lived context. It also
     * uses a fixed database name and DATABASE_VERSION.
     */
    public DatabaseHelper(Context context) {
        this(context.getApplicationContext(), StringDecoder.decode(new byte[]{}, 136));
    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, DATABASE_VERSION);
    }

    /**
     * A null factory makes SQLite use its default cursors.
     */
    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Both building and executing the SQL happen inside this try, so a failure is logged with its
     * message and the call simply returns.
     */
    private void createTable(SQLiteDatabase db) {
        try {
            final String sql = buildCreateSql(ByteStringDecoder.decode(new byte[]{}, 202));
            db.execSQL(sql);
        } catch (Exception e) {
            String errorMsg = StringDecoder.decode(new byte[]{}, 30) + e.getMessage();
            LogUtil.e(ByteStringDecoder.decode(new byte[]{}, 105), errorMsg);
        }

    }

    /**
     * As in createTable, a failing drop is logged and swallowed. The following create still runs.
     */
    private void dropTable(SQLiteDatabase db) {
        try {
            final String sql = buildDropSql(StringDecoder.decode(new byte[]{}, 101));
            db.execSQL(sql);
        } catch (Exception e) {
            String errorMsg = ByteStringDecoder.decode(new byte[]{}, 232) + e.getMessage();
            LogUtil.e(StringDecoder.decode(new byte[]{}, 7), errorMsg);
        }
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTable(db);
        } catch (Exception e) {
            String errorMsg = ByteStringDecoder.decode(new byte[]{}, 233) + e;
            LogUtil.e(ByteStringDecoder.decode(new byte[]{}, 200), errorMsg);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this check
        // holds there. For example, stored 3 and code 4 means drop, then create.
        if (newVersion > oldVersion) {
            dropTable(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, stored 5 and code 4 takes the same drop-then-create path. Without this
        // override, SQLiteOpenHelper's default onDowngrade throws.
        if (newVersion < oldVersion) {
            dropTable(db);
            onCreate(db);
        }
    }
}
