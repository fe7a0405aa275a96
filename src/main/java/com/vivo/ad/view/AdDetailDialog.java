/*
 * Dialog with an ad app's details: a title and either the app's permission list or its
 * description, inside a scroll view. The constructor routes the platform's show and dismiss events
 * to an optional DialogListener, which can be set or replaced at any time before they fire.
 * showDialog builds the content fresh on each call and then shows the dialog.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.ad.model.Permission;

/**
 * 广告应用的详情框：应用名，及其权限列表或应用说明
 */
public class AdDetailDialog extends Dialog {
    private final AdItem ad;
    private final String sourceAppend;
    private DialogListener dialogListener;

    public interface DialogListener {
        void onShow();

        void dismiss();
    }

    public AdDetailDialog(Context context, AdItem ad, String sourceAppend) {
        super(context);
        this.ad = ad;
        this.sourceAppend = sourceAppend;
        // The listener field is read when the event fires, so a listener set after construction is
        // still used.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
            }
        });
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /** 展示详情：permissions 为 true 时列出权限，否则为应用说明 */
    public void showDialog(boolean permissions) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        AppDetailInfo info = ad.getBannerConfig();
        TextView title = new TextView(getContext());
        // Without app detail info the title falls back to the item's app name, and nothing else is
        // added.
        title.setText(info == null ? ad.getAppName() : info.getName());
        content.addView(title);
        if (info != null && permissions) {
            // Each permission becomes one PermissionItemView row, in list order.
            for (Permission permission : info.getPermissions()) {
                content.addView(new PermissionItemView(getContext()).getView(permission));
            }
        } else if (info != null) {
            TextView description = new TextView(getContext());
            description.setText(info.getDescription());
            content.addView(description);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(content);
        // Replaces any content from an earlier call.
        setContentView(scroll);
        show();
    }
}
