/*
 * Connects a Unity game to the native SDK singleton BannerAdManager in both directions. Unity
 * calls the public methods. Most forward straight to BannerAdManager.getInstance(); some first
 * move to the main thread through ThreadUtils.runOnMainThread. Results come back by event: SDK
 * callbacks post TaggedArgs, EntryInfo or String objects on the default EventBus, the @Subscribe
 * methods receive them on the main thread, and a matching ...CallUnity method formats a string and
 * delivers it with UnityPlayer.UnitySendMessage. onCreate must register with EventBus and run init
 * before any event arrives or any method reads gameManager, and onDestroy unregisters. Three lists
 * record payments for Unity to poll and clear, and lifecycle callbacks are mirrored into
 * LifecycleDelegate.
 */
package com.game.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import sdk.base.common.text.codec.StringDecoder;
import sdk.base.common.text.codec.ByteStringDecoder;
import sdk.bridge.LifecycleDelegate;
import sdk.bridge.TaggedArgs;
import sdk.bridge.BannerAdManager;
import sdk.bridge.EntryInfo;
import sdk.core.bridge.ad.AdManager;
import app.message.toast.DensityUtil;
import app.util.Logger;
import com.vivo.mobilead.util.thread.ThreadUtils;
import app.util.StringCodec;
import app.config.remote.RemoteConfig2;
import app.settings.SettingsFacade;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * unity接口扩展,继承该activity
 */
public class UnityGameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * 生命周期委托
     */
    public LifecycleDelegate gameLifecycle = new LifecycleDelegate(this);
    /**
     * Assigned only in init() during onCreate. isExistModule, onKeyDown, onKeyUp, onPause and
     * onResume read this field instead of calling getInstance(), so calling them before onCreate
     * has run throws a NullPointerException.
     */
    public BannerAdManager gameManager;
    /**
     * Log tag shared by most log calls in this class; its text comes from StringDecoder at
     * construction time.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, 60);
    /**
     * Product ids of payments that PayResultCallUnity recorded under its first status branch.
     * Unity reads them with GetPayList and removes them one at a time with ClearPayList, so an id
     * stays here until Unity clears it.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Entries are the trade id and the product id joined by a decoded separator. They are added
     * with payList, read by GetLostTradeIdList and removed by ClearTradeIdList.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Entries join the trade id, the product id and the info text with decoded separators. They
     * are added with payList, read by GetLostTradeInfoList and removed by ClearTradeInfoList.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();
    /**
     * Tap count for the overlay added by test(). It resets to 1 when a tap lands 2000 ms or more
     * after the streak began, and to 0 after the fifth tap fires the hook.
     */
    private int clickTime;
    /**
     * Time in milliseconds of the first tap in the current streak. Its starting value of 0 makes
     * the first real tap always fall outside the 2000 ms window, so every streak begins fresh.
     */
    private long clickStartTime;

    /**
     * Turns a permission result into JSON for Unity. The payload holds requestCode, the state
     * chosen by onRequestPermissionsResult (0 to 3) and an array with one object per permission.
     * permissions and grantResults are walked by the same index, so grantResults must be at least
     * as long as permissions.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int state) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                // Each array entry is built as JSON text by joining decoded fragments around the
                // permission name and its int grant result, then parsed back into an object on the
                // next step.
                String item = StringDecoder.decode(new byte[]{}, 163) + permissions[i] + ByteStringDecoder.decode(new byte[]{}, 48)
                        + grantResults[i] + ByteStringDecoder.decode(new byte[]{}, 36);
                // If the joined text does not parse, JSONException jumps to the catch below and
                // nothing is sent, not even for the permissions that did parse.
                jsonArray.put(new JSONObject(item));
            }
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 78), requestCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 181), state);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 93), jsonArray);
            Logger.logDebugSecondary(TAG, ByteStringDecoder.decode(new byte[]{}, 68) + jsonObject.toString());
            // Delivered as a single string, so the Unity side receives jsonObject.toString() and
            // must parse it again.
            UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 46),
                    ByteStringDecoder.decode(new byte[]{}, 200), jsonObject.toString());
        } catch (Exception e) {
            // Every failure here, including a parse error or an index overrun, is only printed,
            // and Unity gets no message for that request.
            e.printStackTrace();
        }
    }

    /**
     * Forwards only the ad name. adevent calls this when an EntryInfo arrives with priority 0.
     */
    public void AdClickedCall(String adname) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 84), adname);
    }

    /**
     * Sends two messages for one ad result: first a String.format of eight EntryInfo fields with
     * the boolean in second place, then item.toString(). The format pattern consumes its arguments
     * in the order shown, so reordering them changes what Unity parses.
     */
    public void AdResultCall(boolean result, EntryInfo item) {
        String dataStr = String.format(StringDecoder.decode(new byte[]{}, 36), item.getName(), result, item.getIndex(),
                item.getTitle(), item.getCategory(), item.getPath(), item.getSignature(), item.getDisabledFlag());
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 49), dataStr);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 44), ByteStringDecoder.decode(new byte[]{}, 85), item.toString());
    }

    public boolean CDKeyIsSupport() {
        return BannerAdManager.getInstance().CDKeyIsSupport();
    }

    /**
     * Removes only the first match, so if the same product id was recorded twice, one call leaves
     * one copy behind. The comparison unboxes the Integer, so it compares values, not references.
     */
    public void ClearPayList(int id) {
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == id) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Matches by substring, not equality. An entry is trade id plus separator plus product id, so
     * the argument can match either part. For example, "12" matches both "A12…" and "…#12". Only
     * the first match is removed.
     */
    public void ClearTradeIdList(String id) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(id)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Uses the same first-substring-match rule as ClearTradeIdList, over entries that also carry
     * the info text.
     */
    public void ClearTradeInfoList(String info) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(info)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Copies the list into a new array so Unity receives a snapshot. Each entry is also logged at
     * error level. An empty list yields a zero-length array, not null.
     */
    public String[] GetLostTradeIdList() {
        String[] tradeIds = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, ByteStringDecoder.decode(new byte[]{}, 70) + tradeList.get(i));
            tradeIds[i] = tradeList.get(i);
        }
        return tradeIds;
    }

    /**
     * Uses the same snapshot copy as GetLostTradeIdList, without logging.
     */
    public String[] GetLostTradeInfoList() {
        String[] tradeIds = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            tradeIds[i] = tradeInfoList.get(i);
        }
        return tradeIds;
    }

    /**
     * Unboxes each Integer into a primitive array that Unity can read directly.
     */
    public int[] GetPayList() {
        int[] datas = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            datas[i] = payList.get(i);
        }
        return datas;
    }

     public void OpenWebGLGame(String url) {
        BannerAdManager.getInstance().OpenWebGLGame(url);
    }

    /**
     * Reached from event() code 11. result is compared against three decoded status strings, so a
     * null result throws here. Only the first status records the payment in all three lists. The
     * other two only reshape resultStr. If none match, the decoded default set below is kept. In
     * every case the trade id is appended before sending.
     */
    public void PayResultCallUnity(String result, int id, String info, String tradeId) {
        String resultStr = StringDecoder.decode(new byte[]{}, 178);
        // This is the only branch that writes to payList, tradeList and tradeInfoList.
        if (result.equals(StringDecoder.decode(new byte[]{}, 135))) {
            tradeList.add(tradeId + StringDecoder.decode(new byte[]{}, 136) + id);
            tradeInfoList.add(tradeId + StringDecoder.decode(new byte[]{}, 130) + id + ByteStringDecoder.decode(new byte[]{}, 7) + info);
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 181) + tradeId + ByteStringDecoder.decode(new byte[]{}, 143) + id
                    + ByteStringDecoder.decode(new byte[]{}, 224) + info);
            resultStr = id + StringDecoder.decode(new byte[]{}, 16) + info;
            payList.add(id);

        } else if (result.equals(StringDecoder.decode(new byte[]{}, 185))) {
            resultStr = id + ByteStringDecoder.decode(new byte[]{}, 119) + info;
        } else if (result.equals(ByteStringDecoder.decode(new byte[]{}, 28))) {
            resultStr = id + ByteStringDecoder.decode(new byte[]{}, 67) + info;
        }
        // Appended in every case, including when no status matched, so Unity can always link the
        // reply to its trade id.
        resultStr += ByteStringDecoder.decode(new byte[]{}, 25) + tradeId;
        Log.e(TAG, ByteStringDecoder.decode(new byte[]{}, 77) + resultStr);
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 230), ByteStringDecoder.decode(new byte[]{}, 117), resultStr);
    }

    public void TJBonus(double gold, int coin) {
        BannerAdManager.getInstance().bonus(gold, coin);
    }

    public void TJBuy(String item1, int itemNumber1, double price1) {
        BannerAdManager.getInstance().buy(item1, itemNumber1, price1);
    }

    public void TJChargeResult(String type) {
        BannerAdManager.getInstance().TJChargeResult(type);
    }

    public void TJCustomEvent(String event) {
        BannerAdManager.getInstance().TJCustomEvent(event);
    }

    public void TJEventValue(String event, HashMap<String, String> map, int value) {
        BannerAdManager.getInstance().TJEventValue(event, map, value);
    }

    public void TJPay(double cash1, double source1, int type1) {
        BannerAdManager.getInstance().TJPay(cash1, source1, type1);
    }

    public void TJPayAndBuy(double cash2, String item2, int itemNumber2, double price2, int type2) {
        BannerAdManager.getInstance().TJPayAndBuy(cash2, item2, itemNumber2, price2, type2);
    }

    /**
     * The pay type is not a parameter. It is read from the manager's current default at call time,
     * so a change made through setPayWxFirst or setPayZfbFirst beforehand affects what gets
     * reported.
     */
    public void TJPayCharge(String oderId, int coinAmount, int type) {
        BannerAdManager.getInstance().reportPayResult(oderId, BannerAdManager.getInstance().getDefaultPayType(), coinAmount,
                type);
    }

    public void TJProfileSignIn(String accountId, String accountType) {
        BannerAdManager.getInstance().profileSignIn(accountId, accountType);
    }

    public void TJProfileSignOff() {
        BannerAdManager.getInstance().profileSignOff();
    }

    public void TJUse(String item1, int itemNumber1, double price1) {
        BannerAdManager.getInstance().use(item1, itemNumber1, price1);
    }

    /**
     * EventBus subscriber on the main thread for ad events. Priority 0 means a click and goes to
     * AdClickedCall. Priority 3 means a result: status 0 reports success, any other status reports
     * failure, except when the type equals one decoded excluded type, which sends nothing. Other
     * priorities are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(EntryInfo info) {
        // Guards against a null post. Because EventBus dispatches by the posted object's class,
        // this method otherwise only sees EntryInfo instances.
        if (info == null) {
            return;
        }
        String adname = info.getName();
        String type = info.getType();
        int status = info.getStatus();
        Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 208),
                ByteStringDecoder.decode(new byte[]{}, 166) + info.getPriority() + StringDecoder.decode(new byte[]{}, 158) + adname);
        if (info.getPriority() == 0) {
            AdClickedCall(adname);
        } else if (info.getPriority() == 3) {
            // type is dereferenced here, so a priority 3 event with a null type throws inside the
            // subscriber.
            if (!type.equals(ByteStringDecoder.decode(new byte[]{}, 145))) {
                Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 50), ByteStringDecoder.decode(new byte[]{}, 55) + status);
                // Only status 0 counts as success. For example, status 1 or -1 falls through to
                // AdResultCall(false, info).
                if (status == 0) {
                    AdResultCall(true, info);
                    return;
                }
                AdResultCall(false, info);
            }
        }
    }

    /**
     * Moved to the main thread because the manager's exit path may touch UI. The call returns at
     * once, before the exit runs.
     */
    public void applicationExit() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().applicationExit();
            }
        });
    }

    /**
     * Code 24 handler. code starts at 1 and authState at 0. The outer JSON may carry a code. Only
     * when that code is 0 is a data field read, passed through StringCodec.decode, parsed again
     * and searched for an auth state. For example, an outer code of 2 skips the data step and
     * Unity gets 2 with authState 0.
     */
    public void authCertifyCallUnity(String result) {
        Logger.logDebugAlt(TAG, result);
        if (!TextUtils.isEmpty(result)) {
            int code = 1;
            int authState = 0;
            boolean parseFailed = false;
            try {
                // The inner try only catches JSONException. Any other throwable, such as a runtime
                // error from StringCodec.decode, escapes to the outer catch.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has(StringDecoder.decode(new byte[]{}, 223))) {
                        code = jsonObject.getInt(ByteStringDecoder.decode(new byte[]{}, 188));
                        if (code == 0 && jsonObject.has(ByteStringDecoder.decode(new byte[]{}, 216))) {
                            String dataStr = jsonObject.getString(StringDecoder.decode(new byte[]{}, 176));
                            dataStr = StringCodec.decode(dataStr);
                            jsonObject = new JSONObject(dataStr);
                            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 38))) {
                                authState = jsonObject.getInt(ByteStringDecoder.decode(new byte[]{}, 32));
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    // A JSON failure keeps whatever code and authState were read before it. For
                    // example, a valid outer code of 0 followed by unparsable data still sends
                    // code 0 with authState 0.
                    parseFailed = true;
                    Logger.logDebugAlt(TAG, StringDecoder.decode(new byte[]{}, 99));
                }
            } catch (Throwable throwable) {
                // 其他异常：先通知 Unity，再继续抛出
                UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 85), ByteStringDecoder.decode(new byte[]{}, 222),
                        code + ByteStringDecoder.decode(new byte[]{}, 33) + result + ByteStringDecoder.decode(new byte[]{}, 193) + authState);
                // Unity is told first, then the original throwable goes on to the caller. Only
                // unchecked exceptions can reach this catch, so the rethrow needs no throws
                // clause.
                throw throwable;
            }
            // Parse failures get their own message name and separators, distinct from the normal
            // reply below.
            if (parseFailed) {
                UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 199), ByteStringDecoder.decode(new byte[]{}, 101),
                        code + ByteStringDecoder.decode(new byte[]{}, 106) + result + ByteStringDecoder.decode(new byte[]{}, 192) + authState);
                return;
            }
            // Normal reply: code, the raw result and authState joined with decoded separators.
            String dataStr = code + ByteStringDecoder.decode(new byte[]{}, 78) + result + StringDecoder.decode(new byte[]{}, 168) + authState;
            UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 170), dataStr);
            return;
        }
        // Taken for a null or empty result. It sends a message with no code or authState, just the
        // empty result wrapped in decoded fragments.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 72), ByteStringDecoder.decode(new byte[]{}, 240),
                ByteStringDecoder.decode(new byte[]{}, 23) + result + ByteStringDecoder.decode(new byte[]{}, 188));
    }

    public int authState() {
        return BannerAdManager.getInstance().authState();
    }

    public void cashMoney(int type, String typeName, String extra, float originMoney, int ratio) {
        BannerAdManager.getInstance().cashMoney( type, typeName, extra, originMoney, ratio);
    }

    public void certification(String realName, String id) {
        BannerAdManager.getInstance().certification(realName, id);
    }

    public void checkOrderId(String orderId) {
        BannerAdManager.getInstance().checkOrderId(orderId);
    }

    /**
     * Posted to the main thread, so the account close happens after this method returns.
     */
    public void closeAccount() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().closeAccount();
            }
        });
    }

    /**
     * Runs on the main thread because ad views must be changed there. callKey is captured as a
     * final for the Runnable.
     */
    public void closeAd(final String callKey) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().closeAd(callKey);
            }
        });
    }

    public void closeAutoPos(String type) {
        BannerAdManager.getInstance().closeAutoPos(type);

    }

    public void closeMSGAD(String type) {
        BannerAdManager.getInstance().closeMSGAD(type);
    }

    /**
     * Returns synchronously whatever string the manager produces for that order, unlike the void
     * queries that answer later through events.
     */
    public String consumePayOrder(String orderId) {
        return BannerAdManager.getInstance().consumePayOrder(orderId);
    }

    /**
     * 开屏
     */
    public void coolSplashCallUnity(String result, String params) {
        // Code 25 handler for the splash result. It logs result and params, then sends them to
        // Unity joined by a decoded separator.
        Logger.logDebugAlt(TAG, StringDecoder.decode(new byte[]{}, 194) + result + ByteStringDecoder.decode(new byte[]{}, 185) + params);
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 154),
                result + ByteStringDecoder.decode(new byte[]{}, 12) + params);

    }

    public void downloadApp(String url) {
        BannerAdManager.getInstance().downloadApp(url);
    }

    /**
     * Main-thread EventBus handler for TaggedArgs. getCode() picks the ...CallUnity method, and
     * getArgs() is unpacked by position with casts. A payload with the wrong types throws
     * ClassCastException, and one with too few elements throws ArrayIndexOutOfBoundsException.
     * Codes not listed, such as 10 or 19, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedArgs info) {
        if (info == null) {
            return;
        }

        Object[] result = info.getArgs();
        switch (info.getCode()) {
            case 0:
                // Code 0 is posted by login() with only the boolean, so only result[0] is read.
                loginResultCallUnity((Boolean) result[0]);
                break;
            case 1:
                // Code 1 comes from getUserInfo and code 2 from loginAndGetUserInfo. Both end in
                // the same Unity message, so Unity cannot tell which request produced the reply.
                getUserInfoResultCallUnity((Boolean) result[0], (String) result[1]);
                break;
            case 2:
                getUserInfoResultCallUnity((Boolean) result[0], (String) result[1]);
                break;
            case 3:
                requestPushInfoCallUnity((Boolean) result[0]);
                break;
            case 4:
                requestGameParamCallUnity((String) result[0], (Integer) result[1]);
                break;
            case 5:
                requestCashInfoCallUnity((Integer) result[0], (Integer) result[1], (String) result[2]);
                break;
            case 6:
                requestIntegralDataCallUnity((String) result[0], (String) result[1]);
                break;
            case 7:
                requestNetCashInfoCallUnity((Integer) result[0], (String) result[1], (String) result[2]);
                break;
            case 8:
                requestInviteInfoCallUnity((Integer) result[0], (String) result[1], (String) result[2]);
                break;
            case 9:
                requestGetSceneNameCallUnity();
                break;
            case 11:
                // Code 11 expects four elements in the order status, Integer product id, info,
                // trade id, matching PayResultCallUnity's parameters.
                PayResultCallUnity((String) result[0], (Integer) result[1], (String) result[2], (String) result[3]);
                break;
            case 12:
                requestHbGroupInfoCallUnity((Integer) result[0], (String) result[1], (String) result[2]);
                break;
            case 13:
                requestQuestionCallUnity((String) result[0], (String) result[1]);
                break;
            case 14:
                requestCDKeyCallUnity((String) result[0], (String) result[1], (String) result[2]);
                break;
            case 15:
                requestPvpInfoCallUnity((Integer) result[0], (String) result[1], (String) result[2]);
                break;
            case 16:
                requestSurveyCallUnity((String) result[0], (String) result[1]);
                break;
            case 17:
                requestApkUpdateCallUnity((String) result[0]);
                break;
            case 18:
                requestGetNodeInfoCallUnity();
                break;
            case 20:
                onAdStart((Boolean) result[0], (String) result[1]);
                break;
            case 21:
                msgAdResultCall((String) result[0]);
                break;
            case 22:
                // Code 22 comes from openWxCustomer's callback, which posts code before msg.
                openWxCustomerResultCallUnity((String) result[0], (String) result[1]);
                break;
            case 23:
                reportUserDataCallUnity((String) result[0], (Integer) result[1],(String) result[2]);
                break;
            case 24:
                authCertifyCallUnity((String) result[0]);
                break;
            case 25:
                coolSplashCallUnity((String) result[0], (String) result[1]);
                break;
            case 26:
                unshippedCallUnity((String) result[0], (String) result[1]);
                break;
            case 27:
                questionnaireUnity((Boolean) result[0]);
                break;
            default:
                break;
        }
    }

    public void exposure(String appKey, String exParams) {
        BannerAdManager.getInstance().exposure(appKey,exParams);
    }

    /**
     * Level events are moved to the main thread. levelId and extra are finals so the Runnable can
     * capture them.
     */
    public void failLevel(final String levelId, final String extra) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().failLevel(levelId,extra);
            }
        });
    }

    public void finishLevel(final String levelId, final String extra) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().finishLevel(levelId,extra);
            }
        });
    }

    public void gameHolidays() {
        BannerAdManager.getInstance().gameHolidays();
    }

    public void gameSystemBind(String account, String pwd, String app_version, String os_version, String phoneModel, int gold) {
        BannerAdManager.getInstance().gameSystemBind(account,pwd,app_version,os_version,phoneModel,gold);
    }

    /**
     * Login and query share one manager entry point, told apart by the first argument: 1001 here,
     * 1002 in gameSystemQuery.
     */
    public void gameSystemLogin(String phoneInfo, String app_version, String os_version, String phoneModel, int screenHeight, int screenWidth, int total_gold, int once_gold, HashMap<String, String> map, String channel, String from, String action) {
        BannerAdManager.getInstance().gameSystemLogin(1001, phoneInfo, app_version, os_version, phoneModel, screenHeight, screenWidth, total_gold, once_gold, map, channel, from, action);
    }

    public void gameSystemQuery(String phoneInfo, String app_version, String os_version, String phoneModel, int screenHeight, int screenWidth, int total_gold, int once_gold, HashMap<String, String> map, String channel, String from, String action) {
        BannerAdManager.getInstance().gameSystemLogin(1002, phoneInfo, app_version, os_version, phoneModel, screenHeight, screenWidth, total_gold, once_gold, map, channel, from, action);
    }

    /**
     * Register is sent as a 1001 login with an empty phone-info string. It does not use a distinct
     * request type.
     */
    public void gameSystemRegister(String app_version, String os_version, String phoneModel, int height, int width, int total_gold, int once_gold, HashMap<String, String> map, String channel, String from, String action) {
        BannerAdManager.getInstance().gameSystemLogin(1001, "", app_version, os_version, phoneModel, height, width, total_gold, once_gold, map, channel, from, action);
    }

    /**
     * Reports go through a separate manager method, tagged 2001.
     */
    public void gameSystemReport(String account, int stageID, int score, int special, HashMap<String, String> map, String channel, String from) {
        BannerAdManager.getInstance().gameSystemReport(2001,account,stageID,score,special ,map,channel,from);
    }

    public  String getAdPositionParam(String stringValue,String strDefault) {
        return BannerAdManager.getInstance().getAdPositionParam(stringValue, strDefault);
    }

    public String getAndroidId() {
        return BannerAdManager.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return BannerAdManager.getInstance().getAppKey();
    }
    public String getAppName() {
        return BannerAdManager.getInstance().getAppName();
    }

    public String getAppid() {
        return BannerAdManager.getInstance().getAppid();
    }

    public String getAssetsFileData(String fileName) {
        return BannerAdManager.getInstance().getAssetsFileData(fileName);
    }

    public boolean getAuditSwitch() {
        return BannerAdManager.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return BannerAdManager.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String adID) {
        return BannerAdManager.getInstance().getBannerHeight(adID);
    }

    public void getBlackConfig(String url) {
        BannerAdManager.getInstance().getBlackConfig(url);
    }

    public int getButtonType(int bootType) {
        return BannerAdManager.getInstance().getButtonType(bootType);
    }

    public String getBuyChannel() {
        return BannerAdManager.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return BannerAdManager.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        BannerAdManager.getInstance().getCashConfig();
    }

    public String getChannel() {
        return BannerAdManager.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return BannerAdManager.getInstance().getChargeStatus();
    }

    public void getChatList() {
        BannerAdManager.getInstance().getChatList();
    }

    public String getCity() {
        return BannerAdManager.getInstance().getCity();
    }

    public String getConfigValue(String type) {
         return BannerAdManager.getInstance().getConfigValue(type);
    }
    public String getConfigVigameValue(String type) {
        return BannerAdManager.getInstance().getConfigVigameValue(type);
    }

    public boolean getConsumeOrderSwitch() {
        return BannerAdManager.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return BannerAdManager.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String id) {
        return BannerAdManager.getInstance().getCustomSwitch(id);
    }

    public String getDefaultFeeInfo() {
        return BannerAdManager.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int result) {
        return BannerAdManager.getInstance().getDefaultFeeItem(result);
    }

    public int getDefaultPayType() {
        return BannerAdManager.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String type) {
        BannerAdManager.getInstance().getDhmInfo(type);
    }

    public String getDnid() {
        return BannerAdManager.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return BannerAdManager.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int type) {
        return BannerAdManager.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int index) {
        return BannerAdManager.getInstance().getFeeItemByTypeAndId(type, index);
    }

    public int getGiftCtrlFlagUse(int type) {
        return BannerAdManager.getInstance().getGiftCtrlFlagUse(type);
    }

    public void getHbGroupMsg(int forceCheck, String unionId) {
        BannerAdManager.getInstance().getHbGroupMsg(forceCheck,unionId);
    }

    public int getHideAdFlag() {
       return BannerAdManager.getInstance().getHideAdFlag();
    }

    public String getImei() {
        return BannerAdManager.getInstance().getImei();
    }

    public String getImsi() {
        return BannerAdManager.getInstance().getImsi();
    }

    public void getIntegralData() {
        BannerAdManager.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int type, int fanFlag) {
        BannerAdManager.getInstance().getInviteDevoteList(type,fanFlag);
    }

    public void getInviteDrawList(int type, int fanFlag) {
        BannerAdManager.getInstance().getInviteDrawList(type,fanFlag);
    }

    public void getInviteInfo() {
        BannerAdManager.getInstance().getInviteInfo();
    }

    public String getIp() {
        return BannerAdManager.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return BannerAdManager.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return BannerAdManager.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return BannerAdManager.getInstance().getLaunchOption();
    }

    /**
     * LifecycleOwner implementation that exposes the delegate's Lifecycle. init() registers
     * gameManager on it, so the manager gets whatever states the delegate drives through onStart,
     * onResume and the other forwarded callbacks.
     */
    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    public void getLostOrderData() {
        BannerAdManager.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        BannerAdManager.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return BannerAdManager.getInstance().getLsn();
    }

    public void getMailConfig(String type) {
        BannerAdManager.getInstance().getMailConfig(type);
    }

    public int getMarketType() {
        return BannerAdManager.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return BannerAdManager.getInstance().getMusicVolume();
    }

    public String getNativeData(String data) {
        return BannerAdManager.getInstance().getNativeData(data);
    }

    public int getNetState() {
        return BannerAdManager.getInstance().getNetState();
    }

    public String getOaid() {
        return BannerAdManager.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return BannerAdManager.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String type) {
        BannerAdManager.getInstance().getOrderData(type);
    }

    public void getOrderDataV3(String type) {
        BannerAdManager.getInstance().getOrderDataV3(type);
    }

    public String getPkgName() {
        return BannerAdManager.getInstance().getPkgName();
    }

    public String getPrjid() {
        return BannerAdManager.getInstance().getPrjid();
    }

    public void getProdouctData() {
        BannerAdManager.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        BannerAdManager.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return BannerAdManager.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        BannerAdManager.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return BannerAdManager.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        BannerAdManager.getInstance().getReportUserData();
    }

    public String getSignature() {
        return BannerAdManager.getInstance().getSignature();
    }

    public int getSurveyResState() {
        return BannerAdManager.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        BannerAdManager.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        BannerAdManager.getInstance().getSurveyWinConfig();
    }

    public  String getTasksActvitys(){
        return BannerAdManager.getInstance().getTasksActvitys();
    }

    public  String getUnshippedOrderList(){
        return BannerAdManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread(){
        BannerAdManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return BannerAdManager.getInstance().getUpdateInfo();
    }

    /**
     * The answer arrives later: the callback posts TaggedArgs code 1 with result and code, and
     * event() delivers it on the main thread to getUserInfoResultCallUnity.
     */
    public void getUserInfo(int type) {
        BannerAdManager.getInstance().getUserInfo(type,new BannerAdManager.LoginCallback() {

            @Override
            public void onResult(boolean result, String code) {
                EventBus.getDefault().post(new TaggedArgs(1, result, code));
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfoResultCallUnity(boolean result, String code) {

        // Appends one of two decoded suffixes to code depending on result, so Unity gets success
        // or failure inside the same string.
        if (result) {
            code = code + StringDecoder.decode(new byte[]{}, 95);
        } else {
            code = code + StringDecoder.decode(new byte[]{}, 92);
        }
        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 151), ByteStringDecoder.decode(new byte[]{}, 99) + code);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 17), ByteStringDecoder.decode(new byte[]{}, 239), code);
    }

    public void getUserSysInfo(String key) {
        BannerAdManager.getInstance().getUserSysInfo(key);

    }

    public String getUuid() {
        return BannerAdManager.getInstance().getUuid();
    }

    public void getVerForNet() {
        BannerAdManager.getInstance().getVerForNet();
    }

    public String getVerName() {
        return BannerAdManager.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return BannerAdManager.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int type) {
        BannerAdManager.getInstance().getWeChatInfo(type);
    }

    public String getWifiSSID() {
        return BannerAdManager.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return BannerAdManager.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        return BannerAdManager.getInstance().grantedPermission(permission);
    }

    public void hideUpdateWin() {
        BannerAdManager.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String id) {
        return BannerAdManager.getInstance().identityCardVerification(id);
    }

    /**
     * Called once from onCreate, after EventBus registration and before gameLifecycle.onCreate.
     * Order matters: the manager needs its context from initContext before it starts observing
     * lifecycle events.
     */
    public void init() {

        AdManager.getInstance().attach(this);
        gameManager = BannerAdManager.getInstance();
        gameManager.initContext(this);
        // From here on, gameManager receives lifecycle callbacks from the delegate's Lifecycle in
        // addition to the direct calls this activity makes.
        getLifecycle().addObserver(gameManager);
    }

    public void initGameConfig(int navigationMode) {
        BannerAdManager.getInstance().initGameConfig( navigationMode);
    }

    public void inviteADReport(int id) {
        BannerAdManager.getInstance().inviteADReport(id);
    }

    public void inviteBindWX(String active_id, String method_id, String openid, String union_id) {
        BannerAdManager.getInstance().inviteBindWX(active_id, method_id, openid, union_id);
    }

    public void inviteGetRankInfo() {
        BannerAdManager.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        BannerAdManager.getInstance().inviteLogin();
    }

    public void invitePassReport(int id) {
        BannerAdManager.getInstance().invitePassReport(id);
    }

    public void inviteShare() {
        BannerAdManager.getInstance().inviteShare();
    }

    public void inviteVisit() {
        BannerAdManager.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int drawID, float drawNum) {
        BannerAdManager.getInstance().inviteWithDraw(drawID, drawNum);
    }

    public boolean isAdBeOpenInLevel(String type, int level) {
        return BannerAdManager.getInstance().isAdBeOpenInLevel(type, level);
    }

    public boolean isAdReady(String posid) {
        return BannerAdManager.getInstance().isAdReady(posid);
    }

    public boolean isAdTypeExist(String type) {
        return BannerAdManager.getInstance().isAdTypeExist(type);
    }

    public boolean isBillingPointExist(String type) {
        return BannerAdManager.getInstance().isBillingPointExist(type);
    }

    /**
     * Reads the gameManager field, not getInstance(), so this returns correctly only after init()
     * has run.
     */
    public boolean isExistModule(String appName) {
        return gameManager.isExistModule(appName);
    }

    public boolean isMoreGameBtn() {
        return BannerAdManager.getInstance().isMoreGameBtn();
    }

    public boolean isPayReady() {
        return BannerAdManager.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return BannerAdManager.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int event) {
        return BannerAdManager.getInstance().isSupportSocialAgent(event);
    }

    public void kafkaReport(int level, String params) {
        BannerAdManager.getInstance().kafkaReport(level,params);
    }

    /**
     * 普通登录
     */
    public void login(int flag) {
        // The callback posts code 0 with just the boolean. The code string the manager supplies is
        // dropped here and never reaches Unity.
        BannerAdManager.getInstance().login(flag,new BannerAdManager.LoginCallback() {

            @Override
            public void onResult(boolean result, String code) {
                EventBus.getDefault().post(new TaggedArgs(0, result));
            }
        });
    }

    /**
     * 登录传参获取用户数据
     */
    public void loginAndGetUserInfo(int onceTime) {
        // Posts code 2 with both values, which event() sends down the same path as getUserInfo.
        BannerAdManager.getInstance().loginAndGetUserInfo(onceTime,new BannerAdManager.LoginCallback() {

            @Override
            public void onResult(boolean result, String code) {
                EventBus.getDefault().post(new TaggedArgs(2, result, code));
            }
        });
    }

    /**
     * 登录结果回调
     */
    public void loginResultCallUnity(boolean result) {
        // Unity gets one of two decoded strings, not the boolean itself.
        String loginStr = result ? ByteStringDecoder.decode(new byte[]{}, 138) : ByteStringDecoder.decode(new byte[]{}, 140);
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 84), ByteStringDecoder.decode(new byte[]{}, 220), loginStr);
    }


    /**
     * Code 21 handler. The result string is logged at error level and passed to Unity unchanged.
     */
    public void msgAdResultCall(String result) {
        Log.e(StringDecoder.decode(new byte[]{}, 123), ByteStringDecoder.decode(new byte[]{}, 231) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 129), ByteStringDecoder.decode(new byte[]{}, 252), result);
    }

    public String nativeGetConfigString() {
        return BannerAdManager.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int isVideo) {
        BannerAdManager.getInstance().netCashAwardCoins(isVideo);

    }

    public void netCashBindAL(String orderInfo) {
        BannerAdManager.getInstance().netCashBindAL(orderInfo);
    }

    public void netCashBindWX(String appId, String secret, String code, String grant_type) {
        BannerAdManager.getInstance().netCashBindWX( appId,  secret,  code,  grant_type);
    }

    public void netCashCustomWithDraw(String id, float money) {
        BannerAdManager.getInstance().netCashCustomWithDraw(id,money);
    }

    public void netCashEnterWallet() {
        BannerAdManager.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        BannerAdManager.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String appId, String id, float money) {
        BannerAdManager.getInstance().netCashGetNewWithDraw(appId,id,money);
    }

    public void netCashGetPiggly() {
        BannerAdManager.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        BannerAdManager.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String appId) {
        BannerAdManager.getInstance().netCashGetRecordRequire(appId);
    }

    public void netCashGetRequireWithDraw(String appId, String id, int money) {
        BannerAdManager.getInstance().netCashGetRequireWithDraw(appId,id,money);
    }

    public void netCashGetUserInfo(String appId, String id) {
        BannerAdManager.getInstance().netCashGetUserInfo(appId,id);
    }

    public void netCashGetWithDrawConfig() {
        BannerAdManager.getInstance().netCashGetWithDrawConfig();
    }

    /**
     * The id argument the manager needs is a fixed decoded constant here. The overload taking a
     * String id lets the caller supply it.
     */
    public void netCashLimitWithdraw(int videoTimes, float money) {
        BannerAdManager.getInstance().netCashLimitWithdraw(ByteStringDecoder.decode(new byte[]{}, 7), videoTimes, money);

    }

    public void netCashLogin() {
        BannerAdManager.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int rewardType, String taskId, int videoTimes) {
        BannerAdManager.getInstance().netCashQuickAward(rewardType,taskId,videoTimes);
    }

    public void netCashWXLogin(String appId, String secret, String code, String grant_type) {
        BannerAdManager.getInstance().netCashWXLogin( appId,  secret,  code,  grant_type);
    }

    public void netCashWithDrawCoins(String appId, int dayVideoTimes, float money) {
        BannerAdManager.getInstance().netCashWithDrawCoins(appId,dayVideoTimes,money);
    }

    /**
     * Like netCashLimitWithdraw, the id is a decoded constant. The three-argument overload below
     * takes it from the caller.
     */
    public void netCashWithdraw(int videoTimes, float money) {
        BannerAdManager.getInstance().netCashWithdraw(StringDecoder.decode(new byte[]{}, 214), videoTimes, money);

    }

    /**
     * All five arguments are final so the Runnable can post them to the main thread unchanged.
     */
    public void notifyNotification(final int id, final String title, final long timeLong, final int days, final HashMap<String, String> map) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().notifyNotification(id,title, timeLong,days,map);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the Unity player handles the result before the delegate sees it.
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Code 20 handler. The boolean becomes "true" or "false" and is joined to posId by a decoded
     * separator.
     */
    public void onAdStart(boolean code, String posId) {
        String boolStr = Boolean.toString(code) + StringDecoder.decode(new byte[]{}, 181) + posId;
        Log.e(ByteStringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 216) + boolStr);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 156), boolStr);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the superclass's default back handling does not
        // run from this method.
        gameLifecycle.onBackPressed();
    }

    /**
     * Startup order: orientation is set before the Unity view exists, the click counters reset,
     * super.onCreate builds the Unity player, then EventBus registration and init() prepare the
     * bridge before the delegate and remote config run. Failures in the orientation and config
     * steps are ignored so startup continues.
     */
    @Override
    public void onCreate(Bundle bundle) {
        try {
            // Set before super.onCreate so the first layout already uses the configured
            // orientation. If the config lookup throws, the manifest orientation stays.
            setRequestedOrientation(RemoteConfig2.getInstance().getScreenOrientation());
        } catch (Exception e) {
        }
        clickStartTime =  0;
        clickTime = 0;
        super.onCreate(bundle);
        // Registered before init() so no event posted during initialization is lost.
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onCreate(bundle, this);
        try {
            // When the remote config enables ads, the update window is hidden.
            if (RemoteConfig2.getInstance().isAdEnabled()) {
                hideUpdateWin();
            }
            boolean isFurceUpdate = RemoteConfig2.getInstance().isForceUpdate();
            // The flag is pushed to the manager only when it is true. A false value leaves the
            // manager's existing setting untouched.
            if(isFurceUpdate){
                BannerAdManager.getInstance().setForceUpdate(isFurceUpdate);
            }
        } catch (Exception e) {
        }

        // 退出监听回调
        BannerAdManager.getInstance().setExitCallBack(new BannerAdManager.ExitCallback() {
            @Override
            public void onExit() {
                Logger.logDebugSecondary(TAG, StringDecoder.decode(new byte[]{}, 167));
                // The exit callback tears down the Unity player. Later calls that reach
                // UnityPlayer through this activity act on a destroyed player.
                mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering after super.onDestroy means events posted during teardown can still
        // arrive. Anything posted after this line is no longer delivered here.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keys are disabled, super is skipped and false is returned, so the Unity player
        // does not see the key down.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Keeps key up handling in step with onKeyDown so Unity never gets an up event without its
        // down event.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // super runs first so the activity and Unity player see the new intent before the delegate
        // does.
        gameLifecycle.onNewIntent(this, intent);
    }

    /**
     * Page tracking calls are moved to the main thread and paired by pageName with onPageStart.
     */
    public void onPageEnd(final String pageName) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void onPageStart(final String pageName) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().onPageStart(pageName);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled immediately (delay 0) on pause. onResume turns them back on after a
        // 600 ms delay.
        gameManager.setKeyEnable(false, 0L);
        gameLifecycle.onPause(this);
    }

    /**
     * Code 1 on API 23+ maps the outcome to a state: 0 if all granted, 1 if any denied and no
     * rationale should be shown, 2 if any denied and a rationale should be shown. Any other code
     * is sent with state 3 and returns before super. The rationale is checked for permissions[0]
     * only, whichever entry was denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Example: requestCode 5 sends state 3 with the raw arrays and skips
        // super.onRequestPermissionsResult.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // Below API 23, code 1 sends nothing to Unity and only reaches super.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23) {
            boolean isDenied = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isDenied = true;
                }
            }
            // An empty permissions array leaves isDenied false and sends state 0 with an empty
            // list. Example: grants {0, -1} set isDenied, and
            // shouldShowRequestPermissionRationale(permissions[0]) then picks state 1 or 2.
            if (!isDenied) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
        }
        // Reached only for requestCode 1, since every other code returned above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the manager's own key flag after a 600 ms delay, so keys pressed right after
        // resuming are ignored.
        gameManager.setKeyEnable(gameManager.isKey(), 600L);
        gameLifecycle.onResume(this);
        // Calls the focus handler with true itself instead of waiting for the system callback, so
        // the delegate gets a chance to show its ad on every resume.
        onWindowFocusChanged(true);
        // test() runs on each resume and adds a new overlay view each time.
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the current focus state to the delegate, which decides whether to show an ad.
        // onResume also calls this directly with true.
        gameLifecycle.maybeShowAd(hasFocus);
        Logger.logDebugSecondary(TAG, ByteStringDecoder.decode(new byte[]{}, 129));

    }

    public void openActivityNotice() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(final String url, final String title) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openActivityWeb(url, title);
            }
        });
    }

    public void openAd(final String callKey) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openAd(callKey);
            }
        });
    }

    /**
     * Runs on the main thread; the review prompt opens after this method returns.
     */
    public void openAppraise() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {               BannerAdManager.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        BannerAdManager.getInstance().openAuth();
    }

    public void openAutoPos(String postID) {
        BannerAdManager.getInstance().openAutoPos(postID);

    }

    public void openClientCenter(String postId, String callKey, boolean force) {
        BannerAdManager.getInstance().openClientCenter( postId,  callKey,  force);
    }

    public void openDB() {
        BannerAdManager.getInstance().openDB();
    }

    /**
     * Returns the manager's int result synchronously, without switching threads.
     */
    public int openDeepLink(String dp) {
        return BannerAdManager.getInstance().openDeepLink(dp);
    }

    public void openDialogWeb(final String url, final String title) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openDialogWeb(url, title);
            }
        });
    }

    public void openExitGame() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(final String url) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openIntegralActivity() {
        BannerAdManager.getInstance().openIntegralActivity();
    }

    public void openMarket(final String market) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openMarket(market);
            }
        });
    }

    public void openMarketPlus(final String url, final String market) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openMarketPlus(url, market);
            }
        });
    }

    public void openMiniProgram(final String id, final String subId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openMiniProgram(id, subId);
            }
        });
    }

    public void openMoreGame() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String data) {
        BannerAdManager.getInstance().openNewIntegralActivity(data);
    }

    public void openNewIntegralActivityV3(String buriedPoint) {
        BannerAdManager.getInstance().openNewIntegralActivityV3(buriedPoint);
    }

    public boolean openNotificationSettings() {
        return BannerAdManager.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String postId) {
        BannerAdManager.getInstance().openQuestionH5( postId);
    }

    public void openQuestionnaire(String extra) {
        BannerAdManager.getInstance().openQuestionnaire(extra);
    }

    public void openRank() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(String extra) {
        BannerAdManager.getInstance().openSurveyH5(extra);
    }

    public void openUrl(final String url) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openUrl(url);
            }
        });
    }

    public void openUserAgreement() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * The callback parses the reply JSON for two fields. If parsing fails, both stay empty. If
     * only the second field is missing, msg keeps its value and code stays empty. They are posted
     * as code 22 in the order code, msg.
     */
    public void openWxCustomer(String callKey, String version) {
        BannerAdManager.getInstance().openWxCustomer(callKey, version,new BannerAdManager.LoginCallback() {
            @Override
            public void onResult(boolean b, String s) {
                String code = "";
                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    msg = jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, 56));
                    code = jsonObject.getString(StringDecoder.decode(new byte[]{}, 122));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                EventBus.getDefault().post(new TaggedArgs(22, code, msg));
            }
        });
    }

    /**
     * Code 22 handler that joins code and msg with a decoded separator and logs before sending.
     */
    public void openWxCustomerResultCallUnity(String code, String msg) {
        String codeStr = code + StringDecoder.decode(new byte[]{}, 133) + msg;
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 214) + codeStr);
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 157), codeStr);
    }

    /**
     * The rectangle is captured as finals and applied on the main thread.
     */
    public void openYsAd(final String callKey, final int x, final int y, final int width, final int height) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openYsAd( callKey,  x,  y,  width,  height);
            }
        });
    }

    /**
     * Reads an asset file whose name is decoded here and passes its whole content to openDeepLink
     * as the link. The int result comes from the manager.
     */
    public int openZfbDp() {
        String dp = getAssetsFileData(ByteStringDecoder.decode(new byte[]{}, 114));
        return BannerAdManager.getInstance().openDeepLink(dp);
    }

    /**
     * Payment starts on the main thread. The outcome comes back later through a TaggedArgs code 11
     * event to PayResultCallUnity.
     */
    public void orderPay(final int productId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().orderPay(productId);
            }
        });
    }

    public void orderPayWithType(final int gold, final int status, final int type, final String extraData) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().orderPayWithType(gold,status,type,extraData);
            }
        });
    }

    public void pullLaunchAppList(String sceneList) {
        BannerAdManager.getInstance().pullLaunchAppList(sceneList);
    }

    public void pvpAdReport(int type) {
        BannerAdManager.getInstance().pvpAdReport(type);
    }

    public void pvpBindWX(String app_Id, String unionid, String avatar) {
        BannerAdManager.getInstance().pvpBindWX(app_Id, unionid, avatar);
    }

    public void pvpGameStart(String jKey) {
        BannerAdManager.getInstance().pvpGameStart(jKey);
    }

    public void pvpLogin(String app_id, String nickname, String avatar) {
        BannerAdManager.getInstance().pvpLogin(app_id, nickname, avatar);
    }

    public void pvpReceiveAward(String jKey) {
        BannerAdManager.getInstance().pvpReceiveAward(jKey);
    }

    public void pvpTicketReport(int type, int num) {
        BannerAdManager.getInstance().pvpTicketReport(type, num);
    }

    public void pvpWithDraw(String openid) {
        BannerAdManager.getInstance().pvpWithDraw(openid);
    }

    public void pvpWithDrawList(int type, int num) {
        BannerAdManager.getInstance().pvpWithDrawList(type, num);
    }

    /**
     * Code 27 handler. The boolean is sent as "true" or "false".
     */
    public void questionnaireUnity(boolean result) {
        Logger.logDebugAlt(TAG, StringDecoder.decode(new byte[]{}, 217) + result);
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 70), "" + result);
    }

    public boolean redeemEnable() {
        return BannerAdManager.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        BannerAdManager.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String action) {
        BannerAdManager.getInstance().reportAbTestAction(action);
    }

    public void reportBalance(int virtualCurrency, int paymentType) {
        BannerAdManager.getInstance().reportBalance(virtualCurrency,paymentType);
    }

    public void reportIntegral(String params) {
        BannerAdManager.getInstance().reportIntegral(params);

    }

    public void reportUserData(String param) {
        BannerAdManager.getInstance().reportUserData(param);

    }
    /**
     * Code 23 handler. type 0 chooses one decoded word, any other type the second. The parts are
     * joined with "#": type1 "a", type 0 and result "r" give "a#<word>#r".
     */
    public void reportUserDataCallUnity(String type1, int type, String result) {
        Logger.logDebugAlt(TAG, result);
        String reportStr;
        if (type == 0) {
            reportStr = ByteStringDecoder.decode(new byte[]{}, 127);
        }  else {
            reportStr = StringDecoder.decode(new byte[]{}, 123);
        }
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 163), ByteStringDecoder.decode(new byte[]{}, 69),
                type1 + "#" + reportStr + "#" + result);

    }

    public void reportUserGameInfo(String key, String value, int pack, String role, String server, String login_ts, int gender, int level, String meta) {
        BannerAdManager.getInstance().reportUserGameInfo( key,  value,  pack, role, server,  login_ts,  gender,  level,  meta);
    }

    /**
     * Code 17 handler. The version string goes to Unity as is.
     */
    public void requestApkUpdateCallUnity(String version) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 178), version);

    }

    /**
     * Code 14 handler. code, state and gift are joined in that order with decoded separators.
     */
    public void requestCDKeyCallUnity(String code, String state, String gift) {

        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 134),
                code + ByteStringDecoder.decode(new byte[]{}, 180) + state + StringDecoder.decode(new byte[]{}, 27) + gift);

    }

    /**
     * Code 5 handler. The message puts code first, then shareWay, then type, which differs from
     * the parameter order.
     */
    public void requestCashInfoCallUnity(int shareWay, int type, String code) {
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 8),
                code + StringDecoder.decode(new byte[]{}, 98) + shareWay + ByteStringDecoder.decode(new byte[]{}, 188) + type);

    }

    /**
     * Code 4 handler. Only key is sent, as a decimal string; keyParam1 is not included.
     */
    public void requestGameParamCallUnity(String keyParam1, int key) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 135), "" + key);

    }

    /**
     * Code 18 handler. It sends an empty payload, so the message itself is the signal.
     */
    public void requestGetNodeInfoCallUnity() {
        Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 145));
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 219), "");

    }

    /**
     * Code 9 handler. It sends an empty payload so Unity reports the scene name back, for example
     * through setSceneName.
     */
    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 67), ByteStringDecoder.decode(new byte[]{}, 53), "");

    }

    /**
     * Code 12 handler. code, info and extra are joined in that order.
     */
    public void requestHbGroupInfoCallUnity(int code, String info, String extra) {
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 140), ByteStringDecoder.decode(new byte[]{}, 150),
                code + ByteStringDecoder.decode(new byte[]{}, 96) + info + StringDecoder.decode(new byte[]{}, 238) + extra);
    }

    /**
     * Code 6 handler. netCashList comes before code in the message.
     */
    public void requestIntegralDataCallUnity(String netCashList, String code) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 84),
                netCashList + StringDecoder.decode(new byte[]{}, 61) + code);

    }

    /**
     * Code 8 handler. key, firfinished_num and code are joined in that order.
     */
    public void requestInviteInfoCallUnity(int key, String firfinished_num, String code) {
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 43),
                key + ByteStringDecoder.decode(new byte[]{}, 229) + firfinished_num + ByteStringDecoder.decode(new byte[]{}, 170) + code);

    }

    /**
     * Code 7 handler, with the same three-part layout as the invite message.
     */
    public void requestNetCashInfoCallUnity(int key, String netCashList, String code) {
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 74), ByteStringDecoder.decode(new byte[]{}, 151),
                key + ByteStringDecoder.decode(new byte[]{}, 43) + netCashList + StringDecoder.decode(new byte[]{}, 64) + code);

    }

    public void requestPermissions(String permissions) {

        BannerAdManager.getInstance().requestPermissions(permissions);
    }

    /**
     * Code 3 handler. Unity receives one of two decoded strings instead of the boolean.
     */
    public void requestPushInfoCallUnity(boolean open) {
        String openid = open ? StringDecoder.decode(new byte[]{}, 35) : StringDecoder.decode(new byte[]{}, 213);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 10), ByteStringDecoder.decode(new byte[]{}, 223), openid);

    }

    /**
     * Code 15 handler. It uses the same three-part layout as the group info message but different
     * separators.
     */
    public void requestPvpInfoCallUnity(int code, String info, String extra) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 140), ByteStringDecoder.decode(new byte[]{}, 239),
                code + ByteStringDecoder.decode(new byte[]{}, 144) + info + ByteStringDecoder.decode(new byte[]{}, 6) + extra);
    }

    /**
     * Code 13 handler. result and code are joined by a decoded separator.
     */
    public void requestQuestionCallUnity(String result, String code) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{}, 60),
                result + ByteStringDecoder.decode(new byte[]{}, 215) + code);

    }

    /**
     * Code 16 handler, with the same layout as the question reply.
     */
    public void requestSurveyCallUnity(String result, String code) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 250), ByteStringDecoder.decode(new byte[]{}, 59),
                result + StringDecoder.decode(new byte[]{}, 127) + code);

    }

    public void requestXyxConfig(String url) {
        BannerAdManager.getInstance().requestXyxConfig(url);
    }

    public void setAccountId(String unionId) {
        BannerAdManager.getInstance().setAccountId(unionId);
    }

    public void setAuthForceClose(boolean flag) {
        BannerAdManager.getInstance().setAuthForceClose(flag);
    }

    public void setConsumeOrderSwitch(boolean flag) {
        BannerAdManager.getInstance().setConsumeOrderSwitch(flag);
    }

    public void setDomainType(int ChargeStatus) {
        BannerAdManager.getInstance().setDomainType(ChargeStatus);
    }

    public void setGameName(String name) {
        BannerAdManager.getInstance().setGameName(name);
    }

    public void setGameSystemUrl(String url) {
        BannerAdManager.getInstance().setGameSystemUrl(url);

    }

    public void setHideAdFlag(int value) {
        BannerAdManager.getInstance().setHideAdFlag(value);
    }

    /**
     * Applies the flag immediately (delay 0), unlike onResume's 600 ms delay.
     */
    public void setKeyEnable(boolean cost) {
        BannerAdManager.getInstance().setKeyEnable(cost, 0L);
    }

    public void setLogFlag(boolean value) {
        BannerAdManager.getInstance().setLogFlag(value);
    }

    public void setNodeInfo(String indentify) {
        BannerAdManager.getInstance().setNodeInfo(indentify);
    }

    public void setPayWxFirst() {
        BannerAdManager.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        BannerAdManager.getInstance().setPayZfbFirst();
    }

    public void setSceneName(String sceneName) {
        BannerAdManager.getInstance().setSceneName(sceneName);
    }

    public void setTjParameter(String data) {
        BannerAdManager.getInstance().setTjParameter(data);
    }

    public void setTrackArtifact(String artifactJson) {
        BannerAdManager.getInstance().setTrackArtifact(artifactJson);
    }

    /**
     * The caller's map is captured by reference and read later on the main thread.
     */
    public void share(final HashMap<String, String> map) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().share(map);
            }
        });
    }

    public void shockPhone() {
        BannerAdManager.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        BannerAdManager.getInstance().shockPhoneTime(time);
    }

    public void showMsgAD(String type, String arg) {
        BannerAdManager.getInstance().showMsgAD(type,arg);
    }

    public void showPayFailDialog() {
        BannerAdManager.getInstance().showPayFailDialog();
    }

    public void showToast(final String code) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().showToast(code);
            }
        });
    }

    /**
     * Goes through AdManager, not BannerAdManager, because the debug dialog belongs to the object
     * attached in init().
     */
    public void showYXDebugDialog() {
        AdManager.getInstance().showDebugDialog();
    }

    public void startLevel(final String levelId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                 BannerAdManager.getInstance().startLevel(levelId);
            }
        });
    }

    public void sumbitRankData(final String rankType, final int type, final int currentNumber, final int needNumber,final int target) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                 BannerAdManager.getInstance().sumbitRankData(rankType, type, currentNumber, needNumber, target);
            }
        });
    }

    /*******************************************************************************************************
     *****************************************辅助工具函数*******************************************************
     *******************************************************************************************************/

    public void test() {
        // Adds a transparent 10×60 dp strip at the top-right corner. Five taps within 2000 ms of
        // the first tap run a hook whose class and method names come from SettingsFacade. Example:
        // taps at 0, 500, 900, 1400 and 1800 ms reach 5 and fire, while a tap at 2100 ms after a
        // streak that began at 0 restarts the count at 1.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long clickCurrentTime = System.currentTimeMillis();
                // The window is measured from the first tap of the streak, not from the previous
                // tap.
                if ((clickCurrentTime - clickStartTime) < 2000) {
                    clickTime++;
                    // Both counters reset before the hook runs, so a failing hook still needs five
                    // new taps to retry.
                    if (clickTime >= 5) {
                        clickTime = 0;
                        clickStartTime = 0;
                        Logger.logDebugSecondary(TAG, StringDecoder.decode(new byte[]{}, 8));
                        String path = SettingsFacade.shared().getStringValue(ByteStringDecoder.decode(new byte[]{}, 52));
                        Logger.logDebugSecondary(TAG, ByteStringDecoder.decode(new byte[]{}, 252) + path);
                        try {
                            // Needs a public no-argument constructor. A missing class or
                            // constructor is caught below and only logged.
                            Class clz = Class.forName(path);
                            Object object = clz.newInstance();
                            Class[] argTypes = new Class[]{Activity.class};
                            Object[] args = new Object[]{UnityGameActivity.this};
                            String methodName = SettingsFacade.shared().getStringWithDefault(StringDecoder.decode(new byte[]{}, 221),
                                    StringDecoder.decode(new byte[]{}, 52));
                            // If the stored method name is empty, a second decoded name is used
                            // instead.
                            if (TextUtils.isEmpty(methodName)) {
                                methodName = StringDecoder.decode(new byte[]{}, 156);
                            }
                            // The method must be public and take exactly one Activity. This
                            // activity is passed as that argument.
                            Method method = clz.getMethod(methodName, argTypes);
                            method.invoke(object, args);
                        } catch (Exception e) {
                            Logger.logDebugSecondary(TAG, ByteStringDecoder.decode(new byte[]{}, 122) + e.toString());
                        }
                    }
                } else {
                    // A tap outside the window starts a new streak counting itself as the first
                    // tap.
                    clickTime = 1;
                    clickStartTime = clickCurrentTime;
                }
                Logger.logDebugSecondary(TAG, StringDecoder.decode(new byte[]{}, 47) + clickTime);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this, 10), DensityUtil.dpToPx(this, 60));
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // addContentView layers the strip over the Unity view without replacing it. Each call adds
        // another strip.
        addContentView(frameLayout, layoutParams);
    }

    /**
     * Code 26 handler. The order id and JSON are joined after a decoded prefix.
     */
    public void unshippedCallUnity(String orderId, String json) {
        Logger.logDebugAlt(TAG, ByteStringDecoder.decode(new byte[]{}, 12) + orderId + StringDecoder.decode(new byte[]{}, 25) + json);
        String unshipOrderCallBack =
                 StringDecoder.decode(new byte[]{}, 120) + orderId + StringDecoder.decode(new byte[]{}, 127) + json;
        UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 31), unshipOrderCallBack);
    }

    public void updateADCfg() {
        BannerAdManager.getInstance().updateADCfg();
    }

    public void updateOrderState(String type) {
        BannerAdManager.getInstance().updateOrderState(type);
    }

    public void updateOrderStateV3(String type) {
        BannerAdManager.getInstance().updateOrderStateV3(type);
    }

    public void useCDKey(String type) {
        BannerAdManager.getInstance().useCDKey(type);
    }

    public String wordFilter(String break_str) {
        return BannerAdManager.getInstance().wordFilter(break_str);
    }

    public void wordFilterUpdate() {
        BannerAdManager.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean click, String posId) {
        BannerAdManager.getInstance().xyxAdClickExposure(click,posId);
    }

    /**
     * Overload that also passes an event name and item count to the manager's four-argument bonus.
     */
    public void TJBonus(String event1, int itemNumber1, double gold, int coin) {
        BannerAdManager.getInstance().bonus(event1, itemNumber1, gold, coin);
    }
    public void TJCustomEvent(String event,String label) {
        BannerAdManager.getInstance().TJCustomEvent(event,label);
    }
    /**
     * label must be a JSON object. Each key with a non-empty name becomes a map entry, and values
     * are read with getString. An su of -1 sends a custom event instead of a valued one. Example:
     * label {"a":"1"} with su 5 calls TJEventValue(event, {a=1}, 5). An empty label sends nothing,
     * and parse errors are only printed.
     */
    public void TJEventValue(String event,String label,int su) {
        try {
            if(!TextUtils.isEmpty(label)) {
                HashMap<String,String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(label);
                for (Iterator iterator = jsonObject.keys(); iterator.hasNext();) {
                    String key = iterator.next().toString();
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, value);
                    }
                }
                if(su==-1){
                    BannerAdManager.getInstance().TJCustomEvent(event,map);
                }else{
                    BannerAdManager.getInstance().TJEventValue(event,map,su);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The strings are parsed with Double.parseDouble, so text that is not numeric throws
     * NumberFormatException to the caller.
     */
    public void TJPay(String cash,String source,int coin) {
        BannerAdManager.getInstance().TJPay(Double.parseDouble(cash), Double.parseDouble(source), coin);
    }
    /**
     * Parses cash and price the same way; the item name is passed through as event.
     */
    public void TJPayAndBuy(String cash,String event,int itemNumber,String price,int type) {
        BannerAdManager.getInstance().TJPayAndBuy(Double.parseDouble(cash), event, itemNumber, Double.parseDouble(price), type);
    }

    /**
     * Sends the same request as gameSystemRegister: type 1001 with an empty phone-info string.
     */
    public void gameSystemLogin(String app_version, String os_version, String phoneModel, int height, int width, int total_gold, int once_gold, HashMap<String, String> map, String channel, String from, String action){
        BannerAdManager.getInstance().gameSystemLogin(1001, "" ,app_version,  os_version,  phoneModel,  height,  width,  total_gold,  once_gold, map, channel,  from,  action);
    }
    /**
     * Query by id alone: 1002 with myID in the phone-info slot, zeros for sizes and gold, and
     * empty strings for the rest, including the slot the other overloads fill with a map.
     */
    public void gameSystemQuery(String myID){
        BannerAdManager.getInstance().gameSystemLogin(1002, myID, "",  "",  "",  0,  0,  0,  0, "",  "",  "",  "");
    }
    /**
     * Sends the 2001 report with a param string instead of a map.
     */
    public void gameSystemReport(String account, int stageID, int score, int special, String channel, String from, String param) {
        BannerAdManager.getInstance().gameSystemReport(2001, account, stageID, score, special, channel,  from,  param);
    }
    /**
     * Float variant of the required withdraw; it resolves to a different manager overload than the
     * int version.
     */
    public void netCashGetRequireWithDraw(final String appId, final String id, final float money){
        BannerAdManager.getInstance().netCashGetRequireWithDraw(appId, id, money);
    }
    
    public void netCashLimitWithdraw(String id,int videoTimes, final float money){
        BannerAdManager.getInstance().netCashLimitWithdraw(id,videoTimes,money);
    }

    public void netCashWithdraw(String id,int videoTimes, final float money){
        BannerAdManager.getInstance().netCashWithdraw(id,videoTimes,money);
    }

    /**
     * Positioned ad variant. The rectangle is captured and applied on the main thread.
     */
    public void openAd(final String adId, final int x, final int y, final int width, final int height){
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openAd(adId,x,y,width,height);
            }
        });
    }
    public void openFeedback(final String configKey) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openFeedback( configKey) ;
            }
        });
    }

    /**
     * The extra type moves the call to openYsAdLimitSize instead of openYsAd.
     */
    public void openYsAd(final String callKey, final int x, final int y, final int width, final int height,int type) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().openYsAdLimitSize(callKey, x,y,width,height,type);
            }
        });
    }
    public void orderPay(final int coinAmount, final int isVideo){
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().orderPay(coinAmount,isVideo);
            }
        });
    }

    /**
     * The JSON object is flattened into a string map on the caller's thread before moving to the
     * main thread. Non-string values are turned into text by getString. Invalid JSON is printed
     * and nothing is shared.
     */
    public void share(final String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            final HashMap<String,String> map = new HashMap<>();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObject.getString(key);
                map.put(key,value);
            }
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    BannerAdManager.getInstance().share(map);
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void TJCustomEvent(final String event1, final HashMap<String, String> map) {
        BannerAdManager.getInstance().TJCustomEvent(event1,map);
    }

    public void gameSystemLogin(final String token, final String zone_id,
                                final String role_id, final int role_level,
                                final int role_vip_level, final int zhanli,
                                final int bag_get,
                                final String nick_name, final String channel,
                                final String from, final String param) {
        // Role-based login, also tagged 1001, with an empty string in the first slot after the
        // type.
        BannerAdManager.getInstance().gameSystemLogin(1001,"",token,zone_id,role_id,role_level,role_vip_level,zhanli,bag_get,nick_name,channel,from,param);
    }

    /**
     * This overload and the ones below only differ in what is passed to the manager. Each runs on
     * the main thread and reports back through the code 11 event.
     */
    public void orderPay(final int coinAmount, final String extraData) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().orderPay(coinAmount,extraData);
            }
        });
    }

    public void orderPay(final int productId, final int cnt, final String extraData) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().orderPay(productId,cnt,extraData);
            }
        });
    }
    public void orderPay(final int productId, final int cnt, final int type, final String extraData) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().orderPay(productId,cnt,type,extraData);
            }
        });
    }


    public void orderPay(final int uid, final int prodCount, final String prodName, final String prodDesc,
                         final int price, final String currency, final String notifyUrl, final String attach) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().orderPay(uid,prodCount,prodName,prodDesc,price,currency,notifyUrl,attach);
            }
        });
    }


    public void orderPay(final int uid, final int prodCount, final String orderId, final String prodName,
                         final int price, final String currency, final String notifyUrl, final String attach, final String userId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().orderPay(uid,prodCount,orderId,prodName,price,currency,notifyUrl,attach,userId);
            }
        });
    }

    public void orderPay(HashMap<String, String> map) {
        // The caller's map is not copied. Changes the caller makes before the Runnable runs are
        // visible to the manager.
        final HashMap<String, String> params = map;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().orderPay(params);
            }
        });
    }

    public void orderPay(final int productType, HashMap<String, String> map) {
        final HashMap<String, String> params = map;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().orderPay(productType,params);
            }
        });
    }

     public void orderPay(final String prodname) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().orderPay(prodname);
            }
        });
    }

    /**
     * Main-thread handler for plain String events. Three decoded markers are checked in order, and
     * the first one found wins. The text after a decoded separator (index 1 of split) is
     * forwarded. A matching string without that separator throws ArrayIndexOutOfBoundsException
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String str) {
        if (!TextUtils.isEmpty(str) && str.contains(StringDecoder.decode(new byte[]{}, 144))) {
            String content = str.split(StringDecoder.decode(new byte[]{}, 134))[1];
            UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 138), ByteStringDecoder.decode(new byte[]{}, 248), content);
        } else if (!TextUtils.isEmpty(str) && str.contains(StringDecoder.decode(new byte[]{}, 42))) {
            String content = str.split(StringDecoder.decode(new byte[]{}, 195))[1];
            // This branch and the next put a decoded prefix before the extracted content. The
            // first branch sends the content bare.
            UnityPlayer.UnitySendMessage(ByteStringDecoder.decode(new byte[]{}, 52), ByteStringDecoder.decode(new byte[]{}, 134),
                    ByteStringDecoder.decode(new byte[]{}, 38) + content);
        } else if (!TextUtils.isEmpty(str) && str.contains(ByteStringDecoder.decode(new byte[]{}, 47))) {
            String content = str.split(StringDecoder.decode(new byte[]{}, 183))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 243), ByteStringDecoder.decode(new byte[]{}, 166),
                    StringDecoder.decode(new byte[]{}, 51) + content);
        }
    }
}
