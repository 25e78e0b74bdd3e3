/*
 * Builds a horizontal strip of text buttons in code, one after another, and turns each tap into
 * one call on the ScribbleClickListener set through setListener. The pen, finger, size and colour
 * buttons only pass their tap on. The undo and redo buttons are kept in fields so that
 * setBackEnable and setForwardEnable can switch and dim them later, and both start disabled. Taps
 * made before a listener is set, or after it is set to null, do nothing.
 */
package com.cytato.livecore.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The scribble tool bar over the document: pen, finger (stop drawing), three pen sizes, colours,
 * undo and redo. Each tap is passed to the ScribbleClickListener; undo and redo stay disabled until
 * the scribble view says there is something to undo or redo.
 */
public class ScribbleBarLayout extends LinearLayout {

    public enum PenSize {
        MAX, MIDDLE, MIN
    }

    public interface ScribbleClickListener {
        void onBushClick(PenSize penSize);

        void onColorClick(String color);

        void forward();

        void back();

        void onFingerClick();

        void setAuthorize();
    }

    /**
     * Each entry is parsed for the swatch dot's colour and also passed unchanged to onColorClick,
     * so each must be a string Color.parseColor accepts.
     */
    private static final String[] COLORS = {"#FF3B30", "#007AFF", "#34C759", "#000000"};

    private ScribbleClickListener listener;
    private final TextView backView;
    private final TextView forwardView;

    public ScribbleBarLayout(Context context) {
        this(context, null);
    }

    public ScribbleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#CCFFFFFF"));
        // Buttons appear left to right in the order addButton is called.
        addButton("笔", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setAuthorize();
                }
            }
        });
        addButton("手", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFingerClick();
                }
            }
        });
        // Index i picks PenSize.values()[i], so the first label goes with MAX, the second with
        // MIDDLE and the third with MIN; this array must stay no longer than PenSize, or
        // values()[i] throws.
        String[] sizeNames = {"粗", "中", "细"};
        for (int i = 0; i < sizeNames.length; i++) {
            final PenSize size = PenSize.values()[i];
            addButton(sizeNames[i], new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBushClick(size);
                    }
                }
            });
        }
        for (final String color : COLORS) {
            TextView swatch = addButton("●", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onColorClick(color);
                    }
                }
            });
            swatch.setTextColor(Color.parseColor(color));
        }
        // Kept in a final field so that setBackEnable can reach it; it must be assigned before
        // setBackEnable is called below.
        backView = addButton("撤销", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.back();
                }
            }
        });
        forwardView = addButton("恢复", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.forward();
                }
            }
        });
        // Both start disabled because the bar has nothing to undo or redo until its owner reports
        // otherwise.
        setBackEnable(false);
        setForwardEnable(false);
    }

    private TextView addButton(String text, OnClickListener onClick) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // This is 8 dp in pixels for the current density, for example 16 px at density 2, used on
        // all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(onClick);
        addView(button);
        return button;
    }

    public void setListener(ScribbleClickListener listener) {
        this.listener = listener;
    }

    public void setBackEnable(boolean enable) {
        backView.setEnabled(enable);
        // A disabled button is drawn at 30% opacity, and enabling it restores full opacity.
        backView.setAlpha(enable ? 1f : 0.3f);
    }

    public void setForwardEnable(boolean enable) {
        forwardView.setEnabled(enable);
        forwardView.setAlpha(enable ? 1f : 0.3f);
    }
}
