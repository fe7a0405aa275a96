/*
 * Logger hands each call here whole, before any chunking, when this is set as its printer.
 */
package app.logging.logcat;

public interface LogPrinter {
    void println(int priority, String tag, String msg, Throwable tr);
}
