/*
 * Each tick locks the text view and shows the seconds left, and finishing restores the resend text
 * and unlocks it.
 */
package com.sollalix.fangtichinese.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;

/**
 * Resend-code button timer: the button is disabled and shows the seconds left, then offers to
 * send again.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Repeated on every tick, so the view stays locked even if something re-enables it
        // mid-count.
        textView.setClickable(false);
        textView.setEnabled(false);
        // Rounds up so the text never reads 0 while time remains: 2400 ms left shows 3, and 1 ms
        // left shows 1.
        textView.setText(textView.getContext().getString(R.string.utils_code_resend_wait,
                (int) Math.ceil(millisUntilFinished / 1000.0)));
    }

    @Override
    public void onFinish() {
        textView.setText(R.string.utils_code_resend);
        textView.setClickable(true);
        textView.setEnabled(true);
    }
}
