/*
 * Holds a lazily created singleton that owns a background HandlerThread and a persisted device
 * uuid, plus the static code that fills and sends report requests. report calls fillParams, which
 * adds device identifiers, timestamps, system values, the package type and plugin details to the
 * caller's map. It then posts the map to one of two URLs chosen by the package type. fillParams
 * fetches the singleton to read the uuid, so the Context passed to report must be non-null.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.AccountManager;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.utils.ContextUtils;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import protect.strings.runtime.codec.impl.ByteStringDecoder;
import protect.strings.runtime.codec.impl.StringDecoder;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class ReportManager {
    private static ReportManager instance;
    private Context context;
    private Handler handler;
    private String uuid;

    /**
     * The thread is started before its Looper is read, because a HandlerThread's Looper exists
     * only once the thread runs. The Handler posts to that thread and is exposed through
     * getHandler.
     */
    private ReportManager(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread(ByteStringDecoder.decode(new byte[]{}, 95));
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * The uuid is cached in the field. On first use it is read from AccountManager; if none was
     * stored, a random one is generated and saved, so later runs reuse the same value.
     */
    private String getUuid() {
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = AccountManager.getInstance(this.context).getUuid();
            if (TextUtils.isEmpty(this.uuid)) {
                this.uuid = UUID.randomUUID().toString();
                AccountManager.getInstance(this.context).saveUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    // Fills the common report parameters; a null map is replaced by a new one, which is handed back.
    private static HashMap fillParams(HashMap params, Context context, int type, String appPkg, String plugname, String pluginVersion, boolean addStartSignKey) {
        if (params == null) {
            params = new HashMap();
        }
        String plugname2 = plugname;
        String version = pluginVersion;
        // When no plugin name is given, the registry entry for appPkg supplies both the identifier
        // and the version. Without an entry, only the current package name is used and the
        // caller's version is kept.
        if (TextUtils.isEmpty(plugname2)) {
            PluginDetail pluginDetail = PluginRegistry.getInstance().findByPackage(appPkg);
            if (pluginDetail != null) {
                plugname2 = pluginDetail.getIdentifier();
                version = pluginDetail.getVersionCode();
            } else {
                plugname2 = PluginRegistry.getInstance().getCurrentPackage();
            }
        }
        putDeviceIds(params, context);
        String intellIMEI = ContextUtils.getImei();
        params.put(StringDecoder.decode(new byte[]{}, 78), intellIMEI);
        String intellMacAddr = ContextUtils.getMacAddress();
        params.put(StringDecoder.decode(new byte[]{}, 12), intellMacAddr);
        // Creates the singleton if it does not exist yet, which needs a non-null context.
        String deviceId = getInstance(context).getUuid();
        params.put(StringDecoder.decode(new byte[]{}, 77), deviceId);
        // Two time fields are written: epoch milliseconds as a decimal string, and the Date's
        // toString text. If the second one throws, the error is logged and the map is sent without
        // it.
        String idt = String.valueOf(System.currentTimeMillis());
        params.put(ByteStringDecoder.decode(new byte[]{}, 134), idt);
        String dateKey = StringDecoder.decode(new byte[]{}, 73);
        try {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            String debugMsg = e.toString();
            Logger.error(StringDecoder.decode(new byte[]{}, 119), debugMsg);
        }
        String msgType = DeviceInfo.getImsi(context);
        params.put(ByteStringDecoder.decode(new byte[]{}, 23), msgType);
        String packageType = String.valueOf(type);
        params.put(StringDecoder.decode(new byte[]{}, 42), packageType);
        params.put(StringDecoder.decode(new byte[]{}, 84), appPkg);
        params.put(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 156));
        params.put(ByteStringDecoder.decode(new byte[]{}, 238), plugname2);
        params.put(ByteStringDecoder.decode(new byte[]{}, 31), version);
        // Concatenating with an empty string turns a null property into the text "null" instead of
        // a null value.
        String propertyValue = "" + DeviceInfo.getSystemProperty(context, StringDecoder.decode(new byte[]{}, 134));
        params.put(StringDecoder.decode(new byte[]{}, 77), propertyValue);
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(ByteStringDecoder.decode(new byte[]{}, 210), sdkVersion);
        // The channel id is added only when addStartSignKey is true.
        if (addStartSignKey) {
            String channelId = ChannelManager.getInstance().getChannel();
            params.put(ByteStringDecoder.decode(new byte[]{}, 45), channelId);
        }
        return params;
    }

    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is stored, so the singleton does not keep a
            // shorter-lived Context alive.
            instance = new ReportManager(context.getApplicationContext());
        }
        return instance;
    }

    public static void putDeviceIds(HashMap params, Context context) {
        // On API 28 and above, the OAID, VAID and AAID from the MIIT helper are added; if that
        // info is null, three entries are set to empty strings instead. The SIM operator is added
        // only when a boolean in the default shared preferences is true, and that boolean defaults
        // to false.
        if (Build.VERSION.SDK_INT >= 28) {
            MiitHelper.DeviceIds info = ContextUtils.getMiitInfo(context);
            if (info != null) {
                params.put(ByteStringDecoder.decode(new byte[]{}, 7), info.getOaid());
                params.put(ByteStringDecoder.decode(new byte[]{}, 40), info.getVaid());
                params.put(ByteStringDecoder.decode(new byte[]{}, 14), info.getAaid());
            } else {
                params.put(ByteStringDecoder.decode(new byte[]{}, 177), "");
                params.put(ByteStringDecoder.decode(new byte[]{}, 239), "");
                params.put(ByteStringDecoder.decode(new byte[]{}, 235), "");
            }
        }
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ByteStringDecoder.decode(new byte[]{}, 61), false)) {
            params.put(StringDecoder.decode(new byte[]{}, 160), ContextUtils.getSimOperator(context));
        }
    }

    public static void report(HashMap params, Context context, int type, String appPkg, String plugname, String pluginVersion, boolean addStartSignKey) {
        params = fillParams(params, context, type, appPkg, plugname, pluginVersion, addStartSignKey);
        // A type of 0 selects one report URL and any other value selects the other. No callback or
        // parser is passed with the request.
        HttpClient.post(type == 0 ? ByteStringDecoder.decode(new byte[]{}, 120) : ByteStringDecoder.decode(new byte[]{}, 141), params, null, null);
    }

    public Handler getHandler() {
        return this.handler;
    }
}
