// Stand-in for uCrop's com.yalantis.ucrop.view.CropImageView (library not served): a crop frame
// (mCropRect, centred, of the target aspect ratio) over the image, the image fitted to cover it, the
// scale kept between mMinScale and mMaxScale, and crop() writing the part under the frame to a Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;

import com.yalantis.ucrop.util.RectUtils;

import java.io.IOException;
import java.io.OutputStream;

public class CropImageView extends TransformImageView {
    private final RectF mCropRect = new RectF();
    private float mMinScale = 1f;
    private float mMaxScale = 10f;
    private float mTargetAspectRatio;
    private Bitmap fittedFor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable wrapCropBounds = new Runnable() {
        @Override
        public void run() {
            setImageToWrapCropBounds();
        }
    };

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width / height of the frame; 0 or less gives the image's own ratio. */
    public void setTargetAspectRatio(float ratio) {
        mTargetAspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Bitmap bitmap = getViewBitmap();
        if (bitmap == null || getWidth() == 0 || !changed && bitmap == fittedFor) return;
        fittedFor = bitmap;
        float pad = 16 * getResources().getDisplayMetrics().density;
        float maxW = getWidth() - 2 * pad, maxH = getHeight() - 2 * pad;
        float ratio = mTargetAspectRatio > 0 ? mTargetAspectRatio : (float) bitmap.getWidth() / bitmap.getHeight();
        float w = Math.min(maxW, maxH * ratio), h = w / ratio;
        mCropRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        mMinScale = Math.max(w / bitmap.getWidth(), h / bitmap.getHeight());
        mMaxScale = mMinScale * 10;
        mCurrentImageMatrix.setScale(mMinScale, mMinScale);
        mCurrentImageMatrix.postTranslate(mCropRect.centerX() - bitmap.getWidth() * mMinScale / 2,
                mCropRect.centerY() - bitmap.getHeight() * mMinScale / 2);
        applyMatrix();
    }

    /** Zooms by factor about (px, py), within the minimum and maximum scale. */
    public void zoomBy(float factor, float px, float py) {
        float target = Math.max(mMinScale, Math.min(mMaxScale, getCurrentScale() * factor));
        postScale(target / getCurrentScale(), px, py);
    }

    /** Moves and scales the image back so it covers the whole frame; run after a gesture ends. */
    protected void postWrapCropBounds() {
        post(wrapCropBounds);
    }

    public void cancelAllAnimations() {
        removeCallbacks(wrapCropBounds);
    }

    public void setImageToWrapCropBounds() {
        RectF image = RectUtils.trapToRect(mCurrentImageCorners);
        if (image.width() < mCropRect.width() || image.height() < mCropRect.height()) {
            float f = Math.max(mCropRect.width() / image.width(), mCropRect.height() / image.height());
            postScale(f, mCropRect.centerX(), mCropRect.centerY());
            image = RectUtils.trapToRect(mCurrentImageCorners);
        }
        float dx = Math.max(0, image.left - mCropRect.left) + Math.min(0, image.right - mCropRect.right);
        float dy = Math.max(0, image.top - mCropRect.top) + Math.min(0, image.bottom - mCropRect.bottom);
        postTranslate(-dx, -dy);
    }

    /** Writes the part of the image under the frame to output. */
    public void crop(Uri output, Bitmap.CompressFormat format, int quality) throws IOException {
        Bitmap bitmap = getViewBitmap();
        if (bitmap == null) throw new IOException("no image");
        RectF image = RectUtils.trapToRect(mCurrentImageCorners);
        float scale = getCurrentScale();
        int l = Math.max(0, Math.round((mCropRect.left - image.left) / scale));
        int t = Math.max(0, Math.round((mCropRect.top - image.top) / scale));
        int r = Math.min(bitmap.getWidth(), Math.round((mCropRect.right - image.left) / scale));
        int b = Math.min(bitmap.getHeight(), Math.round((mCropRect.bottom - image.top) / scale));
        if (r <= l || b <= t) throw new IOException("the frame is outside the image");
        Bitmap out = Bitmap.createBitmap(bitmap, l, t, r - l, b - t);
        // A file Uri is written directly (the resolver's file descriptors need java.io opened to Robolectric on JDK 17).
        try (OutputStream os = "file".equals(output.getScheme()) ? new java.io.FileOutputStream(output.getPath()) : getContext().getContentResolver().openOutputStream(output)) {
            if (os == null) throw new IOException("cannot write " + output);
            out.compress(format, quality, os);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropRect.isEmpty()) return;
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(mCropRect, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x8C000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(mCropRect, paint);
    }
}
