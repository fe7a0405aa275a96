/*
 * Holds a single shared instance that starts the vivo union SDK at most once and keeps two flags:
 * whether that start has happened, and the privacy-pass value given to the SDK. The privacy value
 * is taken from the ad host's first-launch answer and is also logged before the SDK call.
 */
package sdk.init;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.guard.strings.codec.impl.ByteStringDecoder;
import app.guard.strings.codec.impl.StringDecoder;
import ads.host.plugin.AdHost;
import app.util.Logger;

public class SdkInitializer {

    public boolean initialized = false;
    public boolean passPrivacy;

    public static SdkInitializer getInstance() {
        return SingletonHolder.getInstance();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    /** Missed orders can be asked for once the SDK is started. */
    public boolean isMissOrderEnabled() {
        return initialized;
    }

    public void init(Context context, String appId) {
        // A null or empty appId changes nothing, and any call after the first successful one is
        // ignored, so a later appId never reaches the SDK.
        if (!TextUtils.isEmpty(appId) && !initialized) {
            initialized = true;

            boolean firstLaunch = AdHost.getInstance().isFirstLaunch();
            // Copies the host answer unchanged: a first launch gives true.
            passPrivacy = firstLaunch;

            String privacyLog = StringDecoder.decode(new byte[]{}, 0x14) + firstLaunch;
            Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 0xa0), privacyLog);

            VivoConfigInfo config = new VivoConfigInfo();
            config.setPassPrivacy(firstLaunch);
            VivoUnionSDK.initSdk(context, appId, false, config);
        }
    }

    public static final class SingletonHolder {
        /**
         * Created when the holder class is first used.
         */
        public static SdkInitializer instance = new SdkInitializer();

        public static SdkInitializer getInstance() {
            return instance;
        }
    }
}
