/*
 * A bottom-anchored chat input dialog: onCreateView strips the title, makes the window transparent
 * and bottom-aligned with the keyboard forced open, and wires both the keyboard's send action and
 * the send button to send(). onStart then stretches the window to full width. send() passes the
 * trimmed text to the listener set through setResultLister, if any, and closes the dialog.
 */
package com.cytato.liveclass.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cytato.liveclass.R;

/**
 * Chat input at the bottom of the screen with the keyboard open. Send (the button or the
 * keyboard's send action) hands the trimmed text to the listener and closes the dialog; the
 * listener decides what an empty text means.
 */
public class PopChatInPutDialog extends DialogFragment {
    /**
     * May stay null; send() then only closes the dialog.
     */
    private OnOkCancelSelResultListener mCallBack;
    private EditText mEditText;

    public void setResultLister(OnOkCancelSelResultListener callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The window feature has to be requested before the content view is installed, so this
        // call comes before the inflated view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_chat_input_dialog, container);
        if (window != null) {
            // A fully transparent background, so only the inflated layout's own drawing shows
            // around the input.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            // The keyboard opens with the dialog, and the window is resized so the input stays
            // above it rather than being covered.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mEditText = (EditText) view.findViewById(R.id.edit_text_chat);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed; returning false for any other action leaves it
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.text_btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Focus is put on the field so the forced-open keyboard types into it.
        mEditText.requestFocus();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The width is set in onStart, after the dialog is shown, so the window spans the
            // screen width while its height follows the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void send() {
        if (mCallBack != null) {
            // Empty or whitespace-only input still reaches the listener, as "".
            mCallBack.sendMessage(mEditText.getText().toString().trim());
        }
        // Allowing state loss means a send after the host's state was saved closes the dialog
        // instead of throwing.
        dismissAllowingStateLoss();
    }

    public interface OnOkCancelSelResultListener {
        void sendMessage(String result);
    }
}
