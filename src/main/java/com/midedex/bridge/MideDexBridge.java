/*
 * Connects a host payment and login plugin to VivoUnionSDK, covering SDK setup, account login,
 * payment, recovery of unfinished orders and analytics reporting. The host first calls
 * isSupported, which for an IStart context runs a one-time setup: channel info, SDK handlers, the
 * account listener, and a 200 ms poller whose end starts the login flow. load stores the order in
 * currentOrder, and a fresh OrderPayer either defers to login or builds a signed VivoPayInfo and
 * calls payV2. The results from payCallback, onActivityResult and the miss-order handler set a
 * status on currentOrder and pass through onAdResult, which clears payPending. The flags
 * payPending, autoLogin, loginDone and orderRecovering are shared across these callbacks, and a
 * string stored in MMKV serves as the user id.
 */
package com.midedex.bridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.h.analytics.AnalyticsManager;
import com.ntg.nhc.AdLoader;
import com.qq.e.base.IStart;
import com.device.DeviceInfo;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import game.core.base.control.GameControl;
import sdk.text.codec.core.StringUtils.ByteStringDecoder;
import sdk.text.codec.core.StringUtils.StringDecoder;
import app.SafeHandler;
import app.platform.base.common.services.callback.account.AccountListener;
import app.util.ProcessUtils;
import app.util.PrefsStore;
import app.util.MmkvStore;
import app.util.Logger;
import ads.host.plugin.AdHost;
import app.config.remote.RemoteConfig2;
import app.ui.dialog.model.PayOrder;
import app.ui.dialog.PayManager;
import app.ui.dialog.XmlConfigReader;
import account.hook.RepeatingTask;
import account.hook.RequestSigner;
import account.hook.ConfirmDialog;
import account.hook.ConfirmListener;
import account.hook.InstrumentationHook;
import account.hook.model.AccountManager;
import sdk.init.SdkInitializer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host calls isSupported, load, onCreate and the activity callbacks on this AdLoader subclass,
 * and every payment outcome is handed back through onAdResult.
 */
public class MideDexBridge extends AdLoader {
    {
        ByteStringDecoder.decode(new byte[]{}, 241);
    }

    /**
     * Set by load before any OrderPayer is built, because buildOrderNumber and the OrderPayer
     * methods read it. Every result path writes its status and status text here.
     */
    public PayOrder currentOrder = null;
    /**
     * Created lazily on the first login cancel and reused after that.
     */
    public ConfirmDialog accountDialog;
    /**
     * Set by either login callback. The delayed retry in startLoginFlow checks it to decide
     * whether to call login again.
     */
    public boolean loginDone;
    public boolean autoLogin;
    //是否已发起支付，支付结果回调后复位
    public Boolean payPending = false;
    /**
     * When true, a miss order that matches a config item completes currentOrder instead of
     * submitting a new PayOrder.
     */
    public boolean orderRecovering = false;

    /**
     * Counts onCreate calls, so only the first creation schedules queryMissOrders.
     */
    public int activityCount = 0;//首次创建时延迟查询掉单

    {
        Executors.newScheduledThreadPool(1);
    }
    /**
     * Runs on scheduler every 200 ms. networkListener stops it, and its finish listener starts the
     * login flow.
     */
    public RepeatingTask orderPoller = new RepeatingTask();
    /**
     * A single-thread pool, so runs of orderPoller never overlap.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);


    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);

        activityCount++;
        // new Handler() binds to the calling thread's looper, so the query runs on that thread 8
        // seconds after the first creation.
        if (activityCount == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryMissOrders();
                }
            }, 8 * 1000);
        }

        // A payment started before the activity was recreated is reported as failed with status -2
        // after a one-second wait on a background thread.
        if (payPending) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        AdHost.getInstance4().getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread, because a payment callback may
                                // have arrived during the wait and cleared payPending through
                                // onAdResult.
                                if (payPending && currentOrder != null) {
                                    currentOrder.setStatus(-2);
                                    onAdResult(currentOrder);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }


    @Override
    public int getVersion() {
        return 107;
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public String getType() {
        return StringDecoder.decode(new byte[]{}, 191);
    }

    /**
     * Builds the order number from the formatted current time, the last three digits of the
     * millisecond timestamp, four characters of a random value, two device parts with separators,
     * and the order note when there is one. For example, a timestamp of 1700000000123 contributes
     * "123". currentOrder must already be set.
     */
    public final String buildOrderNumber() {
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 143));
        long currentRealTs = System.currentTimeMillis();
        String timestamp = String.valueOf(currentRealTs);
        String orderTime = format.format(new Date(currentRealTs));
        String orderNum = orderTime +
                timestamp.substring(timestamp.length() - 3, timestamp.length());
        // The mask widens the int to an unsigned long, so the value is never negative; nextInt()
        // returning -1 becomes 4294967295. Only the first four characters of the formatted text
        // are kept.
        String ranStr = String.format(StringDecoder.decode(new byte[]{}, 177),
                (new Random().nextInt() & 0xFFFFFFFFL)).substring(0, 4);
        orderNum += ranStr;
        orderNum += ByteStringDecoder.decode(new byte[]{}, 107);
        orderNum += DeviceInfo.getOrderPart();
        orderNum += ByteStringDecoder.decode(new byte[]{}, 99);
        orderNum += DeviceInfo.getOrderTail();

        // The note and its separator are appended only when the note is non-null and non-empty.
        // OrderPayer later trims the whole number to 60 characters if it has reached 64.
        if(currentOrder.getNote()!=null&&!currentOrder.getNote().isEmpty()){
            orderNum+=ByteStringDecoder.decode(new byte[]{}, 84);
            orderNum+=currentOrder.getNote();
        }
        return orderNum;
    }


    /**
     * Registers two runnables on PayManager and, when SdkInitializer enables the feature, a
     * handler for unfinished orders. The store is initialised first, from the current activity.
     */
    public final void initVivoSdk(Context context) {
        PrefsStore.init(AdHost.getInstance4().getCurrentActivity());
        // When PayManager runs this runnable, it opens this app's system settings page.
        PayManager.getInstance5().setPendingPrivilegeRunnable(new Runnable() {
            @Override
            public void run() {
                openAppSettings();
            }
        });
        // Shows the SDK exit dialog on the UI thread. Cancelling only logs. Confirming runs
        // PayManager.runAfterInit first and then exits the game.
        PayManager.getInstance5().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 234), ByteStringDecoder.decode(new byte[]{}, 250));
                AdHost.getInstance4().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionSDK.exit(AdHost.getInstance4().getCurrentActivity(), new VivoExitCallback() {
                            @Override
                            public void onExitCancel() {
                                Logger.logDebug(StringDecoder.decode(new byte[]{}, 168), ByteStringDecoder.decode(new byte[]{}, 22));
                            }

                            @Override
                            public void onExitConfirm() {
                                Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 51), ByteStringDecoder.decode(new byte[]{}, 251));
                                PayManager.getInstance5().runAfterInit();
                                GameControl.exitGame(AdHost.getInstance4().getCurrentActivity());
                            }
                        });
                    }
                });
            }
        });

        if (SdkInitializer.getInstance().isMissOrderEnabled()) {
            try {
                VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                    // The SDK hands over a raw List. Each entry is cast to OrderResultInfo, and a
                    // null or empty list is ignored.
                    @Override
                    public void process(List missOrderInfos) {
                        if (missOrderInfos == null) {
                            return;
                        }
                        if (missOrderInfos.size() == 0) {
                            return;
                        }

                        // Collects the transaction numbers of handled entries so they can be
                        // reported to the SDK as complete.
                        List transNos = new ArrayList();
                        for (int i = 0; i < missOrderInfos.size(); i++) {
                            String orderId = ByteStringDecoder.decode(new byte[]{}, 4);
                            orderId += ((OrderResultInfo) missOrderInfos.get(i)).
                                    getCpOrderNumber();
                            Logger.logDebug(StringDecoder.decode(new byte[]{}, 177), orderId);
                            if (missOrderInfos.get(i) != null) {
                                // An entry with no product price matches nothing, but its
                                // transaction number is still collected and reported.
                                if (!TextUtils.isEmpty(((OrderResultInfo) missOrderInfos.get(i)).getProductPrice())) {
                                    // The price string is parsed as an int and compared with each
                                    // config item's order value. For example, "600" matches every
                                    // item whose getOrder() is 600, and each of those items is
                                    // handled separately.
                                    for (XmlConfigReader.ConfigItem obj : productSource.getItems()) {
                                        if (obj.getOrder() == Integer.parseInt(((OrderResultInfo) missOrderInfos.get(i)).getProductPrice())) {
                                            // In recovery mode the matched order completes the
                                            // pending currentOrder with status 0 instead of
                                            // creating a new one.
                                            if(orderRecovering){
                                                currentOrder.setStatus(0);
                                                currentOrder.setStatusText(
                                                        ByteStringDecoder.decode(new byte[]{}, 22));
                                                onAdResult(currentOrder);
                                            }else{
                                                // Otherwise a new PayOrder is filled from the config
                                                // item's id, name, order value and value, marked
                                                // status 0, and submitted to PayManager.
                                                PayOrder payOrder = new PayOrder();
                                                payOrder.setLimit(obj.getId());
                                                payOrder.setEndpoint(obj.getName());
                                                payOrder.setPhase(obj.getOrder());
                                                payOrder.setTag(obj.getValue());
                                                payOrder.setStatus(0);
                                                PayManager.getInstance5().submitOrder(payOrder);
                                            }
                                        }
                                    }
                                }
                                // The list is never cleared and reportOrderComplete runs after
                                // every entry, so three entries produce reports holding one, two
                                // and then three transaction numbers.
                                transNos.add(((OrderResultInfo) missOrderInfos.get(i)).getTransNo());
                            }
                            //每处理一笔即上报目前收集到的交易号
                            VivoUnionSDK.reportOrderComplete(transNos, true);
                        }
                    }
                });
            } catch (Throwable e) {
                // Any Throwable raised while registering, errors included, is only logged, and
                // setup carries on.
                String msg = StringDecoder.decode(new byte[]{}, 129);
                msg += e;
                Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 69), msg);
            }
        }
    }

    //打开当前应用的设置页
    public final void openAppSettings() {
        // Builds an intent from a fixed action, a URI that contains the package name twice, and
        // one extra, then starts it from the current activity.
        Activity activity = AdHost.getInstance4().getCurrentActivity();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 102));
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, 103) + activity.getPackageName()
                + ByteStringDecoder.decode(new byte[]{}, 59) + activity.getPackageName()));
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 163),
                ByteStringDecoder.decode(new byte[]{}, 36));
        activity.startActivity(intent);
    }

    @Override
    public boolean isSupported(Context context) {
        // For any context that is not an IStart, the result is just initDefault's, and destroy is
        // called when that result is true.
        if (!(context instanceof IStart)) {
            boolean supported = initDefault(context);
            if (supported) {
                destroy();
            }
            return supported;
        }
        // Once isClosed() reports true the method returns true straight away, skipping both the
        // setup and initDefault.
        if (isClosed()) {
            return true;
        }
        // load only starts a payment while isClosed() is true. Before that it fails the order at
        // once with status -2.
        closed = true;
        autoLogin = false;
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 30), ByteStringDecoder.decode(new byte[]{}, 225));
        InstrumentationHook.hookDelayed(AdHost.getInstance4().getCurrentActivity());
        boolean passPrivacy = SdkInitializer.getInstance().isPassPrivacy();
        String msg = ByteStringDecoder.decode(new byte[]{}, 11);
        msg += passPrivacy;
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 236), msg);
        // onPrivacyAgreed is called only when SdkInitializer reports the privacy step as not yet
        // passed.
        if (!passPrivacy) {
            VivoUnionSDK.onPrivacyAgreed(AdHost.getInstance4().getDisplayContext());

        }
        // Channel info and the SDK handlers are set up before the account listener is registered
        // and polling starts. The listener therefore exists before polling can finish and
        // startLoginFlow calls login.
        initChannelInfo();
        initVivoSdk(AdHost.getInstance4().getApplication());

        startAccountLogin2();
        startOrderPolling();

        // This only registers the exit action on PayManager. Nothing is terminated here.
        exitProcess();

        boolean supported = initDefault(context);
        if (supported) {
            destroy();
        }
        return supported;
    }


    /**
     * PayManager runs the stored runnable later, which kills this process by its pid and then
     * calls System.exit(0).
     */
    public final void exitProcess() {
        PayManager.getInstance5().setExitAction(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });

    }

    //只在渠道信息尚未获取过时获取并上报
    public final void initChannelInfo() {
        // If the MMKV flag read here is true, no channel info is requested and no analytics event
        // is sent.
        boolean hasChannelReported = MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 83), false);

        String flagStr = StringDecoder.decode(new byte[]{}, 222);
        flagStr += hasChannelReported;
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 166), flagStr);
        if (hasChannelReported) {
            return;
        }
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 22), ByteStringDecoder.decode(new byte[]{}, 180));
        AnalyticsManager.getInstance().event(AdHost.getInstance4().getDisplayContext(), StringDecoder.decode(new byte[]{}, 181));
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                // A flag is written for every result, including an empty one. Only a non-empty
                // channel string triggers the second analytics event.
                MmkvStore.putBoolean(StringDecoder.decode(new byte[]{}, 67), true);
                String info = StringDecoder.decode(new byte[]{}, 154);
                info += channelInfo;
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 203), info);
                if (TextUtils.isEmpty(channelInfo)) {
                    return;
                }
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 176),
                        ByteStringDecoder.decode(new byte[]{}, 100));
                AnalyticsManager.getInstance().event(AdHost.getInstance4().getDisplayContext(),
                        ByteStringDecoder.decode(new byte[]{}, 159));
            }
        });
    }

    @Override
    public void load(Activity activity, PayOrder payOrder) {
        // Set before either branch. In the branch where setup is not finished, onAdResult clears
        // it again right away.
        payPending = true;
        // Until setup has run, the order fails with status -2. Afterwards it becomes currentOrder,
        // and a fresh OrderPayer starts the payment.
        if (!isClosed()) {
            payOrder.setStatus(-2);
            onAdResult(payOrder);
        } else {
            this.currentOrder = payOrder;
            OrderPayer orderPayer = new OrderPayer();
            orderPayer.startPayment();
        }

    }

    /**
     * Holds the credentials and order number for one payment attempt. Each attempt constructs a
     * new one, so the order number is generated again every time.
     */
    public class OrderPayer {
        public OrderPayer() {
            // appId and signingKey are resolved through PayManager.stripPrefix when the object is
            // constructed.
            appId = PayManager.getInstance5().stripPrefix(StringDecoder.decode(new byte[]{}, 233));
            String value = PayManager.getInstance5().stripPrefix(ByteStringDecoder.decode(new byte[]{}, 144));
            signingKey = PayManager.getInstance5().stripPrefix(ByteStringDecoder.decode(new byte[]{}, 148));
            String cpOrderNumber = buildOrderNumber();
            // An order number of 64 characters or more is cut to its first 60. A 70-character
            // number keeps 60, and a 63-character number is kept whole.
            if (cpOrderNumber.length() >= 64) {
                cpOrderNumber = cpOrderNumber.substring(0, 60);
            }
            cpOrderNo = cpOrderNumber;
            String orderAmount = formatAmount(currentOrder.getPhase());
            Double.parseDouble(orderAmount);
            String vbn = currentOrder.getPhase() + "";
            String productName = currentOrder.getTag();
            String productDesc = currentOrder.getTag();
            // Remains null until the delayed runnable in startPayment signs the request data.
            vivoSignature = null;
        }

        /**
         * Shown by startPayment and dismissed when the delayed runnable runs 500 ms later.
         */
        public ProgressDialog progressDialog;

        /**
         * With no stored id, it sets autoLogin and starts an SDK login, and the login success
         * callback later builds another OrderPayer and calls this again. With an id, it shows
         * progress, waits 500 ms, then builds, signs and submits the payment.
         */
        public void startPayment() {
            String uid = readPendingOrderId();
            String uidsg = ByteStringDecoder.decode(new byte[]{}, 203);
            uidsg += uid;
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 212), uidsg);
            if (TextUtils.isEmpty(uid)) {
                Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 208));
                //未登录时先登录，登录成功后再发起支付
                autoLogin = true;
                Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 191), ByteStringDecoder.decode(new byte[]{}, 14));
                AnalyticsManager.getInstance().event(AdHost.getInstance4().getDisplayContext(),
                        StringDecoder.decode(new byte[]{}, 156));
                VivoUnionSDK.login(AdHost.getInstance4().getCurrentActivity());
                return;
            }

            progressDialog = ProgressDialog.show(AdHost.getInstance4().getDisplayContext(),
                    ByteStringDecoder.decode(new byte[]{}, 80),
                    ByteStringDecoder.decode(new byte[]{}, 10));
            // Computed once and captured by the runnable, so the signed data and the builder share
            // the same URL.
            String notifyUrl = DeviceInfo.getNotifyUrl(StringDecoder.decode(new byte[]{}, 68), ByteStringDecoder.decode(new byte[]{}, 253));
            // new Handler() uses the calling thread's looper, so this method must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }


                    // Read again when the runnable runs and passed to the builder as the ext uid.
                    // It is not part of the signed map.
                    String payLoad = readPendingOrderId();
                    // The signed map holds the app id, order number, amount, two product strings,
                    // notify URL and ext info. The builder receives the same values, so changing a
                    // field in only one place makes the signed data differ from what is sent.
                    HashMap<String, String> data = new HashMap<>();
                    data.put(StringDecoder.decode(new byte[]{}, 212), appId);
                    data.put(ByteStringDecoder.decode(new byte[]{}, 30), cpOrderNo);
                    // The amount is the raw integer from getPhase(). The text produced by
                    // formatAmount is not used in the request.
                    data.put(StringDecoder.decode(new byte[]{}, 132), currentOrder.getPhase() + "");
                    data.put(ByteStringDecoder.decode(new byte[]{}, 227), currentOrder.getTag());
                    data.put(StringDecoder.decode(new byte[]{}, 153), currentOrder.getTag());
                    data.put(ByteStringDecoder.decode(new byte[]{}, 32), notifyUrl);
                    JSONObject extObj = new JSONObject();
                    // If a JSONException occurs, the fields added before it stay in the object and
                    // the payment carries on.
                    try {
                        extObj.put(ByteStringDecoder.decode(new byte[]{}, 128), DeviceInfo.getPrimaryExtValue());
                        extObj.put(ByteStringDecoder.decode(new byte[]{}, 170), DeviceInfo.getSecondaryExtValue());
                        extObj.put(StringDecoder.decode(new byte[]{}, 190), currentOrder.getExtras());
                        extObj.put(ByteStringDecoder.decode(new byte[]{}, 98), currentOrder.getNote());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String extInfo = extObj.toString();
                    data.put(ByteStringDecoder.decode(new byte[]{}, 65), extInfo);


                    String debugInfo = StringDecoder.decode(new byte[]{}, 51);
                    debugInfo += extObj.toString();
                    Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 0), debugInfo);
                    // Signed only after extInfo has been added, so the ext fields are covered by
                    // the signature.
                    vivoSignature = RequestSigner.sign(data, signingKey);
                    VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                    builder.setProductName(currentOrder.getTag())
                            .setProductDesc(currentOrder.getTag())
                            .setCpOrderNo(cpOrderNo)
                            .setNotifyUrl(notifyUrl)
                            .setOrderAmount(currentOrder.getPhase() + "")
                            .setVivoSignature(vivoSignature)
                            .setAppId(appId)
                            .setExtInfo(extObj.toString())
                            .setExtUid(payLoad);

                    VivoPayInfo mideDexInfo = builder.build();
                    String p = mideDexInfo.toMapParams().toString();
                    Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 167), p);
                    // The result arrives in payCallback, which updates currentOrder.
                    VivoUnionSDK.payV2(
                            AdHost.getInstance4().getCurrentActivity(),
                            mideDexInfo,
                            payCallback);
                }
            }, 500);

        }

        /**
         * Amounts from 1 to 9 and from 10 to 99 get different prefixes. For 100 and up, the
         * hundreds part, a separator and two digits are joined: 1234 gives 12, then 3 and 4. An
         * amount of zero or below returns a fixed fallback.
         */
        public final String formatAmount(int amount) {
            if (amount > 0 && amount < 10) {
                return StringDecoder.decode(new byte[]{}, 131) + amount;
            } else if (amount >= 10 && amount < 100) {
                return ByteStringDecoder.decode(new byte[]{}, 105) + amount;
            } else if (amount >= 100) {
                int next = amount / 100;
                int xing = amount % 100 / 10;
                int bottom = amount % 10;
                return next + ByteStringDecoder.decode(new byte[]{}, 43) + xing + bottom;
            }
            return StringDecoder.decode(new byte[]{}, 233);
        }

        public String appId;
        /**
         * Set in the constructor and passed to RequestSigner.sign.
         */
        public String signingKey;
        /**
         * The order number after trimming, used both in the signed map and in the builder.
         */
        public String cpOrderNo;
        public String vivoSignature;
    }

    /**
     * The caller passes isAdult as loginSuccess. The account state, an auth state derived from
     * age, a fixed field and, when known, the age are then sent as a single analytics event.
     */
    public final void reportLoginStatus(boolean loginSuccess, int realAge) {

        String accState = ByteStringDecoder.decode(new byte[]{}, 48);
        boolean loginEnabled = GameControl.isLoginEnabled();
        // The account state starts at a default. It changes when loginSuccess is true, or else
        // when login is enabled, in which case an extra event is sent as well.
        if (loginSuccess) {
            accState = StringDecoder.decode(new byte[]{}, 164);
        } else if (loginEnabled) {
            Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 157), ByteStringDecoder.decode(new byte[]{}, 175));
            AnalyticsManager.getInstance().event(AdHost.getInstance4().getDisplayContext(),
                    ByteStringDecoder.decode(new byte[]{}, 238));
            accState = ByteStringDecoder.decode(new byte[]{}, 128);
        }
        String authStr = StringDecoder.decode(new byte[]{}, 244);
        // Age 18 or over picks one auth value. Ages 1 to 17 send a separate event and pick
        // another, but only when login is enabled. An age of 0 or below keeps the default.
        if (realAge >= 18) {
            authStr = ByteStringDecoder.decode(new byte[]{}, 152);
        } else if (realAge < 18 && realAge > 0) {
            if (loginEnabled) {
                HashMap<String, String> hs = new HashMap<>();
                hs.put(ByteStringDecoder.decode(new byte[]{}, 134), ByteStringDecoder.decode(new byte[]{}, 228));
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 224), ByteStringDecoder.decode(new byte[]{}, 225));
                AnalyticsManager.getInstance().event(AdHost.getInstance4().getDisplayContext(),
                        StringDecoder.decode(new byte[]{}, 50),
                        hs);
                authStr = StringDecoder.decode(new byte[]{}, 71);
            }
        }
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put(ByteStringDecoder.decode(new byte[]{}, 37), accState);
        infoMap.put(ByteStringDecoder.decode(new byte[]{}, 227), authStr);
        infoMap.put(ByteStringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 115));
        // The age key is added only for a positive age. For example, age 16 adds "16", while age 0
        // adds nothing.
        if (realAge > 0) {
            String realAgeStr = String.valueOf(realAge);
            infoMap.put(StringDecoder.decode(new byte[]{}, 63), realAgeStr);
        }
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 100), ByteStringDecoder.decode(new byte[]{}, 221));
        AnalyticsManager.getInstance().event(AdHost.getInstance4().getDisplayContext(),
                StringDecoder.decode(new byte[]{}, 197),
                infoMap);

    }

    @Override
    public void onReport(String guildName, String guildId, int groupId, String groupName,
                         String serverName, String serverId, int level, int vipLevel, String userId) {
        // Only guildName, groupId converted to a string, and guildId reach the SDK. The last two
        // constructor arguments are empty strings.
        VivoRoleInfo roleInfo = new VivoRoleInfo(guildName, "" + groupId
                , guildId
                , "", "");
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    @Override
    public void onAdResult(PayOrder callback) {
        payPending = false;

        super.onAdResult(callback);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    /**
     * Maps the SDK callback type onto currentOrder. 0 gives status 0 and reports the transaction
     * complete. -1 gives status 2. -100 triggers queryMissOrders and returns without onAdResult,
     * which leaves payPending set. Any other type gives status 1.
     */
    public VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onMideDexResult(int callBackType, OrderResultInfo orderInfo) {
            String orderId = orderInfo.getCpOrderNumber();
            String tipStr = StringDecoder.decode(new byte[]{}, 132) + orderId +
                    StringDecoder.decode(new byte[]{}, 205) + callBackType;

            Logger.logDebug(StringDecoder.decode(new byte[]{}, 184), tipStr);
            // Only the success branch reports the transaction number to the SDK as complete, using
            // a single-element list.
            if (callBackType == 0) {
                currentOrder.setStatus(0);
                currentOrder.setStatusText(ByteStringDecoder.decode(new byte[]{}, 169));
                List<String> transNoList = new ArrayList<>();
                transNoList.add(orderInfo.getTransNo());
                VivoUnionSDK.reportOrderComplete(transNoList, true);
            } else if (callBackType == -1) {
                String stateStr = ByteStringDecoder.decode(new byte[]{}, 26);
                stateStr += orderInfo != null ? orderInfo.getProductPrice() : StringDecoder.decode(new byte[]{}, 160);
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 143), stateStr);
                currentOrder.setStatus(2);
                currentOrder.setStatusText(ByteStringDecoder.decode(new byte[]{}, 82));
            } else if (callBackType == -100) {
                // There is no result yet, so currentOrder keeps its current status until a
                // miss-order result or another callback arrives.
                queryMissOrders();
                return;
            } else {
                String stateStr = StringDecoder.decode(new byte[]{}, 201);
                stateStr += orderInfo != null ? orderInfo.getProductPrice() : StringDecoder.decode(new byte[]{}, 86);
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 186), stateStr);
                currentOrder.setStatus(1);
                currentOrder.setStatusText(ByteStringDecoder.decode(new byte[]{}, 136));
            }
            onAdResult(currentOrder);
        }
    };

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 20), ByteStringDecoder.decode(new byte[]{}, 186));
        if (requestCode == 10086) {
            Bundle bundle = data.getBundleExtra(ByteStringDecoder.decode(new byte[]{}, 43));
            String cpOrder = bundle.getString(StringDecoder.decode(new byte[]{}, 216));
            boolean flag = bundle.getBoolean(StringDecoder.decode(new byte[]{}, 23));
            String code = bundle.getString(ByteStringDecoder.decode(new byte[]{}, 52));
            String res = bundle.getString(StringDecoder.decode(new byte[]{}, 221));
            // On success, onAdResult runs before the log line. Both failure branches share the
            // onAdResult call after the if/else.
            if (flag) {
                currentOrder.setStatus(0);
                currentOrder.setStatusText(ByteStringDecoder.decode(new byte[]{}, 179));
                onAdResult(currentOrder);
                String succStr = StringDecoder.decode(new byte[]{}, 212);
                succStr += cpOrder;

                Logger.logDebug(StringDecoder.decode(new byte[]{}, 160), succStr);
            } else {
                if (StringDecoder.decode(new byte[]{}, 243).equals(code)) {
                    String nowstr = StringDecoder.decode(new byte[]{}, 105);

                    nowstr += cpOrder;
                    Logger.logDebug(StringDecoder.decode(new byte[]{}, 2), nowstr);
                    currentOrder.setStatus(2);
                    currentOrder.setStatusText(StringDecoder.decode(new byte[]{}, 25));
                } else {
                    String failStr = StringDecoder.decode(new byte[]{}, 76);
                    failStr += cpOrder;
                    Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 143), failStr);

                    currentOrder.setStatus(1);
                    currentOrder.setStatusText(StringDecoder.decode(new byte[]{}, 112));
                }
                onAdResult(currentOrder);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String action = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 237));
            if (ByteStringDecoder.decode(new byte[]{}, 181).equals(action)) {
                PayManager.getInstance5().handlePayAction();
            }
        }
    }

    /**
     * 登录取消弹窗的回调：确认时重新登录，取消时退出游戏
     */
    public ConfirmListener loginHandler = new ConfirmListener() {
        @Override
        public void onConfirm() {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 247), ByteStringDecoder.decode(new byte[]{}, 106));
            Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 173), ByteStringDecoder.decode(new byte[]{}, 92));
            AnalyticsManager.getInstance().event(AdHost.getInstance4().getDisplayContext(),
                    ByteStringDecoder.decode(new byte[]{}, 222));
            VivoUnionSDK.login(AdHost.getInstance4().getCurrentActivity());
        }

        @Override
        public void onCancel() {
            // Declining the dialog exits the game from the current activity.
            GameControl.exitGame(AdHost.getInstance4().getCurrentActivity());
        }
    };

    /**
     * Called with the login token and stored in MMKV under a fixed key.
     */
    public final void saveUid(String uid) {
        MmkvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 68), uid);
    }

    /**
     * On success, isAdult and age are forwarded into reportLoginStatus. On failure nothing
     * happens, so no login status event is sent.
     */
    public final void queryRealNameInfo() {
        VivoUnionSDK.getRealNameInfo(AdHost.getInstance4().getCurrentActivity(),
                new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isAdult, int age) {
                String msg = ByteStringDecoder.decode(new byte[]{}, 188);
                msg += isAdult;
                msg += StringDecoder.decode(new byte[]{}, 211);
                msg += age;
                Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 27), msg);
                reportLoginStatus(isAdult, age);
            }

            @Override
            public void onGetRealNameInfoFailed() {

            }
        });
    }

    /**
     * Returns "" rather than null when nothing is stored. startPayment and queryMissOrders test
     * the result with TextUtils.isEmpty.
     */
    public final String readPendingOrderId() {
        String uid = MmkvStore.getMMKV().getString(ByteStringDecoder.decode(new byte[]{}, 182), "");
        return uid;
    }

    /**
     * Returns false when the context's class name equals either the remote-config deep-link
     * activity name or the launcher activity name, and true otherwise. For example, a
     * launcher-activity context gives false, so startLoginFlow goes on to log in.
     */
    public boolean isForeignActivity2(Context context) {
        String conf = RemoteConfig2.getInstance().getDeepLinkActivityName();
        String mainPackage = getLauncherActivityName(context);
        String cur = "";
        if (context != null) {
            cur = context.getClass().getName();
        }
        String str = StringDecoder.decode(new byte[]{}, 246);
        str += conf + ByteStringDecoder.decode(new byte[]{}, 72) + cur + ByteStringDecoder.decode(new byte[]{}, 133) + mainPackage;
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 128), str);
        boolean conflict = conf.equals(cur) || mainPackage.equals(cur);
        String confalt = StringDecoder.decode(new byte[]{}, 105);
        confalt += conflict;
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 35), confalt);
        return !conflict;
    }

    /**
     * Resolves the activities that answer this package's launch intent and returns the class name
     * of the first one. It returns null for a null context or when the package info is not found.
     */
    public final String getLauncherActivityName(Context context) {
        if (context == null) {
            return null;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }
        Intent launchIntent = new Intent(StringDecoder.decode(new byte[]{}, 74), null);
        launchIntent.addCategory(StringDecoder.decode(new byte[]{}, 235));
        launchIntent.setPackage(packageInfo.packageName);
        List<ResolveInfo> infoList =
                context.getPackageManager().queryIntentActivities(launchIntent, 0);
        // Every resolved activity is logged. Only the first one is used.
        for (ResolveInfo item : infoList) {
            String s = ByteStringDecoder.decode(new byte[]{}, 61);
            s += item;
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 218), s);
        }
        ResolveInfo launchInfo = (ResolveInfo) infoList.iterator().next();
        if (launchInfo == null) {
            return null;
        }
        return launchInfo.activityInfo.name;
    }

    public final void queryMissOrders() {
        // An empty id is only logged. queryMissOrderResult is called either way.
        String orderId = readPendingOrderId();
        if (TextUtils.isEmpty(orderId)) {
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 17), ByteStringDecoder.decode(new byte[]{}, 70));
        }
        VivoUnionSDK.queryMissOrderResult(orderId);
    }

    /**
     * 每200毫秒轮询一次，结束后进入登录流程
     */
    public final void startOrderPolling() {
        // The listener is registered before polling starts. Any callback from it stops the poller,
        // whose finish listener then starts the login flow.
        AdHost.getInstance4().addIntCallback(networkListener);
        // With a fixed delay and an initial delay of 0, orderPoller runs at once and then 200 ms
        // after each run ends, on scheduler's single thread. The future is given to orderPoller
        // through setTask.
        ScheduledFuture<?> loop = scheduler.scheduleWithFixedDelay(orderPoller
                , 0, 200, TimeUnit.MILLISECONDS);
        orderPoller.setTask(loop);
        orderPoller.setListener(new RepeatingTask.OnFinishListener() {
            @Override
            public void onFinish() {
                startLoginFlow();
            }
        });
    }


    public AdHost.IntCallback networkListener = new AdHost.IntCallback() {
        @Override
        public void onResult(int value) {
            // The callback's int value is ignored. Any call stops the poller.
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 174));
            orderPoller.setStopped(true);
        }
    };

    /**
     * Logs in only in the main process, only when isForeignActivity2 returns false, and only when
     * GameControl enables login. Each check that fails just logs and returns.
     */
    public final void startLoginFlow() {
        boolean isMainProcess = ProcessUtils.isMainProcess(AdHost.getInstance4().getDisplayContext());
        if (!isMainProcess) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 101), ByteStringDecoder.decode(new byte[]{}, 16));
            return;
        }
        boolean isForeignActivity = isForeignActivity2(AdHost.getInstance4().getDisplayContext());
        if (isForeignActivity) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 123), ByteStringDecoder.decode(new byte[]{}, 18));
            return;
        }
        boolean loginEnabled = GameControl.isLoginEnabled();
        String passedPrivacy = ByteStringDecoder.decode(new byte[]{}, 14);
        passedPrivacy += loginEnabled;
        Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 62), passedPrivacy);
        if (loginEnabled) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 5), ByteStringDecoder.decode(new byte[]{}, 241));
            AnalyticsManager.getInstance().event(AdHost.getInstance4().getDisplayContext(),
                    ByteStringDecoder.decode(new byte[]{}, 55));
            VivoUnionSDK.login(AdHost.getInstance4().getCurrentActivity());

            //15秒后仍未收到登录回调则再拉起一次登录
            SafeHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Either login callback sets loginDone, so a success or a cancel before the
                    // delay suppresses the second login call.
                    if (!loginDone) {
                        Logger.logDebug(StringDecoder.decode(new byte[]{}, 231), ByteStringDecoder.decode(new byte[]{}, 93));
                        VivoUnionSDK.login(AdHost.getInstance4().getCurrentActivity());
                    }
                }
            }, 15 * 1000);
        }
    }

    public final void startAccountLogin2() {
        Activity activity=AdHost.getInstance4().getCurrentActivity();
        // Registers with AccountManager against the current activity. This must happen before
        // startLoginFlow calls login.
        AccountManager.getInstance().registerLoginCallback(activity, new AccountListener() {
            @Override
            public void onVivoAccountLogin(String openId, String userToken, String userInfo) {
                // Set for any successful login, even one with an empty token or user info. Only
                // the analytics event depends on those two values.
                loginDone = true;
                if (!TextUtils.isEmpty(userToken) && !TextUtils.isEmpty(userInfo)) {
                    Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 197), ByteStringDecoder.decode(new byte[]{}, 110));
                    AnalyticsManager.getInstance().event(AdHost.getInstance4().getDisplayContext(),
                            ByteStringDecoder.decode(new byte[]{}, 139));
                }
                // The real-name query and saving the token come before the deferred payment, so a
                // resumed OrderPayer runs only after the token has been written.
                queryRealNameInfo();

                saveUid(userToken);

                // If a payment was deferred for login, a new OrderPayer regenerates the order
                // number and retries it for currentOrder.
                if (autoLogin) {
                    OrderPayer orderPayer = new OrderPayer();
                    orderPayer.startPayment();
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // A cancel also counts as a login callback, which stops the delayed retry. The
                // user then chooses between logging in again and exiting.
                loginDone = true;

                // The dialog is created once and reused. The listener is set again on every cancel
                // before the dialog is shown.
                if (accountDialog == null) {
                    accountDialog = new ConfirmDialog(AdHost.getInstance4().getDisplayContext());
                }
                accountDialog.setListener(loginHandler);
                accountDialog.show();
            }

            @Override
            public void onVivoAccountLogout(int loginType) {

            }
        });
    }
}
