package sdk.bridge;

import android.net.Uri;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ServerSetting;
import app.http.client.HttpApi;
import app.http.client.HttpResponse;
import app.message.task.ExecutorManager;

/**
 * The game's own server behind the facade's game-server and CD-key members. Each member POSTs its arguments as a
 * form to {@code ServerSetting.url("/game/<member>")}, with the game and scene names that Unity set, and answers the
 * game through the EventBus code that UnityGameActivity routes to Unity (see {@link #answer}). The answer is the
 * server's body; its state is {@link #OK} when the server answered 200, else {@link #FAILED} with an empty body.
 */
final class GameServer {

    static final String PATH = "/game/";
    static final int OK = 0;
    static final int FAILED = -1;

    /** Set by Unity and sent with every request. */
    static volatile String gameName = "";
    static volatile String sceneName = "";
    /** The game system's address as Unity set it, sent with the game-system requests. */
    static volatile String gameSystemUrl = "";

    /** What the answers leave for the game's getters. */
    static volatile String xyxConfig = "";
    static volatile int questionState;
    static volatile int surveyState;
    static volatile List<String> words = new ArrayList<>();

    interface Answer {
        void onAnswer(int state, String body);
    }

    private GameServer() {
    }

    /** Sends the member's request (args: name, value, ...) and waits: the server's body, or null when it failed. */
    static String call(String member, Object... args) {
        StringBuilder form = new StringBuilder();
        field(form, "gameName", gameName);
        field(form, "sceneName", sceneName);
        for (int i = 0; i + 1 < args.length; i += 2) {
            field(form, String.valueOf(args[i]), args[i + 1]);
        }
        HttpResponse rsp = new HttpApi().postForm(ServerSetting.url(PATH + member), form.toString());
        return rsp.getStatusCode() == 200 ? rsp.getMessage() : null;
    }

    private static void field(StringBuilder form, String name, Object value) {
        String text = value instanceof Map ? new JSONObject((Map<?, ?>) value).toString()
                : value == null ? "" : String.valueOf(value);
        form.append(form.length() == 0 ? "" : "&").append(Uri.encode(name)).append('=').append(Uri.encode(text));
    }

    /** The member's answer as a value for a getter: the body, or "" when the request failed. */
    static String value(String member) {
        String body = call(member);
        return body == null ? "" : body;
    }

    /** Sends the member's request on a background thread and hands its answer on. */
    static void request(final String member, final Answer answer, final Object... args) {
        ExecutorManager.getInstance().post(() -> {
            String body = call(member, args);
            answer.onAnswer(body == null ? FAILED : OK, body == null ? "" : body);
        });
    }

    /** Sends the member's request and posts its answer as the code that UnityGameActivity routes. */
    static void post(final int code, final Object key, final String member, final Object... args) {
        request(member, (state, body) -> {
            if (code == 13) {
                questionState = state == OK ? 1 : 0;
            } else if (code == 16) {
                surveyState = state == OK ? 1 : 0;
            }
            EventBus.getDefault().post(answer(code, key, member, state, body));
        }, args);
    }

    /**
     * The event for code, its arguments in the order of the activity's callback: the state (as "0"/"-1" where the
     * callback takes a string), the answer, and what tells the requests apart (the key of the member, or its name).
     */
    static TaggedArgs answer(int code, Object key, String member, int state, String body) {
        String stateText = String.valueOf(state);
        switch (code) {
            case 5: // requestCashInfoCallUnity(shareWay, type, code)
                return new TaggedArgs(5, 0, key, stateText);
            case 6: // requestIntegralDataCallUnity(netCashList, code)
            case 13: // requestQuestionCallUnity(result, code)
            case 16: // requestSurveyCallUnity(result, code)
                return new TaggedArgs(code, body, stateText);
            case 7: // requestNetCashInfoCallUnity(key, netCashList, code)
            case 8: // requestInviteInfoCallUnity(key, firfinished_num, code)
                return new TaggedArgs(code, key, body, stateText);
            case 12: // requestHbGroupInfoCallUnity(code, info, extra)
            case 15: // requestPvpInfoCallUnity(code, info, extra)
                return new TaggedArgs(code, state, body, member);
            case 14: // requestCDKeyCallUnity(code, state, gift)
                return new TaggedArgs(14, key, stateText, body);
            default: // 23: reportUserDataCallUnity(type1, type, result)
                return new TaggedArgs(23, key == null ? member : String.valueOf(key), state, body);
        }
    }

    /** Replaces the word list with the server's (a JSON array of words); keeps it when the answer is none. */
    static void updateWords() {
        request("wordFilterUpdate", (state, body) -> {
            try {
                JSONArray array = new JSONArray(body);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                words = list;
            } catch (JSONException e) {
                // no list in the answer: the old one stays
            }
        });
    }

    /** The text with each listed word replaced by as many '*'. */
    static String filter(String text) {
        for (String word : words) {
            if (!word.isEmpty()) {
                text = text.replace(word, word.replaceAll("(?s).", "*"));
            }
        }
        return text;
    }
}
