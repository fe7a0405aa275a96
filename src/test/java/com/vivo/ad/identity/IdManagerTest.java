package com.vivo.ad.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import obfuscator.runtime.support.strings.decode.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The ad identity id: kept while fresh, kept with a new fetch time (and the id provider asked again) once past the
 * refresh interval, new once past the max age. IdPrefs reads and writes under hidden keys, which the decoder stand-in
 * turns into placeholders that differ between a write and the later read; the test stores the values under the keys
 * that getId reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the ad SDK's parts on their own, without the app's start
public class IdManagerTest {
    private static final long HOUR = 60 * 60 * 1000L;

    private static String key(int n) {
        return StringDecoder.decode(new byte[]{}, n); // the placeholder IdPrefs reads or writes
    }

    private SharedPreferences storedId(String id, long fetchTime) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("ids", Context.MODE_PRIVATE);
        prefs.edit().clear().putString(key(210), id).putLong(key(149), fetchTime).commit();
        return prefs;
    }

    @Test
    public void keepsAFreshIdRefreshesItsFetchTimeAndReplacesAnExpiredOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();

        assertEquals("42", IdManager.getId(context, storedId("42", now - HOUR)));

        SharedPreferences due = storedId("42", now - 5 * HOUR); // past 4 h refresh, within 8 h max age
        AdLog.debug = true;
        assertEquals("42", IdManager.getId(context, due));
        assertTrue(Math.abs(due.getLong(key(129), 0) - now) < HOUR);
        // and asks the id provider for its refresh settings, which logs that no answer came
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag(key(8) + key(167)).isEmpty(); i++) {
            Thread.sleep(10);
        }
        AdLog.debug = false;
        assertFalse(ShadowLog.getLogsForTag(key(8) + key(167)).isEmpty());

        SharedPreferences expired = storedId("42", now - 9 * HOUR);
        String fresh = IdManager.getId(context, expired);
        assertNotEquals("42", fresh);
        assertTrue(fresh.matches("\\d+"));
        assertEquals(fresh, expired.getString(key(23), null));
    }
}
