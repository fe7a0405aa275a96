package app.config.remote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import ads.host.plugin.AdHost;
import app.util.ConfigStore;

/**
 * The game's switches, read from the app's settings (ConfigStore) under the keys below.
 */
public final class RemoteConfig2 {

    public static final String ORIENTATION_KEY = "screen_orientation";
    public static final String AD_ENABLED_KEY = "ad_enabled";
    public static final String FORCE_UPDATE_KEY = "force_update";
    public static final String DEEP_LINK_ACTIVITY_KEY = "deep_link_activity";
    public static final String FULLSCREEN_KEY = "fullscreen";
    public static final String CLOSE_BUTTON_MODE_KEY = "close_button_mode";
    public static final String PRIMARY_URL_KEY = "primary_url";
    public static final String SECONDARY_URL_KEY = "secondary_url";
    public static final String AD_URL_KEY = "ad_url";
    public static final String REQUEST_PARAM_KEY = "request_param";
    public static final String EXTRA_POLICY_KEY = "extra_policy";
    public static final String AGE_RATING_KEY = "age_rating";
    public static final String AGE_TIPS_KEY = "age_tips_";
    public static final String SHOW_BANNER_KEY = "show_banner";
    public static final String DEBUG_MODE_KEY = "debug_mode";
    public static final String JUMP_ACTIVITY_KEY = "jump_activity";

    private static final RemoteConfig2 instance = new RemoteConfig2();

    public static RemoteConfig2 getInstance() {
        return instance;
    }

    public static RemoteConfig2 shared() {
        return instance;
    }

    private String value(String key, String defaultValue) {
        return ConfigStore.getInstance(AdHost.getInstance().getContext()).getSectionValue(key, defaultValue);
    }

    /** The screen orientation of the game's activity (an ActivityInfo.SCREEN_ORIENTATION_* value). */
    public int getScreenOrientation() {
        return Integer.parseInt(value(ORIENTATION_KEY, String.valueOf(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)));
    }

    public boolean isAdEnabled() {
        return Boolean.parseBoolean(value(AD_ENABLED_KEY, "false"));
    }

    public boolean isForceUpdate() {
        return Boolean.parseBoolean(value(FORCE_UPDATE_KEY, "false"));
    }

    /** Whether the launch shows the notice (com.alvivio.LauncherHelper). */
    public boolean isShowBanner() {
        return Boolean.parseBoolean(value(SHOW_BANNER_KEY, "true"));
    }

    /**
     * Debug mode: the launch opens the sign-in screen instead (com.alvivio.LauncherHelper), and the minors'
     * spending check runs whatever the native config says (ByteCodec).
     */
    public boolean isDebugMode() {
        return Boolean.parseBoolean(value(DEBUG_MODE_KEY, "false"));
    }

    /** The activity that deep-link starts are sent to (account.hook.JumpInstrumentation), "" for none. */
    public String getJumpActivityName() {
        return value(JUMP_ACTIVITY_KEY, "");
    }

    /** The name (or part of it) of the activity whose intents carry deep-link parameters. */
    public String getDeepLinkActivityName() {
        return value(DEEP_LINK_ACTIVITY_KEY, "");
    }

    /** Makes the activity's window full screen when the settings ask for it. */
    public void applyFullscreen(Activity activity) {
        if (Boolean.parseBoolean(value(FULLSCREEN_KEY, "false"))) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public boolean isFullscreen() {
        return Boolean.parseBoolean(value(FULLSCREEN_KEY, "false"));
    }

    /** How a native banner shows its close button: 0 the small corner icon, else a button on a dark patch. */
    public int getCloseButtonMode() {
        return Integer.parseInt(value(CLOSE_BUTTON_MODE_KEY, "0"));
    }

    /** The splash shown when there is no splash ad: the app's icon on a plain screen. */
    public View createView(Activity activity, boolean fullscreen) {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
        view.setBackgroundColor(Color.WHITE);
        if (fullscreen) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        return view;
    }

    /** A setting by name, "" when unset. */
    public String getValue(String key) {
        return value(key, "");
    }

    /** Base addresses of the agreement pages (RemoteConfigLoader) that replace the built-in ones when set. */
    public String getPrimaryUrlOverride() {
        return value(PRIMARY_URL_KEY, "");
    }

    public String getSecondaryUrlOverride() {
        return value(SECONDARY_URL_KEY, "");
    }

    public String getAdUrlOverride() {
        return value(AD_URL_KEY, "");
    }

    /** Extra parameters of the remote-config request. */
    public String getRequestParam() {
        return value(REQUEST_PARAM_KEY, "");
    }

    /** Set when the agreement also names a third policy (its texts then have a third link). */
    public String getExtraPolicy() {
        return value(EXTRA_POLICY_KEY, "");
    }

    /** The game's age rating: 0 none, 1, 2 or 3 (the agreement dialog's badge). */
    public int getAgeRating() {
        return Integer.parseInt(value(AGE_RATING_KEY, "0"));
    }

    /** The age-appropriateness notice for the rating, "" when the settings have none. */
    public String getAgeTipsContent(Context context, int rating) {
        return value(AGE_TIPS_KEY + rating, "");
    }

    /** Shows the age-appropriateness notice over the activity. */
    public void showAgeTips(Context context, String content) {
        new AlertDialog.Builder(context).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
    }

    /** The permissions the app declares in its manifest. */
    public String[] getPermissions() {
        Context context = AdHost.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
