/*
 * Shows an Activity-backed web page for a sign-in or pay flow. onCreate builds a layout of
 * WebView, placeholder and thin progress bar, attaches PageLoadClient, PageChromeClient and
 * PageDownloadListener, reads an action type and start URL from params, and loads that URL.
 * loadUrl opens only URLs that pass isAllowedUrl, and attaches JsBridge only then. Page scripts
 * call the bridge, which rechecks loadedUrl before acting and sends UI work to the WebView's
 * thread and storage work to TaskExecutor. When the page is destroyed, dispatchAction reports the
 * flow's outcome before the WebView is torn down.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.account.AccountCache;
import com.vivo.unionsdk.channel2.AccountManager;
import com.vivo.unionsdk.channel2.UnionSdkManager;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseActivityUi;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.DisplayUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import stringguard.runtime.codec.decode.core.StringDecoder;
import stringguard.runtime.codec.decode.core.ByteStringDecoder;

import java.util.HashMap;
import java.util.Map;

public class WebViewDialog extends BaseActivityUi {

    /**
     * Full-screen message view layered over the WebView; PageLoadClient makes it visible after a
     * main-frame error.
     */
    private TextView placeholderView;

    // Accessors used by the page client and the JavaScript bridge.
    public static Activity getCurrentActivity(WebViewDialog host) {
        return host.activity;
    }

    public static WebView getWebView(WebViewDialog host) {
        return host.webView;
    }

    public static Activity getActivity(WebViewDialog host) {
        return host.activity;
    }

    public static Activity getPayActivity(WebViewDialog host) {
        return host.activity;
    }

    public static Activity getOwnerActivity(WebViewDialog host) {
        return host.activity;
    }

    /**
     * Lets the bridge and page client reach the private URL check.
     */
    public static boolean checkUrl(WebViewDialog host, String url) {
        return host.isAllowedUrl(url);
    }

    public static Activity getLaunchActivity(WebViewDialog host) {
        return host.activity;
    }

    public static Activity getHostActivity(WebViewDialog host) {
        return host.activity;
    }

    public static String getLoadedUrl(WebViewDialog host) {
        return host.loadedUrl;
    }

    public static String setLoadedUrl(WebViewDialog host, String s) {
        host.loadedUrl = s;
        return s;
    }

    public static String getCurrentUrl(WebViewDialog host) {
        return host.currentUrl;
    }

    public static Activity getContextActivity(WebViewDialog host) {
        return host.activity;
    }

    public static boolean isClearPending(WebViewDialog host) {
        return host.clearPending;
    }

    /**
     * The setters return the value they store so a call can be used as an expression.
     */
    public static boolean setClearPending(WebViewDialog host, boolean clearPending) {
        host.clearPending = clearPending;
        return clearPending;
    }

    public static boolean setAccountLoggedIn(WebViewDialog host, boolean b) {
        host.accountLoggedIn = b;
        return b;
    }

    public static ProgressBar getProgressBar(WebViewDialog host) {
        return host.progressBar;
    }

    public static TextView getPlaceholderView(WebViewDialog host) {
        return host.placeholderView;
    }

    private WebView webView;
    /**
     * The start URL after query parameters are appended; logout later reseeds cookies for this
     * URL.
     */
    private String currentUrl;
    /**
     * Set only by onVivoAccountLogin. If it is still false when a sign-in page (actionType 0) is
     * destroyed, dispatchAction reports a failed login.
     */
    private boolean accountLoggedIn;
    /**
     * Set when a script asks for history to be cleared later. PageLoadClient consumes it on the
     * next visited-history update.
     */
    private boolean clearPending;
    private ProgressBar progressBar;
    /**
     * Volatile because it is written on the main thread by loadUrl and PageLoadClient, and read by
     * JsBridge methods, which WebView runs on a separate thread.
     */
    private volatile String loadedUrl;
    /**
     * -1 means no flow; dispatchAction acts only on 0 (sign-in) and 1 (pay).
     */
    private int actionType = -1;
    private boolean exitGameOnBack = false;

    public WebViewDialog(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    public void onDestroy() {
        // The outcome is reported first, while the activity and flow state are still in place.
        dispatchAction();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean handleBackPress() {
        // Back first walks the page's own history. Only when no history is left does it optionally
        // kill the game and then fall back to the default behaviour.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (exitGameOnBack) {
            DeviceInfo.killGame();
        }
        return super.handleBackPress();
    }

    // Reports the outcome of the flow this page was opened for when it closes.
    private void dispatchAction() {
        if (actionType == 0) {
            if (!accountLoggedIn) {
                // Reports code 1 with no account when the page closes without a login callback.
                AccountManager.getInstance().dispatchLoginResult(1, null, -1);
            }
        } else if (actionType == 1) {
            // The pay flow is finished only if PayManager still has one started, so closing the
            // page after the flow ended does nothing.
            if (PayManager.getInstance().isStarted()) {
                PayManager.getInstance().onPayFinished(activity);
            }
        }
    }

    private void setActionType(String type) {
        try {
            // Null or empty leaves actionType at -1. A non-numeric value such as "pay" throws, is
            // logged, and also leaves -1, while "1" gives 1.
            if (!TextUtils.isEmpty(type)) {
                actionType = Integer.valueOf(type);
            }
        } catch (NumberFormatException e) {
            Logger.i(StringDecoder.decode(new byte[]{}, 230), e.toString());
        }
    }

    @Override
    public void lockPortrait() {
        try {
            // The orientation is only requested when it differs from portrait. Any failure is
            // logged, not thrown.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            Logger.w(StringDecoder.decode(new byte[]{}, 165), ByteStringDecoder.decode(new byte[]{}, 242) + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android requires window features to be requested before setContentView, which initViews
        // calls.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Views and settings must exist before loadUrl, which returns silently when webView is
        // null.
        initViews();
        configureWebView();
        setActionType((String) params.get(ByteStringDecoder.decode(new byte[]{}, 34)));
        loadUrl((String) params.get(StringDecoder.decode(new byte[]{}, 200)));
        // Only a non-empty value replaces the default false. parseBoolean gives true only for
        // "true" in any case, and false for null.
        if (!TextUtils.isEmpty((CharSequence) params.get(ByteStringDecoder.decode(new byte[]{}, 255)))) {
            exitGameOnBack = Boolean.parseBoolean((String) params.get(ByteStringDecoder.decode(new byte[]{}, 67)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    private void initViews() {
        // Resizing for the soft keyboard keeps input fields on the page visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout contentView = new RelativeLayout(activity);

        webView = new WebView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // RelativeLayout draws later children on top. The placeholder, added second, covers the
        // WebView when shown, and the progress bar, added last, is a 2 dp strip across the top of
        // both.
        contentView.addView(webView, layoutParams);

        placeholderView = new TextView(activity);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.addView(placeholderView, layoutParams1);
        placeholderView.setText(StringDecoder.decode(new byte[]{}, 100));
        placeholderView.setBackgroundColor(Color.WHITE);
        placeholderView.setGravity(Gravity.CENTER);
        placeholderView.setVisibility(View.GONE);

        webView.setOnTouchListener(new WebViewTouchListener(this));

        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        contentView.addView(progressBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 2.0F)));

        activity.setContentView(contentView);
    }

    /**
     * Runs after initViews has created webView, which it dereferences right away.
     */
    private void configureWebView() {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setLoadsImagesAutomatically(true);
        ws.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, 81));
        ws.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        ws.setDomStorageEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Three named script interfaces are removed from the new WebView before any page loads, so
        // only the bridge added in loadUrl is exposed.
        webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 191));
        webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 68));
        webView.removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 57));
        // Each client gets this dialog so it can reach the progress bar, placeholder, activity and
        // flags.
        webView.setWebViewClient(new PageLoadClient(this));
        webView.setWebChromeClient(new PageChromeClient(this));
        webView.setDownloadListener(new PageDownloadListener(this));
    }

    // Only network URLs without user info whose host ends with a trusted domain (TrustedUrlChecker's list) pass.
    private boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String userInfo = uri.getUserInfo();
        if (null != userInfo) {
            return false;
        }
        String host = uri.getHost();
        Logger.d(ByteStringDecoder.decode(new byte[]{}, 24), ByteStringDecoder.decode(new byte[]{}, 215) + host);
        // Hosts containing this substring are refused before the trusted-domain check runs.
        if (host.contains(ByteStringDecoder.decode(new byte[]{}, 27))) {
            return false;
        }
        return TrustedUrlChecker.isTrustedUrl(url);
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A refused URL loads nothing and removes a bridge interface, so a page from it cannot
        // reach the bridge.
        if (!isAllowedUrl(url)) {
            if (null != webView) {
                webView.removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 102));
            }
            return;
        }
        if (webView != null) {
            // The bridge is attached only after the URL passed isAllowedUrl, and before the load
            // starts, so the page can call it from its first script.
            webView.addJavascriptInterface(new JsBridge(), ByteStringDecoder.decode(new byte[]{}, 229));
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put(StringDecoder.decode(new byte[]{}, 161), ByteStringDecoder.decode(new byte[]{}, 141));
            // The appended URL is stored in both currentUrl and loadedUrl. Cookies are written for
            // that exact URL before the load begins.
            String activeUrl = currentUrl = MapUtils.appendQueryParams(url, extraHeaders);
            WebCookieManager.saveDeviceCookies(activity, activeUrl);
            loadedUrl = currentUrl;
            webView.loadUrl(currentUrl);
        }
    }

    // Methods exposed to page scripts; most only act while the loaded URL is trusted.
    public class JsBridge {

        /**
         * Every method here, close included, is called on WebView's script thread, not the main
         * thread.
         */
        @JavascriptInterface
        public void restartPay(String application_id, String timestamp) {
            if (!checkUrl(WebViewDialog.this, getLoadedUrl(WebViewDialog.this))) {
                return;
            }
            Logger.d(ByteStringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 98) + application_id + ByteStringDecoder.decode(new byte[]{}, 108) + timestamp);
            PayManager.getInstance().resumePay(getPayActivity(WebViewDialog.this));
        }

        @JavascriptInterface
        public void close() {
            finishActivity();
        }

        @JavascriptInterface
        public void forceKillGame() {
            if (!checkUrl(WebViewDialog.this, getLoadedUrl(WebViewDialog.this))) {
                return;
            }
            DeviceInfo.killGame();
        }

        @JavascriptInterface
        public void clearHistory(int type) {
            if (!checkUrl(WebViewDialog.this, getLoadedUrl(WebViewDialog.this))) {
                return;
            }
            // Type 0 clears history now, posted to the WebView's thread because WebView methods
            // must run there. Any other value defers the clear to the next history update in
            // PageLoadClient.
            if (type == 0) {
                if (getWebView(WebViewDialog.this) != null) {
                    getWebView(WebViewDialog.this).post(new ClearHistoryRunnable(this));
                }
            } else {
                setClearPending(WebViewDialog.this, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String gameName, boolean needName) {
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 12));
            if (!checkUrl(WebViewDialog.this, getLoadedUrl(WebViewDialog.this))) {
                return;
            }
            AntiAddictionManager.getInstance().doAntiAddiction(getCurrentActivity(WebViewDialog.this).getApplicationContext(), gameName, needName);
        }

        @JavascriptInterface
        public void clearAllCookie() {
            Logger.w(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 126));
            if (!checkUrl(WebViewDialog.this, getLoadedUrl(WebViewDialog.this))) {
                return;
            }
            WebCookieManager.clearCookies();
        }

        @JavascriptInterface
        public void addAccountSecretParam(String secretString) {
            if (!checkUrl(WebViewDialog.this, getLoadedUrl(WebViewDialog.this))) {
                return;
            }
            WebCookieManager.refreshCookie(getLaunchActivity(WebViewDialog.this), secretString);
        }

        @JavascriptInterface
        public String getFingerCode() {
            if (!checkUrl(WebViewDialog.this, getLoadedUrl(WebViewDialog.this))) {
                // An untrusted page gets an empty string rather than the device id.
                return "";
            }
            return UnionSdkManager.getInstance().getDeviceId();
        }

        @JavascriptInterface
        public void onVivoAccountLogin(String cookieString) {
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 91));
            if (!checkUrl(WebViewDialog.this, getLoadedUrl(WebViewDialog.this))) {
                return;
            }
            // Set before anything else so that closing the page cannot report a failed login once
            // a login callback has passed the check.
            setAccountLoggedIn(WebViewDialog.this, true);
            String separator = WebCookieManager.getCookie2(cookieString);
            // The account is parsed from the raw cookie string and set at once. Main-thread
            // follow-up work is posted to the WebView, and storage work goes to TaskExecutor. The
            // background task gets getCookie2's result, while the UI task gets the raw string.
            PluginDetail account = WebCookieManager.parseCookieInfo(cookieString);
            AccountManager.getInstance().setAccount(account);
            getWebView(WebViewDialog.this).post(new LoginUiRunnable(this, account, cookieString));
            TaskExecutor.execute(new LoginBackgroundRunnable(this, account, separator));
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int action) {
            if (!checkUrl(WebViewDialog.this, getLoadedUrl(WebViewDialog.this))) {
                return;
            }
            // Only action 1 acts. It clears cookies through clearAllCookie, which repeats the URL
            // check, and then rewrites device cookies for currentUrl. Any other value is ignored.
            if (action == 1) {
                clearAllCookie();
                if (getWebView(WebViewDialog.this) != null) {
                    WebCookieManager.saveDeviceCookies(getContextActivity(WebViewDialog.this), getCurrentUrl(WebViewDialog.this));
                }
            }
        }

        @JavascriptInterface
        public void onPayResult(int type, String code, String message) {
            if (!checkUrl(WebViewDialog.this, getLoadedUrl(WebViewDialog.this))) {
                return;
            }
            // The result is only recorded. dispatchAction reports the pay flow's end when the page
            // is destroyed.
            PayManager.getInstance().recordResult(type, code, message);
        }
    }

    // Work that the JavaScript bridge posts; inner classes, for they act on this dialog.
    public class ClearHistoryRunnable implements Runnable {
        public final JsBridge bridge;

        public ClearHistoryRunnable(JsBridge bridge) {
            this.bridge = bridge;
        }

        @Override
        public void run() {
            // The dialog may be destroyed between posting and running, which nulls webView.
            if (webView != null) {
                webView.clearHistory();
            }
        }
    }

    // On the main thread after sign-in: takes the account's pay data from the cookies and tells the game.
    public class LoginUiRunnable implements Runnable {
        public final JsBridge bridge;
        public final PluginDetail account;
        public final String cookieUrl;

        public LoginUiRunnable(JsBridge bridge, PluginDetail account, String cookieUrl) {
            this.bridge = bridge;
            this.account = account;
            this.cookieUrl = cookieUrl;
        }

        @Override
        public void run() {
            // Credentials come from the raw cookie string, and the login result is dispatched
            // afterwards. Code 0 with the parsed account marks success, while dispatchAction's
            // failure path uses 1.
            PayManager.getInstance().loadCredentials(cookieUrl);
            AccountManager.getInstance().dispatchLoginResult(0, account, 0);
        }
    }

    // In the background after sign-in: keeps the account and its cookies for later starts.
    public class LoginBackgroundRunnable implements Runnable {
        public final JsBridge bridge;
        public final PluginDetail account;
        /**
         * Holds the value WebCookieManager.getCookie2 derived from the cookie string, not the raw
         * string itself.
         */
        public final String cookies;

        public LoginBackgroundRunnable(JsBridge bridge, PluginDetail account, String cookies) {
            this.bridge = bridge;
            this.account = account;
            this.cookies = cookies;
        }

        @Override
        public void run() {
            AccountCache.getInstance().save(account);
            // Fully qualified because the imported DeviceInfo is the utils class used for
            // killGame.
            com.vivo.unionsdk.channel2.DeviceInfo.init(activity).verifyCookie(account, cookies);
        }
    }
}
