/*
 * Paints a filled circle behind the children of a RelativeLayout, using a stored colour and a
 * separately stored alpha that onDraw combines on every draw. Both setters store their value and
 * invalidate the view.
 */
package com.sollalix.fangtichinese.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sollalix.fangtichinese.R;

/**
 * RelativeLayout drawn on a filled circle (the largest that fits, centred). setColor changes the
 * circle's colour and setAlhpa its opacity (0-255), independently of each other.
 */
public class CircleRelativeLayout extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    private int alpha = 255;

    public CircleRelativeLayout(Context context) {
        this(context, null);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this the circle would never be painted.
        setWillNotDraw(false);
        color = ContextCompat.getColor(context, R.color.weight_circle_default);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setAlhpa(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        // setAlpha after setColor replaces the colour's own alpha, so any transparency in a colour
        // passed to setColor is overridden by the alpha field.
        paint.setAlpha(alpha);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        // The children are drawn later by dispatchDraw, so they appear on top of the circle.
        super.onDraw(canvas);
    }
}
