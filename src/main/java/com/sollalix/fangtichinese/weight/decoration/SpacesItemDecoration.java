/*
 * Pads each row through getItemOffsets and paints the bottom gap in onDraw, which runs before the
 * rows are drawn over it.
 */
package com.sollalix.fangtichinese.weight.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the rows of a vertical list: leftRight pixels on each side of a row and topBottom
 * pixels under it, the gap under a row painted in color.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;
    private final Paint paint = new Paint();

    public SpacesItemDecoration(int leftRight, int topBottom, int color) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No top offset, so each gap, the last row's included, sits under its row: leftRight 16
        // and topBottom 2 give 16px on each side and 2px below.
        outRect.set(leftRight, 0, leftRight, topBottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A zero or negative height leaves nothing to paint.
        if (topBottom <= 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        // The strip spans the list's padded width, so it also covers the side insets.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the row's bottom margin and follows the row's translation
            // during animations: bottom 100, margin 0 and topBottom 2 paint from 100 to 102.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + topBottom, paint);
        }
    }
}
