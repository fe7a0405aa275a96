/*
 * A startup module that sets up the SDK during application init, but only in the main process.
 * First it reads the ad host's start-module config; if the config's app id equals a decoded value,
 * it stops without initializing. In every other case it strips a prefix from a decoded string via
 * PayManager, uses the result as the channel id, passes it to SdkInitializer, and then marks the
 * module initialized. attach only logs.
 */
package com.torvelia;

import android.app.Application;
import android.content.Context;

import com.n.w.Module;

import sdk.common.text.codec.strings.StringDecoder;
import sdk.common.text.codec.strings.ByteStringDecoder;
import app.util.Logger;
import app.util.ProcessUtils;
import ads.host.plugin.AdHost;
import app.config.remote.XmlParams;
import app.ui.dialog.PayManager;
import sdk.init.SdkInitializer;

public class AppStartupInitializer extends Module {
    @Override
    public int getPriority() {
        return 107;
    }

    @Override
    public void attach(Application application, Context context) {
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 41),
                ByteStringDecoder.decode(new byte[]{}, 180));
    }

    @Override
    public void init(Application application) {
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 105),
                ByteStringDecoder.decode(new byte[]{}, 206));

        Context appContext = application.getApplicationContext();
        // Secondary processes return early, so the SDK is initialized at most from the main
        // process.
        if (!ProcessUtils.isMainProcess(appContext)) {
            Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 124),
                    ByteStringDecoder.decode(new byte[]{}, 39));
            return;
        }

        XmlParams adParams = AdHost.getInstance4().getStartModuleConfig();
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 131),
                ByteStringDecoder.decode(new byte[]{}, 0) + adParams);

        // A null config skips the app id check and goes on to initialize.
        if (adParams != null) {
            String appId = adParams.getValue(StringDecoder.decode(new byte[]{}, 200),
                    StringDecoder.decode(new byte[]{}, 13));
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 114),
                    StringDecoder.decode(new byte[]{}, 215) + appId);

            // A matching app id returns before SdkInitializer runs, so markInitialized is never
            // called.
            if (StringDecoder.decode(new byte[]{}, 63).equals(appId)) {
                return;
            }
        }

        String channelId = PayManager.getInstance5()
                .stripPrefix(StringDecoder.decode(new byte[]{}, 2));
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 74),
                ByteStringDecoder.decode(new byte[]{}, 185) + channelId);

        SdkInitializer.getInstance().init(application, channelId);
        // Reached only after SdkInitializer.init returns without throwing.
        markInitialized();
    }
}
