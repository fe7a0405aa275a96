/*
 * Stand-in for the game's own server (cash, invite, PvP, red packets, points, rank, CD keys, questions and surveys,
 * the game-system account and the game's configs), which can't be had. It adds no game logic: every request to
 * /game/<member> is answered 200 with the form it sent, and /game/wordFilterUpdate with the word list `words` as a
 * JSON array. It knows no CD key: /game/useCDKey is answered 404, so no code redeems anything. The members named in
 * `failing` (at the start, those of the system property standin.game.fail, comma-separated) are answered 500, which
 * the app takes as a server error.
 */
package standin.server;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameRoutes {

    public static final String PREFIX = "/game/";
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();
    public static final List<String> words = new CopyOnWriteArrayList<>();

    private GameRoutes() {
    }

    public static void register(LocalServer server) {
        for (String member : System.getProperty("standin.game.fail", "").split(",")) {
            if (!member.trim().isEmpty()) {
                failing.add(member.trim());
            }
        }
        server.route(PREFIX, GameRoutes::answer);
    }

    private static LocalServer.Response answer(LocalServer.Request request) {
        String member = request.path.substring(PREFIX.length());
        if (failing.contains(member)) {
            return new LocalServer.Response(500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
        }
        if (member.equals("useCDKey")) {
            return new LocalServer.Response(404, "text/plain", "no such key".getBytes(StandardCharsets.UTF_8));
        }
        if (member.equals("wordFilterUpdate")) {
            return LocalServer.Response.json(new JSONArray(words).toString());
        }
        return new LocalServer.Response(200, "text/plain; charset=utf-8", request.body.getBytes(StandardCharsets.UTF_8));
    }
}
