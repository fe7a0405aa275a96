/*
 * Runs one payment at a time through a process-wide singleton. startPay or startPayWithCode clears
 * the previous state and keeps the pay info and callback. It then builds a parameter map from the
 * pay info, the stored credentials, the device id and the sandbox flag, turns the map into an
 * order string and passes it to AccountManager to open. resumePay reopens that same string and
 * raises a counter, so the onPayFinished calls it causes are absorbed. recordResult keeps a result
 * that onPayFinished later sends to the callback, reports and then clears; credentials survive
 * that reset and are cleared by release.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.channel2.AccountManager;
import com.vivo.unionsdk.cookie.WebCookieManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import stringprotect.runtime.core.codec.text.ByteStringDecoder;
import stringprotect.runtime.core.codec.text.StringDecoder;

import java.util.Map;

public class PayManager {
    /**
     * Created lazily in getInstance, which is synchronized so that racing first calls still share
     * a single instance.
     */
    private static PayManager instance;
    private PayCredentials credentials;
    private String orderToken;
    private VivoPayInfo payInfo;
    private VivoPayCallback callback;
    private OrderResultInfo resultInfo;
    /**
     * Counts resumePay reopenings that no onPayFinished call has matched yet; while it is above
     * zero, each finish call only decrements it.
     */
    private int pendingCount;
    private boolean started;
    private boolean sandboxMode;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * 上报支付请求
     */
    private void reportPaySubmit(Context context) {
        // The submit event carries a single fixed entry and no order details.
        String[] data = {ByteStringDecoder.decode(new byte[]{}, 124)};
        ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 90), data);
    }

    /**
     * 上报支付结果信息
     *
     * @param result 支付结果
     */
    private void reportPayResult(Context context, int result, String transNo) {
        // Sends the result code as text together with the transaction number, which may be null
        // when the pay info has none.
        String[] data = {StringDecoder.decode(new byte[]{}, 75), String.valueOf(result), transNo};
        ReportHelper.reportEvent(context, ByteStringDecoder.decode(new byte[]{}, 106), data);
    }

    private void addCredentials(Map map) {
        // When no credentials are loaded, nothing is added, so the order carries no account
        // fields; null values from the credentials are put as they are.
        if (map != null && credentials != null) {
            String uid = credentials.getUid();
            map.put(StringDecoder.decode(new byte[]{}, 58), uid);

            String key = credentials.getKey();
            map.put(StringDecoder.decode(new byte[]{}, 50), key);

            String openId = credentials.getOpenId();
            map.put(StringDecoder.decode(new byte[]{}, 150), openId);
        }
    }

    /**
     * 重置支付信息
     */
    private void resetState() {
        // Clears only per-payment data: credentials, callback and sandboxMode are left as they
        // were.
        started = false;
        orderToken = null;
        payInfo = null;
        resultInfo = null;
        pendingCount = 0;
    }

    /**
     * 释放资源
     */
    public void release() {
        resetState();
        credentials = null;
    }

    /**
     * 支付状态
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * 记录支付结果
     *
     * @param subCode    子码
     * @param cpOrderNum cp订单号
     * @param transNo    支付流水号
     */
    public void recordResult(int subCode, String cpOrderNum, String transNo) {
        // After resetState has cleared payInfo, a late result is dropped. The price comes from the
        // stored pay info, not from the caller.
        if (payInfo != null && callback != null) {
            String brief = StringDecoder.decode(new byte[]{}, 2) + subCode + ByteStringDecoder.decode(new byte[]{}, 22) + cpOrderNum + StringDecoder.decode(new byte[]{}, 216) + transNo;
            Logger.d(ByteStringDecoder.decode(new byte[]{}, 63), brief);
            resultInfo = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNum).productPrice(payInfo.getOrderAmount()).resultCode(subCode).build();
        }
    }

    /**
     * 唤醒支付
     */
    public void resumePay(Activity activity) {
        // Does nothing before a start or after onPayFinished has reset. For example, start, then
        // resume once, gives pendingCount 1; the first finish drops it to 0 and returns, and the
        // second finish delivers the result.
        if (!TextUtils.isEmpty(orderToken) && payInfo != null) {
            pendingCount++;
            AccountManager.getInstance().openClientUrl(activity, orderToken, 1);
        }
    }

    /**
     * 发起支付
     *
     * @param activity 上下文
     * @param payInfo  支付信息
     * @param callback 支付结果回调监听器
     */
    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Resets first so that a result recorded for an earlier payment cannot be delivered for
        // this one.
        resetState();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportHelper.reportPay(activity, payInfo);
        Map orderData = payInfo.toMapParams();
        orderData.put(StringDecoder.decode(new byte[]{}, 4), ByteStringDecoder.decode(new byte[]{}, 32));
        // 金额
        String currencyValue = payInfo.getOrderAmount();
        orderData.put(StringDecoder.decode(new byte[]{}, 5), currencyValue);
        // 商品描述
        String productDesc = payInfo.getProductDesc();
        orderData.put(ByteStringDecoder.decode(new byte[]{}, 135), productDesc);
        orderData.put(ByteStringDecoder.decode(new byte[]{}, 249), ByteStringDecoder.decode(new byte[]{}, 100));
        // The entry added here depends only on whether the pay info already has a transaction
        // number.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            orderData.put(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 189));
        } else {
            orderData.put(StringDecoder.decode(new byte[]{}, 22), ByteStringDecoder.decode(new byte[]{}, 153));
        }
        // 账号信息
        addCredentials(orderData);
        // 设备ID
        String deviceId = DeviceInfo.getDeviceId(activity);
        orderData.put(StringDecoder.decode(new byte[]{}, 211), deviceId);
        orderData.put(ByteStringDecoder.decode(new byte[]{}, 64), ByteStringDecoder.decode(new byte[]{}, 94));
        // The sandbox flag chooses between two fixed values for this entry.
        orderData.put(ByteStringDecoder.decode(new byte[]{}, 254), sandboxMode ? ByteStringDecoder.decode(new byte[]{}, 217) : ByteStringDecoder.decode(new byte[]{}, 211));
        Map extraInfo = payInfo.getExtraMap();
        // The extra map is optional; the serial number is copied only when the map exists and
        // holds the checked key.
        if (extraInfo != null && extraInfo.containsKey(StringDecoder.decode(new byte[]{}, 143))) {
            Object bizSerialNo = extraInfo.get(StringDecoder.decode(new byte[]{}, 45));
            orderData.put(ByteStringDecoder.decode(new byte[]{}, 58), bizSerialNo);
        }
        // Kept in orderToken so that resumePay can reopen exactly the same order.
        orderToken = MapUtils.appendParams(ByteStringDecoder.decode(new byte[]{}, 118), orderData);
        // Marked as started before the client is opened, so isStarted reports true during the
        // payment.
        started = true;
        AccountManager.getInstance().openClientUrl(activity, orderToken, 1);
        // Step 上报支付请求
        reportPaySubmit(activity.getApplicationContext());
    }

    /**
     * 发起支付 按钮形式
     *
     * @param activity 上下文
     * @param payInfo  支付信息
     * @param callback 支付结果回调监听器
     */
    public void startPayWithCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int buttonId) {
        // Follows the same flow as startPay. It also adds the button id as a scene entry and has
        // no step for the extra map.
        resetState();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportHelper.reportPay(activity, payInfo);
        Map orderData = payInfo.toMapParams();
        orderData.put(ByteStringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 48));
        //场景
        String scene = String.valueOf(buttonId);
        orderData.put(ByteStringDecoder.decode(new byte[]{}, 66), scene);
        // 金额
        String currencyValue = payInfo.getOrderAmount();
        orderData.put(ByteStringDecoder.decode(new byte[]{}, 191), currencyValue);
        // 商品描述
        String productDesc = payInfo.getProductDesc();
        orderData.put(ByteStringDecoder.decode(new byte[]{}, 32), productDesc);
        orderData.put(StringDecoder.decode(new byte[]{}, 157), ByteStringDecoder.decode(new byte[]{}, 67));
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            orderData.put(StringDecoder.decode(new byte[]{}, 61), ByteStringDecoder.decode(new byte[]{}, 27));
        } else {
            orderData.put(StringDecoder.decode(new byte[]{}, 102), ByteStringDecoder.decode(new byte[]{}, 0));
        }
        // 账号信息
        addCredentials(orderData);
        // 设备ID
        String deviceId = DeviceInfo.getDeviceId(activity);
        orderData.put(StringDecoder.decode(new byte[]{}, 3), deviceId);
        orderData.put(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 144));
        orderData.put(StringDecoder.decode(new byte[]{}, 39), sandboxMode ? ByteStringDecoder.decode(new byte[]{}, 163) : StringDecoder.decode(new byte[]{}, 184));
        orderToken = MapUtils.appendParams(ByteStringDecoder.decode(new byte[]{}, 189), orderData);
        started = true;
        AccountManager.getInstance().openClientUrl(activity, orderToken, 1);
        // Step 上报支付请求
        reportPaySubmit(activity.getApplicationContext());
    }

    /**
     * 支付结束
     *
     * @param context 上下文
     */
    public void onPayFinished(Context context) {
        // Finish calls caused by a resumePay are absorbed here, so the callback fires once per
        // payment.
        if (pendingCount > 0) {
            pendingCount--;
            return;
        }

        // 无结果时构造默认结果
        if (resultInfo == null) {
            // With no recorded result, a default result is built from the pay info, using code -1.
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }

        // The callback is invoked before reporting and resetting, so the callback still sees this
        // payment's state.
        callback.onMideDexResult(resultInfo.getResultCode(), resultInfo);
        // Step 上报支付结果
        reportPayResult(context, resultInfo.getResultCode(), payInfo.getTransNo());

        // Built from the delivered result, so the logged transaction number is the recorded one
        // when present, not necessarily the one in the pay info.
        String brief = StringDecoder.decode(new byte[]{}, 251) + resultInfo.getResultCode() + ByteStringDecoder.decode(new byte[]{}, 110) + resultInfo.getTransNo();
        Logger.d(ByteStringDecoder.decode(new byte[]{}, 124), brief);

        // 重置支付信息
        resetState();
    }

    /**
     * A null detail is ignored and leaves any existing credentials and account in place.
     */
    public void applyCredentials(PluginDetail detail) {
        if (null == detail) {
            return;
        }
        credentials = new PayCredentials(detail.getUid(), detail.getUid(), detail.getOpenId());
        AccountManager.getInstance().setAccount(detail);
    }

    public void loadCredentials(String rawCookie) {
        // Always replaces the current credentials with whatever the parser returns.
        credentials = WebCookieManager.parseCookieBean(rawCookie);
    }

    /**
     * Read only while an order map is built, so a change affects later starts, not an order
     * already opened.
     */
    public void setSandboxMode(boolean enable) {
        sandboxMode = enable;
    }
}
