/*
 * Routes payment and login requests either straight to UnionSdkManager or through a client app,
 * based on that app's version code, device support and cached config values. The start methods
 * record the pending request (type, activity, pay info, callback, request code) in fields. Later,
 * handleResult, jumpToClient or onResume finish it through launchPayment, which performs the
 * request, or reportFailure, which reports -1 or a login cancel; both end in resetState.
 * payInProgress and jumpInProgress make a repeated startPay or startJumpPay return early, and
 * pendingResume defers launchPayment to the next onResume.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.AccountManager;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import stringcrypt.text.codec.decode.runtime.StringDecoder;
import stringcrypt.text.codec.decode.runtime.ByteStringDecoder;

import java.util.HashMap;
import java.util.Map;

public class PayLauncher {
    private final Context appContext;
    private Activity activity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Request kind read by launchPayment and reportFailure: 0 is login, 1 is pay, 2 is
     * pay-for-result, and -1 means no pending request.
     */
    private int payType = -1;
    /**
     * Set by startPay and cleared by clearFlags or the pay branch of reportFailure; while set,
     * startPay returns true at once.
     */
    private boolean payInProgress = false;
    private int requestCode = -1;
    /**
     * Set by startJumpPay and cleared by clearFlags or the login branch of reportFailure; while
     * set, startJumpPay returns true at once.
     */
    private boolean jumpInProgress = false;
    /**
     * Set by handleResult when shell pay is supported, so the next onResume calls launchPayment.
     */
    private boolean pendingResume = false;

    public PayLauncher(Context context) {
        // Keeps the application context, which is used for toasts and version lookups so that they
        // do not depend on a particular activity.
        appContext = context.getApplicationContext();
    }

    /**
     * 发送跳转支付命令
     *
     * @param activity 当前页面
     */
    private void sendJumpCommand(Activity activity) {
        // Builds a jump command bound to the activity and sends it through CommandClient under the
        // activity's own package name.
        JumpCommand command = new JumpCommand(activity,
                25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }

    private void launchPayment() {
        String logMsg = ByteStringDecoder.decode(new byte[]{}, 34) + payType;
        Logger.d(ByteStringDecoder.decode(new byte[]{}, 158), logMsg);

        // 检查 Activity 是否为空
        if (activity == null) {
            // Returns before resetState, so the recorded request is kept rather than cleared.
            Logger.e(ByteStringDecoder.decode(new byte[]{}, 2), 
                     ByteStringDecoder.decode(new byte[]{}, 110));
            return;
        }

        // 根据支付类型调用不同的支付方法
        switch (payType) {
            // Dispatches on the recorded type; requestCode matters only for type 2. For -1 or any
            // other value nothing is called, and the state is still reset.
            case 1:
                UnionSdkManager.getInstance().pay(activity, payInfo, payCallback);
                break;
            case 0:
                UnionSdkManager.getInstance().login(activity);
                break;
            case 2:
                UnionSdkManager.getInstance().payForResult(activity, payInfo, payCallback, requestCode);
                break;
            default:
                break;
        }

        // Clears the request after dispatch so that a later onResume or jumpToClient cannot run it
        // a second time.
        resetState();
    }

    private void reportFailure() {
        switch (payType) {
            // Mirrors launchPayment but reports failure. The pay types send result -1 with order
            // info built from payInfo, while login reports a cancel. Only type 1 clears
            // payInProgress and only type 0 clears jumpInProgress.
            case 1:
                UnionSdkManager.getInstance().notifyPayResult(
                        -1,
                        OrderResultInfo.fromOrderResultInfo(payInfo),
                        payCallback
                );
                payInProgress = false;
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 3), Toast.LENGTH_SHORT).show();
                break;
            case 0:
                UnionSdkManager.getInstance().onLoginCancel(StringDecoder.decode(new byte[]{}, 234));
                jumpInProgress = false;
                Toast.makeText(appContext, ByteStringDecoder.decode(new byte[]{}, 121), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                UnionSdkManager.getInstance().notifyPayResult(
                        -1,
                        OrderResultInfo.fromOrderResultInfo(payInfo),
                        payCallback
                );
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 32), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        // 重置状态
        resetState();
    }

    private boolean isLowVersionPay() {
        // A negative version code makes the method return false. Otherwise it is true only for
        // versions 0 to 599 on a supported device; for example, 599 gives true and 600 gives
        // false.
        int versionCode = DeviceInfo.getPackageVersionCode(appContext, 
                ByteStringDecoder.decode(new byte[]{}, 209));
        if (versionCode < 0) {
            return false;
        }
        return versionCode < 600 && DeviceInfo.isSupported();
    }

    private void resetState() {
        payType = -1;
        payInfo = null;
        payCallback = null;
        requestCode = -1;
        activity = null;
        // The in-progress flags are cleared here only when the looked-up version code is 0 or
        // below. Otherwise they survive the reset and stay set until clearFlags or reportFailure
        // clears them.
        if (DeviceInfo.getPackageVersionCode(appContext, 
                ByteStringDecoder.decode(new byte[]{}, 83)) <= 0) {
            clearFlags();
        }
    }

    private boolean canUseJumpPay(int payType) {
        int versionCode = DeviceInfo.getPackageVersionCode(appContext, ByteStringDecoder.decode(new byte[]{}, 37));
        if (versionCode < 0) {
            return false;
        }
        // Returns true only for type 0 with a version from 9 to 599 on a supported device; for
        // example, version 8 gives false and version 9 gives true.
        return payType == 0 && versionCode < 600 && versionCode >= 9 && DeviceInfo.isSupported();
    }

    /**
     * 清除支付标志
     */
    public void clearFlags() {
        jumpInProgress = false;
        payInProgress = false;
    }

    public boolean supportsPayAbility() {
        // 使用指定平台能力
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 118));
    }

    public boolean checkNewPayVersion(Activity activity) {
        // Stores the activity first because jumpToClient returns early when no activity is
        // recorded.
        this.activity = activity;
        int versionCode = DeviceInfo.getPackageVersionCode(activity, ByteStringDecoder.decode(new byte[]{}, 19));
        // Any code below 4200, including a negative one, calls jumpToClient with isFailed true and
        // returns false.
        if (versionCode < 4200) {
            jumpToClient(0, true, null);
            return false;
        }
        return true;
    }

    public boolean supportsQuickPay() {
        // 使用指定平台能力
        return CommandClient.getInstance().checkApkAbility(ByteStringDecoder.decode(new byte[]{}, 218));
    }

    /**
     * Runs the deferred launch at most once, since pendingResume is cleared whether or not it was
     * set.
     */
    public void onResume() {
        String logMsg = StringDecoder.decode(new byte[]{}, 103) 
            + payType + StringDecoder.decode(new byte[]{}, 79) + pendingResume;
        Logger.d(StringDecoder.decode(new byte[]{}, 79), logMsg);
        if (pendingResume) {
            launchPayment();
        }
        pendingResume = false;
    }

    public void jumpToClient(int jumpType, boolean isFailed, String roleUid) {
        // 检查 Activity 是否为空
        if (this.activity == null) {
            Logger.e(StringDecoder.decode(new byte[]{}, 43), 
                     StringDecoder.decode(new byte[]{}, 242));
            return;
        }
        // A finishing activity cannot host the client jump, so the method then falls through to
        // resolving the request locally.
        boolean isFinishing = this.activity.isFinishing();
        String logMsg = ByteStringDecoder.decode(new byte[]{}, 106) 
            + jumpType + StringDecoder.decode(new byte[]{}, 253) 
            + isFailed + ByteStringDecoder.decode(new byte[]{}, 178) 
            + payType + ByteStringDecoder.decode(new byte[]{}, 147) + isFinishing;
        Logger.d(StringDecoder.decode(new byte[]{}, 80), logMsg);
        // Only jump types 0 and 101 open the client. Type 0 sends the session token and 101 sends
        // roleUid, together with the fixed code 26 and isFailed as text, appended to a decoded
        // base address.
        if (!isFinishing && (jumpType == 0 || jumpType == 101)) {
            String sessionToken = (jumpType == 0)
                    ? UnionSdkManager.getInstance().getSessionToken()
                    : roleUid;
            Map<String, String> params = new HashMap<>();
            String resultCode = String.valueOf(26);
            params.put(StringDecoder.decode(new byte[]{}, 200), resultCode);
            params.put(StringDecoder.decode(new byte[]{}, 144), sessionToken);
            String active = String.valueOf(isFailed);
            params.put(StringDecoder.decode(new byte[]{}, 47), active);
            String jumpActUrl = MapUtils.appendParams(
                    ByteStringDecoder.decode(new byte[]{}, 70), params);
            JumpUtils.jumpToClientActivity(this.activity, jumpActUrl,
                    appContext.getPackageName(), null);
        } else {
            // If the activity is finishing or the jump type is something else, isFailed chooses
            // between reporting failure and performing the request now.
            if (isFailed) {
                reportFailure();
            } else {
                launchPayment();
            }
        }
    }

    public void handleResult(boolean supportShellPay, boolean versionTooLow, int jumpType) {
        String logMsg = ByteStringDecoder.decode(new byte[]{}, 53) 
            + supportShellPay + ByteStringDecoder.decode(new byte[]{}, 190) 
            + versionTooLow + ByteStringDecoder.decode(new byte[]{}, 252) + jumpType;
        Logger.d(StringDecoder.decode(new byte[]{}, 171), logMsg);
        // Without shell pay, versionTooLow leads to reportFailure; otherwise the request is
        // launched and the last jump time is recorded, so the time is stored only when a launch
        // was attempted.
        if (!supportShellPay) {
            if (versionTooLow) {
                reportFailure();
            } else {
                launchPayment();
            }
            if (!versionTooLow) {
                AccountManager.getInstance(appContext).setLastJumpTime(System.currentTimeMillis());
            }
        } else {
            // With shell pay, the request is launched right away only when the invoker is a
            // ServiceConnector. pendingResume is set in both cases, so onResume calls
            // launchPayment again.
            if (UnionSdkManager.getInstance().getInvoker() instanceof ServiceConnector) {
                launchPayment();
            }
            pendingResume = true;
        }
    }

    public boolean supportsPayUpgrade() {
        // 使用指定平台能力
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 36));
    }

    public boolean checkLegacyPayVersion(Activity activity) {
        // Same flow as checkNewPayVersion, but with a threshold of 3370.
        this.activity = activity;
        int versionCode = DeviceInfo.getPackageVersionCode(activity, StringDecoder.decode(new byte[]{}, 252));
        if (versionCode < 3370) {
            jumpToClient(0, true, null);
            return false;
        }
        return true;
    }

    public boolean startJumpPay(Activity activity, int jumpType) {
        String logMsg = StringDecoder.decode(new byte[]{}, 222) + jumpType;
        Logger.d(ByteStringDecoder.decode(new byte[]{}, 236), logMsg);
        // Clears the previous request before the guard, so an early true return still leaves the
        // fields reset.
        resetState();
        pendingResume = false;
        // Returns true without recording anything when a jump is already running or when
        // isLowVersionPay holds.
        if (jumpInProgress || isLowVersionPay()) {
            return true;
        }

        jumpInProgress = true;
        // The recorded type is always login here; the jumpType argument only selects the version
        // gate below.
        payType = 0;
        this.activity = activity;
        int shellVersion = DeviceInfo.getPackageVersionCode(appContext,
                ByteStringDecoder.decode(new byte[]{}, 194));

        String minVersion = CacheManager.getInstance().getConfig(
                ByteStringDecoder.decode(new byte[]{}, 114), "");
        String allowLowerMinVerStr = CacheManager.getInstance().getConfig( 
                ByteStringDecoder.decode(new byte[]{}, 64), "");
        boolean allowLowerThanMin = Boolean.parseBoolean(allowLowerMinVerStr);
        // An empty or unparsable config value keeps -1. Because a negative shellVersion already
        // fails the first test, the min-version clause can then never be true.
        int minVersionCode = -1;
        if (!TextUtils.isEmpty(minVersion)) {
            try {
                minVersionCode = Integer.parseInt(minVersion);
            } catch (Exception e) {
                Logger.e(ByteStringDecoder.decode(new byte[]{}, 102), 
                         ByteStringDecoder.decode(new byte[]{}, 158), e);
            }
        }
        // 版本或设备条件不满足时跳转客户端并返回 false
        if (shellVersion < 0
                || (jumpType == 0 && shellVersion < 9)
                || (jumpType == 2 && shellVersion < 600)
                || (!DeviceInfo.isSupported() && shellVersion < 600)
                || (!DeviceInfo.isSupported() && shellVersion < minVersionCode && allowLowerThanMin)
        ) {
            jumpToClient(0, true, null);
            Logger.d(ByteStringDecoder.decode(new byte[]{}, 87),
                ByteStringDecoder.decode(new byte[]{}, 211));
            return false;
        }
        // Versions 0 to 599 that pass the gate return true and leave jumpInProgress set.
        if (shellVersion < 600) {
            Logger.d(StringDecoder.decode(new byte[]{}, 115), 
                     ByteStringDecoder.decode(new byte[]{}, 169));
            return true;
        }

        // Version 600 and above always reaches here, so the jump command is sent and the method
        // returns false.
        if (shellVersion >= 600) {
            Logger.d(StringDecoder.decode(new byte[]{}, 90), 
                     StringDecoder.decode(new byte[]{}, 186));
            sendJumpCommand(activity);
        }
        return false;
    }

    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payType) {
        resetState();
        pendingResume = false;
        if (payInProgress ||
            canUseJumpPay(payType)) {
            return true;
        }
        payInProgress = true;
        // The recorded type is fixed at 1 (pay); the payType argument is used only by
        // canUseJumpPay and the version gate.
        this.payType = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;
        int shellVersion = DeviceInfo.getPackageVersionCode(appContext, 
                ByteStringDecoder.decode(new byte[]{}, 212));
        String minVersion = CacheManager.getInstance().getConfig(
                ByteStringDecoder.decode(new byte[]{}, 62), "");
        String allowLowerMinVerStr = CacheManager.getInstance().getConfig( 
                StringDecoder.decode(new byte[]{}, 63), "");
        boolean allowLowerThanMin = Boolean.parseBoolean(allowLowerMinVerStr);
        int minVersionCode = -1;
        if (!TextUtils.isEmpty(minVersion)) {
            try {
                minVersionCode = Integer.parseInt(minVersion);
            } catch (Exception e) {
                Logger.e(ByteStringDecoder.decode(new byte[]{}, 231), 
                         StringDecoder.decode(new byte[]{}, 40), e);
            }
        }

        // With a null payInfo, the forced-jump checks are skipped and only the general gate
        // applies.
        if (payInfo != null) {
            // 强跳转逻辑，当返回 true 时强制跳转支付
            boolean shouldForceJump = false;

            // 版本判断
            //  如果需要透传 cpOrderNo 并且版本低于 1800 时，shouldForceJump 设置为 true
            if (!TextUtils.isEmpty(payInfo.getCpOrderNo())
                    && shellVersion < 1800) {
                // For example, at version 2000 an order with a cpOrderNo passes this check, but a
                // withhold payment is forced to jump because 2000 is below 2110.
                shouldForceJump = true;
            }
            // 版本判断
            //  如果签约和支付并且版本低于 2110 时，shouldForceJump 设置为 true
            if (payInfo.isWithHoldPay()
                    && shellVersion < 2110) {
                shouldForceJump = true;
            }

            if (shouldForceJump) {
                // Reports through jumpToClient with isFailed true. With no recorded activity it
                // returns early; with a finishing one it ends in reportFailure.
                jumpToClient(0, true, null);
                return false;
            }
        }

        // 版本或设备条件不满足时跳转客户端并返回 false
        if (shellVersion < 0
                || (payType == 0 && shellVersion < 9)
                || (payType == 2 && shellVersion < 600)
                || (!DeviceInfo.isSupported() && shellVersion < 600)
                || (!DeviceInfo.isSupported() && shellVersion < minVersionCode && allowLowerThanMin)
        ) {
            jumpToClient(0, true, null);
            Logger.d(ByteStringDecoder.decode(new byte[]{}, 39),
                StringDecoder.decode(new byte[]{}, 16));
            return false;
        }

        // Versions 0 to 599 that pass the gate return true and leave payInProgress set.
        if (shellVersion < 600) {
            Logger.d(ByteStringDecoder.decode(new byte[]{}, 124), 
                     StringDecoder.decode(new byte[]{}, 99));
            return true;
        }

        if (shellVersion >= 600) {
            Logger.d(ByteStringDecoder.decode(new byte[]{}, 98),
                     ByteStringDecoder.decode(new byte[]{}, 246));
            sendJumpCommand(activity);
        }
        return false;
    }

    public boolean startPayByJump(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback,
                                  int requestCode, int payType, boolean isSupportWithhold) {
        // 重置支付相关状态
        resetState();
        // 清除待恢复状态
        pendingResume = false;
        // This path neither checks nor sets payInProgress or jumpInProgress.
        int shellVersion = DeviceInfo.getPackageVersionCode(appContext,
                StringDecoder.decode(new byte[]{}, 190));
        // 打印流程日志
        Logger.d(ByteStringDecoder.decode(new byte[]{}, 164), 
                 ByteStringDecoder.decode(new byte[]{}, 95) + shellVersion);

        boolean useJump = false; 
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())
                && shellVersion < 1800) {
            useJump = true; 
        }

        // Any version below 21, including a negative one, forces the jump.
        if (shellVersion < 21) {
            useJump = true; 
        }

        if (shellVersion < 600
                && !DeviceInfo.isSupported()) {
            useJump = true;
        }

        // For example, with a withhold payment at version 1600 this check does not force a jump,
        // but a non-empty cpOrderNo still would, because 1600 is below 1800.
        if (isSupportWithhold && shellVersion < 1500) {
            useJump = true; 
        }

        // The jump is shown from UnionSdkManager's current activity, while the activity passed in
        // is stored for the later launchPayment.
        Activity mainActivity = UnionSdkManager.getInstance().getCurrentActivity();
        if (useJump && mainActivity != null) {
            // Recording type 2 with the request code lets launchPayment call payForResult, and
            // lets reportFailure report -1, after the client returns.
            this.payType = 2;
            this.activity = activity;
            this.payInfo = payInfo;
            this.payCallback = callback;
            this.requestCode = requestCode;
            Map<String, String> params = new HashMap<>();
            String jumpType = String.valueOf(26);
            params.put(StringDecoder.decode(new byte[]{}, 99), jumpType);
            String token = UnionSdkManager.getInstance().getSessionToken();
            params.put(ByteStringDecoder.decode(new byte[]{}, 201), token);
            String payNew = String.valueOf(true);
            params.put(StringDecoder.decode(new byte[]{}, 4), payNew);
            String jumpActUrl = MapUtils.appendParams(StringDecoder.decode(new byte[]{}, 120), params);
            JumpUtils.jumpToClientActivity(mainActivity, jumpActUrl,
                    appContext.getPackageName(), null);
            return false;
        }

        Logger.w(ByteStringDecoder.decode(new byte[]{}, 196),
                 StringDecoder.decode(new byte[]{}, 241) + 
                 useJump + ByteStringDecoder.decode(new byte[]{}, 5) + mainActivity);
        // Returns true when no jump is needed, and also when a jump is needed but there is no
        // current activity; the warning logs both values.
        return true;
    }

    public boolean isSupportedVersion(Context context) {
        // Uses the caller's context rather than the stored one; codes of 5320 and above count as
        // supported, and negative codes do not.
        int versionCode = DeviceInfo.getPackageVersionCode(context, 
                StringDecoder.decode(new byte[]{}, 193));
        return versionCode >= 5320;
    }
}
