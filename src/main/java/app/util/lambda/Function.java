/*
 * Marker interface typed by a result R, with no methods.
 */
package app.util.lambda;

public interface Function<R> {
}
