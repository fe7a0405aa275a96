/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package app.services.markers;

public interface Flag {
}
