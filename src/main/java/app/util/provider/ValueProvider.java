/*
 * Single-method provider whose implementers narrow the Object return type to what they build.
 */
package app.util.provider;

public interface ValueProvider<T> {
    Object get();
}
