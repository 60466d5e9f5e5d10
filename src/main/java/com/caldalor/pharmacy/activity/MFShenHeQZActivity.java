/*
 * Collects three pharmacist signatures (audit, allocation and verification), each held as an md5,
 * and posts them with a check-in id to approve a review. onCreate runs initView, then initData,
 * then initEvent. initView finds the views, reads the account used as a storage key prefix and
 * wires the click handlers. initData restores each slot's md5 and image from SPUtil. Tapping an
 * empty slot opens MFSignOnlyActivity with request code 18, 19 or 20, and onActivityResult puts
 * the returned image and md5 into the matching slot. Submitting saves the current md5s under the
 * account prefix, posts them, and on success finishes with RESULT_OK.
 */
package com.caldalor.pharmacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetToolMF;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 审核签字界面
 */
public class MFShenHeQZActivity extends NewBaseActivity {

    /**
     * Each of the three slots has a placeholder shown when empty (…No), a layout shown when signed
     * (…Have), the signature image and a delete control.
     */
    private ImageView imgYsqNo;
    private RelativeLayout layYsqHave;
    private ImageView imgYsq;
    private LinearLayout imgYsqDel;
    private ImageView imgTpqNo;
    private RelativeLayout layTpqHave;
    private ImageView imgTpq;
    private LinearLayout imgTpqDel;
    private ImageView imgHfqNo;
    private RelativeLayout layHfqHave;
    private ImageView imgHfq;
    private LinearLayout imgHfqDel;
    private Button btnSubmit;

    /**
     * Image sources for the audit, allocation and verification slots, filled from storage in
     * initData or from the signing result; they are only used to load the slot images.
     */
    private String img_1 = "";
    private String img_2 = "";
    private String img_3 = "";

    /**
     * Prefix for the SPUtil keys, so that each account keeps its own stored signatures.
     */
    private String img_sp_key = "";
    private String audit_phar_md5 = null;//审核药师签名 md5
    private String allocate_phar_md5 = null;//调配药师签名 md5
    private String verify_phar_md5 = null;//核发药师签名 md5

    /**
     * Each code maps to one slot; onActivityResult switches on them to decide which md5 and image
     * to replace.
     */
    public final static int REQUEST_CODE_IMG1 = 18;
    public final static int REQUEST_CODE_IMG2 = 19;
    public final static int REQUEST_CODE_IMG3 = 20;

    /**
     * Read from the "check_in_id" intent extra in initData; if the caller omitted it, the posted
     * value is null.
     */
    private String check_in_id=null;//签到ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_shqz);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // With account "a1" the audit key becomes "a1mf_sign_ysq". If mfMeInfo is null, the prefix
        // stays "" and the keys are used unprefixed. This must run before initData, which builds
        // its keys from this prefix.
        if (null != DYApplication.mfMeInfo) img_sp_key = DYApplication.mfMeInfo.account;

        imgYsqNo = (ImageView) findViewById(R.id.img_ysq_no);
        layYsqHave = (RelativeLayout) findViewById(R.id.lay_ysq_have);
        imgYsq = (ImageView) findViewById(R.id.img_ysq);
        imgYsqDel = (LinearLayout) findViewById(R.id.img_ysq_del);
        imgTpqNo = (ImageView) findViewById(R.id.img_tpq_no);
        layTpqHave = (RelativeLayout) findViewById(R.id.lay_tpq_have);
        imgTpq = (ImageView) findViewById(R.id.img_tpq);
        imgTpqDel = (LinearLayout) findViewById(R.id.img_tpq_del);
        imgHfqNo = (ImageView) findViewById(R.id.img_hfq_no);
        layHfqHave = (RelativeLayout) findViewById(R.id.lay_hfq_have);
        imgHfq = (ImageView) findViewById(R.id.img_hfq);
        imgHfqDel = (LinearLayout) findViewById(R.id.img_hfq_del);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        // Deleting sets the md5 to "" instead of null, so the submit handler still writes it and
        // the stored md5 is replaced. img_1 is left unchanged.
        imgYsqDel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                audit_phar_md5 = "";
                imgYsqNo.setVisibility(View.VISIBLE);
                layYsqHave.setVisibility(View.GONE);
            }
        });
        // Only the audit slot passes isYSQZ = true, which makes the signing screen show a
        // different background.
        imgYsqNo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(MFShenHeQZActivity.this, MFSignOnlyActivity.class);
                intent.putExtra("isYSQZ", true);
                startActivityForResult(intent, REQUEST_CODE_IMG1);
            }
        });

        // Same delete behaviour as the audit slot, applied to the allocation md5.
        imgTpqDel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                allocate_phar_md5 = "";
                imgTpqNo.setVisibility(View.VISIBLE);
                layTpqHave.setVisibility(View.GONE);
            }
        });
        imgTpqNo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(MFShenHeQZActivity.this, MFSignOnlyActivity.class);
                startActivityForResult(intent, REQUEST_CODE_IMG2);
            }
        });

        // Same delete behaviour as the audit slot, applied to the verification md5.
        imgHfqDel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                verify_phar_md5 = "";
                imgHfqNo.setVisibility(View.VISIBLE);
                layHfqHave.setVisibility(View.GONE);
            }
        });
        imgHfqNo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(MFShenHeQZActivity.this, MFSignOnlyActivity.class);
                startActivityForResult(intent, REQUEST_CODE_IMG3);
            }
        });

        // Stores each non-null md5 so the next visit can restore it. A null md5, which can come
        // from a result without an "img_md5" extra, leaves the stored value as it was. The review
        // is then posted.
        btnSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (null != audit_phar_md5) {
                    SPUtil.saveData(mContext, img_sp_key + "mf_sign_ysq", audit_phar_md5);
                }
                if (null != allocate_phar_md5) {
                    SPUtil.saveData(mContext, img_sp_key + "mf_sign_tpq", allocate_phar_md5);
                }
                if (null != verify_phar_md5) {
                    SPUtil.saveData(mContext, img_sp_key + "mf_sign_hfq", verify_phar_md5);
                }

                mf_sf_post("1");
            }
        });
    }

    @Override
    public void initData() {
        // Runs after initView, because it needs the views and img_sp_key that initView sets up.
        check_in_id = getIntent().getStringExtra("check_in_id");

        // Defaults to "" when nothing has been stored for this account.
        audit_phar_md5 = (String) SPUtil.getData(mContext, img_sp_key + "mf_sign_ysq", "");
        allocate_phar_md5 = (String) SPUtil.getData(mContext, img_sp_key + "mf_sign_tpq", "");
        verify_phar_md5 = (String) SPUtil.getData(mContext, img_sp_key + "mf_sign_hfq", "");

        // Each stored md5 is itself used as the SPUtil key for the matching image source. This
        // chains two lookups: account key → md5 → image.
        String img1 = (String) SPUtil.getData(mContext, audit_phar_md5, "");
        String img2 = (String) SPUtil.getData(mContext, allocate_phar_md5, "");
        String img3 = (String) SPUtil.getData(mContext, verify_phar_md5, "");

        // A slot switches from placeholder to image only when its lookup returns a non-empty
        // source; otherwise the placeholder stays visible.
        if (!TextUtils.isEmpty(img1)) {
            img_1 = img1;
            imgYsqNo.setVisibility(View.GONE);
            layYsqHave.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(img_1).into(imgYsq);
        }
        if (!TextUtils.isEmpty(img2)) {
            img_2 = img2;
            imgTpqNo.setVisibility(View.GONE);
            layTpqHave.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(img_2).into(imgTpq);
        }
        if (!TextUtils.isEmpty(img3)) {
            img_3 = img3;
            imgHfqNo.setVisibility(View.GONE);
            layHfqHave.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(img_3).into(imgHfq);
        }
    }

    // 提交
    void mf_sf_post(String result) {
        // The dialog is dismissed in both onData and onError, so every outcome closes it.
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("check_in_id", check_in_id);
        map.put("result", result);
        // In the shown code this method is only called with result "1" (approve), so no reason
        // text is sent.
        map.put("reason", "");
        map.put("audit_phar_md5", audit_phar_md5);
        map.put("allocate_phar_md5", allocate_phar_md5);
        map.put("verify_phar_md5", verify_phar_md5);//核发药师签名 md5
        NetToolMF.getApiMF().do_sf_post(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // Only a "success" status together with code "200" counts as approved. A
                        // "fail"/"400" pair is handled as an expired login, and any other response
                        // shows the server message or a default text.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            ToastUtil.show("审核成功");
                            // The caller receives RESULT_OK with no data. Finishing right away
                            // returns the user there.
                            MFShenHeQZActivity.this.setResult(Activity.RESULT_OK);
                            finish();
                        } else if ("fail".equals(resp.status) && "400".equals(resp.encode)) {
                            tokenError_login();
                        } else {
                            ToastUtil.show(TextUtils.isEmpty(resp.msg) ? "操作失败" : resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("审核失败");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled signing screen, or a result without data, leaves the slot and its md5
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_IMG1: {
                    // The "img_sign" and "img_md5" extras are the URL and md5 that
                    // MFSignOnlyActivity sets after a successful upload.
                    img_1 = data.getStringExtra("img_sign");
                    audit_phar_md5 = data.getStringExtra("img_md5");
                    imgYsqNo.setVisibility(View.GONE);
                    layYsqHave.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(img_1).into(imgYsq);
                }
                // The break sits outside the case braces, so each case still ends here and does
                // not fall through.
                break;
                case REQUEST_CODE_IMG2: {
                    img_2 = data.getStringExtra("img_sign");
                    allocate_phar_md5 = data.getStringExtra("img_md5");
                    imgTpqNo.setVisibility(View.GONE);
                    layTpqHave.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(img_2).into(imgTpq);
                }
                break;
                case REQUEST_CODE_IMG3: {
                    img_3 = data.getStringExtra("img_sign");
                    verify_phar_md5 = data.getStringExtra("img_md5");
                    imgHfqNo.setVisibility(View.GONE);
                    layHfqHave.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(img_3).into(imgHfq);
                }
                break;
            }
        }
    }


    /**
     * Nothing to register here; all listeners are attached in initView.
     */
    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
