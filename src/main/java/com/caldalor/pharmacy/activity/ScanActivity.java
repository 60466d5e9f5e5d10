/*
 * Produces one code string for the caller, either typed by hand or decoded from a gallery image.
 * The confirm button and onActivityResult both end in returnCode, which sets RESULT_OK with the
 * code under RESULT_QRCODE_STRING and finishes. The gallery path opens the picked Uri as a stream,
 * decodes it to a Bitmap and passes that to decode(); an empty or failed result leaves the screen
 * open with a toast so the code can be typed instead.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a barcode or QR code for the caller: typed into the field, or decoded with ZXing from a
 * picture picked in the gallery. The code goes back with RESULT_OK in "RESULT_QRCODE_STRING".
 */
public class ScanActivity extends NewBaseActivity {

    /**
     * Public so callers read the result extra under the same key.
     */
    public static final String RESULT_QRCODE_STRING = "RESULT_QRCODE_STRING";
    /**
     * Matched in onActivityResult to recognise the reply to the gallery pick.
     */
    private static final int REQUEST_ALBUM = 1;

    private EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        et_code = findView(R.id.et_code);
        findView(R.id.btn_confirm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Trimmed, so a field of only spaces counts as empty.
                String code = et_code.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    ToastUtil.show("请输入条形码");
                    return;
                }
                returnCode(code);
            }
        });
        findView(R.id.btn_album).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
    }

    private void returnCode(String code) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_QRCODE_STRING, code);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Decodes any barcode format ZXing knows from the bitmap; null when none is found.
     */
    static String decode(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // One ARGB int per pixel: a 1000×800 image needs 800000 ints, about 3.2 MB on top of the
        // bitmap itself.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for accuracy, which suits a single still image.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and replies without a Uri end here without any message.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // decodeStream returns null for data that is not an image, in which case decoding is
        // skipped and the toast below is shown.
        String code = bitmap == null ? null : decode(bitmap);
        if (StringUtils.isEmpty(code)) {
            ToastUtil.show("未识别到条码，请手动输入");
        } else {
            returnCode(code);
        }
    }
}
