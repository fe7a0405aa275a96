/*
 * Shows a web page and listens, through a JavaScript bridge, for a description string from the
 * page, which it turns into a true or false dispatch to ToggleManager. onCreate inflates the
 * layout, binds the WebView, reads the URL from the launching intent, then configures and loads
 * it. If no URL came, it shows a language-dependent toast and finishes. The loginSuccess flag is
 * shared by the bridge and onPause, so leaving the screen before a matching report dispatches
 * false.
 */
package com.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ex.xxpsd.vivo.R;

import sdk.bridge.ToggleManager;
import app.util.Logger;
import sdk.text.crypt.codec.impl.StringDecoder;
import sdk.text.crypt.codec.impl.TextDecoder;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Intent extra key from which onCreate reads the page URL; the launching code must put the URL
     * under this same key.
     */
    public static final String EXTRA_URL = StringDecoder.decode(new byte[]{}, 29);
    public WebView webView;
    public String url;
    public String logTag = TextDecoder.decode(new byte[]{}, 254);
    public boolean loginSuccess = false;

    /**
     * Exposed to page script under the name given in setupWebView; WebView calls its annotated
     * methods on a background thread, not the UI thread.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void showDescription(String description) {
            Logger.logDebugAlt(logTag, StringDecoder.decode(new byte[]{}, 145) + url
                    + TextDecoder.decode(new byte[]{}, 93) + description);
            // Only an exact, case-sensitive match counts as success; any other string sets the
            // flag back to false and dispatches false.
            if (description.equals(StringDecoder.decode(new byte[]{}, 246))) {
                loginSuccess = true;
                ToggleManager.getInstance().dispatchState(true);
            } else {
                loginSuccess = false;
                ToggleManager.getInstance().dispatchState(false);
            }
        }
    }

    /**
     * Must run after setContentView, because the id is looked up in the inflated layout; before
     * that webView would stay null.
     */
    public final void initWebView() {
        webView = findViewById(R.id.kb);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(false);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Registered before any page loads, so the page's scripts can reach the bridge from the
        // start.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 254));
        webSettings.setDomStorageEnabled(true);
        webView.requestFocus();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // The mixed-content and safe-browsing setters only exist from the checked API levels, so
        // older devices skip them.
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (version >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        // url is assigned in onCreate before this method runs; with no URL nothing is loaded.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            final String currLang = getResources().getConfiguration().locale.getLanguage();
            if (currLang.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 170))) {
                Toast.makeText(this, TextDecoder.decode(new byte[]{}, 104), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, 38), Toast.LENGTH_SHORT).show();
            }
            // finish only schedules the activity's end, so the code below still runs and installs
            // the client.
            finish();
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the bridge is for the page's own site: links to other sites are not loaded here
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewActivity.this.url).getHost())) {
                    // Returning true without loading drops the navigation; a link whose host
                    // differs from the starting page's host leaves the current page showing.
                    return true;
                }
                // Same-host links are loaded here, and returning true keeps WebView from also
                // loading them itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Each time a page finishes, one more loadUrl is issued with a fixed decoded
                // string.
                webView.loadUrl(TextDecoder.decode(new byte[]{}, 2));
                super.onPageFinished(webView, s);
            }

            // This override and the two below only call super, so they keep WebView's default
            // behaviour.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dua);
        initWebView();
        // Read between initWebView and setupWebView because setupWebView loads whatever is here.
        url = getIntent().getStringExtra(EXTRA_URL);
        setupWebView();
        // Reset after setup, so each new screen starts as not logged in until the bridge reports a
        // match.
        loginSuccess = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing without a success report dispatches false; after a match nothing is sent here.
        if (!loginSuccess) {
            ToggleManager.getInstance().dispatchState(false);
        }
    }
}
