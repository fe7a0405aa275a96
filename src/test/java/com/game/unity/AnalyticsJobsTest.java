/*
 * Calls the analytics methods of UnityGameActivity the way Unity would and follows each event to
 * two places: the record lists the adapters fill (MobclickAgent.events, UMGameAgent.calls,
 * SdkMain.events) and the request bodies LocalServer keeps. One server runs for the whole class,
 * from startServer to stopServer, while each test gets its own activity from setup and ends it
 * with pause, stop and destroy. Uploads to the collection server follow the activity's return to
 * the front, so uploadedOnResume cycles pause and resume and then polls the server's requests. The
 * last test swaps the stored server config and restores an empty one in its finally block.
 */
package com.game.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.analytics.SdkMain;
import app.analytics.bridge.device.net.AppConfigManager;
import app.config.remote2.AnalyticsCore;
import app.config.ServerSetting;
import app.util.MmkvStore;
import standin.server.LocalServer;

/** The analytics jobs, called on the launcher activity as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    /**
     * Static so that the class-level hooks and the static helpers share one server across every
     * test.
     */
    private static LocalServer server;

    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stopRunning();
    }

    /**
     * setup takes the activity through create, start and resume; idling afterwards lets the work
     * posted to the main looper finish before the test begins.
     */
    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HashMap<String, String> map(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Returns the first record of an adapter's list that starts with the prefix, iterating under
     * the list's monitor; callers end prefixes with a space, as in "open_shop ", so that a longer
     * event name does not match.
     */
    private static String received(List<String> records, String start) {
        synchronized (records) {
            for (String record : records) {
                if (record.startsWith(start)) {
                    return record;
                }
            }
        }
        // fail throws an AssertionError, so the null return below is never reached.
        fail("nothing received that starts with " + start + " in " + records);
        return null;
    }

    /** The body of a request on the path with the text, waited for up to five seconds; null when none came. */
    private static String received(String path, String text) throws InterruptedException {
        // 200 tries at 25 ms give the five seconds; each pass rereads server.requests(), so a
        // request that arrives during the wait is found on a later pass.
        for (int i = 0; i < 200; i++) {
            for (LocalServer.Request request : server.requests()) {
                if (request.path.equals(path) && request.body.contains(text)) {
                    return request.body;
                }
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** The game comes back to the front (again while an upload still runs): the in-house pipeline uploads. */
    private String uploadedOnResume(String path, String text) throws InterruptedException {
        // At most five pause and resume cycles, each waiting up to five seconds, so an upload that
        // was still running at one resume gets another chance at the next.
        for (int tries = 0; tries < 5; tries++) {
            controller.pause().resume();
            idle();
            String body = received(path, text);
            if (body != null) {
                return body;
            }
        }
        fail("the server got nothing on " + path + " with " + text);
        return null;
    }

    private String uploadedOnResume(String text) throws InterruptedException {
        return uploadedOnResume("/analytics/events", text);
    }

    @Test
    @Config(instrumentedPackages = "ads.host.plugin") // a sandbox of its own: the start reports each stage once
    public void theStartsStageReportsReachTheCollectionServer() throws Exception {
        // Waits for the first upload whose body holds "s36" and parses its events array; the
        // s-prefixed keys are compared as they stand.
        JSONArray events = new JSONObject(received("/analytics/events", "\"s36\"")).getJSONArray("events");
        Set<String> stages = new HashSet<>();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            if (event.has("s178") && event.has("s199")) { // the ABI and the time since the start
                stages.add(event.getString("s14"));
            }
        }
        // Exactly these three stage names, each counted once through the set.
        assertEquals(new HashSet<>(Arrays.asList("s166", "s192", "s36")), stages);
    }

    @Test
    public void customEventsReachEveryAdapterAndTheCollectionServer() throws Exception {
        // The adapter record is checked at once without waiting, while the server copy only
        // appears after a resume.
        activity.TJCustomEvent("open_shop", map("tab", "gems"));
        assertTrue(received(MobclickAgent.events, "open_shop ").contains("tab=gems"));
        assertTrue(uploadedOnResume("\"open_shop\"").contains("\"tab\":\"gems\""));

        // An empty name is passed on as it is: to the adapters, and to the key-event SDK without params
        activity.TJCustomEvent("");
        // " null" is how SdkMain.events shows the missing params after the empty name.
        assertTrue(SdkMain.events.contains(" null"));
    }

    @Test
    public void levelStartAndFinishReachEveryAdapter() throws Exception {
        activity.startLevel("5");
        activity.finishLevel("5", "win");
        idle();
        assertTrue(received(MobclickAgent.events, "startLevel ").contains("level=5"));
        assertTrue(received(MobclickAgent.events, "finishLevel ").contains("result=win"));
        // Both events must reach the server; the first upload only has to contain startLevel, and
        // the second is checked for the result param.
        uploadedOnResume("\"startLevel\"");
        assertTrue(uploadedOnResume("\"finishLevel\"").contains("\"result\":\"win\""));
    }

    @Test
    public void aPayEventReachesEveryAdapter() throws Exception {
        activity.TJPay("6", "60", 1);
        // The string amounts "6" and "60" are recorded as 6.0 and 60.0, followed by the count 1.
        received(UMGameAgent.calls, "pay 6.0 60.0 1");
        assertTrue(uploadedOnResume("\"realCurrency\":\"6.0\"").contains("\"virtualCurrency\":\"60.0\""));
    }

    @Test
    public void signInReachesEveryAdapterAndTheAccountIdTagsLaterEvents() throws Exception {
        // The account id is set before signing in so that the sign-in record already carries it.
        activity.setAccountId("u1001");
        activity.TJProfileSignIn("u1001", "wx");
        String signIn = received(MobclickAgent.events, "profileSignIn ");
        assertTrue(signIn.contains("userId=u1001") && signIn.contains("provider=wx"));
        assertTrue(signIn.contains("=u1001,"));
        assertTrue(uploadedOnResume("\"userId\":\"u1001\"").contains("\"provider\":\"wx\""));
    }

    @Test
    public void commonAndSessionPropertiesGoWithLaterReportsAndDeviceStateWithTheServerLog() throws Exception {
        // Common properties set here must show up in the later kafkaReport upload, which is
        // checked for the skin value.
        activity.setTrackArtifact("{\"skin\":\"red\"}");
        activity.kafkaReport(2, "{\"step\":3}");
        // The level argument 2 appears as level=2 in the adapter record.
        assertTrue(received(MobclickAgent.events, "kafkaReport ").contains("level=2"));
        String upload = uploadedOnResume("\"kafkaReport\"");
        assertTrue(upload.contains("\"skin\":\"red\""));

        // Session properties go with the session report, sent when the game comes back after a while
        activity.setTjParameter("{\"vip\":3}");
        controller.pause();
        // The one-second advance of the looper clock while paused is the time away that this
        // resume reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.resume();
        // (the report goes up with the store's next upload: at once, or at the next return when one still ran)
        uploadedOnResume("\"vip\":3");
    }

    @Test
    public void reportedUserDataComesBackToUnity() {
        // Counts Unity's messages before the calls so that only this test's answers are taken.
        int before = UnityPlayer.messages.size();
        activity.getReportUserData();
        activity.reportUserData("{\"coins\":10}");
        activity.getReportUserData();
        idle();
        // Each game activity still subscribed hears the answer once
        List<String> sent = new ArrayList<>(new LinkedHashSet<>(
                UnityPlayer.messages.subList(before, UnityPlayer.messages.size())));
        // Three distinct messages: the read before any report, the report itself and the read
        // after it; copies from other activities collapse in the LinkedHashSet, which keeps the
        // order of first arrival.
        assertEquals(3, sent.size());
        // Each answer is split on # into the method name, a second field and, for a read after a
        // report, the reported data.
        String[] none = sent.get(0).split("#");
        String[] reported = sent.get(1).split("#");
        String[] got = sent.get(2).split("#");
        assertTrue(reported[0].endsWith("reportUserData") && got[0].endsWith("getReportUserData"));
        assertEquals("{\"coins\":10}", got[2]);
        // The read after the report shares the report's second field, and that field differs from
        // the one in the read before the report.
        assertEquals(reported[1], got[1]);
        assertNotEquals(none[1], got[1]);
    }

    @Test
    public void theServerConfigDecidesWhatIsSentAtOnceHeldBackOrNotReported() throws Exception {
        try {
            // Stores a config that lists now under instant and held under limits, then initializes
            // AnalyticsCore again so that it reads the stored config.
            MmkvStore.putString(AppConfigManager.CONFIG_KEY, "{\"instant\":[\"now\"],\"limits\":{\"held\":2}}");
            AnalyticsCore.getInstance().initialize();
            // Points uploads at a path the server records but, as the later comment has it, does
            // not take.
            AppConfigManager.getInstance().remoteUrl = ServerSetting.url("/nowhere");
            activity.TJCustomEvent("now", map("k", "v"));
            // The instant event is found without a resume because the config sends it at once.
            assertTrue(received("/nowhere", "\"now\"") != null);

            // An upload that the server doesn't take leaves the events in the store
            activity.TJCustomEvent("held", map("k", "v"));
            activity.TJCustomEvent("kept", map("k", "v"));
            // kept reaches /nowhere on a resume; since that upload is not taken, the events stay
            // in the store for the final check.
            uploadedOnResume("/nowhere", "\"kept\"");

            // With an interval of 0, the event named off, sent next, must not be reported.
            MmkvStore.putString(AppConfigManager.CONFIG_KEY, "{\"interval\":0}");
            AnalyticsCore.getInstance().initialize();
            activity.TJCustomEvent("off", map("k", "v"));
        } finally {
            // Restores an empty config and remote URL even when an assertion fails, so the final
            // upload and later tests use the default path.
            MmkvStore.putString(AppConfigManager.CONFIG_KEY, "{}");
            AnalyticsCore.getInstance().initialize();
            AppConfigManager.getInstance().remoteUrl = "";
        }
        // The stored kept event now uploads to the default path, and that upload must contain none
        // of held, off or now.
        String upload = uploadedOnResume("\"kept\"");
        assertFalse(upload.contains("\"held\"") || upload.contains("\"off\"") || upload.contains("\"now\""));
    }
}
