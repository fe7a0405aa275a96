/*
 * Receives the pressed button's action code and the raw screen position of the touch from a
 * confirm dialog.
 */
package com.vivo.mobilead.unified.base.view.dialog.listener;

import com.vivo.mobilead.unified.base.view.dialog.model.ClickInfo;

/**
 * 确认框上的操作：clickType 为所点的按钮，clickInfo 为点击位置
 */
public interface ConfirmDialogListener {
    void onAction(int clickType, ClickInfo clickInfo);
}
