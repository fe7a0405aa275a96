package app.message.task;

/**
 * A piece of background work that ExecutorManager runs.
 */
public abstract class Task implements Runnable {

    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }
}
