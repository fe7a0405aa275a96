package analytics.core.ui;

import android.app.Activity;

/**
 * Base of the app's own dialog-style screens (exit, confirm, agreement): a plain Activity that each screen sizes,
 * orients and fills itself.
 */
public abstract class AnalyticsCore extends Activity {
}
