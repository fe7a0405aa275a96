/*
 * Forwards app analytics events to the Umeng SDK and delegates payment reports to UMGameAgent. Of
 * all the callbacks, only init, the map-taking event and the two pay overloads do work. The
 * map-taking event does four things: it derives an event type from the event id, copies the
 * caller's parameters (turning some values into integers), appends device attributes from
 * DeviceInfo, and passes the map through Analytics.buildParams. It then reports under composed
 * names when an event type was found, or under the raw event id when none was. init must run first
 * so that Analytics is set up before events are built.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.device.DeviceInfo;

import sdk.common.text.codec.strings.StringDecoder;
import sdk.common.text.codec.strings.ByteStringDecoder;
import app.analytics.AnalyticsBase;
import app.util.Logger;
import app.analytics2.Analytics;

import java.util.HashMap;

public class AnalyticsEventReporter extends AnalyticsBase {
    private static final String TAG = null;
    
    /**
     * Lifecycle callbacks and the two simpler event overloads are empty, so those calls record
     * nothing.
     */
    @Override
    public void onResume(final Activity activity) {
    }
    
    @Override
    public void onPause(final Activity activity) {
    }
    
    @Override
    public void onDestroy(final Activity activity) {
    }
    
    @Override
    public void event(final Context context, final String eventId) {
    }
    
    @Override
    public void event(final Context context, final String eventId, final String label) {
    }
    
    @Override
    public void event(final Context context, final String eventId, final HashMap<String, String> hashMap) {
        // eventId is dereferenced here and in the comparisons below, so a null id throws before
        // anything is reported.
        Logger.logInfo(ByteStringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 25) + eventId);
        final HashMap<String, Object> params = new HashMap<>();
        // Some event ids map to an event type that is reported under composed names
        final String eventType;
        if (eventId.equals(ByteStringDecoder.decode(new byte[]{}, 61))) {
            eventType = StringDecoder.decode(new byte[]{}, 190);
        } else if (eventId.equals(ByteStringDecoder.decode(new byte[]{}, 148))) {
            eventType = StringDecoder.decode(new byte[]{}, 202);
        } else if (eventId.equals(ByteStringDecoder.decode(new byte[]{}, 58))) {
            eventType = ByteStringDecoder.decode(new byte[]{}, 30);
        } else if (eventId.equals(ByteStringDecoder.decode(new byte[]{}, 144))) {
            eventType = StringDecoder.decode(new byte[]{}, 162);
        } else if (eventId.equals(ByteStringDecoder.decode(new byte[]{}, 129))) {
            eventType = ByteStringDecoder.decode(new byte[]{}, 71);
        } else if (eventId.equals(StringDecoder.decode(new byte[]{}, 221))) {
            eventType = ByteStringDecoder.decode(new byte[]{}, 85);
        } else {
            // An empty type is the marker checked later: it sends the event under its plain id
            // instead of composed names.
            eventType = "";
        }
        // A null hashMap would throw here; an empty one still yields an event carrying only the
        // device fields.
        for (final String key : hashMap.keySet()) {
            // One decoded key is left out of the outgoing parameters, though it is read again from
            // hashMap when a name is composed.
            if (!StringDecoder.decode(new byte[]{}, 181).equals(key)) {
                final String value = hashMap.get(key);
                if (key.contains(ByteStringDecoder.decode(new byte[]{}, 91)) && !TextUtils.isEmpty(value)) {
                    // Values of matching keys are sent as integers when they parse
                    try {
                        // For example "42" is stored as Integer 42, while "4.2" or "abc" throws
                        // NumberFormatException and is kept as the original string.
                        params.put(key, Integer.valueOf(value));
                        // The continue skips the generic put below, which would otherwise replace
                        // the parsed Integer with the raw string.
                        continue;
                    }
                    catch (Exception ex) {
                        params.put(key, value);
                        continue;
                    }
                }
                params.put(key, value);
            }
        }
        // Device fields are written after the caller's keys, so a caller entry under the same key
        // is overwritten.
        params.put(ByteStringDecoder.decode(new byte[]{}, 218), DeviceInfo.getBuildTag());
        params.put(StringDecoder.decode(new byte[]{}, 95), DeviceInfo.getPackageSignature());
        params.put(ByteStringDecoder.decode(new byte[]{}, 74), DeviceInfo.getHashedIdA());
        // Optional attributes are attached only when DeviceInfo returns a non-empty value.
        if (!TextUtils.isEmpty(DeviceInfo.getStoredAccountId())) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 198), DeviceInfo.getStoredAccountId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredValueC())) {
            params.put(StringDecoder.decode(new byte[]{}, 94), DeviceInfo.getStoredValueC());
        }
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 138), ByteStringDecoder.decode(new byte[]{}, 54) + eventId + StringDecoder.decode(new byte[]{}, 15) + eventType + ByteStringDecoder.decode(new byte[]{}, 17) + params.toString());
        // The same built map is sent with every report this call makes.
        final HashMap<String, Object> analyticsMap = Analytics.buildParams(params);
        if (eventType.length() > 0) {
            // These three ids produce two reports: one extra composed name here plus the general
            // one below.
            if (eventId.equals(StringDecoder.decode(new byte[]{}, 255))
                    || eventId.equals(StringDecoder.decode(new byte[]{}, 126))
                    || eventId.equals(ByteStringDecoder.decode(new byte[]{}, 108))) {
                // A missing key in hashMap makes get return null, which string concatenation
                // renders as "null" inside the event name.
                MobclickAgent.onEventObject(context,
                        StringDecoder.decode(new byte[]{}, 8) + hashMap.get(StringDecoder.decode(new byte[]{}, 179))
                        + StringDecoder.decode(new byte[]{}, 159) + eventType, analyticsMap);
            }
            final String defaultLabel = hashMap.get(StringDecoder.decode(new byte[]{}, 115));
            // Types containing a decoded marker use a fixed label; all others take the label from
            // the caller's map.
            final String label = eventType.contains(StringDecoder.decode(new byte[]{}, 3))
                    ? StringDecoder.decode(new byte[]{}, 117) : defaultLabel;
            MobclickAgent.onEventObject(context,
                    StringDecoder.decode(new byte[]{}, 31)
                    + hashMap.get(ByteStringDecoder.decode(new byte[]{}, 161))
                    + ByteStringDecoder.decode(new byte[]{}, 214) + label
                    + StringDecoder.decode(new byte[]{}, 77) + eventType, analyticsMap);
        } else {
            // Ids without a mapped type are reported unchanged.
            MobclickAgent.onEventObject(context, eventId, analyticsMap);
        }
    }
    
    @Override
    public void onCreate(final Activity activity) {
    }
    
    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
    }
    
    @Override
    public boolean init(final Context context) {
        Logger.logInfo(ByteStringDecoder.decode(new byte[]{}, 140), ByteStringDecoder.decode(new byte[]{}, 98));
        Analytics.init(context);
        // Always reports success once Analytics.init returns.
        return true;
    }
    
    @Override
    public void pay(final double amount, final double coin, final int source) {
        // Both pay overloads pass their arguments straight to UMGameAgent without validation.
        UMGameAgent.pay(amount, coin, source);
    }
    
    @Override
    public void pay(final double amount, final String item, final int count, final double price, final int source) {
        UMGameAgent.pay(amount, item, count, price, source);
    }
}
