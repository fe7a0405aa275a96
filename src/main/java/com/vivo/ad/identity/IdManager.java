/*
 * Returns the ad id under a class-wide lock. A stored id younger than the refresh interval is
 * returned as is. One older than that but within the maximum age is returned, and a background
 * refresh is started. Otherwise a new random id is made. With the default limits of 14400 and
 * 28800 seconds, an id fetched 5 hours ago (18000 s) is returned and refreshed, and one fetched 9
 * hours ago is replaced.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import obfuscator.runtime.support.strings.decode.StringDecoder;
import obfuscator.runtime.support.strings.decode.ByteStringDecoder;

public class IdManager {

    /**
     * 广告的uniq id的获取策略
     * 1. 从SharedPreferences读取当前的id
     * 2. 当前id不可用时生成随机id
     * 3. 发送异步请求，更新刷新配置
     */
    public synchronized static String getId(Context context, SharedPreferences sharedPreferences) {
        // stored index prefs
        IdPrefs idPrefs = IdPrefs.create(context, sharedPreferences);

        long now = System.currentTimeMillis();
        String storedId = idPrefs.getId();
        long lastFetchTime = idPrefs.getFetchTime();

        // Taking the absolute value gives a clock set backwards a positive age too. The age is in
        // seconds to match the limits.
        long pastSeconds = Math.abs(now - lastFetchTime) / 1000;

        // 1. 判断当前id是否可用？
        if (!TextUtils.isEmpty(storedId) && pastSeconds <= idPrefs.getMaxAge()) {
            // 不需要刷新
            if (pastSeconds <= idPrefs.getRefreshInterval()) {
                if (AdLog.debug) {
                    String timeInfo = ByteStringDecoder.decode(new byte[]{}, 94) + storedId
                            + StringDecoder.decode(new byte[]{}, 195) + lastFetchTime
                            + StringDecoder.decode(new byte[]{}, 177) + idPrefs.getRefreshInterval();
                    AdLog.logInfo(StringDecoder.decode(new byte[]{}, 171), timeInfo);
                }

                return storedId;
            }

            // 需要定时刷新
            idPrefs.setFetchTime(now);
            IdFetcher.query(context, storedId, idPrefs);

            if (AdLog.debug) {
                String timeInfo = ByteStringDecoder.decode(new byte[]{}, 87) + storedId
                        + StringDecoder.decode(new byte[]{}, 193) + lastFetchTime
                        + ByteStringDecoder.decode(new byte[]{}, 176) + idPrefs.getRefreshInterval();
                AdLog.logInfo(StringDecoder.decode(new byte[]{}, 181), timeInfo);
            }

            return storedId;
        }

        // 2. 生成随机id
        String id = IdFetcher.generateId(context, idPrefs, now);

        if (AdLog.debug) {
            String timeInfo = StringDecoder.decode(new byte[]{}, 37) + id
                    + ByteStringDecoder.decode(new byte[]{}, 144) + lastFetchTime
                    + StringDecoder.decode(new byte[]{}, 65) + idPrefs.getMaxAge();
            AdLog.logInfo(ByteStringDecoder.decode(new byte[]{}, 166), timeInfo);
        }

        return id;
    }

}
