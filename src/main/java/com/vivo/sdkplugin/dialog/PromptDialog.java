/*
 * Connector that shows a single message dialog built from a message entry in its params map. setup
 * creates and shows a new MessageDialog each time it runs and keeps no reference to it. shouldShow
 * always returns true without asking the base class. MessageDialog draws a titled layout on a
 * transparent window and falls back to a default text when the message is empty. Its back press
 * does nothing, so its OK button, handled by OkClickListener, is the way out.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.ConnectorBase;
import com.vivo.unionsdk.utils.Logger;

import stringprotect.runtime.decode.core.impl.ByteStringDecoder;
import stringprotect.runtime.decode.core.impl.StringDecoder;

import java.util.Map;

public class PromptDialog extends ConnectorBase {

    public PromptDialog(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setup() {
        super.setup();
        String str = (String) params.get(StringDecoder.decode(new byte[]{}, 51));
        // A missing entry gives a null message, which MessageDialog replaces with its default
        // text.
        MessageDialog dialog = new MessageDialog(activity, str);
        dialog.show();
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    @Override
    public void initViews() {
        super.initViews();
        Logger.log(ByteStringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 230));
    }

    @Override
    public boolean shouldShow() {
        Logger.log(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 36));
        return true;
    }

    public static class MessageDialog extends BaseDialog {

        public String message;

        public MessageDialog(Context context, String message) {
            super(context);
            // message must be assigned before initViews runs, because initViews reads it.
            this.message = message;
            initViews();
        }

        @Override
        public void onBackPressed() {
            // Back press is intentionally ignored.
        }

        @Override
        public void setup() {
            // The transparent window background leaves only the drawing of DialogLayout visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            DialogLayout contentView = new DialogLayout(context, DialogLayout.Style.TITLE);
            setContentView(contentView, contentView.createLayoutParams());
            this.contentView = contentView;
        }

        public void initViews() {
            setTitle(StringDecoder.decode(new byte[]{}, 57));
            // isEmpty covers both a null message and an empty one.
            if (TextUtils.isEmpty(message)) {
                message = StringDecoder.decode(new byte[]{}, 216);
            }
            setMessage(message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Converts 16 dp to pixels for the current screen. For example, at a density of
                // 2.0 this gives 32 px, which is applied as left padding only.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources()
                        .getDisplayMetrics());
                contentView.setPadding(padding, 0, 0, 0);
            }
            View okBtn = findView(StringDecoder.decode(new byte[]{}, 82));
            okBtn.setOnClickListener(new OkClickListener(this));
        }
    }
}
