/*
 * Holder's get and toString both throw a NullPointerException when called, so neither returns a
 * string.
 */
package common.core.model;

public class Holder {
    public String get() {
        throw null;
    }

    @Override
    public String toString() {
        throw null;
    }
}
