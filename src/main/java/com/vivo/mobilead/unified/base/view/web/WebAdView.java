/*
 * Shows an ad's H5 content as a WebView that a virtual-view layout can measure and lay out, in
 * either an interactive mode or a smart-H5 landing-page mode. load() stores the ad and its
 * reporting context, calls setupWebView to install JavaScript bridges and a web client, then loads
 * the auxiliary URL or the filled-in landing page. Interactive pages get visibility and mute state
 * as JSON pushed through loadUrl, and use jsCallback to ask whether they are viewable and to start
 * downloads. Smart-H5 pages call JsBridge for button text and downloads, and each download is
 * reported as a click. A main-thread handler sends a tick to the WebCallback every second between
 * startPolling and stopPolling, and destroy() ends it.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ResourceInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.net.RequestParams;
import com.vivo.mobilead.config.sdk.SdkInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.view.js.JsAdCallback;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdStatsUtil;
import com.vivo.mobilead.util.AppInstallUtil;
import com.vivo.mobilead.util.AppUtil;
import com.vivo.mobilead.util.DownloadButtonUtil;
import com.vivo.mobilead.util.DownloadUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ShowReporter;
import com.vivo.mobilead.util.broadcast.BroadcastMessage;
import com.vivo.mobilead.util.broadcast.ClickReporter;
import com.vivo.mobilead.util.broadcast.MessageListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import guard.string.codec.core.StringUtils.StringDecoder;
import guard.string.codec.core.StringUtils.ByteStringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAdView extends CommonWebView implements IView {

    /**
     * Mirrors window focus through focusListener and starts from the view's visibility at
     * construction; isViewable needs both this flag and the view being VISIBLE.
     */
    private boolean visible;
    private AdItem adModel;
    private MessageListener clickListener;
    /**
     * Chooses which bridge setupWebView installs and gates polling, mute and visibility messages,
     * so setInteract must be called before load.
     */
    private boolean interactMode = false;
    private Context context;
    private Handler mainHandler;
    private String reportId;
    private int position;
    private int materialIndex;
    private WebCallback webCallback;
    /**
     * Created with the view, so setPreloadFlag can store a flag before load adds this object as a
     * JavaScript interface.
     */
    private PreloadBridge preloadBridge = new PreloadBridge();
    /**
     * Defaults to true, so a view that never calls setInteract takes the landing-page path in
     * load.
     */
    private boolean smartH5 = true;
    private boolean reportedFlag = false;
    /**
     * Reset to -1 by each JsBridge download call, then set to 1 when the app is opened or 2 when a
     * download starts; it stays -1 when the ad has no banner config, and reportAdClick sends
     * whichever value it holds.
     */
    private int clickType;
    private BackUrlInfo backUrlInfo;
    // Notifies the callback once a second until the handler is cleared.
    private SafeRunnable pollTask = new SafeRunnable() {
        // Reschedules itself only while mainHandler is non-null, so once destroy() nulls the
        // handler the loop ends after the current run.
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTick();
            }
            if (mainHandler != null)
                mainHandler.postDelayed(pollTask, 1000);
        }
    };

    public WebAdView(Context context) {
        this(context, null);
    }

    public WebAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The handler is bound to the main looper, so ticks and page messages run on the UI thread.
     * The click listener passes broadcast messages to ClickReporter only when the view's context
     * is an Activity, and otherwise drops them.
     */
    public WebAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mainHandler = new Handler(Looper.getMainLooper());
        visible = getVisibility() == VISIBLE;
        this.context = context;
        clickListener = new MessageListener() {
            @Override
            public void onMessage(BroadcastMessage broadcastMessage) {
                Context context1 = getContext();
                if (context1 instanceof Activity) {
                    ClickReporter.handleMessage(broadcastMessage, adModel, (Activity) context1);
                }
            }
        };
    }

    /**
     * May stay null; every callback use checks for null first.
     */
    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void setInteract(boolean interact) {
        this.interactMode = interact;

    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }


    /**
     * These IView methods hand measuring and layout to the normal View methods, so the
     * virtual-view framework can drive this WebView like a native view.
     */
    @Override
    public void measureComponent(int widthSpec, int heightSpec) {
        measure(widthSpec, heightSpec);
    }

    @Override
    public void onComMeasure(int widthSpec, int heightSpec) {
        onMeasure(widthSpec, heightSpec);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onComLayout(boolean boo, int lef, int top, int rig, int bot) {
        onLayout(boo, lef, top, rig, bot);
    }

    @Override
    public void comLayout(int lef, int top, int rig, int bot) {
        layout(lef, top, rig, bot);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void destroy() {
        // Removes three JavaScript interfaces by name before the view is taken down.
        removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 198));
        removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 191));

        removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 74));


        // The view is detached from its parent before super.destroy() runs.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();
        // Clearing and nulling the handler cancels any pending tick and stops pollTask from
        // rescheduling; later startPolling or stopPolling calls then skip the handler but still
        // send visibility.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.destroy();
    }

    private void unregisterFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(focusListener);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }


    /**
     * Registers the focus listener on each attach, and onDetachedFromWindow removes it again, so
     * the two calls stay paired.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(focusListener);
        }

    }

    /**
     * Clears all pending callbacks before posting, so repeated calls never run two tick loops. The
     * first tick comes one second later, and the page is told it is visible. Nothing happens
     * outside interact mode.
     */
    public void startPolling() {
        if (this.interactMode) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(pollTask, 1000);
            }
            dispatchVisibility(true);
        }
    }

    /**
     * Cancels the tick loop and tells the page it is hidden; only acts in interact mode.
     */
    public void stopPolling() {
        if (this.interactMode) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            dispatchVisibility(false);
        }
    }

    /**
     * Builds a two-key JSON object holding a fixed type value and the muted flag, then places it
     * between two fixed strings and passes the result to loadUrl. If put throws, the exception is
     * only printed and whatever keys were added are still sent.
     */
    public void setMute(boolean muted) {
        if (!this.interactMode) return;
        JSONObject json = new JSONObject();
        try {
            json.put(ByteStringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 51));
            json.put(ByteStringDecoder.decode(new byte[]{}, 178), muted);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = json.toString();
        loadUrl(StringDecoder.decode(new byte[]{}, 224) + result + ByteStringDecoder.decode(new byte[]{}, 136));

    }


    /**
     * Ignored unless smartH5 is set; load passes 1 here right before loading the preload page.
     */
    public void setPreloadFlag(int preloadFlag) {
        if (smartH5) {
            this.preloadBridge.setFlag(preloadFlag);
        }
    }

    public void loadPreloadPage() {
        if (smartH5) {
            this.loadUrl(StringDecoder.decode(new byte[]{}, 159));
        }
    }

    /**
     * On API levels 11 to 18 three named interfaces are removed first. The download mode is 1
     * unless the ad has a report config, and it goes to JsBridge, which passes it to
     * WebBridgeHelper.canDownload. Interact mode takes precedence, and when neither mode is set no
     * JavaScript interface is added here. Each call to load runs this again.
     */
    private void setupWebView(Context context, AdItem ad) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 11 && sdkInt < 19) {
            removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 4));
            removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 74));

            removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 192));
        }
        int mode = 1;
        if (ad != null && ad.getReportConfig() != null) {
            mode = ad.getReportConfig().getDownloadMode();
        }

        if (interactMode) {
            addJavascriptInterface(jsCallback, StringDecoder.decode(new byte[]{}, 20));
        } else if (smartH5) {
            addJavascriptInterface(new JsBridge(this, mode), StringDecoder.decode(new byte[]{}, 101));
            addJavascriptInterface(preloadBridge, ByteStringDecoder.decode(new byte[]{}, 171));

        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        WebBridgeHelper.bind(ad, this);
        // After the base client handles each event, a finished page forwards its URL to the
        // callback, and both HTTP errors and SSL errors are reported as onPageError.
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, ad) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onPageError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onPageError();
                }
            }
        });
    }

    /**
     * adModel must be non-null, since both branches call its getters directly. The reporting
     * fields are stored before setupWebView because the bridges read them when the page calls in.
     */
    public void load(AdItem adModel, String reportId, BackUrlInfo backUrlInfo, int materialIndex, int position) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.reportId = reportId;
        this.position = position;
        this.materialIndex = materialIndex;
        setupWebView(getContext(), adModel);
        if (interactMode) {
            // Interact mode loads nothing without a non-empty auxiliary URL. After loading,
            // stopPolling tells the page it is hidden and clears pending ticks, and setMute(false)
            // sends the unmuted state.
            if (adModel.getAuxConfig() != null && !TextUtils.isEmpty(adModel.getAuxConfig().getUrl())) {
                this.loadUrl(adModel.getAuxConfig().getUrl());
                stopPolling();
                setMute(false);
            }
        } else if (smartH5) {
            String landingPage = adModel.getLandingPage();
            if (!TextUtils.isEmpty(landingPage)) {
                Map<String, String> params = new HashMap<String, String>();
                // A network type of exactly 1 selects the first key and value; any other type
                // selects the second pair for the template.
                if (NetworkUtils.getNetworkType(this.context) == 1) {
                    params.put(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 252));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 244));
                }
                landingPage = RequestParams.fillTemplate(landingPage, params);
            }
            // Checked again on the filled result; when the landing page is empty, neither the
            // preload flag nor either page is loaded.
            if (!TextUtils.isEmpty(landingPage)) {
                setPreloadFlag(1);
                loadPreloadPage();
                this.loadUrl(landingPage);
            }
        }

    }

    /**
     * Holds the methods that smart-H5 page scripts call. The download methods read and write the
     * outer view's adModel, clickType and clickListener.
     */
    public final class JsBridge {
        private int mode;
        private CommonWebView webView;

        public JsBridge(CommonWebView view, int mode) {
            this.webView = view;
            this.mode = mode;
        }

        /**
         * Returns an empty string when DownloadButtonUtil throws, after logging the exception
         * message as a warning.
         */
        @JavascriptInterface
        public String getDownloadBtnStr() {

            String content = "";
            try {
                content = DownloadButtonUtil.getButtonText(context, adModel);
            } catch (Exception e) {
                String exceMsg = StringDecoder.decode(new byte[]{}, 75) + e.getMessage();
                LogUtil.w(ByteStringDecoder.decode(new byte[]{}, 198), exceMsg);
            }
            return content;

        }


        /**
         * This no-argument form works out the install state itself and passes it as the popup flag
         * to both handleDownloadClick and reportAdClick, with button type 2. The click listener is
         * registered first, so broadcast messages about this ad reach ClickReporter.
         */
        @JavascriptInterface
        public void streamDownloadApp() {
            if (!WebBridgeHelper.canDownload(mode, webView)) {
                return;
            }
            ClickReporter.register(adModel, clickListener);
            clickType = -1;
            boolean installed = AppUtil.isAppInstalled(adModel);
            handleDownloadClick(installed);
            reportAdClick(-1, 2, StringDecoder.decode(new byte[]{}, 248), installed);
        }


        /**
         * Here the page supplies the button type (left) and the popup flag. Both forms return
         * early when canDownload rejects the stored mode.
         */
        @JavascriptInterface
        public void streamDownloadApp(int left, boolean isPopup) {
            if (!WebBridgeHelper.canDownload(mode, webView)) {
                return;
            }
            ClickReporter.register(adModel, clickListener);
            clickType = -1;
            handleDownloadClick(isPopup);
            reportAdClick(-1, left, StringDecoder.decode(new byte[]{}, 220), isPopup);

        }


    }


    /**
     * Sends the same kind of message as setMute, but with a visibility key and flag in place of
     * the muted flag; this also only acts in interact mode.
     */
    public void dispatchVisibility(boolean visible) {
        if (!this.interactMode) return;
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, 134), ByteStringDecoder.decode(new byte[]{}, 182));
            json.put(StringDecoder.decode(new byte[]{}, 198), visible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = json.toString();
        loadUrl(ByteStringDecoder.decode(new byte[]{}, 149) + result + StringDecoder.decode(new byte[]{}, 6));

    }

    /**
     * Tracks window focus only; changes to the view's own visibility are checked separately in
     * isViewable.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            visible = hasFocus;
        }
    };

    /**
     * The bridge for interact mode: it reports page events, answers viewability checks and starts
     * downloads.
     */
    private JsAdCallback jsCallback = new JsAdCallback() {

        @JavascriptInterface
        public void reportAdEvent(String eventId, String extraParams) {
            AdReporter.reportAdEvent(adModel, eventId, extraParams);
        }

        // True only when the view is VISIBLE and its window has focus, for example false while a
        // dialog holds focus.
        @JavascriptInterface
        public Boolean isViewable() {
            return getVisibility() == VISIBLE && visible;
        }

        // The install state is passed to DownloadUtil and then to the callback together with its
        // result code. This path does not go through reportAdClick.
        @JavascriptInterface
        public void downloadApp() {
            boolean installed = AppUtil.isAppInstalled(adModel);
            int result = DownloadUtil.startDownload(getContext(), adModel, installed,
                    false, reportId, adModel.getSourceName(), backUrlInfo, materialIndex, position);
            if (webCallback != null) {
                webCallback.onDownloadClick(result, installed);
            }
        }
    };

    /**
     * Uses the banner config's name to check whether the app is installed. An installed app gets a
     * stats report and is opened (clickType 1); otherwise a download starts with the given popup
     * flag (clickType 2). Without a banner config it returns at once.
     */
    private void handleDownloadClick(boolean isPopup) {
        ResourceInfo resource = adModel.getBannerConfig();
        if (resource == null) return;
        if (AppInstallUtil.isAppInstalled(getContext(), resource.getName())) {
            AdStatsUtil.report(adModel, StringDecoder.decode(new byte[]{}, 239), String.valueOf(materialIndex));
            AppInstallUtil.openApp(getContext(), resource.getName(), adModel, reportId, String.valueOf(position), String.valueOf(materialIndex));
            clickType = 1;

        } else {
            AppInstallUtil.download(getContext(), adModel, isPopup, reportId, materialIndex);
            clickType = 2;
        }

    }

    /**
     * Returns without reporting when there is no ad. The value -999 fills the unused coordinate
     * and position fields in both reports.
     */
    private void reportAdClick(int clickArea, int buttonType, String reason, boolean isPopup) {
        AdItem ad = this.adModel;
        if (ad == null) return;

        // The first click is reported only once, remembered across sessions.
        if (!this.reportedFlag) {
            // Two checks gate the first-click event: the per-instance flag, and a stored boolean
            // that defaults to false. When both allow it, the event is sent and true is stored.
            if (!AdManager.getInstance().getBoolean(ByteStringDecoder.decode(new byte[]{}, 199), false)) {
                this.reportedFlag = true;
                ShowReporter.reportEvent(ad, AdConstants.EVENT_FIRST_CLICK, -999, -999, -999, -999, -999, -999, -999, -999, reportId);
                AdManager.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, 94), this.reportedFlag);
            }
        }

        // Every call sends the full click report, whatever happened with the first click. It
        // includes the feedback status, the current clickType, the reason string and the SDK
        // version as text.
        int feedBackStatus = DownloadButtonUtil.getFeedbackStatus(context, ad);
        AdReporter.reportClick(ad, feedBackStatus, clickArea, buttonType, -999,
                -999, -999, -999, clickType, reportId,
                ad.getSourceName(), SdkInfo.sdkVersion + "", 1, false, reason, isPopup);
    }
}
