package app.ui.dialog.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paid order that the game has not consumed yet, as the order store (app.ui.dialog.ServiceManager) keeps it:
 * its id, pay type, product, price, and what the pay plugin told of it (transaction and merchant ids in the
 * order's extras under those names). The host orders one item at a time, so the count is 1 and the single price
 * is the price.
 */
public class UnshippedOrder {

    public static final String TRANS_NO = "transNo";
    public static final String MER_ID = "merId";

    public String orderId;
    public int payType;
    public int productId;
    public int price;
    public int itemCount = 1;
    public String transNo;
    public String merId;

    public UnshippedOrder(PayOrder order) {
        orderId = order.getTitle();
        payType = order.getLevel();
        productId = order.getLimit();
        price = order.getPhase();
        transNo = value(order, TRANS_NO);
        merId = value(order, MER_ID);
    }

    public UnshippedOrder(JSONObject json) throws JSONException {
        orderId = json.getString("orderId");
        payType = json.getInt("payType");
        productId = json.getInt("productId");
        price = json.getInt("price");
        transNo = json.getString(TRANS_NO);
        merId = json.getString(MER_ID);
    }

    private static String value(PayOrder order, String key) {
        String value = order.getExtras().get(key);
        return value == null ? "" : value;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("orderId", orderId).put("payType", payType).put("productId", productId)
                .put("price", price).put(TRANS_NO, transNo).put(MER_ID, merId);
    }

    /** The order again as a pay result (its status still to be set). */
    public PayOrder toPayOrder() {
        PayOrder order = new PayOrder();
        order.setTitle(orderId);
        order.setLevel(payType);
        order.setLimit(productId);
        order.setPhase(price);
        order.putExtra(TRANS_NO, transNo);
        order.putExtra(MER_ID, merId);
        return order;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayType() {
        return payType;
    }

    public int getPrice() {
        return price;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getTransNo() {
        return transNo;
    }

    public int getGiftSingle() {
        return price / itemCount;
    }

    public String getMerId() {
        return merId;
    }
}
