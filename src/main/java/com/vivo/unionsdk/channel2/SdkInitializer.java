/*
 * Defers SDK start-up. init stores the application context, app id and config, and start later
 * hands them to ConfigHelper's forced new channel and sends a start report. init must come first,
 * or start dereferences a null context. isEnabled returns the caller's flag unless the device is
 * unsupported and the flag is false, in which case it returns whether start has run.
 */
package com.vivo.unionsdk.channel2;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.Logger;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;
import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.iIIiIiIi_2;

import java.util.HashMap;

public class SdkInitializer {
    private Context context;
    private String appId;
    private boolean started = false;
    private VivoConfigInfo configInfo;

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        return InstanceHolder.instance;
    }

    public void start() {
        this.started = true;
        Logger.debug(iIIiIiIi_2.II11i(new byte[]{}, 70), II11i_2.II11i(new byte[]{}, 201));
        // The stored config is passed unchanged, so a null info from init reaches initSdk as null.
        ConfigHelper.getInstance().forceNewChannel().initSdk(this.context, this.appId, false, this.configInfo);
        HashMap data = new HashMap();
        data.put(II11i_2.II11i(new byte[]{}, 210), iIIiIiIi_2.II11i(new byte[]{}, 58));
        // The app type is fixed at 1 here and does not come from the config.
        ReportHelper.report(data, this.context, 1, this.context.getPackageName(), null);
    }

    public void init(Context context, String appId, VivoConfigInfo info) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = info;
    }

    public boolean isEnabled(boolean enabled) {
        // Example: on an unsupported device with enabled false, the result is started, false
        // before start and true after. On a supported device, or with enabled true, the argument
        // is returned unchanged.
        return !DeviceInfo.isSupported() && !enabled ? this.started : enabled;
    }

    public static class InstanceHolder {
        public static SdkInitializer instance = new SdkInitializer();
    }
}
