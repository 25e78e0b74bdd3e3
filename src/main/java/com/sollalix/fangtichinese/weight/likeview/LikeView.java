/*
 * Measures and draws a heart and the count text in one View. The tap handler changes likeCount and
 * hasLike, then requests layout and a redraw before it calls the listener. setLikeCount and
 * setHasLike change the same fields from code. onMeasure and onDraw both use heartSize and gap, so
 * the heart, gap and text line up with the measured width.
 */
package com.sollalix.fangtichinese.weight.likeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sollalix.fangtichinese.R;

/**
 * Like button: a heart (outlined grey, or filled red when liked) followed by the like count.
 * With a listener set a tap toggles the state, moves the count by one and reports whether it was a
 * cancel; without one taps do nothing (e.g. a like already sent to the server).
 */
public class LikeView extends View {
    private final Paint heartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heartPath = new Path();
    private final int likedColor;
    private final int normalColor;
    /**
     * Never negative, since both the setter and a tap clamp it at 0.
     */
    private int likeCount;
    private boolean hasLike;
    private OnLikeListeners onLikeListeners;

    public interface OnLikeListeners {
        void onLikeListener(boolean isCancel);
    }

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        likedColor = ContextCompat.getColor(context, R.color.weight_like);
        normalColor = ContextCompat.getColor(context, R.color.weight_text_light);
        heartPaint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
        textPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeListeners == null) {
                    return;
                }
                // isCancel is the state before the tap, true when a like is taken back.
                boolean isCancel = hasLike;
                hasLike = !hasLike;
                // A cancel from 0 stays at 0 instead of going to −1.
                likeCount = Math.max(0, likeCount + (isCancel ? -1 : 1));
                // requestLayout is needed because the width follows the number of digits, as from
                // 9 to 10.
                requestLayout();
                invalidate();
                onLikeListeners.onLikeListener(isCancel);
            }
        });
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = Math.max(0, likeCount);
        requestLayout();
        invalidate();
    }

    /**
     * Only invalidate: the colour and fill change, but the size does not.
     */
    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
        invalidate();
    }

    public void setOnLikeListeners(OnLikeListeners onLikeListeners) {
        this.onLikeListeners = onLikeListeners;
    }

    /**
     * Heart size in pixels, 32 at density 2.
     */
    private int heartSize() {
        return (int) (16 * getResources().getDisplayMetrics().density);
    }

    private int gap() {
        return (int) (4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        // The width is heart, gap, text and padding: at density 2 with no padding, 32 + 8 + the
        // width of the count text.
        int width = heartSize() + gap() + (int) Math.ceil(textPaint.measureText(String.valueOf(likeCount)))
                + getPaddingLeft() + getPaddingRight();
        // The height fits the taller of the heart and the text line.
        int height = Math.max(heartSize(), textHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = heartSize();
        float left = getPaddingLeft();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - size / 2f;
        heartPath.reset();
        // The path starts at the bottom tip, and two cubic curves meet at a notch at 28% of the
        // height to make the two lobes; it is rebuilt on every draw from the current size and
        // position.
        heartPath.moveTo(left + size / 2f, top + size * 0.95f);
        heartPath.cubicTo(left - size * 0.1f, top + size * 0.5f, left + size * 0.05f, top,
                left + size / 2f, top + size * 0.28f);
        heartPath.cubicTo(left + size * 0.95f, top, left + size * 1.1f, top + size * 0.5f,
                left + size / 2f, top + size * 0.95f);
        heartPath.close();
        heartPaint.setColor(hasLike ? likedColor : normalColor);
        // Filled when liked, and outlined with the stroke width otherwise.
        heartPaint.setStyle(hasLike ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(heartPath, heartPaint);

        textPaint.setColor(hasLike ? likedColor : normalColor);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so this centres the text on centerY: ascent −20 and descent 5 give a
        // baseline 7.5px below centerY.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(String.valueOf(likeCount), left + size + gap(), baseline, textPaint);
    }
}
