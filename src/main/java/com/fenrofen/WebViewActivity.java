/*
 * Hosts a WebView that loads the URL passed in the launching Intent. It shows a loading view while
 * pages load, and an error panel with a retry control when the main page fails. In onCreate the
 * activity attaches PageClient, ChromeClient, DownloadHandler and JsBridge to the WebView, and
 * these share the activity's loadingView, errorLayout, errorState and filePathCallback fields.
 * Page scripts report back through JsBridge, which sets the activity result to REWARD_MSG or
 * JUMPTO_MSG with the passed string as an extra. Upload requests leave through launchFileChooser
 * and come back in onActivityResult, while download links are confirmed in a dialog and then
 * queued with DownloadManager2.
 */
package com.fenrofen;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.xxpsd.vivo.R;

import app.core.base.text.strings.StringDecoder;
import app.core.base.text.strings.ByteStringDecoder;
import app.download.worker.DownloadManager2;
import app.ui.data.ItemParcel;
import app.util.Logger;

import java.math.BigDecimal;

// WebView 浏览Activity
public class WebViewActivity extends Activity {

    //成功得到奖励
    public static final int REWARD_MSG = 2;
    //跳转得到的信息
    public static final int JUMPTO_MSG = 3;

    /**
     * Request code passed to startActivityForResult in launchFileChooser and checked on success in
     * onActivityResult, so that only the chooser's result is handed to filePathCallback.
     */
    private final static int FILECHOOSER_RESULTCODE = 0x9001;

    // 启动参数：网址、关闭按钮标记、标题
    public static final String EXTRA_URL = ByteStringDecoder.decode(new byte[]{}, 23);
    /**
     * Only whether this extra is present matters: any non-null value makes onCreate remove the
     * close button and re-lay out the WebView, whatever the string holds.
     */
    public static final String EXTRA_CLOSE = ByteStringDecoder.decode(new byte[]{}, 24);
    /**
     * Besides supplying the header text, two particular values of this extra turn on built-in zoom
     * and another turns on portrait text scaling. An empty or missing value lets onReceivedTitle
     * show the page's own title instead.
     */
    public static final String EXTRA_TITLE = StringDecoder.decode(new byte[]{}, 244);

    /**
     * Holds the WebView's pending upload callback from onShowFileChooser until onActivityResult
     * answers it; it is then cleared so each callback receives exactly one value.
     */
    public ValueCallback<Uri[]> filePathCallback;

    // 对应 WebView 控件
    public WebView webView = null;
    public View loadingView = null;
    public RelativeLayout errorLayout;
    public TextView retryButton;
    /**
     * Set to 1 by either onReceivedError and reset to 0 only by the retry click; onPageFinished
     * reads it to show the error panel again after any later page load.
     */
    public int errorState = 0; // 0表示正常，1表示加载出错
    /**
     * Last value reported by onProgressChanged, in the range 0 to 100.
     */
    public int progress;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(StringDecoder.decode(new byte[]{}, 80), ByteStringDecoder.decode(new byte[]{}, 115) + requestCode
                + ByteStringDecoder.decode(new byte[]{}, 137));
        // On success the chosen Uri is wrapped in a one-element array; a null Intent or one
        // without data yields an array holding null. A cancel with any request code answers the
        // callback with null, meaning no file. Any other result code returns early and leaves the
        // callback pending.
        if (resultCode == RESULT_OK) {
            // Results from other requests, or with no pending upload, are ignored and the callback
            // field is left as it is.
            if (requestCode != FILECHOOSER_RESULTCODE || this.filePathCallback == null) {
                return;
            }
            // 选择一个文件的情况处理
            Uri result = (intent == null ? null : intent.getData());
            this.filePathCallback.onReceiveValue(new Uri[]{ result });
        } else if (resultCode == RESULT_CANCELED) {
            if (this.filePathCallback == null) {
                return;
            }

            this.filePathCallback.onReceiveValue(null);
        } else {
            return;
        }

        // Reached only after the callback was answered, so a later chooser request starts clean.
        this.filePathCallback = null;
    }

    /**
     * Builds an Intent from a decoded action, category and MIME type, wraps it in a system chooser
     * and starts it for a result; onActivityResult receives the outcome under
     * FILECHOOSER_RESULTCODE.
     */
    public final void launchFileChooser() {
        Intent fileIntent = new Intent(ByteStringDecoder.decode(new byte[]{}, 63));
        fileIntent.addCategory(ByteStringDecoder.decode(new byte[]{}, 113));
        fileIntent.setType(StringDecoder.decode(new byte[]{}, 67));
        Intent chooser = Intent.createChooser(fileIntent, StringDecoder.decode(new byte[]{}, 17));
        startActivityForResult(chooser, FILECHOOSER_RESULTCODE);
    }

    /**
     * Finishes at once instead of stepping back through the WebView's history; the back key (via
     * onKeyDown), the close button and JsBridge.goback all end up here.
     */
    @Override
    public void onBackPressed() {
        // 如果按返回键,直接关闭WebView
        finish();
    }

    // 按下面板中的关闭按钮
    public void onCloseButtonClick(View v) {
        // 相当于执行返回键
        onBackPressed();
    }

    // 防止SetJavaScriptEnabled告警
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.q74);
        // 获取loading图标对
        loadingView = findViewById(R.id.wcw);

        errorLayout = (RelativeLayout) findViewById(R.id.n0m);
        retryButton = (TextView) findViewById(R.id.yb3);
        // The error panel starts hidden and is shown only after a main-page load error.
        errorLayout.setVisibility(View.GONE);

        TextView loadingTextView = (TextView) findViewById(R.id.thw);
        // The layout's loading text is replaced only when the device language differs from the
        // decoded language code; otherwise the layout text is kept.
        if (loadingTextView != null && !getResources().getConfiguration().locale.getLanguage()
                .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 242))) {
            loadingTextView.setText(StringDecoder.decode(new byte[]{}, 158));
        }

        // 获取WebView相应控件
        webView = (WebView) findViewById(R.id.ddd);

        // 设置WebView 需要支持javascript
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for page scripts to reach the JsBridge registered further
        // down.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowContentAccess(true);  //启用或禁止WebView访问ContentProvider
        webSettings.setAllowFileAccess(true); //启用或禁止WebView访问文件数据
        webSettings.setAllowFileAccessFromFileURLs(true);//允许在file域下可以执行任意js代码

        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);

        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // setSafeBrowsingEnabled exists only from API 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        // 取得初始化时要加载的URL等信息
        final String url = intent.getStringExtra(EXTRA_URL);
        final String showCloseButton = intent.getStringExtra(EXTRA_CLOSE);
        final String title = intent.getStringExtra(EXTRA_TITLE);

        // Built-in zoom is on only when the title equals one of two decoded values; any other
        // title, an empty one or a missing one turns it off.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals(StringDecoder.decode(new byte[]{}, 173))) {
                webSettings.setBuiltInZoomControls(true);
            } else if (title.equals(StringDecoder.decode(new byte[]{}, 167))) {
                webSettings.setBuiltInZoomControls(true);
            } else {
                webSettings.setBuiltInZoomControls(false);
            }
        } else {
            webSettings.setBuiltInZoomControls(false);
        }

        // Landscape keeps the default text zoom; only portrait with one specific title is
        // rescaled.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏的时候不处理
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 按屏幕宽度调整文字缩放
            if (!TextUtils.isEmpty(title)) {
                if (title.equals(ByteStringDecoder.decode(new byte[]{}, 235))) {
                    // Holds the screen width in pixels. The zoom is 250 times width/860, rounded
                    // half-up to two decimals before multiplying. For example, 1080 px gives
                    // 1.2558, which rounds to 1.26, for a text zoom of 315 percent, while 720 px
                    // gives 0.84 and a zoom of 210.
                    float density = getResources().getDisplayMetrics().widthPixels;
                    BigDecimal bgd = new BigDecimal(density / 860);
                    BigDecimal scaled = bgd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    double zoom = 250;
                    zoom *= scaled.doubleValue();
                    webSettings.setTextZoom((int)zoom);
                }
            }
        }

        // 打印日志
        final String LOG_TAG = ByteStringDecoder.decode(new byte[]{}, 75);
        // Without a URL a short toast is shown in one of two languages, chosen by device language,
        // and the activity finishes. finish() does not return from onCreate, so the setup below
        // still runs.
        if (url != null) {
            // 加载URL
            webView.loadUrl(url);
        } else {
            // 取得URL出错
            String toastInfo;
            if (getResources().getConfiguration().locale.getLanguage()
                    .equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 242))) {
                toastInfo = ByteStringDecoder.decode(new byte[]{}, 195);
            } else {
                toastInfo = StringDecoder.decode(new byte[]{}, 73);
            }

            Toast.makeText(WebViewActivity.this, toastInfo, Toast.LENGTH_SHORT).show();
            // 退出当前wrapper activity
            finish();
        }

        // Logs the URL, which may be null at this point.
        Logger.logDebug(LOG_TAG, ByteStringDecoder.decode(new byte[]{}, 138) + url);

        // The retry click fades the button in over 300 ms and hides the error panel. It then shows
        // the loading view, resets errorState and reloads the launch URL. With an empty URL the
        // panel is hidden but nothing reloads.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(v , View.ALPHA, 0f, 1f);
                valueAnimator.setDuration(300);
                valueAnimator.start();
                if (getWebView() != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        errorState = 0;
                        getWebView().loadUrl(url);
                    }
                }
            }
        });

        // 注入辅助类方法
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Page scripts reach JsBridge's annotated methods as a global object under this decoded
        // name.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 204));

        if (title != null) {
            TextView titleView = (TextView)findViewById(R.id.ist);
            titleView.setText(title);
        }
        // Any non-null close extra detaches the close button from its parent. The WebView then
        // gets full-size RelativeLayout parameters placing it directly below view xx8, with no
        // margins.
        if (showCloseButton != null) {
            ImageButton closeButton = (ImageButton) findViewById(R.id.it1);
            if (closeButton != null) {
                ViewGroup layout = (ViewGroup) closeButton.getParent();
                if (layout != null) {
                    layout.removeView(closeButton);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.xx8);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Sets REWARD_MSG without a data Intent, unlike JsBridge.giveReward, and then closes the
     * activity.
     */
    public void onFreegetButtonClick(View v) {
        setResult(REWARD_MSG);
        finish();
    }

    /**
     * Drives the loading view and error panel from page-load callbacks, and routes links that do
     * not match the two accepted prefixes to another activity.
     */
    public class PageClient extends WebViewClient {

        /**
         * The newer overload below does not call super, so this deprecated callback runs only on
         * platforms that still deliver it. It flags the error, hides the loading view, loads two
         * decoded URLs over the failed page and shows the panel.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            Log.d(ByteStringDecoder.decode(new byte[]{}, 114), ByteStringDecoder.decode(new byte[]{}, 71) + description);
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (view != null) {
                view.loadUrl(ByteStringDecoder.decode(new byte[]{}, 29));
                getWebView().loadUrl(ByteStringDecoder.decode(new byte[]{}, 13) + StringDecoder.decode(new byte[]{}, 105));
            }

            if (getErrorLayout() != null) {
                getErrorLayout().setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 167) + error);
            // Failures of subresources such as images or scripts are ignored, so the panel appears
            // only when the page itself fails to load.
            if (!request.isForMainFrame()) {
                return;
            }
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (view != null) {
                view.loadUrl(ByteStringDecoder.decode(new byte[]{}, 125));
                getWebView().loadUrl(StringDecoder.decode(new byte[]{}, 145) + StringDecoder.decode(new byte[]{}, 181));
            }

            if (getErrorLayout() != null) {
                getErrorLayout().setVisibility(View.VISIBLE);
            }
        }

        /**
         * Each new load hides the error panel and shows the loading view. This includes the loads
         * issued from onReceivedError, which is why onPageFinished checks errorState and shows the
         * panel again.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // 显示loadingView
            Log.d(ByteStringDecoder.decode(new byte[]{}, 107), ByteStringDecoder.decode(new byte[]{}, 172));
            getErrorLayout().setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A URL starting with neither decoded prefix is handed to an activity through an Intent
         * with a decoded action. Returning true stops the WebView from loading it. If parsing or
         * startActivity throws, false lets the WebView try to load it itself. A URL matching
         * either prefix returns false and loads in place.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 返回true表示由应用接管该链接，返回false则由WebView继续加载
            Log.d(ByteStringDecoder.decode(new byte[]{}, 19), ByteStringDecoder.decode(new byte[]{}, 15));
            getErrorLayout().setVisibility(View.GONE);

            // 不以指定前缀开头的链接交给系统处理
            if (!url.startsWith(ByteStringDecoder.decode(new byte[]{}, 39))
                    && !url.startsWith(ByteStringDecoder.decode(new byte[]{}, 210))) {
                try{
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, 33), uri);
                    startActivity(intent);
                    return true;
                }catch (Exception e) {
                    return false;
                }
            }
            return false;
        }

        /**
         * Also runs after the pages loaded from onReceivedError. Because errorState stays 1 until
         * retry, the panel that onPageStarted hid is shown again here.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载结束后的回调函数
            Log.d(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 227));

            // 隐藏loadingView
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (getErrorState() == 1) {
                if (getErrorLayout() != null) {
                    getErrorLayout().setVisibility(View.VISIBLE);
                }
            }

        }
    }

    // 提供给页面中的js调用的客户端接口
    public final class JsBridge {
        /**
         * JavascriptInterface methods run on a WebView background thread. This one only records
         * JUMPTO_MSG with the string as an extra; the activity stays open, and a later setResult
         * call overwrites it.
         */
        @JavascriptInterface
        public void jumpTo(final String info) {
            // 回调传回的参数
            {
                Intent intent = new Intent();
                intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 37), info);
                setResult(JUMPTO_MSG, intent);
            }
        }

        /**
         * Records REWARD_MSG with the JSON string as an extra without closing; whichever setResult
         * call comes last before the activity finishes is the one delivered.
         */
        @JavascriptInterface
        public void giveReward(final String json) {
            // 回调传回的参数
            {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(new byte[]{}, 91), json);
                setResult(REWARD_MSG, intent);
            }
        }

        /**
         * Lets the page close the activity through the same path as the back key.
         */
        @JavascriptInterface
        public void goback() {

            // js调用的关闭Activity的接口
            WebViewActivity.this.onBackPressed();
        }
    }

    public class ChromeClient extends WebChromeClient {

        /**
         * Stores the newest progress value (0 to 100) on the activity.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            Log.d(ByteStringDecoder.decode(new byte[]{}, 204), ByteStringDecoder.decode(new byte[]{}, 180) + newProgress);
            WebViewActivity.this.progress = newProgress;
        }

        /**
         * Shows a non-cancelable dialog whose key listener consumes every key, so only the button
         * closes it. result.confirm() is called right after show(), so the script resumes without
         * waiting for the user. Returning true suppresses the WebView's own alert dialog.
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
            Log.d(StringDecoder.decode(new byte[]{}, 57), ByteStringDecoder.decode(new byte[]{}, 243) + message);
            AlertDialog.Builder b = new AlertDialog.Builder(webView.getContext());
            String title = ByteStringDecoder.decode(new byte[]{}, 136);
            String positiveButton = ByteStringDecoder.decode(new byte[]{}, 141);
            // The first pair of strings is kept when the device language matches the decoded code;
            // otherwise the alternate pair is used.
            if (!getResources().getConfiguration().locale.getLanguage()
                    .equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 38))) {
                title = StringDecoder.decode(new byte[]{}, 172);
                positiveButton = ByteStringDecoder.decode(new byte[]{}, 109);
            }

            b.setTitle(title).setMessage(message).setPositiveButton(positiveButton, null);
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 145) + keyCode
                            + ByteStringDecoder.decode(new byte[]{}, 51) + event);
                    return true;
                }
            });
            b.setCancelable(false);
            b.create().show();
            result.confirm();

            return true;

        }

        // 为进行H5的文件上传需要覆盖实现
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(ByteStringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 82));
            WebViewActivity.this.filePathCallback = filePathCallback;
            launchFileChooser();
            return true;
        }

        /**
         * Reads the title extra again on each call and shows the page's own title only when that
         * extra was missing or empty, so a title supplied at launch always wins.
         */
        @Override
        public  void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
            Log.d(ByteStringDecoder.decode(new byte[]{}, 253), ByteStringDecoder.decode(new byte[]{}, 15) + title);
            // 传递过来的title 如果为空，则直接用H5传递过来网页标题
            Intent intent = getIntent();
            String originalTitle = intent.getStringExtra(EXTRA_TITLE);
            TextView titleView = (TextView)findViewById(R.id.ist);
            if (originalTitle == null || originalTitle.length() == 0) {
                titleView.setText(title);
            }
        }
    }

    /**
     * Accessors used by the inner client classes and the retry listener.
     */
    public WebView getWebView() {
        return webView;
    }
    public RelativeLayout getErrorLayout() {
        return errorLayout;
    }
    public int getErrorState() {
        return errorState;
    }

    // 按返回键时退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and routes it to onBackPressed, so WebView history is never walked
        // back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Keeps at most one confirmation dialog open. pendingUrl is overwritten by any download that
     * arrives while the dialog is showing, so confirming downloads the most recent URL.
     */
    public class DownloadHandler implements DownloadListener {

        // 当前正在等待用户确定是否开始下载的链接
        public String pendingUrl;

        // 当前显示确认对话框
        public Dialog confirmDialog;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            showDownloadDialog(url);
        }

        /**
         * For example, if link A starts a download and the dialog appears, then link B arrives
         * before the user answers, B only replaces pendingUrl and confirming starts B.
         */
        public final void showDownloadDialog(String url) {

            // 存储下载的链接
            pendingUrl = url;

            // 当前确认对话框未显示
            if (confirmDialog == null) {
                String title = StringDecoder.decode(new byte[]{}, 74);
                String message = ByteStringDecoder.decode(new byte[]{}, 93);
                String positiveButton = StringDecoder.decode(new byte[]{}, 213);
                String negativeButton = StringDecoder.decode(new byte[]{}, 110);
                // The first set of dialog strings is kept when the device language matches the
                // decoded code; otherwise the alternate set is used.
                if (!getResources().getConfiguration().locale.getLanguage()
                        .equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 49))) {
                    title = StringDecoder.decode(new byte[]{}, 84);
                    message = ByteStringDecoder.decode(new byte[]{}, 148);
                    positiveButton = StringDecoder.decode(new byte[]{}, 51);
                    negativeButton = StringDecoder.decode(new byte[]{}, 138);
                }

                // 弹出确定框
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(pendingUrl);
                                // Each dialog exit, whether confirm, cancel button or back-key
                                // cancel, clears confirmDialog so the next download can show a new
                                // dialog.
                                confirmDialog = null;
                            }
                        }).setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmDialog = null;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                confirmDialog = null;
                            }
                        });

                confirmDialog = dialogBuilder.show();
                // Touching outside does not dismiss the dialog; the back key still cancels it
                // through the cancel listener above.
                confirmDialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Only item.content and item.description reach the task; the other ItemParcel fields are
         * set but not passed on here. The file name is a decoded prefix plus the current
         * millisecond time, so successive downloads get distinct names unless two start within the
         * same millisecond.
         */
        public final void startDownload(String url) {

            ItemParcel item = new ItemParcel();
            item.version = 0;
            item.position = 0;
            item.state = 1;

            if(getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 51))){
                item.description = StringDecoder.decode(new byte[]{}, 62);
            }else {
                item.description = ByteStringDecoder.decode(new byte[]{}, 197);
            }

            item.content = url;
            item.flag = 0;

            DownloadManager2 mgr = DownloadManager2.getInstance(WebViewActivity.this);
            DownloadManager2.DownloadTask task = new DownloadManager2.DownloadTask(item.content);
            task.setDescription(item.description);
            task.setFileName(ByteStringDecoder.decode(new byte[]{}, 244) + System.currentTimeMillis());

            // Hands the task to the DownloadManager2 instance obtained for this activity.
            mgr.enqueue(task);
        }
    }
}
