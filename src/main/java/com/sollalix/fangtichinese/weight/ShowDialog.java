/*
 * Shows one confirm dialog at a time and routes its buttons to an OnBottomClickListener. Each
 * public show method ends in showDialog. showDialog first dismisses any dialog still held in the
 * dialog field, then builds and shows a new one. dismiss and isShowing work on that same field.
 * The variants differ only in the OK button's text, which comes from string resources.
 */
package com.sollalix.fangtichinese.weight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.sollalix.fangtichinese.R;

/**
 * Confirm dialog with a message, an OK button and a cancel button. OK calls positive(); cancel,
 * the back key or a tap outside calls negtive(). One instance shows one dialog at a time.
 */
public class ShowDialog {
    /**
     * The one dialog this instance shows, or null when none was shown or after dismiss.
     */
    private AlertDialog dialog;

    public interface OnBottomClickListener {
        void positive();

        void negtive();
    }

    public void show(Context context, String title, String message, OnBottomClickListener listener) {
        show(context, title, message, null, listener);
    }

    /**
     * @param positiveText the OK button's text; empty keeps the default
     */
    public void show(Context context, String title, String message, String positiveText, OnBottomClickListener listener) {
        showDialog(context, title, message, positiveText, listener);
    }

    /**
     * After the WeChat id was copied: OK opens WeChat.
     */
    public void showVX(Context context, String title, String message, OnBottomClickListener listener) {
        // context is checked here because getString needs it; showDialog then returns on the same
        // null.
        showDialog(context, title, message, context == null ? null : context.getString(R.string.show_dialog_wechat), listener);
    }

    /**
     * Shows a phone number under the title: OK dials it.
     */
    public void showPhone(Context context, String title, String phone, OnBottomClickListener listener) {
        // The phone number goes in as the message text.
        showDialog(context, title, phone, context == null ? null : context.getString(R.string.show_dialog_call), listener);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is no longer showing, so isShowing then stays false and a
        // later dismiss does nothing.
        dialog = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void showDialog(Context context, String title, String message, String positiveText,
                            final OnBottomClickListener listener) {
        // No dialog is shown for a null context or a finishing Activity, whose window could no
        // longer host it, and the listener is then never called.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Replaces an earlier dialog from this instance instead of stacking a second one.
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(positiveText) ? context.getString(R.string.show_dialog_ok) : positiveText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // A null listener is allowed: the button then only closes the
                                // dialog.
                                if (listener != null) {
                                    listener.positive();
                                }
                            }
                        })
                .setNegativeButton(R.string.show_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.negtive();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) {
                            listener.negtive();
                        }
                    }
                });
        // An empty or null title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        dialog = builder.create();
        // Lets a tap outside cancel the dialog, which reaches the cancel listener above.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
