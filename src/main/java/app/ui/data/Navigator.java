/*
 * Starts web-page activities from one shared instance. launchDetail wraps the URL and an optional
 * label in an ItemParcel extra and posts the start through MainThread.post3. launchWebPage passes
 * the URL, title and label as plain extras to a different activity class, and proceeds only for
 * Activity contexts.
 */
package app.ui.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.browser.WebViewActivity;

import app.core.singleton.SingletonBase;
import app.util.Logger;
import app.util.MainThread;
import common.stringutils.ByteStringDecoder;
import common.stringutils.StringDecoder;

public class Navigator extends SingletonBase {
    public static Navigator shared() {
        return (Navigator) SingletonBase.getInstance(Navigator.class);
    }

    public void launch(Context context, final String url) {
        this.launchDetail(context, url, null);
    }

    public void launchDetail(final Context context, final String url, final String label) {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebViewActivity.class);
                // Starts from the default fields, then puts the URL in content and the label,
                // which may be null, in label.
                ItemParcel itemParcel = new ItemParcel();
                itemParcel.content = url;
                itemParcel.label = label;
                intent.putExtra(WebViewActivity.EXTRA_ITEM, itemParcel);
                context.startActivity(intent);
            }
        });
    }

    public void launchWebPage(Context context, String url, String title, String label) {
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK fails,
        // so any other context only logs the URL and returns.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, com.fenrofen.WebViewActivity.class);
            intent.putExtra(com.fenrofen.WebViewActivity.EXTRA_URL, url);
            intent.putExtra(com.fenrofen.WebViewActivity.EXTRA_TITLE, title);
            intent.putExtra(com.fenrofen.WebViewActivity.EXTRA_CLOSE, label);
            context.startActivity(intent);
            return;
        }

        String logStr = StringDecoder.decode(new byte[]{}, 117) + url;
        Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 242), logStr);
    }
}
