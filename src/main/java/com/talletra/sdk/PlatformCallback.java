/*
 * Defines what a platform integration must provide: startup hooks, login, payment, logout, exit
 * and permission requests that answer through a DataReadyListener, capability flags, user data and
 * activity lifecycle forwarding. Abstract methods must be implemented by every subclass, while the
 * others default to doing nothing. A subclass therefore overrides only the hooks its platform
 * needs and inherits silent no-ops for the rest.
 */
package com.talletra.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.stats.DataReadyListener;
import app.stats.ParamsHolder;

import java.util.HashMap;

public abstract class PlatformCallback {
    /**
     * By default attachAsap is never run; a subclass that depends on that runnable has to call it
     * itself.
     */
    public void onAppAttach(Context base, Runnable attachAsap) {
    }

    public void onAppInit() {

    }

    // 初始化
    public abstract void init();

    // 是否支持登录
    public abstract boolean isLoginSupported();

    // 是否支持付费
    public abstract boolean isPaySupported();

    // 是否支持退出确认
    public abstract boolean isExitSupported();

    // 登录
    public abstract void requestLogin(DataReadyListener listener);

    // 支付
    public abstract void pay(HashMap<String, String> map, DataReadyListener listener);

    // 注销账号
    public abstract void logout(DataReadyListener listener);

    // 退出
    public abstract void exit(DataReadyListener listener, int flags);

    // 渠道ID
    public abstract int getChannelId();

    // 是否已初始化
    public abstract boolean isInited();

    // 是否已登录
    public abstract boolean isLogined();

    // 是否支持邀请
    public abstract boolean isInviteEnabled();

    // 是否支持社交代理
    public abstract boolean isSupportSocialAgent();

    // 获取用户信息
    public abstract ParamsHolder getUserInfo();

    // 渠道用户数据
    public abstract ParamsHolder getAccountInfo();

    // 是否开启调试，默认不开启
    public Boolean isDebugEnabled() {
        // Returns false unless overridden; unlike the other flags the return type is the boxed
        // Boolean.
        return false;
    }

    // 权限申请
    public abstract void requestPermissions(int requestCode, String[] permissions, String title, String message, DataReadyListener listener);

    // 权限回调
    public void onRequestResult(int requestCode, DataReadyListener listener) {

    }

    // 设置额外数据
    public void setExtraData(String identifier, String data) {

    }

    // 提交额外数据
    public void submitExtraData(String identifer, String data, DataReadyListener listener) {

    }

    // 支付信息
    public void onPaymentInfo(HashMap<String, String> map) {

    }

    // 查询订单信息
    public void queryOrder(HashMap<String, String> map, DataReadyListener listener) {

    }

    // Activity回调
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    public void onActivityStarted(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {

    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivityDestroyed(Activity activity) {

    }

    public void onActivityPostCreate(Activity activity) {

    }

    public void onActivityRestarted(Activity activity) {

    }

    public void onActivityNewIntent(Activity activity, Intent intent) {

    }

    /**
     * The only abstract activity callback, so every subclass must decide how to handle activity
     * results.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {

    }
}
