/*
 * Declares an empty interface with no methods, usable as a type tag.
 */
package sdk.bridge;

public interface Marker {
}
