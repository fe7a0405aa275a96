/*
 * A Handler that ends its own thread after a quiet spell. After each dispatched message it arms a
 * watchdog message ten seconds out, and scheduling a later message clears that watchdog. When the
 * watchdog fires, it has ThreadManager remove this name, which quits the looper. It also marks
 * itself timed out so it never rearms.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.mobilead.util.LogUtil;

import obfuscator.runtime.strings.decoder.core.ByteStringDecoder;
import obfuscator.runtime.strings.decoder.core.StringDecoder;

/**
 * 带有监控功能的Handler
 */
public class WatchdogHandler extends Handler {
	private static final String TAG = null;
	private static final boolean ENABLED = true;

	private static final int TIMEOUT_MS = 1000 * 10;
	/**
	 * Reserved what for the watchdog. A caller message using the same value would be handled as
	 * the watchdog.
	 */
	private static final int WATCHDOG_WHAT = -27;

	private final String name;
	private boolean timedOut = false;
	/**
	 * Uptime of the latest-scheduled non-watchdog message, or -1 before any.
	 */
	private long lastScheduledTime = -1;

	public WatchdogHandler(String name, Looper looper) {
		super(looper);
		this.name = name;
		log(StringDecoder.decode(new byte[]{}, 26));
	}

	private void resetWatchdog() {
		if (ENABLED && !timedOut) {
			// The difference is negative while a message is still due later. For example, last
			// scheduled 5000 with now 4000 gives -1000, so nothing is armed; that later message
			// rearms the watchdog after it runs.
			long timeAfterLastRun = SystemClock.uptimeMillis() - lastScheduledTime;
			log(ByteStringDecoder.decode(new byte[]{}, 72) + timeAfterLastRun + ByteStringDecoder.decode(new byte[]{}, 208));
			if (timeAfterLastRun >= 0) {
				removeMessages(WATCHDOG_WHAT);
				sendEmptyMessageDelayed(WATCHDOG_WHAT, TIMEOUT_MS);
			}
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		log(ByteStringDecoder.decode(new byte[]{}, 107) + msg.what);
		super.dispatchMessage(msg);
		resetWatchdog();
	}

	@Override
	public void handleMessage(Message msg) {
		log(StringDecoder.decode(new byte[]{}, 26) + msg.what);
		if (msg.what == WATCHDOG_WHAT) {
			ThreadManager.getInstance().removeHandler(name);
			removeMessages(WATCHDOG_WHAT);
			timedOut = true;
		} else {
			super.handleMessage(msg);
		}
	}

	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		log(ByteStringDecoder.decode(new byte[]{}, 5) + msg.what);
		// Only a later deadline moves the mark and clears the pending watchdog. A message due
		// earlier than the latest leaves both unchanged.
		if (ENABLED && msg.what != WATCHDOG_WHAT && lastScheduledTime < uptimeMillis) {
			this.lastScheduledTime = uptimeMillis;
			removeMessages(WATCHDOG_WHAT);
		}
		return super.sendMessageAtTime(msg, uptimeMillis);
	}

	private void log(String msg) {
		msg = name + ByteStringDecoder.decode(new byte[]{}, 102) + msg;
		LogUtil.d(StringDecoder.decode(new byte[]{}, 248), msg);
	}
}
