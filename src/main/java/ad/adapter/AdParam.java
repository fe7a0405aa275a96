package ad.adapter;

import android.text.TextUtils;

import ad.view.model.AdMaterial;
import ad.view.model.AdMaterialData;
import app.http.client.HttpApi;
import app.message.task.ExecutorManager;
import app.util.Logger;
import sdk.bridge.EntryInfo;
import sdk.bridge.TaggedArgs;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One ad of an ad position: its values (the position's config, see app.config.loader.ConfigManager, and those set
 * while it loads and shows), its state, and its events. The game hears them as the game activity expects: an
 * EntryInfo on EventBus, priority 0 for a click and 3 for the result of an open the game asked for (status 0 shown,
 * or rewarded for a reward video; 1 failed); a splash without an ad of its own reports as code 25.
 */
public class AdParam {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_SHOWN = 4;
    public static final int STATE_DONE = 5;

    /** Keys of the values. */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String ADAPTER = "adapter";
    public static final String CODE = "code";
    public static final String APP_ID = "appId";
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";

    private static final String TAG = "AdParam";

    public enum AdStatTags {
        READY, SHOW, FAILED, CLICK, NOT_SHOWN, FINISHED, CLOSE, FAIL, FAIL_TRACK, SPLASH_READY, VIEW_EVENT,
        PLAY_EVENT, CLOSE_EVENT
    }

    /** Hears the load of a native ad. */
    public interface Listener {
        void onError(String posId, String error);

        void onLoaded(AdMaterial adMaterial);
    }

    public interface CloseListener {
        void onClose();
    }

    private final HashMap<String, String> values = new HashMap<>();
    private int state = STATE_IDLE;
    /** An open that the game asked for waits for its result. */
    private boolean opening;
    private boolean preloaded;
    private boolean interrupted;
    private boolean exposed;
    private Listener callback;
    private CloseListener closeListener;

    public AdParam() {
    }

    public AdParam(HashMap<String, String> map) {
        updateFromMap(map);
    }

    /** Takes the values of a JSON object; true when they name an ad (an id). */
    public boolean initFrom(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, object.optString(key));
            }
        } catch (Exception e) {
            Logger.logDebugThrowable(TAG, "bad ad config: " + json, e);
            return false;
        }
        return getAdId() >= 0;
    }

    public void updateFromMap(HashMap<String, String> map) {
        if (map != null) {
            values.putAll(map);
        }
    }

    public void mergeFrom(AdParam other) {
        if (other != null && other != this) {
            values.putAll(other.values);
        }
    }

    // Values

    public String getConfigValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public int getIntConfigValue(String key) {
        try {
            return Integer.parseInt(getConfigValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putParam(String key, String value) {
        values.put(key, value);
    }

    public HashMap<String, String> getExtrasMap() {
        return values;
    }

    /** The ad's id, -1 when it has none (as a splash loaded without an ad of the game's). */
    public int getAdId() {
        return values.containsKey(ID) ? getIntConfigValue(ID) : -1;
    }

    /** The ad position's name, which the game opens. */
    public String getAdName() {
        return getConfigValue(NAME);
    }

    public String getAdType() {
        return getConfigValue(TYPE);
    }

    /** The name of the plugin that serves the ad. */
    public String getAdapterName() {
        return getConfigValue(ADAPTER);
    }

    /** The ad network's code of the ad unit. */
    public String getPosId() {
        return getConfigValue(CODE);
    }

    public String getAppId() {
        return getConfigValue(APP_ID);
    }

    public String getChannel() {
        return getConfigValue("channel");
    }

    public String getDisplayType() {
        return getConfigValue("displayType");
    }

    public String getEventType() {
        return getConfigValue("eventType");
    }

    public String getTemplateId() {
        return getConfigValue("templateId");
    }

    public String getStyle() {
        return getConfigValue("style");
    }

    public String getStyleTag() {
        return getConfigValue("styleTag");
    }

    public String getAdLayout() {
        return getConfigValue("layout");
    }

    public String getToken() {
        return getConfigValue("token");
    }

    /** Where a banner goes: below 100 at the bottom, from 100 on at the top. */
    public int getPosition() {
        return getIntConfigValue("position");
    }

    public int getPageType() {
        return getIntConfigValue("pageType");
    }

    /** -1 when the ad reports through its tracking urls. */
    public int getStatus() {
        return getIntConfigValue("status");
    }

    /** The tracking urls of an event (comma-separated under the event's name). */
    public List<String> getTrackingUrls(String event) {
        String urls = getConfigValue(event);
        return urls.isEmpty() ? new ArrayList<String>() : Arrays.asList(urls.split(","));
    }

    public HashMap<String, String> getReportParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put(NAME, getAdName());
        params.put(ID, String.valueOf(getAdId()));
        params.put(TYPE, getAdType());
        params.put(CODE, getPosId());
        return params;
    }

    public String getLogPrefix() {
        return "[" + getAdName() + "#" + getAdId() + "] ";
    }

    public boolean isSdkSource() {
        return !TextUtils.isEmpty(getAdapterName());
    }

    /** Whether the ad was loaded when it was opened. */
    public boolean isPreloaded() {
        return preloaded;
    }

    public boolean isExposureEnabled() {
        return "1".equals(getConfigValue("exposure"));
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public void notifyExposed() {
        setExposed(true);
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void markInterrupted() {
        interrupted = true;
    }

    public int getState() {
        return state;
    }

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    // Loading

    public void markLoading() {
        state = STATE_LOADING;
    }

    public void prepareLoad() {
        markLoading();
    }

    public void prepareFallback() {
        markLoading();
    }

    public void notifyLoaded() {
        if (state < STATE_SHOWN) {
            state = STATE_LOADED;
        }
    }

    public void notifyReady() {
        notifyLoaded();
    }

    public void notifyReadyCallback() {
        notifyLoaded();
    }

    public void onLoaded() {
        notifyLoaded();
    }

    public void reportLoaded() {
        notifyLoaded();
    }

    public void markReady() {
        notifyLoaded();
    }

    public void markLoaded() {
        notifyLoaded();
    }

    /** A native ad's material is loaded: it is handed to the load's listener. */
    public void addMaterial(AdMaterialData material) {
        notifyLoaded();
        if (callback != null) {
            callback.onLoaded(material);
        }
    }

    // Opening

    /** The game asked to open the ad: the next success or failure is the open's result. */
    public void markPending() {
        preloaded = state == STATE_LOADED;
        opening = true;
    }

    public void markShown() {
        state = STATE_SHOWN;
    }

    /** Shown; a reward video's result waits for its reward (reportSuccess) or its failure. */
    public void notifyShow() {
        markShown();
    }

    public void notifyShown() {
        markShown();
        sendResult(0);
    }

    public void onShown() {
        notifyShown();
    }

    public void onShow() {
        notifyShown();
    }

    public void showSplash() {
        notifyShown();
    }

    public void showNativeView() {
        notifyShown();
    }

    public void reportShow() {
        notifyShown();
    }

    public void notifyDisplayed() {
        notifyShown();
    }

    public void reportSuccess() {
        sendResult(0);
    }

    public void notifyClick() {
        post(0, 0);
    }

    public void onClicked() {
        notifyClick();
    }

    public void handleClick() {
        notifyClick();
    }

    public void reportClick() {
        notifyClick();
    }

    // Failures: of the open when one waits for its result, else of the load

    public void notifyFailed(String code, String msg) {
        putParam(ERROR_CODE, code);
        putParam(ERROR_MSG, msg);
        Logger.logDebug(TAG, getLogPrefix() + "failed " + code + " " + msg);
        if (opening) {
            state = STATE_FAILED;
            sendResult(1);
        } else if (state < STATE_SHOWN) {
            state = STATE_FAILED;
            if (callback != null) {
                callback.onError(getPosId(), msg);
            }
        }
    }

    public void notifyLoadError(String code, String msg) {
        notifyFailed(code, msg);
    }

    public void notifyShowError(String code, String msg) {
        notifyFailed(code, msg);
    }

    public void onPlayFailed(String code, String msg) {
        notifyFailed(code, msg);
    }

    public void putError(String code, String msg) {
        notifyFailed(code, msg);
    }

    public void reportError(String code, String msg) {
        notifyFailed(code, msg);
    }

    public void setResultCode(int code) {
        notifyFailed(String.valueOf(code), "");
    }

    public void notifyFallback() {
        notifyFailed("", "");
    }

    /** A failure told with the reporting step and a detail (the first two), the code and the message. */
    public void reportError(String step, String detail, String code, String msg) {
        notifyFailed(code, msg);
    }

    public void reportFailure(String step, String detail, String code, String msg) {
        notifyFailed(code, msg);
    }

    public void notifyError(String step, String detail, String code, String msg) {
        notifyFailed(code, msg);
    }

    public void onLoadFailed(String step, String detail, String code, String msg) {
        notifyFailed(code, msg);
    }

    public void onShowFailed(String step, String detail, String code, String msg) {
        notifyFailed(code, msg);
    }

    public void notifyResult(String step, String detail, String code, String msg) {
        notifyFailed(code, msg);
    }

    // Closing and the end

    /** Closed: an open still waiting for its result failed; the close listener hears it once. */
    public void closeAd() {
        if (opening) {
            notifyFailed("", "closed");
        }
        state = STATE_DONE;
        CloseListener listener = closeListener;
        closeListener = null;
        if (listener != null) {
            listener.onClose();
        }
    }

    public void onClosed() {
        closeAd();
    }

    public void reportClose() {
        closeAd();
    }

    public void markClosed() {
        closeAd();
    }

    /** Done with the ad. */
    public void release() {
        if (state != STATE_FAILED) {
            state = STATE_DONE;
        }
    }

    public void finish() {
        release();
    }

    public void onFinish() {
        release();
    }

    public void destroy() {
        release();
    }

    public void detach() {
        release();
    }

    public void dispose() {
        release();
    }

    public void discard() {
        release();
    }

    public void reportStats() {
        EventTracker.getInstance2().reportMapped(getReportParams());
    }

    // Reports

    private void sendResult(int status) {
        if (opening) {
            opening = false;
            post(3, status);
        }
    }

    private void post(int priority, int status) {
        EntryInfo info = new EntryInfo();
        info.name = getAdName();
        info.index = String.valueOf(getAdId());
        info.title = getAdapterName();
        info.category = getAdType();
        info.path = getPosId();
        info.signature = getConfigValue(ERROR_CODE);
        info.disabledFlag = getConfigValue(ERROR_MSG);
        info.type = getAdType();
        info.status = status;
        info.priority = priority;
        EventBus.getDefault().post(info);
    }

    /** An event of a splash shown without an ad of the game's: the game hears it as code 25. */
    public static void recordStat(String msg, AdStatTags tag, String posId) {
        Logger.logDebug(TAG, msg + " " + tag + " " + posId);
        EventBus.getDefault().post(new TaggedArgs(25, tag.name(), posId));
    }

    /** Sends the event to each tracking url (an empty form) in the background. */
    public static void sendTracking(final List<String> urls, AdStatTags tag, HashMap<String, String> params) {
        Logger.logDebug(TAG, "tracking " + tag + " " + params);
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    new HttpApi().postForm(url, "");
                }
            }
        });
    }

    @Override
    public String toString() {
        return "AdParam" + values + " state " + state;
    }
}
