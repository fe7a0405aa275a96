package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ui.UiHostActivity;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

/** Opens the SDK's own pages (in UiHostActivity), the service app's pages and vivo's game center. */
public final class JumpUtils {
    private JumpUtils() {
    }

    /** Opens the service app's page at the given link, as the game center's links open. */
    public static void jumpTo(Activity activity, String target, String callerPackage, Map params) {
        jumpToGameCenter(activity, target, callerPackage, params);
    }

    /** Asks the service app to open its page of the given jump type. */
    public static void jumpTo(Activity activity, int type, String callerPackage, Map params) {
        CommandClient.getInstance().sendCommandToServer(callerPackage, new JumpCommand(activity, type, params));
    }

    /** Opens the SDK's page activity with the page parameters (the page URL among them). */
    public static void jumpToClientActivity(Activity activity, String target, String callerPackage, Map params) {
        Intent intent = new Intent(activity, UiHostActivity.class);
        intent.putExtra(UiHostActivity.EXTRA_PARAMS, new HashMap(params));
        activity.startActivity(intent);
    }

    /** Opens the game center at the given link with the parameters as its query. */
    public static void jumpToGameCenter(Activity activity, String link, String callerPackage, Map params) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MapUtils.appendParams(link, params))));
        } catch (ActivityNotFoundException e) {
            Logger.warn("JumpUtils", "no game center: " + e.getMessage());
        }
    }
}
