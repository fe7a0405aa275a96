/*
 * Host connector that reads a type entry from its params map and shows one of two nested dialogs,
 * wiring their buttons to authentication outcomes. setup reports an event, builds a ReminderDialog
 * or an ExitConfirmDialog, attaches a cancel listener and shows it. Any other type cancels pending
 * work and fails authentication with code 107. initViews releases whatever dialog setup stored and
 * fails with code 102 when the exit type entry matches. Each nested dialog builds its title,
 * message and two click listeners in its constructor.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.channel2.AuthenticManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.ConnectorBase;
import com.vivo.unionsdk.utils.Logger;

import stringprotect.runtime.decode.core.impl.ByteStringDecoder;
import stringprotect.runtime.decode.core.impl.StringDecoder;

import java.util.Map;

public class ConfirmDialog extends ConnectorBase {

    /**
     * Set only by setup and left null for an unsupported type, which makes both the show step and
     * the release in initViews do nothing.
     */
    private BaseDialog currentDialog;

    public ConfirmDialog(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void setup() {
        super.setup();

        String type = (String) params.get(StringDecoder.decode(new byte[]{}, 140));
        String log = ByteStringDecoder.decode(new byte[]{}, 9) + type;
        Logger.log(StringDecoder.decode(new byte[]{}, 105), log);
        // String.valueOf turns a missing entry into the text "null", so the equals calls below
        // never run on a null reference.
        String typeValue = String.valueOf(type);
        if (typeValue.equals(ByteStringDecoder.decode(new byte[]{}, 110))) {
            ReportHelper.reportEvent(activity, ByteStringDecoder.decode(new byte[]{}, 17), new String[0]);
            currentDialog = new ReminderDialog(activity);
        } else if (typeValue.equals(ByteStringDecoder.decode(new byte[]{}, 241))) {
            ReportHelper.reportEvent(activity, ByteStringDecoder.decode(new byte[]{}, 150), new String[0]);
            currentDialog = new ExitConfirmDialog(activity);
        } else {
            // Unsupported dialog type
            cancelPending();
            // currentDialog stays null on this path, so the block below shows nothing.
            AuthenticManager.getInstance().onAuthenticFailed(107);
        }

        if (currentDialog != null) {
            // The cancel listener is attached before show, so a cancel that arrives any time after
            // the dialog appears reaches this connector.
            currentDialog.setOnCancelListener(new CancelDialogListener(this));
            currentDialog.show();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        Logger.log(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 90));
        if (currentDialog != null) {
            // Releases the dialog that setup built. The call is skipped when setup chose no
            // dialog.
            currentDialog.release();
        }
        CharSequence exitType = (CharSequence) params.get(StringDecoder.decode(new byte[]{}, 112));
        // TextUtils.equals accepts a null or absent exit type. Only a match cancels pending work
        // and reports code 102.
        if (TextUtils.equals(exitType, ByteStringDecoder.decode(new byte[]{}, 106))) {
            cancelPending();
            AuthenticManager.getInstance().onAuthenticFailed(102);
        }
    }

    @Override
    public boolean shouldShow() {
        Logger.log(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 47));
        return super.shouldShow();
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    public static class ReminderDialog extends BaseDialog {

        /**
         * Set by ReminderConfirmListener on the first confirm click so that later clicks are
         * ignored. Nothing here resets it.
         */
        public boolean clicked;

        public ReminderDialog(Context context) {
            super(context);
            // Views and listeners are built in the constructor, so they exist before setup calls
            // show.
            initViews();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            ConfirmDialog.trackClick(getContext(), StringDecoder.decode(new byte[]{}, 48), ByteStringDecoder.decode(new byte[]{}, 16));
            // A back press fails with code 101, the same code that the reminder's cancel button
            // reports.
            AuthenticManager.getInstance().onAuthenticFailed(101);
        }

        public void initViews() {
            setTitle(ByteStringDecoder.decode(new byte[]{}, 213));
            setMessage(ByteStringDecoder.decode(new byte[]{}, 0));
            findView(ByteStringDecoder.decode(new byte[]{}, 96)).setOnClickListener(new ReminderConfirmListener(this));
            findButton(StringDecoder.decode(new byte[]{}, 10)).setOnClickListener(new ReminderCancelListener(this));
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 56), ByteStringDecoder.decode(new byte[]{}, 252));
        }
    }

    public static class ExitConfirmDialog extends BaseDialog {

        public ExitConfirmDialog(Context context) {
            super(context);
            initViews();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            ConfirmDialog.trackClick(getContext(), StringDecoder.decode(new byte[]{}, 74), ByteStringDecoder.decode(new byte[]{}, 133));
            AuthenticManager.getInstance().onAuthenticFailed(106);
        }

        public void initViews() {
            setTitle(ByteStringDecoder.decode(new byte[]{}, 141));
            setMessage(StringDecoder.decode(new byte[]{}, 99));
            // The confirm and cancel controls are looked up by key, and each gets a listener that
            // holds this dialog.
            findView(ByteStringDecoder.decode(new byte[]{}, 17)).setOnClickListener(new ConfirmClickListener(this));
            findButton(ByteStringDecoder.decode(new byte[]{}, 21)).setOnClickListener(new CancelClickListener(this));
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 142), ByteStringDecoder.decode(new byte[]{}, 79));
        }
    }

    /**
     * Sends one report event whose single extra value is the click type.
     */
    public static void trackClick(Context context, String name, String type) {
        ReportHelper.reportEvent(context, name, new String[]{type});
    }
}
