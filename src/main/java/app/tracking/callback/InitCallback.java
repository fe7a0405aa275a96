package app.tracking.callback;

/**
 * Where the attribution SDK's answer leads: the task run after each answer, failure included (none when null).
 */
public class InitCallback {

    public interface Task {
        void execute();
    }

    private final Task task;

    public InitCallback(Task task) {
        this.task = task;
    }

    public static Task getTask(InitCallback callback) {
        return callback.task;
    }
}
