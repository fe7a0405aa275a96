/*
 * A process-wide singleton that runs work two ways: an unbounded pool of PriorityThread workers,
 * and named serial queues. Each queue is a PriorityHandlerThread with a WatchdogHandler, created
 * on first use and kept in a map by name. removeHandler quits a queue's looper and drops it. The
 * watchdog calls removeHandler itself once a queue has been idle ten seconds, so a later post
 * under that name builds a fresh thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.mobilead.util.LogUtil;

import obfuscator.runtime.strings.decoder.core.StringDecoder;
import obfuscator.runtime.strings.decoder.core.ByteStringDecoder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {

	private static final int CORE_POOL_SIZE = 4;
	private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
	private static final int KEEP_ALIVE_SECONDS = 10;

	public static final int PRIORITY_DEFAULT = 1;
	public static final int PRIORITY_HIGH = 2;

	/**
	 * Worker names end in a counter that starts at 1, so the first three workers end in 1, 2 and
	 * 3.
	 */
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger threadCounter = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new PriorityThread(r, StringDecoder.decode(new byte[]{}, 145) + threadCounter.getAndIncrement());
		}
	};

	private static final String TAG = StringDecoder.decode(new byte[]{}, 53);

	private static ThreadManager sInstance;

	private final ExecutorService executor;

	private final ConcurrentHashMap<String, WatchdogHandler> handlers = new ConcurrentHashMap<>();

	public static synchronized ThreadManager getInstance() {
		if (sInstance == null)
			sInstance = new ThreadManager();
		return sInstance;
	}

	private ThreadManager() {
		// A SynchronousQueue holds no tasks, so each execute hands work to an idle worker or
		// starts a new one. With the maximum at Integer.MAX_VALUE the pool grows instead of
		// rejecting. Core threads can also time out, so after 10 idle seconds the pool may shrink
		// to zero.
		SynchronousQueue<Runnable> sPoolWorkQueue = new SynchronousQueue<>();
		ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
		executor.allowCoreThreadTimeOut(true);
		this.executor = executor;
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	/**
	 * Synchronized so two callers asking for a new name at once can't each start a thread.
	 * getLooper is usable right after start because HandlerThread.getLooper waits for the looper.
	 */
	private synchronized Handler getHandler(String name) {
		Handler handler = handlers.get(name);
		if (handler == null) {
			LogUtil.d(ByteStringDecoder.decode(new byte[]{}, 6), ByteStringDecoder.decode(new byte[]{}, 247) + name);
			HandlerThread thread = new PriorityHandlerThread(name);
			thread.start();
			handler = new WatchdogHandler(name, thread.getLooper());
			handlers.put(name, (WatchdogHandler) handler);
		}
		return handler;
	}

	/**
	 * Quitting the looper discards its pending messages and ends the thread. An unknown name does
	 * nothing beyond the log.
	 */
	public synchronized void removeHandler(String name) {
		LogUtil.d(ByteStringDecoder.decode(new byte[]{}, 56), ByteStringDecoder.decode(new byte[]{}, 63) + name);
		final Handler handler = handlers.remove(name);
		if (handler != null && handler.getLooper() != null) {
			handler.getLooper().quit();
		}
	}

	public void post2(Runnable action, String name) {
		// The first post under a name creates its thread, as does the first post after the
		// watchdog removed it.
		Handler handler = getHandler(name);
		handler.post(action);
	}

	/**
	 * postDelayed
	 */

	public void postDelayed2(Runnable action, String name, long delayMillis) {
		Handler handler = getHandler(name);
		handler.postDelayed(action, delayMillis);
	}

	/**
	 * postMessage 将重复消息移除
	 */

	public void postMessage(Runnable action, String name, int what) {
		Handler handler = getHandler(name);
		handler.removeMessages(what); // 将重复的消息移除
		// The Runnable becomes the message callback, so it runs instead of handleMessage. what
		// only serves to find and replace it.
		Message msg = Message.obtain(handler, action);
		msg.what = what;
		msg.sendToTarget();
	}

	/**
	 * postMessageDelayed
	 */

	public void postMessageDelayed(Runnable action, String name, int what, long delayMillis) {
		Handler handler = getHandler(name);
		// Same replacement as postMessage, but the new message fires delayMillis from now.
		handler.removeMessages(what);
		Message msg = Message.obtain(handler, action);
		msg.what = what;
		handler.sendMessageDelayed(msg, delayMillis);
	}

	/**
	 * execute
	 */

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
