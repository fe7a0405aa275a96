/*
 * A HandlerThread whose one-argument constructor chooses the background or default OS priority
 * from the PriorityThread flag, read once at construction.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.mobilead.util.LogUtil;

import obfuscator.runtime.strings.decoder.core.ByteStringDecoder;
import obfuscator.runtime.strings.decoder.core.StringDecoder;

public class PriorityHandlerThread extends HandlerThread {
	private static final String TAG = null;

	public PriorityHandlerThread(String name) {
		super(name, isPriorityEnabled(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
	}

	/**
	 * Logs the flag with the thread name. Later flag changes don't affect threads already built.
	 */
	private static boolean isPriorityEnabled(String name) {
		boolean priorityEnabled = PriorityThread.priorityEnabled;
		LogUtil.d(StringDecoder.decode(new byte[]{}, 46), ByteStringDecoder.decode(new byte[]{}, 213) + priorityEnabled + ByteStringDecoder.decode(new byte[]{}, 99) + name);
		return priorityEnabled;
	}

	/**
	 * The given OS priority is used as is, ignoring the flag.
	 */
	public PriorityHandlerThread(String name, int priority) {
		super(name, priority);
	}
}
