/*
 * Adapts a TrackingInitializer to Runnable, so running this task hands that stored instance to
 * TrackingInitializer.initialize.
 */
package app.tracking.callback;

/**
 * Runnable task that delegates to TrackingInitializer.
 */
public class TrackingInitTask implements Runnable {

    public final TrackingInitializer initializer;

    public TrackingInitTask(TrackingInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        // The call runs on whichever thread invokes run.
        TrackingInitializer.initialize(initializer);
    }
}
