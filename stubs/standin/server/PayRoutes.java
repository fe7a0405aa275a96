/*
 * The local stand-in for the game's billing server: the order check (OrderPayManager.checkOrderId). Its path is a
 * hidden string (com.device.DeviceInfo.hashWithKey's name), here the decoder stand-in's placeholder. As a billing
 * server it knows of no paid order: every check is answered with no payment, which the app takes as unpaid.
 */
package standin.server;

public final class PayRoutes {

    /** The order check's path. */
    public static final String ORDER_CHECK = "/s174";

    private PayRoutes() {
    }

    public static void register(LocalServer server) {
        server.route(ORDER_CHECK, request -> LocalServer.Response.json("{}"));
    }
}
