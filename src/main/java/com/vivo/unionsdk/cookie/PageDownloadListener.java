/*
 * When a page in the dialog starts a download, its URL goes out as a VIEW intent from the dialog's
 * activity, so whatever app handles that link does the download.
 */
package com.vivo.unionsdk.cookie;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.Logger;

/** Hands a download that a page starts to the system (the browser). */
public class PageDownloadListener implements DownloadListener {
    public final WebViewDialog hostDialog;

    public PageDownloadListener(WebViewDialog dialog) {
        hostDialog = dialog;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // When no app handles the link, only a warning is logged and the page is not told.
        try {
            WebViewDialog.getActivity(hostDialog).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.w("PageDownloadListener", "no app for " + url);
        }
    }
}
