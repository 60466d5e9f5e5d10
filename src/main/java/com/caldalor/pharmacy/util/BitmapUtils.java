package com.caldalor.pharmacy.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Bitmap compositing for prescription images.
 */
public class BitmapUtils {

    /**
     * A copy of src with the red "远程审方" (remote review) stamp drawn near its lower right corner;
     * null when no copy can be made.
     */
    public static Bitmap overlayStamp(Bitmap src) {
        if (src == null) {
            return null;
        }
        try {
            Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(out);
            float r = Math.min(out.getWidth(), out.getHeight()) / 8f;
            float cx = out.getWidth() - r * 1.5f;
            float cy = out.getHeight() - r * 1.5f;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            paint.setAlpha(200);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 12);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
            paint.setTextSize(r / 2.6f);
            canvas.drawText("远程审方", cx, cy + paint.getTextSize() / 3, paint);
            return out;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
