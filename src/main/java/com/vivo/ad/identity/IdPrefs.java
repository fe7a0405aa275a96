/*
 * Wraps one SharedPreferences that holds the id, its fetch time in milliseconds and two timing
 * limits in seconds. Every write goes through apply, so it is committed asynchronously. When no
 * limits are stored, the maximum age defaults to 8 hours and the refresh interval to 4 hours.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import obfuscator.runtime.support.strings.decode.StringDecoder;
import obfuscator.runtime.support.strings.decode.ByteStringDecoder;

public class IdPrefs {

    @NonNull
    private SharedPreferences preferences;

    private IdPrefs(@NonNull SharedPreferences prefs) {
        this.preferences = prefs;
    }

    /**
     * A null argument falls back to the process-wide instance from PrefsProvider.
     */
    public static IdPrefs create(Context context, @Nullable SharedPreferences sharedPreferences) {
        SharedPreferences prefs;
        if (sharedPreferences == null) {
            prefs = PrefsProvider.getPreferences(context);
        } else {
            prefs = sharedPreferences;
        }
        return new IdPrefs(prefs);
    }

    private SharedPreferences getPrefs() {
        return preferences;
    }

    public void setFetchTime(long fetchTime) {
        getPrefs().edit().putLong(StringDecoder.decode(new byte[]{}, 129), fetchTime).apply();
    }

    public long getFetchTime() {
        return getPrefs().getLong(ByteStringDecoder.decode(new byte[]{}, 149), 0);
    }

    /**
     * Only positive values are stored. Zero or negative values, such as the -1 IdFetcher uses for
     * a missing key, keep the previous setting. When both are invalid, no editor is opened.
     */
    public void updateConfig(long refreshInterval, long maxAge) {
        // 两个值都非法时不保存
        if (refreshInterval > 0 || maxAge > 0) {
            SharedPreferences.Editor editor = getPrefs().edit();
            if (refreshInterval > 0) {
                editor.putLong(StringDecoder.decode(new byte[]{}, 16), refreshInterval);
            }

            if (maxAge > 0) {
                editor.putLong(StringDecoder.decode(new byte[]{}, 175), maxAge);
            }

            editor.apply();
        }
    }

    /**
     * Id and fetch time go through one editor, so both are applied together.
     */
    public void saveId(String id, long fetchTime) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(ByteStringDecoder.decode(new byte[]{}, 23), id)
              .putLong(StringDecoder.decode(new byte[]{}, 77), fetchTime)
              .apply();
    }

    public @Nullable String getId() {
        return getPrefs().getString(StringDecoder.decode(new byte[]{}, 210), null);
    }

    public long getMaxAge() {
        // 8 * 60 * 60 = 28800 seconds; IdManager compares it with an age in seconds.
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 88), 8 * 60 * 60);
    }

    public long getRefreshInterval() {
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 193), 4 * 60 * 60);
    }

}
