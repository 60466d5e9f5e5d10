/*
 * Shows a prescription from links in the launching intent and lets the user save it to the photo
 * album. onCreate reads the intent extras, then initView loads the prescription image with Glide
 * and wires the download button, which asks for storage permission before saving. Saving runs on a
 * plain background thread that fetches a bitmap through Glide and reports success or failure to
 * the main thread through mHandler, which closes the progress dialog and shows a toast. The PDF
 * paths open an HTTP stream on a StreamUtil thread, wait for it and feed it to the PDF view;
 * showPDF also fills up to four signature labels from the intent once the document loads.
 */
package com.caldalor.pharmacy.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.bumptech.glide.request.FutureTarget;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.PdfText;
import com.caldalor.pharmacy.model.WzOnlineInitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.ClipboardUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class PdfZzfActivity extends NewBaseActivity {

    /**
     * Intent extra keys: the first holds a serialized PdfText read in onCreate, the second a list
     * of sign data that is read only when showPDF finishes loading a document.
     */
    public static final String PRESCRIPTION_DETAILS_PARAM = "prescription_details_param";
    public static final String PDF_DATA_PARAM = "sign_data";

    /**
     * Separators used by copyDetails: BLANK between the fields of one medicine line, NEWLINE after
     * each labelled field and between medicines.
     */
    private static final String BLANK = " ";
    private static final String NEWLINE = "\n";
    /**
     * Bound by ButterKnife.bind in onCreate; these fields are null before that call and after
     * unbind.
     */
    @BindView(R.id.image_view)
    PDFView imageView;

    /**
     * The four signature labels; initView collects them in tv_sign_array in this order, which is
     * also the order showPDF fills them in.
     */
    @BindView(R.id.tv_sign_1)
    TextView tv_sign_1;

    @BindView(R.id.tv_sign_2)
    TextView tv_sign_2;

    @BindView(R.id.tv_sign_3)
    TextView tv_sign_3;

    @BindView(R.id.tv_sign_4)
    TextView tv_sign_4;

    @BindView(R.id.iv_download)
    ImageView iv_download;

    @BindView(R.id.iv_chufang)
    ImageView iv_chufang;

    private TextView[] tv_sign_array;

    private PdfText pdfText;

    /**
     * Image link from the "pdf_url" intent extra, shown in iv_chufang and saved by
     * downloadChuFangImage, which checks it for null or empty before saving.
     */
    private String chufang_image_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_zzf);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede initView, which reads them.
        ButterKnife.bind(this);
        // Extras are read before initView because showChuFangImage uses chufang_image_url;
        // getSerializableExtra gives null when the key is absent.
        pdfText = (PdfText) getIntent().getSerializableExtra(PRESCRIPTION_DETAILS_PARAM);
        chufang_image_url = getIntent().getStringExtra("pdf_url");
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Built here rather than at the field declaration because the bound views are still null
        // before ButterKnife.bind runs.
        tv_sign_array = new TextView[]{tv_sign_1, tv_sign_2, tv_sign_3, tv_sign_4};
        showChuFangImage(chufang_image_url);

        // The save starts only from the permission dialog's onSuccess callback, never directly
        // from the tap.
        iv_download.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        downloadChuFangImage();
                    }
                });
            }
        });
    }

    private void showChuFangImage(String chufang_image_url){
        // Glide is scoped to the view itself, so the request follows that view's lifecycle.
        Glide.with(iv_chufang).load(chufang_image_url).into(iv_chufang);
    }

    /**
     * 显示pdf
     */
    void showPDF(String url) {
        // A null or empty URL does nothing: no dialog opens and no load starts.
        if (!TextUtils.isEmpty(url)) {
            showProgressDialog("加载中...");
            InputStream is = null;
            // The connection is opened on the StreamUtil thread; this method then polls getIs on
            // the calling thread, and the loop ends only once the worker has stored a stream.
            StreamUtil su = new StreamUtil(url);
            su.start();
            while (is == null) {
                is = su.getIs();
            }
            // The stream goes to the PDF view, which renders from page 0 with vertical swiping;
            // onLoad runs after the document has loaded.
            imageView
                    .fromStream(is)
                    .enableSwipe(true) // 是否允许翻页，默认是允许翻页
                    .swipeHorizontal(false)
                    .enableDoubletap(true)// 是否开启双击功能，默认为true
                    .defaultPage(0)   // 设置默认显示第1页
                    .enableAnnotationRendering(true)
                    .password(null)       // 如果说，你的pdf设置了打开密码，这里要填上密码
                    .scrollHandle(null)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            // All four labels are hidden first so that only entries from the
                            // current sign data end up visible.
                            dismissProgressDialog();
                            for (TextView textView : tv_sign_array) {
                                textView.setVisibility(View.GONE);
                            }
                            // Read from the intent at load time rather than in onCreate; a missing
                            // extra gives null, which CollectionUtils.isNotEmpty treats as empty.
                            List<WzOnlineInitBean.Dzcf.SignData> signData = (List<WzOnlineInitBean.Dzcf.SignData>) getIntent().getSerializableExtra(PDF_DATA_PARAM);
                            if (CollectionUtils.isNotEmpty(signData)) {
                                // count is both the next free label index and the number of labels
                                // shown. Only non-null entries with is_show set and a non-empty
                                // name take a slot: with entries A shown, B hidden, C shown,
                                // labels 0 and 1 get A and C and labels 2 and 3 stay hidden. After
                                // the fourth shown entry the loop breaks, so later entries are
                                // dropped.
                                int count = 0;
                                for (WzOnlineInitBean.Dzcf.SignData data : signData) {
                                    if (data != null && data.is_show && !StringUtils.isEmpty(data.name)) {
                                        // Each label reads title, a space, then name; a null title
                                        // is formatted as the text null.
                                        tv_sign_array[count].setText(String.format("%s %s", data.title, data.name));
                                        tv_sign_array[count].setVisibility(View.VISIBLE);
                                        count++;
                                        if (count >= tv_sign_array.length) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    })  // 调用.load方法执行上面设置的属性
                    .load();
        }
    }

    /**
     * Asks the server for the PDF location, then opens it the same way as showPDF but without the
     * signature labels. The request runs on a new thread and onData on the main thread, so the
     * stream wait below also runs on the main thread.
     */
    void getPdf(String url) {
        showProgressDialog("加载中...");
        NetTool.getApi()
                .get_cf_pdf(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // A response counts only when status is "success", encode is "200" and
                        // data is present; otherwise the dialog closes and the server's msg is
                        // toasted.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                // data is typed Object, so its string form is taken as the stream
                                // URL.
                                String path = resp.data.toString();
                                if (path != null) {
                                    InputStream is = null;
                                    StreamUtil su = new StreamUtil(path);
                                    su.start();
                                    while (is == null) {
                                        is = su.getIs();
                                    }
                                    imageView
                                            .fromStream(is)
                                            .enableSwipe(true) // 是否允许翻页，默认是允许翻页
                                            .swipeHorizontal(false)
                                            .enableDoubletap(true)// 是否开启双击功能，默认为true
                                            .defaultPage(0)   // 设置默认显示第1页
                                            .enableAnnotationRendering(true)
                                            .password(null)       // 如果说，你的pdf设置了打开密码，这里要填上密码
                                            .scrollHandle(null)
                                            .onLoad(new OnLoadCompleteListener() {
                                                @Override
                                                public void loadComplete(int nbPages) {
                                                    dismissProgressDialog();
                                                }
                                            })  // 调用.load方法执行上面设置的属性
                                            .load();
                                } else {
                                    dismissProgressDialog();
                                }
                            } catch (Exception e) {
                                dismissProgressDialog();
                                e.printStackTrace();
                            }
                        } else {
                            dismissProgressDialog();
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the dialog opened at
                        // the start of this method is closed.
                        super.onError(e);
                        dismissProgressDialog();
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
     * 网络访问的工具类
     */
    public class StreamUtil extends Thread {
        /**
         * Each instance fetches one URL: construct it, call start, then poll getIs; is stays null
         * until run stores the response stream.
         */
        private static final int SUCCESS = 1;
        String url;
        InputStream is = null;
        /**
         * 带参数的构造函数
         */
        public StreamUtil(String url) {
            this.url = url;
        }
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
         * 访问网络,获得服务器返回数据
         */
        public void run() {
            HttpURLConnection conn = null;
            URL murl = null;
            try {
                murl = new URL(url);
                conn = (HttpURLConnection) murl.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Both timeouts are ten seconds, given in milliseconds as 10 * 1000.
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                conn.connect();
                System.out.println("connection.getResponseCode()="+conn.getResponseCode());
                // Only an HTTP 200 response stores a stream; any other code, or an IOException,
                // leaves is null.
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending results from the save threads are dropped so no dialog or toast call is
        // delivered after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds a plain-text summary of pdfText and copies it to the clipboard. Each non-empty field
     * becomes its label, the value and a newline, in the fixed order below; null or empty fields
     * are left out.
     */
    private void copyDetails() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            if (pdfText != null) {
                if (!TextUtils.isEmpty(pdfText.name)) {
                    stringBuilder.append("姓名：");
                    stringBuilder.append(pdfText.name);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.sex)) {
                    stringBuilder.append("性别：");
                    stringBuilder.append(pdfText.sex);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.age)) {
                    stringBuilder.append("年龄：");
                    stringBuilder.append(pdfText.age);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.contactPhone)) {
                    stringBuilder.append("电话：");
                    stringBuilder.append(pdfText.contactPhone);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.idCard)) {
                    stringBuilder.append("身份证号：");
                    stringBuilder.append(pdfText.idCard);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.address)) {
                    stringBuilder.append("地址：");
                    stringBuilder.append(pdfText.address);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.tenantName)) {
                    stringBuilder.append("开方机构：");
                    stringBuilder.append(pdfText.tenantName);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.patientNumber)) {
                    stringBuilder.append("门诊号：");
                    stringBuilder.append(pdfText.patientNumber);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.rxDate)) {
                    stringBuilder.append("日期：");
                    stringBuilder.append(pdfText.rxDate);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.department)) {
                    stringBuilder.append("科室：");
                    stringBuilder.append(pdfText.department);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.doctorName)) {
                    stringBuilder.append("开方医生：");
                    stringBuilder.append(pdfText.doctorName);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.diagnoseText)) {
                    stringBuilder.append("诊断：");
                    stringBuilder.append(pdfText.diagnoseText);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.advice)) {
                    stringBuilder.append("医嘱：");
                    stringBuilder.append(pdfText.advice);
                    stringBuilder.append(NEWLINE);
                }
            }
//            西药
            if (pdfText.xyCf != null && pdfText.xyCf.size() > 0) {
                StringBuilder content = new StringBuilder();
                for (int i = 0; i < pdfText.xyCf.size(); i++) {
                    PdfText.XyCf xyCf = pdfText.xyCf.get(i);
                    content.append(xyCf.medName);
                    content.append(BLANK);
                    content.append(xyCf.medInfo);
                    content.append(BLANK);
                    content.append(xyCf.day_num);
                    content.append(BLANK);
                    content.append(xyCf.medNum);
                    if (i < pdfText.xyCf.size() - 1) {
                        content.append(NEWLINE);
                    }
                }
                stringBuilder.append("处方：");
                stringBuilder.append(content.toString());
                stringBuilder.append(NEWLINE);
            }
//            中药
            if (pdfText.zyCf != null && pdfText.zyCf.size() > 0) {
                StringBuilder content = new StringBuilder();
                for (PdfText.XyCf zyCf : pdfText.zyCf) {
                    content.append(zyCf.medName);
                    content.append(BLANK);
                }
                content.append("剂数：").append(pdfText.zyQty).append(BLANK);
                content.append("用法：").append(pdfText.zyUsage).append(BLANK);
                content.append("用量：").append(pdfText.zyQtyUsage).append(BLANK);
                content.append("频次：").append(pdfText.zyFrequency).append(BLANK);
                stringBuilder.append("处方：");
                stringBuilder.append(content.toString());
                stringBuilder.append(NEWLINE);
            }
            Log.e(PdfListActivity.class.getSimpleName(), "复制处方内容: " + stringBuilder.length());
            // An empty builder means no field produced any text, so a toast is shown instead of
            // copying.
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                ToastUtil.show("没有处方信息可以复制");
            } else {
                ClipboardUtils.copyText(stringBuilder.toString());
                ToastUtil.show("处方信息已复制");
            }
        } catch (Exception e) {
            // Any exception in building or copying is only printed; no toast follows.
            e.printStackTrace();
        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so messages are handled on the
     * main looper. The save threads send 0 for success and -1 for failure; both cases close the
     * progress dialog before the toast, and any other what value is ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case -1:
                        dismissProgressDialog();
                        ToastUtil.showCenter(getString(R.string.download_prescription_fail));
                        break;
                    case 0:
                        dismissProgressDialog();
                        ToastUtil.showCenter(getString(R.string.download_to_album_success));
                        break;
                }
            }
        }
    };

    /**
     * Fetches prescription records for the check_in_id intent extra, takes the first record's
     * cfPdfPath and saves that image to the album on a background thread. The dialog closes when
     * the response arrives and reopens for the save, which closes it again through mHandler.
     */
    private void downloadImage() {
        showProgressDialog();
        NetTool.getApi().
                init_cf_url(getIntent().getStringExtra("check_in_id"), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {

                                // data is converted to JSON and parsed as a list of Dzcf records;
                                // a parse error is caught below and toasted.
                                List<WzOnlineInitBean.Dzcf> list = JsonUtils.json2List(JsonUtils.x2json(resp.data), WzOnlineInitBean.Dzcf.class);

                                // A null or empty list ends here without any message.
                                if(list != null && list.size() > 0){
                                    String image_url = list.get(0).cfPdfPath;

                                    showProgressDialog();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = null;
                                            FutureTarget<Bitmap> target = null;
                                            try {
                                                // submit followed by get blocks this worker thread
                                                // until Glide has decoded the bitmap, which is why
                                                // the load runs off the main thread.
                                                target = Glide.with(PdfZzfActivity.this).asBitmap().load(image_url).submit();
                                                bitmap = target.get();
                                                // The file name is the current time in milliseconds
                                                // plus ".jpg", so saves made at different
                                                // milliseconds get distinct names.
                                                PhotoUtils.saveBitmapToPhotos(PdfZzfActivity.this, bitmap, System.currentTimeMillis() + ".jpg");
                                                mHandler.sendEmptyMessage(0);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                mHandler.sendEmptyMessage(-1);
                                            } finally {
                                                // The bitmap goes back to Glide in every case once the
                                                // save finishes, so it must not be handed to any view.
                                                if (target != null) {
                                                    Glide.with(PdfZzfActivity.this).clear(target);
                                                }
                                            }
                                        }
                                    }).start();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Saves the image already shown in iv_chufang; it is called from the storage-permission
     * callback in initView. A null or empty link stops with a toast before the dialog opens.
     */
    private void downloadChuFangImage(){
        if(TextUtils.isEmpty(chufang_image_url)){
            ToastUtil.show("处方图片地址错误");
            return;
        }
        
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                FutureTarget<Bitmap> target = null;
                try {
                    // Same blocking Glide load and save as downloadImage; the result reaches the
                    // main thread only as message 0 or -1.
                    target = Glide.with(PdfZzfActivity.this).asBitmap().load(chufang_image_url).submit();
                    bitmap = target.get();
                    PhotoUtils.saveBitmapToPhotos(PdfZzfActivity.this, bitmap, System.currentTimeMillis() + ".jpg");
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(-1);
                } finally {
                    // The target is cleared whether or not the save succeeded, releasing the
                    // bitmap back to Glide; it is null only if submit itself threw.
                    if (target != null) {
                        Glide.with(PdfZzfActivity.this).clear(target);
                    }
                }
            }
        }).start();
    }
    
}
