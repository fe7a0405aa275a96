/*
 * Counts ad-related events in one shared tracker and sends milestone and alert events through
 * report, which passes each one to both Reporter and a remote config tracker. recordEvent raises
 * the stage and retry counters, watches for nine events in a short span, and writes successes into
 * a 16-entry ring. recordFailure writes failures into the same ring. recordTimed separately limits
 * calls per 60000-unit window.
 */
package ad.adapter;

import android.text.TextUtils;

import com.device.DeviceInfo;

import app.core.singleton.SingletonBase;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;
import app.util.Logger;
import ads.host.plugin.Reporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventTracker extends SingletonBase {
    public static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance2() {
        return instance;
    }

    // Ring of the last 16 recorded outcomes: 2 from recordEvent, 1 from recordFailure
    public final int[] ring = new int[16];
    public int slot;
    /**
     * Raised by recordEvent and lowered by recordFailure according to the ring entry at the
     * checked index; reaching 6 in recordEvent reports a session and resets the ring.
     */
    public int failCount;
    public ArrayList<Long> timestamps = new ArrayList();
    public int stage;
    public int retryCount;
    public int burstCount;
    public long windowStart;

    /**
     * Reports only when stage or retryCount equals a listed milestone. Nothing here resets them,
     * and each recordEvent call raises each by at most one, so each milestone reports once as its
     * counter passes it.
     */
    public void advanceStage() {
        switch (stage) {
            case 20:
                reportSimple(StringDecoder.decode(new byte[]{}, 65));
                break;
            case 30:
                reportSimple(ByteStringDecoder.decode(new byte[]{}, 49));
                break;
            case 40:
                reportSimple(ByteStringDecoder.decode(new byte[]{}, 104));
                break;
            case 50:
                reportSimple(StringDecoder.decode(new byte[]{}, 204));
                break;
        }
        switch (retryCount) {
            case 10:
                reportSimple(StringDecoder.decode(new byte[]{}, 247));
                break;
            case 20:
                reportSimple(StringDecoder.decode(new byte[]{}, 52));
                break;
            case 30:
                reportSimple(ByteStringDecoder.decode(new byte[]{}, 95));
                break;
        }
    }

    /**
     * Rejects null or empty names and any name whose lowercase form contains one of three decoded
     * substrings; every record method returns early on rejection.
     */
    public final boolean isValid(String event) {
        if (TextUtils.isEmpty(event)) return false;
        String lower = event.toLowerCase();
        return !lower.contains(ByteStringDecoder.decode(new byte[]{}, 225))
                && !lower.contains(StringDecoder.decode(new byte[]{}, 45))
                && !lower.contains(StringDecoder.decode(new byte[]{}, 197));
    }

    public final void reportSession() {
        reportSimple(ByteStringDecoder.decode(new byte[]{}, 90));
        Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 137),
                ByteStringDecoder.decode(new byte[]{}, 107));
    }

    public final void reportBlock() {
        reportSimple(ByteStringDecoder.decode(new byte[]{}, 107));
        Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 216),
                StringDecoder.decode(new byte[]{}, 194));
    }

    public void reportMapped(Map<String, String> map) {
        report(ByteStringDecoder.decode(new byte[]{}, 83), map);
        Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 248),
                StringDecoder.decode(new byte[]{}, 221));
    }

    /**
     * A map goes to Reporter.sendEvent and null goes to Reporter.report. The params are copied
     * into a Map<String, Object> for the second tracker, and any exception from that tracker is
     * ignored so it never reaches the caller.
     */
    public void report(String event, Map<String, String> params) {
        if (params != null) {
            Reporter.sendEvent(event, params);
        } else {
            Reporter.report(event);
        }
        try {
            Map<String, Object> objectParams = new HashMap();
            if (params != null) {
                objectParams.putAll(params);
            }
            app.config.remote2.EventTracker.getInstance().trackEvent(event, objectParams);
        } catch (Exception ignored) {
        }
    }

    public void reportSimple(String event) {
        report(event, null);
    }

    public void recordEvent(String event) {
        ++stage;
        if (event.equals(StringDecoder.decode(new byte[]{}, 77))) {
            ++retryCount;
        }
        // With nine timestamps held, a new event is compared with the oldest. Within 180
        // elapsed-realtime units, all are dropped and an event is reported. Otherwise the oldest
        // is replaced by the current time, keeping nine.
        if (timestamps.size() >= 9) {
            if (timestamps.size() == 9) {
                if (DeviceInfo.getElapsedRealtime() - timestamps.get(0) <= 180L) {
                    timestamps.clear();
                    reportSimple(StringDecoder.decode(new byte[]{}, 202));
                } else {
                    timestamps.remove(0);
                    timestamps.add(DeviceInfo.getElapsedRealtime());
                }
            }
        } else {
            timestamps.add(DeviceInfo.getElapsedRealtime());
        }
        // Runs before the isValid check, so rejected names still count toward stage and
        // retryCount.
        advanceStage();
        if (!isValid(event)) return;
        // The lock on ring covers slot, failCount and the ring entries shared with recordFailure.
        synchronized (ring) {
            Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 49),
                    ByteStringDecoder.decode(new byte[]{}, 65) + slot
                            + StringDecoder.decode(new byte[]{}, 250) + failCount);
            // Before 16 writes the checked index is always 0, and afterwards it is (slot + 1) %
            // 16. Example: the first call sees ring[0] == 0 and raises failCount to 1, then the
            // second sees ring[0] == 2 and leaves it at 1.
            int nextIdx = slot >= 16 ? (slot + 1) % 16 : 0;
            if (ring[nextIdx] != 2) ++failCount;
            ring[slot % 16] = 2;
            ++slot;
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 54),
                    StringDecoder.decode(new byte[]{}, 194) + slot
                            + ByteStringDecoder.decode(new byte[]{}, 190) + failCount);
            if (failCount >= 6) {
                reportSession();
                slot = 0;
                failCount = 0;
                System.arraycopy(new int[16], 0, ring, 0, 16);
            }
        }
    }

    public void recordFailure(String event) {
        if (!isValid(event)) return;
        synchronized (ring) {
            Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 16),
                    StringDecoder.decode(new byte[]{103, 79, 43, 66, 54, 74, 122, 122, 103, 100, 75, 54, 49, 97, 75, 67, 111, 111, 76, 104, 106, 101, 83, 72, 55, 75, 51, 68, 112, 47, 83, 99, 56, 52, 84, 72, 113, 78, 50, 122, 120, 55, 83, 85, 113, 89, 107, 61, 10}, 237) + slot
                            + StringDecoder.decode(new byte[]{}, 62) + failCount);
            // Same index rule as recordEvent; only a 2 there lowers failCount, and the 1 written
            // here is never counted as a 2 later.
            int prevIdx = slot >= 16 ? (slot + 1) % 16 : 0;
            if (ring[prevIdx] == 2) --failCount;
            ring[slot % 16] = 1;
            ++slot;
        }
    }

    public void recordTimed(String event) {
        if (!isValid(event)) return;
        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 237),
                ByteStringDecoder.decode(new byte[]{}, 178) + burstCount
                        + ByteStringDecoder.decode(new byte[]{}, 37) + windowStart);
        long elapsed = DeviceInfo.getElapsedRealtime() - windowStart;
        // A negative span means the clock reads below windowStart; either case starts a new window
        // now, as does a first call with windowStart still 0 once time exceeds 60000.
        if (elapsed > 60000L || elapsed < 0L) {
            windowStart = DeviceInfo.getElapsedRealtime();
            burstCount = 0;
        }
        // The 101st call within one window reports a block and starts a fresh window with the
        // count at 0.
        if (++burstCount > 100) {
            windowStart = DeviceInfo.getElapsedRealtime();
            burstCount = 0;
            reportBlock();
        }
    }
}
