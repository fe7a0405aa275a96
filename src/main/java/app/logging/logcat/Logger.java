/*
 * Lazily creates one shared logger that passes each call to an optional custom printer, then to a
 * LogcatPrinter in chunks.
 */
package app.logging.logcat;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class Logger {
    public volatile static Logger instance;
    public static ReentrantLock lock = new ReentrantLock();
    public LogcatPrinter logcatPrinter;
    public LogPrinter printer;

    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the second
     * check under the lock stops two threads from both creating one.
     */
    public static Logger getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new Logger();
            }
            lock.unlock();
        }
        return instance;
    }
    public Logger() {
        this.logcatPrinter = new LogcatPrinter();
    }

    public void println(int priority, String tag, String msg, Throwable tr) {
        if (printer != null) {
            printer.println(priority, tag, msg, tr);
        }

        // The custom printer has already received the message, even an empty or null one, which
        // logcat then skips.
        if (logcatPrinter == null) return;

        if (!TextUtils.isEmpty(msg)) {
            // long messages are split into chunks; the last chunk takes the remainder
            int same = 3000;
            int len = msg.length();
            // Counts full chunks. For 7500 characters this is 2: chunk 0 is 0 to 3000 and the last
            // chunk holds the remaining 4500. Under 3000 characters it is 0 and the message is
            // logged whole.
            int count = len / same;

            if (count >= 1) {
                for (int i = 0; i < count; i++) {
                    String part;
                    if (i == count - 1) {
                        part = msg.substring(same * i);
                    } else {
                        part = msg.substring(same * i, same * (i + 1));
                    }
                    logcatPrinter.println(priority, tag, part, tr);
                }
            } else {
                logcatPrinter.println(priority, tag, msg, tr);
            }
        }
    }
    /**
     * Clears only the enabled switch, so LogcatPrinter still prints when its tag is loggable.
     */
    public void setEnabled(boolean enabled) {
        if (logcatPrinter != null) {
            logcatPrinter.setEnabled(enabled);
        }
    }
}
