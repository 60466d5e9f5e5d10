/*
 * Lets a user view, add and remove up to four photos for a drug review record, then submit them as
 * one comma-separated list. On start, an id from the launching intent loads the record. Its
 * comma-joined photos fill the shared attachment list, and its status decides which controls and
 * result labels are shown. Tapping an empty slot asks for storage and then camera permission and
 * opens a picker; each picked image is compressed, Base64-encoded and uploaded, the returned value
 * is written into the list, and the four slots are redrawn from it. A pending-upload counter keeps
 * the progress dialog up until every picked image has failed or been answered, and the save button
 * sends the joined values and closes the screen on success.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.model.NewDrugReviewBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.MyGlideEngine;
import com.caldalor.pharmacy.util.PhotoUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Image views imgHbc1 to imgHbc4 and their close buttons map to indexes 0 to 3 of
 * fuJianInitBean.sicken. Only those four indexes are drawn, tapped or passed to the viewer.
 */
public class UploadDrugImageActivity extends NewBaseActivity {
    /**
     * Request code given to the picker and checked in onActivityResult. current_pic_num must hold
     * this value for an upload to be sent with type "sicken" and for its reply to be stored in the
     * list.
     */
    public static final int OPEN_CAMMER_HBC_118 = 118;

    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.lay_hbc)
    RelativeLayout layHbc;
    @BindView(R.id.img_hbc_1)
    ImageView imgHbc1;
    @BindView(R.id.img_hbc_2)
    ImageView imgHbc2;
    @BindView(R.id.img_hbc_3)
    ImageView imgHbc3;
    @BindView(R.id.img_hbc_4)
    ImageView imgHbc4;
    @BindView(R.id.img_hbc_close_1)
    ImageView imgHbcClose1;
    @BindView(R.id.img_hbc_close_2)
    ImageView imgHbcClose2;
    @BindView(R.id.img_hbc_close_3)
    ImageView imgHbcClose3;
    @BindView(R.id.img_hbc_close_4)
    ImageView imgHbcClose4;
    @BindView(R.id.tv_rejected)
    TextView tv_rejected;
    @BindView(R.id.iv_pass)
    ImageView iv_pass;
    @BindView(R.id.view_divider)
    View view_divider;
    @BindView(R.id.ll_order_no)
    LinearLayout ll_order_no;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.ll_ok)
    LinearLayout ll_ok;
    @BindView(R.id.ll_medicines)
    LinearLayout ll_medicines;
    @BindView(R.id.tv_med_name)
    TextView tv_med_name;
    @BindView(R.id.tv_pinyin)
    TextView tv_pinyin;
    @BindView(R.id.tv_specifications)
    TextView tv_specifications;
    @BindView(R.id.ll_reject)
    LinearLayout ll_reject;
    @BindView(R.id.img_hbc_demo)
    ImageView img_hbc_demo;
    @BindView(R.id.tv_reject_content)
    TextView tv_reject_content;
    @BindView(R.id.ll_sample)
    LinearLayout ll_sample;

    /**
     * Set by initNewDrugReview and null until then, or for good when the intent carries no id.
     * While it is null, showHBCImg always offers the next empty slot.
     */
    private NewDrugReviewBean.DrugReview drugReview;

    /**
     * Its sicken list is the one source for drawing the slots, for the viewer's JSON and for the
     * string sent on save.
     */
    private FuJianInitBean fuJianInitBean = new FuJianInitBean();//图片附件数据

    /**
     * Written both when the picker opens and when its result arrives. upLoadImg reads it to choose
     * the upload type, and the reply handler reads it again to decide whether the reply is stored.
     */
    private int current_pic_num = 0;//当前选图请求码，118：上传图片

    /**
     * Number of picked images whose compression or upload has not finished yet. uploadFinished
     * lowers it and closes the progress dialog when it reaches zero.
     */
    private int pendingUploads = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_drug_image);
        // Binding must come before initView and initData, because both touch bound views and
        // initData can start a request whose reply writes to them.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        // Save goes through the onNoDoubleClick callback rather than a plain click listener, and
        // submits the current attachment list.
        tvOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //保存
                submit_fujian();
            }
        });
    }


    /**
     * Redraws the slots only when the list exists, so initNewDrugReview can call it right after
     * filling the list without its own null check.
     */
    void refreshPics() {
        if (fuJianInitBean != null && fuJianInitBean.sicken != null) {
            showHBCImg();
        }
    }

    @Override
    public void initData() {
        // Without an id nothing is loaded, so the views keep their layout defaults and drugReview
        // stays null.
        String id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            initNewDrugReview(id);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.img_hbc_1, R.id.img_hbc_2, R.id.img_hbc_3, R.id.img_hbc_4, R.id.img_hbc_close_1, R.id.img_hbc_close_2,
            R.id.img_hbc_close_3, R.id.img_hbc_close_4, R.id.img_hbc_demo})
    public void onClick(View v) {
        // Each image slot either previews or picks. If the slot's entry has content, the viewer
        // opens at that index. Otherwise the picker opens with room for the slots that remain, so
        // slot 1 allows 4 images, slot 2 allows 3, slot 3 allows 2 and slot 4 allows 1.
        switch (v.getId()) {
            case R.id.img_hbc_1:
                if (fuJianInitBean != null && fuJianInitBean.sicken != null && fuJianInitBean.sicken.size() > 0 && fuJianInitBean.sicken.get(0).content != null) {
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", getHBCFJs());
                    intent.putExtra("position", 0);
                    startActivity(intent);
                } else {
                    goTakePic(UploadDrugImageActivity.OPEN_CAMMER_HBC_118, 4);
                }
                break;
            case R.id.img_hbc_2:
                if (fuJianInitBean != null && fuJianInitBean.sicken != null && fuJianInitBean.sicken.size() > 1 && fuJianInitBean.sicken.get(1).content != null) {
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", getHBCFJs());
                    intent.putExtra("position", 1);
                    startActivity(intent);
                } else {
                    goTakePic(UploadDrugImageActivity.OPEN_CAMMER_HBC_118, 3);
                }
                break;
            case R.id.img_hbc_3:
                if (fuJianInitBean != null && fuJianInitBean.sicken != null && fuJianInitBean.sicken.size() > 2 && fuJianInitBean.sicken.get(2).content != null) {
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", getHBCFJs());
                    intent.putExtra("position", 2);
                    startActivity(intent);
                } else {
                    goTakePic(UploadDrugImageActivity.OPEN_CAMMER_HBC_118, 2);
                }
                break;
            case R.id.img_hbc_4:
                if (fuJianInitBean != null && fuJianInitBean.sicken != null && fuJianInitBean.sicken.size() > 3 && fuJianInitBean.sicken.get(3).content != null) {
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", getHBCFJs());
                    intent.putExtra("position", 3);
                    startActivity(intent);
                } else {
                    goTakePic(UploadDrugImageActivity.OPEN_CAMMER_HBC_118, 1);
                }
                break;
            // Close buttons remove the entry at their index, and later entries shift down one
            // place. For example, removing index 1 from [a,b,c] leaves [a,c], and showHBCImg then
            // draws c in slot 2.
            case R.id.img_hbc_close_1:
                if (fuJianInitBean != null && fuJianInitBean.sicken != null && fuJianInitBean.sicken.size() > 0) {
                    fuJianInitBean.sicken.remove(0);
                    showHBCImg();
                }
                break;
            case R.id.img_hbc_close_2:
                if (fuJianInitBean != null && fuJianInitBean.sicken != null && fuJianInitBean.sicken.size() > 1) {
                    fuJianInitBean.sicken.remove(1);
                    showHBCImg();
                }
                break;
            case R.id.img_hbc_close_3:
                if (fuJianInitBean != null && fuJianInitBean.sicken != null && fuJianInitBean.sicken.size() > 2) {
                    fuJianInitBean.sicken.remove(2);
                    showHBCImg();
                }
                break;
            case R.id.img_hbc_close_4:
                if (fuJianInitBean != null && fuJianInitBean.sicken != null && fuJianInitBean.sicken.size() > 3) {
                    fuJianInitBean.sicken.remove(3);
                    showHBCImg();
                }
                break;
            // The sample image goes through the same viewer: a drawable resource id, turned into a
            // string, is wrapped in a one-entry list of type "new_drug_review".
            case R.id.img_hbc_demo:
                List<FuJianInitBean.FujianBean> sub_list = new ArrayList<>();
                FuJianInitBean.FujianBean fb = new FuJianInitBean.FujianBean();
                fb.type = "new_drug_review";
                fb.content = String.valueOf(R.drawable.icon_new_drug_big);
                sub_list.add(fb);
                Intent intent_old_complain = new Intent(this, PhotoViewMoreActivity.class);
                intent_old_complain.putExtra("fujianlist", JsonUtils.x2json(sub_list));
                intent_old_complain.putExtra("position", 0);
                startActivity(intent_old_complain);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the viewer's JSON from the first four entries and skips any whose content is null, so
     * only previewable images are passed.
     */
    private String getHBCFJs() {
        List<FuJianInitBean.FujianBean> sub_list = new ArrayList<>();
        if (fuJianInitBean != null && fuJianInitBean.sicken != null) {
            if (fuJianInitBean.sicken.size() > 0 && fuJianInitBean.sicken.get(0).content != null) {
                sub_list.add(fuJianInitBean.sicken.get(0));
            }
            if (fuJianInitBean.sicken.size() > 1 && fuJianInitBean.sicken.get(1).content != null) {
                sub_list.add(fuJianInitBean.sicken.get(1));
            }
            if (fuJianInitBean.sicken.size() > 2 && fuJianInitBean.sicken.get(2).content != null) {
                sub_list.add(fuJianInitBean.sicken.get(2));
            }
            if (fuJianInitBean.sicken.size() > 3 && fuJianInitBean.sicken.get(3).content != null) {
                sub_list.add(fuJianInitBean.sicken.get(3));
            }
        }
        return JsonUtils.x2json(sub_list);
    }

    /**
     * Resets the slots so that slot 1 shows a camera placeholder and all other slots and every
     * close button are hidden. It then walks indexes 0 to 3: each entry with non-empty content is
     * loaded with 10-pixel rounded corners, gets its close button, and reveals a camera
     * placeholder in the next slot. That placeholder is hidden again when a record is loaded and
     * its status is not "5". Example: two photos with status "5" show slots 1 and 2 filled, slot 3
     * as a camera and slot 4 hidden; with status "10", slot 3 is hidden as well.
     */
    void showHBCImg() {
        imgHbc2.setVisibility(View.GONE);
        imgHbc3.setVisibility(View.GONE);
        imgHbc4.setVisibility(View.GONE);
        imgHbcClose1.setVisibility(View.GONE);
        imgHbcClose2.setVisibility(View.GONE);
        imgHbcClose3.setVisibility(View.GONE);
        imgHbcClose4.setVisibility(View.GONE);
        Glide.with(mContext).load(R.drawable.icon_camera).into(imgHbc1);

        if (fuJianInitBean != null && fuJianInitBean.sicken != null) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
            if (fuJianInitBean.sicken.size() > 0 && !TextUtils.isEmpty(fuJianInitBean.sicken.get(0).content)) {
                Glide.with(mContext).load(fuJianInitBean.sicken.get(0).content).apply(requestOptions).into(imgHbc1);
                imgHbc1.setVisibility(View.VISIBLE);
                imgHbcClose1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.icon_camera).into(imgHbc2);
                imgHbc2.setVisibility(View.VISIBLE);
                if (drugReview != null && !"5".equals(drugReview.status)) {
                    imgHbc2.setVisibility(View.GONE);
                }
            }
            if (fuJianInitBean.sicken.size() > 1 && !TextUtils.isEmpty(fuJianInitBean.sicken.get(1).content)) {
                Glide.with(mContext).load(fuJianInitBean.sicken.get(1).content).apply(requestOptions).into(imgHbc2);
                imgHbc2.setVisibility(View.VISIBLE);
                imgHbcClose2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.icon_camera).into(imgHbc3);
                imgHbc3.setVisibility(View.VISIBLE);
                if (drugReview != null && !"5".equals(drugReview.status)) {
                    imgHbc3.setVisibility(View.GONE);
                }
            }
            if (fuJianInitBean.sicken.size() > 2 && !TextUtils.isEmpty(fuJianInitBean.sicken.get(2).content)) {
                Glide.with(mContext).load(fuJianInitBean.sicken.get(2).content).apply(requestOptions).into(imgHbc3);
                imgHbc3.setVisibility(View.VISIBLE);
                imgHbcClose3.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.icon_camera).into(imgHbc4);
                imgHbc4.setVisibility(View.VISIBLE);
                if (drugReview != null && !"5".equals(drugReview.status)) {
                    imgHbc4.setVisibility(View.GONE);
                }
            }
            if (fuJianInitBean.sicken.size() > 3 && !TextUtils.isEmpty(fuJianInitBean.sicken.get(3).content)) {
                Glide.with(mContext).load(fuJianInitBean.sicken.get(3).content).apply(requestOptions).into(imgHbc4);
                imgHbc4.setVisibility(View.VISIBLE);
                imgHbcClose4.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Records the request code, then chains the storage and camera permission dialogs. The picker
     * opens only after both report success; it is limited to maxnum images and allows a camera
     * shot saved through the given FileProvider authority. Its result comes back to
     * onActivityResult under pic_num. Exceptions thrown while showing the dialogs are printed and
     * swallowed.
     */
    void goTakePic(int pic_num, int maxnum) {
        current_pic_num = pic_num;
        try {
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            Matisse.from(UploadDrugImageActivity.this)
                                    .choose(MimeType.ofImage())//只显示图片
                                    .countable(false)//不显示数字
                                    .maxSelectable(maxnum)//最大选择数量
                                    .capture(true)//允许拍照
                                    .captureStrategy(new CaptureStrategy(false, "com.caldalor.pharmacy.fileProvider"))
                                    .imageEngine(new MyGlideEngine())
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .forResult(pic_num);
                        }
                    });
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (requestCode == OPEN_CAMMER_HBC_118 && resultCode == RESULT_OK) {
            // Each returned path, up to four, is uploaded on its own in selection order. The
            // compressions and requests run concurrently, so their replies can reach the list in a
            // different order.
            current_pic_num = requestCode;
            List<String> result = Matisse.obtainPathResult(data);
            if (result != null) {
                upImg(result.get(0));
                if (result.size() > 1) {
                    upImg(result.get(1));
                }
                if (result.size() > 2) {
                    upImg(result.get(2));
                }
                if (result.size() > 3) {
                    upImg(result.get(3));
                }
            }
        }
    }

    /**
     * Counts the image as pending before compressing, so the dialog cannot close between the pick
     * and the upload. Luban writes the compressed copy next to the original and leaves files under
     * the 200 KB threshold uncompressed. On success the resulting file goes to upLoadImg; on error
     * the pending count is released here, because no upload will follow.
     */
    private void upImg(String img_path) {
        pendingUploads++;
        showProgressDialog();
        Luban.with(mContext)
                .load(img_path)
                .ignoreBy(200)
                .setTargetDir(new File(img_path).getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadImg(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("图片处理失败");
                        uploadFinished();
                    }
                }).launch();
    }

    /**
     * Never lets the counter fall below zero. Example: three picked images raise it to 3. The
     * first two answers bring it to 1 and the dialog stays; the third brings it to 0 and the
     * dialog is dismissed.
     */
    private void uploadFinished() {
        if (pendingUploads > 0) {
            pendingUploads--;
        }
        if (pendingUploads == 0) {
            dismissProgressDialog();
        }
    }


    /**
     * Sends the image as a Base64 string. Each upload shows its own progress dialog, and it is
     * dismissed once every pending photo has been answered.
     */
    private void upLoadImg(String finalImg_path) {
        showProgressDialog();
        // The whole file is encoded to a Base64 string before the request starts. The type is
        // "sicken" only for the picker request code; otherwise an empty string is sent.
        String base64_img_str = PhotoUtils.imageToBase64(finalImg_path);
        String type = "";
        if (current_pic_num == OPEN_CAMMER_HBC_118) {
            type = "sicken";
        }
        String finalType = type;
        // The request is built on a new thread, but subscribeOn moves the call to RxJava's io
        // scheduler and observeOn delivers the reply on the main thread, where the views and the
        // list are changed.
        new Thread((new Runnable() {
            @Override
            public void run() {
                NetTool.getApi()
                        .uploadImg(base64_img_str, finalType, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> response) {
                                // The pending count is released before the reply is checked, so a
                                // failed reply still counts as answered.
                                uploadFinished();
                                if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                                    // A successful reply fills the first of indexes 0 to 3 that
                                    // exists and has null content. If there is none, a new entry
                                    // is appended. Example: with [a] and two uploads in flight,
                                    // the replies append b and then c, and which picked image
                                    // becomes b depends on which reply arrives first.
                                    if (current_pic_num == OPEN_CAMMER_HBC_118) {
                                        if (fuJianInitBean != null && fuJianInitBean.sicken != null) {
                                            if (fuJianInitBean.sicken.size() > 0 && fuJianInitBean.sicken.get(0).content == null) {
                                                fuJianInitBean.sicken.get(0).content = response.data.toString();
                                                showHBCImg();
                                                return;
                                            } else if (fuJianInitBean.sicken.size() > 1 && fuJianInitBean.sicken.get(1).content == null) {
                                                fuJianInitBean.sicken.get(1).content = response.data.toString();
                                                showHBCImg();
                                                return;
                                            } else if (fuJianInitBean.sicken.size() > 2 && fuJianInitBean.sicken.get(2).content == null) {
                                                fuJianInitBean.sicken.get(2).content = response.data.toString();
                                                showHBCImg();
                                                return;
                                            } else if (fuJianInitBean.sicken.size() > 3 && fuJianInitBean.sicken.get(3).content == null) {
                                                fuJianInitBean.sicken.get(3).content = response.data.toString();
                                                showHBCImg();
                                                return;
                                            }
                                        }
                                        FuJianInitBean.FujianBean fb = new FuJianInitBean.FujianBean();
                                        fb.content = response.data.toString();
                                        if (fuJianInitBean != null && fuJianInitBean.sicken != null) {
                                            fuJianInitBean.sicken.add(fb);
                                        }
                                        showHBCImg();
                                    }
                                } else {
                                    // A failed reply shows the server's message, or a generic
                                    // failure toast when that message is empty.
                                    if (!TextUtils.isEmpty(response.msg)) {
                                        ToastUtil.show(response.msg);
                                    } else {
                                        ToastUtil.show("数据获取失败");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Network errors also release the pending count, so the dialog can
                                // still close when other uploads finish.
                                ToastUtil.show("数据获取失败");
                                uploadFinished();
                            }
                        });
            }
        })).start();
    }

    /**
     * Refuses an empty list with a toast. Otherwise joins every entry's content with commas and
     * deletes the trailing comma, so [a, b, c] becomes "a,b,c". The result is sent with the
     * intent's id, the logged-in user's doctor_id and the application's tenant id.
     */
    void submit_fujian() {
        if (fuJianInitBean == null || fuJianInitBean.sicken == null || fuJianInitBean.sicken.size() == 0) {
            ToastUtil.show("请先添加图片");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (FuJianInitBean.FujianBean fb : fuJianInitBean.sicken) {
            sb.append(fb.content);
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        String id = getIntent().getStringExtra("id");
        showProgressDialog();
        NetTool.getApi()
                .new_medicine_photos_add(id, DYApplication.getInstance().loginUser_DY.doctor_id, DYApplication.under_tenant_id, sb.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> response) {
                        dismissProgressDialog();
                        // Whenever the server replies, the server's message is shown. Only a
                        // successful reply closes the screen with RESULT_OK; otherwise the
                        // screen stays open so the user can try again.
                        if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                            ToastUtil.show(response.msg);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(response.msg);
                        }
                    }

                    // A network failure closes the dialog, shows a save-failure toast and keeps
                    // the screen open.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("保存附件失败");
                    }
                });
    }


    /**
     * Fetches the record by id. On success it stores the record, rebuilds the list from its
     * comma-separated photos (for example, "a,b" gives two entries with contents a and b) and then
     * adjusts the views to the record's status. An exception while rebuilding is printed, and the
     * status handling below still runs.
     */
    void initNewDrugReview(String id) {
        showProgressDialog();
        NetTool.getApi()
                .new_medicine_photos_by_id_app(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<NewDrugReviewBean.DrugReview>>() {
                    @Override
                    public void onData(BaseResp<NewDrugReviewBean.DrugReview> response) {
                        dismissProgressDialog();
                        if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                            drugReview = response.data;
                            if (!TextUtils.isEmpty(drugReview.photos)) {
                                String[] photos = drugReview.photos.split(",");
                                try {
                                    fuJianInitBean.sicken.clear();
                                    for (String photo : photos) {
                                        FuJianInitBean.FujianBean fb = new FuJianInitBean.FujianBean();
                                        fb.content = photo;
                                        fuJianInitBean.sicken.add(fb);
                                    }
                                    // Slots are drawn before the status switch, so that the switch
                                    // hides the close buttons for statuses 0, 1, 10 and 15 after
                                    // showHBCImg has shown them.
                                    refreshPics();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Statuses 0, 1, 10 and 15 make the screen read-only by hiding the
                            // sample, the save bar and all close buttons. Status 15 also shows a
                            // voided label in the black_slight9 color together with the reason.
                            // Status 10 also shows the pass icon, a pass label and the record's
                            // med_name, inputpy and spac. Status 5 shows the sample and save bar,
                            // a red rejected label and the reason. Any other status leaves these
                            // views unchanged.
                            switch (drugReview.status) {
                                case "0":
                                case "1":
                                case "10":
                                case "15":
                                    ll_sample.setVisibility(View.GONE);
                                    ll_ok.setVisibility(View.GONE);
                                    imgHbcClose1.setVisibility(View.GONE);
                                    imgHbcClose2.setVisibility(View.GONE);
                                    imgHbcClose3.setVisibility(View.GONE);
                                    imgHbcClose4.setVisibility(View.GONE);
                                    if ("15".equals(drugReview.status)) {
                                        tv_rejected.setText("已作废");
                                        tv_rejected.setTextColor(ColorUtils.getColor(R.color.black_slight9));
                                        tv_rejected.setVisibility(View.VISIBLE);
                                        ll_reject.setVisibility(View.VISIBLE);
                                        tv_reject_content.setText(drugReview.reason);
                                    }
                                    if ("10".equals(drugReview.status)) {
                                        iv_pass.setVisibility(View.VISIBLE);
                                        tv_rejected.setText("审核通过");
                                        tv_rejected.setTextColor(ColorUtils.getColor(R.color.topbar_bg));
                                        tv_rejected.setVisibility(View.VISIBLE);
                                        ll_medicines.setVisibility(View.VISIBLE);
                                        tv_med_name.setText(drugReview.med_name);
                                        tv_pinyin.setText(drugReview.inputpy);
                                        tv_specifications.setText(drugReview.spac);
                                    }
                                    break;
                                case "5":
                                    ll_sample.setVisibility(View.VISIBLE);
                                    ll_ok.setVisibility(View.VISIBLE);
                                    tv_rejected.setText("已驳回");
                                    tv_rejected.setTextColor(ColorUtils.getColor(R.color.red));
                                    tv_rejected.setVisibility(View.VISIBLE);
                                    ll_reject.setVisibility(View.VISIBLE);
                                    tv_reject_content.setText(drugReview.reason);
                                    break;
                            }
                            // The order number row and its divider appear only when the record has
                            // a non-empty order number.
                            if (drugReview != null && !TextUtils.isEmpty(drugReview.order_number)) {
                                view_divider.setVisibility(View.VISIBLE);
                                ll_order_no.setVisibility(View.VISIBLE);
                                tv_order_no.setText(drugReview.order_number);
                            }
                        } else {
                            ToastUtil.show(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A load failure closes the dialog and shows a toast. The list and
                        // drugReview are left as they were.
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }
}
