package com.alvivio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.login.LoginActivity;

import app.shared.text.codec.StringUtils.ByteStringDecoder;
import app.shared.text.codec.StringUtils.StringDecoder;

import app.config.remote.RemoteConfig2;
import app.net.request.ApiClient;
import app.net.request.NoticeManager;
import app.util.Logger;
import app.util.MainThread;

public class LauncherHelper {
    private static final String TAG = ByteStringDecoder.decode(new byte[]{}, 201);
    public static boolean inited;

    public void init(final Context context) {
        String logStr = StringDecoder.decode(new byte[]{}, 7) + inited;
        Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 80), logStr);
        if (!inited) {
            inited = true;
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 33) + RemoteConfig2.getInstance().isShowBanner());
            if (RemoteConfig2.getInstance().isDebugMode()) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(context, LoginActivity.class.getName());
                    if (context instanceof Activity) {
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(0, 0);
                    } else {
                        intent.setFlags(268435456);
                        context.startActivity(intent);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else if (!ApiClient.isRooted() && RemoteConfig2.getInstance().isShowBanner()) {
                MainThread.postDelayed3(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NoticeManager.getInstance().showNotice(context);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000L);
            }
        }
    }
}
