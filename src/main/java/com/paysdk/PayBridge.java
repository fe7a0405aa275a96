package com.paysdk;

import com.ntg.nhc.AdLoader;

import ads.host.plugin.AdHost;
import app.ui.dialog.PayManager;
import app.ui.dialog.SimOperatorUtils;
import app.ui.dialog.model.PayOrder;
import app.util.ConfigStore;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's pay calls (OrderPayManager) to the pay-plugin host: orders, the default pay type, the market and the
 * SIM's operator, and the listeners of results and trade ids.
 */
public final class PayBridge {

    /** Setting (ConfigStore) of the market the game is published in. */
    public static final String MARKET_TYPE_KEY = "market_type";

    private PayBridge() {
    }

    /** The first pay plugin's type, -1 when there is none. */
    public static int getDefaultPayType() {
        AdLoader plugin = PayManager.getInstance5().getDefaultPlugin();
        return plugin == null ? -1 : plugin.getPriority();
    }

    public static int getMarketType() {
        return Integer.parseInt(ConfigStore.getInstance(AdHost.getInstance().getContext())
                .getSectionValue(MARKET_TYPE_KEY, "0"));
    }

    /** The SIM's operator: 1, 2, 3, or 0 when unknown (SimOperatorUtils). */
    public static int getPayOperator() {
        return SimOperatorUtils.getCarrierType(AdHost.getInstance().getContext());
    }

    /** Orders a product (id) at a price in the pay type, with the game's extra data (note) and label. */
    public static void orderPay(int id, int price, int payType, String note, String label) {
        PayOrder order = new PayOrder();
        order.setLimit(id);
        order.setPhase(price);
        order.setLevel(payType);
        order.setNote(note);
        order.setLabel(label);
        PayManager.getInstance5().pay(order);
    }

    /** Orders from a JSON object of the order's values (PayOrder's keys); text that is no JSON orders nothing known. */
    public static void orderPayJson(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException ignored) {
            // no values
        }
        PayManager.getInstance5().pay(new PayOrder(map));
    }

    public static void setPayResultCallback(PayManager.PayListener listener) {
        PayManager.getInstance5().setPayListener(listener);
    }

    public static void setTradeIdListener(PayManager.ResultCallback listener) {
        PayManager.getInstance5().setTradeIdListener(listener);
    }
}
