/*
 * Keeps, per ad key, a list of listeners, plus one broadcast receiver that forwards each incoming
 * message to the listeners registered under the message's key. Callers add listeners first and
 * then call startListening, which registers the receiver only if that key already has listeners.
 * While PageCacheManager reports the page as paused, messages are held in pendingMessages, one per
 * key. They are replayed with their preceding codes when the page resumes. When the last listener
 * goes, release unregisters the receiver, clears all state and drops the singleton, so the next
 * getInstance builds a fresh manager.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.PageCacheManager;
import com.vivo.mobilead.manager.AdContextHolder;

import strings.guard.runtime.codec.impl.ByteStringDecoder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ReceiverManager {

    private static volatile ReceiverManager instance = null;
    /**
     * Maps an ad key to its listeners. Each list is copy-on-write, so delivery can iterate it
     * while listeners are added or removed.
     */
    private Map<String, List<MessageListener>> listeners;
    private MessageReceiver receiver;
    /**
     * Created lazily by the first message that arrives while paused. It holds only the latest
     * message per key, because a later put replaces the earlier one.
     */
    private Map<String, BroadcastMessage> pendingMessages;
    /**
     * Used as a 0/1 flag. registerReceiver3 only proceeds while it is 0, and release only proceeds
     * while it is 1, so repeated start or stop calls don't register or unregister twice.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    private ReceiverManager() {
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking on the volatile field creates one manager lazily.
     */
    public static ReceiverManager getInstance() {
        if (instance == null) {
            synchronized (ReceiverManager.class) {
                if (instance == null) {
                    instance = new ReceiverManager();
                }
            }
        }
        return instance;
    }

    /**
     * Listeners aren't deduplicated, so adding the same listener twice for one key makes it
     * receive each message twice. An empty key or a null listener is ignored.
     */
    public void addListener(String adId, MessageListener listener) {
        if (TextUtils.isEmpty(adId) || listener == null || listeners == null) return;
        if (!listeners.containsKey(adId)) {
            List<MessageListener> list = new CopyOnWriteArrayList<>();
            list.add(listener);
            listeners.put(adId, list);
        } else {
            List<MessageListener> list = listeners.get(adId);
            if (null != list) {
                list.add(listener);
            }
        }
    }

    /**
     * Matches by reference (==), not equals, so an equal but distinct listener object reports
     * false.
     */
    public boolean hasListener(String adId, MessageListener listener) {
        if (TextUtils.isEmpty(adId) || listener == null || null == listeners)
            return false;
        List<MessageListener> lst = listeners.get(adId);
        if (null != lst && lst.size() > 0) {
            Iterator<MessageListener> iterator = lst.iterator();
            while (iterator.hasNext()) {
                MessageListener l = iterator.next();
                if (l == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops every listener of the key at once. If that leaves the map empty, release tears down
     * the receiver and the singleton.
     */
    public void stopListening(String adId) {
        if (TextUtils.isEmpty(adId) || listeners == null) return;
        if (listeners.containsKey(adId)) {
            listeners.remove(adId);
            if (listeners.size() == 0) {
                //清空listener的时候调用
                release();
            }
        }
    }

    /**
     * Has an effect only after addListener for the same key; with no listeners under trackId,
     * nothing is registered.
     */
    public void startListening(String trackId) {
        if (TextUtils.isEmpty(trackId) || listeners == null) return;
        if (listeners.containsKey(trackId)) {
            registerReceiver3();
        }
    }

    /**
     * Removes the listener from every key's list. A list left empty removes its key, and an empty
     * map triggers release. ConcurrentHashMap permits removing entries while its entry set is
     * being iterated.
     */
    public void removeListener(MessageListener listener) {
        if (listener != null && listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, List<MessageListener>> entry : listeners.entrySet()) {
                if (entry != null) {
                    List<MessageListener> lst = entry.getValue();
                    if (null != lst && lst.size() > 0) {
                        if (lst.contains(listener)) {
                            lst.remove(listener);
                            if (lst.size() == 0) {
                                //清空listener的时候调用
                                listeners.remove(entry.getKey());
                                if (listeners.size() == 0) {
                                    release();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void registerReceiver3() {
        // Returns while already registered, so the filter, receiver and page listener are set up
        // once per registration.
        if (refCount.get() == 1) return;
        refCount.incrementAndGet();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ByteStringDecoder.decode(new byte[]{}, 79));
        // The receiver object is created once per manager and reused if this manager registers
        // again.
        if (receiver == null) {
            receiver = new MessageReceiver(new MessageListener() {
                @Override
                public void onMessage(BroadcastMessage broadcastMessage) {
                    // Messages with an empty key are dropped; otherwise only the entry whose key
                    // equals the message key is served.
                    if (listeners != null && null != broadcastMessage && !TextUtils.isEmpty(broadcastMessage.getKey())) {
                        Set<Map.Entry<String, List<MessageListener>>> entrySet = listeners.entrySet();
                        for (Map.Entry<String, List<MessageListener>> entry : entrySet) {
                            if (null != entry && broadcastMessage.getKey().equals(entry.getKey())) {
                                // While paused the message is stored instead of delivered. For
                                // example, if codes 1 then 2 for key A arrive while paused, only
                                // the code-2 message is kept.
                                if (PageCacheManager.getInstance().isPaused()) {
                                    if (pendingMessages == null)
                                        pendingMessages = new ConcurrentHashMap<>();
                                    pendingMessages.put(broadcastMessage.getKey(), broadcastMessage);
                                } else {
                                    if (null != entry.getValue() && entry.getValue().size() > 0) {
                                        Iterator<MessageListener> iterator = entry.getValue().iterator();
                                        while (iterator.hasNext()) {
                                            MessageListener l = iterator.next();
                                            if (null != l) {
                                                l.onMessage(broadcastMessage);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        // Registration needs a context from AdContextHolder; refCount has already been raised
        // above whether or not one is present.
        if (AdContextHolder.getInstance().getContext() != null) {
            // On O and later the flags overload is used with RECEIVER_EXPORTED, so broadcasts from
            // outside the app are accepted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AdContextHolder.getInstance().getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                AdContextHolder.getInstance().getContext().registerReceiver(receiver, intentFilter);
            }
        }
        // Replaces PageCacheManager's listener. onResumed flushes pendingMessages, while onPaused
        // needs no work because pausing is read through isPaused when each message arrives.
        PageCacheManager.getInstance().setListener(new PageCacheManager.Listener() {
            @Override
            public void onResumed() {
                if (pendingMessages != null) {
                    for (Map.Entry<String, BroadcastMessage> entry : pendingMessages.entrySet()) {
                        // A pending message whose key has no listeners stays in the map and is
                        // tried again on the next resume.
                        if (null != entry && !TextUtils.isEmpty(entry.getKey()) && null != listeners && null != listeners.get(entry.getKey()) && listeners.get(entry.getKey()).size() > 0) {
                            for (MessageListener listener : listeners.get(entry.getKey())) {
                                BroadcastMessage message = entry.getValue();
                                String key = entry.getKey();
                                if (listener != null && message != null && !TextUtils.isEmpty(key)) {
                                    // Replay the preceding states before delivering the pending one
                                    switch (message.getCode()) {
                                        case 1: {
                                            listener.onMessage(message);
                                            break;
                                        }
                                        // For example, a pending code-3 message makes each
                                        // listener receive code 1, then code 2, then the stored
                                        // code-3 message, all with the same key.
                                        case 2: {
                                            listener.onMessage(new BroadcastMessage(1, message.getKey()));
                                            listener.onMessage(message);
                                            break;
                                        }
                                        case 3: {
                                            listener.onMessage(new BroadcastMessage(1, message.getKey()));
                                            listener.onMessage(new BroadcastMessage(2, message.getKey()));
                                            listener.onMessage(message);
                                            break;
                                        }
                                        // Any other code, including 0 from a missing extra,
                                        // delivers nothing, but the entry is still removed below.
                                        default: {
                                            break;
                                        }
                                    }
                                    // Removal runs inside the listener loop, after the first
                                    // listener. The remaining listeners still get the message
                                    // already held in this entry.
                                    if (pendingMessages != null) {
                                        pendingMessages.remove(key);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPaused() {

            }
        });
    }

    private void release() {
        // Returns when nothing is registered, so a second release does nothing. Unregistering also
        // needs a context to be present.
        if (refCount.get() == 0) return;
        refCount.decrementAndGet();
        if (receiver != null && AdContextHolder.getInstance().getContext() != null) {
            AdContextHolder.getInstance().getContext().unregisterReceiver(receiver);
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Turns each intent carrying the expected action into a BroadcastMessage and hands it to the
     * single listener given at construction.
     */
    public static class MessageReceiver extends BroadcastReceiver {
        private MessageListener listener;

        public MessageReceiver(MessageListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // equals is called on the decoded constant, so a null action or any other action
                // is ignored without error.
                if (ByteStringDecoder.decode(new byte[]{}, 168).equals(action)) {
                    if (listener != null) {
                        BroadcastMessage message = new BroadcastMessage(intent);
                        listener.onMessage(message);
                    }
                }
            }
        }
    }
}
