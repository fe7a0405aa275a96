/*
 * Stand-in for the vivo ad server's routes (the ad server can't be had): the ad list and the SDK config. It has no
 * ads to give: every answer is an empty JSON object, which the SDK's parsers take as "no fill" (no success status).
 */
package standin.server;

public final class AdRoutes {

    private AdRoutes() {
    }

    public static void register(LocalServer server) {
        LocalServer.Handler noFill = request -> LocalServer.Response.json("{}");
        server.route("/ad/list", noFill);
        server.route("/ad/config", noFill);
    }
}
