package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.step.InstallCheckStep;
import com.vivo.sdkplugin.step.ParamChecker;
import com.vivo.sdkplugin.step.RequestStep;
import com.vivo.sdkplugin.step.Step;
import com.vivo.unionsdk.channel2.AuthenticManager;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * The authentic check's request: its steps run in order (the parameters, the service app's ability, the signed
 * request); when the last one passes, the check is passed. The three account values are the request's order
 * number, app id and extra info, in the order the caller hands them.
 */
public class PayRequest implements Step.StepContext {
    private final Step[] steps = {new ParamChecker(), new InstallCheckStep(), new RequestStep()};
    private final AuthenticCallback listener;
    private final Activity activity;
    private final String appKey;
    private final String orderNo;
    private final String appId;
    private final String extraInfo;
    private int index;

    private PayRequest(AuthenticCallback listener, Activity activity, String appKey, String orderNo, String appId,
            String extraInfo) {
        this.listener = listener;
        this.activity = activity;
        this.appKey = appKey;
        this.orderNo = orderNo;
        this.appId = appId;
        this.extraInfo = extraInfo;
    }

    public static PayRequest create(AuthenticCallback listener, Activity activity, String appKey, String sessionId,
            String token, String openId) {
        return new PayRequest(listener, activity, appKey, sessionId, token, openId);
    }

    /** Starts with the first step. */
    public void execute() {
        index = 0;
        steps[0].execute(this);
    }

    @Override
    public void next() {
        index++;
        if (index < steps.length) {
            steps[index].execute(this);
        } else {
            AuthenticManager.getInstance().onAuthenticSuccess();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public AuthenticCallback getListener() {
        return listener;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
