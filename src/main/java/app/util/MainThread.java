/*
 * Static access to one Handler from SafeHandler.getInstance(), for posting Runnables at once or
 * after a delay in milliseconds.
 */
package app.util;

import android.os.Handler;

import app.SafeHandler;

public class MainThread {
    public static Handler getHandler(){
        return HandlerHolder.getHandler();
    }
    public static void postDelayed3(Runnable r,long delay){
        HandlerHolder.getHandler().postDelayed(r,delay);
    }

    public static void post3(Runnable r){
        HandlerHolder.getHandler().post(r);
    }

    /**
     * The handler is fetched on first use of this nested class, not when MainThread loads.
     */
    public static class HandlerHolder {
        public static final Handler handler = SafeHandler.getInstance();

        public static Handler getHandler(){
            return handler;
        }
    }
}
