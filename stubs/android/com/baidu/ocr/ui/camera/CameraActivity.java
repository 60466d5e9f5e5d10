// Stand-in for the Baidu OCR camera screen (com.baidu.ocr.ui.camera.CameraActivity). There is no
// camera here: the stand-in "takes" a blank ID-card-sized frame, writes it as a JPEG to the output
// path the caller gave and returns RESULT_OK with the content type; with no path, or if the file
// cannot be written, it returns RESULT_CANCELED.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    public static final String KEY_NATIVE_MANUAL = "nativeEnableManual";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        setResult(RESULT_CANCELED);
        if (!TextUtils.isEmpty(path)) {
            Bitmap frame = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.LTGRAY);
            try (FileOutputStream out = new FileOutputStream(path)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE)));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                frame.recycle();
            }
        }
        finish();
    }
}
