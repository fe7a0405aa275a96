/*
 * Holds a process-wide singleton's URLs, source id, client id, level, ad type and extra data,
 * parsed from a JSON string that is cached in MMKV and refreshed from the network. shared()
 * applies the cached copy once. fetchConfig() saves and parses the network result through
 * saveConfig(). The getters prefer non-empty overrides from RemoteConfig2, and the show methods
 * build query URLs from them to open in a web page.
 */
package app.analytics.upload;

import android.app.Activity;
import android.text.TextUtils;

import com.device.DeviceInfo;

import ads.host.plugin.Reporter;
import app.core.singleton.SingletonBase;
import app.config.remote.RemoteConfig2;
import app.text.StringDecoder;
import app.text.TextDecoder;
import app.ui.data.Navigator;
import app.util.Logger;
import app.util.MmkvStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程配置加载类
 */
public class RemoteConfigLoader extends SingletonBase {

    /**
     * A value of -1 means no source id has been parsed yet; fetchConfig uses this to decide when
     * to call its callback.
     */
    public int sourceId = -1;
    public String clientId = "";
    public String fallbackUrl = StringDecoder.decode(new byte[]{}, 63);
    public String fallbackLabel = TextDecoder.decode(new byte[]{}, 177);
    /**
     * A value of -1 means unset, so getAdType resolves it lazily; a parse that reaches the reset
     * sets it to 0.
     */
    public int adType = -1;
    public String extraData = "";
    /**
     * Becomes true only when a non-empty JSON is saved; requested guards the one-time cache read.
     */
    public boolean loaded = false;
    public boolean requested = false;
    public int level = 1;

    public static RemoteConfigLoader shared() {
        RemoteConfigLoader loader = (RemoteConfigLoader) getInstance(RemoteConfigLoader.class);
        // Each call re-runs loadCachedConfig, which returns at once after its first run, so the
        // cache is parsed at most once.
        loader.loadCachedConfig();
        return loader;
    }

    /**
     * 检查缓存的远程配置
     */
    public final void loadCachedConfig() {
        // This is skipped once a fresh config is saved or after the first attempt; requested is
        // set before parsing, so a failed parse is not retried.
        if (loaded || requested) return;
        requested = true;
        parseConfig(MmkvStore.getString(StringDecoder.decode(new byte[]{}, 127), ""));
    }

    /**
     * 保存远程配置
     */
    public final void saveConfig(String json) {
        // Empty or null input leaves the state and the cache untouched and does not mark the
        // config loaded.
        if (TextUtils.isEmpty(json)) return;
        loaded = true;
        // The raw JSON is stored before parsing, so even text that fails to parse replaces the
        // cached copy.
        MmkvStore.getMMKV().putString(TextDecoder.decode(new byte[]{}, 233), json);
        parseConfig(json);
    }

    /**
     * 解析保存的远程配置
     */
    public final void parseConfig(String json) {
        
        Logger.logDebugAlt(TextDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 106) + json);
        
        // 解析json
        if (!TextUtils.isEmpty(json)) {
            // An exception stops parsing at the failing key; fields set before it keep their new
            // values and later ones keep their old values.
            try {
                JSONObject remoteObj = new JSONObject(json);
                if (remoteObj.has(StringDecoder.decode(new byte[]{}, 182))) fallbackUrl = remoteObj.getString(StringDecoder.decode(new byte[]{}, 140));
                if (remoteObj.has(TextDecoder.decode(new byte[]{}, 179))) fallbackLabel = remoteObj.getString(StringDecoder.decode(new byte[]{}, 81));
                // The source id arrives as a string, so a non-numeric value throws
                // NumberFormatException.
                if (remoteObj.has(TextDecoder.decode(new byte[]{}, 168))) sourceId = Integer.parseInt(remoteObj.getString(StringDecoder.decode(new byte[]{}, 119)));
                if (remoteObj.has(TextDecoder.decode(new byte[]{}, 34))) clientId = remoteObj.getString(StringDecoder.decode(new byte[]{}, 23));
                if (remoteObj.has(TextDecoder.decode(new byte[]{}, 142))) level = remoteObj.getInt(TextDecoder.decode(new byte[]{}, 138));
                if (remoteObj.has(TextDecoder.decode(new byte[]{}, 143))) remoteObj.getInt(TextDecoder.decode(new byte[]{}, 176));
                // These are reset on each parse, so values from an earlier config do not survive
                // when the new JSON omits them.
                adType = 0;
                extraData = "";
                if (remoteObj.has(TextDecoder.decode(new byte[]{}, 49))) adType = remoteObj.getInt(TextDecoder.decode(new byte[]{}, 79));
                if (remoteObj.has(TextDecoder.decode(new byte[]{}, 107))) extraData = remoteObj.getString(TextDecoder.decode(new byte[]{}, 110));
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public String getAdUrl() {
        // An empty or null override falls back to the parsed URL.
        return !TextUtils.isEmpty(RemoteConfig2.shared().getAdUrlOverride()) ? RemoteConfig2.shared().getAdUrlOverride() : fallbackUrl;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSecondaryUrl() {
        return !TextUtils.isEmpty(RemoteConfig2.shared().getSecondaryUrlOverride()) ? RemoteConfig2.shared().getSecondaryUrlOverride() : fallbackLabel;
    }


    public String getPrimaryUrl() {
        return !TextUtils.isEmpty(RemoteConfig2.shared().getPrimaryUrlOverride()) ? RemoteConfig2.shared().getPrimaryUrlOverride() : StringDecoder.decode(new byte[]{}, 119);
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getAdType() {
        // Resolved once: the RemoteConfig2 value is parsed as an int, an empty value gives 2, and
        // the result is kept in the field.
        if (adType == -1) {
            String value = RemoteConfig2.shared().getValue(StringDecoder.decode(new byte[]{}, 37));
            adType = (!TextUtils.isEmpty(value)) ? Integer.parseInt(RemoteConfig2.shared().getValue(StringDecoder.decode(new byte[]{}, 255))) : 2;
        }
        return adType;
    }

    /**
     * 远程配置拉取回调
     */
    public interface ConfigCallback {
        void onLoaded(int sourceId);
    }

    /**
     * 远程配置加载完成状态
     * @return
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 拉取远程配置
     * 
     * @param callback 远程配置拉取回调
     */
    public void fetchConfig(final ConfigCallback callback) {

        // 如果之前有缓存，直接获取
        if (sourceId != -1) {
            // When a source id is already known, the callback fires here, and the fetch result
            // below will not call it again.
            if (callback != null) {
                callback.onLoaded(sourceId);
            }
        }

        // Fetches only until a result has been saved, so calls made before the first response each
        // start a request.
        if (!loaded) {

            String tempParams = DeviceInfo.hashWithKey(StringDecoder.decode(new byte[]{}, 195), TextDecoder.decode(new byte[]{}, 137));

            // 截取参数
            String paramStr = tempParams.substring(tempParams.indexOf(StringDecoder.decode(new byte[]{}, 20)) + 2, tempParams.indexOf(StringDecoder.decode(new byte[]{}, 91))-1);

            // 拼接获取参数
            String pathUrl = tempParams + StringDecoder.decode(new byte[]{}, 208) + DeviceInfo.getBuildTag() + TextDecoder.decode(new byte[]{}, 246) + DeviceInfo.getAndroidId() + TextDecoder.decode(new byte[]{}, 184) +
                    DeviceInfo.getVersionName() + TextDecoder.decode(new byte[]{}, 215) + RemoteConfig2.shared().getRequestParam() + TextDecoder.decode(new byte[]{}, 97) + paramStr;

            Reporter.fetch(pathUrl, new Reporter.ResultCallback() {

                @Override
                public void onResult(String result) {
                    // This is read before saveConfig updates sourceId. An empty result leaves
                    // sourceId at -1, and the callback then receives -1.
                    boolean firstLoad = sourceId == -1;
                    saveConfig(result);
                    if (callback != null && firstLoad) {
                        callback.onLoaded(sourceId);
                    }
                }
            });
        }
    }




    public int getLevel() {
        return level;
    }

    public void showBanner(Activity act, int taskId) {

        // Appends decoded separators to the primary URL, along with the task id twice, the
        // platform and the Android ID.
        String url = getPrimaryUrl() + TextDecoder.decode(new byte[]{}, 247);
        url += taskId;
        url += StringDecoder.decode(new byte[]{}, 61);
        url += DeviceInfo.getPlatform();
        url += StringDecoder.decode(new byte[]{}, 175);
        url += taskId;
        url += TextDecoder.decode(new byte[]{}, 43);
        url += DeviceInfo.getAndroidId();

        Navigator.shared().launchWebPage(act, url, StringDecoder.decode(new byte[]{}, 29), "");
    }

    public void showInterstitial(Activity act, int taskId) {
        // Same pattern as showBanner, but on the secondary URL and with the task id only once.
        String url = getSecondaryUrl() + StringDecoder.decode(new byte[]{}, 129);
        url += taskId;
        url += StringDecoder.decode(new byte[]{}, 78);
        url += DeviceInfo.getPlatform();
        url += TextDecoder.decode(new byte[]{}, 142);
        url += DeviceInfo.getAndroidId();

        Navigator.shared().launchWebPage(act, url, StringDecoder.decode(new byte[]{}, 195), "");
    }

    public void showRewardVideo(Activity act, int taskId) {
        // Same layout as showBanner, starting from getAdUrl.
        String url = getAdUrl() + TextDecoder.decode(new byte[]{}, 45);
        url += taskId;
        url += TextDecoder.decode(new byte[]{}, 0);
        url += DeviceInfo.getPlatform();
        url += TextDecoder.decode(new byte[]{}, 200);
        url += taskId;
        url += StringDecoder.decode(new byte[]{}, 78);
        url += DeviceInfo.getAndroidId();

        Navigator.shared().launchWebPage(act, url, TextDecoder.decode(new byte[]{}, 107), "");
    }
}
