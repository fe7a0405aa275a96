package com.game.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.manager.AdContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import ad.adapter.AdCallback;
import ad.adapter.AdParam;
import ad.vivo.nativeads.BannerAdManager;
import ad.vivo.nativeads.RewardVideoAdManager;
import adsdk.core.ad.manager.AdManager;
import adsdk.core.vivo.init.VivoInitManager;
import sdk.lib.text.codec.strings.StringDecoder;
import standin.server.LocalServer;

/**
 * The ad jobs, called on the launcher activity as Unity calls them, with the ad positions of
 * src/main/assets/ad_positions.json and the ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void start() throws Exception {
        LocalServer.start(0);
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        idle();
        UnityPlayer.messages.clear();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unity's messages from now on, once there are at least n (answers from other threads included); each once, as
     * the game activities of earlier tests that are still on EventBus send them too.
     */
    private static List<String> messages(int n) throws InterruptedException {
        for (int i = 0; i < 500 && new LinkedHashSet<>(UnityPlayer.messages).size() < n; i++) {
            Thread.sleep(10);
            idle();
        }
        return new ArrayList<>(new LinkedHashSet<>(UnityPlayer.messages));
    }

    /**
     * Opening a position's ad: Unity hears that the ad manager handed the open to the vivo plugin (code 20), then
     * the open's result. The plugin routes ads by their type's name, a hidden string, which no type matches: it
     * fails the open (the result's status 1, priority 3), after failing the load the same way.
     */
    private void opens(String position, String id, String code) throws InterruptedException {
        activity.openAd(position);
        List<String> messages = messages(3);
        assertEquals(3, messages.size());
        assertTrue(messages.get(0), messages.get(0).endsWith("|true" + StringDecoder.decode(new byte[]{}, 181) + position));
        assertTrue(messages.get(2), messages.get(2).endsWith("|" + position + "," + id + ",vivo," + position + "," + code
                + ",," + StringDecoder.decode(new byte[]{}, 159) + "," + position + ",1,3"));
        assertEquals(AdParam.STATE_FAILED, AdManager.sharedInstance().getAdById(Integer.parseInt(id)).getState());
    }

    @Test
    public void openingABannerEndsInAResult() throws Exception {
        assertNotNull(AdManager.sharedInstance().findAdPlugin("vivo"));
        assertTrue(VivoInitManager.getInstance().isInitSuccess());
        assertNotNull(AdContextHolder.getInstance().getContext());
        opens("banner", "1", "vivo-banner");
    }

    @Test
    public void openingAnInterstitialEndsInAResult() throws Exception {
        opens("plaque", "2", "vivo-plaque");
    }

    @Test
    public void openingARewardVideoEndsInAResult() throws Exception {
        opens("video", "3", "vivo-video");
    }

    @Test
    public void openingANativeAdEndsInAResult() throws Exception {
        activity.showMsgAD("msg", "");
        List<String> messages = messages(3);
        assertTrue(messages.get(0), messages.get(0).endsWith("|true"));
        assertTrue(messages.get(2), messages.get(2).endsWith("|msg,4,vivo,msg,vivo-msg,,"
                + StringDecoder.decode(new byte[]{}, 159) + ",msg,1,3"));
    }

    @Test
    public void aPlacedAdOpensWhereTheGameSays() throws Exception {
        activity.openYsAd("banner", 10, 20, 300, 100);
        messages(3);
        assertEquals("20", AdManager.sharedInstance().getAdById(1).getConfigValue("y"));
    }

    @Test
    public void closingAnAdHandsTheCloseToThePlugin() throws Exception {
        activity.openAd("banner");
        messages(3);
        activity.closeAd("banner");
        idle();
        // the plugin routes the close by the ad's type too, and stops there: Unity hears nothing more
        assertEquals(StringDecoder.decode(new byte[]{}, 51),
                AdManager.sharedInstance().getAdById(1).getConfigValue(AdParam.ERROR_MSG));
        assertEquals(3, messages(3).size());
    }

    @Test
    public void anUnknownAdKeyOpensNothing() throws Exception {
        activity.openAd("nope");
        activity.closeAd("nope");
        List<String> messages = messages(1);
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).endsWith("|false" + StringDecoder.decode(new byte[]{}, 181) + "nope"));
        assertFalse(activity.isAdReady("nope"));
        assertFalse(activity.isAdTypeExist("nope"));
        assertEquals("{}", activity.getAdPositionParam("nope", "{}"));
    }

    @Test
    public void theDebugDialogListsTheAds() throws Exception {
        activity.openAd("plaque");
        messages(3);
        activity.showYXDebugDialog();
        idle();
        String text = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(text, text.contains("name=plaque"));
    }

    /** An open of the game's, as the ad manager marks it before the plugin opens it. */
    private static AdParam opening(String position) {
        AdParam param = new AdParam();
        param.initFrom(com.bridge.ConfigBridge.buildConfig(position, 0, 0, 0, 0, 0));
        param.markPending();
        return param;
    }

    @Test
    public void theVivoSdkFailsAnAdThatTheStandInServerNeverGetsAndUnityHearsIt() throws Exception {
        new BannerAdManager().openBanner(opening("banner"), new AdCallback() {
            @Override
            public android.app.Activity getActivity() {
                return activity;
            }

            @Override
            public void onViewReady(View view, String type) {
            }
        });
        List<String> messages = messages(2);
        // the request stops at its hidden method name (error 40216) before it reaches the ad server
        assertTrue(messages.get(1), messages.get(1).contains("|banner,1,vivo,banner,vivo-banner,40216,"));
        assertTrue(messages.get(1), messages.get(1).endsWith(",banner,1,3"));
    }

    @Test
    public void aRewardVideoSucceedsOnlyWhenRewardedAndAClickIsHeard() throws Exception {
        RewardVideoAdManager manager = new RewardVideoAdManager();
        manager.rewarded = true;
        manager.onAdFinished(opening("video"));
        manager.rewarded = false;
        manager.onAdFinished(opening("video"));
        opening("video").notifyClick();
        List<String> messages = messages(4);
        assertTrue(messages.get(1), messages.get(1).endsWith("|video,3,vivo,video,vivo-video,,,video,0,3"));
        assertTrue(messages.get(2), messages.get(2).endsWith(",video,1,3"));
        assertTrue(messages.get(3), messages.get(3).endsWith("|video"));
    }
}
