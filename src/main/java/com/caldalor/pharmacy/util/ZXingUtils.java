/*
 * Renders a CODE_128 barcode from ZXing's bit matrix into a bitmap pixel by pixel. It can also
 * draw that bitmap onto a taller white canvas with the contents centred underneath. Any failure is
 * turned into null, so callers must check the result.
 */
package com.caldalor.pharmacy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * Barcodes drawn with ZXing.
 */
public class ZXingUtils {

    /**
     * A CODE_128 barcode of contents, width x height; with displayCode the text is printed under
     * the bars (the bitmap grows by the text's height). null when contents cannot be encoded.
     */
    public static Bitmap creatBarcode(Context ctx, String contents, int width, int height, boolean displayCode) {
        try {
            BitMatrix m = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height);
            // The pixel array is row-major, so index y * width + x matches the stride passed to
            // setPixels.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set matrix bits become black bars and clear bits become white.
                    pixels[y * width + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bars = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bars.setPixels(pixels, 0, width, 0, 0, width, height);
            if (!displayCode) {
                return bars;
            }
            // 14sp converted to pixels. At scaledDensity 3 this is 42 px, so the canvas grows by
            // 63 px and the text baseline sits 50.4 px below the bars.
            float textSize = 14 * ctx.getResources().getDisplayMetrics().scaledDensity;
            Bitmap out = Bitmap.createBitmap(width, height + (int) (textSize * 1.5f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            // The white fill comes first because a new ARGB_8888 bitmap is transparent, and the
            // text strip would otherwise be see-through.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bars, 0, 0, null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // With CENTER alignment x is the text's midpoint. y is the baseline, which leaves part
            // of the 1.5× strip below it for descenders.
            canvas.drawText(contents, width / 2f, height + textSize * 1.2f, paint);
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
