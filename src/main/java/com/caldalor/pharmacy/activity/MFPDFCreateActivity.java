/*
 * Shows a prescription for one check-in as an image. It fetches the details from the server, fills
 * a hidden layout with text, drug rows and five seal or signature images, then draws that layout
 * into a bitmap shown in a scrolling image view. Control runs through initView, initData,
 * get_cf_info, setData and loadImage. Each image load that finishes raises a shared counter, and
 * when the counter reaches totalImages a delayed runnable makes the snapshot. The download button
 * saves that bitmap as a PNG under the public Pictures folder, and the copy button puts a text
 * summary on the clipboard; both read state that is set only after a successful response.
 */
package com.caldalor.pharmacy.activity;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.MFCFinfo;
import com.caldalor.pharmacy.model.MFPDFinfo;
import com.caldalor.pharmacy.model.MFSFDetailsInfo;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.ClipboardUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MFPDFCreateActivity extends NewBaseActivity {

    /**
     * Parsed server response, assigned in get_cf_info and read by setData and copyDetails; it
     * stays null until a reply passes the success check.
     */
    private MFPDFinfo mfpdFinfo;

    private ImageView imgPdfShow;

    private TextView tvPdfYyName;
    private TextView tvPdfType;
    private TextView tvPdfNo;
    private TextView tvPdfKs;
    private TextView tvPdfDate;
    private TextView tvPdfName;
    private TextView tvPdfSex;
    private TextView tvPdfAge;
    private TextView tvPdfMzh;
    private TextView tvPdfZhu;
    private TextView tvPdfCbzd;
    private RecyclerView rvPdfYps;
    private ImageView imgPdfDoc;
    private ImageView imgPdfSh;
    private ImageView imgPdfTp;
    private ImageView imgPdfHf;
    private ImageView imgPdfZh;
    private ImageView ivCopy;
    private ImageView ivDownload;
    private TextView tvCcf;
    private TextView tvZySm;
    private LinearLayout layQmTest;
    private LinearLayout layPage;
    private View viewTop;
    /**
     * Each adapter reads its list field directly, so setData replaces the list before attaching
     * the adapter; the empty initial lists keep getItemCount at zero before data arrives.
     */
    private XYListAdapter xyListAdapter;
    private List<MFCFinfo.XyDrugsBean> mGoodsList = new ArrayList<>();
    private ZYListAdapter zyListAdapter;
    private List<MFSFDetailsInfo.ZyDrugsBean.MxBean> mZYList = new ArrayList<>();

    /**
     * The only field in the details request body, and also part of the preference key held in
     * file_name.
     */
    private String check_in_id;

    private ScrollView layPdfShow;
    private RelativeLayout layPdfAll;

    /**
     * Separators for the clipboard text built in copyDetails: a space between drug fields and a
     * newline between lines.
     */
    private final static String BLANK = " ";
    private final static String NEWLINE = "\n";

    /**
     * Preference key for a saved image path, "cid" + check_in_id + ".jpg", so check-in 42 gives
     * "cid42.jpg"; saveBitmapToPrivate writes it and initData reads it.
     */
    private String file_name = "";

    /**
     * Snapshot of the prescription layout, made by showPdf_run or decoded from a stored path; the
     * download button refuses to save while it is null, and onDestroy recycles it.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_create);

        // initView must run before initData, because initData can show the bitmap in views that
        // initView binds.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        layPdfAll = (RelativeLayout) findView(R.id.lay_pdf_all);
        tvPdfAge = (TextView) findView(R.id.tv_pdf_age);
        imgPdfShow = (ImageView) findView(R.id.img_pdf_show);
        layPdfShow = (ScrollView) findView(R.id.lay_pdf_show);
        layPage = findViewById(R.id.lay_page);
        viewTop = findViewById(R.id.view_top);
        tvPdfYyName = findViewById(R.id.tv_pdf_yy_name);
        tvPdfType = findViewById(R.id.tv_pdf_type);
        tvPdfNo = findViewById(R.id.tv_pdf_no);
        tvPdfKs = findViewById(R.id.tv_pdf_ks);
        tvPdfDate = findViewById(R.id.tv_pdf_date);
        tvPdfName = findViewById(R.id.tv_pdf_name);
        tvPdfSex = findViewById(R.id.tv_pdf_sex);
        tvPdfMzh = findViewById(R.id.tv_pdf_mzh);
        tvPdfCbzd = findViewById(R.id.tv_pdf_cbzd);
        rvPdfYps = findViewById(R.id.rv_pdf_yps);
        tvPdfZhu = findViewById(R.id.tv_pdf_zhu);
        imgPdfDoc = findViewById(R.id.img_pdf_doc);
        imgPdfSh = findViewById(R.id.img_pdf_sh);
        imgPdfTp = findViewById(R.id.img_pdf_tp);
        imgPdfHf = findViewById(R.id.img_pdf_hf);
        imgPdfZh = findViewById(R.id.img_pdf_zh);
        tvCcf = findViewById(R.id.tv_ccf);
        tvZySm = findViewById(R.id.tv_zy_sm);
        layQmTest = findViewById(R.id.lay_qm_test);
        ivCopy = findViewById(R.id.iv_copy);
        ivDownload = findViewById(R.id.iv_download);

        // Copy works from whatever mfpdFinfo holds at click time, so before the response arrives
        // there is nothing to copy.
        ivCopy.setOnClickListener(v -> {copyDetails();
        });
        ivDownload.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The save runs only in the permission dialog's onSuccess, and it also checks the
                // bitmap, since the snapshot is made asynchronously after all images report back.
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        if (bitmap == null) {
                            ToastUtil.show("图片未生成，请稍后再试");
                            return;
                        }
                        // The name comes from the current time in milliseconds, so 12345 gives
                        // "12345pdf.png" and repeated downloads do not share a name.
                        String path_name = System.currentTimeMillis() + "pdf.png";
                        saveBitmapToPublic(bitmap,"yjtzs",path_name,mContext);
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // tel and id_card are not shown on the page; copyDetails is their only reader.
        check_in_id = getIntent().getStringExtra("check_in_id");
        tel = getIntent().getStringExtra("tel");
        id_card = getIntent().getStringExtra("id_card");
        file_name = "cid" + check_in_id + ".jpg";
        String pdf_path = (String) SPUtil.getData(mContext, file_name,"");
        pdf_path = "";

        if (!TextUtils.isEmpty(pdf_path)) {
            Log.e("initData: ", "pdf_path = " + pdf_path);
            // Cached-path branch: decodes the stored file and shows it directly, skipping both the
            // network request and the layout snapshot.
            bitmap = ImageUtil.getBitmapFormPath(pdf_path);
            imgPdfShow.setImageBitmap(bitmap);
            layPdfAll.setVisibility(View.GONE);
            layPdfShow.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the details are fetched, and the snapshot appears only once all five image
            // loads started by setData have reported back.
            get_cf_info();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the snapshot's pixel memory; the field is nulled so nothing later touches the
        // recycled bitmap.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Picks the storage route by API level: Android 10 (Q) and later insert through MediaStore
     * without a file path, while earlier versions write a File under the public Pictures folder
     * after another pass through the storage permission dialog. folderName becomes a subfolder of
     * Pictures and pathName the file name, so the download button's call ends at
     * Pictures/yjtzs/<millis>pdf.png.
     */
    public void saveBitmapToPublic(Bitmap bitmap, String folderName, String pathName, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 方案
            saveViaMediaStore(bitmap, folderName, pathName, context);
        } else {
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    saveToPublicPreQ(bitmap, folderName, pathName, context);
                }
            });
        }
    }

    // Android 10+：MediaStore 保存到 Pictures/folderName
    private void saveViaMediaStore(Bitmap bitmap, String folderName, String pathName, Context context) {
        // RELATIVE_PATH places the entry under Pictures/folderName, and the MediaStore provider
        // creates that folder itself, so this route needs no mkdirs.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, pathName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName);

        // insert returns null when the provider cannot create the row; in that case nothing is
        // written and no toast is shown.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // PNG is lossless, so compress ignores the quality value of 100;
                // try-with-resources closes the stream when the block ends, including on an
                // IOException.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                showToast(context, "保存成功");
            } catch (IOException e) {
                showToast(context, "保存失败");
                e.printStackTrace();
            }
        }
    }

    // Android 9-：传统公共目录
    private void saveToPublicPreQ(Bitmap bitmap, String folderName, String pathName, Context context) {
        // This method is deprecated from API 29, and saveBitmapToPublic sends only pre-Q devices
        // here.
        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File appDir = new File(publicDir, folderName);
        // An existing folder skips mkdirs; a failed mkdirs stops the save with a toast, so
        // FileOutputStream is never opened on a missing parent folder.
        if (!appDir.exists() && !appDir.mkdirs()) {
            showToast(context, "创建文件夹失败");
            return;
        }

        File file = new File(appDir, pathName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // 通知相册刷新
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            showToast(context, "保存成功");
        } catch (IOException e) {
            showToast(context, "保存失败");
            e.printStackTrace();
        }
    }

    private void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the bitmap's compressed bytes straight to filename in the public Pictures folder,
     * with no subfolder and no media scan; an IOException is only printed and shows no toast.
     */
    public void saveBitToPublicJPG(Bitmap bitmap, String filename, Context context) {
        // 获取公共图片目录
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(directory, filename);

        try {
            byte[] bt = bitmapToByteArray(bitmap, Bitmap.CompressFormat.PNG, 100);

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bt);
            fos.flush();
            fos.close();

            Toast.makeText(context, "图片已保存JPG", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the whole bitmap into memory and returns the bytes; closing a
     * ByteArrayOutputStream has no effect, so the finally block never changes the result.
     */
    public byte[] bitmapToByteArray(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bitmap.compress(format, quality, baos);
            return baos.toByteArray();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves into the app-specific Pictures folder, which needs no storage permission. It then
     * records the absolute path in preferences under file_name, the key initData reads to reuse
     * the image for the same check-in.
     */
    public void saveBitmapToPrivate(Bitmap bitmap, String filename, Context context) {
        // 获取私有图片目录：/Android/data/包名/files/Pictures
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(directory, filename);

        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            showToast(context, "保存成功");

            String pdf_ph = file.getAbsolutePath();
            SPUtil.saveData(mContext, file_name, pdf_ph);
        } catch (IOException e) {
            showToast(context, "保存失败");
            e.printStackTrace();
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap at the view's current size, so the view must
     * already have been laid out with a nonzero width and height; createBitmap rejects zero sizes.
     * Measuring with EXACTLY specs and laying out at (0,0) keeps the size and draws from the
     * bitmap's origin. At 4 bytes per pixel, a 1080 by 3000 view takes about 13 MB.
     */
    public static Bitmap getBitmapFromView(View v) {
        // 约束 View 大小，避免 View 没有大小导致 Bitmap 创建失败
        int widthSpec = View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY);
        v.measure(widthSpec, heightSpec);

        // 指定位置和大小
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        // 创建 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

        // 绑定画布
        Canvas canvas = new Canvas(bitmap);

        // 将 View 渲染到画布
        v.draw(canvas);

        return bitmap;
    }

    /**
     * Requests the prescription for check_in_id on an IO thread and handles the reply on the main
     * thread, since setData touches views; the progress dialog is dismissed on both the reply and
     * the error path.
     */
    void get_cf_info() {
        showProgressDialog("加载中");
        Map<String, Object> body = new HashMap<>();
        body.put("check_in_id", check_in_id);
        NetToolMF.getApiMF().get_pdf_details(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> uniteBean) {
                dismissProgressDialog();
                try {
                    // Only status "success" with encode "200" and non-null data counts as success.
                    // The data arrives untyped, so it is serialized back to JSON and parsed into
                    // MFPDFinfo. Status "fail" with encode "400" sends the user to login.
                    if ("success".equals(uniteBean.status) && "200".equals(uniteBean.encode) && uniteBean.data != null) {
                        // 成功
                        mfpdFinfo = JsonUtils.json2Class(JsonUtils.x2json(uniteBean.data), MFPDFinfo.class);
                        if (mfpdFinfo != null){
                            setData();
                        }
                    } else if ("fail".equals(uniteBean.status) && "400".equals(uniteBean.encode)) {
                        // 未登录 跳转登录
                        tokenError_login();
                    } else {
                        // Any other reply shows the server's msg, or a fixed failure text when msg
                        // is empty.
                        if (TextUtils.isEmpty(uniteBean.msg)) {
                            ToastUtil.show("初始化失败");
                        } else {
                            ToastUtil.show(uniteBean.msg);
                        }
                    }
                } catch (Exception e) {
                    // The catch also covers setData, so a field that throws while the views are
                    // being filled shows the parse-error toast instead of crashing the activity.
                    e.printStackTrace();
                    ToastUtil.show("解析数据异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastUtil.show("获取数据失败");
            }
        });
    }

    /**
     * Snapshot step posted by loadImage: the layout is made visible so it draws, captured into
     * bitmap, hidden again, and the captured image takes its place in the scroll view.
     */
    Runnable showPdf_run = new Runnable() {
        @Override
        public void run() {
            layPdfAll.setVisibility(View.VISIBLE);
            bitmap = getBitmapFromView(layPdfAll);
            layPdfAll.setVisibility(View.GONE);
            imgPdfShow.setImageBitmap(bitmap);
            layPdfShow.setVisibility(View.VISIBLE);
        }
    };

    /**
     * setData starts exactly five image loads (seal, doctor and three pharmacist signatures), and
     * each load adds one to loadedImages, so the snapshot runs when the count reaches 5. Adding or
     * removing a loadImage call in setData means totalImages has to change with it.
     */
    private int totalImages = 5;
    private int loadedImages = 0;
    /**
     * Fills the hidden prescription layout from mfpdFinfo and starts the image loads whose
     * completion triggers the snapshot.
     */
    private void setData() {
        tvPdfYyName.setText(mfpdFinfo.hospital_name);
        tvPdfKs.setText("科室：" + mfpdFinfo.department);
        tvPdfDate.setText("日期：" + mfpdFinfo.date);
        tvPdfNo.setText("N0：" + mfpdFinfo.diag_number);
        tvPdfName.setText("姓名：" + mfpdFinfo.patient_name);
        tvPdfSex.setText("性别：" + mfpdFinfo.patient_sex);
        tvPdfAge.setText("年龄：" + mfpdFinfo.patient_age + "岁");
        tvPdfMzh.setText("门诊号：" + mfpdFinfo.patient_number);
        tvPdfZhu.setText("注：本处方当日有效。仅限" + mfpdFinfo.tenant_name + "使用");
        tvPdfCbzd.setText("初步诊断：" + mfpdFinfo.diagnosis);

        // Only "xy" selects the western list; any other med_type, including null, takes the herbal
        // branch, which requires zyDrugs to be non-null.
        if ("xy".equals(mfpdFinfo.med_type)) {
            mGoodsList = mfpdFinfo.xyDrugs;
            xyListAdapter = new XYListAdapter();
            rvPdfYps.setAdapter(xyListAdapter);
        } else {
            mZYList = mfpdFinfo.zyDrugs.mx;
            zyListAdapter = new ZYListAdapter();
            // Herbal items show four per row, while the western list keeps whatever layout manager
            // the RecyclerView already has.
            GridLayoutManager optionLayoutManager = new GridLayoutManager(mContext, 4);
            rvPdfYps.setLayoutManager(optionLayoutManager);
            rvPdfYps.setAdapter(zyListAdapter);

            // Joins total doses, usage, amount per dose and frequency with full-width commas, so a
            // total of 7 gives a line starting "7剂，"; a null part prints as "null".
            String zy_usage_content = mfpdFinfo.zy_qty_total + "剂，" + mfpdFinfo.zy_usage + "，" + mfpdFinfo.zy_qty_usage + "，" + mfpdFinfo.zy_frequency;
            tvZySm.setText(zy_usage_content);
            tvZySm.setVisibility(View.VISIBLE);
        }

        loadImage(imgPdfZh, mfpdFinfo.seal_path);
        loadImage(imgPdfDoc, mfpdFinfo.doctor_digital);
        // For each pharmacist, a signature URL stored locally under the pharmacist's id wins over
        // the server image; with no id, or nothing stored, the server URL is used. Each of the
        // three branches calls loadImage exactly once, which keeps the total at five.
        if (!TextUtils.isEmpty(mfpdFinfo.audit_phar_id)) {
            String sign_url = (String) SPUtil.getData(mContext,mfpdFinfo.audit_phar_id,"");
            Log.e("setData: ","sign_url = " + sign_url);
            if (!TextUtils.isEmpty(sign_url)) {
                loadImage(imgPdfSh, sign_url);
            } else {
                loadImage(imgPdfSh, mfpdFinfo.audit_phar_digital);
            }
        } else {
            loadImage(imgPdfSh, mfpdFinfo.audit_phar_digital);
        }

        if (!TextUtils.isEmpty(mfpdFinfo.allocate_phar_id)) {
            String sign_url = (String) SPUtil.getData(mContext,mfpdFinfo.allocate_phar_id,"");
            Log.e("setData: ","sign_url = " + sign_url);
            if (!TextUtils.isEmpty(sign_url)) {
                loadImage(imgPdfTp, sign_url);
            } else {
                loadImage(imgPdfTp, mfpdFinfo.allocate_phar_digital);
            }
        } else {
            loadImage(imgPdfTp, mfpdFinfo.allocate_phar_digital);
        }

        if (!TextUtils.isEmpty(mfpdFinfo.verify_phar_id)) {
            String sign_url = (String) SPUtil.getData(mContext,mfpdFinfo.verify_phar_id,"");
            Log.e("setData: ","sign_url = " + sign_url);
            if (!TextUtils.isEmpty(sign_url)) {
                loadImage(imgPdfHf, sign_url);
            } else {
                loadImage(imgPdfHf, mfpdFinfo.verify_phar_digital);
            }
        } else {
            loadImage(imgPdfHf, mfpdFinfo.verify_phar_digital);
        }
    }

    // 复制处方详情
    private String tel = "";
    private String id_card = "";
    /**
     * Builds the clipboard text: one "label：value" line for each non-empty patient, visit and
     * doctor field, then one prescription section chosen by med_type. Any exception is printed,
     * and then nothing is copied.
     */
    private void copyDetails() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            if (mfpdFinfo != null) {
                if (!TextUtils.isEmpty(mfpdFinfo.patient_name)) {
                    stringBuilder.append("姓名：");
                    stringBuilder.append(mfpdFinfo.patient_name);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(mfpdFinfo.patient_sex)) {
                    stringBuilder.append("性别：");
                    stringBuilder.append(mfpdFinfo.patient_sex);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(mfpdFinfo.patient_age)) {
                    stringBuilder.append("年龄：");
                    stringBuilder.append(mfpdFinfo.patient_age);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(tel)) {
                    stringBuilder.append("电话：");
                    stringBuilder.append(tel);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(id_card)) {
                    stringBuilder.append("身份证号：");
                    stringBuilder.append(id_card);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(mfpdFinfo.hospital_name)) {
                    stringBuilder.append("开方机构：");
                    stringBuilder.append(mfpdFinfo.hospital_name);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(mfpdFinfo.patient_number)) {
                    stringBuilder.append("门诊号：");
                    stringBuilder.append(mfpdFinfo.patient_number);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(mfpdFinfo.date)) {
                    stringBuilder.append("日期：");
                    stringBuilder.append(mfpdFinfo.date);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(mfpdFinfo.department)) {
                    stringBuilder.append("科室：");
                    stringBuilder.append(mfpdFinfo.department);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(mfpdFinfo.doctor_name)) {
                    stringBuilder.append("开方医生：");
                    stringBuilder.append(mfpdFinfo.doctor_name);
                    stringBuilder.append(NEWLINE);
                }
                if (!TextUtils.isEmpty(mfpdFinfo.diagnosis)) {
                    stringBuilder.append("诊断：");
                    stringBuilder.append(mfpdFinfo.diagnosis);
                    stringBuilder.append(NEWLINE);
                }
            }

            // Western drugs: each line holds name plus spec, the single dose with its unit, usage,
            // frequency and total quantity, separated by spaces. Lines are joined by newlines with
            // none after the last, so two drugs give exactly one inner newline.
            if ("xy".equals(mfpdFinfo.med_type) && mGoodsList != null && mGoodsList.size() > 0 ) {
                StringBuilder stringBuilder1 = new StringBuilder();
                for (int i = 0; i < mfpdFinfo.xyDrugs.size(); i++) {
                    MFCFinfo.XyDrugsBean drugsBean = mfpdFinfo.xyDrugs.get(i);
                    stringBuilder1.append(drugsBean.med_name + drugsBean.spac);
                    stringBuilder1.append(BLANK);
                    stringBuilder1.append(HelpUtils.forPointStripTrailingZeros(drugsBean.xy_single_qty) + drugsBean.xy_single_unit);
                    stringBuilder1.append(BLANK);
                    stringBuilder1.append(drugsBean.xy_usage);
                    stringBuilder1.append(BLANK);
                    stringBuilder1.append(drugsBean.xy_frequency);
                    stringBuilder1.append(BLANK);
                    stringBuilder1.append(HelpUtils.forPointStripTrailingZeros(drugsBean.qty) + drugsBean.unit);

                    if ( i < mfpdFinfo.xyDrugs.size() - 1) {
                        stringBuilder1.append(NEWLINE);
                    }
                }

                stringBuilder.append("处方：");
                stringBuilder.append(stringBuilder1.toString());
                stringBuilder.append(NEWLINE);
            }

            // Herbal drugs go on one line as name, quantity and unit, each followed by a space,
            // then labelled dose count, usage, amount and frequency. This branch matches "zy"
            // exactly, so a med_type that is neither "xy" nor "zy" adds no prescription section.
            if ("zy".equals(mfpdFinfo.med_type) && mZYList != null && mZYList.size() >0) {
                StringBuilder stringBuilder1 = new StringBuilder();
                for (MFSFDetailsInfo.ZyDrugsBean.MxBean mxBean : mZYList) {
                    stringBuilder1.append(mxBean.med_name + mxBean.qty + mxBean.unit);
                    stringBuilder1.append(BLANK);
                }

                stringBuilder1.append("剂数：").append(mfpdFinfo.zy_qty_total).append(BLANK);
                stringBuilder1.append("用法：").append(mfpdFinfo.zy_usage).append(BLANK);
                stringBuilder1.append("用量：").append(mfpdFinfo.zy_qty_usage).append(BLANK);
                stringBuilder1.append("频次：").append(mfpdFinfo.zy_frequency).append(BLANK);

                stringBuilder.append("处方：");
                stringBuilder.append(stringBuilder1.toString());
                stringBuilder.append(NEWLINE);
            }

            Log.e(PdfListActivity.class.getSimpleName(), "复制处方内容: " + stringBuilder.length());
            // The text is empty only when every field was empty and no prescription section was
            // added.
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                ToastUtil.show("没有处方信息可以复制");
                return;
            } else {
                ClipboardUtils.copyText(stringBuilder.toString());
                ToastUtil.show("处方信息已复制");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts an image as done when its URL is empty, the load fails, or the image arrives;
     * whichever of these brings loadedImages to totalImages posts showPdf_run after 300 ms. The
     * listener returns false, so Glide still puts the image into the view. Glide calls the
     * listener before the view receives the image, and the delay lets the last image appear before
     * the snapshot.
     */
    private void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            loadedImages++;
            Log.e("onResourceReady: ","loadImage loadedImages = " + loadedImages);
            if (loadedImages == totalImages) {
                // new Handler() binds to the calling thread's looper; setData calls this on the
                // main thread, so the snapshot runs there too.
                new Handler().postDelayed(showPdf_run,300);
            }
            return;
        }
        Glide.with(MFPDFCreateActivity.this).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed image still counts, so one bad URL does not block the snapshot; that
                // view simply shows no image in it.
                ToastUtil.show("有图片加载失败");
                loadedImages++;
                if (loadedImages == totalImages) {
                    new Handler().postDelayed(showPdf_run,300);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadedImages++;
                Log.e("onResourceReady: ","loadImage loadedImages = " + loadedImages);
                if (loadedImages == totalImages) {
                    new Handler().postDelayed(showPdf_run,300);
                }
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void initEvent() {

    }

    /**
     * Western drug rows read mGoodsList directly. Position 0 shows "1、" followed by the name and
     * spec, and quantities pass through HelpUtils.forPointStripTrailingZeros before the unit is
     * appended.
     */
    public class XYListAdapter extends RecyclerView.Adapter<XYListAdapter.RVViewHolder>{
        @Override
        public RVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_xiyao_pdf, parent, false);
            return new RVViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RVViewHolder holder, int position) {
            // Holders are marked non-recyclable, so rows scrolled off screen are not reused for
            // other positions.
            holder.setIsRecyclable(false);
            MFCFinfo.XyDrugsBean drugsBean = mGoodsList.get(position);
            holder.item_good_name.setText( (position + 1) + "、" + drugsBean.med_name + drugsBean.spac);
            holder.item_good_num.setText(HelpUtils.forPointStripTrailingZeros(drugsBean.qty) + drugsBean.unit);
            holder.item_yl.setText("用法用量：" + HelpUtils.forPointStripTrailingZeros(drugsBean.xy_single_qty) + drugsBean.xy_single_unit + "/次");
            holder.item_yf_pc.setText(drugsBean.xy_usage + "  " + drugsBean.xy_frequency);
        }

        @Override
        public int getItemCount() {
            if (mGoodsList != null) {
                return mGoodsList.size();
            } else {
                return 0;
            }
        }

        class RVViewHolder extends RecyclerView.ViewHolder{
            TextView item_good_name, item_good_num, item_yl, item_yf_pc;
            public RVViewHolder(View itemView) {
                super(itemView);
                item_good_name = itemView.findViewById(R.id.item_good_name);
                item_good_num = itemView.findViewById(R.id.item_good_num);
                item_yl = itemView.findViewById(R.id.item_yl);
                item_yf_pc = itemView.findViewById(R.id.item_yf_pc);
            }
        }
    }

    /**
     * Herbal grid cells join the number to the name with no separator, so position 2 shows "3"
     * followed directly by the name.
     */
    public class ZYListAdapter extends RecyclerView.Adapter<ZYListAdapter.RVViewHolder>{
        @Override
        public RVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_zy_pdf, parent, false);
            return new RVViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RVViewHolder holder, int position) {
            holder.setIsRecyclable(false);
            MFSFDetailsInfo.ZyDrugsBean.MxBean zyitem = mZYList.get(position);
            holder.item_zy_name.setText((position + 1) + zyitem.med_name);
            holder.item_zy_num.setText(HelpUtils.forPointStripTrailingZeros(zyitem.qty) + zyitem.unit);
            // The special-usage text is set, in parentheses, only when it is present; otherwise
            // the view keeps its layout default.
            if (!TextUtils.isEmpty(zyitem.zy_special_usage)){
                holder.item_ts_yf.setText("(" + zyitem.zy_special_usage + ")");
            }
        }

        @Override
        public int getItemCount() {
            if (mZYList != null) {
                return mZYList.size();
            } else {
                return 0;
            }
        }

        class RVViewHolder extends RecyclerView.ViewHolder{
            TextView item_zy_name, item_zy_num, item_ts_yf;
            public RVViewHolder(View itemView) {
                super(itemView);
                item_zy_name = itemView.findViewById(R.id.item_zy_name);
                item_zy_num = itemView.findViewById(R.id.item_zy_num);
                item_ts_yf = itemView.findViewById(R.id.item_ts_yf);
            }
        }
    }
}
