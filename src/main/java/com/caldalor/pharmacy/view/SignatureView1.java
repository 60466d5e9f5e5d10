/*
 * A freehand drawing view for capturing a signature. onTouchEvent routes down, move and up events:
 * the stroke in progress grows in path and is drawn live by onDraw on top of an offscreen bitmap,
 * and on finger-up it is painted into that bitmap and the path is reset. Every accepted point
 * inside the view is also kept in the sorted xs and ys lists, which the getMin/getMax methods turn
 * into a padded bounding box. The bitmap exists only after onSizeChanged, and clear empties both
 * the bitmap and the coordinate lists.
 */
package com.caldalor.pharmacy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 签名View
 */
public class SignatureView1 extends View {

    public SignatureView1(Context context) {
        super(context);
        init(context);
    }

    public SignatureView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignatureView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * OnTouch(true) fires for every touch event, and OnTouch(false) fires as well for each move.
     */
    public interface Touch {
        void OnTouch(boolean isDown);
    }

    /**
     * Optional; every use checks it for null.
     */
    private Touch touch;
    //笔迹落在View内的坐标
    private List<Integer> ys = new ArrayList<>();
    /**
     * Only points strictly inside the view are recorded. Both lists are re-sorted after each down
     * and accepted move, so getMinX to getMaxY read the first and last entries as the stroke bounds.
     */
    private List<Integer> xs = new ArrayList<>();

    private final Paint paint = new Paint();
    /**
     * Holds only the stroke in progress; it is reset on down and right after being committed on
     * up.
     */
    private final Path path = new Path();
    /**
     * Holds committed strokes; it is replaced on every size change, so earlier strokes are lost
     * then, while xs and ys are kept.
     */
    private Bitmap bitmap;
    private Context context;
    private Canvas canvas;
    /**
     * Last accepted point, used as the curve control point for the next move.
     */
    private float x, y;
    private int paintWidth = 20;
    private int paintColor = Color.BLACK, backgroundColor = Color.TRANSPARENT;
    /**
     * Set only on a move, so a tap with no movement does not count as a signature.
     */
    private boolean isTouched = false;

    private void init(Context context1) {
        this.context = context1;
        paint.setAntiAlias(true);                             //没有锯齿
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(paintColor);
        paint.setStrokeWidth(paintWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws IllegalArgumentException when width or height is 0.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        isTouched = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touch != null) {
            touch.OnTouch(true);
        }
        // getAction() is not masked, so secondary-pointer actions match no case and only trigger a
        // redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDwon(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                isTouched = true;
                if (touch != null) {
                    touch.OnTouch(false);
                }
                touchMove(event);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Commits the finished stroke to the bitmap, then resets the path so onDraw does
                // not paint it a second time.
                canvas.drawPath(path, paint);
                path.reset();
                break;
            }
        }
        invalidate();
        // Returning true claims the gesture so the view keeps receiving its move and up events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Committed strokes first, then the live path on top.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawPath(path, paint);
    }

    private void touchDwon(MotionEvent event) {
        path.reset();
        float x = event.getX();
        float y = event.getY();
        this.x = x;
        this.y = y;
        path.moveTo(x, y);
        // Only points strictly inside the view are kept; x of 0 or equal to the width is dropped.
        if (x > 0 && x < getWidth()) {
            xs.add((int) x);
        }
        if (y > 0 && y < getHeight()) {
            ys.add((int) y);
        }
        Collections.sort(xs);
        Collections.sort(ys);
    }

    private void touchMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        final float previousX = this.x;
        final float previousY = this.y;

        final float dx = Math.abs(x - previousX);
        final float dy = Math.abs(y - previousY);

        // Moves under 3 px on both axes are ignored and the anchor stays put: from (100,100),
        // (101,102) is skipped and (104,100) is accepted.
        if (dx >= 3 || dy >= 3) {
            // Each curve uses the previous point as control and ends at the midpoint. For example,
            // prev (100,100) and new (110,120) give control (100,100) and end (105,110), so the
            // line trails the finger by half a step.
            float cX = (x + previousX) / 2;
            float cY = (y + previousY) / 2;
            path.quadTo(previousX, previousY, cX, cY);

            this.x = x;
            this.y = y;
            if (x > 0 && x < getWidth()) {
                xs.add((int) x);
            }
            if (y > 0 && y < getHeight()) {
                ys.add((int) y);
            }
            //按X坐标排序，首尾即笔迹的最小、最大X
            Collections.sort(xs);
            //按Y坐标排序，首尾即笔迹的最小、最大Y
            Collections.sort(ys);
        }
    }

    public void setPaintColor(int color) {
        paintColor = color;
        paint.setColor(color);
    }

    public void setPaintWidth(int width) {
        paintWidth = width;
        paint.setStrokeWidth(width);
    }

    /**
     * Only stored; it is painted at the next onSizeChanged.
     */
    public void setCanvasColor(int color) {
        backgroundColor = color;
    }

    /**
     * Does nothing before the view is sized, because canvas is still null.
     */
    public void clear() {
        if (canvas != null) {
            isTouched = false;
            paint.setColor(backgroundColor);
            paint.setStrokeWidth(paintWidth);
            // CLEAR mode sets every pixel to transparent whatever color is passed.
            canvas.drawColor(backgroundColor, PorterDuff.Mode.CLEAR);
            invalidate();
            paint.setColor(paintColor);
            xs.clear();
            ys.clear();
        }
    }

    /**
     * Captures the view as rendered, including its background and any live path, rather than the
     * bitmap field; returns null when the cache cannot be built.
     */
    public Bitmap getBitmap() {
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap drawingCache = getDrawingCache();
        // 关闭缓存会回收缓存位图，因此先复制一份
        Bitmap bitmap = drawingCache != null ? Bitmap.createBitmap(drawingCache) : null;
        setDrawingCacheEnabled(false);
        return bitmap;
    }

    public Boolean getSigstatus() {
        return isTouched;
    }


    /**
     * Writes the committed-strokes bitmap as JPEG at quality 100, which keeps no alpha channel. It
     * replaces any existing file, and I/O errors propagate. It needs the view to have been sized,
     * since bitmap is null before that.
     */
    public Boolean save(String savePath) throws IOException {

        Bitmap bitmap = this.bitmap;

        Log.e("this.bitmap", "bitmap." + bitmap.getByteCount());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] buffer = baos.toByteArray();

        if (buffer != null) {

            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
            }

            OutputStream outStream = new FileOutputStream(file);
            try {
                outStream.write(buffer);
            } finally {
                outStream.close();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pipeline as save, but for a bitmap the caller supplies, such as one from getBitmap.
     */
    public Boolean saveBitmap(Bitmap bitmap1, String savePath) throws IOException {

        Bitmap bitmap = bitmap1;

        Log.e("this.bitmap", "bitmap." + bitmap.getByteCount());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] buffer = baos.toByteArray();

        if (buffer != null) {

            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
            }

            OutputStream outStream = new FileOutputStream(file);
            try {
                outStream.write(buffer);
            } finally {
                outStream.close();
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * Pads the smallest x left by up to 6 px, never going below 1. For example, 50 gives 44, 4
     * gives 1 and 0 stays 0. An empty list gives 0.
     */
    public int getMinX() {

        if (xs.size() > 0) {

            if (xs.get(0) > 6) {
                return xs.get(0) - 6;
            } else if (xs.get(0) > 5) {
                return xs.get(0) - 5;
            } else if (xs.get(0) > 4) {
                return xs.get(0) - 4;
            } else if (xs.get(0) > 3) {
                return xs.get(0) - 3;
            } else if (xs.get(0) > 2) {
                return xs.get(0) - 2;
            } else if (xs.get(0) > 1) {
                return xs.get(0) - 1;
            } else {
                return xs.get(0);
            }

        } else {
            return 0;
        }
    }

    /**
     * Pads the largest x right, giving min(x + 6, width - 1). With width 500, 300 gives 306 and
     * 497 gives 499. An empty list gives 0.
     */
    public int getMaxX() {

        if (xs.size() > 0) {

            if (xs.get(xs.size() - 1) < getWidth() - 6) {
                return xs.get(xs.size() - 1) + 6;
            } else if (xs.get(xs.size() - 1) < getWidth() - 5) {
                return xs.get(xs.size() - 1) + 5;
            } else if (xs.get(xs.size() - 1) < getWidth() - 4) {
                return xs.get(xs.size() - 1) + 4;
            } else if (xs.get(xs.size() - 1) < getWidth() - 3) {
                return xs.get(xs.size() - 1) + 3;
            } else if (xs.get(xs.size() - 1) < getWidth() - 2) {
                return xs.get(xs.size() - 1) + 2;
            } else if (xs.get(xs.size() - 1) < getWidth() - 1) {
                return xs.get(xs.size() - 1) + 1;
            } else {
                return xs.get(xs.size() - 1);
            }

        } else {
            return 0;
        }
    }

    /**
     * Same rule as getMinX on y: 40 gives 34 and 3 gives 1.
     */
    public int getMinY() {

        if (ys.size() > 0) {

            if (ys.get(0) > 6) {
                return ys.get(0) - 6;
            } else if (ys.get(0) > 5) {
                return ys.get(0) - 5;
            } else if (ys.get(0) > 4) {
                return ys.get(0) - 4;
            } else if (ys.get(0) > 3) {
                return ys.get(0) - 3;
            } else if (ys.get(0) > 2) {
                return ys.get(0) - 2;
            } else if (ys.get(0) > 1) {
                return ys.get(0) - 1;
            } else {
                return ys.get(0);
            }

        } else {
            return 0;
        }
    }

    /**
     * Same rule as getMaxX against the height: with height 200, 150 gives 156 and 197 gives 199.
     */
    public int getMaxY() {

        if (ys.size() > 0) {
            if (ys.get(ys.size() - 1) < getHeight() - 6) {
                return ys.get(ys.size() - 1) + 6;
            } else if (ys.get(ys.size() - 1) < getHeight() - 5) {
                return ys.get(ys.size() - 1) + 5;
            } else if (ys.get(ys.size() - 1) < getHeight() - 4) {
                return ys.get(ys.size() - 1) + 4;
            } else if (ys.get(ys.size() - 1) < getHeight() - 3) {
                return ys.get(ys.size() - 1) + 3;
            } else if (ys.get(ys.size() - 1) < getHeight() - 2) {
                return ys.get(ys.size() - 1) + 2;
            } else if (ys.get(ys.size() - 1) < getHeight() - 1) {
                return ys.get(ys.size() - 1) + 1;
            } else {
                return ys.get(ys.size() - 1);
            }

        } else {
            return 0;
        }
    }

}
