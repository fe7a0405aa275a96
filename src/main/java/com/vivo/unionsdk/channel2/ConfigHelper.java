/*
 * Keeps the process-wide SDK setup state and decides which channel implementation serves the app.
 * The four-argument init checks its arguments, records the privacy and app-type settings in
 * ConfigHolder, and stops early when running in a process other than the configured one. Otherwise
 * it starts the supporting subsystems in order, works out useNewChannel, and hands off to the
 * chosen channel's initSdk. The channel flag is read from SdkSettings, while fetchChannelConfig
 * asks CacheManager for fresh config that CookieRefreshListener writes back to settings later. The
 * throttle methods share the singleton's timestamps.
 */
package com.vivo.unionsdk.channel2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkContext;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.EnvUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SystemUtils;

import obfuscation.strings.runtime.codec.decoder.StringDecoder;
import obfuscation.strings.runtime.codec.decoder.ByteStringDecoder;

public class ConfigHelper {

    private static ConfigHelper instance;
    
    private boolean useNewChannel;//是否是新渠道
    private com.vivo.unionsdk.impl.ChannelImpl channelImpl;//渠道实例
    /**
     * Set only by the four-argument init, when the current process name differs from the
     * configured one.
     */
    private boolean otherProcess;
    
    /**
     * Time of the last call each throttle let through, starting at 0 so the first call always
     * passes.
     */
    private long lastCall2s = 0l;
    private long lastCall1s = 0l;
    
    private ConfigHelper() {
    }

    /**
     * Lazily creates the singleton under the class lock, so every caller shares one flag, channel
     * and throttle state.
     */
    public static synchronized ConfigHelper getInstance() {
        if (instance == null) {
            instance = new ConfigHelper();
        }
        return instance;
    }
    
    /**
     * The flag comes from SdkSettings values already stored, so the config requested just below
     * can only affect later runs. On a vivo system the stored boolean is used as is; on other
     * systems it is inverted. App type 2 then forces the old channel, and SdkInitializer has the
     * final say.
     */
    private void initChannel(Context context, VivoConfigInfo vivoConfigInfo) {
        String key;
        if(SystemUtils.isVivoSystem()) {
            useNewChannel = SdkSettings.getInstance(context).getBoolean(ByteStringDecoder.decode(new byte[0], 208));
            key = StringDecoder.decode(new byte[0], 157);
        } else {
            useNewChannel = !SdkSettings.getInstance(context).getBoolean(ByteStringDecoder.decode(new byte[0], 163));
            key = StringDecoder.decode(new byte[0], 255);
        }
        
        fetchChannelConfig(context, key);
        Logger.info(StringDecoder.decode(new byte[0], 86), ByteStringDecoder.decode(new byte[0], 133) + SystemUtils.isVivoSystem() + StringDecoder.decode(new byte[0], 73) + useNewChannel);
        if (vivoConfigInfo.getAppType() == 2) {
            useNewChannel = false;
        }
        useNewChannel = SdkInitializer.getInstance().isEnabled(useNewChannel);
    }
    
    private void fetchChannelConfig(Context context, String key) {
        if(context == null) {
            return;
        }
        // The request is asynchronous: CookieRefreshListener stores the match result under the
        // same key once CacheManager is done.
        CacheManager.getInstance().requestConfig(context.getPackageName(), new CookieRefreshListener(this, key, context));
    }
    
    /**
     * The implementation is chosen on the first call and cached. If this runs before initChannel,
     * useNewChannel is still false and the legacy implementation is kept.
     */
    public com.vivo.unionsdk.impl.ChannelImpl getChannelImpl() {
        if(channelImpl==null) {
            this.channelImpl = useNewChannel ? new com.vivo.unionsdk.impl.NewChannelImpl() : new com.vivo.unionsdk.impl.LegacyChannelImpl();
        }
        return this.channelImpl;
    }
    
    /**
     * 1秒内调用第2次返回true
     */
    public boolean isThrottled1s() {
        // A blocked call does not move the timestamp, so the window counts from the last call that
        // passed. Example: last=1000 and now=1500 gives a gap of 500, which is blocked; now=2100
        // gives 1100, which passes and stores 2100. A clock that moves backwards fails the first
        // test and resets.
        long current = System.currentTimeMillis();
        if (current > lastCall1s && (current - lastCall1s) < 1000) {
            return true;
        } else {
            lastCall1s = current;
            return false;
        }
    }
    
    /**
     * 2秒内调用第2次返回true
     */
    public boolean isThrottled2s() {
        long current = System.currentTimeMillis();
        if (current > lastCall2s && (current - lastCall2s) < 2000) {
            return true;
        } else {
            lastCall2s = current;
            return false;
        }
    }
    
    /** The account store of the channel in use (the web channel's signed-in account). */
    public AccountManager getAccountStore() {
        return AccountManager.getInstance();
    }

    /**
     * Whether the authentic check connects to the service app itself: on the web channel, where UnionSdkManager
     * has no service connection.
     */
    public boolean isServiceAvailable() {
        return useNewChannel;
    }

    /**
     * 是否使用新渠道
     */
    public boolean isNewChannel() {
        return useNewChannel;
    }
    
    /**
     * 切换到新渠道
     */
    public com.vivo.unionsdk.impl.ChannelImpl forceNewChannel() {
        // This replaces the cached implementation but leaves useNewChannel as it was, so
        // isNewChannel and isServiceAvailable keep their earlier answer.
        channelImpl = new com.vivo.unionsdk.impl.NewChannelImpl();
        return channelImpl;
    }
    
    /**
     * 是否在其他进程
     */
    public boolean isOtherProcess() {
        return otherProcess;
    }
    
    /**
     * 初始化配置
     */
    public void init(Context context) {
        if(context == null) {
            Logger.error(ByteStringDecoder.decode(new byte[0], 135), ByteStringDecoder.decode(new byte[0], 53));
            return;
        }
        // Only asks for a config refresh; it does not recompute useNewChannel or the cached
        // channel.
        fetchChannelConfig(context, SystemUtils.isVivoSystem()?ByteStringDecoder.decode(new byte[0], 107):ByteStringDecoder.decode(new byte[0], 157));
        com.vivo.unionsdk.utils.Logger.info(ByteStringDecoder.decode(new byte[0], 216), StringDecoder.decode(new byte[0], 69) + SystemUtils.isVivoSystem());
    }
    
    /**
     * 初始化SDK，新渠道可用时才使用新渠道，否则还是使用老渠道
     */
    public void init(Context context, String appID, boolean debug, VivoConfigInfo vivoConfigInfo) {
        // The main-looper check runs first and uses context, before the null check on context
        // further down.
        if(Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[0], 61));
        }
        
        if(vivoConfigInfo == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 20));
        }
        
        // Recorded before the process check, so a secondary process still gets the privacy flag
        // and app type.
        ConfigHolder.getInstance().update(vivoConfigInfo.isPassPrivacy(), vivoConfigInfo.getAppType());
        
        String processName = vivoConfigInfo.getProcessName();
        if(TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        // Example: an app type of -1 becomes 1. ConfigHolder has already received the unchanged
        // value, -1.
        if (vivoConfigInfo.getAppType() == -1) {
            vivoConfigInfo.setAppType(1);
        }
        // In a secondary process, init ends here: no subsystems start and appID is not validated.
        if(!processName.equals(SystemUtils.getProcessName(context))) {
            Logger.info(StringDecoder.decode(new byte[0], 228), StringDecoder.decode(new byte[0], 237) + processName + StringDecoder.decode(new byte[0], 49) + SystemUtils.getProcessName(context));
            otherProcess = true;
            return;
        }
        
        if(TextUtils.isEmpty(appID)) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[0], 62));
        }
        
        if (context == null) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[0], 148));
        }

        Wave.init();

        MiitHelper.initMiitLibrary();
        
        // A failing EnvUtils setup is logged at debug level and does not stop initialization.
        try {
            EnvUtils.init(context);
        } catch (Exception e) {
            Logger.debug(ByteStringDecoder.decode(new byte[0], 34), StringDecoder.decode(new byte[0], 175));
        }

        SdkContext.init(context);
        
        com.vivo.unionsdk.channel.ChannelManager.getInstance().init(context);

        // CacheManager must be ready before initChannel, because fetchChannelConfig sends its
        // request through it.
        CacheManager.getInstance().init(context);
        
        //初始化渠道
        initChannel(context, vivoConfigInfo);
        // Runs after initChannel, so the first getChannelImpl call builds the implementation from
        // the final flag.
        getChannelImpl().initSdk(context, appID, debug, vivoConfigInfo);
    }
}
