/*
 * Stores events as SQLite rows and uploads the waiting ones, state 0, in batches of at most 50. A
 * row is deleted only after the server answers 200. The helper must be set by `init` before any
 * insert, count or upload. A flag held under the instance lock keeps uploads to one at a time. The
 * network call runs outside that lock, so inserts aren't held up while it waits.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.analytics.bridge.device.DeviceInfo;
import app.analytics.bridge.device.net.AppConfigManager;
import app.analytics.bridge.device.net.HttpClientHolder;
import app.analytics.bridge.device.net.TaskExecutor;
import app.config.ServerSetting;

import okhttp3.Response;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-house pipeline's event store (an SQLite table: one row per event, its JSON and its state, 0 for waiting)
 * and its uploads to the collection server (the config's url, else the server setting's): a JSON object with the device's fields and the events.
 */
public class EventReporter {

    public static final String TABLE = "events";
    /** Events sent in one upload at most. */
    public static final int BATCH = 50;

    private static EventReporter instance;

    /**
     * Null until `init`; the insert, count and upload calls dereference it, so they need `init`
     * first.
     */
    private SQLiteOpenHelper helper;
    /**
     * True while a batch is out; read and written only under the instance lock.
     */
    private boolean uploading;

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // A second `init` keeps the first helper, whatever context it is given.
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context, "analytics_events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The state column defaults to 0, the waiting state that the count and upload
                // queries select.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                        + " data TEXT, state INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Stores the event as waiting, state 0, so the next upload takes it.
     */
    public void insertRecord(String eventName, String json) {
        insertRecord(eventName, json, 0);
    }

    public synchronized void insertRecord(String eventName, String json, int state) {
        ContentValues values = new ContentValues();
        values.put("name", eventName);
        values.put("data", json);
        values.put("state", state);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /** The events waiting for upload. */
    public synchronized int countRecords() {
        // Counts only state 0 rows; rows held back under another state aren't included.
        return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE, "state = ?",
                new String[]{"0"});
    }

    /** Uploads the waiting events in the background, oldest first, and deletes those the server took. */
    public void uploadCachedEvents() {
        TaskExecutor.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                uploadWaiting();
            }
        });
    }

    private void uploadWaiting() {
        JSONArray events = new JSONArray();
        // The id of the last row read; the delete after a good send removes every waiting row up
        // to it.
        long lastId = 0;
        synchronized (this) {
            // Another upload is out, so this call returns and leaves the rows for that one or a
            // later round.
            if (uploading) {
                return;
            }
            try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id", "data"},
                    "state = ?", new String[]{"0"}, null, null, "id", String.valueOf(BATCH))) {
                while (cursor.moveToNext()) {
                    // The id is taken before the parse. A row with bad JSON ends the read, yet a
                    // good send still deletes it with the rows before it.
                    lastId = cursor.getLong(0);
                    events.put(new JSONObject(cursor.getString(1)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only set when there is something to send, so an empty read never blocks later calls.
            uploading = events.length() > 0;
        }
        if (events.length() == 0) {
            return;
        }
        boolean sent = send(events);
        synchronized (this) {
            if (sent) {
                // Rows inserted while the batch was out get higher ids and stay. Held-back rows
                // keep their state and stay too.
                helper.getWritableDatabase().delete(TABLE, "id <= ? AND state = ?",
                        new String[]{String.valueOf(lastId), "0"});
            }
            // Cleared on failure as well, so the next round sends the same rows again.
            uploading = false;
        }
    }

    /** Sends one event at once in the background, without storing it. */
    public void report(String eventName, Map<String, Object> params) {
        final JSONArray events = new JSONArray().put(new JSONObject(params));
        TaskExecutor.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                send(events);
            }
        });
    }

    private boolean send(JSONArray events) {
        JSONObject body = new JSONObject();
        try {
            JSONObject device = new JSONObject();
            // Only public instance fields are copied; static ones are skipped.
            for (Field field : DeviceInfo.class.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    device.put(field.getName(), field.get(DeviceInfo.getInstance()));
                }
            }
            body.put("device", device);
            body.put("events", events);
        } catch (JSONException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // An empty configured url falls back to the server setting's events path.
        String url = AppConfigManager.getInstance().remoteUrl;
        Response response = HttpClientHolder.getInstance().sendRequest(
                url.isEmpty() ? ServerSetting.url("/analytics/events") : url, body.toString().getBytes(StandardCharsets.UTF_8));
        if (response == null) {
            return false;
        }
        try {
            // Only 200 counts as accepted; any other code, even 204, keeps the rows for a retry.
            return response.code() == 200;
        } finally {
            // Closing releases the connection whatever the status was.
            response.close();
        }
    }
}
