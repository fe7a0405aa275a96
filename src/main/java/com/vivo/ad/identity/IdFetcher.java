/*
 * Sends an ad id to a content provider on a background thread and stores the refresh interval and
 * maximum age found in its JSON reply. generateId makes a random id, saves it with its fetch time,
 * then starts that query, so the caller gets the id at once while the timing config arrives later.
 * query creates the shared executor on first use. queryProvider catches every exception, so a
 * failed call leaves the stored config as it was.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import obfuscator.runtime.support.strings.decode.StringDecoder;
import obfuscator.runtime.support.strings.decode.ByteStringDecoder;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IdFetcher {
    /**
     * Has at most one worker thread that stops after three idle seconds, and an unbounded queue,
     * so queued queries run one at a time in submit order.
     */
    private static ExecutorService executor;

    /** Asks the id provider on the fetcher's background thread. */
    public static void query(final Context context, final String id, final IdPrefs preferences) {
        if (executor == null) {
            executor = new ThreadPoolExecutor(
                    0, /* core thread num */
                    1, /* max thread num */
                    3, /* keep alive */
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>() /* task queue */
            );
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                queryProvider(context, id, preferences);
            }
        });
    }

    /**
     * Passes the id in a Bundle through ContentResolver.call and expects the reply Bundle to hold
     * a JSON string.
     */
    private static void queryProvider(Context context, String id, IdPrefs preferences) {
        // set once a non-empty result has reached the parsing step
        boolean v = false;
        try {
            Uri uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 208));
            Bundle params = new Bundle();
            params.putString(StringDecoder.decode(new byte[]{}, 74), id);
            Bundle result = context.getContentResolver().call(uri, ByteStringDecoder.decode(new byte[]{}, 13),
                    null, params);
            if (result != null) {
                String idResult = result.getString(StringDecoder.decode(new byte[]{}, 12));
                AdLog.logInfo(ByteStringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 234) + idResult);
                if (!TextUtils.isEmpty(idResult)) {
                    v = true;
                    try {
                        JSONObject idObj = new JSONObject(idResult);
                        int status = idObj.optInt(StringDecoder.decode(new byte[]{}, 48));
                        String msg = idObj.optString(StringDecoder.decode(new byte[]{}, 102));
                        // A missing key yields -1, which updateConfig rejects, so a reply with
                        // only one of the two values updates only that one.
                        long refreshInterval = idObj.optLong(ByteStringDecoder.decode(new byte[]{}, 29), -1);
                        long maxAge = idObj.optLong(ByteStringDecoder.decode(new byte[]{}, 185), -1);
                        // The config is saved before the values are logged; status and msg are
                        // only logged.
                        preferences.updateConfig(refreshInterval, maxAge);
                        AdLog.logInfo(StringDecoder.decode(new byte[]{}, 255),
                                ByteStringDecoder.decode(new byte[]{}, 153) + status + StringDecoder.decode(new byte[]{}, 255) + msg + StringDecoder.decode(new byte[]{}, 171) + refreshInterval + ByteStringDecoder.decode(new byte[]{}, 84) + maxAge);
                    } catch (JSONException e) {
                        AdLog.logError(ByteStringDecoder.decode(new byte[]{8, 97, 5, 96, 51, 86, 53, 64, 50, 87, 1, 96,
                                12, 121, 28, 95, 48, 94, 48, 85, 54, 66}, 64), ByteStringDecoder.decode(new byte[]{}, 220), e);
                    }
                }
            }
        } catch (Exception e) {
            AdLog.logError(ByteStringDecoder.decode(new byte[]{}, 163), ByteStringDecoder.decode(new byte[]{}, 8), e);
        }

        // Logs once when no non-empty reply reached parsing, including when an exception was
        // thrown first.
        if (!v) {
            AdLog.logInfo(StringDecoder.decode(new byte[]{}, 167), ByteStringDecoder.decode(new byte[]{}, 158));
        }
    }

    public static String generateId(Context context, IdPrefs preferences, long fetchTime) {
        // Decimal text of a random int, saved together with fetchTime before the query is queued,
        // so the id is stored even if the query fails.
        final String id = Integer.toString(Math.abs(new Random().nextInt()));
        preferences.saveId(id, fetchTime);
        query(context, id, preferences);

        return id;
    }
}
