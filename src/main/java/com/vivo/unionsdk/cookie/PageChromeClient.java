/*
 * After the default handling, passes each WebView progress update to the progress bar of the
 * owning WebViewDialog.
 */
package com.vivo.unionsdk.cookie;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's loading progress in the dialog's progress bar. */
public class PageChromeClient extends WebChromeClient {
    public final WebViewDialog hostDialog;

    public PageChromeClient(WebViewDialog dialog) {
        hostDialog = dialog;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // newProgress runs from 0 to 100, and the bar gets that value unchanged.
        WebViewDialog.getProgressBar(hostDialog).setProgress(newProgress);
    }
}
