/*
 * Holds one event's ten values in public fields that callers set directly, with a getter for each;
 * toString joins them into one comma-separated line for logs or display.
 */
package sdk.bridge;

/**
 * An ad event for the game (posted on EventBus): priority 0 is a click, 3 a result whose status 0 is success.
 */
public class EntryInfo {
    public String name;
    public String index;
    public String title;
    public String category;
    public String path;
    public String signature;
    public String disabledFlag;
    public String type;
    public int status;
    public int priority;

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getPath() {
        return path;
    }

    public String getSignature() {
        return signature;
    }

    public String getDisabledFlag() {
        return disabledFlag;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        // The fields appear in declaration order, so status and priority come last as numbers; a
        // null string field prints as "null", giving for example
        // "null,null,null,null,null,null,null,null,0,3" for an object with only priority set.
        return name + "," + index + "," + title + "," + category + "," + path + "," + signature + ","
                + disabledFlag + "," + type + "," + status + "," + priority;
    }
}
