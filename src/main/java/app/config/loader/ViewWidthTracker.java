package app.config.loader;

import android.view.View;

/** Keeps the size of the banner view last laid out (the game asks for its height). */
public final class ViewWidthTracker {
    private static int width;
    private static int height;

    private ViewWidthTracker() {
    }

    public static void observeWidth(View view) {
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                width = right - left;
                height = bottom - top;
            }
        });
    }

    public static int getHeight() {
        return height;
    }
}
