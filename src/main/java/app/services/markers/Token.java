/*
 * Empty marker interface with no methods, usable only as a type.
 */
package app.services.markers;

public interface Token {
}
