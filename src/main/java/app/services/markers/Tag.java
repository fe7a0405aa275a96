/*
 * Empty marker interface; it declares no members for implementers.
 */
package app.services.markers;

public interface Tag {
}
