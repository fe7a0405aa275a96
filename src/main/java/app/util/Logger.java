/*
 * A thin static front for the singleton app.logging.logcat.Logger: each method forwards tag and
 * message with a fixed android.util.Log priority. logDebug, logDebugAlt and logDebugSecondary all
 * send DEBUG with no throwable, and logInfo and logEvent both send INFO. Only logDebugThrowable
 * and logError pass a Throwable on.
 */
package app.util;

import android.util.Log;

public final class Logger {
   public static void logDebug(String tag, String msg) {


         app.logging.logcat.Logger.getInstance().println(Log.DEBUG, tag, msg, null);


   }

   public static void logDebugThrowable(String tag, String msg, Throwable throwable) {


         app.logging.logcat.Logger.getInstance().println(Log.DEBUG, tag, msg, throwable);


   }
   public static void logDebugAlt(String tag, String msg) {


         app.logging.logcat.Logger.getInstance().println(Log.DEBUG, tag, msg, null);


   }
   public static void logDebugSecondary(String tag, String msg) {


         app.logging.logcat.Logger.getInstance().println(Log.DEBUG, tag, msg, null);


   }

   public static void logInfo(String tag, String msg) {
         app.logging.logcat.Logger.getInstance().println(Log.INFO, tag, msg, null);
   }

   public static void logEvent(String tag, String msg) {
         app.logging.logcat.Logger.getInstance().println(Log.INFO, tag, msg, null);
   }

   public static void logError(String tag, String msg, Throwable throwable) {
         app.logging.logcat.Logger.getInstance().println(Log.ERROR, tag, msg, throwable);
   }

}
