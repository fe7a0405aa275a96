/*
 * Calls the game-server methods of UnityGameActivity as Unity does and checks each round trip
 * against the routes of GameRoutes on LocalServer. Each test starts a server and an activity and
 * clears Unity's messages; stop empties GameRoutes.failing and GameRoutes.words, which tests fill
 * to make a route fail or to supply filter words. The answered helper waits for the next Unity
 * message and finds the form that the member posted. It then calls the activity's own callback
 * with that form and checks that the callback sends the same message, so the expected text is
 * never hard-coded.
 */
package com.game.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.Consumer;

import standin.server.GameRoutes;
import standin.server.LocalServer;

/** The game-server features, called on the launcher activity as Unity calls them, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameServerFeaturesTest {

    private LocalServer server;
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void start() throws Exception {
        server = LocalServer.start(0);
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        idle();
        UnityPlayer.messages.clear();
    }

    @After
    public void stop() {
        // The failing and word lists are static, so emptying them here keeps one test's setup from
        // reaching the next.
        controller.pause().stop().destroy();
        GameRoutes.failing.clear();
        GameRoutes.words.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for Unity's next message, checks that the member's request carried the form field, and that the
     * message is what the activity's callback sends for the answer (the callback is given the server's answer).
     */
    private void answered(String member, String field, Consumer<String> callback) throws InterruptedException {
        // Remembers the message count so that the first message after it is taken as this call's
        // answer.
        int seen = UnityPlayer.messages.size();
        // Polls up to about five seconds, idling the main looper so that answers posted to it are
        // delivered.
        for (int i = 0; i < 500 && UnityPlayer.messages.size() == seen; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("no answer to " + member, UnityPlayer.messages.size() > seen);
        String received = UnityPlayer.messages.get(seen);
        List<LocalServer.Request> requests = server.requests();
        String form = null;
        // Keeps the last request on the member's path, so a repeated call is checked by its latest
        // form.
        for (LocalServer.Request request : requests) {
            if (request.path.equals(GameRoutes.PREFIX + member)) {
                form = request.body;
            }
        }
        // An empty field matches any form that was sent, as with getInviteInfo.
        assertTrue(member + " sent " + form, form != null && form.contains(field));
        callback.accept(form);
        // The callback's message is now the newest, and it must equal the message the call
        // produced.
        assertEquals(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1), received);
    }

    @Test
    public void cashAndNetCashAnswerWithTheirKeys() throws Exception {
        // The arguments 5 and 1.5f appear in the form as videoTimes=5&money=1.5, and the expected
        // answer is the callback with key 19.
        activity.netCashWithdraw(5, 1.5f);
        answered("netCashWithdraw", "videoTimes=5&money=1.5", form -> activity.requestNetCashInfoCallUnity(19, form, "0"));
        activity.cashMoney(2, "wx", "", 3.0f, 100);
        answered("cashMoney", "type=2&typeName=wx", form -> activity.requestCashInfoCallUnity(0, 2, "0"));
    }

    @Test
    public void inviteAnswersWithItsKeyAndAServerErrorFails() throws Exception {
        activity.inviteWithDraw(3, 0.5f);
        answered("inviteWithDraw", "drawID=3&drawNum=0.5", form -> activity.requestInviteInfoCallUnity(11, form, "0"));
        // Marks getInviteInfo as failing, so the expected message is the callback with code 3, no
        // data and status -1.
        GameRoutes.failing.add("getInviteInfo");
        activity.getInviteInfo();
        answered("getInviteInfo", "", form -> activity.requestInviteInfoCallUnity(3, "", "-1"));
    }

    @Test
    public void pvpAnswers() throws Exception {
        activity.pvpLogin("app1", "nick", "a.png");
        answered("pvpLogin", "app_id=app1&nickname=nick", form -> activity.requestPvpInfoCallUnity(0, form, "pvpLogin"));
    }

    @Test
    public void redPacketGroupAnswers() throws Exception {
        activity.getHbGroupMsg(1, "u7");
        answered("getHbGroupMsg", "forceCheck=1&unionId=u7",
                form -> activity.requestHbGroupInfoCallUnity(0, form, "getHbGroupMsg"));
    }

    @Test
    public void pointsAnswer() throws Exception {
        activity.reportIntegral("level");
        answered("reportIntegral", "params=level", form -> activity.requestIntegralDataCallUnity(form, "0"));
    }

    @Test
    public void rankDataIsSubmitted() throws Exception {
        activity.sumbitRankData("week", 1, 30, 50, 2);
        answered("sumbitRankData", "rankType=week&type=1&currentNumber=30",
                form -> activity.reportUserDataCallUnity("sumbitRankData", 0, form));
    }

    @Test
    public void cdKeyInfoAnswers() throws Exception {
        // Support for CD keys is reported before the request is made.
        assertTrue(activity.CDKeyIsSupport());
        activity.getDhmInfo("gift");
        answered("getDhmInfo", "type=gift", form -> activity.requestCDKeyCallUnity("gift", "0", form));
    }

    @Test
    public void questionsAndSurveysAnswerAndKeepTheirState() throws Exception {
        activity.getQuestionWinConfig();
        answered("getQuestionWinConfig", "gameName=", form -> activity.requestQuestionCallUnity(form, "0"));
        // A successful answer leaves the question state at 1, while the failed survey request
        // leaves the survey state at 0.
        assertEquals(1, activity.getQuestionResState());
        GameRoutes.failing.add("getSurveyWinConfig");
        activity.getSurveyWinConfig();
        answered("getSurveyWinConfig", "", form -> activity.requestSurveyCallUnity("", "-1"));
        assertEquals(0, activity.getSurveyResState());
    }

    @Test
    public void gameSystemAccountAnswersWithItsAction() throws Exception {
        // The scene name set here is sent with the query, which posts to gameSystemLogin with type
        // 1002.
        activity.setSceneName("lobby");
        activity.gameSystemQuery("me");
        answered("gameSystemLogin", "sceneName=lobby&type=1002&account=me",
                form -> activity.reportUserDataCallUnity("1002", 0, form));
    }

    @Test
    public void configAnswersAreKeptForTheGetters() throws Exception {
        // Adds bad to the server's filter words; the answers to wordFilterUpdate and
        // requestXyxConfig arrive later, hence the loop below.
        GameRoutes.words.add("bad");
        activity.wordFilterUpdate();
        activity.requestXyxConfig("xyx");
        // Waits up to about five seconds until the config string is filled and the filter no
        // longer returns bad unchanged.
        for (int i = 0; i < 500 && (activity.getXyxConfigString().isEmpty()
                || activity.wordFilter("bad").equals("bad")); i++) {
            Thread.sleep(10);
        }
        assertTrue(activity.getXyxConfigString().contains("url=xyx"));
        // Inside the sentence, bad is replaced by ***.
        assertEquals("a *** word", activity.wordFilter("a bad word"));
    }
}
