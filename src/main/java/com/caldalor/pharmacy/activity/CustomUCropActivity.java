/*
 * Extends the UCrop crop screen so the image can be zoomed out further and the area around it is
 * saved as white. After the base class sets itself up, onPostCreate reaches the private gesture
 * view by reflection and installs a touch listener that lowers its minimum scale on the first
 * touch. The crop menu item then runs performCropWithWhiteBackground. It reads the private crop
 * rectangle and image corners, draws the view bitmap onto a white canvas sized to the crop, writes
 * it to the output Uri and finishes with RESULT_OK. Any exception there falls back to UCrop's own
 * crop handling.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.util.RectUtils;
import com.yalantis.ucrop.view.CropImageView;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.TransformImageView;
import com.caldalor.pharmacy.R;

import java.io.OutputStream;
import java.lang.reflect.Field;

public class CustomUCropActivity extends UCropActivity {

    private static final String TAG = "CustomUCropActivity";
    private GestureCropImageView mGestureCropImageView;
    /**
     * Set once the minimum scale has been lowered, so later touches don't shrink it by another 30%
     * each time.
     */
    private boolean mMinScaleAdjusted = false;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The private field is read only after super.onPostCreate, once the base activity's setup
        // has finished. If reflection fails, the error is logged and the screen keeps UCrop's
        // default touch handling.
        super.onPostCreate(savedInstanceState);

        // 使用反射获取已初始化的 mGestureCropImageView
        try {
            Field field = UCropActivity.class.getDeclaredField("mGestureCropImageView");
            field.setAccessible(true);
            mGestureCropImageView = (GestureCropImageView) field.get(this);

            if (mGestureCropImageView != null) {
                // 拦截触摸事件，在第一次 ACTION_DOWN 时调整 mMinScale
                mGestureCropImageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Masking removes the pointer-index bits, so only the first finger of a
                        // gesture reports ACTION_DOWN; later fingers report ACTION_POINTER_DOWN.
                        int action = event.getAction() & MotionEvent.ACTION_MASK;

                        if (action == MotionEvent.ACTION_DOWN && !mMinScaleAdjusted) {
                            // 在第一次手指接触时，读取 mMinScale 并缩小到30%
                            adjustMinScale();
                            mMinScaleAdjusted = true;
                        }

                        // 将触摸事件传递给 mGestureCropImageView
                        mGestureCropImageView.onTouchEvent(event);

                        if (action == MotionEvent.ACTION_UP) {
                            // When a finger lifts, animations the view has started are cancelled,
                            // so the image stays where it was released.
                            mGestureCropImageView.cancelAllAnimations();
                        }

                        // Every event is consumed here. The view receives touches only through the
                        // explicit onTouchEvent call above.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to access mGestureCropImageView", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the crop item is intercepted, and only when reflection found the gesture view.
        // Every other case goes to UCrop.
        if (item.getItemId() == R.id.menu_crop && mGestureCropImageView != null) {
            try {
                performCropWithWhiteBackground();
                return true;
            } catch (Exception e) {
                // Any failure, such as a missing field, an unknown compression name or an I/O
                // error, hands the item to the base class's crop.
                Log.e(TAG, "performCropWithWhiteBackground failed, fallback to default", e);
                return super.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 通过反射访问 UCrop 内部数据，手动完成裁剪并用白色填充空白区域
     */
    private void performCropWithWhiteBackground() throws Exception {
        Bitmap viewBitmap = mGestureCropImageView.getViewBitmap();
        if (viewBitmap == null) {
            throw new IllegalStateException("viewBitmap is null");
        }
        float currentScale = mGestureCropImageView.getCurrentScale();
        // Every output length below is divided by this scale, so zero or a negative value would
        // give invalid sizes.
        if (currentScale <= 0) {
            throw new IllegalStateException("currentScale <= 0: " + currentScale);
        }

        // 通过反射获取私有字段 mCropRect（裁剪框）
        {
            // Reflection depends on the private field names mCropRect and mCurrentImageCorners. A
            // renamed field throws NoSuchFieldException, which onOptionsItemSelected catches.
            Field cropRectField = CropImageView.class.getDeclaredField("mCropRect");
            cropRectField.setAccessible(true);
            RectF cropRect = (RectF) cropRectField.get(mGestureCropImageView);

            // 通过反射获取 mCurrentImageCorners（图片当前四角坐标）
            Field currentCornersField = TransformImageView.class.getDeclaredField("mCurrentImageCorners");
            currentCornersField.setAccessible(true);
            float[] currentCorners = (float[]) currentCornersField.get(mGestureCropImageView);
            // trapToRect gives the axis-aligned bounding box of the four corners. For a rotated
            // image this box is larger than the image itself.
            RectF imageRect = RectUtils.trapToRect(currentCorners);

            // 获取输出参数
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            // Reads the same intent keys UCrop uses for its options, defaulting to JPEG at quality
            // 90 when they are absent. valueOf throws on an unknown format name.
            if (getIntent().getStringExtra("com.yalantis.ucrop.CompressionFormatName") != null) {
                compressFormat = Bitmap.CompressFormat.valueOf(
                        getIntent().getStringExtra("com.yalantis.ucrop.CompressionFormatName"));
            }
            int compressQuality = getIntent().getIntExtra("com.yalantis.ucrop.CompressionQuality", 90);

            // 计算输出尺寸（按 getCurrentScale 缩放）
            int outputWidth = Math.max(1, Math.round(cropRect.width() / currentScale));
            // Converts the on-screen crop frame to bitmap pixels. For example, an 800x600 frame at
            // scale 2.0 gives a 400x300 output. max(1, …) keeps createBitmap from getting zero for
            // a very small frame.
            int outputHeight = Math.max(1, Math.round(cropRect.height() / currentScale));
            Log.d(TAG, "performCropWithWhiteBackground: outputSize=" + outputWidth + "x" + outputHeight
                    + ", currentScale=" + currentScale);

            // 使用 Canvas 绘制
            Bitmap resultBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);

            // 用白色填充背景
            canvas.drawColor(Color.WHITE);

            // 在输出图片中的偏移量
            float bitmapOffsetX = (imageRect.left - cropRect.left) / currentScale;
            // Where the bitmap's top-left corner lands relative to the crop frame, in output
            // pixels. It is positive when the image is zoomed out inside the frame, and negative
            // when the image reaches past the frame's left or top edge.
            float bitmapOffsetY = (imageRect.top - cropRect.top) / currentScale;

            // 源图中要取的区域
            int sx1 = 0;
            int sx2 = viewBitmap.getWidth();
            int sy1 = 0;
            int sy2 = viewBitmap.getHeight();

            // 偏移为负时，跳过源图超出裁剪框左边/上边的部分
            if (bitmapOffsetX < 0) {
                // For example, an offset of -50 means the image starts 50 pixels left of the
                // frame, so source columns 0 to 49 are skipped.
                sx1 = Math.round(-bitmapOffsetX);
            }
            if (bitmapOffsetY < 0) {
                sy1 = Math.round(-bitmapOffsetY);
            }

            // 限制源图右边/下边不超出输出图片
            int dx2 = Math.round(bitmapOffsetX) + viewBitmap.getWidth();
            // dx2 is where the bitmap's right edge would land in the output. With offset 20, width
            // 500 and output 400, dx2 is 520, so sx2 becomes 500 - 120 = 380. max keeps at least
            // one column.
            if (dx2 > outputWidth) {
                sx2 = Math.max(sx1 + 1, viewBitmap.getWidth() - (dx2 - outputWidth));
            }
            int dy2 = Math.round(bitmapOffsetY) + viewBitmap.getHeight();
            if (dy2 > outputHeight) {
                sy2 = Math.max(sy1 + 1, viewBitmap.getHeight() - (dy2 - outputHeight));
            }

            // 目标位置
            int resultX = Math.max(0, Math.round(bitmapOffsetX));
            int resultY = Math.max(0, Math.round(bitmapOffsetY));
            // The source span is copied 1:1 with no scaling. Continuing the example, resultX 20
            // plus width 380 ends exactly at 400. With offset -50 instead, sx1 is 50 and sx2 is
            // 450, so 400 columns fill the output from x = 0.
            int resultWidth = sx2 - sx1;
            int resultHeight = sy2 - sy1;

            // Rotation makes the rectangle math above invalid, so the view's full image matrix is
            // used instead. Translating before scaling subtracts the frame origin in view pixels
            // before converting to output pixels.
            if (mGestureCropImageView.getCurrentAngle() != 0) {
                // A rotated image is drawn through the view's own matrix, mapped into the crop frame.
                Matrix drawMatrix = new Matrix(mGestureCropImageView.getImageMatrix());
                drawMatrix.postTranslate(-cropRect.left, -cropRect.top);
                drawMatrix.postScale(1f / currentScale, 1f / currentScale);
                canvas.drawBitmap(viewBitmap, drawMatrix, null);
            } else if (resultWidth > 0 && resultHeight > 0) {
                Rect src = new Rect(sx1, sy1, sx2, sy2);
                Rect dst = new Rect(resultX, resultY, resultX + resultWidth, resultY + resultHeight);
                canvas.drawBitmap(viewBitmap, src, dst, null);
            }

            // 获取输出 Uri 并保存
            Uri outputUri = getIntent().getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if (outputUri == null) {
                throw new IllegalStateException("outputUri is null");
            }
            // The file is written before setResult, so RESULT_OK is returned only after a
            // successful save. The Uri goes both into the intent data and under UCrop's output
            // extra key.
            saveBitmapToUri(resultBitmap, outputUri, compressFormat, compressQuality);

            // 构建结果 Intent 并返回
            Intent resultIntent = new Intent();
            resultIntent.setData(outputUri);
            resultIntent.putExtra("com.yalantis.ucrop.OutputUri", outputUri);
            setResult(RESULT_OK, resultIntent);
            finish();

            Log.d(TAG, "performCropWithWhiteBackground: done, saved to " + outputUri);
        }
    }

    /**
     * 保存 Bitmap 到 Uri
     */
    private void saveBitmapToUri(Bitmap bitmap, Uri outputUri,
                                  Bitmap.CompressFormat compressFormat, int quality) throws Exception {
        // The stream is closed in finally even when compress or flush throws. The exception then
        // reaches onOptionsItemSelected, which falls back to UCrop.
        OutputStream outputStream = getContentResolver().openOutputStream(outputUri);
        if (outputStream == null) {
            throw new IllegalStateException("Cannot open output stream for uri: " + outputUri);
        }
        try {
            bitmap.compress(compressFormat, quality, outputStream);
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }

    /**
     * 通过反射访问 mMinScale 并缩小到30%
     */
    private void adjustMinScale() {
        try {
            Field mMinScaleField = CropImageView.class.getDeclaredField("mMinScale");
            mMinScaleField.setAccessible(true);
            // Multiplies the current minimum scale by 0.3, so 1.5 becomes 0.45 and the image can
            // be zoomed out well below its earlier limit. Failures are only logged, so touch
            // handling continues with the original scale.
            float originalMinScale = mMinScaleField.getFloat(mGestureCropImageView);
            float newMinScale = originalMinScale * 0.3f; // 缩小到30%，可自行调整
            mMinScaleField.setFloat(mGestureCropImageView, newMinScale);
            Log.d(TAG, "Adjusted mMinScale from " + originalMinScale + " to " + newMinScale);
        } catch (Exception e) {
            Log.e(TAG, "Failed to adjust mMinScale", e);
        }
    }
}
