/*
 * A mutable holder pairing a name with a long timestamp, each set and read through plain getters
 * and setters.
 */
package sdk.bridge;

public class TimestampedName {
    public String name;
    public long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
