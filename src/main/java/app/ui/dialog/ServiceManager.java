package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import ads.host.plugin.AdHost;
import app.task.model.TaskInfo;
import app.ui.dialog.model.PayOrder;
import app.ui.dialog.model.UnshippedOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order store: while the consume-order switch is on, each paid order with an id is kept (JSON by order id in
 * a preferences file) until the game consumes it (consumePayOrder); these are the unshipped orders.
 */
public final class ServiceManager {

    public static final String PREFS = "unshipped_orders";

    private static final ServiceManager instance = new ServiceManager();

    /** The consume-order switch: whether paid orders wait for the game to consume them. */
    public boolean consumeSwitch;

    public static ServiceManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return AdHost.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps a paid order with an id while the switch is on. */
    public void keep(PayOrder order) {
        if (consumeSwitch && order.getStatus() == 0 && !order.getTitle().isEmpty()) {
            try {
                prefs().edit().putString(order.getTitle(), new UnshippedOrder(order).toJson().toString()).apply();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static UnshippedOrder find(String orderId) {
        String json = prefs().getString(orderId, null);
        try {
            return json == null ? null : new UnshippedOrder(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The unshipped orders. */
    public List<UnshippedOrder> fetchItemList() {
        List<UnshippedOrder> orders = new ArrayList<>();
        for (Object json : prefs().getAll().values()) {
            try {
                orders.add(new UnshippedOrder(new JSONObject((String) json)));
            } catch (JSONException ignored) {
                // a record that no longer reads is skipped
            }
        }
        return orders;
    }

    /** The kept order as a pay result, or null when it is not kept. */
    public PayOrder createLegacyInfo(String orderId) {
        UnshippedOrder order = find(orderId);
        return order == null ? null : order.toPayOrder();
    }

    /**
     * Consumes the kept order: it is no longer unshipped. The answer (null when it was not kept) is in the form that
     * consumePayOrder reads: the order id, product id, transaction id, price, and consumed (true).
     */
    public TaskInfo fetchResponse(String orderId) {
        UnshippedOrder order = find(orderId);
        if (order == null) {
            return null;
        }
        prefs().edit().remove(orderId).apply();
        TaskInfo answer = new TaskInfo.TaskInfoBuilder().withUrl(order.getOrderId()).withFilePath(order.getTransNo())
                .withRetryCount(order.getPrice()).withResumable(true).build();
        answer.setFileName(String.valueOf(order.productId));
        return answer;
    }
}
