package app.secure.storage.support;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Turns the values of the secure store into text and back: the value's JSON with its class name, so that a read
 * gives back the type that was written.
 */
public final class SecureStorage {
    private static final String TYPE = "type";
    private static final String VALUE = "value";

    private final Gson gson;

    public SecureStorage(Gson gson) {
        this.gson = gson;
    }

    public String toText(Object item) {
        JsonObject json = new JsonObject();
        json.addProperty(TYPE, item.getClass().getName());
        json.add(VALUE, gson.toJsonTree(item));
        return json.toString();
    }

    /** The value that toText wrote; throws ClassNotFoundException when its class is gone. */
    public Object fromText(String text) throws ClassNotFoundException {
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        return gson.fromJson(json.get(VALUE), Class.forName(json.get(TYPE).getAsString()));
    }
}
