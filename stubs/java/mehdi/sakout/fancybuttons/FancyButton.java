/* Stand-in for FancyButtons (mehdi.sakout.fancybuttons), which no registry serves: only the
   members this app calls. */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button drawn as text on a rounded, outlined background. From a layout it takes
 * android:text, android:textColor and android:textSize; an android:background from the layout
 * is kept (the border colour then does not show).
 */
public class FancyButton extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private final TextView mTextView;
    private final GradientDrawable mShape = new GradientDrawable();
    private final int mBorderWidth;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setDuplicateParentStateEnabled(true);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics())));
        mTextView.setTextColor(a.getColor(1, Color.WHITE));
        CharSequence text = a.getText(2);
        a.recycle();
        mTextView.setText(text == null ? "" : text);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        float density = getResources().getDisplayMetrics().density;
        mBorderWidth = Math.max(1, (int) density);
        mShape.setCornerRadius(4 * density);
        mShape.setColor(Color.TRANSPARENT);
        Drawable background = getBackground();
        if (background == null) {
            setBackground(mShape);
        }
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setBorderColor(int color) {
        mShape.setStroke(mBorderWidth, color);
    }
}
