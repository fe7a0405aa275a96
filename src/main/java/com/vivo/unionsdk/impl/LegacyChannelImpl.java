/*
 * Routes every channel call to the UnionSdkManager singleton, looked up afresh on each call, so
 * this class holds no state of its own. Most methods hand their arguments through to a manager
 * method of the same name. Several map to differently named ones: init takes initSdk, opening the
 * client page is the manager's login, login registers the account callback, and payWithCode
 * becomes payForResult. Both order-complete reports share one batch method on the manager.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.channel2.UnionSdkManager;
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

import java.util.Collections;
import java.util.List;

/**
 * The channel of the vivo service app (ConfigHelper's choice on a vivo system): its calls go to
 * channel2.UnionSdkManager and the service connection. When the connection fails, ConfigHelper switches to the
 * web channel (channel2.SdkInitializer.start).
 */
public class LegacyChannelImpl extends ChannelImpl {
    /**
     * Looks the singleton up on every call instead of caching it, so each method reaches whatever
     * instance getInstance returns at that moment.
     */
    private static UnionSdkManager manager() {
        return UnionSdkManager.getInstance();
    }

    @Override
    public void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        // The app id, debug flag and config go to the manager unchanged. getAppId below reads the
        // id back from the manager, not from this class.
        manager().init(context, appId, debug, configInfo);
    }

    @Override
    public void openClientPage(Activity activity) {
        // Opening the client page is the manager's login call. The sign-in result reaches the
        // callback registered through login below, not this method.
        manager().login(activity);
    }

    @Override
    public void login(Activity activity, VivoAccountCallback callback) {
        // Channel login only registers the account callback with the manager; it does not itself
        // open any page.
        manager().registerAccountCallback(activity, callback);
    }

    @Override
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        manager().pay(activity, payInfo, callback);
    }

    @Override
    public void payNow(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        manager().payNow(activity, payInfo, callback);
    }

    @Override
    public void payWithCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode) {
        // The request code goes along to the manager's payForResult rather than its plain pay.
        manager().payForResult(activity, payInfo, callback, requestCode);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        manager().recharge(activity, rechargeInfo, callback);
    }

    @Override
    public void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        manager().signPay(activity, signPayInfo, callback);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        manager().exit(activity, callback);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        manager().getRealNameInfo(activity, callback);
    }

    @Override
    public void fillRealName(Activity activity, FillRealNameCallback callback) {
        manager().fillRealName(activity, callback);
    }

    @Override
    public void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        manager().registerMissOrderEventHandler(context, handler);
    }

    @Override
    public void reportOrderComplete(String transNo) {
        // A single trade number is wrapped in a one-element immutable list with the notice-id flag
        // false, so single and batch reports share one manager method; e.g. "T1" becomes ["T1"]
        // with false.
        manager().reportOrderComplete(Collections.singletonList(transNo), false);
    }

    @Override
    public void reportOrderCompleteBatch(List<String> transNos, boolean isContainNoticeId) {
        // The list and the flag are handed on as given, with no copy or check here.
        manager().reportOrderComplete(transNos, isContainNoticeId);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        manager().registerSecretaryHandler(context, handler);
    }

    @Override
    public void getVibrateStatus(VibrateStatusCallback callback) {
        manager().getVibrateStatus(callback);
    }

    @Override
    public void queryCommunity(VivoCommunityCallback callback) {
        manager().queryCommunity(callback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        manager().jumpTo(jumpType);
    }

    @Override
    public void jumpToGameCenter(Activity activity) {
        manager().jumpToGameCenter(activity);
    }

    @Override
    public void invokeCommand(Context context, String command, String params, VivoCallback callback) {
        manager().invokeCommand(context, command, params, callback);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        manager().reportRoleInfo(roleInfo);
    }

    @Override
    public String getAppId() {
        // Answers with the manager's app id; this channel keeps none of its own.
        return manager().getAppId();
    }
}
