/*
 * A Thread that, while the public static flag is set, lowers its own OS priority to background as
 * it begins running and then runs normally. Its constructors mirror Thread's.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.mobilead.util.LogUtil;

import obfuscator.runtime.strings.decoder.core.StringDecoder;
import obfuscator.runtime.strings.decoder.core.ByteStringDecoder;

public class PriorityThread extends Thread {
	private static final String TAG = ByteStringDecoder.decode(new byte[]{}, 231);

	/**
	 * Global switch, also read by PriorityHandlerThread. It defaults to off, so nothing is
	 * lowered.
	 */
	public static boolean priorityEnabled = false;

	@Override
	public void run() {
		// Checked inside run, on the new thread, because setThreadPriority with no tid changes the
		// calling thread. A failure is only logged and the thread still runs.
		if (priorityEnabled) {
			try {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			} catch (Exception e) {
				LogUtil.i(StringDecoder.decode(new byte[]{}, 144), ByteStringDecoder.decode(new byte[]{}, 58) + e.getMessage());
			}
		}
		// Runs the Runnable given to the constructor, if any.
		super.run();
	}

	public PriorityThread() {
	}

	public PriorityThread(Runnable runnable) {
		super(runnable);
	}

	public PriorityThread(ThreadGroup group, Runnable runnable) {
		super(group, runnable);
	}

	public PriorityThread(String threadName) {
		super(threadName);
	}

	public PriorityThread(ThreadGroup group, String threadName) {
		super(group, threadName);
	}

	public PriorityThread(Runnable runnable, String threadName) {
		super(runnable, threadName);
	}

	public PriorityThread(ThreadGroup group, Runnable runnable, String threadName) {
		super(group, runnable, threadName);
	}

	public PriorityThread(ThreadGroup group, Runnable runnable, String threadName, long stackSize) {
		super(group, runnable, threadName, stackSize);
	}
}
