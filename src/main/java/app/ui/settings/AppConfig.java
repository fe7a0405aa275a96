/*
 * Builds a settings holder from a string-to-string map. The constructor copies five string entries
 * and parses three integer entries, each falling back to a default when its key is absent, and the
 * getters return the stored values. The active and debug flags never come from the map; they
 * change only through their setters.
 */
package app.ui.settings;

import java.util.HashMap;

import common.stringutils.ByteStringDecoder;
import common.stringutils.StringDecoder;

public class AppConfig {
    public int priority;

    public boolean active;

    public int limit;

    public int timeout;

    public String host;

    public String name;

    public String token;

    public String secret;

    public String region;

    public boolean debug;

    public AppConfig(HashMap<String, String> config) {
        // A null map leaves every field at its Java default: null strings, zero integers and false
        // flags.
        if (config != null) {
            this.name = this.getValue(config, StringDecoder.decode(new byte[]{}, 73), "");
            this.host = this.getValue(config, ByteStringDecoder.decode(new byte[]{}, 55), "");
            this.token = this.getValue(config, StringDecoder.decode(new byte[]{}, 236), "");
            this.secret = this.getValue(config, StringDecoder.decode(new byte[]{}, 228), "");
            this.region = this.getValue(config, ByteStringDecoder.decode(new byte[]{}, 101), "");
            String priorityStr = this.getValue(config, ByteStringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 139));
            // Integer.parseInt throws NumberFormatException when the value is null or not a
            // decimal integer, which aborts construction; the same holds for timeout and limit.
            this.priority = Integer.parseInt(priorityStr);
            String timeoutStr = this.getValue(config, StringDecoder.decode(new byte[]{}, 35), ByteStringDecoder.decode(new byte[]{}, 43));
            this.timeout = Integer.parseInt(timeoutStr);
            String limitStr = this.getValue(config, StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 1));
            this.limit = Integer.parseInt(limitStr);
        }
    }

    /**
     * Checks containsKey rather than testing get for null, so a key present with a null value
     * returns null instead of defaultValue.
     */
    public final String getValue(HashMap<String, String> config, String key, String defaultValue) {
        if (config.containsKey(key)) return config.get(key);
        return defaultValue;
    }

    public void setActive(boolean isActive) {
        this.active = isActive;
    }

    public void setTimestamp(long value) {}

    public void setDebug(boolean enabled) {
        this.debug = enabled;
    }

    public String getName() {
        return this.name;
    }

    public boolean isActive() {
        return this.active;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getLimit() {
        return this.limit;
    }

    public String getHost() {
        return this.host;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getRegion() {
        return this.region;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public String getToken() {
        return this.token;
    }

    public String getSecret() {
        return this.secret;
    }
}
