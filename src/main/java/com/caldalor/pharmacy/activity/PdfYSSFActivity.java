/*
 * Loads the reviewed prescription's image and lets the user save it to the photo gallery. initData
 * asks init_cf_url about the check_in_id from the intent, takes the first entry's cfPdfPath and
 * hands it to Glide; the loaded Bitmap is kept in cfBitmap, which save() needs before it writes
 * anything. The progress dialog opened in initData is closed by whichever step ends the load: the
 * observer's failure paths, or Glide's ready or failed callback. Saving starts once the
 * storage-permission dialog reports success, runs on a plain thread and reports back on the UI
 * thread.
 */
package com.caldalor.pharmacy.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.barteksc.pdfviewer.PDFView;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.WzOnlineInitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The prescription under pharmacist review (extra "check_in_id"), shown as the image the server
 * renders (init_cf_url); the download button saves it to the gallery.
 */
public class PdfYSSFActivity extends NewBaseActivity {

    /**
     * PhotoView gives the image pinch zoom; pdfView is bound too, but initView hides it, so only
     * this view shows the prescription.
     */
    @BindView(R.id.image_view) PhotoView imageView;
    @BindView(R.id.pdf_view) PDFView pdfView;
    @BindView(R.id.iv_download) ImageView iv_download;

    /**
     * Read once in onCreate before initData runs; if the extra is absent it stays null and is sent
     * as is.
     */
    private String check_in_id;
    /**
     * Null until Glide delivers the image; save() refuses to run while it is null.
     */
    private Bitmap cfBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_yssf);
        ButterKnife.bind(this);
        check_in_id = getIntent().getStringExtra("check_in_id");
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        imageView.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
        iv_download.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        save();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        showProgressDialog("加载中...");
        NetTool.getApi().init_cf_url(check_in_id, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            List<WzOnlineInitBean.Dzcf> list = JsonUtils.json2List(JsonUtils.x2json(resp.data), WzOnlineInitBean.Dzcf.class);
                            // Only the first prescription in the list is shown; an empty list or a
                            // null first entry falls through to the toast below.
                            if (list.size() > 0 && list.get(0) != null) {
                                showImg(list.get(0).cfPdfPath);
                                // Returning here leaves the progress dialog open; showImg's
                                // callbacks dismiss it when the image loads or fails.
                                return;
                            }
                            ToastUtil.show("没获取到电子处方");
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    private void showImg(String url) {
        Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                dismissProgressDialog();
                cfBitmap = resource;
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                dismissProgressDialog();
                ToastUtil.show("处方加载失败");
            }
        });
    }

    private void save() {
        if (cfBitmap == null) {
            ToastUtil.show("处方图片尚未加载完成");
            return;
        }
        showProgressDialog();
        // Taken into a local so the worker thread writes the bitmap present at tap time, even if
        // cfBitmap is replaced meanwhile.
        Bitmap bitmap = cfBitmap;
        new Thread(() -> {
            boolean ok = true;
            try {
                // The name carries the current time in milliseconds, so repeated saves give
                // distinct file names.
                PhotoUtils.saveBitmapToPhotos(mContext, bitmap, "prescription_" + System.currentTimeMillis() + ".jpg");
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
            // ok is reassigned above, so the lambda cannot capture it; saved is its effectively
            // final copy.
            boolean saved = ok;
            // The dialog and toast must be touched on the UI thread, hence the hop back from the
            // worker.
            runOnUiThread(() -> {
                dismissProgressDialog();
                ToastUtil.showCenter(saved ? "已成功保存至相册" : "下载处方失败");
            });
        }).start();
    }
}
