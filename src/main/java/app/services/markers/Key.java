/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package app.services.markers;

public interface Key {
}
