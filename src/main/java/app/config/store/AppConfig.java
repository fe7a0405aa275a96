/*
 * Loads startup settings from a sectioned property file in the app's external files directory and
 * copies them into device-wide state. The single instance is created lazily, and its initialize
 * method resolves the file path, has the property loader parse it, and then reads one key from one
 * section for each setting. A parsed mode of 1 also sets up a debug report configuration and turns
 * logging on. A missing file leaves every field at its default.
 */
package app.config.store;

import android.content.Context;
import android.text.TextUtils;

import com.device.DeviceInfo;

import sdk.common.util.text.strings.ByteStringDecoder;
import sdk.common.util.text.strings.StringDecoder;
import ads.host.plugin.AdHost;
import ads.host.plugin.ReportConfig;
import app.util.Logger;

import java.io.File;

public class AppConfig {

    public static AppConfig instance;
    /**
     * Stays -1 unless the file supplies a value that parses as an integer.
     */
    public int mode = -1;
    public String deviceKey;
    public String channelId;
    public String tagName;
    public String userToken;
    public String tokenKey;
    public String sessionId;
    public String regionCode;
    public String urlPrimary;
    public String urlFallback;
    public String pathPrefix;

    /**
     * The first call creates the instance and runs initialize; later calls return that same
     * instance, even if initialize returned early.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
            instance.initialize();
        }
        return instance;
    }

    public final void initialize() {
        Context appContext = AdHost.getInstance4().getDisplayContext();
        String basePath = "";
        if (appContext != null) {
            // getExternalFilesDir(null) can return null when shared storage is unavailable, and in
            // that case basePath stays empty.
            if (AdHost.getInstance4().getDisplayContext().getExternalFilesDir(null) != null) {
                basePath = AdHost.getInstance4().getDisplayContext().getExternalFilesDir(null).getAbsolutePath();
            } else {
                Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 108),
                        StringDecoder.decode(new byte[]{}, 255));
            }
        } else {
            Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 8),
                    StringDecoder.decode(new byte[]{}, 235));
        }
        if (TextUtils.isEmpty(basePath)) {
            basePath = "";
        }
        Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 25),
                StringDecoder.decode(new byte[]{}, 158) + basePath);
        String fileName = ByteStringDecoder.decode(new byte[]{}, 83);
        // With an empty basePath, the file name is resolved against a system-dependent default
        // directory instead of the app's directory.
        File propFile = new File(basePath, fileName);
        if (!propFile.exists()) {
            Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 83),
                    ByteStringDecoder.decode(new byte[]{}, 156));
            // Returning here leaves mode at -1 and all string fields null, and nothing is pushed
            // to DeviceInfo.
            return;
        }
        String sec = ByteStringDecoder.decode(new byte[]{}, 28);
        try {
            // A read failure is only printed; load creates its section map before opening the
            // file, so the lookups below still work and simply return null.
            PropertyFileLoader.load(propFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 26),
                ByteStringDecoder.decode(new byte[]{}, 148) + propFile.getPath());
        String flagKey = ByteStringDecoder.decode(new byte[]{}, 43);
        Boolean.parseBoolean(PropertyFileLoader.getValue(flagKey, sec));
        String modeKey = StringDecoder.decode(new byte[]{}, 5);
        sec = ByteStringDecoder.decode(new byte[]{}, 247);
        String modeString = PropertyFileLoader.getValue(modeKey, sec);
        if (!TextUtils.isEmpty(modeString)) {
            try {
                // For example "1" gives mode 1 and is saved; "abc" throws NumberFormatException,
                // which is printed, and mode stays -1 and is not saved.
                this.mode = Integer.valueOf(modeString);
                DeviceInfo.saveIntSetting(this.mode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (mode == 1) {
            // The builder's debug flag is passed on to both the logcat logger and the ad host's
            // logging switch.
            ReportConfig.Builder builder = new ReportConfig.Builder();
            builder.disableUploadOnStart();
            builder.setDebug(true);
            builder.disableCrashReport();

            ReportConfig settings = builder.build();
            if (settings != null) {
                app.logging.logcat.Logger.getInstance().setEnabled(settings.getDebug());
            }

            AdHost.getInstance4().setLoggingEnabled(settings.getDebug());
        }
        // From here on the pattern repeats: one key from its own section; the field always takes
        // the lookup result, and DeviceInfo is updated only when that result is non-empty.
        String key = StringDecoder.decode(new byte[]{}, 96);
        sec = ByteStringDecoder.decode(new byte[]{}, 99);
        deviceKey = PropertyFileLoader.getValue(key, sec);
        if (!TextUtils.isEmpty(deviceKey)) {
            DeviceInfo.setDeviceKey(deviceKey);
        }
        String channelKey = StringDecoder.decode(new byte[]{}, 118);
        sec = StringDecoder.decode(new byte[]{}, 137);
        channelId = PropertyFileLoader.getValue(channelKey, sec);
        if (!TextUtils.isEmpty(channelId)) {
            DeviceInfo.setChannelId(channelId);
        }
        String tagKey = ByteStringDecoder.decode(new byte[]{}, 119);
        String tagSection = ByteStringDecoder.decode(new byte[]{}, 240);
        tagName = PropertyFileLoader.getValue(tagKey, tagSection);
        if (!TextUtils.isEmpty(tagName)) {
            DeviceInfo.setTagName(tagName);
        }
        // A value missing from the file makes the field null while DeviceInfo keeps whatever it
        // held before.
        userToken = PropertyFileLoader.getValue(
                StringDecoder.decode(new byte[]{}, 0),
                ByteStringDecoder.decode(new byte[]{}, 90));
        if (!TextUtils.isEmpty(userToken)) {
            DeviceInfo.setUserToken(userToken);
        }
        tokenKey = PropertyFileLoader.getValue(
                ByteStringDecoder.decode(new byte[]{}, 167),
                ByteStringDecoder.decode(new byte[]{}, 225));
        if (!TextUtils.isEmpty(tokenKey)) {
            DeviceInfo.setTokenKey(tokenKey);
        }
        sessionId = PropertyFileLoader.getValue(
                StringDecoder.decode(new byte[]{}, 210),
                ByteStringDecoder.decode(new byte[]{}, 44));
        if (!TextUtils.isEmpty(sessionId)) {
            DeviceInfo.setSessionId(sessionId);
        }
        regionCode = PropertyFileLoader.getValue(
                ByteStringDecoder.decode(new byte[]{}, 142),
                ByteStringDecoder.decode(new byte[]{}, 9));
        if (!TextUtils.isEmpty(regionCode)) {
            DeviceInfo.setRegionCode(regionCode);
        }
        // urlPrimary
        key = ByteStringDecoder.decode(new byte[]{}, 63);
        sec = StringDecoder.decode(new byte[]{}, 142);
        urlPrimary = PropertyFileLoader.getValue(key, sec);
        if (!TextUtils.isEmpty(urlPrimary)) {
            DeviceInfo.setUrlPrimary(urlPrimary);
        }
        urlFallback = PropertyFileLoader.getValue(
                StringDecoder.decode(new byte[]{}, 146),
                ByteStringDecoder.decode(new byte[]{}, 247));
        if (!TextUtils.isEmpty(urlFallback)) {
            DeviceInfo.setUrlFallback(urlFallback);
        }
        pathPrefix = PropertyFileLoader.getValue(
                StringDecoder.decode(new byte[]{}, 38),
                ByteStringDecoder.decode(new byte[]{}, 202));
        if (!TextUtils.isEmpty(pathPrefix)) {
            DeviceInfo.setPathPrefix(pathPrefix);
        }
    }

    /**
     * Returns -1 when no file was found or no valid integer was read.
     */
    public int getMode() {
        return this.mode;
    }
}
