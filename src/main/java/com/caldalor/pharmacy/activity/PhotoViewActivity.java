/*
 * Shows a single full-screen image chosen from intent extras and can let the user delete it.
 * initView picks the image source first. Only when the "can_del" extra is true does it show a
 * delete button, whose confirmation posts a DelPhoto event carrying the path and then closes the
 * screen. Tapping the image itself also closes the screen.
 */
package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.DelPhoto;
import com.caldalor.pharmacy.view.DelPhotoTipView;

import org.greenrobot.eventbus.EventBus;

public class PhotoViewActivity extends NewBaseActivity {


    @BindView(R.id.photoview)
    PhotoView mImageView;
    @BindView(R.id.rl_del)
    RCRelativeLayout rl_del;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_photoview);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {


        String path = getIntent().getStringExtra("PATH");


        // A "RES_ID" extra takes priority over "PATH", with -1 meaning it was not passed. Without
        // it, an empty path shows a default drawable, and two fixed keys map to bundled drawables.
        // Any other path is handed to Glide as a path or URL.
        int resID = getIntent().getIntExtra("RES_ID", -1);
        if (resID != -1) {
            Glide.with(mImageView).load(resID).into(mImageView);
        } else {
            if (TextUtils.isEmpty(path)) {
                Glide.with(mImageView).load(R.drawable.icon_exam).into(mImageView);
            } else if ("img_cf_exam".equals(path)) {
                Glide.with(mImageView).load(R.drawable.ic_cf_exam_detail).into(mImageView);

            } else if ("img_jcjy_exam".equals(path)) {
                Glide.with(mImageView).load(R.drawable.ic_jcjy_exam_detail).into(mImageView);
            } else {
                Glide.with(mImageView).load(path).into(mImageView);
            }
        }


        mImageView.enable();

        // The delete button keeps its layout visibility unless "can_del" is present and true.
        if (getIntent().hasExtra("can_del")) {
            boolean boo = getIntent().getBooleanExtra("can_del", false);
            if (boo) {
                rl_del.setVisibility(View.VISIBLE);

                rl_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DelPhotoTipView(mContext)
                                .showDialog(new DelPhotoTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        // DelPhoto carries the PATH extra as received and goes to
                                        // the default EventBus, so every registered subscriber
                                        // gets it before this screen finishes.
                                        EventBus.getDefault().post(new DelPhoto(path));
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });

                    }
                });

            }
        }


    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    /**
     * This is bound to the image view by the generated binding, so a tap anywhere on the photo
     * closes the viewer.
     */
    @OnClick(R.id.photoview)
    public void onViewClicked() {
        finish();
    }
}
