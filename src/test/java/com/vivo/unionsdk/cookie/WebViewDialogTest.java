package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import host.SubResourceRequest;

/** The SDK's web page only loads trusted vivo pages: others get neither the page nor the JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the union SDK's page on its own, without the app's start
public class WebViewDialogTest {

    @Test
    public void refusesUntrustedAndUserInfoUrls() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        WebViewDialog dialog = new WebViewDialog(activity, new HashMap());
        dialog.onCreate();

        dialog.loadUrl("http://127.0.0.1:8765/union/login");
        dialog.loadUrl("https://user@127.0.0.1/union/pay");
        dialog.loadUrl("file:///sdcard/page.html");

        assertNull(shadowOf(WebViewDialog.getWebView(dialog)).getLastLoadedUrl());

        // nor does the page follow a link to one
        WebView web = WebViewDialog.getWebView(dialog);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/union/other"));
        assertNull(shadowOf(web).getLastLoadedUrl());

        // an image of the page that fails to load leaves the page as it is
        shadowOf(web).getWebViewClient().onReceivedError(web, new SubResourceRequest("http://127.0.0.1:8765/logo.png"), null);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, WebViewDialog.getPlaceholderView(dialog).getVisibility());
    }
}
