package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.channel2.ConfigHelper;
import com.vivo.unionsdk.channel2.ConfigHolder;
import com.vivo.unionsdk.channel2.UnionSdkManager;
import com.vivo.unionsdk.impl.ChannelImpl;
import com.vivo.unionsdk.impl.LegacyChannelImpl;

import java.util.List;

/**
 * The union SDK's entry points for the game: start, privacy, sign-in, payment, missed orders, real-name info,
 * exit and the channel. Each call goes to the channel that ConfigHelper picked at init.
 */
public final class VivoUnionSDK {
    private VivoUnionSDK() {
    }

    /** Starts the SDK (on the main thread); without agreed privacy no request is sent until onPrivacyAgreed. */
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        ConfigHelper.getInstance().init(context, appId, debug, configInfo);
    }

    /** The player agreed to the privacy policy: requests may go out from now on. */
    public static void onPrivacyAgreed(Context context) {
        ConfigHolder.getInstance().init(context);
    }

    /** Opens the sign-in page; the result goes to the callbacks given to registerAccountCallback. */
    public static void login(Activity activity) {
        channel().openClientPage(activity);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        channel().login(activity, callback);
    }

    /** Pays the order; the result comes to the callback (0 paid, -1 not paid). */
    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        channel().pay(activity, payInfo, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        channel().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        channel().getRealNameInfo(activity, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        channel().registerMissOrderEventHandler(context, handler);
    }

    /**
     * Asks the server (or the service app) about the game's order; paid orders come back to the missed-order
     * handler.
     */
    public static void queryMissOrderResult(String cpOrderNumber) {
        ChannelImpl channel = channel();
        if (channel instanceof LegacyChannelImpl) {
            UnionSdkManager.getInstance().queryMissOrder(cpOrderNumber);
            return;
        }
        OrderManager manager = ChannelImpl.getOrderManager(channel);
        if (manager != null) {
            manager.requestOrderQuery(ChannelImpl.getContext(channel).getPackageName(), cpOrderNumber);
        }
    }

    /** Tells the server that these orders (by trade number) are granted, so they are no longer missed. */
    public static void reportOrderComplete(List<String> transNos, boolean autoComplete) {
        channel().reportOrderCompleteBatch(transNos, autoComplete);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        channel().reportRoleInfo(roleInfo);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        ChannelManager.getInstance().addCallback(callback);
    }

    private static ChannelImpl channel() {
        return ConfigHelper.getInstance().getChannelImpl();
    }
}
