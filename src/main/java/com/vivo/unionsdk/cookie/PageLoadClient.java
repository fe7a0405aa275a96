/*
 * Routes navigation for a WebViewDialog. Network URLs that pass TrustedUrlChecker load in the same
 * WebView, and carry an extra header built from the current page's URL when there is one. Other
 * schemes go to the system as a browsable intent. Page start and finish show and hide the dialog's
 * progress bar, and a main-frame error loads a fixed page and shows the placeholder. A clear flag
 * set by the script bridge is used up on the next history update. All dialog state is reached
 * through WebViewDialog's static accessors.
 */
package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import stringguard.runtime.codec.decode.core.StringDecoder;
import stringguard.runtime.codec.decode.core.ByteStringDecoder;

import java.util.HashMap;
import java.util.Map;

public class PageLoadClient extends WebViewClient {
    public final WebViewDialog hostDialog;

    public PageLoadClient(WebViewDialog dialog) {
        hostDialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView handle a null URL itself.
        if (url == null) {
            return false;
        }
        Logger.d(StringDecoder.decode(new byte[]{}, 177), ByteStringDecoder.decode(new byte[]{}, 14) + url);
        if (URLUtil.isNetworkUrl(url)) {
            // Untrusted network URLs are swallowed: returning true stops the load, and loadedUrl
            // keeps its old value, so bridge checks still see the previous page.
            if (!TrustedUrlChecker.isTrustedUrl(url)) {
                Logger.w(ByteStringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 222));
                return true;
            }
            // Recorded before loading so the bridge's trust checks judge the page being opened,
            // not the one being left.
            WebViewDialog.setLoadedUrl(hostDialog, url);
            String currentUrl = view.getUrl();
            Logger.d(ByteStringDecoder.decode(new byte[]{}, 92), ByteStringDecoder.decode(new byte[]{}, 128) + currentUrl);
            // With no current page, as on the first navigation, there is nothing to build the
            // header from, so the plain load below is used.
            if (!TextUtils.isEmpty(currentUrl)) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                try {
                    String str = view.getUrl();
                    String referrer = MapUtils.buildHeaderValue(str);
                    extraHeaders.put(StringDecoder.decode(new byte[]{}, 122), referrer);
                    // True tells the WebView this client already started the load. If building the
                    // header throws, control falls through to the plain load.
                    view.loadUrl(url, extraHeaders);
                    return true;
                } catch (Exception e) {
                    Logger.d(ByteStringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 124), e);
                }
            }
            view.loadUrl(url);
            return true;
        } else {
            // Any non-network scheme, such as an app deep link, goes to another app rather than
            // the WebView.
            String action = StringDecoder.decode(new byte[]{}, 129);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector makes the intent resolve only by action,
                // category and data.
                intent.setComponent(null);
                intent.setSelector(null);
                WebViewDialog.getActivity(hostDialog).startActivity(intent);
            } catch (Exception e) {
                // A failed launch, for example with no app to handle it, is only logged. True is
                // still returned, so the WebView never tries the scheme itself.
                Logger.d(StringDecoder.decode(new byte[]{}, 68), e.getMessage());
            }
            return true;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors for subresources like images or scripts are ignored; only a failed main page
        // swaps in the error display.
        if (!request.isForMainFrame()) {
            return;
        }
        view.loadUrl(ByteStringDecoder.decode(new byte[]{}, 11));
        WebViewDialog.getPlaceholderView(hostDialog).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebViewDialog.getProgressBar(hostDialog).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d(StringDecoder.decode(new byte[]{}, 94), ByteStringDecoder.decode(new byte[]{}, 80) + url);
        WebViewDialog.getProgressBar(hostDialog).setVisibility(View.GONE);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // The flag is set by JsBridge.clearHistory with a nonzero type. Clearing here happens
        // after the new entry is recorded, and resetting the flag makes it act once. While the
        // WebView is null the flag stays pending.
        if (WebViewDialog.isClearPending(hostDialog)) {
            if (WebViewDialog.getWebView(hostDialog) != null) {
                WebViewDialog.setClearPending(hostDialog, false);
                WebViewDialog.getWebView(hostDialog).clearHistory();
            }
        }
    }
}
