/*
 * Declares every call a channel must serve: setup, sign-in and exit, real-name checks, payment and
 * recharge, missed and completed orders, page jumps, reports and the session. Most calls take the
 * caller's Activity or Context and a callback, and answer through that callback; only
 * getAccountInfo and getAppId return data.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.plugin.PluginDetail;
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

import java.util.List;

/** What a channel (the web pages or the vivo service app) does for the SDK. */
public interface Channel {
    void jumpToGameCenter(Activity activity);

    PluginDetail getAccountInfo(String account);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void resumeSession();

    void pauseSession();

    /**
     * Both setMode and updateStatus take a bare int whose values this interface does not define.
     */
    void setMode(int value);

    void updateStatus(int value);

    void jumpTo(VivoConstants.JumpType jumpType);

    void queryCommunity(VivoCommunityCallback callback);

    void login(Activity activity, VivoAccountCallback callback);

    void exit(Activity activity, VivoExitCallback callback);

    void fillRealName(Activity activity, FillRealNameCallback callback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    /**
     * Takes the same arguments as pay, plus an int status that this interface does not explain.
     */
    void payWithCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int status);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    /**
     * The four strings are unnamed here; each implementation gives them their meaning.
     */
    void submitData(Activity activity, String first, String second, String third, String fourth);

    /**
     * A generic entry point: a command name and its params string, with the answer through a
     * VivoCallback.
     */
    void invokeCommand(Context context, String command, String params, VivoCallback callback);

    void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo);

    void openClientPage(Activity activity);

    void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNow(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler);

    void reportOrderComplete(String transNo);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void getVibrateStatus(VibrateStatusCallback callback);

    /**
     * The list form of reportOrderComplete; the flag says whether the list holds notice ids.
     */
    void reportOrderCompleteBatch(List<String> transNos, boolean isContainNoticeId);

    String getAppId();
}
