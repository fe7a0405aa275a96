package com.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import ads.host.plugin.AdHost;
import app.util.AppHolder;
import app.config.remote.RemoteConfig2;
import app.util.ConfigStore;
import app.config.ServerSetting;
import app.util.IntPair;
import app.util.MmkvStore;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * What the app tells of the device and of itself.
 */
public final class DeviceInfo {

    private static final String UUID_KEY = "device_info_uuid";
    private static final String DEVICE_ID_KEY = "device_info_device_id";
    private static final String SERIAL_KEY = "device_info_serial";
    /** Where the game's account id (set by the game through setAccountId) is kept. */
    public static final String ACCOUNT_ID_KEY = "device_info_account_id";
    private static final String VALUE_C_KEY = "device_info_value_c";
    private static final String VALUE_M_KEY = "device_info_value_m";
    private static final String PERSISTED_KEY = "device_info_persisted";
    private static final String CACHED_KEY = "device_info_cached";
    private static final String INT_A_KEY = "device_info_int_a";

    private DeviceInfo() {
    }

    private static Context context() {
        return AdHost.getInstance().getContext();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's IMEI, or "" without the phone permission. */
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The subscriber id, or "" without the phone permission or a SIM. */
    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** A random id made on the first call and kept. */
    public static String getOrCreateUuid() {
        String uuid = MmkvStore.getString(UUID_KEY, "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            MmkvStore.putString(UUID_KEY, uuid);
        }
        return uuid;
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getVersionName() {
        try {
            String name = context().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** MD5 of the app's signing certificate in upper-case hex, or "" when unsigned. */
    public static String getPackageSignature() {
        try {
            PackageInfo info = context().getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** 0: no network, 1: mobile or other, 2: Wi-Fi. */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return 0;
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** The battery charge in percent. */
    public static int getBatteryLevel() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? -1 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** 1 while charging, else 0. */
    public static int getBatteryStatus() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery != null && battery.isCharging() ? 1 : 0;
    }

    /** The music stream's volume. */
    public static int getMediaVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** The device's maker and model. */
    public static String getInfoText() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The project id, which tags the app's reports. */
    public static String getBuildTag() {
        return AppHolder.getSeed(context());
    }

    /** The channel of the settings. */
    public static String getChannel() {
        return ConfigStore.getInstance(context()).getSectionValue("channel", "");
    }

    public static String getChannelCode() {
        return getChannel();
    }

    /** The app key of the settings. */
    public static String getAppKeyFromInstance() {
        return ConfigStore.getInstance(context()).getSectionValue("appkey", "");
    }

    public static String getOsName() {
        return "Android";
    }

    /** The device id: the Android id, or the kept random id when there is none; made once and kept. */
    public static String getOrCreateDeviceId() {
        String id = MmkvStore.getString(DEVICE_ID_KEY, "");
        if (id.isEmpty()) {
            id = getAndroidId();
            id = id.isEmpty() ? getOrCreateUuid() : id;
            MmkvStore.putString(DEVICE_ID_KEY, id);
        }
        return id;
    }

    /** The id reports go under: the IMEI where it can be read, else the device id. */
    public static String getActiveDeviceId() {
        String imei = getImei();
        return imei.isEmpty() ? getOrCreateDeviceId() : imei;
    }

    /** The kept serial, or "" before one is made. */
    public static String getStoredSerial() {
        return MmkvStore.getString(SERIAL_KEY, "");
    }

    /** The kept serial, made from the hardware serial (or a random id) on the first call. */
    public static String getOrCreateSerial() {
        String serial = getStoredSerial();
        if (serial.isEmpty()) {
            serial = getSerialOrFallback();
            MmkvStore.putString(SERIAL_KEY, serial);
        }
        return serial;
    }

    /** The hardware serial, or the kept random id where it can't be read. */
    public static String getSerialOrFallback() {
        String serial = Build.SERIAL;
        return serial == null || serial.isEmpty() || Build.UNKNOWN.equals(serial) ? getOrCreateUuid() : serial;
    }

    /** MD5 of the Android id. */
    public static String getHashedIdA() {
        return md5Hex(getAndroidId());
    }

    /** MD5 of the serial. */
    public static String getHashedIdB() {
        return md5Hex(getSerialOrFallback());
    }

    public static String getStoredAccountId() {
        return MmkvStore.getString(ACCOUNT_ID_KEY, "");
    }

    public static String getStoredValueC() {
        return MmkvStore.getString(VALUE_C_KEY, "");
    }

    public static String getStoredValueM() {
        return MmkvStore.getString(VALUE_M_KEY, "");
    }

    public static String getPersistedValue() {
        return MmkvStore.getString(PERSISTED_KEY, "");
    }

    public static String getCachedString(Context context) {
        return MmkvStore.getString(CACHED_KEY, "");
    }

    public static int getStoredIntA() {
        return MmkvStore.getInt(INT_A_KEY, 0);
    }

    /** The screen's size in pixels, "width*height". */
    public static String getScreenSize() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** The screen's size in pixels: width, height. */
    public static IntPair getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new IntPair(metrics.widthPixels, metrics.heightPixels);
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** The device's platform, as the app's web pages and requests name it. */
    public static String getPlatform() {
        return "android";
    }

    /** Lower-case hex of the bytes. */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The bytes of hex text (two digits a byte); empty for an empty text. */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    // The external settings file (app.config.store.AppConfig) replaces these settings where it sets them.

    public static void saveIntSetting(int mode) {
        putSetting("mode", String.valueOf(mode));
    }

    public static void setDeviceKey(String value) {
        putSetting("device_key", value);
    }

    public static void setChannelId(String value) {
        putSetting("channel", value);
    }

    public static void setTagName(String value) {
        putSetting("tag", value);
    }

    public static void setUserToken(String value) {
        putSetting("user_token", value);
    }

    public static void setTokenKey(String value) {
        putSetting("token_key", value);
    }

    public static void setSessionId(String value) {
        putSetting("session_id", value);
    }

    public static void setRegionCode(String value) {
        putSetting("region", value);
    }

    public static void setUrlPrimary(String value) {
        putSetting(RemoteConfig2.PRIMARY_URL_KEY, value);
    }

    public static void setUrlFallback(String value) {
        putSetting(RemoteConfig2.SECONDARY_URL_KEY, value);
    }

    public static void setPathPrefix(String value) {
        putSetting("path_prefix", value);
    }

    private static void putSetting(String key, String value) {
        ConfigStore.getInstance(context()).putValue(key, value);
    }

    /** The parts of the game's order numbers after the time: the project id, then the channel. */
    public static String getOrderPart() {
        return getBuildTag();
    }

    public static String getOrderTail() {
        return getChannel();
    }

    /** Where the pay server is told of paid orders: the named request with the project id as the key's value. */
    public static String getNotifyUrl(String name, String key) {
        return hashWithKey(name, key) + getBuildTag();
    }

    /** The values that a pay order carries for the game's server: the project id and the device id. */
    public static String getPrimaryExtValue() {
        return getBuildTag();
    }

    public static String getSecondaryExtValue() {
        return getOrCreateDeviceId();
    }

    /** The server address of the named request, ending in the key's query parameter for the caller's value. */
    public static String hashWithKey(String name, String key) {
        return ServerSetting.url("/" + name) + "?" + key + "=";
    }
}
