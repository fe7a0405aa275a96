/*
 * Callback interface whose implementers supply onComplete, taking no arguments.
 */
package app.services.markers;

public interface Listener {

    void onComplete();
}
