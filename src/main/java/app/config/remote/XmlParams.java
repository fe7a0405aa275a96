package app.config.remote;

import java.util.Map;

/** The values of an XML config's section (XmlConfigReader's settings), each by its element's name. */
public final class XmlParams {

    private final Map<String, String> values;

    public XmlParams(Map<String, String> values) {
        this.values = values;
    }

    public String getValue(String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
