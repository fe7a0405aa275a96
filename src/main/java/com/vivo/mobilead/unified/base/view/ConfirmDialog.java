/*
 * Dialog with close and continue buttons, added in that order so close sits above continue; each
 * reports its action code to the listener.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.dialog.BaseConfirmDialog;

/**
 * 提前关闭激励视频时的确认框：关闭（501）或继续观看（502）
 */
public class ConfirmDialog extends BaseConfirmDialog<AdItem> {
    public static final int ACTION_CLOSE = 501;
    public static final int ACTION_CONTINUE = 502;

    public ConfirmDialog(Context context) {
        super(context);
        addButton("关闭", ACTION_CLOSE);
        addButton("继续", ACTION_CONTINUE);
    }
}
