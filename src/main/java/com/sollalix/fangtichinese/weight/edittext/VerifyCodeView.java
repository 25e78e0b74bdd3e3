/*
 * Keeps the typed code in one hidden EditText and mirrors it into six TextView boxes. Every text
 * change runs showCode, which rewrites each box's digit and outline from the whole current text,
 * so the boxes hold no state of their own. getEditContent reads the same EditText.
 */
package com.sollalix.fangtichinese.weight.edittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;

/**
 * Six boxes for a six-digit code. An invisible EditText over the boxes takes the input (a tap
 * focuses it and opens the keyboard); each box shows one digit and the box to fill next is
 * outlined in the accent colour.
 */
public class VerifyCodeView extends FrameLayout {
    /**
     * Sets the box count, the input length limit and the loop bounds all at once.
     */
    private static final int MAX_LENGTH = 6;
    private final EditText editText;
    private final TextView[] boxes = new TextView[MAX_LENGTH];

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int margin = (int) (5 * density);
        for (int i = 0; i < MAX_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(ContextCompat.getColor(context, R.color.weight_text_dark));
            // Width 0 with weight 1 shares the row equally among the six boxes, and the 5dp
            // margins go on both sides of each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = margin;
            params.rightMargin = margin;
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input stops at six characters, so showCode never sees more than six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        editText.setLongClickable(false);
        // Added after the row so it lies on top and gets the taps; transparent text, no cursor and
        // no background keep it from showing over the boxes.
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode();
            }
        });
        // Draws the empty state at once: six blank boxes with the first one outlined.
        showCode();
    }

    /**
     * Returns whatever is typed so far, from zero to six digits.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    private void showCode() {
        String code = editText.getText().toString();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < MAX_LENGTH; i++) {
            // Box i shows the i-th character, or nothing past the end: for "12", boxes 0 and 1
            // show 1 and 2, and box 2 gets the accent outline.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * density);
            // The stroke is one dp rounded down but at least 1px: density 0.75 gives 1, and
            // density 3 gives 3.
            background.setStroke((int) Math.max(1, density), ContextCompat.getColor(getContext(),
                    i == code.length() ? R.color.weight_accent : R.color.weight_line));
            boxes[i].setBackground(background);
        }
    }
}
