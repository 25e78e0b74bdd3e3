package com.cytato.scribble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.cytato.scribble.entity.DrawMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The whiteboard layer over a document page. It draws the page's strokes that came from the room (scaled to the
 * view's width) and over them the strokes drawn here. Each page (document id and page
 * index) keeps its own local strokes with an undo and a redo list; while authorized, a finger draws with the
 * current colour and width. The BackOrForwardIsEnable listener hears whenever undo or redo becomes possible or
 * not. Unless its height is given, the view is 3:4 of its width, like the slide area.
 */
public class ScribbleView extends View {

    public interface BackOrForwardIsEnable {
        void isBackEnable(boolean isEnable);

        void isForwardEnable(boolean isEnable);
    }

    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(int color, float width) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(color);
            paint.setStrokeWidth(width);
        }
    }

    private static class Page {
        final List<Stroke> strokes = new ArrayList<>();
        final List<Stroke> undone = new ArrayList<>();
    }

    private final Map<String, Page> pages = new HashMap<>();
    private final Paint roomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path roomPath = new Path();
    private Page page = new Page();
    private List<DrawMsg> roomStrokes = new ArrayList<>();
    private Stroke drawing;
    private boolean authorize;
    private int paintColor = Color.RED;
    private int paintRude = 5;
    private BackOrForwardIsEnable backForwardListener;

    public ScribbleView(Context context) {
        this(context, null);
    }

    public ScribbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roomPaint.setStyle(Paint.Style.STROKE);
        roomPaint.setStrokeCap(Paint.Cap.ROUND);
        roomPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Shows page pageIndex of document docId: roomStrokes are its strokes from the room (the list may grow; its
     * owner then calls drawAction), and its own strokes (none the first time).
     */
    public void showPage(String docId, int pageIndex, List<DrawMsg> roomStrokes) {
        String key = docId + "#" + pageIndex;
        Page shown = pages.get(key);
        if (shown == null) {
            shown = new Page();
            pages.put(key, shown);
        }
        page = shown;
        this.roomStrokes = roomStrokes;
        drawing = null;
        notifyBackForward();
        drawAction();
    }

    public void setAuthorize(boolean authorize) {
        this.authorize = authorize;
        if (!authorize) {
            drawing = null;
        }
    }

    public void setBackForwardListener(BackOrForwardIsEnable listener) {
        backForwardListener = listener;
        notifyBackForward();
    }

    /**
     * The pen width in dp.
     */
    public void setPaintRude(int rude) {
        paintRude = rude;
    }

    /**
     * A colour such as "#FF3B30"; one that does not parse leaves the colour as it was.
     */
    public void setPaintColor(String color) {
        try {
            paintColor = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            // keep the current colour
        }
    }

    public void back() {
        if (!page.strokes.isEmpty()) {
            page.undone.add(page.strokes.remove(page.strokes.size() - 1));
            notifyBackForward();
            drawAction();
        }
    }

    public void forward() {
        if (!page.undone.isEmpty()) {
            page.strokes.add(page.undone.remove(page.undone.size() - 1));
            notifyBackForward();
            drawAction();
        }
    }

    public void drawAction() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!authorize) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paintRude, getResources().getDisplayMetrics());
                drawing = new Stroke(paintColor, width);
                drawing.path.moveTo(event.getX(), event.getY());
                page.strokes.add(drawing);
                page.undone.clear();
                notifyBackForward();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing != null) {
                    drawing.path.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing != null) {
                    drawing.path.lineTo(event.getX(), event.getY());
                    drawing = null;
                }
                break;
            default:
                break;
        }
        drawAction();
        return true;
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
        for (DrawMsg stroke : roomStrokes) {
            int[] points = stroke.points;
            if (points.length < 2) {
                continue;
            }
            roomPaint.setColor(stroke.color);
            roomPaint.setStrokeWidth(Math.max(1f, stroke.width * getWidth() / 1000f));
            roomPath.reset();
            roomPath.moveTo(points[0] * unit, points[1] * unit);
            for (int i = 2; i + 1 < points.length; i += 2) {
                roomPath.lineTo(points[i] * unit, points[i + 1] * unit);
            }
            if (points.length == 2) {
                roomPath.lineTo(points[0] * unit + 0.1f, points[1] * unit); // a dot
            }
            canvas.drawPath(roomPath, roomPaint);
        }
        for (Stroke stroke : page.strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    private void notifyBackForward() {
        if (backForwardListener != null) {
            backForwardListener.isBackEnable(!page.strokes.isEmpty());
            backForwardListener.isForwardEnable(!page.undone.isEmpty());
        }
    }
}
