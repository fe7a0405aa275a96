/*
 * Holds the privacy-pass flag, report type and status value set during setup, and sends the init
 * report. update fills these from VivoConfigInfo. init sends a report that depends on
 * ConfigHelper's channel flag, then triggers ConfigHelper's config refresh.
 */
package com.vivo.unionsdk.channel2;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import obfuscation.strings.runtime.codec.decoder.StringDecoder;
import obfuscation.strings.runtime.codec.decoder.ByteStringDecoder;

import java.util.HashMap;

public class ConfigHolder {
    /**
     * Starts at 1 and takes the app type from update. Once it becomes -1, update no longer changes
     * it.
     */
    private int reportType = 1;
    private boolean enabled = true;

    private int statusValue = 1;

    public static ConfigHolder getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The value is stored only while enabled is false. Because init sets enabled to true, later
     * values are ignored until update passes false.
     */
    public void setStatusValue(int i) {
        if (this.enabled) {
            return;
        }
        this.statusValue = i;
    }

    public void init(Context context) {
        // Sets enabled to true whatever update stored before.
        this.enabled = true;
        Context applicationContext = context.getApplicationContext();
        // The new channel sends a timestamped report with type 1 and the application context. The
        // old channel reports statusValue with reportType and passes statusValue to
        // UnionSdkManager as the init result.
        if (ConfigHelper.getInstance().isNewChannel()) {
            HashMap params = new HashMap();
            params.put(ByteStringDecoder.decode(new byte[0], 39), String.valueOf(System.currentTimeMillis()));
            params.put(ByteStringDecoder.decode(new byte[0], 135), ByteStringDecoder.decode(new byte[0], 220));
            params.put(StringDecoder.decode(new byte[0], 141), ByteStringDecoder.decode(new byte[0], 88));
            ReportHelper.report(params, applicationContext, 1, applicationContext.getPackageName(), null);
        } else {
            HashMap params = new HashMap();
            params.put(ByteStringDecoder.decode(new byte[0], 32), StringDecoder.decode(new byte[0], 63));
            params.put(StringDecoder.decode(new byte[0], 240), String.valueOf(this.statusValue));
            ReportHelper.report(params, context, this.reportType, context.getPackageName(), null);
            UnionSdkManager.getInstance().onInitResult(this.statusValue);
        }
        Logger.info(ByteStringDecoder.decode(new byte[0], 160), ByteStringDecoder.decode(new byte[0], 109));
        ConfigHelper.getInstance().init(context);
    }

    public void update(boolean passPrivacy, int appType) {
        this.enabled = passPrivacy;
        if (this.reportType != -1) {
            this.reportType = appType;
        }
    }

    /**
     * The instance is created when Holder is first loaded, on the first getInstance call.
     */
    public static class Holder {
        public static final ConfigHolder INSTANCE = new ConfigHolder();
    }
}
