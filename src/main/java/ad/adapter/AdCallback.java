package ad.adapter;

import android.app.Activity;
import android.view.View;

/**
 * Where a plugin puts the view of an ad that it opened: the activity to show it in, and the view when it is ready.
 */
public abstract class AdCallback {

    public abstract Activity getActivity();

    /** The ad's view is ready to be shown in the ad layer of this type. */
    public abstract void onViewReady(View view, String type);

    public void attachView(View view, String type) {
        onViewReady(view, type);
    }
}
