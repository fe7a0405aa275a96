/*
 * Keeps one process-wide account state for the host app. It holds the signed-in account, the
 * account callbacks and the login states, and it passes each login, logout or cancel result to
 * every registered callback. init must run first. It stores the application context, package name
 * and app type that reporting and preferences use, and it registers an activity lifecycle tracker.
 * The static accessors take the manager as an argument, which gives code outside the instance read
 * and write access to the current activity, the callbacks, the login flag and the login states.
 */
package com.vivo.unionsdk.channel2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;
import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.iIIiIiIi_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AccountManager {
    /**
     * Used as the launch target in openClientUrl when set. It stays null until setActivity assigns
     * it.
     */
    private Activity currentActivity = null;
    /**
     * Keyed by the registering activity's canonical class name. The map is created on the first
     * registration, so null means no callback was ever registered.
     */
    private HashMap callbacks;
    private Context context;
    private PluginDetail account;
    private int appType;
    private boolean loginFlag = false;
    /**
     * This class never writes entries. It only exposes the map through getLoginStates and reads it
     * in isLoggedIn.
     */
    private HashMap loginStates = new HashMap();
    private static AccountManager instance;
    private String packageName;

    public static Activity getActivity(AccountManager m) {
        return m.currentActivity;
    }

    public static HashMap getCallbacks(AccountManager m) {
        return m.callbacks;
    }

    public static Activity setActivity(AccountManager m, Activity v) {
        m.currentActivity = v;
        return v;
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }

        return instance;
    }

    public static HashMap getLoginStates(AccountManager m) {
        return m.loginStates;
    }

    /**
     * Type 0 and type 1 pick different status values, and any other type except 2 falls through to
     * the type 1 value. Type 2 leaves status null. Context, appType and packageName come from
     * init, so a call before init reports a null context and app type 0.
     */
    private void reportLoginEvent(int type, String identifier, String openId) {
        String status = null;
        switch(type) {
            case 0:
                status = II11i_2.II11i(new byte[]{}, 0);
                break;
            case 1:
            default:
                status = II11i_2.II11i(new byte[]{}, 166);
                break;
            case 2:
                break;
        }

        HashMap data = new HashMap();
        data.put(II11i_2.II11i(new byte[]{}, 234), II11i_2.II11i(new byte[]{}, 86));
        data.put(iIIiIiIi_2.II11i(new byte[]{}, 14), status);
        data.put(II11i_2.II11i(new byte[]{}, 95), II11i_2.II11i(new byte[]{}, 163));
        ReportHelper.report(data, this.context, this.appType, this.packageName, identifier, openId);
    }

    private void registerLifecycleCallbacks(Application application) {
        // Reached only from the first init call, so the tracker is registered once per process.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    public static boolean setLoginFlag(AccountManager m, boolean value) {
        m.loginFlag = value;
        return value;
    }

    public PluginDetail getAccount() {
        return this.account;
    }

    /** The signed-in account when it is the given package's (the host app's), else null. */
    public PluginDetail getAccountDetail(String packageName) {
        return packageName != null && packageName.equals(this.packageName) ? this.account : null;
    }

    /** The web session of the signed-in account (its auth token), null when signed out. */
    public String getSessionId() {
        return this.account == null ? null : this.account.getAuthToken();
    }

    public boolean isLoggedIn() {
        // The true argument is boxed to Boolean.TRUE. The method is true when at least one stored
        // value equals it.
        return this.loginStates.containsValue(true);
    }

    /**
     * A login is type 0 with non-null detail, and a logout is type 2 with logoutCode. Anything
     * else is a cancel, including type 0 with null detail. The report is sent inside the loop, so
     * three registered callbacks produce three identical login or cancel reports.
     */
    public void dispatchLoginResult(int type, PluginDetail detail, int logoutCode) {
        // Before init the context is null, so nothing is stored, but the callbacks still run.
        if (this.context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            boolean loggedIn = type == 0 && detail != null;
            // commit writes synchronously, so the stored flag is already updated when the first
            // callback runs.
            preferences.edit().putBoolean(II11i_2.II11i(new byte[]{}, 208), loggedIn).commit();
        }

        if (this.callbacks != null) {
            Set entries = this.callbacks.entrySet();

            for(Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry)iterator.next();
                VivoAccountCallback callback = (VivoAccountCallback)entry.getValue();
                // registerCallback accepts a null callback, so an entry may hold null. Such
                // entries are skipped.
                if (callback == null) {
                    continue;
                }

                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    String key = (String)entry.getKey();
                    Logger.debug(iIIiIiIi_2.II11i(new byte[]{}, 176), iIIiIiIi_2.II11i(new byte[]{}, 216) + key);
                }

                Logger.debug(iIIiIiIi_2.II11i(new byte[]{}, 198), iIIiIiIi_2.II11i(new byte[]{}, 150) + callback.toString());
                if (type == 0 && detail != null) {
                    callback.onVivoAccountLogin(detail.getUserName(), detail.getOpenId(), detail.getAuthToken());
                    this.reportLoginEvent(type, detail.getIdentifier(), detail.getOpenId());
                } else if (type == 2) {
                    callback.onVivoAccountLogout(logoutCode);
                } else {
                    callback.onVivoAccountLoginCancel();
                    // A cancel report carries no identifier or open id.
                    this.reportLoginEvent(type, null, null);
                }
            }
        }
    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        // A null activity is dropped without notice.
        if (activity == null) {
        } else {
            if (this.callbacks == null) {
                this.callbacks = new HashMap();
            }

            // Two activities of the same class share one key, so the later callback replaces the
            // earlier one.
            this.callbacks.put(activity.getClass().getCanonicalName(), callback);
        }
    }

    public void openClientUrl(Activity activity, String url, int requestCode) {
        // isNetworkUrl accepts only http and https URLs, and any other URL is ignored without
        // notice.
        if (URLUtil.isNetworkUrl(url)) {
            HashMap params = new HashMap();
            params.put(II11i_2.II11i(new byte[]{}, 177), String.valueOf( 1001));
            params.put(II11i_2.II11i(new byte[]{}, 144), url);
            params.put(iIIiIiIi_2.II11i(new byte[]{}, 78), String.valueOf(requestCode));
            // The tracked activity wins when present. The caller's package still comes from the
            // activity argument, so that argument must be non-null.
            Activity target = this.currentActivity == null ? activity : this.currentActivity;
            String callerPackage = activity.getPackageName();
            JumpUtils.jumpToClientActivity(target, iIIiIiIi_2.II11i(new byte[]{}, 106), callerPackage, params);
        }
    }

    public void init(Context context, String appId, boolean flag, VivoConfigInfo info) {
        // Only the first call takes effect, and later calls just log a warning. The cast below
        // needs an application context that is an Application, and info must be non-null.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = info.getAppType();
            Logger.info(iIIiIiIi_2.II11i(new byte[]{}, 117), iIIiIiIi_2.II11i(new byte[]{}, 192) + this.packageName + iIIiIiIi_2.II11i(new byte[]{}, 177) + this.appType);
            this.registerLifecycleCallbacks((Application)this.context);
        } else {
            Logger.warn(iIIiIiIi_2.II11i(new byte[]{}, 137), iIIiIiIi_2.II11i(new byte[]{}, 212));
        }

    }

    public void setAccount(PluginDetail detail) {
        this.account = detail;
    }

    public void reportLoginName(String name) {
        // The event value depends only on whether name is null or empty, never on the name itself.
        ReportHelper.reportEvent(this.context, II11i_2.II11i(new byte[]{}, 231), new String[]{TextUtils.isEmpty(name) ? II11i_2.II11i(new byte[]{}, 90) : II11i_2.II11i(new byte[]{}, 4)});
    }
}
