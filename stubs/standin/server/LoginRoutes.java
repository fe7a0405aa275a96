/*
 * The local server's routes for the real-name server (app.net.request.ApiClient), which can't be had.
 * /login/register takes a form with name, password and id: it registers each name once (code 0, type 1, the
 * resident ID card) and refuses a name already registered (code 1) or a form without name or id (code 2).
 * /login/total takes the running total the app sends and answers code 0 with it as the message.
 */
package standin.server;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginRoutes {

    public static final Set<String> registered = ConcurrentHashMap.newKeySet();

    private LoginRoutes() {
    }

    public static void register(LocalServer server) {
        server.route("/login/register", request -> {
            Map<String, String> form = form(request.body);
            String name = form.getOrDefault("name", "");
            if (name.isEmpty() || form.getOrDefault("id", "").isEmpty()) {
                return answer(2, "name and id needed", 0);
            }
            return registered.add(name) ? answer(0, "registered", 1) : answer(1, "name taken", 0);
        });
        server.route("/login/total", request -> answer(0, form(request.body).getOrDefault("total", ""), 0));
    }

    private static LocalServer.Response answer(int code, String message, int type) {
        return LocalServer.Response.json(new JSONObject(Map.of("code", code, "message", message, "type", type)).toString());
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
