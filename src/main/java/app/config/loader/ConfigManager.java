package app.config.loader;

import ads.host.plugin.AdHost;
import app.util.AssetReader;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The ad positions that the game opens by name, read from the asset ad_positions.json (the game's own ad config
 * lies in its encrypted asset pack, which can't be had): a JSON object that maps each position's name to the values
 * of its ad (the keys of ad.adapter.AdParam: id, type, adapter, code, ...).
 */
public final class ConfigManager {
    public static final String POSITIONS_ASSET = "ad_positions.json";

    private static final LinkedHashMap<String, HashMap<String, String>> positions = new LinkedHashMap<>();

    private ConfigManager() {
    }

    /** (Re)reads the positions. */
    public static synchronized void initialize() {
        positions.clear();
        String json = AssetReader.readAsset(POSITIONS_ASSET, AdHost.getInstance().getContext());
        try {
            JSONObject all = new JSONObject(json);
            for (Iterator<String> names = all.keys(); names.hasNext(); ) {
                String name = names.next();
                HashMap<String, String> values = parseJsonToMap(all.getJSONObject(name).toString());
                values.put("name", name);
                positions.put(name, values);
            }
        } catch (JSONException e) {
            Logger.logDebugThrowable("ConfigManager", "no ad positions", e);
        }
    }

    /** A copy of the position's values, or null when there is no such position. */
    public static synchronized HashMap<String, String> getPosition(String name) {
        HashMap<String, String> values = positions.get(name);
        return values == null ? null : new HashMap<>(values);
    }

    public static synchronized List<HashMap<String, String>> getPositions() {
        List<HashMap<String, String>> all = new ArrayList<>();
        for (HashMap<String, String> values : positions.values()) {
            all.add(new HashMap<>(values));
        }
        return all;
    }

    /** The members of a JSON object as strings; empty when the text is no JSON object. */
    public static HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            Logger.logDebugThrowable("ConfigManager", "no JSON object: " + json, e);
        }
        return map;
    }
}
