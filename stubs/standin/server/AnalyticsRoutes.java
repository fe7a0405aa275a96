/*
 * The local server's routes for the in-house analytics collection server (which can't be had): its config is empty
 * (the app's defaults hold) and every event upload is taken (LocalServer records it; printed for the Unity host).
 */
package standin.server;

public final class AnalyticsRoutes {

    private AnalyticsRoutes() {
    }

    public static void register(LocalServer server) {
        server.route("/analytics/config", request -> LocalServer.Response.json("{}"));
        server.route("/analytics/events", request -> {
            System.out.println("[collection server] " + request.body);
            return LocalServer.Response.json("{\"code\":0}");
        });
    }
}
