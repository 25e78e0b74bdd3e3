/*
 * Shows a title-less dialog with a hint and one confirm button; pressing it calls the listener, if
 * one is set, and then dismisses the dialog, allowing state loss.
 */
package com.cytato.liveclass.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cytato.liveclass.R;

public class PopTipFragmentDialog extends DialogFragment {
    private OnUserClickListener callBack;
    private String mHitText = "";


    public void setConfirmListener(OnUserClickListener back) {
        this.callBack = back;
    }

    /**
     * Read in onCreateView, so it must be set before the dialog is shown; it defaults to an empty
     * string.
     */
    public void setHitText(String text) {
        this.mHitText = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_tip_dialog, container);
        TextView hit_text_tv = (TextView) view.findViewById(R.id.hit_text);
        if (hit_text_tv != null) {
            hit_text_tv.setText(mHitText);
        }
        // Unlike the hint view, the button is used without a null check, so the layout must
        // contain confirm_btn.
        Button confirmbutton = (Button) view.findViewById(R.id.confirm_btn);
        confirmbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (callBack != null) {
                    callBack.onUserClickTipButton();
                }
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    /**
     * Called only when the confirm button is pressed, before the dialog dismisses itself.
     */
    public interface OnUserClickListener {
        void onUserClickTipButton();
    }
}
