/*
 * Lets the user attach up to three prescription photos and up to three check-report photos, and
 * hands the edited attachment lists back to the calling screen. The incoming lists arrive as JSON
 * in an intent extra and are held in one shared bean. refreshPics redraws both three-slot rows
 * from that bean after every change. Tapping an empty slot runs the flow: permission dialogs, then
 * the Matisse picker, then onActivityResult, then compression, then Base64 upload, and finally the
 * returned content is appended to the bean. Leaving by the back key or the return button filters
 * out entries with empty content and sends the bean back as JSON through setResult.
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
import java.util.List;

public class UploadFJImgMoreActivity extends NewBaseActivity {

    /**
     * View references for the two rows: each category has three picture slots, each paired with a
     * remove button, all bound in initView.
     */
    ImageView imgCftp1;
    ImageView imgCftpClose1;
    ImageView imgCftp2;
    ImageView imgCftpClose2;
    ImageView imgCftp3;
    ImageView imgCftpClose3;
    ImageView imgJcjybg1;
    ImageView imgJcjybgClose1;
    ImageView imgJcjybg2;
    ImageView imgJcjybgClose2;
    ImageView imgJcjybg3;
    ImageView imgJcjybgClose3;
    /**
     * Each constant is used twice: as the Matisse request code, and as the category selector that
     * decides which list and which upload type an image belongs to.
     */
    public static final int OPEN_CAMMER_CF_116 = 116;
    public static final int OPEN_CAMMER_CHECK_117 = 117;
    /**
     * Holds the request code of the latest pick. upLoadImg reads it when it builds the request,
     * and the async success callback reads it again to choose the list that receives the result.
     */
    private int current_pic_num = 0;
    /**
     * Holds the only copy of the attachment state. It starts as an empty bean, so a missing or
     * unparsable extra still leaves a non-null object for the click handlers.
     */
    private FuJianInitBean fuJianInitBean = new FuJianInitBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_fjimg_more);

        // Must run after setContentView, because findViewById only finds views in the layout that
        // has already been inflated.
        initView();
    }

    @Override
    public void initView() {
        imgCftp1 = findViewById(R.id.img_cftp_1);
        imgCftpClose1 = findViewById(R.id.img_cftp_close_1);
        imgCftp2 = findViewById(R.id.img_cftp_2);
        imgCftpClose2 = findViewById(R.id.img_cftp_close_2);
        imgCftp3 = findViewById(R.id.img_cftp_3);
        imgCftpClose3 = findViewById(R.id.img_cftp_close_3);
        imgJcjybg1 = findViewById(R.id.img_jcjybg_1);
        imgJcjybgClose1 = findViewById(R.id.img_jcjybg_close_1);
        imgJcjybg2 = findViewById(R.id.img_jcjybg_2);
        imgJcjybgClose2 = findViewById(R.id.img_jcjybg_close_2);
        imgJcjybg3 = findViewById(R.id.img_jcjybg_3);
        imgJcjybgClose3 = findViewById(R.id.img_jcjybg_close_3);

        // The caller passes its current attachments as JSON under the same key that submit_fujian
        // uses for the result. Editing therefore round-trips through one format.
        Intent intent = getIntent();
        String temp = intent.getStringExtra("fuJianInitBean");
        if (null != temp) {
            try {
                // If parsing throws, the exception is only printed: the default bean stays in
                // place and the slots keep their layout defaults.
                fuJianInitBean = JsonUtils.json2Class(temp, FuJianInitBean.class);
                refreshPics();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //刷新图片
    void refreshPics() {
        // The slots are drawn by count, not by iterating. With n photos, slots 1..n show the
        // stored content, slot n+1 shows the add icon, and only the filled slots show a remove
        // button. The sizes 0 to 3 each have a branch; any other size leaves the views as they
        // were.
        if (null != fuJianInitBean) {
            if (null != fuJianInitBean.cf_img) {
                if (fuJianInitBean.cf_img.size() == 0) {
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgCftp1);
                    imgCftpClose1.setVisibility(View.GONE);
                    imgCftpClose2.setVisibility(View.GONE);
                    imgCftpClose3.setVisibility(View.GONE);
                    imgCftp2.setVisibility(View.GONE);
                    imgCftp2.setVisibility(View.GONE);
                }

                // Example: one prescription photo gives slot 1 that photo with its close button,
                // slot 2 the add icon, and slot 3 hidden.
                if (fuJianInitBean.cf_img.size() == 1) {
                    imgCftpClose1.setVisibility(View.VISIBLE);
                    imgCftpClose2.setVisibility(View.GONE);
                    imgCftpClose3.setVisibility(View.GONE);
                    imgCftp2.setVisibility(View.VISIBLE);
                    imgCftp3.setVisibility(View.GONE);
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgCftp2);
                    Glide.with(mContext).load(fuJianInitBean.cf_img.get(0).content).into(imgCftp1);
                }
                if (fuJianInitBean.cf_img.size() == 2) {
                    imgCftpClose1.setVisibility(View.VISIBLE);
                    imgCftpClose2.setVisibility(View.VISIBLE);
                    imgCftpClose3.setVisibility(View.GONE);
                    imgCftp2.setVisibility(View.VISIBLE);
                    imgCftp3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgCftp3);
                    Glide.with(mContext).load(fuJianInitBean.cf_img.get(0).content).into(imgCftp1);
                    Glide.with(mContext).load(fuJianInitBean.cf_img.get(1).content).into(imgCftp2);
                }
                // With three photos no add icon is loaded, so no empty slot is left to tap.
                if (fuJianInitBean.cf_img.size() == 3) {
                    imgCftpClose1.setVisibility(View.VISIBLE);
                    imgCftpClose2.setVisibility(View.VISIBLE);
                    imgCftpClose3.setVisibility(View.VISIBLE);
                    imgCftp2.setVisibility(View.VISIBLE);
                    imgCftp3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(fuJianInitBean.cf_img.get(0).content).into(imgCftp1);
                    Glide.with(mContext).load(fuJianInitBean.cf_img.get(1).content).into(imgCftp2);
                    Glide.with(mContext).load(fuJianInitBean.cf_img.get(2).content).into(imgCftp3);
                }
            }
            // Mirrors the prescription row exactly, for the check-report list and its views.
            if (null != fuJianInitBean.check_report) {
                if (fuJianInitBean.check_report.size() == 0) {
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJcjybg1);
                    imgJcjybgClose1.setVisibility(View.GONE);
                    imgJcjybgClose2.setVisibility(View.GONE);
                    imgJcjybgClose3.setVisibility(View.GONE);
                    imgJcjybg2.setVisibility(View.GONE);
                    imgJcjybg2.setVisibility(View.GONE);
                }
                if (fuJianInitBean.check_report.size() == 1) {
                    imgJcjybgClose1.setVisibility(View.VISIBLE);
                    imgJcjybgClose2.setVisibility(View.GONE);
                    imgJcjybgClose3.setVisibility(View.GONE);
                    imgJcjybg2.setVisibility(View.VISIBLE);
                    imgJcjybg3.setVisibility(View.GONE);
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJcjybg2);
                    Glide.with(mContext).load(fuJianInitBean.check_report.get(0).content).into(imgJcjybg1);
                }
                if (fuJianInitBean.check_report.size() == 2) {
                    imgJcjybgClose1.setVisibility(View.VISIBLE);
                    imgJcjybgClose2.setVisibility(View.VISIBLE);
                    imgJcjybgClose3.setVisibility(View.GONE);
                    imgJcjybg2.setVisibility(View.VISIBLE);
                    imgJcjybg3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJcjybg3);
                    Glide.with(mContext).load(fuJianInitBean.check_report.get(0).content).into(imgJcjybg1);
                    Glide.with(mContext).load(fuJianInitBean.check_report.get(1).content).into(imgJcjybg2);
                }
                if (fuJianInitBean.check_report.size() == 3) {
                    imgJcjybgClose1.setVisibility(View.VISIBLE);
                    imgJcjybgClose2.setVisibility(View.VISIBLE);
                    imgJcjybgClose3.setVisibility(View.VISIBLE);
                    imgJcjybg2.setVisibility(View.VISIBLE);
                    imgJcjybg3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(fuJianInitBean.check_report.get(0).content).into(imgJcjybg1);
                    Glide.with(mContext).load(fuJianInitBean.check_report.get(1).content).into(imgJcjybg2);
                    Glide.with(mContext).load(fuJianInitBean.check_report.get(2).content).into(imgJcjybg3);
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles clicks for both rows. A filled slot opens the whole list in PhotoViewMoreActivity at
     * that index, an empty slot starts a pick, and a close button removes that index and redraws.
     */
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            // The zero-index views open PhotoViewActivity with a fixed path key and deletion
            // disabled, independent of the bean's lists.
            case R.id.img_cftp_0:
                intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", "img_cf_exam");
                intent.putExtra("can_del", false);
                startActivity(intent);
                break;
            case R.id.img_cftp_1:
                // A slot counts as filled only if the list exists, has an entry at this index, and
                // that entry has non-null content. Otherwise the tap is treated as adding photos.
                if (null != fuJianInitBean.cf_img && fuJianInitBean.cf_img.size() > 0 && null != fuJianInitBean.cf_img.get(0).content) {
                    intent = new Intent(UploadFJImgMoreActivity.this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(fuJianInitBean.cf_img));
                    intent.putExtra("position", 0);
                    startActivity(intent);
                } else {
                    // The picker limit is 3 minus the slot's index, which matches the free space
                    // when the tapped slot is the add slot. Example: with one photo stored, the
                    // add icon sits in slot 2, so maxnum is 2 and the total can reach 3.
                    goTakePic(OPEN_CAMMER_CF_116, 3);
                }
                break;
            case R.id.img_cftp_2:
                if (null != fuJianInitBean.cf_img && fuJianInitBean.cf_img.size() > 1 && null != fuJianInitBean.cf_img.get(1).content) {
                    intent = new Intent(UploadFJImgMoreActivity.this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(fuJianInitBean.cf_img));
                    intent.putExtra("position", 1);
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_CF_116, 2);
                }
                break;
            case R.id.img_cftp_3:
                if (null != fuJianInitBean.cf_img && fuJianInitBean.cf_img.size() > 2 && null != fuJianInitBean.cf_img.get(2).content) {
                    intent = new Intent(UploadFJImgMoreActivity.this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(fuJianInitBean.cf_img));
                    intent.putExtra("position", 2);
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_CF_116, 1);
                }
                break;
            case R.id.img_cftp_close_1:
                // The size check turns a tap on a stale close button into a plain redraw instead
                // of an out-of-range removal. Removing index 0 shifts the later photos left, and
                // refreshPics then redraws them in their new slots.
                if (fuJianInitBean.cf_img.size() > 0) {
                    fuJianInitBean.cf_img.remove(0);
                }
                refreshPics();
                break;
            case R.id.img_cftp_close_2:
                if (fuJianInitBean.cf_img.size() > 1) {
                    fuJianInitBean.cf_img.remove(1);
                }
                refreshPics();
                break;
            case R.id.img_cftp_close_3:
                if (fuJianInitBean.cf_img.size() > 2) {
                    fuJianInitBean.cf_img.remove(2);
                }
                refreshPics();
                break;
            // Same preview behaviour as the prescription sample view, with the check-report path
            // key.
            case R.id.img_jcjybg_0:
                intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", "img_jcjy_exam");
                intent.putExtra("can_del", false);
                startActivity(intent);
                break;
            case R.id.img_jcjybg_1:
                if (null != fuJianInitBean.check_report && fuJianInitBean.check_report.size() > 0 && null != fuJianInitBean.check_report.get(0).content) {
                    intent = new Intent(UploadFJImgMoreActivity.this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(fuJianInitBean.check_report));
                    intent.putExtra("position", 0);
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_CHECK_117, 3);
                }
                break;
            case R.id.img_jcjybg_2:
                if (null != fuJianInitBean.check_report && fuJianInitBean.check_report.size() > 1 && null != fuJianInitBean.check_report.get(1).content) {
                    intent = new Intent(UploadFJImgMoreActivity.this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(fuJianInitBean.check_report));
                    intent.putExtra("position", 1);
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_CHECK_117, 2);
                }
                break;
            case R.id.img_jcjybg_3:
                if (null != fuJianInitBean.check_report && fuJianInitBean.check_report.size() > 2 && null != fuJianInitBean.check_report.get(2).content) {
                    intent = new Intent(UploadFJImgMoreActivity.this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(fuJianInitBean.check_report));
                    intent.putExtra("position", 2);
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_CHECK_117, 1);
                }
                break;
            case R.id.img_jcjybg_close_1:
                if (fuJianInitBean.check_report.size() > 0) {
                    fuJianInitBean.check_report.remove(0);
                }
                refreshPics();
                break;
            case R.id.img_jcjybg_close_2:
                if (fuJianInitBean.check_report.size() > 1) {
                    fuJianInitBean.check_report.remove(1);
                }
                refreshPics();
                break;
            case R.id.img_jcjybg_close_3:
                if (fuJianInitBean.check_report.size() > 2) {
                    fuJianInitBean.check_report.remove(2);
                }
                refreshPics();
                break;
            default:
                break;
        }
    }

    /**
     * Records the category first, then asks for storage permission and, only after that succeeds,
     * camera permission. The picker opens last, so the result comes back to onActivityResult under
     * the same code in type.
     */
    void goTakePic(final int type, final int maxnum) {
        // The category is set before any dialog, so it already reflects this tap even if a
        // permission is refused and the picker never opens.
        current_pic_num = type;
        try {
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            //选择图片或用相机拍照
                            Matisse.from(UploadFJImgMoreActivity.this)
                                    .choose(MimeType.ofImage())
                                    .countable(false)
                                    .maxSelectable(maxnum)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(false, "com.caldalor.pharmacy.fileProvider"))
                                    .imageEngine(new MyGlideEngine())
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .forResult(type);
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
        // Only results for the two picker codes with RESULT_OK are handled. A cancelled pick or
        // any other request code changes nothing.
        if ((requestCode == OPEN_CAMMER_CF_116 ||
                requestCode == OPEN_CAMMER_CHECK_117) && resultCode == RESULT_OK) {
            // The code is reassigned from the returned request code, so the upload is tagged by
            // the result that actually arrived.
            current_pic_num = requestCode;

            List<String> pathList = Matisse.obtainPathResult(data);
            if (null != pathList) {
                // Reading index 0 assumes a non-null result list has at least one path. Up to
                // three paths are uploaded one after another, each as its own request.
                String img_path = pathList.get(0);
                upImg(img_path);
                if (null != pathList && pathList.size() > 1) {
                    String img_path2 = pathList.get(1);
                    upImg(img_path2);
                }
                if (null != pathList && pathList.size() > 2) {
                    String img_path3 = pathList.get(2);
                    upImg(img_path3);
                }
            }
        }
    }

    /**
     * Writes a compressed copy of the picked file and passes that copy on for upload. If
     * compression throws, the dialog is closed, a retry toast is shown, and nothing is uploaded.
     */
    private void upImg(String img_path) {
        Log.e("img_path", "img_path = " + img_path);
        showProgressDialog();
        File selectImgFile = new File(img_path);
        // The copy goes in the same folder as the source, named by the current millisecond, so the
        // original picked file is never overwritten.
        String newName = selectImgFile.getParent() + "/" + System.currentTimeMillis() + ".jpg";
        try {
            // The arguments 200 and false are passed through unchanged to PhotoUtils.
            PhotoUtils.compressByQuality(selectImgFile.getPath(), newName, 200, false);
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
            ToastUtil.show("图片处理失败，请重试");
            return;
        }

        upLoadImg(newName);
    }

    /**
     * Encodes the compressed copy as Base64, deletes that copy, maps the current category to its
     * type string, and posts both. On success the server's returned data becomes the new entry's
     * content.
     */
    private void upLoadImg(String imgPath) {
        showProgressDialog();
        // A null encoding ends the upload with a toast, and the compressed copy is not deleted on
        // that path.
        String base64_img_str = PhotoUtils.imageToBase64(imgPath);
        if (base64_img_str == null) {
            dismissProgressDialog();
            ToastUtil.show("获取图片异常");
            return;
        }
        // Deletion comes after encoding, because the Base64 string already holds the image bytes;
        // removing the file earlier would leave nothing to read.
        try {
            File file = new File(imgPath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("base64_img_str", "base64_img_str = " + base64_img_str);
        String finalType = "";

        // If current_pic_num is neither picker code, the type string stays empty but the request
        // is still sent.
        switch (current_pic_num) {
            case OPEN_CAMMER_CF_116:
                finalType = "cf_img";
                break;
            case OPEN_CAMMER_CHECK_117:
                finalType = "check_report";
                break;
            default:
                break;

        }
        Log.e("uploadImg", "finalType = " + finalType);
        // Runs the network call on the IO scheduler and delivers results on the main thread, so
        // the callbacks can touch views and dialogs directly.
        NetTool.getApi().uploadImg(base64_img_str, finalType, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> operator) {
                        dismissProgressDialog();
                        // Success requires all three: status "success", encode "200", and non-null
                        // data. Any other response shows the server's msg, or a generic failure
                        // text when msg is empty.
                        if ("success".equals(operator.status) && "200".equals(operator.encode) && null != operator.data) {
                            switch (current_pic_num) {
                                case OPEN_CAMMER_CF_116:
                                    FuJianInitBean.FujianBean fujian = new FuJianInitBean.FujianBean();
                                    fujian.type = "cf_img";
                                    // The data object's toString becomes the stored content, and
                                    // later that content is loaded into the slot and tested for
                                    // emptiness when submitting.
                                    fujian.content = operator.data.toString();
                                    // Appending and then calling refreshPics moves the add icon
                                    // one slot right. Example: a list of size 1 becomes size 2, so
                                    // slot 3 now shows the add icon.
                                    fuJianInitBean.cf_img.add(fujian);
                                    refreshPics();
                                    break;
                                case OPEN_CAMMER_CHECK_117:
                                    FuJianInitBean.FujianBean fujian2 = new FuJianInitBean.FujianBean();
                                    fujian2.type = "check_report";
                                    fujian2.content = operator.data.toString();
                                    fuJianInitBean.check_report.add(fujian2);
                                    refreshPics();
                                    break;
                                default:
                                    break;

                            }
                        } else {
                            if (!TextUtils.isEmpty(operator.msg)) {
                                ToastUtil.show(operator.msg);
                            } else {
                                ToastUtil.show("数据获取失败");
                            }
                        }
                    }

                    // Transport errors go through the base observer's handling first, then show
                    // the generic failure text and close the dialog.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * The return button saves instead of discarding, so both exits deliver the same result.
     */
    @Override
    public void onReturnClick(View view) {
        submit_fujian();
    }

    /**
     * Keeps only entries with non-empty content, writes them back into the same list objects, and
     * returns the bean as JSON under the key initView reads. Example: entries with content "a", ""
     * and "b" are reduced to "a" and "b".
     */
    public void submit_fujian() {
        List<FuJianInitBean.FujianBean> cf_img = new ArrayList<>();
        List<FuJianInitBean.FujianBean> check_report = new ArrayList<>();

        for (int i = 0; i < fuJianInitBean.cf_img.size(); i++) {
            if (!TextUtils.isEmpty(fuJianInitBean.cf_img.get(i).content)) {
                cf_img.add(fuJianInitBean.cf_img.get(i));
            }
        }
        for (int i = 0; i < fuJianInitBean.check_report.size(); i++) {
            if (!TextUtils.isEmpty(fuJianInitBean.check_report.get(i).content)) {
                check_report.add(fuJianInitBean.check_report.get(i));
            }
        }
        // Clearing and refilling the existing lists, rather than assigning new ones, keeps the
        // bean's list references unchanged while dropping the blank entries.
        fuJianInitBean.cf_img.clear();
        fuJianInitBean.check_report.clear();

        fuJianInitBean.cf_img.addAll(cf_img);
        fuJianInitBean.check_report.addAll(check_report);
        Log.e("fuJianInitBean ", "fuJianInitBean = " + JsonUtils.x2json(fuJianInitBean));
        Intent intent = new Intent();
        intent.putExtra("fuJianInitBean", JsonUtils.x2json(fuJianInitBean));
        // RESULT_OK is set on every exit, even when nothing was changed, so the caller always gets
        // the current lists.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Android's back key. It is consumed here and routed to submit_fujian, so
        // the default finish-without-result never runs.
        if (keyCode == 4) {
            submit_fujian();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
