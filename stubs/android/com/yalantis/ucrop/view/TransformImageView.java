// Stand-in for uCrop's com.yalantis.ucrop.view.TransformImageView (library not served): shows a bitmap
// through a scale/translate matrix and keeps the image's on-screen corners in mCurrentImageCorners.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {
    private static final int MAX_BITMAP_SIDE = 2048;
    protected final float[] mCurrentImageCorners = new float[8];
    protected final Matrix mCurrentImageMatrix = new Matrix();
    private Bitmap bitmap;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Decodes the image (down-sampled so no side passes 2048 px) and shows it. */
    public void setImageUri(Uri uri) throws IOException {
        // Decoding runs synchronously on the calling thread; uCrop decodes the image in a
        // background task.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_BITMAP_SIDE) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, o);
        }
        if (bitmap == null) throw new IOException("not an image: " + uri);
        setImageBitmap(bitmap);
        requestLayout();
    }

    public Bitmap getViewBitmap() {
        return bitmap;
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        mCurrentImageMatrix.getValues(v);
        // Only the x scale entry is read. uCrop combines the scale and skew entries, which gives
        // the same value here because nothing rotates.
        return v[Matrix.MSCALE_X];
    }

    /** The stand-in has no rotate controls: the image is never rotated. */
    public float getCurrentAngle() {
        return 0;
    }

    public void postScale(float factor, float px, float py) {
        mCurrentImageMatrix.postScale(factor, factor, px, py);
        applyMatrix();
    }

    public void postTranslate(float dx, float dy) {
        mCurrentImageMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    protected void applyMatrix() {
        if (bitmap == null) return;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        mCurrentImageMatrix.mapPoints(mCurrentImageCorners, corners);
        setImageMatrix(mCurrentImageMatrix);
    }
}
