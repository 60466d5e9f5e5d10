/*
 * Lets the user attach up to two images in each of two categories, cf_img and check_report, by
 * capturing or picking them, uploading each one and keeping the string the server returns as that
 * image's content. The starting FuJianInitBean arrives as JSON in the "fuJianInitBean" intent
 * extra, is parsed in initView and drawn by refreshPics. onClick then opens a viewer for a filled
 * slot, clears a slot, or calls goTakePic for an empty one. goTakePic records the request code in
 * current_pic_num, asks for storage and then camera permission, and launches Matisse.
 * onActivityResult passes each chosen path to upImg, which compresses it, and then to upLoadImg,
 * which base64-encodes and uploads it and writes the result into the matching list and slot.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.MyGlideEngine;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadFJImgActivity extends NewBaseActivity {
    /**
     * Each category has two image slots, each with a close icon; the second slot is made visible
     * once the first holds content.
     */
    ImageView imgCftp1, imgCftpClose1, imgCftp2, imgCftpClose2;
    ImageView imgJcjybg1, imgJcjybgClose1, imgJcjybg2, imgJcjybgClose2;
    /**
     * Request codes handed to Matisse; they also choose the upload type string and the list that
     * an upload result is written into.
     */
    public static final int OPEN_CAMMER_CF_116 = 116;
    public static final int OPEN_CAMMER_CHECK_117 = 117;
    /**
     * Holds a request code (116 or 117), not a count; upLoadImg and its callback read it to pick
     * the category. It is 0 until a capture flow starts.
     */
    private int current_pic_num = 0;
    /**
     * Replaced by the parsed extra in initView. Each list is indexed by slot (0 and 1), and an
     * entry whose content is null stands for an empty slot.
     */
    private FuJianInitBean fuJianInitBean = new FuJianInitBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_fjimg);
        initView();
    }

    /**
     * Draws up to two stored images per category and leaves the layout's defaults in place for
     * missing or short lists. A slot is drawn only when its entry's content is non-null, and each
     * drawn slot shows its close icon.
     */
    void refreshPics(){
        if(fuJianInitBean != null){
            if(fuJianInitBean.cf_img != null){
                if(fuJianInitBean.cf_img.size()>0){
                        // Drawing entry 0 into slot 1 also reveals slot 2, so the user can add a
                        // second image.
                        if(fuJianInitBean.cf_img.get(0).content != null){
                            Glide.with(imgCftp1).load(fuJianInitBean.cf_img.get(0).content).into(imgCftp1);
                            imgCftpClose1.setVisibility(View.VISIBLE);
                            imgCftp2.setVisibility(View.VISIBLE);
                        }
                }
                if(fuJianInitBean.cf_img.size()>1){
                        if(fuJianInitBean.cf_img.get(1).content != null){
                            Glide.with(imgCftp2).load(fuJianInitBean.cf_img.get(1).content).into(imgCftp2);
                            imgCftpClose2.setVisibility(View.VISIBLE);
                        }
                }
            }
            if(fuJianInitBean.check_report != null){
                if(fuJianInitBean.check_report.size()>0){
                        if(fuJianInitBean.check_report.get(0).content != null) {
                            Glide.with(imgJcjybg1).load(fuJianInitBean.check_report.get(0).content).into(imgJcjybg1);
                            imgJcjybgClose1.setVisibility(View.VISIBLE);
                            imgJcjybg2.setVisibility(View.VISIBLE);
                        }
                }
                if(fuJianInitBean.check_report.size()>1){
                        if(fuJianInitBean.check_report.get(1).content != null){
                            Glide.with(imgJcjybg2).load(fuJianInitBean.check_report.get(1).content).into(imgJcjybg2);
                            imgJcjybgClose2.setVisibility(View.VISIBLE);
                        }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Binds the eight views, then loads the bean. Parsing and drawing share one try block, so
     * malformed JSON keeps the default bean and nothing is drawn; a missing extra has the same
     * result without an exception.
     */
    @Override
    public void initView() {
        imgCftp1 = findViewById(R.id.img_cftp_1);
        imgCftpClose1 = findViewById(R.id.img_cftp_close_1);
        imgCftp2 = findViewById(R.id.img_cftp_2);
        imgCftpClose2 = findViewById(R.id.img_cftp_close_2);
        imgJcjybg1 = findViewById(R.id.img_jcjybg_1);
        imgJcjybgClose1 = findViewById(R.id.img_jcjybg_close_1);
        imgJcjybg2 = findViewById(R.id.img_jcjybg_2);
        imgJcjybgClose2 = findViewById(R.id.img_jcjybg_close_2);
        String fuJianInitBeanStr = getIntent().getStringExtra("fuJianInitBean");
        if(fuJianInitBeanStr != null){
            try {
                fuJianInitBean = JsonUtils.json2Class(fuJianInitBeanStr,FuJianInitBean.class);
                refreshPics();
            }catch (  Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Tapping a filled slot opens a viewer over that category's filled images. Tapping an empty
     * slot starts capture, and tapping a close icon clears its slot.
     */
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        // Placeholder drawable that is loaded into a slot when it is cleared.
        Integer tp = R.drawable.ic_take_pic_add;

        switch (id) {
            // Opens PhotoViewActivity on the fixed "img_cf_exam" path key rather than a stored
            // image, with the deletion flag off.
            case R.id.img_cftp_0:
                intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", "img_cf_exam");
                intent.putExtra("can_del" ,false);
                startActivity(intent);
                break;
            // If slot 1 is filled, the category's filled entries are sent as a JSON list with
            // position 0, so the viewer opens on this image and includes slot 2 when it has
            // content. If slot 1 is empty, two images may be picked, one for each slot.
            case R.id.img_cftp_1:
                if(fuJianInitBean.cf_img != null && fuJianInitBean.cf_img.size()>0 && fuJianInitBean.cf_img.get(0).content!= null){
                    List<FuJianInitBean.FujianBean> bean = new ArrayList<>();
                    bean.add(fuJianInitBean.cf_img.get(0));
                    if(fuJianInitBean.cf_img.size()>1 && fuJianInitBean.cf_img.get(1).content != null) {
                        bean.add(fuJianInitBean.cf_img.get(1));
                    }
                    intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(bean));
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }else {
                    goTakePic(OPEN_CAMMER_CF_116,2);
                }
                break;
            // If slot 2 is filled, slot 1 is added first when it has content and position 1 points
            // at slot 2. If slot 2 is empty, only one more image fits, so the pick limit is 1.
            case R.id.img_cftp_2:
                if(fuJianInitBean.cf_img != null && fuJianInitBean.cf_img.size()>1 && fuJianInitBean.cf_img.get(1).content!= null){
                    List<FuJianInitBean.FujianBean> bean = new ArrayList<>();
                    if(fuJianInitBean.cf_img.get(0).content != null){
                        bean.add(fuJianInitBean.cf_img.get(0));
                    }
                    bean.add(fuJianInitBean.cf_img.get(1));
                    intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(bean));
                    intent.putExtra("position", 1);
                    startActivity(intent);
                }else {
                    goTakePic(OPEN_CAMMER_CF_116,1);
                }
                break;
            // Clears slot 1 and moves slot 2 into it. Example: [A, B] becomes [null, B], and the
            // swap gives [B, null]; slot 1 shows B, while slot 2 shows the placeholder and its
            // close icon hides. With [A] alone, slot 1 goes back to the placeholder. The entry is
            // set to null, not removed, so the list keeps its size and later uploads refill it by
            // index.
            case R.id.img_cftp_close_1:
                imgCftpClose2.setVisibility(View.GONE);
                fuJianInitBean.cf_img.get(0).content = null;
                if(fuJianInitBean.cf_img.size() >1) {
                    Collections.swap(fuJianInitBean.cf_img, 0, 1);
                    Glide.with(this).load(tp).into(imgCftp2);
                    // After the swap, index 0 holds the old slot 2; if that was empty too, slot 1
                    // gets the placeholder and its close icon hides.
                    if (fuJianInitBean.cf_img.get(0).content != null) {
                        Glide.with(this).load(fuJianInitBean.cf_img.get(0).content).into(imgCftp1);
                    } else {
                        Glide.with(this).load(tp).into(imgCftp1);
                        imgCftpClose1.setVisibility(View.GONE);
                    }
                }else {
                    Glide.with(this).load(tp).into(imgCftp1);
                    imgCftpClose1.setVisibility(View.GONE);
                }
                break;
            // Clears slot 2 by setting its content to null and keeping the entry in place; when
            // there is no second entry, only the view is reset.
            case R.id.img_cftp_close_2:
                if(fuJianInitBean.cf_img.size() >1) {
                    fuJianInitBean.cf_img.get(1).content = null;
                    Glide.with(this).load(tp).into(imgCftp2);
                    imgCftpClose2.setVisibility(View.GONE);
                }else {
                    Glide.with(this).load(tp).into(imgCftp2);
                    imgCftpClose2.setVisibility(View.GONE);
                }

                break;



            // The check_report cases below follow the same rules as the cf_img cases above, using
            // request code 117 and the check_report list.
            case R.id.img_jcjybg_0:
                intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", "img_jcjy_exam");
                intent.putExtra("can_del" ,false);
                startActivity(intent);
                break;
            case R.id.img_jcjybg_1:
                if(fuJianInitBean.check_report != null && fuJianInitBean.check_report.size()>0 && fuJianInitBean.check_report.get(0).content !=null){
                    List<FuJianInitBean.FujianBean> bean = new ArrayList<>();
                    bean.add(fuJianInitBean.check_report.get(0));
                    if(fuJianInitBean.check_report.size()>1 && fuJianInitBean.check_report.get(1).content !=null){
                        bean.add(fuJianInitBean.check_report.get(1));
                    }
                    intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(bean));
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }else {
                    goTakePic(OPEN_CAMMER_CHECK_117,2);
                }
                break;
            case R.id.img_jcjybg_2:
                if(fuJianInitBean.check_report != null && fuJianInitBean.check_report.size()>1 && fuJianInitBean.check_report.get(1).content !=null){
                    List<FuJianInitBean.FujianBean> bean = new ArrayList<>();
                    if(fuJianInitBean.check_report.get(0).content !=null){
                        bean.add(fuJianInitBean.check_report.get(0));
                    }
                    bean.add(fuJianInitBean.check_report.get(1));
                    intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(bean));
                    intent.putExtra("position", 1);
                    startActivity(intent);
                }else {
                    goTakePic(OPEN_CAMMER_CHECK_117,1);
                }
                break;
            // Same move as cf_img's close_1: [A, B] ends as [B, null].
            case R.id.img_jcjybg_close_1:
                imgJcjybgClose2.setVisibility(View.GONE);
                fuJianInitBean.check_report.get(0).content = null;
                if(fuJianInitBean.check_report.size() >1) {
                    Collections.swap(fuJianInitBean.check_report, 0, 1);
                    Glide.with(this).load(tp).into(imgJcjybg2);
                    if (fuJianInitBean.check_report.get(0).content != null) {
                        Glide.with(this).load(fuJianInitBean.check_report.get(0).content).into(imgJcjybg1);
                    } else {
                        Glide.with(this).load(tp).into(imgJcjybg1);
                        imgJcjybgClose1.setVisibility(View.GONE);
                    }
                }else {
                    Glide.with(this).load(tp).into(imgJcjybg1);
                    imgJcjybgClose1.setVisibility(View.GONE);
                }
                break;
            case R.id.img_jcjybg_close_2:
                if(fuJianInitBean.check_report.size() >1) {
                    fuJianInitBean.check_report.get(1).content = null;
                    Glide.with(this).load(tp).into(imgJcjybg2);
                    imgJcjybgClose2.setVisibility(View.GONE);
                }else {
                    Glide.with(this).load(tp).into(imgJcjybg2);
                    imgJcjybgClose2.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Stores the code before showing the dialogs so later steps know the category. Matisse opens
     * only after both the storage and camera permission callbacks report success. maxnum caps the
     * pick count (2 for an empty slot 1, 1 for an empty slot 2). The chooser also offers capture
     * through the app's FileProvider authority, locks to portrait, and returns to onActivityResult
     * with the same code.
     */
    void goTakePic(int code,int maxnum) {
        current_pic_num = code;
        try {
            // Exceptions raised while showing the dialogs are only printed, and no chooser
            // appears.
            HelpUtils.showStoragePermissionDialog(this.mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            //拍照
                            Matisse.from(UploadFJImgActivity.this)
                                    .choose(MimeType.ofImage())
                                    .countable(false)
                                    .maxSelectable(maxnum)
                                    .capture(true)
                                    .captureStrategy(
                                            new CaptureStrategy(false, "com.caldalor.pharmacy.fileProvider"))
                                    .imageEngine(new MyGlideEngine())
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .forResult(code);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on the two capture codes with RESULT_OK, so a cancelled pick leaves the slots
     * unchanged. At most the first two paths are used, one for each slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == OPEN_CAMMER_CF_116 || requestCode == OPEN_CAMMER_CHECK_117)
                && resultCode == RESULT_OK) {
            // Sets current_pic_num from the request code so the uploads below are filed under the
            // category that produced this result.
            current_pic_num = requestCode;
            List<String> result = Matisse.obtainPathResult(data);
            if (result != null) {
                //压缩并上传选中的照片
                upImg(result.get(0));
                // Both uploads start without waiting for each other. Their callbacks run one at a
                // time on the main thread, and each fills the next free slot it finds at that
                // moment, so slots fill in the order the responses arrive.
                if (result.size() > 1) {
                    upImg(result.get(1));
                }
            }
        }
    }
    /**
     * Compresses the picked image into a new file beside the original, named by the current time
     * in milliseconds, then passes that file to upLoadImg. Example: /x/y/IMG.jpg at time 1000
     * becomes /x/y/1000.jpg. If compression fails, the progress dialog is dismissed, a toast is
     * shown and nothing is uploaded.
     */
    private void upImg(String uri) {
        String path = uri;
        Log.e("img_path", "img_path = " + path);
        showProgressDialog();
        File file = new File(uri);
        String save_path = file.getParent() + "/" + System.currentTimeMillis() + ".jpg";
        try {
            PhotoUtils.compressByQuality(file.getPath(), save_path, 200, false);
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重试");
            return;
        }
        upLoadImg(save_path);
    }
    /**
     * Reads the compressed file as base64, deletes it, and uploads the text with the type string
     * of the current category. If the base64 result is null, a toast is shown and the upload
     * stops.
     */
    private void upLoadImg(String path) {
        showProgressDialog();
        String file_str_name = PhotoUtils.imageToBase64(path);
        if (file_str_name == null) {
            dismissProgressDialog();
            ToastUtil.show("获取图片异常");
            return;
        }
        // The compressed copy is not needed once it is encoded; a failed delete is only printed
        // and does not block the upload.
        try {
            File file = new File(path);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("base64_img_str", "base64_img_str = " + file_str_name);
        // Maps the request code to the type name sent to the server; any other value leaves the
        // type empty.
        int finalType = current_pic_num;
        String type = "";
        switch (finalType) {
            case OPEN_CAMMER_CF_116:
                type = "cf_img";
                break;
            case OPEN_CAMMER_CHECK_117:
                type = "check_report";
                break;
        }
        Log.e("uploadImg", "finalType = " + type);
        // The request runs on an io thread and its callbacks on the main thread, so onData and
        // onError can update views and the bean directly.
        NetTool.getApi().uploadImg(file_str_name,type,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // An upload counts as successful only when status is "success", encode is
                        // "200" and data is present. The string form of data becomes the slot's
                        // content and is loaded by Glide, just like content that came in with the
                        // extra.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                                // Reads current_pic_num when the response arrives, not when the
                                // request was sent.
                                switch (current_pic_num) {
                                    case OPEN_CAMMER_CF_116:
                                        imgCftp2.setVisibility(View.VISIBLE);
                                        imgCftpClose1.setVisibility(View.VISIBLE);
                                        // Fills the first free slot. With two entries, the result
                                        // goes into entry 1 if slot 1 has content, otherwise into
                                        // entry 0. With one entry, a filled entry 0 gets a new
                                        // entry appended for slot 2, and an empty entry 0 is
                                        // overwritten. Example: close_1 on [A] leaves [null], so
                                        // the next upload writes entry 0 instead of appending.
                                        if(fuJianInitBean.cf_img.size()==2){
                                            if(fuJianInitBean.cf_img.get(0).content!=null){
                                                fuJianInitBean.cf_img.get(1).content = resp.data.toString();
                                                Glide.with(UploadFJImgActivity.this).load(resp.data.toString()).into(imgCftp2);
                                                imgCftpClose2.setVisibility(View.VISIBLE);
                                            }else {
                                                fuJianInitBean.cf_img.get(0).content = resp.data.toString();
                                                Glide.with(UploadFJImgActivity.this).load(resp.data.toString()).into(imgCftp1);
                                            }
                                        }else if(fuJianInitBean.cf_img.size()==1){
                                            if(fuJianInitBean.cf_img.get(0).content!=null){
                                                Glide.with(UploadFJImgActivity.this).load(resp.data.toString()).into(imgCftp2);
                                                FuJianInitBean.FujianBean bean = new FuJianInitBean.FujianBean();
                                                bean.type = "cf_img";
                                                bean.content = resp.data.toString();
                                                fuJianInitBean.cf_img.add(bean);
                                                imgCftpClose2.setVisibility(View.VISIBLE);
                                            }else {
                                                fuJianInitBean.cf_img.get(0).content = resp.data.toString();
                                                Glide.with(UploadFJImgActivity.this).load(resp.data.toString()).into(imgCftp1);
                                            }
                                        }else {
                                            // Any other size, including an empty list, appends the
                                            // result and shows it in slot 1.
                                            Glide.with(UploadFJImgActivity.this).load(resp.data.toString()).into(imgCftp1);
                                            FuJianInitBean.FujianBean bean = new FuJianInitBean.FujianBean();
                                            bean.type = "cf_img";
                                            bean.content = resp.data.toString();
                                            fuJianInitBean.cf_img.add(bean);
                                        }


                                        break;
                                    // Same slot-filling rules as for cf_img, applied to
                                    // check_report and its views.
                                    case OPEN_CAMMER_CHECK_117:
                                        imgJcjybg2.setVisibility(View.VISIBLE);
                                        imgJcjybgClose1.setVisibility(View.VISIBLE);
                                        if(fuJianInitBean.check_report.size()==2){
                                            if(fuJianInitBean.check_report.get(0).content!=null){
                                                fuJianInitBean.check_report.get(1).content = resp.data.toString();
                                                Glide.with(UploadFJImgActivity.this).load(resp.data.toString()).into(imgJcjybg2);
                                                imgJcjybgClose2.setVisibility(View.VISIBLE);
                                            }else {
                                                fuJianInitBean.check_report.get(0).content = resp.data.toString();
                                                Glide.with(UploadFJImgActivity.this).load(resp.data.toString()).into(imgJcjybg1);
                                            }
                                        }else if(fuJianInitBean.check_report.size()==1){
                                            if(fuJianInitBean.check_report.get(0).content!=null){
                                                Glide.with(UploadFJImgActivity.this).load(resp.data.toString()).into(imgJcjybg2);
                                                FuJianInitBean.FujianBean bean = new FuJianInitBean.FujianBean();
                                                bean.type = "check_report";
                                                bean.content = resp.data.toString();
                                                fuJianInitBean.check_report.add(bean);
                                                imgJcjybgClose2.setVisibility(View.VISIBLE);
                                            }else {
                                                fuJianInitBean.check_report.get(0).content = resp.data.toString();
                                                Glide.with(UploadFJImgActivity.this).load(resp.data.toString()).into(imgJcjybg1);
                                            }
                                        }else {
                                            Glide.with(UploadFJImgActivity.this).load(resp.data.toString()).into(imgJcjybg1);
                                            FuJianInitBean.FujianBean bean = new FuJianInitBean.FujianBean();
                                            bean.type = "check_report";
                                            bean.content = resp.data.toString();
                                            fuJianInitBean.check_report.add(bean);
                                        }
                                        break;
                                }
                        } else {
                            // Failure reported by the server: shows the server's message when
                            // there is one, otherwise a generic toast; no slot changes.
                            if (!TextUtils.isEmpty(resp.msg)) {
                                ToastUtil.show(resp.msg);
                            } else {
                                ToastUtil.show("数据获取失败");
                            }
                        }
                    }

                    // Request failure: the parent onError runs first, then a toast is shown and
                    // the progress dialog is dismissed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * The return control submits the current attachments instead of just closing the screen.
     */
    @Override
    public void onReturnClick(View view) {
        submit_fujian();
    }

    /**
     * Keeps, in their current order, the entries whose content is neither null nor empty, and
     * writes them back into the same list objects. Example: cf_img [B, null] becomes [B]. The bean
     * is then serialized into the "fuJianInitBean" extra, the same key initView reads, and
     * returned with RESULT_OK before the activity finishes.
     */
    public void submit_fujian(){
        List<FuJianInitBean.FujianBean> cf_f = new ArrayList<>();
        List<FuJianInitBean.FujianBean> jc_ip = new ArrayList<>();
        for(int i = 0; i < fuJianInitBean.cf_img.size(); i++){
            if (!TextUtils.isEmpty(fuJianInitBean.cf_img.get(i).content)){
                cf_f.add(fuJianInitBean.cf_img.get(i));
            }
        }
        for(int i = 0; i <fuJianInitBean.check_report.size(); i++) {
            if (!TextUtils.isEmpty(fuJianInitBean.check_report.get(i).content)){
                jc_ip.add(fuJianInitBean.check_report.get(i));
            }
        }

        // The filtered copies are built before the lists are cleared; clearing first would leave
        // nothing to copy back.
        fuJianInitBean.cf_img.clear();
        fuJianInitBean.check_report.clear();
        fuJianInitBean.cf_img.addAll(cf_f);
        fuJianInitBean.check_report.addAll(jc_ip);
        Log.e("fuJianInitBean ","fuJianInitBean = "+JsonUtils.x2json(fuJianInitBean));
        Intent returnIntent = new Intent();
        returnIntent.putExtra("fuJianInitBean",JsonUtils.x2json(fuJianInitBean));
        setResult(RESULT_OK,returnIntent);
        finish();
    }
    /**
     * The back key also goes through submit_fujian, so leaving by back returns RESULT_OK with the
     * filtered bean. Returning true stops the default back handling from finishing the activity a
     * second time without a result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                submit_fujian();

                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
