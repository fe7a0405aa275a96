/*
 * Drives the launcher activity's login, user-info, WeChat service, real-name and questionnaire
 * entry points under Robolectric, and checks what reaches Unity. Each test starts a LocalServer
 * and a fresh activity, signs out first, then clears UnityPlayer.messages so only the test's own
 * traffic is compared. Most checks go through sentAsBy, which runs the calls, drains the main
 * looper, then replays the activity's own result callbacks to build the expected message list. The
 * server's recorded requests are scanned afterwards to show that a flow never reached the register
 * path.
 */
package com.game.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.daltelix.RealNameRegisterActivity;
import com.ex.xxpsd.vivo.R;
import com.t.social.AgentManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import com.alvivio.LauncherHelper;

import app.net.request.ApiClient;
import app.net.request.IdCardValidator;
import standin.server.LocalServer;
import standin.social.SocialAgent;

/** Login, user info, real name and the social agent's jobs, called on the launcher activity as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The channel id the social agent answers to; the tests use 2 as a channel it does not
     * support.
     */
    private static final int AGENT = SocialAgent.CHANNEL_ID;

    private LocalServer server;
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void start() throws Exception {
        // Started before the activity is built, so requests made during setup and during the tests
        // land on it; the real-name tests read them back through requests().
        server = LocalServer.start(0);
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        // Signing out makes each test begin signed out, whatever an earlier test left in the
        // shared AgentManager; the idle runs that posted work before the messages are cleared, so
        // its output doesn't count.
        activity.closeAccount();
        idle();
        UnityPlayer.messages.clear();
    }

    @After
    public void stop() {
        // Takes each test's activity through pause, stop and destroy, as the system would end it.
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // Runs the tasks due on the main looper, so callbacks posted by the activity reach
        // UnityPlayer.messages before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What Unity got from the calls, then what the activity's own callbacks send for the expected results. Game
     * activities of earlier tests still take the EventBus's events, so each message comes as often as there are.
     */
    private static void sentAsBy(Runnable calls, Runnable expected) {
        UnityPlayer.messages.clear();
        calls.run();
        idle();
        List<String> got = new ArrayList<>(UnityPlayer.messages);
        UnityPlayer.messages.clear();
        expected.run();
        // times is how many copies of each expected message arrived: with 6 got and 2 expected it
        // is 3, meaning three live activities each relayed both. The Math.max guards keep it at
        // least 1 and avoid dividing by zero when nothing is expected.
        int times = Math.max(1, got.size() / Math.max(1, UnityPlayer.messages.size()));
        List<String> want = new ArrayList<>();
        for (String message : UnityPlayer.messages) {
            // Each expected message is repeated in place, so the order checked is message by
            // message (a a b b), not the whole set repeated (a b a b).
            want.addAll(Collections.nCopies(times, message));
        }
        // Fails on a wrong order, a missing message, or a count that isn't an exact multiple: 5
        // got against 2 expected gives times 2, so want has 4.
        assertEquals(want, got);
    }

    @Test
    public void loginReachesUnitysLoginCallbackThroughTheSocialAgent() {
        // Only the agent's own channel is supported; 2 serves as an unsupported one.
        assertTrue(activity.isSupportSocialAgent(AGENT));
        assertFalse(activity.isSupportSocialAgent(2));
        // The login on channel 2 must produce a failure before the agent's login produces a
        // success, so the expected list is built in that order.
        sentAsBy(() -> {
            activity.login(2);
            activity.login(AGENT);
        }, () -> {
            activity.loginResultCallUnity(false);
            activity.loginResultCallUnity(true);
        });
        assertTrue(AgentManager.getInstance().isLogined(AGENT));
        // the agent's sign-in answer to the manager's own login task
        activity.closeAccount();
        AgentManager.getInstance().login(AGENT);
        // The idle lets the agent's posted answer arrive before the check.
        idle();
        assertTrue(AgentManager.getInstance().isLogined(AGENT));
    }

    @Test
    public void userInfoAnswersWhileSignedIn() {
        // Before any login the lookup answers failure with an empty info string.
        sentAsBy(() -> activity.getUserInfo(AGENT), () -> activity.getUserInfoResultCallUnity(false, ""));
        activity.login(AGENT);
        idle();
        // Parsing and re-serialising the agent's info gives the string form the expected callbacks
        // reuse; the comparison passes only if the activity sends the same form.
        final String info = new JSONObject(AgentManager.getInstance().getUserInfo(AGENT)).toString();
        assertTrue(info.contains("openid"));
        sentAsBy(() -> {
            activity.getUserInfo(AGENT);
            // All three entry points answer through the same user-info callback, so three
            // identical successes are expected.
            activity.loginAndGetUserInfo(AGENT);
            activity.getWeChatInfo(AGENT);
        }, () -> {
            for (int i = 0; i < 3; i++) {
                activity.getUserInfoResultCallUnity(true, info);
            }
        });
        // After signing out, the lookup falls back to the failure answer.
        activity.closeAccount();
        idle();
        sentAsBy(() -> activity.getUserInfo(AGENT), () -> activity.getUserInfoResultCallUnity(false, ""));
    }

    @Test
    public void wxCustomerServiceAnswersAsCode22() {
        // its answer's fields are read under hidden names, so Unity gets empty ones
        sentAsBy(() -> activity.openWxCustomer("service", "1.0"), () -> activity.openWxCustomerResultCallUnity("", ""));
    }

    @Test
    public void certificationAnswersTheIdCheckersResult() {
        // An 18-character number ending in X and a 10-character prefix of it give the checker two
        // different failure paths.
        final String valid = "11010519491231002X";
        final String tooShort = "1101051949";
        // The checker's format and date patterns are hidden, so a valid number fails the format check too; its
        // result differs from a number of the wrong length, and neither reaches the real-name server.
        String validResult = IdCardValidator.checkIdCard(valid);
        String shortResult = IdCardValidator.checkIdCard(tooShort);
        // Only the difference between the two results is checked, not their text, so the test
        // holds whatever messages the checker returns.
        assertNotEquals(validResult, shortResult);
        assertFalse(activity.identityCardVerification(valid));
        assertFalse(activity.identityCardVerification(tooShort));
        // A null number is refused rather than throwing.
        assertFalse(activity.identityCardVerification(null));
        // certification passes the checker's text straight to Unity for both numbers, which is why
        // the expected callbacks take validResult and shortResult.
        sentAsBy(() -> {
            activity.certification("Name", valid);
            activity.certification("Name", tooShort);
        }, () -> {
            activity.authCertifyCallUnity(validResult);
            activity.authCertifyCallUnity(shortResult);
        });
        // Scanning every recorded request shows that neither certification posted to the register
        // path.
        for (LocalServer.Request request : server.requests()) {
            assertFalse(request.path.equals("/login/register"));
        }
    }

    @Test
    public void theRealNameScreenOpensAndChecksItsForm() {
        // openAuth only starts RealNameRegisterActivity; Robolectric records the intent without
        // launching it, so the test builds that screen from the captured intent.
        activity.openAuth();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealNameRegisterActivity.class.getName(), intent.getComponent().getClassName());
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class, intent).setup().get();
        // Submitting an empty form must raise a toast and leave the screen open.
        screen.submitButton.performClick();
        idle();
        assertNotNull(ShadowToast.getLatestToast());
        ((EditText) screen.findViewById(R.id.bir)).setText("Name");
        ((EditText) screen.findViewById(R.id.rka)).setText("pw");
        ((EditText) screen.findViewById(R.id.c6v)).setText("pw");
        ((EditText) screen.findViewById(R.id.ynp)).setText("11010519491231002X");
        screen.submitButton.performClick();
        idle();
        // the name must hold a hidden text, so the form stops there
        assertFalse(screen.isFinishing());
        // As in the certification test, no request may reach the register path.
        for (LocalServer.Request request : server.requests()) {
            assertFalse(request.path.equals("/login/register"));
        }
    }

    @Test
    public void theRealNameServerRegistersANameAndKeepsItsState() throws Exception {
        // Capacity 3 leaves room for the two answers the test waits on; add would throw if the
        // queue were full.
        final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(3);
        ApiClient.StatusCallback callback = (code, message, cardType) -> answers.add(new Object[]{code, message});
        // nanoTime makes the name differ on every run, so each run registers a name not used
        // before.
        String name = "Name" + System.nanoTime();
        ApiClient.getInstance().postAuthenticated(name, "pw", "11010519491231002X", callback);
        // poll waits up to five seconds for the callback and returns null on timeout, which fails
        // here with a NullPointerException rather than an assertion.
        assertEquals(0, answers.poll(5, TimeUnit.SECONDS)[0]);
        // Code 0 means the name was registered; the activity then reports auth state 1.
        assertEquals(1, activity.authState());
        // With the server stopped, the second post gets no answer and the callback reports -1.
        LocalServer.stopRunning();
        ApiClient.getInstance().postAuthenticated("Other", "pw", "1", callback);
        assertEquals(-1, answers.poll(5, TimeUnit.SECONDS)[0]);
    }

    @Test
    public void theQuestionnaireAnswersAsCode27WhenLeft() {
        // The extra 3 is appended to the questionnaire URL as extra=3.
        activity.openQuestionnaire("3");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.web.WebViewActivity.class.getName(), intent.getComponent().getClassName());
        final ActivityController<com.web.WebViewActivity> page =
                Robolectric.buildActivity(com.web.WebViewActivity.class, intent).setup();
        assertTrue(page.get().url.endsWith("/web/questionnaire?extra=3"));
        // the page and its bridge stay on its own site, with no plain-http parts in a secure page
        WebView web = page.get().webView;
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // A link to another host is refused: the last loaded URL stays the questionnaire page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.test/page");
        assertEquals(page.get().url, shadowOf(web).getLastLoadedUrl());
        // A URL that starts with the page's own address is loaded in the same view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.get().url + "&page=2");
        assertEquals(page.get().url + "&page=2", shadowOf(web).getLastLoadedUrl());
        // Pausing the page is what reports the questionnaire as left; Unity gets the not-completed
        // result, false.
        sentAsBy(() -> page.pause(), () -> activity.questionnaireUnity(false));
    }

    @Test
    public void theLaunchNoticeComesBackForTwoMinutesWhenClosedThenTheGameExpires() throws Exception {
        // WorkManager is set up as UpdateAndDownloadTest does it, and LauncherHelper.inited is set
        // false so this second activity starts its launch work as if none had been done.
        UpdateAndDownloadTest.startWorkManager();
        LauncherHelper.inited = false;
        ActivityController<UnityGameActivity> launch = Robolectric.buildActivity(UnityGameActivity.class).setup();
        // the launch shows the notice a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Closing the notice doesn't end it: a second later a new dialog with the same message is
        // shown.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(first.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotEquals(first, again);
        assertTrue(again.isShowing());
        assertEquals(shadowOf(first).getMessage(), shadowOf(again).getMessage());
        // Counting from launch, the notice is still up at 121 seconds and has closed by 123.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(again.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(again.isShowing());
        // The sleep lets work outside the main looper finish; the loop gives up after 500 rounds
        // of 10 ms, about five seconds, if no new dialog replaces the notice.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == again; i++) {
            Thread.sleep(10);
            idle();
        }
        // the expiry dialog: back and a touch outside don't close it
        Dialog expired = ShadowDialog.getLatestDialog();
        // The R.id.t2v view marks this dialog as the expiry layout rather than the notice again.
        assertNotNull(expired.findViewById(R.id.t2v));
        assertFalse(shadowOf(expired).isCancelable());
        expired.onBackPressed();
        assertTrue(expired.isShowing());
        // This second activity is torn down here; the one built in start() is ended in stop().
        launch.pause().stop().destroy();
    }
}
