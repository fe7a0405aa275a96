/*
 * A lazily created singleton that forwards a boolean state to a single OnStateListener; each
 * setListener call replaces the previous listener.
 */
package sdk.bridge;

import sdk.common.codec.text.decoder.StringUtils;

public class ToggleManager {

    public static ToggleManager instance;
    public OnStateListener listener;

    public ToggleManager() {
        StringUtils.decode(new byte[]{}, 104);
        listener = null;

    }

    public static ToggleManager getInstance() {
        if (instance == null) {
            instance = new ToggleManager();
        }
        return instance;
    }

    public void dispatchState(boolean a) {
        // The listener is called directly and the constructor leaves it null, so setListener must
        // run before the first dispatchState.
        listener.onStateChanged(a);
    }

    public void setListener(OnStateListener listener) {
        this.listener = listener;
    }
    public interface OnStateListener {
        void onStateChanged(boolean v);
    }
}
