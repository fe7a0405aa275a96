package account.hook;

import java.util.concurrent.ScheduledFuture;

/** A check run again and again (its schedule is the task); once stopped, it ends and tells its listener once. */
public class RepeatingTask implements Runnable {

    public interface OnFinishListener {
        void onFinish();
    }

    private volatile boolean stopped;
    private ScheduledFuture<?> task;
    private OnFinishListener listener;

    public void setTask(ScheduledFuture<?> task) {
        this.task = task;
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public synchronized void run() {
        if (!stopped || task == null || listener == null) {
            return;
        }
        task.cancel(false);
        task = null;
        if (listener != null) {
            listener.onFinish();
        }
    }
}
