/*
 * Lets the user rotate an image given by the "path" extra and returns a compressed copy. Glide
 * loads the path into imgTp, and onStart posts a runnable that waits until the ImageView has a
 * drawable and then captures the view into bit. Each rotate button turns bit by 270, 90 or 180
 * degrees and shows the result, so rotations add up on the same bitmap. The confirm button
 * compresses bit with PhotoUtils.compressByQuality and returns the file's path under "xztp_path"
 * with RESULT_OK. Every button first captures bit from the view if the runnable has not done so
 * yet.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import java.io.File;

/*
图片旋转
*/
public class XuanZhuanTPActivity extends NewBaseActivity {

    @BindView(R.id.img_tp)
    ImageView imgTp;
    @BindView(R.id.lay_close)
    LinearLayout layClose;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_zuo_90)
    LinearLayout layZuo90;
    @BindView(R.id.lay_you_90)
    LinearLayout layYou90;
    @BindView(R.id.lay_xz_180)
    LinearLayout layXz180;
    /**
     * Working image that each rotation replaces; it is recycled in onDestroy.
     */
    private Bitmap bit;
    private Handler handler = new Handler();
    /**
     * Copies what imgTp shows into bit. It runs on the main thread after the delay posted in
     * onStart, and again every half second until the image has loaded.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (imgTp.getDrawable() == null) {
                    handler.postDelayed(this, 500);
                    return;
                }
                // view2Bitmap draws the view into a bitmap, so the captured size follows the view,
                // not the image file.
                bit = ConvertUtils.view2Bitmap(imgTp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xztp);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // capture the loaded image as a bitmap once it has been drawn
        handler.postDelayed(runnable, 500);
    }

    @Override
    public void initView() {
        String path = getIntent().getStringExtra("path");
        Glide.with(mContext).load(path).into(imgTp);
        layClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        layYes.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Covers a tap that comes before the runnable has captured the image.
                if (bit == null) {
                    bit = ConvertUtils.view2Bitmap(imgTp);
                }
                final File file = PhotoUtils.compressByQuality(bit, 80, 200);
                // The click handler already runs on the UI thread, so this block runs at once.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        Intent intent = new Intent();
                        // The caller reads the compressed file's path from this extra.
                        intent.putExtra("xztp_path", file.getPath());
                        setResult(RESULT_OK
                                , intent);
                        finish();
                    }
                });
            }
        });
        layZuo90.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (bit == null) {
                    bit = ConvertUtils.view2Bitmap(imgTp);
                }
                // A 270-degree turn equals a quarter turn opposite to the 90-degree button; four
                // taps bring the image back to its starting orientation.
                bit = ImageUtil.rotateBitmapByDegree(bit, 270);
                imgTp.setImageBitmap(bit);
            }
        });
        layYou90.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (bit == null) {
                    bit = ConvertUtils.view2Bitmap(imgTp);
                }
                // Each tap rotates the bitmap already turned by earlier taps, not the loaded
                // image.
                bit = ImageUtil.rotateBitmapByDegree(bit, 90);
                imgTp.setImageBitmap(bit);
            }
        });
        layXz180.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (bit == null) {
                    bit = ConvertUtils.view2Bitmap(imgTp);
                }
                // Two taps of this button cancel each other out.
                bit = ImageUtil.rotateBitmapByDegree(bit, 180);
                imgTp.setImageBitmap(bit);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // When onStart runs again, the capture loop restarts and takes a new snapshot of imgTp,
        // which by then shows the rotated bitmap.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap memory and clears the field once the screen is gone.
        if (bit != null && !bit.isRecycled()) {
            bit.recycle();
            bit = null;
        }
    }
}
