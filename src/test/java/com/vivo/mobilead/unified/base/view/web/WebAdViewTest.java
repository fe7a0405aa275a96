package com.vivo.mobilead.unified.base.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdContextHolder;

import guard.string.codec.core.StringUtils;
import guard.strings.codec.core.impl.ByteStringDecoder;
import guard.strings.codec.core.impl.StringDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ServerSetting;
import standin.server.LocalServer;

/**
 * The web ad view: it loads the ad's landing page and answers the page's script through its bridges (the button
 * text, the preload flag, and the app download, which starts against the local stand-in). The bridges' names and
 * the ad's fields are hidden strings, so the test uses their placeholders.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAdViewTest {

    @Test
    public void scriptBridgeAnswersAndStartsTheAppDownload() throws Exception {
        LocalServer server = LocalServer.start(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContextHolder.getInstance().init(activity.getApplication(), "appId");
        String landing = ServerSetting.url("/ad/landing");
        String download = ServerSetting.url("/ad/download/web.apk");
        AdItem ad = new AdItem(new JSONObject()
                .put(StringDecoder.decode(new byte[]{}, 1), "ad2")
                .put(ByteStringDecoder.decode(new byte[]{}, 166), landing)
                .put(ByteStringDecoder.decode(new byte[]{}, 96), "Get")
                .put(StringDecoder.decode(new byte[]{}, 99), new JSONObject()
                        .put(obfuscation.strings.core.decode.StringUtils.StringDecoder.decode(new byte[]{}, 116),
                                download)));

        WebAdView view = new WebAdView(activity);
        view.load(ad, "report", null, 0, 0);

        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(landing));
        WebAdView.JsBridge bridge = (WebAdView.JsBridge) shadowOf(view)
                .getJavascriptInterface(StringUtils.StringDecoder.decode(new byte[]{}, 101));
        PreloadBridge preload = (PreloadBridge) shadowOf(view)
                .getJavascriptInterface(StringUtils.ByteStringDecoder.decode(new byte[]{}, 171));
        assertEquals("Get", bridge.getDownloadBtnStr());
        assertEquals(1, preload.getFlag());

        // the click listens for the store's state broadcasts, registered as Android 14 requires
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            bridge.streamDownloadApp();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        for (int i = 0; i < 500 && server.requests().stream().noneMatch(r -> r.path.equals("/ad/download/web.apk")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/ad/download/web.apk")));
    }
}
