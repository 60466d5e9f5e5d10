/*
 * Shows a list of electronic prescriptions one at a time. Each is either a PDF streamed from its
 * URL into a PDFView, or, when any entry has remote_review_sign equal to 1, a bitmap loaded with
 * Glide and stamped by BitmapUtils.overlayStamp. In that image mode, the list is fetched again
 * from the server by check_in_id before the first entry is shown. The up and down buttons move
 * cur_postion through dzcfList and call showPDF, which also fills up to four signature labels. The
 * copy icon puts a text summary on the clipboard; the download icon saves every entry as a JPEG on
 * a background thread and reports the result to mHandler.
 */
package com.caldalor.pharmacy.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.PdfText;
import com.caldalor.pharmacy.model.WzOnlineInitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.BitmapUtils;
import com.caldalor.pharmacy.util.ClipboardUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 点击查看处方页面
 */
public class PdfListActivity extends NewBaseActivity {
    /**
     * Intent extra key for the serialized List of Dzcf entries read in onCreate.
     */
    public static final String PDF_LIST_DATA_PARAM = "pdf_urls";
    public static final String PRESCRIPTION_DETAILS_PARAM = "prescription_details_param";

    /**
     * Visible only in image mode (needJG true), where it shows compositeBitmap.
     */
    @BindView(R.id.image_view)
    PhotoView imageView;
    /**
     * btnUp and btnDown are hidden at the first and last positions of dzcfList.
     */
    @BindView(R.id.btn_up)
    TextView btnUp;
    @BindView(R.id.btn_down)
    TextView btnDown;

    /**
     * The four signature labels are gathered into tv_sign_array so showPDF can fill them by index.
     */
    @BindView(R.id.tv_sign_1)
    TextView tvSign1;
    @BindView(R.id.tv_sign_2)
    TextView tvSign2;
    @BindView(R.id.tv_sign_3)
    TextView tvSign3;
    @BindView(R.id.tv_sign_4)
    TextView tvSign4;

    /**
     * The copy and download icons are wired in initView.
     */
    @BindView(R.id.iv_copy)
    ImageView iv_copy;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    /**
     * The order sets which label is filled first, and the length of 4 caps how many signatures are
     * shown.
     */
    private TextView[] tv_sign_array;
    /**
     * Read from the intent extra "check_in_id" and sent to init_cf_url in get_pdf_url.
     */
    private String check_in_id;
    /**
     * Starts as the intent extra and is replaced by the parsed server list in get_pdf_url. When
     * null or empty, nothing is displayed.
     */
    private List<WzOnlineInitBean.Dzcf> dzcfList;
    /**
     * Index in dzcfList of the entry on screen, kept between 0 and size - 1 by the button
     * listeners.
     */
    private int cur_postion = 0;
    /**
     * originalBitmap is the last Glide result, and compositeBitmap is what imageView shows. They
     * are the same object when no stamp was applied, which onDestroy checks before recycling.
     */
    private Bitmap originalBitmap;
    private Bitmap compositeBitmap;
    /**
     * Set when any entry has remote_review_sign == 1. It chooses image mode over PDF mode for both
     * display and download.
     */
    private boolean needJG = false;
    @BindView(R.id.pdf_view)
    PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_page);
        ButterKnife.bind(this);
        dzcfList = (List<WzOnlineInitBean.Dzcf>) getIntent().getSerializableExtra(PDF_LIST_DATA_PARAM);
        check_in_id = getIntent().getStringExtra("check_in_id");
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Built after ButterKnife.bind, because the label fields are null before binding.
        tv_sign_array = new TextView[]{tvSign1, tvSign2, tvSign3, tvSign4};
        // With a null or empty list, the views keep their layout visibility and only the listeners
        // are attached.
        if (dzcfList != null && dzcfList.size() > 0) {
            //这里根据remote_review_sign判断是否需要合图展示
            for (WzOnlineInitBean.Dzcf dzcf : dzcfList) {
                if (1 == dzcf.pdfText.remote_review_sign) {
                    needJG = true;
                    break;
                }
            }
            if (needJG) {
                pdfView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // In image mode the list is first fetched from the server; on success, get_pdf_url
                // calls showPDF(dzcfList.get(0)).
                get_pdf_url(false);
            } else {
                pdfView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                // In PDF mode, entry 0 from the intent data is shown at once.
                showPDF(dzcfList.get(0));
            }
            // With more than one entry, navigation starts at the first one, so only down is shown.
            // With one entry the buttons keep their layout visibility.
            if (dzcfList.size() > 1) {
                btnUp.setVisibility(View.GONE);
                btnDown.setVisibility(View.VISIBLE);
            }
        }
        btnUp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Example: with 3 entries at position 1, this moves to 0, shows entry 0, re-shows
                // down, and the next check hides up. The bound check runs even when no move
                // happened, so a button already at the edge is hidden.
                if (cur_postion > 0) {
                    cur_postion--;
                    btnDown.setVisibility(View.VISIBLE);
                    showPDF(dzcfList.get(cur_postion));
                }
                if (cur_postion <= 0) {
                    btnUp.setVisibility(View.GONE);
                }
            }
        });
        btnDown.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Example: with 3 entries at position 1, this moves to 2 and shows entry 2. Since
                // 2 >= size - 1, down is then hidden.
                if (cur_postion < dzcfList.size() - 1) {
                    cur_postion++;
                    btnUp.setVisibility(View.VISIBLE);
                    showPDF(dzcfList.get(cur_postion));
                }
                if (cur_postion >= dzcfList.size() - 1) {
                    btnDown.setVisibility(View.GONE);
                }
            }
        });
        // Uses a plain click listener rather than NoDoubleClickListener.
        iv_copy.setOnClickListener((View.OnClickListener) v -> copyDetails());
        iv_download.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The work starts in the callback's onSuccess. Image mode saves the current list
                // directly. PDF mode first fetches the list with isDown true, and get_pdf_url then
                // calls downloadImage, so both paths save bitmaps decoded from cfPdfPath.
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        if (needJG) {
                            downloadImage();
                        } else {
                            get_pdf_url(true);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Called from initView, both button listeners and get_pdf_url. It picks the display path by
     * needJG and then refreshes the signature labels from the same entry.
     */
    void showPDF(WzOnlineInitBean.Dzcf dzcf) {
        if (needJG) {
            String cfPdfPath = dzcf.cfPdfPath;
            // Glide delivers the bitmap asynchronously to onResourceReady. The stamp depends on
            // this entry's own flag, so unflagged entries in image mode are shown unmodified.
            Glide.with(mContext)
                    .asBitmap()
                    .load(cfPdfPath)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            originalBitmap = resource;
                            // 进行图片合成操作并展示
                            if (1 == dzcf.pdfText.remote_review_sign) {
                                compositeBitmap = BitmapUtils.overlayStamp(resource);
                            } else {
                                compositeBitmap = resource;
                            }
                            imageView.setImageBitmap(compositeBitmap);
                        }
                    });
        } else {
            // With an empty path nothing is loaded, the previous PDF stays on screen, and only the
            // signature labels change.
            if (!TextUtils.isEmpty(dzcf.cfPdfPath)) {
                showProgressDialog("\u52a0\u8f7d\u4e2d...");
                // The PDF view can only be built from an open stream, so a second thread waits
                // until the worker thread has ended, with the connection's input stream or without
                // one, and then configures the view on the main thread, which is not held.
                StreamUtil streamUtil = new StreamUtil(dzcf.cfPdfPath);// 处方PDF的网络地址
                streamUtil.start();// 开启子线程
                new Thread(() -> {
                    // 等待子线程结束
                    try {
                        // If interrupted, the exception is only printed and getIs is still read,
                        // which may then return null.
                        streamUtil.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // join gives a happens-before edge, so the stream written in run is visible
                    // here. The field is also volatile.
                    InputStream fis = streamUtil.getIs();
                    runOnUiThread(() -> {
                        // A null stream means a non-200 response or an IOException in run. The
                        // dialog is closed without a message, and release still disconnects the
                        // connection.
                        if (fis == null) {
                            streamUtil.release();
                            dismissProgressDialog();
                        } else {
                            // The stream is handed to PDFView and closed by release only in the
                            // load or error callback, after the view has read it.
                            pdfView.fromStream(fis)
                                    .enableSwipe(true) // allows to block changing pages using swipe
                                    .swipeHorizontal(false)
                                    .enableDoubletap(true)
                                    .defaultPage(0)
                                    .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                                    .password(null)
                                    .scrollHandle(null)
                                    .onLoad(new OnLoadCompleteListener() {
                                        @Override
                                        public void loadComplete(int nbPages) {
                                            // This closes the progress dialog opened before the stream was
                                            // requested. It is dismissed once the PDF has finished
                                            // loading or has failed to load.
                                            streamUtil.release();
                                            dismissProgressDialog();
                                        }
                                    })
                                    .onError(new OnErrorListener() {
                                        @Override
                                        public void onError(Throwable t) {
                                            streamUtil.release();
                                            dismissProgressDialog();
                                        }
                                    })
                                    .load();
                        }
                    });
                }).start();
            }
        }

        // All labels are hidden first, so labels from the previous entry don't stay visible when
        // the new entry has fewer signatures.
        for (TextView textView : tv_sign_array) {
            textView.setVisibility(View.GONE);
        }
        // 显示签名信息
        List<WzOnlineInitBean.Dzcf.SignData> signDataList = dzcf.signData;
        if (CollectionUtils.isNotEmpty(signDataList)) {
            // index counts only the labels filled, so skipped entries leave no gaps. Example: [A
            // shown, B with is_show false, C shown] puts A in tvSign1 and C in tvSign2, with
            // labels 3 and 4 hidden.
            int index = 0;
            for (WzOnlineInitBean.Dzcf.SignData signData : signDataList) {
                if (signData != null && signData.is_show && !StringUtils.isEmpty(signData.name)) {
                    tv_sign_array[index].setText(String.format("%s %s", signData.title, signData.name));
                    tv_sign_array[index].setVisibility(View.VISIBLE);
                    index++;
                    // Returns once four labels are filled, so further entries cannot index past
                    // the array. Nothing in showPDF follows the loop.
                    if (index >= tv_sign_array.length) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * 获取电子处方列表，isDown为true时下载到相册，否则展示第一张
     */
    void get_pdf_url(boolean isDown) {
        // The request runs on the io scheduler and results arrive on the main thread. That lets
        // the callbacks update views and start downloadImage, which spawns its own thread. The
        // dialog is closed in both onData and onError.
        showProgressDialog();
        NetTool.getApi().init_cf_url(check_in_id, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> data) {
                dismissProgressDialog();
                // Success needs status "success", encode "200" and non-null data. Otherwise the
                // server's msg is toasted.
                if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                    try {
                        // data.data is re-serialized to JSON and parsed as a Dzcf list. A parse
                        // exception leaves dzcfList unchanged, while a null or empty result
                        // replaces it. cur_postion is not reset, and the first entry is shown.
                        dzcfList = JsonUtils.json2List(JsonUtils.x2json(data.data), WzOnlineInitBean.Dzcf.class);
                        if (dzcfList != null && dzcfList.size() > 0) {
                            // isDown is true only on the download path from the download icon.
                            if (isDown) {
                                downloadImage();
                            } else {
                                showPDF(dzcfList.get(0));
                            }
                        } else {
                            ToastUtil.show("\u6ca1\u83b7\u53d6\u5230\u7535\u5b50\u5904\u65b9");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("\u6570\u636e\u89e3\u6790\u5f02\u5e38");
                    }
                } else {
                    ToastUtil.show(data.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The BaseObserver handling runs first, then the dialog is closed and a failure
                // toast shown.
                super.onError(e);
                dismissProgressDialog();
                ToastUtil.show("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
            }
        });
    }

    /**
     * 复制处方信息
     */
    private void copyDetails() {
        // Personal fields come from the first entry only, while the medicine lines are gathered
        // from every entry. Each field line is added only when non-empty and ends with NEWLINE.
        // Any exception is printed and the copy is silently dropped.
        try {
            PdfText pdfText = null;
            if (dzcfList != null && dzcfList.size() > 0 && dzcfList.get(0) != null) {
                pdfText = dzcfList.get(0).pdfText;
            }
            StringBuilder sb = new StringBuilder();
            if (pdfText != null) {
                if (!TextUtils.isEmpty(pdfText.name)) {
                    sb.append("\u59d3\u540d\uff1a" + pdfText.name + NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.sex)) {
                    sb.append("\u6027\u522b\uff1a" + pdfText.sex + NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.age)) {
                    sb.append("\u5e74\u9f84\uff1a" + pdfText.age + NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.contactPhone)) {
                    sb.append("\u7535\u8bdd\uff1a" + pdfText.contactPhone + NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.idCard)) {
                    sb.append("\u8eab\u4efd\u8bc1\u53f7\uff1a" + pdfText.idCard + NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.address)) {
                    sb.append("\u5730\u5740\uff1a" + pdfText.address + NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.tenantName)) {
                    sb.append("\u5f00\u65b9\u673a\u6784\uff1a" + pdfText.tenantName + NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.patientNumber)) {
                    sb.append("\u95e8\u8bca\u53f7\uff1a" + pdfText.patientNumber + NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.rxDate)) {
                    sb.append("\u65e5\u671f\uff1a" + pdfText.rxDate + NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.department)) {
                    sb.append("\u79d1\u5ba4\uff1a" + pdfText.department + NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.doctorName)) {
                    sb.append("\u5f00\u65b9\u533b\u751f\uff1a" + pdfText.doctorName + NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.diagnoseText)) {
                    sb.append("\u8bca\u65ad\uff1a" + pdfText.diagnoseText + NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.advice)) {
                    sb.append("\u533b\u5631\uff1a" + pdfText.advice + NEWLINE);
                }
            }
            // Each entry can add two blocks, one for xyCf and one for zyCf. Each block is prefixed
            // by the same label and ends with NEWLINE.
            if (dzcfList != null && dzcfList.size() > 0) {
                for (WzOnlineInitBean.Dzcf dzcf : dzcfList) {
                    if (dzcf.pdfText.xyCf != null && dzcf.pdfText.xyCf.size() > 0) {
                        StringBuilder temp = new StringBuilder();
                        // Example: two xyCf items give "n1 i1 d1 q1\nn2 i2 d2 q2" with no newline
                        // after the last. The block's NEWLINE is added once at the end.
                        for (int x = 0; x < dzcf.pdfText.xyCf.size(); x++) {
                            PdfText.XyCf xyCf = dzcf.pdfText.xyCf.get(x);
                            temp.append(xyCf.medName + BLANK + xyCf.medInfo + BLANK + xyCf.day_num + BLANK + xyCf.medNum);
                            if (x < dzcf.pdfText.xyCf.size() - 1) {
                                temp.append(NEWLINE);
                            }
                        }
                        sb.append("\u5904\u65b9\uff1a" + temp.toString() + NEWLINE);
                    }
                    if (dzcf.pdfText.zyCf != null && dzcf.pdfText.zyCf.size() > 0) {
                        StringBuilder temp = new StringBuilder();
                        // zyCf item names are joined by spaces on one line, followed by zyQty,
                        // zyUsage, zyQtyUsage and zyFrequency, each with its own label and a
                        // trailing BLANK.
                        for (PdfText.XyCf xyCf : dzcf.pdfText.zyCf) {
                            temp.append(xyCf.medName + BLANK);
                        }
                        temp.append("\u5242\u6570\uff1a" + dzcf.pdfText.zyQty + BLANK +
                                "\u7528\u6cd5\uff1a" + dzcf.pdfText.zyUsage + BLANK +
                                "\u7528\u91cf\uff1a" + dzcf.pdfText.zyQtyUsage + BLANK +
                                "\u9891\u6b21\uff1a" + dzcf.pdfText.zyFrequency + BLANK);
                        sb.append("\u5904\u65b9\uff1a" + temp.toString() + NEWLINE);
                    }
                }
            }
            // Only the length of the text is logged, not the content.
            Log.e(PdfListActivity.class.getSimpleName(), "\u590d\u5236\u5904\u65b9\u5185\u5bb9: " + sb.length());
            // An empty builder means no field or medicine line applied, so a toast is shown
            // instead of copying.
            if (TextUtils.isEmpty(sb.toString())) {
                ToastUtil.show("\u6ca1\u6709\u5904\u65b9\u4fe1\u606f\u53ef\u4ee5\u590d\u5236");
            } else {
                ClipboardUtils.copyText(sb.toString());
                ToastUtil.show("\u5904\u65b9\u4fe1\u606f\u5df2\u590d\u5236");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears download-result messages already queued, so they are not handled after the
        // activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Only image mode holds bitmaps. A stamped copy is recycled, while the original, which
        // Glide supplied, is left alone. Both fields are nulled in every mode.
        if (needJG) {
            if (compositeBitmap != null && compositeBitmap != originalBitmap) {
                recycleBitmap(compositeBitmap);
            }
        }
        originalBitmap = null;
        compositeBitmap = null;
    }

    private void recycleBitmap(Bitmap bitmap) {
        // The guard lets this be called with null or an already recycled bitmap without throwing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // what：0 表示下载成功，-1 表示下载失败
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what is 0 when every entry was saved and -1 when any entry failed. Both cases close
            // the dialog. The no-argument Handler binds to the looper of the thread that created
            // the activity, so this runs on the main thread.
            if (msg != null) {
                if (msg.what == -1) {
                    dismissProgressDialog();
                    ToastUtil.showCenter(getString(R.string.download_prescription_fail));
                } else if (msg.what == 0) {
                    dismissProgressDialog();
                    ToastUtil.showCenter(getString(R.string.download_to_album_success));
                }
            }
        }
    };

    /**
     * Opens a GET connection to url and keeps the response stream in is only for status 200. The
     * caller must start it, join it, read getIs, and call release once the stream is no longer
     * needed.
     */
    public class StreamUtil extends Thread {

        String url;
        /**
         * volatile so the stream written in run is seen by the thread that reads getIs.
         */
        volatile InputStream is = null;// 输入流
        private HttpURLConnection connection;
        private static final int SUCCESS = 1;// 消息标记

        public StreamUtil(String url) {
            this.url = url;
        }

        /**
         * Only has an effect if called before start, because run reads url once.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public InputStream getIs() {
            return is;
        }

        public void setIs(InputStream is) {
            this.is = is;
        }

        /**
         * Callable from the outer class because it is nested. It also works when no stream was
         * opened: it closes the stream if present and always disconnects an opened connection.
         */
        private void release() {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        @Override
        public void run() {
            try {
                // A malformed URL throws MalformedURLException, a subclass of IOException, so it
                // is caught below and is stays null.
                URL url1 = new URL(url);

                connection = (HttpURLConnection) url1
                        .openConnection();
                connection.setRequestMethod("GET");// 可以省略,默认为GET
                connection.setDoInput(true);
                // A connect or read timeout of 10 seconds throws an IOException, which also leaves
                // is null.
                connection.setConnectTimeout(10000);// 连接超时时间
                connection.setReadTimeout(10000);// 读取超时时间
                connection.connect();// 建立连接
                System.out.println("connection.getResponseCode()="
                        + connection.getResponseCode());
                // Any other status leaves is null, which the caller treats as failure. The
                // connection stays open until release.
                if (connection.getResponseCode() == 200) {
                    is = connection.getInputStream();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载处方到相册
     */
    private void downloadImage() {
        // A null or empty list shows a toast and returns before the progress dialog opens.
        if (CollectionUtils.isEmpty(dzcfList)) {
            ToastUtil.show("\u6ca1\u6709\u5904\u65b9\u4fe1\u606f\u53ef\u4ee5\u4e0b\u8f7d");
            return;
        }
        showProgressDialog();
        // Runs off the main thread because loadImgToBitmap blocks on network I/O. result starts at
        // 0 and is set to -1 on any failure and never reset. Example: with 3 entries where the
        // second has an empty path, entries 1 and 3 are saved but -1 is reported.
        new Thread(() -> {
            int result = 0;
            for (WzOnlineInitBean.Dzcf dzcf : dzcfList) {
                if (dzcf != null && !TextUtils.isEmpty(dzcf.cfPdfPath)) {
                    // These locals shadow the fields, so the bitmaps on screen are not touched.
                    Bitmap originalBitmap = loadImgToBitmap(dzcf.cfPdfPath);
                    if (originalBitmap != null) {
                        Bitmap compositeBitmap;
                        // 进行图片合成操作
                        if (1 == dzcf.pdfText.remote_review_sign) {
                            compositeBitmap = BitmapUtils.overlayStamp(originalBitmap);
                        } else {
                            compositeBitmap = originalBitmap;
                        }
                        if (compositeBitmap != null) {
                            if (!saveBitmapToAlbum(compositeBitmap)) {
                                result = -1;
                            }
                        } else {
                            result = -1;
                        }
                        // Both bitmaps were decoded or created here, so both are recycled after
                        // saving. The stamped copy is recycled only when it is a separate object.
                        if (compositeBitmap != null && compositeBitmap != originalBitmap && !compositeBitmap.isRecycled()) {
                            compositeBitmap.recycle();
                        }
                        if (!originalBitmap.isRecycled()) {
                            originalBitmap.recycle();
                        }
                    } else {
                        result = -1;
                    }
                } else {
                    result = -1;
                }
            }
            // One message is sent after all entries are processed and is handled on the main
            // thread by mHandler.
            mHandler.sendEmptyMessage(result);
        }).start();
    }

    /**
     * Returns true once the JPEG is written and false on any exception or a null MediaStore uri.
     * The compress return value is ignored.
     */
    private boolean saveBitmapToAlbum(Bitmap bitmap) {
        try {
            String fileName = "prescription_" + System.currentTimeMillis() + ".jpg";
            // On API 29 and later, a MediaStore row is inserted under Pictures/Pharmacy and
            // written through the content resolver, so no file path or directory creation is
            // needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Pharmacy");
                Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
                if (uri != null) {
                    try (OutputStream outputStream = mContext.getContentResolver().openOutputStream(uri)) {
                        // Quality 90 on the 0 to 100 JPEG scale.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    }
                    return true;
                }
            } else {
                // Below API 29, the file is written to DCIM/Pharmacy on external storage. The
                // mkdirs result is unchecked, so a failure surfaces from FileOutputStream and
                // returns false.
                String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Pharmacy/";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File imageFile = new File(path, fileName);
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                }
                // 通知系统相册更新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Bitmap loadImgToBitmap(String imageUrl) {
        // An empty URL returns null, and downloadImage counts that as a failure.
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            // The timeouts are longer than StreamUtil's: 15 seconds to connect and 30 seconds to
            // read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoInput(true);
            connection.connect();
            // A non-200 response returns null after the finally block has closed everything.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at full color depth. decodeStream returns null for data it cannot
                // decode, which callers treat as failure.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                return BitmapFactory.decodeStream(inputStream, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after decodeStream has returned its value, so the stream is
            // closed only once decoding has finished.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * NEWLINE and BLANK are the separators copyDetails uses to build the clipboard text.
     */
    private static final String NEWLINE = "\n";
    private static final String BLANK = " ";
}
