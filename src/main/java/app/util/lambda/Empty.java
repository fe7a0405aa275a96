/*
 * Single shared Empty instance with no state or behaviour.
 */
package app.util.lambda;

public final class Empty {
    public static final Empty instance = new Empty();
}
