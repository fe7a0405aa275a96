/*
 * Runs tasks on one shared background looper thread that the static initializer starts once,
 * through a single Handler. Queued tasks run one at a time in queue order.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import obfuscator.runtime.strings.decoder.core.ByteStringDecoder;

public class BackgroundExecutor {
	
	private static HandlerThread thread = new PriorityHandlerThread(ByteStringDecoder.decode(new byte[]{}, 74));
	private static Handler handler;
	
	static{
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	/**
	 * Pending messages with the same what are removed first, so repeated calls with one code leave
	 * only the newest task waiting.
	 */
	public static void sendMessage(int what, Runnable r){
		handler.removeMessages(what);
		Message msg = Message.obtain(handler, r);
		msg.what = what;
		msg.sendToTarget();
	}
	
	public static void post(Runnable r){
        postDelayedWithPriority(r, 0, 5);
	}
	
	public static void postWithPriority(Runnable r, int priority) {
        postDelayedWithPriority(r, 0, priority);
	}
	
	public static void postDelayedWithPriority(Runnable r, long delayMillis, int priority){
		// Every call sets the shared thread's Java priority, so the last value set also governs
		// tasks queued earlier. post uses 5, Thread.NORM_PRIORITY.
		thread.setPriority(priority);
		// With no delay, a call made on the executor thread itself runs the task inline, ahead of
		// anything already queued.
		if(delayMillis <= 0 && thread.getThreadId() == android.os.Process.myTid()){
			r.run();
		}else{
			handler.postDelayed(r, delayMillis);
		}
	}
	
	public static void cancel(Runnable r){
		handler.removeCallbacks(r);
	}
	
	public interface Callback2 {

		void onResult(Object args);
	}
	
}
