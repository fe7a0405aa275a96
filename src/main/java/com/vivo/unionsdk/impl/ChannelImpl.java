/*
 * Implements the Channel operations. It hands login, account lookup and initialization to
 * AccountManager and payments to PayManager, while several other methods answer their callbacks at
 * once with fixed values or do nothing. initSdk must run first: it stores the context, app id and
 * start time, builds the main-thread Handler that post() needs, and sends a start report. The
 * exit, real-name, open-client and order-complete flows pass this instance to helper classes in
 * the package, which read its state through the static accessors. registerMissOrderEventHandler
 * must come before reportOrderComplete, which throws otherwise, while the batch variant just
 * returns.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.account.AccountCache;
import com.vivo.unionsdk.channel2.AccountManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import stringguard.runtime.codec.core.decoders.ByteStringDecoder;
import stringguard.runtime.codec.core.decoders.StringDecoder;

import java.util.HashMap;
import java.util.List;

/**
 * 实现 Channel 接口
 */
public class ChannelImpl implements Channel {

    /**
     * Main-looper handler created in initSdk; until then it is null and post() drops any work
     * given to it.
     */
    private Handler uiHandler;

    /**
     * Context passed to initSdk; used for the toast, every report and the miss-order manager, so
     * those paths need initSdk to have run.
     */
    private Context mContext;

    private String mAppId;

    /**
     * Wall-clock milliseconds taken in initSdk; ExitConfirmListener subtracts it from the exit
     * time to get the session length.
     */
    private long mStartTime;

    /**
     * Set by registerMissOrderEventHandler and null before that, which both order-complete methods
     * check.
     */
    private OrderManager mMissOrderMgr;

    /* 供同包的回调类读取内部状态 */
    public static Context getContext(ChannelImpl channel) {
        return channel.mContext;
    }

    public static String getAppIdOf(ChannelImpl channel) {
        return channel.mAppId;
    }

    public static OrderManager getOrderManager(ChannelImpl channel) {
        return channel.mMissOrderMgr;
    }

    public static long getStartTime(ChannelImpl channel) {
        // Zero until initSdk runs, so a duration computed against it before init equals the whole
        // current epoch time.
        return channel.mStartTime;
    }

    /**
     * Runs the task on the main thread; if initSdk has not created the handler yet, the task is
     * silently dropped rather than failing.
     */
    private void post(Runnable runnable) {
        if (null != uiHandler) {
            uiHandler.post(runnable);
        }
    }

    @Override
    public void jumpToGameCenter(final Activity activity) {
        /* 跳转到游戏中心 */
        HashMap<String, String> map = new HashMap<>();
        // Extra parameters for the game-center jump: the caller's package name goes under two
        // separate keys, and the other entries are fixed decoded strings; JumpUtils then gets the
        // activity, a decoded target and the package name again.
        map.put(StringDecoder.decode(new byte[]{}, 103),
                ByteStringDecoder.decode(new byte[]{}, 55));
        map.put(StringDecoder.decode(new byte[]{}, 70),
                activity.getPackageName());
        map.put(StringDecoder.decode(new byte[]{}, 246),
                activity.getPackageName());
        map.put(StringDecoder.decode(new byte[]{}, 145),
                StringDecoder.decode(new byte[]{}, 140));
        map.put(ByteStringDecoder.decode(new byte[]{}, 144),
                ByteStringDecoder.decode(new byte[]{}, 50));
        JumpUtils.jumpToGameCenter(activity,
                ByteStringDecoder.decode(new byte[]{}, 191)
                , activity.getPackageName(),map);

    }


    @Override
    public PluginDetail getAccountInfo(final String account) {
        // The account argument is not used; the result is whatever account AccountManager
        // currently holds.
        return AccountManager.getInstance().getAccount();
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {

    }

    @Override
    public void resumeSession() {

    }

    @Override
    public void pauseSession() {

    }

    @Override
    public void setMode(int value) {

    }

    @Override
    public void updateStatus(int value) {

    }


    @Override
    public void jumpTo(final VivoConstants.JumpType jumpType) {
        // Every jump type only shows the same short toast; nothing is opened.
        Toast.makeText(mContext, ByteStringDecoder.decode(new byte[]{}, 45), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void queryCommunity(VivoCommunityCallback callback) {
        // Always reports the community as unavailable with two empty strings; a null callback
        // throws NullPointerException.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void login(final Activity activity, final VivoAccountCallback vaccount) {
        // Login only registers the callback with AccountManager; the outcome reaches the game
        // later through vaccount.
        AccountManager.getInstance().registerCallback(activity, vaccount);
    }

    @Override
    public void exit(final Activity activity, final VivoExitCallback callback) {
        // With a null activity or callback no dialog appears and the callback is never called.
        if (activity != null && callback != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(ByteStringDecoder.decode(new byte[]{}, 255));
            ExitCancelListener cancelListener = new ExitCancelListener(this, callback);
            AlertDialog.Builder negativeBuilder = builder.setNegativeButton(StringDecoder.decode(new byte[]{}, 182),
                    cancelListener);
            ExitConfirmListener confirmListener = new ExitConfirmListener(this, callback);
            // The dialog cannot be cancelled or dismissed by touching outside, so the player must
            // press one of the two buttons: positive runs ExitConfirmListener, negative runs
            // ExitCancelListener.
            AlertDialog dialog = negativeBuilder.setPositiveButton(StringDecoder.decode(new byte[]{}, 64),
                    confirmListener).setCancelable(false).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void fillRealName(Activity activity, final FillRealNameCallback callback) {
        // Reports an event carrying status 5 and passes the same 5 to the callback, without
        // showing any screen.
        ReportHelper.reportEvent(mContext,
                StringDecoder.decode(new byte[]{}, 251), new String[]{String.valueOf(5)});
        callback.onRealNameStatus(5);
    }

    @Override
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        // Without a cached account the request still goes out, carrying only the common
        // parameters.
        PluginDetail account = AccountCache.getCachedAccount(Constants.sAccountKey);
        if (account != null) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 248), account.getOpenId());
            map.put(ByteStringDecoder.decode(new byte[]{}, 108), account.getAuthToken());
        }
        MapUtils.appendCommonParams(activity, map);
        // RealNameParser turns the JSON reply into a RealNameResult, and RealNameRequestCallback
        // delivers it to the caller's callback.
        HttpClient.request(StringDecoder.decode(new byte[]{}, 126), map,
                new RealNameRequestCallback(this, callback), new RealNameParser(this));
    }

    @Override
    public void signPay(Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback callback) {
        // Signed payment only logs a warning; the callback is never invoked.
        Logger.warn(ByteStringDecoder.decode(new byte[]{}, 219),
                StringDecoder.decode(new byte[]{}, 59));
    }

    @Override
    public void payWithCode(final Activity activity, final VivoPayInfo vpayInfo, final VivoPayCallback vpayCallback, int status) {
        PayManager.getInstance().startPayWithCode(activity, vpayInfo, vpayCallback, status);

    }

    @Override
    public void recharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback vpayCallback) {
        // No recharge takes place; the callback gets code -11 and a null payload straight away.
        vpayCallback.onMideDexResult(-11, null);
    }

    @Override
    public void submitData(Activity activity, String first, String second, String third, String fourth) {

    }

    @Override
    public void invokeCommand(Context context, String command, String params, VivoCallback callback) {

    }

    @Override
    public void initSdk(final Context context, final String appId, final boolean debug, final VivoConfigInfo configInfo) {
        // The context must be non-null, because the handler below is built from its main looper.
        AccountManager.getInstance().init(context, appId, debug, configInfo);
        mContext = context;
        uiHandler = new Handler(mContext.getMainLooper());
        mAppId = appId;
        // The same value is sent in the start report below and later used to compute the session
        // length on exit.
        mStartTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 65), String.valueOf(mStartTime));
        map.put(ByteStringDecoder.decode(new byte[]{}, 167),
                ByteStringDecoder.decode(new byte[]{}, 48));
        map.put(StringDecoder.decode(new byte[]{}, 177),
                StringDecoder.decode(new byte[]{}, 159));
        // Start-of-session report of type 1, tagged with the host package name;
        // ExitConfirmListener sends the matching end report.
        ReportHelper.report(map, mContext, 1, mContext.getPackageName(), null);
    }

    @Override
    public void openClientPage(final Activity activity) {
        // The work runs on TaskExecutor rather than the calling thread; OpenClientStarter receives
        // this channel and the activity.
        TaskExecutor.execute(new OpenClientStarter(this, activity));


    }

    @Override
    public void pay(final Activity activity, final VivoPayInfo vpayInfo, final VivoPayCallback vpayCallback) {
        PayManager.getInstance().startPay(activity, vpayInfo, vpayCallback);
    }

    @Override
    public void payNow(final Activity activity, final VivoPayInfo vpayInfo, final VivoPayCallback vpayCallback) {
        // payNow only logs a warning; the callback is not called.
        Logger.warn(ByteStringDecoder.decode(new byte[]{}, 72),
                ByteStringDecoder.decode(new byte[]{}, 40));

    }

    @Override
    public void registerMissOrderEventHandler(final Context context, final MissOrderEventHandler eventHandler) {
        // The order manager is built from the context stored by initSdk, not from the context
        // argument, so initSdk must come first.
        if (null == mContext) {
            throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, 149));
        }
        // A second call replaces the previous manager and its handler; every registration also
        // switches PayManager into sandbox mode.
        mMissOrderMgr = new OrderManager(mContext, eventHandler);
        PayManager.getInstance().setSandboxMode(true);
    }

    @Override
    public void reportOrderComplete(String activity) {
        // Throws if no miss-order handler was registered; the completion itself runs later on the
        // main thread through post.
        if (null == mMissOrderMgr) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 67));
        }
        post(new OrderCompleteTask(this, activity));
        ReportHelper.reportEvent(mContext, ByteStringDecoder.decode(new byte[]{}, 6),
                new String[]{ByteStringDecoder.decode(new byte[]{}, 146)});
    }

    @Override
    public void registerSecretaryHandler(Context activity, SecretaryHandler eventHandler) {

        // A null handler throws; any other handler is told at once that the feature is off, with
        // code 4.
        if (null == eventHandler) {
            throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, 198));
        }
        eventHandler.onSecretaryEnable(false, 4);

    }

    @Override
    public void getVibrateStatus(final VibrateStatusCallback vibrateCallback) {
        // Answers at once with a fixed status of 3.
        vibrateCallback.onReceivedVibrateStatus(3);
    }

    @Override
    public void reportOrderCompleteBatch(final List<String> tag, final boolean isContainNoticeId) {

        // Unlike reportOrderComplete, a missing order manager makes this a silent no-op.
        if (null == mMissOrderMgr) {
            return;
        }
        post(new OrdersCompleteTask(this, tag));


        // 把列表拼成一个字符串后上报
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the ids with a decoded separator placed only between entries, e.g. ["a","b","c"]
        // gives a, separator, b, separator, c, with none at the end; an empty list yields an empty
        // string, so no report is sent.
        for (int i = 0; i < tag.size(); i++) {
            stringBuilder.append(tag.get(i));
            if (i < tag.size() - 1) {
                stringBuilder.append(ByteStringDecoder.decode(new byte[]{}, 24));
            }
        }
        // The event value is one of two decoded strings chosen by isContainNoticeId, followed by
        // the joined ids.
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            ReportHelper.reportEvent(mContext,
                    StringDecoder.decode(new byte[]{}, 128),
                    isContainNoticeId ? StringDecoder.decode(new byte[]{}, 169)
                            : ByteStringDecoder.decode(new byte[]{}, 18),
                    stringBuilder.toString());
        }
    }

    @Override
    public String getAppId() {
        // Null until initSdk has run.
        return mAppId;
    }


}
