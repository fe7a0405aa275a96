/*
 * Wraps the payment plugin layer, PayManager and PayBridge, for the app. It forwards Activity and
 * Application lifecycle calls, certification, exit and more-game actions, and starts orders
 * through the orderPay overloads. The two full overloads keep the order's parameters in
 * orderTempInfo, report an analytics event and set a trade-id listener. Once an order id arrives,
 * that listener copies the parameters into payMapCache and writes the whole cache to PrefsStore,
 * where getPayGiftParam can later read or remove it by order id. Order state is checked against a
 * server in checkOrderId and forced through updateOrderState. Unshipped and consumable orders are
 * fetched on worker threads, and the synchronous variants block the caller on a CountDownLatch
 * until the worker finishes.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.device.DeviceInfo;
import com.h.analytics.AnalyticsManager;
import com.ntg.nhc.AdLoader;
import com.paysdk.PayBridge;

import ads.host.plugin.AdHost;
import app.http.client.HttpApi;
import app.services.ServiceLocator;
import app.message.services.modules.AccountStore;
import app.core.singleton.SingletonBase;
import app.util.Logger;
import app.util.PrefsStore;
import app.util.StringCodec;
import com.vivo.mobilead.util.thread.ThreadUtils;
import app.task.model.TaskInfo;
import app.ui.dialog.model.PayOrder;
import app.ui.dialog.model.UnshippedOrder;
import sdk.shared.protect.text.decode.ByteStringDecoder;
import sdk.shared.protect.text.decode.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance. Its two maps are shared between caller threads, worker
 * threads and plugin callbacks.
 */
public class OrderPayManager extends SingletonBase {

    /**
     * Filled lazily: putPayMap and getPayGiftParam reload it from PrefsStore whenever it is null
     * or empty, so an empty in-memory cache is always treated as not yet loaded.
     */
    private HashMap<String, HashMap<String, String>> payMapCache = new HashMap<>(); // 订单号 -> 支付参数，同时保存到本地存储

    /**
     * Parameters of the order currently being placed. The two full orderPay overloads replace it,
     * clearOrderTempInfo and getPayGiftParam empty it, and the trade-id callbacks and the fail
     * dialog's close handler read it.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<>();

    /**
     * Receives the result of getUnshippedOrderListInThread. While it is null that result is
     * dropped.
     */
    private UnshippedCallback unshippedCallback = null;

    /**
     * Builds a new map holding each argument as a string and returns it; the caller assigns it to
     * the field. The local name shadows the field, so the field is not touched here. consumeType,
     * channelName and payTag are stored as given, including null.
     */
    private HashMap<String, String> buildPayParams(int currencyType, int payValue, int vipLevel, String channelName, String payTag, int payValueCount, String consumeType, String description) {
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 170));
        HashMap<String, String> orderTempInfo = new HashMap<>();
        orderTempInfo.put(StringDecoder.decode(new byte[]{}, 179), currencyType + "");
        orderTempInfo.put(ByteStringDecoder.decode(new byte[]{}, 18), payValue + "");
        orderTempInfo.put(StringDecoder.decode(new byte[]{}, 28), consumeType);
        orderTempInfo.put(ByteStringDecoder.decode(new byte[]{}, 105), vipLevel + "");
        orderTempInfo.put(ByteStringDecoder.decode(new byte[]{}, 84), channelName);
        orderTempInfo.put(ByteStringDecoder.decode(new byte[]{}, 212), payTag);
        // A non-zero count stores a per-unit value using integer division. For example, 600 and 3
        // give "200", while 10 and 3 give "3". A zero count avoids division by zero and stores
        // payValue unchanged under a different key.
        if (payValueCount != 0) {
            orderTempInfo.put(ByteStringDecoder.decode(new byte[]{}, 166), payValue / payValueCount + "");
        } else {
            orderTempInfo.put(StringDecoder.decode(new byte[]{}, 74), payValue + "");
        }
        orderTempInfo.put(ByteStringDecoder.decode(new byte[]{}, 40), payValueCount + "");
        // Concatenating with "" turns a null description into the text "null" rather than a null
        // entry.
        orderTempInfo.put(ByteStringDecoder.decode(new byte[]{}, 43), description + "");
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 36), ByteStringDecoder.decode(new byte[]{}, 224));
        return orderTempInfo;
    }

    public static OrderPayManager getInstance() {
        // SingletonBase keeps one instance per class, and the cast is safe because the key is this
        // class.
        return (OrderPayManager) SingletonBase.getInstance(OrderPayManager.class);
    }

    /**
     * 强制更改订单状态
     *
     * @param orderId 订单号
     * @param status  0 支付成功 1 支付失败
     */
    public void updateOrderState(String orderId, int status) {
        // Looks up an existing record through createLegacyInfo and, if one is found, only changes
        // its status before submitting it. Otherwise a new PayOrder is built with the order id as
        // its title.
        PayOrder ps = null;
        // Any status other than 0 takes the failure branch and is recorded as 1. For example,
        // status 2 ends up submitted as 1.
        if (status == 0) {
            ps = ServiceManager.getInstance().createLegacyInfo(orderId);
            if (ps != null) {
                ps.setStatus(0);
                PayManager.getInstance5().submitOrder(ps);
                // Returning here skips the log call below, so that log appears only when a new
                // record had to be created.
                return;
            } else {
                ps = new PayOrder();
                ps.setTag(StringDecoder.decode(new byte[]{}, 86));
                // The order id goes into the title, the same field the onTradeId callbacks read
                // back through getTitle.
                ps.setTitle(orderId);
                ps.setStatus(0);
                PayManager.getInstance5().submitOrder(ps);
            }
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 98));
        } else {
            ps = ServiceManager.getInstance().createLegacyInfo(orderId);
            if (ps != null) {
                ps.setStatus(1);
                PayManager.getInstance5().submitOrder(ps);
                return;
            } else {
                ps = new PayOrder();
                ps.setTag(StringDecoder.decode(new byte[]{}, 235));
                ps.setTitle(orderId);
                ps.setStatus(1);  // 支付失败
                PayManager.getInstance5().submitOrder(ps);
            }
            Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 62));
        }
    }


    /**
     * Each lifecycle method only forwards to PayManager, so the host must call it from the
     * matching Activity or Application callback for the plugins to see that event.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance5().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnCreate(Activity activity) {
        PayManager.getInstance5().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        PayManager.getInstance5().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        PayManager.getInstance5().activityOnNewIntent(intent);
    }

    public void activityOnPause(Activity activity) {
        PayManager.getInstance5().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        PayManager.getInstance5().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        PayManager.getInstance5().activityOnStart(activity);
    }

    public void applicationAttachBaseContext(Application app, Context baseContext) {
        PayManager.getInstance5().applicationAttachBaseContext(app, baseContext);
    }

    public void applicationOnCreate(Application app) {
        PayManager.getInstance5().applicationOnCreate(app);
    }

    /**
     * 检查订单号
     *
     * @param orderId 订单号
     */
    public void checkOrderId(final String orderId) {
        // An empty id does nothing. A null id throws NullPointerException here, on the caller's
        // thread, before any worker starts.
        if (orderId.length() > 0) {
            // The request runs on a new thread, so the method returns at once and any state change
            // arrives later through updateOrderState.
            new Thread() {
                @Override
                public void run() {
                    // The result of hashWithKey serves as the URL prefix, and the encoded request
                    // is appended to it directly with no separator.
                    String sign = DeviceInfo.hashWithKey(ByteStringDecoder.decode(new byte[]{}, 174), ByteStringDecoder.decode(new byte[]{}, 3));
                    JSONObject json = new JSONObject();
                    try {
                        json.put(StringDecoder.decode(new byte[]{}, 108), orderId);
                        // The order id is wrapped in a one-field JSON object and encoded with
                        // StringCodec before being appended to the URL.
                        String post = StringCodec.encode(json.toString());
                        String url = sign + post;
                        String result = new HttpApi().get(url).getMessage();

                        // An empty or null response changes nothing: no state is forced either
                        // way.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            // The nested data object is parsed only when the top-level object
                            // passes all three checks. It is held as a string field, so it is
                            // parsed a second time.
                            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 149)) && jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, 231)).equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 10)) && jsonObject.has(ByteStringDecoder.decode(new byte[]{}, 18))) {
                                JSONObject data = new JSONObject(jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, 46)));
                                if (data.has(StringDecoder.decode(new byte[]{}, 160)) && data.getString(StringDecoder.decode(new byte[]{}, 22)).equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 127))) {
                                    // A matching data field marks the order successful, and
                                    // returning skips the failure update below.
                                    updateOrderState(orderId, 0);
                                    return;
                                }
                            } else {
                                // A response that fails the outer check is logged in full, and the
                                // order still falls through to being marked failed.
                                Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 252), result);
                            }
                            updateOrderState(orderId, 1); // 支付失败
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 清除缓存的订单数据
     */
    public void clearOrderTempInfo() {
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 168));
        // The map is cleared in place, so anyone still holding the reference returned by
        // getOrderTempInfo sees it empty.
        orderTempInfo.clear();
    }

    /**
     * 订单消费
     *
     * @param orderId 订单号
     */
    public String consumeOrderLocked(final String orderId) {
        // Blocks the caller until a worker thread has run fetchResponse. The result is a JSON
        // string of the task's five fields, "" when no task exists, or null when building the JSON
        // fails.
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] retStr = new String[1];

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TaskInfo taskInfo = ServiceManager.getInstance().fetchResponse(orderId);
                    if (taskInfo == null) {
                        // An empty string is the no-record result. The finally block still
                        // releases the latch.
                        retStr[0] = "";
                        return;
                    }

                    JSONObject json = new JSONObject();
                    try {
                        json.put(StringDecoder.decode(new byte[]{}, 122), taskInfo.getUrl());
                        json.put(StringDecoder.decode(new byte[]{}, 189), taskInfo.getFileName());
                        json.put(ByteStringDecoder.decode(new byte[]{}, 219), taskInfo.isResumable());
                        json.put(ByteStringDecoder.decode(new byte[]{}, 227), taskInfo.getFilePath());
                        json.put(StringDecoder.decode(new byte[]{}, 176), taskInfo.getRetryCount());
                        retStr[0] = json.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Counting down in finally releases the waiting caller even when the fetch
                    // throws. In that case the caller gets null, because retStr was never set.
                    latch.countDown();
                }
            }
        })
                .start();

        try {
            // When called on the main thread, this wait holds the UI until the fetch completes.
            latch.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the method logs the exception and returns whatever
            // retStr holds at that moment, which may still be null.
            e.printStackTrace();
        }

        Logger.logDebug(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 135) + retStr[0]);
        return retStr[0];
    }

    /**
     * 获取默认档位
     *
     * @return 配置里面的档位信息
     */
    public XmlConfigReader getDefaultFeeInfo() {
        // Returns null when PayManager has no plugin for the default pay type.
        return getFeeInfo(getDefaultPayType());
    }

    /**
     * 获取默认支付方式
     */
    public int getDefaultPayType() {
        return PayBridge.getDefaultPayType();
    }

    /**
     * 获取计费点信息
     *
     * @param payType 支付方式
     * @return 配置里面的档位信息
     */
    public XmlConfigReader getFeeInfo(int payType) {
        // The plugin found under payType supplies the fee configuration through getSdk. If no
        // plugin is registered for that type, the result is null.
        AdLoader sdkItem = PayManager.getInstance5().findPlugin(payType);

        if (sdkItem != null) {
            return sdkItem.getSdk();
        } else {
            return null;
        }
    }

    /**
     * 获取游戏市场类型
     */
    public int getMarketType() {
        return PayBridge.getMarketType();
    }

    /**
     * 获取当前订单缓存信息
     *
     * @return HashMap<String, String>
     */
    public HashMap<String, String> getOrderTempInfo() {
        // Returns the live field, not a copy, so changes made by the caller alter the shared order
        // state.
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 72), ByteStringDecoder.decode(new byte[]{}, 21));

        return orderTempInfo;
    }

    /**
     * Returns the stored parameters for an order id, or null when none are stored. With delete
     * set, it also removes that entry and rewrites the persisted cache.
     */
    public HashMap<String, String> getPayGiftParam(String payInfo, boolean delete) {
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 145) + payInfo);
        HashMap<String, String> payMap = null;
        // Clears the current order's temporary info on every call, even a lookup that finds
        // nothing.
        orderTempInfo.clear();

        if (payMapCache == null || (payMapCache != null && payMapCache.isEmpty())) {
            payMapCache = PrefsStore.getNestedMap(StringDecoder.decode(new byte[]{}, 110));
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 1), ByteStringDecoder.decode(new byte[]{}, 253));
            // Nothing stored in PrefsStore either, so the method returns null without touching the
            // cache.
            if (payMapCache == null) {

                return payMap;
            }
        }

        // The lookup happens before the removal, so a deleting call still returns the entry it
        // removes.
        payMap = payMapCache.get(payInfo);
        if (delete) {
            Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 255) + payInfo);
            payMapCache.remove(payInfo);

            // Each inner map is converted to a JSONObject because PrefsStore.putMap takes
            // JSONObject values.
            HashMap<String, JSONObject> orderInfoMap = new HashMap<>();
            for (String key : payMapCache.keySet()) {
                HashMap<String, String> map = payMapCache.get(key);

                orderInfoMap.put(key, new JSONObject(map));
            }
            // Written even when the cache is now empty, so deleting the last order also updates
            // the stored copy. The next call then reloads from PrefsStore because the in-memory
            // map is empty.
            PrefsStore.putMap(ByteStringDecoder.decode(new byte[]{}, 137), orderInfoMap);
        }
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 122) + payMapCache.size());

        return payMap;
    }

    /**
     * 获取运营商类型
     */
    public int getPayOperator() {
        return PayBridge.getPayOperator();
    }


    /**
     * 获取未发货订单列表
     *
     * @return json数组
     */
    public String getUnshippedOrderList() {

        // Same latch pattern as consumeOrderLocked. The returned JSON holds a code field and an
        // array of orders, and the result is null if building the JSON fails.
        final CountDownLatch latch = new CountDownLatch(1);

        final String[] retStr = new String[1];

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                List<UnshippedOrder> taskInfoList = ServiceManager.getInstance().fetchItemList();

                try {
                    // A null or empty list gives code -1 with an empty array. A non-empty list
                    // gives code 200.
                    if (taskInfoList == null || taskInfoList.size() == 0) {
                        json.put(ByteStringDecoder.decode(new byte[]{}, 57), -1);
                        json.put(StringDecoder.decode(new byte[]{}, 206), new JSONArray());
                    } else {
                        JSONArray array = new JSONArray();

                        for (int i = 0; i < taskInfoList.size(); i++) {
                            JSONObject temp = new JSONObject();

                            // Each element carries seven fields of UnshippedOrder: order id, pay
                            // type, price, item count, trans number, gift single and mer id.
                            temp.put(ByteStringDecoder.decode(new byte[]{}, 62), taskInfoList.get(i).getOrderId());
                            temp.put(ByteStringDecoder.decode(new byte[]{}, 64), taskInfoList.get(i).getPayType());
                            temp.put(ByteStringDecoder.decode(new byte[]{}, 173), taskInfoList.get(i).getPrice());
                            temp.put(StringDecoder.decode(new byte[]{}, 136), taskInfoList.get(i).getItemCount());
                            temp.put(StringDecoder.decode(new byte[]{}, 214), taskInfoList.get(i).getTransNo());
                            temp.put(StringDecoder.decode(new byte[]{}, 130), taskInfoList.get(i).getGiftSingle());
                            temp.put(ByteStringDecoder.decode(new byte[]{}, 220), taskInfoList.get(i).getMerId());

                            // Putting at index i keeps the array in the same order as the fetched
                            // list.
                            array.put(i, temp);
                        }
                        json.put(StringDecoder.decode(new byte[]{}, 243), 200);
                        json.put(ByteStringDecoder.decode(new byte[]{}, 226), array);
                    }
                    retStr[0] = json.toString();
                } catch (JSONException e) {
                    // On failure only a log is written. retStr stays null and the caller receives
                    // null.
                    Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 15), ByteStringDecoder.decode(new byte[]{}, 197) + e.toString());
                } finally {
                    latch.countDown();
                }
            }
        })
                .start();

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 118), ByteStringDecoder.decode(new byte[]{}, 154) + retStr[0]);
        return retStr[0];
    }

    /**
     * 获取未发货订单列表，异步方式获取
     */
    public void getUnshippedOrderListInThread() {
        // Asynchronous form of getUnshippedOrderList, with the same JSON shape. The callback's
        // status argument is separate from the JSON code: 0 when there are no orders, 1 when there
        // are, and -1 when building fails. For example, two orders give onResult(1, json) with
        // code 200 and two elements.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                List<UnshippedOrder> taskInfoList = ServiceManager.getInstance().fetchItemList();

                try {
                    int status;
                    if (taskInfoList == null || taskInfoList.size() == 0) {
                        json.put(StringDecoder.decode(new byte[]{}, 144), -1);
                        json.put(StringDecoder.decode(new byte[]{}, 133), new JSONArray());
                        status = 0;
                    } else {
                        JSONArray array = new JSONArray();

                        for (int i = 0; i < taskInfoList.size(); i++) {
                            JSONObject temp = new JSONObject();

                            temp.put(ByteStringDecoder.decode(new byte[]{}, 38), taskInfoList.get(i).getOrderId());
                            temp.put(StringDecoder.decode(new byte[]{}, 226), taskInfoList.get(i).getPayType());
                            temp.put(ByteStringDecoder.decode(new byte[]{}, 1), taskInfoList.get(i).getPrice());
                            temp.put(ByteStringDecoder.decode(new byte[]{}, 126), taskInfoList.get(i).getItemCount());
                            temp.put(StringDecoder.decode(new byte[]{}, 240), taskInfoList.get(i).getTransNo());
                            temp.put(ByteStringDecoder.decode(new byte[]{}, 70), taskInfoList.get(i).getGiftSingle());
                            temp.put(StringDecoder.decode(new byte[]{}, 178), taskInfoList.get(i).getMerId());

                            array.put(i, temp);
                        }
                        json.put(StringDecoder.decode(new byte[]{}, 117), 200);
                        json.put(ByteStringDecoder.decode(new byte[]{}, 105), array);
                        status = 1;
                    }
                    Logger.logDebug(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 250) + json.toString());
                    // The field is read when the worker finishes, so a callback set after the call
                    // starts can still receive the result. The callback runs on the worker thread.
                    if (unshippedCallback != null)
                        unshippedCallback.onResult(status, json.toString());
                } catch (JSONException e) {
                    // Builds a fresh empty result. If even that fails, the callback is not invoked
                    // at all.
                    try {
                        json = new JSONObject();
                        json.put(ByteStringDecoder.decode(new byte[]{}, 31), -1);
                        json.put(StringDecoder.decode(new byte[]{}, 255), new JSONArray());
                        if (unshippedCallback != null)
                            unshippedCallback.onResult(-1, json.toString());
                    } catch (JSONException e1) {
                        // 忽略
                    }
                }
            }
        })
                .start();
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        PayManager.getInstance5().init(context);
    }

    /**
     * 是否已进行实名认证
     */
    public boolean isCertificationed() {
        return PayManager.getInstance5().isCertificationed();
    }

    /**
     * 是否可以直接打开退出游戏框
     *
     * @return true 支持直接退出
     */
    public boolean isExitGame() {
        return PayManager.getInstance5().isExitGame();
    }

    /**
     * 是否可以直接打开更多游戏
     *
     * @return true 支持直接打开
     */
    public boolean isMoreGame() {
        return PayManager.getInstance5().isMoreGame();
    }

    /**
     * 打开游戏评价
     */
    public boolean openAppraise() {
        return PayManager.getInstance5().openAppraise();
    }

    /**
     * 实名认证
     *
     * @param listener 实名认证的回调事件
     */
    public void openCertification(final PayManager.CertificationListener listener) {
        PayManager.getInstance5().openCertification(listener);
    }

    /**
     * 退出游戏框
     */
    public void openExitGame() {
        PayManager.getInstance5().openExitGame();
    }

    public boolean openMarket(String packageName) {
        return PayManager.getInstance5().openMarket(packageName);
    }

    /**
     * 更多游戏框
     */
    public void openMoreGame() {
        PayManager.getInstance5().openMoreGame();
    }

    /**
     * 生成支付数据
     *
     * @param currencyType 支付档位
     */
    public void orderPay(final int currencyType) {
        // Delegates with an empty appInfo, so the fee configuration decides what is ordered.
        orderPay(currencyType, "");
    }

    /**
     * 生成支付数据
     *
     * @param currencyType 支付档位
     */
    public void orderPay(final int currencyType, final int vipLevel) {
        // Passes the default pay type as the third argument and "" as the fourth, reaching the
        // four-argument overload that forwards straight to PayBridge.
        orderPay(currencyType, vipLevel, getDefaultPayType(), "");
    }

    /**
     * 生成支付数据
     *
     * @param currencyType 支付档位
     */
    public void orderPay(final int currencyType, final int vipLevel, final int payValueCount, final String consumeType) {
        // Unlike the ten-argument overload, this one leaves orderTempInfo unchanged and sets no
        // trade-id listener, so no parameters are cached for later lookup.
        PayBridge.orderPay(currencyType, vipLevel, payValueCount, consumeType, "");
    }

    /**
     * 生成支付数据
     *
     * @param currencyType 支付档位
     */
    public void orderPay(final int currencyType, final int vipLevel, final int payValueCount, final String consumeType, final String description) {
        PayBridge.orderPay(currencyType, vipLevel, payValueCount, consumeType, description);
    }

    /**
     * 生成支付数据
     *
     * @param currencyType 支付档位
     */
    public void orderPay(final int currencyType, final int payValue, final int vipLevel, final String channelName, final String payTag, final int payValueCount, final String consumeType, final String description, String appInfo, String cpOrderSerialId) {
        // Full order flow. It saves the parameters, reports an analytics event, stamps the time,
        // sets the trade-id listener, and then starts the order through the fee-config overload.
        Log.d(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 122));
        //保存支付参数
        orderTempInfo = buildPayParams(currencyType, payValue, vipLevel, channelName, payTag, payValueCount, consumeType, description);
        // 上报计费事件
        HashMap<String, String> temp = new HashMap<>();
        temp.put(StringDecoder.decode(new byte[]{}, 7), DeviceInfo.getBuildTag());
        temp.put(ByteStringDecoder.decode(new byte[]{}, 210), DeviceInfo.getPackageSignature());
        temp.put(ByteStringDecoder.decode(new byte[]{}, 153), channelName);
        temp.put(StringDecoder.decode(new byte[]{}, 145), payTag);
        temp.put(ByteStringDecoder.decode(new byte[]{}, 218), String.valueOf(payValue));
        temp.put(StringDecoder.decode(new byte[]{}, 103), String.valueOf(payValueCount));
        temp.put(StringDecoder.decode(new byte[]{}, 222), description);
        temp.put(StringDecoder.decode(new byte[]{}, 202), String.valueOf(vipLevel));
        temp.put(ByteStringDecoder.decode(new byte[]{}, 101), consumeType);
        temp.put(StringDecoder.decode(new byte[]{}, 203), cpOrderSerialId);
        // The timestamp goes only into orderTempInfo, not into the analytics map.
        String transactionTime = String.valueOf(System.currentTimeMillis());
        orderTempInfo.put(StringDecoder.decode(new byte[]{}, 213), transactionTime);
        AnalyticsManager.getInstance().event(AdHost.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 132), temp);
        // The listener is set before the order starts, so a trade id delivered while the order is
        // being placed reaches it. onFailure does nothing.
        setTradeIdListener(new PayManager.ResultCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onTradeId(final PayOrder paramSet) {

                String orderId = paramSet.getTitle();

                Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 128) + orderId);

                // Ids that are null, empty or a single character are ignored, so nothing is cached
                // for them.
                if (orderId != null && orderId.length() > 1) {

                    Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 31));

                    // The field is read at callback time. If another order has since replaced it,
                    // or clearOrderTempInfo or getPayGiftParam has emptied it, the later map is
                    // what gets stored, or nothing is stored.
                    if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                        orderTempInfo.put(StringDecoder.decode(new byte[]{}, 61), orderId);
                        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 28) + orderId);
                        // putPayMap clones the map, so later changes to orderTempInfo do not
                        // change the stored entry.
                        putPayMap(orderId, orderTempInfo);
                    }
                }
            }
        });

        Logger.logDebug(StringDecoder.decode(new byte[]{}, 111), ByteStringDecoder.decode(new byte[]{}, 59));
        // If the fee configuration has no item for currencyType, this call sends nothing, even
        // though the event above was already reported.
        orderPay(currencyType, appInfo);
    }

    /**
     * 生成支付数据，档位使用默认方式
     *
     * @param currencyType 支付档位
     * @param appInfo      支付的额外信息
     */
    public void orderPay(int currencyType, int vipLevel, String appInfo) {
        // Passes the default pay type as the third argument and appInfo as the fourth, on the same
        // path as the two-int overload.
        orderPay(currencyType, vipLevel, getDefaultPayType(), appInfo);
    }

    /**
     * 生成支付数据
     *
     * @param currencyType 支付档位
     * @param appInfo      支付的额外信息
     */
    public void orderPay(final int currencyType, String appInfo) {
        // Does nothing when there is no default plugin or no configured item for currencyType.
        // Otherwise the item's order value becomes the second argument.
        XmlConfigReader feeInfo = getDefaultFeeInfo();
        if (feeInfo != null) {
            XmlConfigReader.ConfigItem items = feeInfo.findItemById(currencyType);
            if (items != null) {
                orderPay(currencyType, items.getOrder(), getDefaultPayType(), appInfo);
            }
        }
    }

    /**
     * 生成支付数据，使用扩展参数信息
     *
     * @param payMode     为 0 时不查询默认档位配置
     * @param description 支付参数
     */
    public void orderPay(int payMode, HashMap<String, String> description) {
        // Reads each field from the map and falls back to a default when it is absent. A present
        // but non-numeric value for one of the int fields throws NumberFormatException before
        // anything is reported or sent.
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 30));
        // 参数初始化
        int payType = Integer.parseInt(description.get(ByteStringDecoder.decode(new byte[]{}, 203)) == null ? ByteStringDecoder.decode(new byte[]{}, 201) : description.get(StringDecoder.decode(new byte[]{}, 134)));
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 116), ByteStringDecoder.decode(new byte[]{}, 163) + payType);
        int currencyType = Integer.parseInt(description.get(StringDecoder.decode(new byte[]{}, 183)) == null ? StringDecoder.decode(new byte[]{}, 19) : description.get(ByteStringDecoder.decode(new byte[]{}, 255)));
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 137) + currencyType);
        // A missing count defaults to 0.
        int payValueCount = Integer.parseInt(description.get(ByteStringDecoder.decode(new byte[]{}, 182)) == null ? "0" : description.get(ByteStringDecoder.decode(new byte[]{}, 0)));
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 115) + payValueCount);
        String channelId = description.get(StringDecoder.decode(new byte[]{}, 229)) == null ? "" : description.get(StringDecoder.decode(new byte[]{}, 16));
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 86) + channelId);
        String payTag = description.get(StringDecoder.decode(new byte[]{}, 28)) == null ? "" : description.get(StringDecoder.decode(new byte[]{}, 4));
        int payValue = Integer.parseInt(description.get(ByteStringDecoder.decode(new byte[]{}, 10)) == null ? ByteStringDecoder.decode(new byte[]{}, 167) : description.get(StringDecoder.decode(new byte[]{}, 151)));
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 9), ByteStringDecoder.decode(new byte[]{}, 112) + payValue);
        String extType = description.get(StringDecoder.decode(new byte[]{}, 0)) == null ? "" : description.get(ByteStringDecoder.decode(new byte[]{}, 41));
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 16), ByteStringDecoder.decode(new byte[]{}, 166) + extType);
        String transNo = description.get(ByteStringDecoder.decode(new byte[]{}, 15)) == null ? "" : description.get(ByteStringDecoder.decode(new byte[]{}, 236));
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 199), ByteStringDecoder.decode(new byte[]{}, 193) + transNo);
        String merId = description.get(ByteStringDecoder.decode(new byte[]{}, 59)) == null ? "" : description.get(ByteStringDecoder.decode(new byte[]{}, 215));
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 42) + merId);
        String appInfo = description.get(ByteStringDecoder.decode(new byte[]{}, 62)) == null ? "" : description.get(ByteStringDecoder.decode(new byte[]{}, 206));
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 185) + appInfo);
        String productId = description.get(ByteStringDecoder.decode(new byte[]{}, 34)) == null ? "" : description.get(ByteStringDecoder.decode(new byte[]{}, 59));
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 236), ByteStringDecoder.decode(new byte[]{}, 169) + productId);
        String productName = description.get(ByteStringDecoder.decode(new byte[]{}, 253)) == null ? "" : description.get(StringDecoder.decode(new byte[]{}, 176));
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 36), ByteStringDecoder.decode(new byte[]{}, 166) + productName);
        String openId = description.get(StringDecoder.decode(new byte[]{}, 188)) == null ? ByteStringDecoder.decode(new byte[]{}, 115) : description.get(StringDecoder.decode(new byte[]{}, 28));
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 69), ByteStringDecoder.decode(new byte[]{}, 126) + openId);
        String accessToken = description.get(StringDecoder.decode(new byte[]{}, 63)) == null ? "" : description.get(StringDecoder.decode(new byte[]{}, 166));
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 83), ByteStringDecoder.decode(new byte[]{}, 53) + accessToken);
        // A payMode of 0 skips the fee configuration and keeps the values as parsed. Any other
        // value looks up the configured item for payType.
        if (payMode == 0) {
            Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 71), ByteStringDecoder.decode(new byte[]{}, 254) + payMode);
        } else {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 170), ByteStringDecoder.decode(new byte[]{}, 117) + payMode);
            // With no default plugin, the flow continues on the parsed values. With a plugin but
            // no matching item, the method returns before anything is cached, reported or sent.
            XmlConfigReader feeInfo = getDefaultFeeInfo();
            if (feeInfo != null) {
                XmlConfigReader.ConfigItem items = feeInfo.findItemById(payType);
                if (items == null) {
                    Logger.logDebug(StringDecoder.decode(new byte[]{}, 159), ByteStringDecoder.decode(new byte[]{}, 7));
                    return;
                }
                // The configured item's order overrides the parsed currencyType. The caller's own
                // map is also updated with that order and the item's name.
                currencyType = items.getOrder();
                String itemName = items.getName();
                description.put(StringDecoder.decode(new byte[]{}, 246), Integer.toString(currencyType));
                description.put(StringDecoder.decode(new byte[]{}, 118), itemName);
                // The item's value is written into the map only when the caller supplied no
                // appInfo, so a caller-supplied value wins.
                if (appInfo == null || appInfo.length() <= 0) {
                    description.put(StringDecoder.decode(new byte[]{}, 121), items.getValue());
                }
            }
        }
        //保存支付参数
        orderTempInfo = buildPayParams(payType, currencyType, payValueCount, channelId, payTag, payValue, extType, transNo);
        // 上报计费事件
        HashMap<String, String> temp = new HashMap<>();
        temp.put(ByteStringDecoder.decode(new byte[]{}, 106), DeviceInfo.getBuildTag());
        temp.put(ByteStringDecoder.decode(new byte[]{}, 188), DeviceInfo.getPackageSignature());
        temp.put(StringDecoder.decode(new byte[]{}, 228), channelId);
        temp.put(StringDecoder.decode(new byte[]{}, 219), payTag);
        temp.put(ByteStringDecoder.decode(new byte[]{}, 203), String.valueOf(currencyType));
        temp.put(ByteStringDecoder.decode(new byte[]{}, 123), String.valueOf(payValue));
        temp.put(StringDecoder.decode(new byte[]{}, 253), transNo);
        temp.put(ByteStringDecoder.decode(new byte[]{}, 178), String.valueOf(payValueCount));
        temp.put(ByteStringDecoder.decode(new byte[]{}, 66), extType);
        temp.put(StringDecoder.decode(new byte[]{}, 185), openId);
        // The access token must be JSON. Its fields are merged into the analytics event, and it is
        // saved in orderTempInfo only after that merge succeeds, so a failed parse leaves it out
        // of the cached parameters.
        if (accessToken != null && accessToken.length() > 0) {
            try {
                temp.putAll(PrefsStore.jsonToMap(accessToken));
                orderTempInfo.put(ByteStringDecoder.decode(new byte[]{}, 185), accessToken);
            } catch (Exception e) {
                Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 145), ByteStringDecoder.decode(new byte[]{}, 158) + e.toString());
            }
        }
        String transactionTime = String.valueOf(System.currentTimeMillis());
        orderTempInfo.put(StringDecoder.decode(new byte[]{}, 141), transactionTime);
        // The event is reported after orderTempInfo is fully built and before the listener is set
        // and the order is sent.
        AnalyticsManager.getInstance().event(AdHost.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 161), temp);

        // Same caching listener as in the ten-argument overload, without its logging.
        setTradeIdListener(new PayManager.ResultCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onTradeId(final PayOrder paramSet) {

                String orderId = paramSet.getTitle();

                if (orderId != null && orderId.length() > 1) {
                    if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                        orderTempInfo.put(ByteStringDecoder.decode(new byte[]{}, 232), orderId);
                        putPayMap(orderId, orderTempInfo);
                    }
                }
            }
        });

        // Copies the now-updated parameters into an Object-valued map so the next overload can add
        // an integer pay type. The copy is what gets serialized.
        orderPay(new HashMap<String, Object>(description));
    }

    /**
     * 使用参数表发起支付，未指定支付方式时使用默认支付方式
     *
     * @param description 支付参数
     */
    public void orderPay(Map<String, Object> description) {
        // A null map is ignored. A map without the pay type key gets the default pay type added in
        // place, so the caller's map is changed.
        if (description != null) {
            if (!description.containsKey(ByteStringDecoder.decode(new byte[]{}, 14))) {
                Integer payType = getDefaultPayType();
                description.put(StringDecoder.decode(new byte[]{}, 0), payType);
            }
            // The whole map is sent as one JSON string through PayBridge.orderPayJson.
            JSONObject json = new JSONObject(description);
            PayBridge.orderPayJson(json.toString());
        }
    }

    /**
     * Caches a copy of an order's parameters under the given key, replacing any earlier entry for
     * the same key. The whole cache is then rewritten to PrefsStore on every call.
     */
    public void putPayMap(String key, HashMap<String, String> value) {
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 36));
        if (payMapCache == null || (payMapCache != null && payMapCache.isEmpty())) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 33), ByteStringDecoder.decode(new byte[]{}, 241));
            payMapCache = PrefsStore.getNestedMap(ByteStringDecoder.decode(new byte[]{}, 103));
            if (payMapCache == null) {
                Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 172), ByteStringDecoder.decode(new byte[]{}, 71));
                // If neither memory nor PrefsStore holds anything, the method starts a new map so
                // the put below has a target.
                payMapCache = new HashMap<>();
            } else {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 194), ByteStringDecoder.decode(new byte[]{}, 238));
            }
        }
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 76), ByteStringDecoder.decode(new byte[]{}, 168));
        //存入缓存
        HashMap<String, String> copyMap = (HashMap<String, String>) value.clone();
        payMapCache.put(key, copyMap);
        HashMap<String, JSONObject> orderInfoMap = new HashMap<>();
        // Every cached order is re-serialized, not just the new one, because PrefsStore keeps the
        // cache as a single map.
        for (String keyOld : payMapCache.keySet()) {
            HashMap<String, String> map = payMapCache.get(keyOld);
            orderInfoMap.put(keyOld, new JSONObject(map));
        }
        if(!orderInfoMap.isEmpty()) {
            PrefsStore.putMap(StringDecoder.decode(new byte[]{}, 242), orderInfoMap);
        }
    }

    /**
     * 设置实名认证回调
     *
     * @param listener 实名认证的回调事件
     */
    public void setCCertificationListener(PayManager.CertificationListener listener) {
        PayManager.getInstance5().setCCertificationListener(listener);
    }

    /**
     * 设置游戏退出回调
     *
     * @param runnable 回调
     */
    public void setGameExitCallback(final Runnable runnable) {
        // Registers the runnable through PayManager's setAfterInitRunnable.
        PayManager.getInstance5().setAfterInitRunnable(runnable);
    }

    /**
     * 设置打开退出游戏回调
     */
    public void setOpenExitGameCallback(final Runnable listener) {
        PayManager.getInstance5().setOpenExitGameCallback(listener);
    }

    /**
     * 支付结果回调
     */
    public void setPayResultCallback(final PayManager.PayListener listener) {
        // Payment results are delivered by PayBridge to this listener, not by this class.
        PayBridge.setPayResultCallback(listener);
    }

    /**
     * 支付trade id返回
     */
    public void setTradeIdListener(final PayManager.ResultCallback listener) {
        // The full orderPay overloads install their caching listener through this method, so a
        // listener set here directly is affected by the next such order.
        PayBridge.setTradeIdListener(listener);
    }

    public void setUnshippedCallback(UnshippedCallback unshippedCallback) {
        // Takes effect for any unshipped-list fetch that finishes after this call, including one
        // already running.
        this.unshippedCallback = unshippedCallback;
    }

    public void setvivoPrivilegeGame(Runnable runnableForPay) {
        // Registration is posted to the main thread, so it has not necessarily happened when this
        // method returns.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayManager.getInstance5().setvivoPrivilegeGame(runnableForPay);
            }
        });
    }

    public void showApproveCommonDialog() {
        // When no account module is registered, the call does nothing and no dialog is shown.
        AccountStore accounts = ServiceLocator.accounts;
        if (accounts != null) {
            accounts.showApproveDialog();
        }
    }

    /**
     * 支付失败页面
     */
    public void showPayFailDialog(final Context context, final PayOrder paramSet) {
        // Offers to retry a failed order with plugin 11 and plugin 10, each used only when it
        // exists and its isClosed returns true. The dialog appears only when both are usable. When
        // just one is, the order is retried with it at once, without a dialog. When neither is,
        // nothing is shown and the order is not finished here.
        final ImageActionDialog dialog = new ImageActionDialog(context);
        AdLoader adLoader = PayManager.getInstance5().findPlugin(11);
        AdLoader adLoader2 = PayManager.getInstance5().findPlugin(10);

        String orderTag = paramSet.getLabel();
        // The order is flattened into a map so that each button can build its own copy. Setting
        // the level on one copy then leaves the other copy and the original order unchanged.
        final HashMap<String, String> params = PayOrder.toMap(paramSet);

        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog reports an analytics event from the current order's temporary
                // info when there is any. It then marks the original order with status 2 and
                // finishes it.
                HashMap<String, String> tempInfo = getOrderTempInfo();
                if (tempInfo != null && !tempInfo.isEmpty()) {
                    HashMap<String, String> temp = new HashMap<>();
                    temp.put(ByteStringDecoder.decode(new byte[]{}, 206), DeviceInfo.getBuildTag());
                    temp.put(StringDecoder.decode(new byte[]{}, 61), DeviceInfo.getPackageSignature());
                    temp.put(StringDecoder.decode(new byte[]{}, 85), tempInfo.get(StringDecoder.decode(new byte[]{}, 11)));
                    temp.put(StringDecoder.decode(new byte[]{}, 169), tempInfo.get(ByteStringDecoder.decode(new byte[]{}, 197)));
                    temp.put(StringDecoder.decode(new byte[]{}, 160), tempInfo.get(ByteStringDecoder.decode(new byte[]{}, 41)));
                    temp.put(StringDecoder.decode(new byte[]{}, 61), tempInfo.get(StringDecoder.decode(new byte[]{}, 102)));
                    temp.put(ByteStringDecoder.decode(new byte[]{}, 236), tempInfo.get(StringDecoder.decode(new byte[]{}, 183)));
                    temp.put(StringDecoder.decode(new byte[]{}, 51), tempInfo.get(StringDecoder.decode(new byte[]{}, 92)));
                    // This entry is parsed as JSON and its fields are merged into the event. A
                    // parse failure is logged and the event is still sent without them.
                    String url = tempInfo.get(StringDecoder.decode(new byte[]{}, 72));
                    if (url != null && url.length() > 0) {
                        try {
                            temp.putAll(PrefsStore.jsonToMap(url));
                        } catch (Exception e) {
                            Logger.logDebug(StringDecoder.decode(new byte[]{}, 168), ByteStringDecoder.decode(new byte[]{}, 3) + e.toString());
                        }
                    }
                    AnalyticsManager.getInstance().event(AdHost.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 70), temp);
                }

                paramSet.setStatus(2);
                PayManager.getInstance5().finishOrder(paramSet);
                dialog.dismiss();
            }
        });

        int count = 0;
        int level = 0;

        if (adLoader != null && adLoader.isClosed()) {
            // The copy is given version 2 and level 11, and the retry sends that level together
            // with the original order's tag.
            final PayOrder paramSetCopy = new PayOrder(params);
            paramSetCopy.setVersion(2);
            paramSetCopy.setLevel(11);
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> param = new HashMap<>();
                    param.put(StringDecoder.decode(new byte[]{}, 131), paramSetCopy.getLimit());
                    param.put(ByteStringDecoder.decode(new byte[]{}, 161), paramSetCopy.getPhase());
                    param.put(ByteStringDecoder.decode(new byte[]{}, 230), orderTag);
                    param.put(ByteStringDecoder.decode(new byte[]{}, 99), paramSetCopy.getLevel());
                    param.put(StringDecoder.decode(new byte[]{}, 200), paramSetCopy.getNote());
                    // Goes through orderPay(Map), which adds the default pay type only if the map
                    // lacks one.
                    orderPay(param);
                }
            });
            count++;
            level = 11;
        }

        if (adLoader2 != null && adLoader2.isClosed()) {
            // Same as the branch above, but for plugin 10, with level 10 and the negative button.
            final PayOrder paramSetCopy = new PayOrder(params);
            paramSetCopy.setVersion(2);
            paramSetCopy.setLevel(10);
            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> param = new HashMap<>();
                    param.put(ByteStringDecoder.decode(new byte[]{}, 38), paramSetCopy.getLimit());
                    param.put(ByteStringDecoder.decode(new byte[]{}, 159), paramSetCopy.getPhase());
                    param.put(ByteStringDecoder.decode(new byte[]{}, 96), orderTag);
                    param.put(StringDecoder.decode(new byte[]{}, 192), paramSetCopy.getLevel());
                    param.put(ByteStringDecoder.decode(new byte[]{}, 250), paramSetCopy.getNote());
                    orderPay(param);
                }
            });
            count++;
            level = 10;
        }

        // Example: if both plugins are usable, count is 2 and the dialog is shown. If only plugin
        // 10 is usable, count is 1 and the level is 10, so the order is resent directly with 10 as
        // the third argument.
        if (count > 1) {
            dialog.show();
        } else if (count == 1) {
            PayBridge.orderPay(paramSet.getLimit(), paramSet.getPhase(), level, paramSet.getNote(), paramSet.getLabel());
        }
    }

    /**
     * The status is 1 when orders were found, 0 when there were none and -1 when the result could
     * not be built. The result string is always a JSON object with a code and an array.
     */
    public interface UnshippedCallback {
        void onResult(int status, String result);
    }
}
