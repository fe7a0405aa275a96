/*
 * Holds a string parameter map: setParams merges into it, fillParams copies it out, and getParams
 * returns the live map itself.
 */
package app.stats;

import java.util.HashMap;
import java.util.Map;

public class ParamsHolder {
    private final HashMap<String, String> params = new HashMap<>();

    public int getCode() {
        throw null;
    }

    public String getName() {
        throw null;
    }

    /**
     * Merges entries, so existing keys absent from hashMap are kept.
     */
    public void setParams(HashMap<String, String> hashMap) {
        params.putAll(hashMap);
    }

    /** Copies the params into the given map. */
    public void fillParams(Map<? super String, ? super String> map) {
        map.putAll(params);
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
