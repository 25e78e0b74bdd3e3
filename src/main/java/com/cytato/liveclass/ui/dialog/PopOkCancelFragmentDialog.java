/*
 * Shows a title-less confirm/cancel dialog whose hint text, button titles and modality are read in
 * onCreateView, so the setters take effect only if called before the view is built. Each button
 * stops the countdown, disables itself, and reports true for confirm or false for cancel to the
 * listener. It then dismisses the dialog, allowing state loss. show(FragmentManager) adds the
 * fragment under the tag "pop" and starts a once-per-second timer that rewrites the cancel button
 * label with the remaining seconds; onDestroy stops that timer.
 */
package com.cytato.liveclass.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cytato.liveclass.R;

import java.util.Timer;
import java.util.TimerTask;

public class PopOkCancelFragmentDialog extends DialogFragment {
    private Button cancelbutton;
    private OnOkCancelSelResultListener mCallBack;
    private String mHitText = "";
    private String mOkTitle;
    private String mCancelTitle;
    private boolean mCancelable = true;
    private CountDownTask mTask;
    /**
     * Remaining seconds shown on the cancel button; each tick that finds the dialog visible lowers
     * it by one until it reaches 0, where it stays, e.g. 3 displays 2s, 1s, 0s, then 0s on every
     * later tick.
     */
    private int time = 0;

    public void setResultLister(OnOkCancelSelResultListener callBack) {
        this.mCallBack = callBack;
    }

    public void setHitText(String text) {
        this.mHitText = text;
    }

    public void setOkTitle(String title) {
        this.mOkTitle = title;
    }

    public void setCancelTitle(String title) {
        this.mCancelTitle = title;
    }


    /**
     * Passing true makes the dialog ignore back presses and outside touches; the value is applied
     * in onCreateView, so it must be set before the view is created.
     */
    public void setModelDialog(boolean model) {
        mCancelable = !model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_ok_cancel_dialog, container);
        // A ColorDrawable of color 0 is fully transparent, so only the inflated layout's own
        // background is visible.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setCancelable(mCancelable);
        TextView hintTextView = (TextView) view.findViewById(R.id.hint_text);
        if (hintTextView != null) {
            hintTextView.setText(mHitText);
        }
        final Button confirmbutton = (Button) view.findViewById(R.id.confirm_btn);
        // A null or empty title keeps the text defined in the layout.
        if (!TextUtils.isEmpty(mOkTitle)) {
            confirmbutton.setText(mOkTitle);
        }
        confirmbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (mTask != null) {
                    mTask.stop();
                }
                // Disabling the button stops a quick second tap from reporting the choice again
                // before the dismissal takes effect.
                confirmbutton.setEnabled(false);
                if (mCallBack != null) {
                    mCallBack.onOkCancelSelect(true);
                }
                dismissAllowingStateLoss();
            }
        });
        cancelbutton = (Button) view.findViewById(R.id.cancel_btn);
        if (!TextUtils.isEmpty(mCancelTitle)) {
            cancelbutton.setText(mCancelTitle);
        } else {
            // Keeping the layout's default label gives the countdown a base text, e.g. "Cancel"
            // becomes "Cancel(5s)".
            mCancelTitle = cancelbutton.getText().toString();
        }
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (mTask != null) {
                    mTask.stop();
                }
                cancelbutton.setEnabled(false);
                if (mCallBack != null) {
                    mCallBack.onOkCancelSelect(false);
                }
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    public void setCountTime(int countTime) {
        time = countTime;
    }

    /**
     * super.show only schedules the fragment transaction, so the view may not exist when the timer
     * starts; the visibility check in each tick covers that gap. Any earlier task is stopped first
     * so reshowing never leaves two timers running.
     */
    public void show(FragmentManager manager) {
        super.show(manager, "pop");
        if (mTask != null) {
            mTask.stop();
        }
        mTask = new CountDownTask(new TimerTask() {
            @Override
            public void run() {
                // Ticks that run before the dialog is visible or after it is hidden do nothing, so
                // cancelbutton is only touched once onCreateView has assigned it.
                if (PopOkCancelFragmentDialog.this == null || !PopOkCancelFragmentDialog.this.isVisible())
                    return;
                if (time > 0) {
                    time--;
                }
                // The tick runs on the Timer's background thread, so the label change is posted to
                // the button's UI thread.
                cancelbutton.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelbutton.setText(mCancelTitle + "(" + time + "s)");
                    }
                });
            }
        });
        mTask.start();
    }

    @Override
    public void onDestroy() {
        if (mTask != null) {
            mTask.stop();
        }
        super.onDestroy();
    }

    /**
     * Receives true when confirm is pressed and false when cancel is pressed; dismissing by other
     * means does not call it.
     */
    public interface OnOkCancelSelResultListener {
        void onOkCancelSelect(boolean isOk);
    }

    /**
     * Wraps a Timer and one TimerTask; a cancelled Timer cannot be rescheduled, so show builds a
     * new instance instead of restarting an old one.
     */
    public static class CountDownTask {
        private Timer timer;
        private TimerTask mTask;

        public CountDownTask(TimerTask task) {
            mTask = task;
            if (timer == null) {
                timer = new Timer();
            }
        }

        public void start() {
            // The first run happens immediately, then one every 1000 ms.
            timer.schedule(mTask, 0, 1000);
        }

        /**
         * Cancels both the timer and the task; calling it again has no further effect.
         */
        public void stop() {
            if (timer != null) {
                timer.cancel();
                if (mTask != null) {
                    mTask.cancel();
                }
            }
        }
    }
}
