/*
 * Opens each web and notice screen the way the game asks for it and checks the activity that
 * results: page URL and title, a failed page image, download prompts, a page with no address, the
 * agreement gate and its stored answers, the notice strip, and a market link. Robolectric records
 * started activities instead of launching them, so startNext takes the next intent from the game
 * activity, checks its target class and builds that activity from it. Each test starts from a
 * fresh game activity.
 */
package com.game.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ex.xxpsd.vivo.R;
import com.ixsavia.NoticeActivity;
import com.zalvavan.AgreementDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.analytics.upload.RemoteConfigLoader;
import core.agreement.DbHelper;
import host.SubResourceRequest;

/** The web pages, the agreement dialog, the notice and a market link, opened as Unity opens them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensAndWebTest {

    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity game;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        game = controller.get();
        idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails if the next started activity isn't of the wanted type; if nothing was started, the
     * null intent fails with a NullPointerException.
     */
    private <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void opensAWebPageWithItsUrlAndTitle() {
        // openActivityWeb routes to com.fenrofen.WebViewActivity, which loads the URL in R.id.ddd
        // and shows the title in R.id.ist.
        game.openActivityWeb("http://127.0.0.1/page.html", "News");
        idle();
        com.fenrofen.WebViewActivity page = startNext(com.fenrofen.WebViewActivity.class);
        assertEquals("http://127.0.0.1/page.html", shadowOf((WebView) page.findViewById(R.id.ddd)).getLastLoadedUrl());
        assertEquals("News", ((TextView) page.findViewById(R.id.ist)).getText().toString());
        assertFalse(page.isFinishing());
        WebView web = page.findViewById(R.id.ddd);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // an image of the page that fails to load leaves the page as it is
        shadowOf(web).getWebViewClient().onReceivedError(web, new SubResourceRequest("http://127.0.0.1/logo.png"), null);
        // errorState stays 0 and the page's URL is not replaced.
        assertEquals(0, page.errorState);
        assertEquals("http://127.0.0.1/page.html", shadowOf(web).getLastLoadedUrl());
        // a download asks first; backing out of the question lets the next download ask again
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1/a.apk", "", "", "", 1);
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling rather than pressing a button is the backing out; the next download must open
        // a different dialog that is showing.
        asked.cancel();
        idle();
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1/b.apk", "", "", "", 1);
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPageWithoutAddressSaysSoAndCloses() {
        // A null address makes com.browser.WebViewActivity toast and finish during its own setup.
        game.openDialogWeb(null, "t");
        idle();
        com.browser.WebViewActivity page = startNext(com.browser.WebViewActivity.class);
        assertTrue(page.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theAgreementGateBlocksBackAndRecordsAgreeThenReject() {
        game.openUserAgreement();
        idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AgreementDialogActivity> controller = Robolectric.buildActivity(AgreementDialogActivity.class, intent);
        try {
            // create() throws partway through onCreate, so fail() runs only if it completed; the
            // activity still exists and its layout views can be used.
            controller.create();
            fail();
        } catch (IllegalArgumentException e) {
            // the agreement text's link colours are hidden strings: onCreate stops there, after its layout
        }
        AgreementDialogActivity dialog = controller.get();
        // The back key is consumed (true) and the gate stays open.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(dialog.isFinishing());
        final StringBuilder heard = new StringBuilder();
        // The callback on the DbHelper singleton records the order of the answers.
        DbHelper.getInstance(dialog).callback = new DbHelper.Callback() {
            @Override
            public void onAgree() {
                heard.append("agree ");
            }

            @Override
            public void onReject() {
                heard.append("reject ");
            }
        };
        View agree = dialog.findViewById(R.id.e3t);
        // With tag 2 on the agree view, the click agrees, which finishes the gate.
        agree.setTag(2);
        dialog.onClick(agree);
        assertTrue(dialog.isFinishing());

        // a remote config whose agreement mode asks nothing more: closing rejects at once
        RemoteConfigLoader.shared().sourceId = 1;
        View close = dialog.findViewById(R.id.lpo);
        close.setTag(1);
        dialog.onClick(close);
        // The callback heard agree then reject, and the table keeps one row per answer: 1 for the
        // agreement and 0 for the rejection, read in id order as 10.
        assertEquals("agree reject ", heard.toString());
        assertEquals("10", answers(dialog));
    }

    private static String answers(Activity activity) {
        StringBuilder all = new StringBuilder();
        // Rows are read in id order, so the string lists the answers in the order they were
        // stored; try-with-resources closes the cursor.
        try (Cursor c = DbHelper.getInstance(activity).getReadableDatabase()
                .rawQuery("SELECT agreed FROM " + DbHelper.TABLE + " ORDER BY id", null)) {
            while (c.moveToNext()) {
                all.append(c.getInt(0));
            }
        }
        return all.toString();
    }

    @Test
    public void showsTheNoticeStripThatClosesOnAnOutsideTouch() {
        game.openActivityNotice();
        idle();
        NoticeActivity notice = startNext(NoticeActivity.class);
        // The notice text travels as EXTRA_TEXT and is shown in R.id.ddp as notice.str.
        assertNotNull(notice.getIntent().getStringExtra(NoticeActivity.EXTRA_TEXT));
        assertEquals(notice.str, ((TextView) notice.findViewById(R.id.ddp)).getText().toString());
        // ACTION_OUTSIDE is the event a window gets for a touch outside it; receiving it finishes
        // the notice.
        notice.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aMarketLinkForAStoreThatIsNotInstalledOpensNothing() {
        // With checkActivities(true), starting an intent that no installed activity handles
        // throws. The test passes only if no exception escapes and no activity was started on the
        // application.
        shadowOf(game.getApplication()).checkActivities(true);
        game.openMarketPlus("market://details?id=" + game.getPackageName(), "com.example.nostore");
        idle();
        assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
    }
}
