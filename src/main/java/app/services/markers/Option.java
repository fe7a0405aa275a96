/*
 * Empty marker interface; implementers gain a type but no required methods.
 */
package app.services.markers;

public interface Option {
}
