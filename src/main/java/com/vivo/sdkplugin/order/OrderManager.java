/*
 * Manages orders the app has missed: it asks for pending orders, turns a returned JSON array into
 * OrderResultInfo objects for a MissOrderEventHandler, and reports orders the app has finished.
 * Queries and completions go out either as commands through the CommandClient singleton or as HTTP
 * requests. The HTTP requests carry device ids, package name, app and SDK versions and an account
 * identifier when one exists. Responses to the HTTP query reach handleMissOrders through
 * MissOrderParser, the only place the listener is called. Both completion paths use joinNonEmpty
 * to build one delimited list of order numbers.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel2.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.WebCookieManager;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.ContextUtils;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.internal.codec.StringUtils.StringDecoder;
import stringguard.runtime.internal.codec.StringUtils.ByteStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 漏单的管理类
 */
public class OrderManager {
    /**
     * Supplies the package name, device id and app version for requests, and the context for event
     * reports.
     */
    private Context context;
    /**
     * May be null; handleMissOrders then ignores every response without parsing it.
     */
    private MissOrderEventHandler mMissOrderListener;

    public OrderManager(Context context, MissOrderEventHandler listener) {
        this.context = context;
        this.mMissOrderListener = listener;
    }

    /**
     * Returns null for a null or empty list, and an empty string when every kept entry is empty.
     * Callers treat both results as nothing to send.
     */
    private String joinNonEmpty(List<String> orderNumbers) {
        if (orderNumbers == null || orderNumbers.isEmpty()) {
            return null;
        }

        // Entries past index 99 are dropped silently, so a list of 150 order numbers sends only
        // the first 100.
        int size = Math.min(orderNumbers.size(), 100);

        StringBuffer orderNumberBuilder = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(orderNumbers.get(i))) {
                // Testing the builder length rather than the index means a separator goes only
                // between kept entries. For ["", "a", "b"] the result is "a", separator, "b", with
                // no leading separator.
                if (orderNumberBuilder.length() > 0) {
                    orderNumberBuilder.append(StringDecoder.decode(new byte[]{}, 213));
                }
                orderNumberBuilder.append(orderNumbers.get(i));
            }
        }

        return orderNumberBuilder.toString();
    }

    /**
     * Sends the query as a command addressed by this app's package name; this method does not wait
     * for or read any reply.
     */
    public void queryMissOrders() {
        QueryOrderCommand queryOrderCommand = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), queryOrderCommand);
    }

    /**
     * Parses the response as a JSON array of objects and builds one OrderResultInfo per item. It
     * then reports the joined order numbers as an event and hands the whole list to the listener.
     */
    public void handleMissOrders(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        if (mMissOrderListener != null) {
            try {
                List<OrderResultInfo> orderResults = new ArrayList<>();
                JSONArray orderArray = new JSONArray(response);

                StringBuilder orderNumbers = new StringBuilder();

                for (int i = 0; i < orderArray.length(); i++) {
                    // Each element must be a JSON object. getString throws for a missing key,
                    // which lands in the catch and drops the whole batch, so the listener gets
                    // every order or none.
                    JSONObject itemObj = (JSONObject) orderArray.get(i);
                    OrderResultInfo orderResult =
                            new OrderResultInfo.Builder()
                                    .cpOrderNumber(itemObj.getString(ByteStringDecoder.decode(new byte[]{}, 86)))
                                    .transNo(itemObj.getString(ByteStringDecoder.decode(new byte[]{}, 122)))
                                    .build();
                    orderResults.add(orderResult);

                    orderNumbers.append(itemObj.getString(StringDecoder.decode(new byte[]{}, 37)));

                    // A separator is added only between items, so three items give two separators.
                    if (i < orderArray.length() - 1) {
                        orderNumbers.append(ByteStringDecoder.decode(new byte[]{}, 199));
                    }
                }

                // An empty array "[]" stops here, with no event reported and no listener call.
                if (orderResults.isEmpty()) {
                    return;
                }

                ReportHelper.reportEvent(
                        context,
                        ByteStringDecoder.decode(new byte[]{}, 195),
                        new String[]{orderNumbers.toString()});
                mMissOrderListener.process(orderResults);
            } catch (JSONException e) {
                final String errorMessage = e.getMessage();
                Logger.e(StringDecoder.decode(new byte[]{}, 222), errorMessage);
            }
        }
    }

    /**
     * 查询订单结果
     *
     * @param packageName 包名
     * @param cpOrder     cp订单号
     */
    public void requestOrderQuery(String packageName, String cpOrder) {
        // Parameters are device ids, device id, package name, app and SDK versions, the account
        // identifier if an account exists, and the order number.
        HashMap<String, String> params = new HashMap<>();

        ReportManager.putDeviceIds(params, context);

        String deviceId = DeviceInfo.getDeviceId(context);
        params.put(ByteStringDecoder.decode(new byte[]{}, 200), deviceId);

        params.put(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 27));
        params.put(StringDecoder.decode(new byte[]{}, 77), context.getPackageName());
        params.put(ByteStringDecoder.decode(new byte[]{}, 102), ContextUtils.getAppVersion(context));
        params.put(StringDecoder.decode(new byte[]{}, 112), ContextUtils.getSdkVersion());

        PluginDetail pluginDetail = AccountManager.getInstance().getAccount();
        // Without an account the identifier field is simply left out of the request.
        if (null != pluginDetail) {
            String openId = pluginDetail.getIdentifier();
            params.put(StringDecoder.decode(new byte[]{}, 255), openId);
        }

        String cpOrderNumber = cpOrder;

        params.put(ByteStringDecoder.decode(new byte[]{}, 10), cpOrderNumber);

        // MissOrderParser passes the returned array on to handleMissOrders, while
        // QueryOrderCallback only logs the outcome.
        HttpClient.request(
                Constants.QUERY_ORDER_URL,
                params,
                new QueryOrderCallback(this),
                new MissOrderParser(this));
    }

    /**
     * 上传已完成订单
     *
     * @param completeCpOrderList 订单
     */
    public void sendCompleteOrders(List<String> completeCpOrderList) {
        // A null, empty or all-blank list stops here, so no command is sent.
        String completeCpOrders = joinNonEmpty(completeCpOrderList);

        if (TextUtils.isEmpty(completeCpOrders)) {
            return;
        }

        SendCompleteOrderCommand completeOrderCommand = new SendCompleteOrderCommand();
        completeOrderCommand.setParams(completeCpOrders);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), completeOrderCommand);
    }

    /**
     * 上传已完成订单
     *
     * @param completeCpOrderList 订单
     */
    public void reportCompleteOrders(List<String> completeCpOrderList, String sendChannelParam) {
        // Uses the same joining and early exit as sendCompleteOrders, but sends an HTTP request
        // instead of a command.
        String completeCpOrders = joinNonEmpty(completeCpOrderList);

        if (TextUtils.isEmpty(completeCpOrders)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        ReportManager.putDeviceIds(params, context);

        String deviceId = DeviceInfo.getDeviceId(context);
        params.put(ByteStringDecoder.decode(new byte[]{}, 138), deviceId);

        params.put(StringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{}, 140));
        params.put(ByteStringDecoder.decode(new byte[]{}, 217), context.getPackageName());
        params.put(StringDecoder.decode(new byte[]{}, 223), ContextUtils.getAppVersion(context));
        params.put(StringDecoder.decode(new byte[]{}, 23), ContextUtils.getSdkVersion());

        params.put(StringDecoder.decode(new byte[]{}, 112), completeCpOrders);

        // Here the account identifier comes from cookie data for the cookie URL, not from
        // AccountManager as in requestOrderQuery. Without it the field is omitted.
        PluginDetail pluginDetail = WebCookieManager.parseCookieInfo(Constants.COOKIE_URL);
        if (null != pluginDetail) {
            String openId = pluginDetail.getIdentifier();
            params.put(ByteStringDecoder.decode(new byte[]{}, 93), openId);
        }

        params.put(StringDecoder.decode(new byte[]{}, 93), sendChannelParam);

        // The outcome goes to SendCompleteCallback, which only logs, and the response body to
        // SendCompleteParser.
        HttpClient.request(
                Constants.REPORT_COMPLETE_ORDER_URL,
                params,
                new SendCompleteCallback(this),
                new SendCompleteParser(this));
    }
}
