package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;

/** The anti-addiction rule a web page asks for: it is reported for the game. */
public final class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void doAntiAddiction(Context context, String gameName, boolean needName) {
        ReportHelper.reportEvent(context, "antiAddiction", gameName, String.valueOf(needName));
    }
}
