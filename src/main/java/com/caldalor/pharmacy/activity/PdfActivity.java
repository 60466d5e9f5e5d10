/*
 * Shows a prescription in one of two modes chosen by the "need_jg" intent extra: a PDF streamed
 * from the "pdf_url" extra into PDFView, or an image whose URL comes from the init_cf_url request
 * and is loaded by Glide into a PhotoView. onCreate calls initView, which picks the mode and wires
 * the buttons, then initData, which draws a barcode and fills up to four signature lines. The copy
 * button turns the PdfText extra into labelled clipboard text. The download button captures the
 * screenshot view into a bitmap and writes it to the gallery on a worker thread. The worker
 * reports back through mHandler with what 0 for success or -1 for failure, so the dialog and
 * toasts are handled on the main thread.
 */
package com.caldalor.pharmacy.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.caldalor.pharmacy.util.ZXingUtils;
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
 * Reads its input from intent extras: PRESCRIPTION_DETAILS_PARAM, "need_jg", "check_in_id",
 * "pdf_url", "mzh_txm" and "sign_data". onDestroy recycles only a bitmap this class produced
 * itself.
 */
public class PdfActivity extends NewBaseActivity {

    @BindView(R.id.tv_sign_1)
    TextView tv_sign_1;

    @BindView(R.id.tv_sign_2)
    TextView tv_sign_2;

    @BindView(R.id.tv_sign_3)
    TextView tv_sign_3;

    @BindView(R.id.tv_sign_4)
    TextView tv_sign_4;

    /**
     * Holds the four signature views in slot order and is filled in initView. initData loops over
     * it, so its length of 4 caps how many signatures can appear.
     */
    private TextView[] tv_sign_array;

    /**
     * Stays null when the extra is absent; copyDetails checks for null before reading any field.
     */
    private PdfText pdfText;

    /**
     * Has the same value as the "sign_data" key that initData passes as a literal.
     */
    public static final String PDF_DATA_PARAM = "sign_data";
    public static final String PRESCRIPTION_DETAILS_PARAM = "prescription_details_param";
    private static final String NEWLINE = "\n";
    private static final String BLANK = " ";
    @BindView(R.id.pdf_view)
    PDFView pdfView;

    /**
     * Defaults to false. When true, the image mode is used, overlayStamp is applied, and onDestroy
     * may recycle compositeBitmap.
     */
    private boolean needJG = false;

    /**
     * Read in initView before get_pdf_url sends it to init_cf_url.
     */
    private String check_in_id;


    @BindView(R.id.img_txm)
    ImageView imgTxm;
    @BindView(R.id.tv_code_txm)
    TextView tvCodeTxm;
    @BindView(R.id.iv_copy)
    ImageView iv_copy;
    @BindView(R.id.iv_download)
    ImageView iv_download;


    @BindView(R.id.image_view)
    PhotoView imageView;

    @BindView(R.id.screenshot)
    View screenshotView;

    /**
     * Holds the bitmap Glide delivered. It is kept so onDestroy can tell whether compositeBitmap
     * is a separate object.
     */
    private Bitmap originalBitmap;
    /**
     * Holds the bitmap that is shown and saved by downloadImage. Without needJG it is the same
     * object as originalBitmap.
     */
    private Bitmap compositeBitmap;

    /**
     * Set by get_pdf_url only when the parsed list is non-empty. showImg and downloadImageNojg
     * read its first element.
     */
    private List<WzOnlineInitBean.Dzcf> dzcfList;
    /**
     * Built without a Looper while the activity is constructed, so it handles messages on the main
     * thread. The worker threads post what 0 or -1 here. Any other value is ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    dismissProgressDialog();
                    ToastUtil.showCenter("已成功保存至相册");
                    break;
                case -1:
                    dismissProgressDialog();
                    ToastUtil.showCenter("下载处方失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);
        // 初始化数据
        pdfText = (PdfText) getIntent().getSerializableExtra(PRESCRIPTION_DETAILS_PARAM);
        needJG = getIntent().getBooleanExtra("need_jg", false);
        // initView must run before initData, because it fills tv_sign_array, which initData then
        // iterates.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tv_sign_array = new TextView[4];
        tv_sign_array[0] = tv_sign_1;
        tv_sign_array[1] = tv_sign_2;
        tv_sign_array[2] = tv_sign_3;
        tv_sign_array[3] = tv_sign_4;
        check_in_id = getIntent().getStringExtra("check_in_id");
        // Image mode hides the PDF view and fetches the image URL from the server. PDF mode
        // streams the URL passed in the intent.
        if (needJG) {
            imageView.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            // Passing false means the image is displayed through showImg rather than saved.
            get_pdf_url(false);
        } else {
            imageView.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            String pdfUrl = getIntent().getStringExtra("pdf_url");
            // showPDF returns at once for a null or empty URL, so no dialog appears in that case.
            showPDF(pdfUrl);
        }

        iv_copy.setOnClickListener(view -> copyDetails());
        // The first permission dialog leads to saveScreenshotToAlbum, which wraps its own work in
        // the same dialog. The capture therefore runs from the inner onSuccess callback.
        iv_download.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        saveScreenshotToAlbum();
                    }
                });

            }
        });

    }

    /**
     * StreamUtil opens the connection and leaves the body stream in its field. After the join, the
     * stream is handed to PDFView on the main thread. The stream and connection are released in
     * the onLoad or onError callback rather than right away, so the connection stays open while
     * PDFView reads from it.
     */
    void showPDF(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        showProgressDialog("加载中...");
        // The request runs on its own thread, and a second thread waits for it to end, so the
        // screen is not held; the wait lasts at most about the 10 s connect plus 10 s read
        // timeouts set in StreamUtil.
        StreamUtil streamUtil = new StreamUtil(url);
        streamUtil.start();
        new Thread(() -> {
            // 等待下载线程结束，仍未拿到输入流则放弃
            try {
                // join also makes the stream that StreamUtil wrote visible to this thread. That
                // field is not volatile, so getIs is read only after the join.
                streamUtil.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // null means a non-200 response or an IOException.
            InputStream is = streamUtil.getIs();
            // PDFView and the progress dialog are touched only on the main thread.
            runOnUiThread(() -> {
                if (is == null) {
                    // A non-200 response leaves the connection open with no stream, so release
                    // still disconnects it.
                    streamUtil.release();
                    dismissProgressDialog();
                    return;
                }
                // Pages scroll vertically from page 0, and the progress dialog closes once loading
                // completes or fails.
                pdfView.fromStream(is)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .enableAnnotationRendering(true)
                        .password(null)
                        .scrollHandle(null)
                        .onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int i) {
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
            });
        }).start();
    }

    /**
     * Does nothing when dzcfList is null or empty. Otherwise it loads the first entry's cfPdfPath
     * as a bitmap. The callback runs on the main thread, where it updates both bitmap fields and
     * the PhotoView.
     */
    void showImg() {
        if (dzcfList != null && dzcfList.size() > 0) {
            WzOnlineInitBean.Dzcf cfBean = dzcfList.get(0);
            String cfPdfPath = cfBean.cfPdfPath;
            Glide.with(mContext)
                    .asBitmap()
                    .load(cfPdfPath)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            originalBitmap = resource;
                            if (needJG) {
                                // The result is kept separate from originalBitmap so onDestroy can
                                // compare the two by identity.
                                compositeBitmap = BitmapUtils.overlayStamp(resource);
                            } else {
                                compositeBitmap = resource;
                            }
                            imageView.setImageBitmap(compositeBitmap);
                        }
                    });
        }
    }

    /**
     * Worker thread that performs one blocking GET and publishes the response stream through the
     * field is. Callers must join it before calling getIs, and must call release once the stream
     * has been consumed.
     */
    public class StreamUtil extends Thread {
        String url;
        InputStream is = null;
        private HttpURLConnection conn;
        private static final int SUCCESS = 1;

        public StreamUtil(String url) {
            this.url = url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setIs(InputStream is) {
            this.is = is;
        }

        public InputStream getIs() {
            return is;
        }

        /**
         * Handles a null stream or a null connection, as happens when the URL fails to parse
         * before a connection exists. It closes the stream before disconnecting.
         */
        private void release() {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        @Override
        public void run() {
            try {
                // A malformed URL throws MalformedURLException, which is an IOException and is
                // caught below. In that case is stays null.
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");
                conn.setDoInput(true);

                //连接超时时间
                conn.setConnectTimeout(10000);
                //读取超时时间
                conn.setReadTimeout(10000);


                conn.connect();
                System.out.println("connection.getResponseCode()=" + conn.getResponseCode());
                // Any status other than 200 leaves is null. The caller treats that as a failure.
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Draws the barcode, then fills the signature slots from the "sign_data" extra.
     */
    @Override
    public void initData() {
        // 条形码
        String mzhTxm = getIntent().getStringExtra("mzh_txm");
        // Without the "mzh_txm" extra, the barcode image and its text keep whatever the layout
        // defines.
        if (!TextUtils.isEmpty(mzhTxm)) {
            Bitmap bitmap = ZXingUtils.creatBarcode(mContext, mzhTxm, 700, 150, false);
            imgTxm.setImageBitmap(bitmap);
            tvCodeTxm.setText(mzhTxm);
        }

        // All slots are hidden first, so slots that no entry fills stay invisible.
        for (TextView text : tv_sign_array) {
            text.setVisibility(View.GONE);
        }

        // The unchecked cast yields null when the extra is missing. isNotEmpty covers both null
        // and an empty list.
        List<WzOnlineInitBean.Dzcf.SignData> list = (List<WzOnlineInitBean.Dzcf.SignData>) getIntent().getSerializableExtra("sign_data");
        if (CollectionUtils.isNotEmpty(list)) {
            // index counts only entries that are shown. Entries that are null, have is_show false,
            // or have an empty name are skipped. For example, with [hidden, A, null, B, C, D, E],
            // A through D fill slots 0 to 3. The break happens at index 4, so E is dropped.
            int index = 0;
            for (WzOnlineInitBean.Dzcf.SignData sign : list) {
                if (sign != null && sign.is_show && !StringUtils.isEmpty(sign.name)) {
                    tv_sign_array[index].setText(String.format("%s %s", sign.title, sign.name));
                    tv_sign_array[index].setVisibility(View.VISIBLE);
                    index++;
                    if (index >= tv_sign_array.length) {
                        break;
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes messages already queued, so a save that finished just before destroy shows no
        // toast.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (needJG) {
            // The bitmap is recycled only when it differs from originalBitmap, so the bitmap Glide
            // handed over is never recycled here.
            if (compositeBitmap != null && compositeBitmap != originalBitmap) {
                recycleBitmap(compositeBitmap);
            }
        }
        originalBitmap = null;
        compositeBitmap = null;
    }

    /**
     * Skips bitmaps that are null or already recycled.
     */
    private void recycleBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    /**
     * Nothing is registered here; the click listeners are attached in initView.
     */
    @Override
    public void initEvent() {

    }

    /**
     * 拷贝处方到剪切板
     */
    private void copyDetails() {
        try {
            StringBuilder sb = new StringBuilder();
            if (pdfText != null) {
                if (!TextUtils.isEmpty(pdfText.name)) {
                    sb.append("姓名：");
                    sb.append(pdfText.name);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.sex)) {
                    sb.append("性别：");
                    sb.append(pdfText.sex);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.age)) {
                    sb.append("年龄：");
                    sb.append(pdfText.age);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.weight)) {
                    sb.append("体重：");
                    sb.append(pdfText.weight);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.contactPhone)) {
                    sb.append("电话：");
                    sb.append(pdfText.contactPhone);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.idCard)) {
                    sb.append("身份证号：");
                    sb.append(pdfText.idCard);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.address)) {
                    sb.append("地址：");
                    sb.append(pdfText.address);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.tenantName)) {
                    sb.append("开方机构：");
                    sb.append(pdfText.tenantName);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.patientNumber)) {
                    sb.append("门诊病历号：");
                    sb.append(pdfText.patientNumber);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.rxDate)) {
                    sb.append("日期：");
                    sb.append(pdfText.rxDate);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.department)) {
                    sb.append("科室：");
                    sb.append(pdfText.department);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.doctorName)) {
                    sb.append("开方医生：");
                    sb.append(pdfText.doctorName);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.diagnoseText)) {
                    sb.append("诊断：");
                    sb.append(pdfText.diagnoseText);
                    sb.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.advice)) {
                    sb.append("医嘱：");
                    sb.append(pdfText.advice);
                    sb.append(NEWLINE);
                }
            }
            if (pdfText != null && pdfText.xyCf != null && pdfText.xyCf.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < pdfText.xyCf.size(); i++) {
                    PdfText.XyCf item = pdfText.xyCf.get(i);
                    builder.append(item.medName);
                    builder.append(BLANK);
                    builder.append(item.medInfo);
                    builder.append(BLANK);
                    builder.append(item.day_num);
                    builder.append(BLANK);
                    builder.append(item.medNum);
                    if (i < pdfText.xyCf.size() - 1) {
                        builder.append(NEWLINE);
                    }
                }
                sb.append("处方：");
                sb.append(builder.toString());
                sb.append(NEWLINE);
            }
            if (pdfText != null && pdfText.zyCf != null && pdfText.zyCf.size() > 0) {
                StringBuilder builder = new StringBuilder();
                // Each zyCf entry adds only its medName. StringBuilder appends null fields as the
                // text "null".
                for (PdfText.XyCf item : pdfText.zyCf) {
                    builder.append(item.medName);
                    builder.append(BLANK);
                }
                // The count comes from zyCf.size(). Three herbs, for example, give "共计：3味".
                builder.append("共计：").append(pdfText.zyCf.size()).append("味").append(BLANK);
                builder.append("剂数：").append(pdfText.zyQty).append(BLANK);
                builder.append("用法：").append(pdfText.zyUsage).append(BLANK);
                builder.append("用量：").append(pdfText.zyQtyUsage).append(BLANK);
                builder.append("频次：").append(pdfText.zyFrequency).append(BLANK);
                sb.append("处方：");
                sb.append(builder.toString());
                sb.append(NEWLINE);
            }
            // Logs only the length of the text, never its content.
            Log.e(PdfListActivity.class.getSimpleName(), "复制处方内容: " + sb.length());

            // sb is empty only when pdfText is null or every field and list is empty.
            if (TextUtils.isEmpty(sb.toString())) {
                ToastUtil.show("没有处方信息可以复制");
            } else {
                ClipboardUtils.copyText(sb.toString());
                ToastUtil.show("处方信息已复制");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires showImg to have loaded compositeBitmap. The bitmap is not recycled after saving
     * because the PhotoView still displays it.
     */
    private void downloadImage() {
        if (compositeBitmap == null) {
            ToastUtil.show("处方图片尚未加载完成");
            return;
        }
        showProgressDialog();
        new Thread(() -> {
            boolean success = saveBitmapToAlbum(compositeBitmap);
            mHandler.sendEmptyMessage(success ? 0 : -1);
        }).start();
    }

    /**
     * 截图整个页面，叠加层一起被捕获
     */
    private Bitmap captureScreenshot() {
        View rootView = screenshotView != null ? screenshotView : findViewById(android.R.id.content);
        if (rootView == null || rootView.getWidth() <= 0 || rootView.getHeight() <= 0) {
            return null;
        }
        try {
            // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 2000 view needs 8,640,000 bytes.
            Bitmap screenshot = Bitmap.createBitmap(
                    rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenshot);
            // JPEG has no alpha channel, so the canvas is filled white first and transparent areas
            // come out white rather than black.
            canvas.drawColor(Color.WHITE);
            rootView.draw(canvas);
            return screenshot;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 截图整个布局并保存到系统相册
     */
    public void saveScreenshotToAlbum() {
        HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
            @Override
            public void onSuccess() {
                Bitmap screenshot = captureScreenshot();
                if (screenshot == null) {
                    ToastUtil.show("截图失败");
                    Log.e("dev_tag","");
                    return;
                }
                showProgressDialog();
                new Thread(() -> {
                    boolean success;

                    try {
                        success = saveBitmapToAlbum(screenshot);
                    } finally {
                        if (!screenshot.isRecycled()) {
                            screenshot.recycle();
                        }
                    }
                    mHandler.sendEmptyMessage(success ? 0 : -1);
                }).start();
            }
        });
    }


    /**
     * 将 Bitmap 保存到系统相册（Android 10 及以上为 Pictures/Pharmacy，以下为 DCIM/Pharmacy）
     */
    private boolean saveBitmapToAlbum(Bitmap bitmap) {
        try {
            String fileName = "prescription_" + System.currentTimeMillis() + ".jpg";
            // From API 29, the image is inserted through MediaStore with RELATIVE_PATH, with no
            // direct file path. Older versions write the file directly and then ask the media
            // scanner to index it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/Pharmacy");
                Uri uri = mContext.getContentResolver().insert(
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
                // A null Uri skips the write and falls through to return false.
                if (uri != null) {
                    try (OutputStream os = mContext.getContentResolver().openOutputStream(uri)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    }
                    return true;
                }
            } else {
                String dirPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Pharmacy/";
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    // If creating the directory fails, opening the stream throws, and the method
                    // returns false.
                    dir.mkdirs();
                }
                File file = new File(dirPath, fileName);
                try (FileOutputStream os = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
                // Without this broadcast, the gallery would not list the file until a later scan.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The request is subscribed on the IO scheduler and observed on the main thread. Success
     * requires status "success", encode "200" and non-null data. data is converted back to JSON
     * with x2json and then parsed as a list of Dzcf. isDown chooses between saving through
     * downloadImageNojg and displaying through showImg. initView calls it with false.
     */
    void get_pdf_url(boolean isDown) {
        showProgressDialog();
        NetTool.getApi().init_cf_url(check_in_id, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                String json = JsonUtils.x2json(baseResp.data);
                                List<WzOnlineInitBean.Dzcf> list = JsonUtils.json2List(json, WzOnlineInitBean.Dzcf.class);
                                if (list != null && list.size() > 0) {
                                    dzcfList = list;
                                    if (isDown) {
                                        downloadImageNojg();
                                    } else {
                                        showImg();
                                    }
                                } else {
                                    ToastUtil.show("没获取到电子处方");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析pdf数据异常");
                            }
                        } else {
                            // Any other response shows the server's msg.
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, then the dialog is closed and a generic
                        // failure toast is shown.
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * 下载处方图片并保存到相册，needJG 时叠加红章
     */
    private void downloadImageNojg() {
        if (CollectionUtils.isEmpty(dzcfList)) {
            ToastUtil.show("没有处方信息可以下载");
            return;
        }
        showProgressDialog();
        new Thread(() -> {
            boolean ok = false;
            WzOnlineInitBean.Dzcf cfBean = dzcfList.get(0);
            if (cfBean != null && !TextUtils.isEmpty(cfBean.cfPdfPath)) {
                Bitmap b = loadImgToBitmap(cfBean.cfPdfPath);
                if (b != null) {
                    ok = true;
                    Bitmap stamped = needJG ? BitmapUtils.overlayStamp(b) : b;
                    // A null stamp result, or a failed save, turns ok back to false after the
                    // fetch has succeeded.
                    if (stamped == null || !saveBitmapToAlbum(stamped)) {
                        ok = false;
                    }
                    // The stamped copy is recycled only when it is a different object from b, so
                    // the same bitmap is never recycled twice here.
                    if (stamped != b && stamped != null && !stamped.isRecycled()) {
                        stamped.recycle();
                    }
                    if (!b.isRecycled()) {
                        b.recycle();
                    }
                }
            }
            mHandler.sendEmptyMessage(ok ? 0 : -1);
        }).start();
    }

    /**
     * Makes a blocking network call, so it must run off the main thread. It uses a 15 s connect
     * timeout and a 30 s read timeout. It returns null for an empty URL, a non-200 status, any
     * exception, or data that BitmapFactory cannot decode.
     */
    public Bitmap loadImgToBitmap(String url) {
        Bitmap bitmap = null;
        InputStream inStream = null;
        HttpURLConnection connection = null;
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() == 200) {
                inStream = connection.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeStream(inStream, null, options);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }
}
