/*
 * Holds one shared set of device, app and session descriptors that analytics code reads as public
 * fields or through getters. The fields start empty or from decoded constants and change only when
 * refresh copies values from com.device.DeviceInfo, EventTracker, Build and the default Locale, so
 * they stay empty until refresh has run. The getters instead fetch from their source on every call
 * and never touch the fields.
 */
package app.analytics.bridge.device;

import android.os.Build;

import com.renbevik.ConfigCache;

import app.analytics.bridge.device.net.AppConfigManager;
import app.config.remote2.EventTracker;
import app.device.id.DeviceIdManager;
import app.util.MmkvStore;

import app.common.text.codec.decoder.ByteStringDecoder;
import app.common.text.codec.decoder.StringDecoder;

import java.util.Locale;

public class DeviceInfo {
    public static DeviceInfo instance;
    public String deviceId = "";
    public String androidId = "";
    public  String sessionId = "";
    public String macAddress = "";
    public String serialNumber = "";
    public String ipAddress = "";
    public String networkType = "";
    public String carrier = "";
    /**
     * channelId and networkName start from decoded constants rather than empty strings; refresh
     * later overwrites networkName but never channelId.
     */
    public String channelId = ByteStringDecoder.decode(new byte[]{}, 83);
    public String osVersion = "";
    public String brand = "";
    public String model = "";
    public String country = "";
    public String networkName = StringDecoder.decode(new byte[]{}, 253);
    public  String appVersion = "";
    /**
     * Nothing in this class assigns sessionCount, so it stays 0 unless other code sets it.
     */
    public int sessionCount = 0;


    /**
     * Lazy singleton: the first call creates the instance and later calls return that same object.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getSerial() {
        return com.device.DeviceInfo.getSerialOrFallback();
    }

    public int getSavedCount() {
        // Reads an int stored in MmkvStore under a decoded key, returning 0 when no value is
        // stored.
        return MmkvStore.getInt(ByteStringDecoder.decode(new byte[]{}, 95), 0);
    }

    public String getOsName() {
        return com.device.DeviceInfo.getOsName();
    }

    public String getHardwareId() {
        return com.device.DeviceInfo.getHashedIdB();
    }

    public String getDeviceCode() {
        return com.device.DeviceInfo.getChannelCode();
    }

    public String getSdkVersion() {
        return DeviceIdManager.getInstance().getIdHash();
    }

    /**
     * Overwrites every field except deviceId, channelId and sessionCount. Several field names do
     * not match the getter that fills them, for example macAddress takes getBuildTag, so go by the
     * assignment, not the name.
     */
    public void refresh() {
        androidId = com.device.DeviceInfo.getOrCreateUuid();
        sessionId = EventTracker.getInstance().getDailyTag();
        macAddress = com.device.DeviceInfo.getBuildTag();
        serialNumber = com.device.DeviceInfo.getOrCreateDeviceId();
        ipAddress = com.device.DeviceInfo.getActiveDeviceId();
        networkType = com.device.DeviceInfo.getPackageSignature();
        carrier = com.device.DeviceInfo.getVersionName();
        osVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;
        country = Locale.getDefault().getCountry();
        appVersion = com.device.DeviceInfo.getPackageName();
        // A network type of 2 picks one decoded label; any other value picks the other.
        networkName = com.device.DeviceInfo.getNetworkType() == 2 ? ByteStringDecoder.decode(new byte[]{}, 24) : StringDecoder.decode(new byte[]{}, 118);
    }
    public String getChannelName() {
        return AppConfigManager.getInstance().remoteUrl;
    }
    public String getAppKey() {
        return AppConfigManager.getInstance().getStoredIdentifier();
    }
    public String getDeviceKey() {
        return com.device.DeviceInfo.getStoredSerial();
    }
    public String getUserId() {
        return AppConfigManager.getInstance().remoteTag;
    }
    public String getSessionToken() {
        return com.device.DeviceInfo.getStoredValueM();
    }
    public String getCarrierName() {
        return ConfigCache.readConfig(ByteStringDecoder.decode(new byte[]{}, 113));
    }
    public String getDeviceGroup() {
        return com.device.DeviceInfo.getPersistedValue();
    }
    public String getHostName() {
        return com.device.DeviceInfo.getOrCreateSerial();
    }
    public String getRegion() {
        return com.device.DeviceInfo.getAppKeyFromInstance();
    }
    public String getMacInfo() {
        // This getter and getNetworkInfo take their context from EventTracker's shared context
        // field rather than from a parameter.
        return com.device.DeviceInfo.getCachedString(EventTracker.getInstance().context);
    }
    public String getNetworkInfo() {
        return AppConfigManager.getInstance().getUmengDeviceId(EventTracker.getInstance().context);
    }
    public int getPowerMode() {
        return com.device.DeviceInfo.getStoredIntA();
    }
    public String getScreenSize() {
        return String.valueOf(com.device.DeviceInfo.getScreenSize());
    }
}
