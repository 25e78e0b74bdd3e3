package com.cytato.scribble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cytato.scribble.entity.DrawMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboard layer over a document page: draws the strokes of the page that the PageManager shows, scaled
 * to the view's width. Unless its height is given, it is 3:4 of its width, like the slide area.
 */
public class ScribbleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private List<DrawMsg> strokes = new ArrayList<>();

    public ScribbleView(Context context) {
        this(context, null);
    }

    public ScribbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** The page's strokes; the list may grow later (the owner invalidates the view then). */
    public void setStrokes(List<DrawMsg> strokes) {
        this.strokes = strokes;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * 3 / 4;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float unit = getWidth() / 10000f;
        for (DrawMsg stroke : strokes) {
            int[] points = stroke.points;
            if (points.length < 2) {
                continue;
            }
            paint.setColor(stroke.color);
            paint.setStrokeWidth(Math.max(1f, stroke.width * getWidth() / 1000f));
            path.reset();
            path.moveTo(points[0] * unit, points[1] * unit);
            for (int i = 2; i + 1 < points.length; i += 2) {
                path.lineTo(points[i] * unit, points[i + 1] * unit);
            }
            if (points.length == 2) {
                path.lineTo(points[0] * unit + 0.1f, points[1] * unit); // a dot
            }
            canvas.drawPath(path, paint);
        }
    }
}
