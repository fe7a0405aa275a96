/*
 * Joins this printer's tag prefix to the caller's tag and sends the message to the Android Log
 * method matching the priority. When logcat reports the prefix tag loggable, the calling frame's
 * class, method and line are prepended first.
 */
package app.logging.logcat;

import android.util.Log;

import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.TextDecoder;

/**
 * Writes to logcat; when the tag is loggable, the message is prefixed with the caller's location.
 */
public class LogcatPrinter implements LogPrinter {
    public boolean enabled = true;
    public String tag = StringDecoder.decode(new byte[]{}, 53);

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        // Loggability is checked against the prefix tag, not the caller's tag. Output happens when
        // enabled is true, or when that tag is loggable at this priority even while disabled.
        final boolean loggable = Log.isLoggable(this.tag, priority);
        if (enabled || loggable) {
            if (loggable) {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                // frame of the code that called the logger
                StackTraceElement stack = stackTrace[5];
                String logcat = stack.getClassName();
                // Keeps the text after the last occurrence of the decoded separator. If the
                // separator is absent, lastIndexOf gives -1 and the +1 keeps the whole class name.
                logcat = logcat.substring(logcat.lastIndexOf(
                    StringDecoder.decode(new byte[]{}, 195)
                ) + 1);
                String methodName = stack.getMethodName();
                int lineNumber = stack.getLineNumber();
                msg = logcat
                    + TextDecoder.decode(new byte[]{-30}, 189)
                    + methodName
                    + TextDecoder.decode(new byte[]{81}, 14)
                    + lineNumber
                    + StringDecoder.decode(new byte[]{}, 94)
                    + msg;
            }
            // Reassigning the parameter makes the logged tag the prefix followed by the caller's
            // tag.
            tag = this.tag + tag;
            switch (priority) {
                case Log.VERBOSE:
                    Log.v(tag, msg, tr);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg, tr);
                    break;
                case Log.INFO:
                    Log.i(tag, msg, tr);
                    break;
                case Log.WARN:
                    Log.w(tag, msg, tr);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg, tr);
                    break;
                // Unrecognised priorities go out at info level without the throwable.
                default:
                    Log.i(tag, msg);
                    break;
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
