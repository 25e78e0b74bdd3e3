/* Stand-in for the addapp android-pickers library (cn.addapp.pickers), which no registry serves:
   only the members this app calls. */
package cn.addapp.pickers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a picker: the selected row sits in the middle between two lines. Drag to turn
 * it (it settles on the nearest row) or tap a row to select it.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    public interface OnSelectedListener {
        void onSelected(int index);
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final int mItemHeight;
    private final int mTouchSlop;
    private List<String> mItems = new ArrayList<>();
    private int mSelectedIndex;
    private float mOffset;
    private float mLastY;
    private float mDownY;
    private boolean mDragged;
    private boolean mCanLoop;
    private boolean mWheelMode = true;
    private int mSelectedColor = 0xFF0288CE;
    private int mUnselectedColor = 0xFFBBBBBB;
    private OnSelectedListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        mItemHeight = (int) (mTextPaint.getTextSize() * 2.4f);
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mLinePaint.setColor(0xFF83CDE6);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setItems(List<String> items, int selectedIndex) {
        mItems = new ArrayList<>(items);
        mSelectedIndex = mItems.isEmpty() ? 0 : Math.max(0, Math.min(selectedIndex, mItems.size() - 1));
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    /** true fades the rows away from the middle like a turning wheel; false draws a flat list. */
    public void setWheelMode(boolean wheelMode) {
        mWheelMode = wheelMode;
    }

    public void setTextColor(int selectedColor, int unselectedColor) {
        mSelectedColor = selectedColor;
        mUnselectedColor = unselectedColor;
    }

    public void setLine(int color, int alpha) {
        mLinePaint.setColor(color);
        mLinePaint.setAlpha(alpha);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : mItems) {
            textWidth = Math.max(textWidth, mTextPaint.measureText(item));
        }
        int width = resolveSize((int) textWidth + mItemHeight, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(mItemHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mItems.size();
        float centerY = getHeight() / 2f;
        float lineTop = centerY - mItemHeight / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, mLinePaint);
        canvas.drawLine(0, lineTop + mItemHeight, getWidth(), lineTop + mItemHeight, mLinePaint);
        int half = VISIBLE_ROWS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = mSelectedIndex + k;
            if (mCanLoop && size > 0) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + k * mItemHeight - mOffset;
            float distance = Math.abs(y - centerY) / mItemHeight;
            mTextPaint.setColor(distance < 0.5f ? mSelectedColor : mUnselectedColor);
            if (mWheelMode) {
                mTextPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (half + 0.5f))));
            }
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            canvas.drawText(mItems.get(index), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDownY = mLastY = event.getY();
                mDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragged |= Math.abs(event.getY() - mDownY) > mTouchSlop;
                scrollBy(mLastY - event.getY());
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int rows = mDragged ? Math.round(mOffset / mItemHeight)
                        : Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                mOffset = 0;
                select(mSelectedIndex + rows);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollBy(float dy) {
        int size = mItems.size();
        if (size == 0) {
            return;
        }
        mOffset += dy;
        while (mOffset > mItemHeight / 2f && (mCanLoop || mSelectedIndex < size - 1)) {
            mSelectedIndex = (mSelectedIndex + 1) % size;
            mOffset -= mItemHeight;
        }
        while (mOffset < -mItemHeight / 2f && (mCanLoop || mSelectedIndex > 0)) {
            mSelectedIndex = (mSelectedIndex - 1 + size) % size;
            mOffset += mItemHeight;
        }
        if (!mCanLoop) {
            float limit = mItemHeight / 2f;
            mOffset = Math.max(mSelectedIndex == 0 ? -limit : mOffset, Math.min(mOffset,
                    mSelectedIndex == size - 1 ? limit : mOffset));
        }
        invalidate();
    }

    /** Selects a row (wrapped round when looping, else clamped) and reports it. */
    public void select(int index) {
        int size = mItems.size();
        if (size == 0) {
            return;
        }
        mSelectedIndex = mCanLoop ? ((index % size) + size) % size : Math.max(0, Math.min(index, size - 1));
        invalidate();
        if (mListener != null) {
            mListener.onSelected(mSelectedIndex);
        }
    }
}
