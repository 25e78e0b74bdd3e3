/*
 * Looks up a digit's drawable in a table indexed by the digit.
 */
package com.cytato.liveclass.entity;

import com.cytato.liveclass.R;

/**
 * Digit images (drawable number0..number9) for the reading score.
 */
public class NumberPicturesRes {
    private static final int[] DIGITS = {R.drawable.number0, R.drawable.number1, R.drawable.number2,
            R.drawable.number3, R.drawable.number4, R.drawable.number5, R.drawable.number6,
            R.drawable.number7, R.drawable.number8, R.drawable.number9};

    public int getResourseId(int digit) {
        // Clamps instead of throwing: -3 gives number0 and 12 gives number9, so a score must be
        // split into digits first.
        return DIGITS[Math.max(0, Math.min(9, digit))];
    }
}
