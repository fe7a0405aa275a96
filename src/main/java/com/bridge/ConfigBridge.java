package com.bridge;

import app.config.loader.ConfigManager;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The config of the ad at a position (app.config.loader.ConfigManager) as JSON, with where the game wants it: x, y,
 * width and height (0 when not given) and the style; "{}" for a position that is not there.
 */
public final class ConfigBridge {

    private ConfigBridge() {
    }

    public static String buildConfig(String name, int x, int y, int width, int height, int style) {
        HashMap<String, String> values = ConfigManager.getPosition(name);
        if (values == null) {
            return "{}";
        }
        if (width > 0 || height > 0) {
            values.put("x", String.valueOf(x));
            values.put("y", String.valueOf(y));
            values.put("width", String.valueOf(width));
            values.put("height", String.valueOf(height));
        }
        if (style != 0) {
            values.put("style", String.valueOf(style));
        }
        return new JSONObject(values).toString();
    }
}
