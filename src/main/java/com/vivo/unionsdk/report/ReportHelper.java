/*
 * Static entry points that build parameter maps for payment and event reports and send them
 * through HttpClient, mostly by handing off to ReportManager. reportPay builds its own map and
 * posts it to the pay report URL with a ReportCallback and a ReportDataParser. reportEvent and
 * reportStatus go through putCommonParams, which looks up the caller's plugin and then calls
 * ReportManager.report, where the shared device, time and plugin fields are added and the request
 * is sent. The report overloads only fill in defaults: an omitted plugin version becomes null and
 * an omitted flag becomes true.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.app.AppInfoHelper;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.ContextUtils;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.SdkUtils;

import protect.strings.runtime.codec.impl.ByteStringDecoder;
import protect.strings.runtime.codec.impl.StringDecoder;

import java.util.HashMap;

public class ReportHelper {
    /**
     * Sends a status event under a fixed tag. Its values are, in order: the app version name, a
     * value picked by debug, the error message, the SDK version and the SDK package. Any exception
     * is swallowed, so a failed status report never reaches the caller.
     */
    private static void sendStatus(Context context, boolean debug, String errorMsg) {
        String tag = ByteStringDecoder.decode(new byte[]{}, 39);
        try {
            reportEvent(context, tag, new String[]{DeviceInfo.getAppVersionName(context, context.getPackageName()), debug ? ByteStringDecoder.decode(new byte[]{}, 162) : ByteStringDecoder.decode(new byte[]{}, 153), errorMsg, SdkUtils.getSdkVersion(context), SdkUtils.getSdkPackage()});
        } catch (Exception e) {
            // status reports are best effort
        }
    }

    /**
     * Creating the singleton here starts ReportManager's background HandlerThread before the first
     * report is made.
     */
    public static void init(Context context) {
        ReportManager.getInstance(context);
    }

    /**
     * Device ids are added first via putDeviceIds. The transaction and CP order numbers are added
     * only when non-empty, so their keys are left out rather than sent blank. mideDexInfo must be
     * non-null, because getAppId is called on it without a check.
     */
    public static void reportPay(Context context, VivoPayInfo mideDexInfo) {
        HashMap report = new HashMap();
        ReportManager.putDeviceIds(report, context);
        String imei = ContextUtils.getImei();
        report.put(ByteStringDecoder.decode(new byte[]{}, 136), imei);
        report.put(ByteStringDecoder.decode(new byte[]{}, 172), ByteStringDecoder.decode(new byte[]{}, 106));
        String mac = ContextUtils.getMacAddress();
        report.put(StringDecoder.decode(new byte[]{}, 157), mac);
        String appId = mideDexInfo.getAppId();
        report.put(ByteStringDecoder.decode(new byte[]{}, 11), appId);
        if (!TextUtils.isEmpty(mideDexInfo.getTransNo())) {
            String transNo = mideDexInfo.getTransNo();
            report.put(ByteStringDecoder.decode(new byte[]{}, 143), transNo);
        }
        if (!TextUtils.isEmpty(mideDexInfo.getCpOrderNo())) {
            String cpOrderNo = mideDexInfo.getCpOrderNo();
            report.put(ByteStringDecoder.decode(new byte[]{}, 80), cpOrderNo);
        }
        String sersId = ChannelManager.getInstance().getChannel();
        report.put(StringDecoder.decode(new byte[]{}, 176), sersId);
        report.put(ByteStringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 255));
        HttpClient.post(Constants.PAY_REPORT_URL, report, new ReportCallback(context), new ReportDataParser());
    }

    public static void track(Context context, String eventId) {
    }

    /**
     * Each value becomes an entry keyed by a fixed prefix plus its 1-based index, so three values
     * give the prefix followed by 1, 2 and 3. Nothing is built or sent when tag is empty or
     * context is null.
     */
    public static void reportEvent(Context context, String tag, String... values) {
        if (!TextUtils.isEmpty(tag) && context != null) {
            HashMap params = new HashMap();
            params.put(ByteStringDecoder.decode(new byte[]{}, 203), tag);
            int i = 0;
            while (i < values.length) {
                StringBuilder append = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 84));
                int i2 = i + 1;
                String sb = append.append(i2).toString();
                String str = values[i];
                params.put(sb, str);
                i = i2;
            }
            putCommonParams(params, context);
        }
    }

    public static void reportStatus(Context context, boolean debug, String errorMsg) {
        sendStatus(context, debug, errorMsg);
    }

    /**
     * When no plugin is registered for the caller's package, the identifier and version stay null
     * and ReportManager.fillParams looks them up again. The channel flag is passed as true.
     */
    public static void putCommonParams(HashMap params, Context context) {
        String pkgCode = context.getPackageName();
        PluginDetail detail = PluginRegistry.getInstance().findByPackage(pkgCode);
        String identifier = null;
        String str = null;
        if (detail != null) {
            identifier = detail.getIdentifier();
            str = detail.getVersionCode();
        }
        report(params, context, AppInfoHelper.queryAppType(context, pkgCode), pkgCode, identifier, str, true);
    }

    public static void report(HashMap params, Context context, int packageType, String appPkg, String plugname) {
        report(params, context, packageType, appPkg, plugname, true);
    }

    public static void report(HashMap params, Context context, int packageType, String appPkg, String plugname, String pluginVersion) {
        report(params, context, packageType, appPkg, plugname, pluginVersion, true);
    }

    /**
     * Passes null for the plugin version.
     */
    public static void report(HashMap params, Context context, int packageType, String appPkg, String plugname, boolean addStartSignKey) {
        ReportManager.report(params, context, packageType, appPkg, plugname, null, addStartSignKey);
    }

    public static void report(HashMap params, Context context, int packageType, String appPkg, String plugname, String pluginVersion, boolean addStartSignKey) {
        ReportManager.report(params, context, packageType, appPkg, plugname, pluginVersion, addStartSignKey);
    }
}
