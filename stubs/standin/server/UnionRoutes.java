/*
 * The local stand-in for vivo's sign-in and billing web servers (the union SDK's Constants URLs and the channel
 * reader's /union/channel). Plain answers: no config, no channel known for a package, no missed (paid) orders,
 * reports taken. As a billing server it never reports an order paid.
 */
package standin.server;

import java.nio.charset.StandardCharsets;

public final class UnionRoutes {
    private UnionRoutes() {
    }

    public static void register(LocalServer server) {
        server.route("/union/config", r -> LocalServer.Response.json("{\"code\":0,\"data\":{}}"));
        server.route("/union/channel", r -> new LocalServer.Response(200, "text/plain",
                "".getBytes(StandardCharsets.UTF_8)));
        server.route("/union/order/query", r -> LocalServer.Response.json("{\"code\":0,\"data\":[]}"));
        server.route("/union/order/complete", r -> LocalServer.Response.json("{\"code\":0}"));
        server.route("/union/pay/report", r -> LocalServer.Response.json("{\"code\":0}"));
    }
}
