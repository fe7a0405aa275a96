package app.message.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads.
 */
public final class ExecutorManager {

    private static final ExecutorManager instance = new ExecutorManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorManager getInstance() {
        return instance;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }

    /** Runs the task on the app's cached threads. */
    public void executeCached(Task task) {
        executor.execute(task);
    }
}
