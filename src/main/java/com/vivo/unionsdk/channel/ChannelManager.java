/*
 * Holds the app's single channel value and reports it to registered ChannelInfoCallback listeners
 * on the main thread. init restores a saved channel from AccountManager, or starts an asynchronous
 * read through ChannelReader whose result arrives in onReadResult. That result is saved and
 * reported; if listeners are waiting, a ConfigRequest follows. ReadCallbackAdapter turns the
 * ConfigRequest answer into a channel type before ResultDispatcher delivers it. init must run
 * before addCallback or getChannel give useful results.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AccountManager;
import com.vivo.unionsdk.channel2.ConfigHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import protect.runtime.strings.decoder.StringUtils.StringDecoder;
import protect.runtime.strings.decoder.StringUtils.ByteStringDecoder;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelManager implements ChannelInfoCallback {
    private Context context;
    private String channel;
    private String pendingChannel;
    private int channelType = 0;
    /**
     * Set once a channel is known, either from storage or from the first read result; later read
     * results are ignored.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Listeners wait here until a dispatch delivers the result and clears the list. Vector
     * synchronizes each add, get and clear on its own.
     */
    private List callbacks = new Vector();

    public static ChannelManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.channel = AccountManager.getInstance(this.context).getChannel();
        // An empty stored channel starts a background read with this manager as the callback.
        // Otherwise the stored channel and type are used and no read happens.
        if (TextUtils.isEmpty(this.channel)) {
            ChannelReader.readChannelInfo(this.context, this);
        } else {
            Logger.info(StringDecoder.decode(new byte[] {}, 185), ByteStringDecoder.decode(new byte[] {}, 112));
            this.loaded.set(true);
            this.channelType = AccountManager.getInstance(this.context).getChannelType();
        }
    }

    public void addCallback(ChannelInfoCallback callback) {
        this.callbacks.add(callback);
        // Before loading, the listener only waits, and onReadResult later runs requestChannel for
        // every waiting listener. After loading, type 1 dispatches at once, and ResultDispatcher
        // then substitutes the stored channel. Other types ask ConfigRequest again.
        if (this.loaded.get()) {
            if (this.channelType == 1) {
                this.dispatchCallbacks(this.pendingChannel);
            } else {
                this.requestChannel();
            }
        } else {
            Logger.info(StringDecoder.decode(new byte[] {}, 36), ByteStringDecoder.decode(new byte[] {}, 215));
        }
    }

    public String getChannel() {
        return this.channel;
    }

    private void requestChannel() {
        // With no channel, listeners receive an empty string, because ResultDispatcher turns null
        // into it.
        if (TextUtils.isEmpty(this.channel)) {
            this.dispatchCallbacks((String)null);
        } else {
            ConfigRequest.send(this.context.getPackageName(), this.channel, new ReadCallbackAdapter(this));
        }

    }

    private void dispatchCallbacks(String result) {
        // Posting to the main looper means listeners run on the main thread after this method
        // returns.
        if (this.callbacks.size() != 0) {
            this.handler.post(new ResultDispatcher(this, result));
        }
    }

    @Override
    public void onReadResult(String result) {
        String msg = ByteStringDecoder.decode(new byte[] {}, 26) + this.callbacks.size();
        Logger.info(StringDecoder.decode(new byte[] {}, 2), msg);
        if (this.loaded.get()) {
            Logger.info(StringDecoder.decode(new byte[] {}, 79), StringDecoder.decode(new byte[] {}, 134));
        } else {
            this.loaded.set(true);
            this.channel = result;
            AccountManager.getInstance(this.context).setChannel(this.channel);
            this.reportChannel();
            if (this.callbacks.size() > 0) {
                this.requestChannel();
            }

        }
    }

    private void reportChannel() {
        if (!TextUtils.isEmpty(this.channel) && !ConfigHelper.getInstance().isNewChannel()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(this.channel);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            String msg = ByteStringDecoder.decode(new byte[] {}, 218) + this.channel;
            Logger.info(StringDecoder.decode(new byte[] {}, 239), msg);
        }

    }

    /**
     * These static accessors let ReadCallbackAdapter and ResultDispatcher read and change this
     * instance's private state.
     */
    public static int setChannelType(ChannelManager x0, int x1) {
        return x0.channelType = x1;
    }

    public static Context contextOf(ChannelManager x0) {
        return x0.context;
    }

    public static int channelTypeOf(ChannelManager x0) {
        return x0.channelType;
    }

    public static String channelOf(ChannelManager x0) {
        return x0.channel;
    }

    public static List callbacksOf(ChannelManager x0) {
        return x0.callbacks;
    }

    public static void dispatchCallbacks(ChannelManager x0, String x1) {
        x0.dispatchCallbacks(x1);
    }

    private ChannelManager() {
        this.pendingChannel = null;
    }

    public interface ReadCallback {
        void onChannelResult(int code, String channel);
    }

    public static class InstanceHolder {
        private static final ChannelManager instance = new ChannelManager();

        public static ChannelManager getInstance() {
            return instance;
        }
    }
}
