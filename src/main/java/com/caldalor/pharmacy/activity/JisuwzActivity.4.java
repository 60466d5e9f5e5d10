package com.caldalor.pharmacy.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.WzfsInitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.SPUtil;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Screen whose sections are shown or hidden from tenant settings; check_in_id, status and
 * isOnceMore decide whether the filename and remark fields stay editable.
 */
public class JisuwzActivity extends NewBaseActivity {

    private WzfsInitBean wzfsInitBean;
    @BindView(R.id.et_bcbz)
    EditText etBcbz;
    @BindView(R.id.checkbox_twwz)
    AppCompatCheckBox checkboxTwwz;
    @BindView(R.id.checkbox_spwz)
    AppCompatCheckBox checkboxSpwz;
    @BindView(R.id.et_filename)
    EditText etFilename;
    @BindView(R.id.lay_twwz)
    LinearLayout layTwwz;
    @BindView(R.id.lay_spwz)
    LinearLayout laySpwz;
    @BindView(R.id.lay_filename)
    LinearLayout layFilename;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.lay_price)
    LinearLayout layPrice;
    @BindView(R.id.lay_ybcf)
    LinearLayout layYbcf;
    @BindView(R.id.lay_bcbz)
    LinearLayout layBcbz;

    String check_in_id = null;
    String status = null;
    private boolean isOnceMore = false;

    private boolean isGetDataOk = false;

    /**
     * Fetches settings for DYApplication.under_tenant_id on the io scheduler and applies them on
     * the main thread, because the callbacks change views. The progress dialog is dismissed on
     * both the success and the error path.
     */
    void wzfs_init_from_api() {
        showProgressDialog();
        NetTool.getApi().init_wzfs(DYApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // All three conditions must hold: a "success" status, encode equal to the
                        // string "200", and non-null data. Otherwise only resp.msg is toasted and
                        // no view changes.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && null != resp.data) {
                            try {
                                // The raw settings are stored as JSON before parsing, so they are
                                // saved even if the conversion or the view updates below throw.
                                SPUtil.saveData(mContext, "init_tenant_settings", JsonUtils.x2json(resp.data));
                                wzfsInitBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), WzfsInitBean.class);
                                if (wzfsInitBean != null) {
                                    // Each contains-check is independent, so both sections can
                                    // show. They are only made visible here and never hidden.
                                    if (wzfsInitBean.use_interrogation_type.contains("图文")) {
                                        layTwwz.setVisibility(View.VISIBLE);
                                    }
                                    if (wzfsInitBean.use_interrogation_type.contains("视频")) {
                                        laySpwz.setVisibility(View.VISIBLE);
                                    }
                                    // Exactly one box is preselected. checkboxSpwz is checked only
                                    // on an exact "视频" match; any other value, including null,
                                    // checks checkboxTwwz.
                                    if ("视频".equals(wzfsInitBean.check_type)) {
                                        checkboxSpwz.setChecked(true);
                                    } else {
                                        checkboxTwwz.setChecked(true);
                                    }
                                    //问诊费用
                                    if (!TextUtils.isEmpty(wzfsInitBean.other_field)) {
                                        layPrice.setVisibility(View.VISIBLE);
                                        textPrice.setText(wzfsInitBean.other_field);

                                    } else {
                                        layPrice.setVisibility(View.GONE);
                                    }
                                    //医保处方
                                    if (wzfsInitBean.is_insurance) {
                                        layYbcf.setVisibility(View.VISIBLE);
                                    } else {
                                        layYbcf.setVisibility(View.GONE);
                                    }
                                    //补充备注
                                    if ("10".equals(wzfsInitBean.supplement_notes)) {
                                        layBcbz.setVisibility(View.VISIBLE);
                                    } else {
                                        layBcbz.setVisibility(View.GONE);
                                    }
                                    // Called only after wzfsInitBean is set, so the filename row
                                    // reflects download_file_name.
                                    setViewFileName();
                                }
                            } catch (Exception e) {
                                // Any exception is only logged. Updates already made stay, and the
                                // remaining ones, including setViewFileName, are skipped.
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(resp.msg);
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // On a network failure, confirm calls wzfs_init and cancel finishes the
                        // activity.
                        new TwoBtnWhiteTipView(mContext).showHtmlDialog("提示",
                                "当前网络延迟，请检查网络后点击刷新按钮或返回重新进入",
                                "返回",
                                "刷新", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        wzfs_init();
                                    }

                                    @Override
                                    public void cancel() {
                                        finish();
                                    }
                                });
                    }
                });
    }

    /**
     * The filename row shows only when download_file_name is the string "5". With no bean yet, the
     * row is left as it is.
     */
    void setViewFileName() {
        if (null != wzfsInitBean) {
            if ("5".equals(wzfsInitBean.download_file_name)) {
                layFilename.setVisibility(View.VISIBLE);
            } else {
                layFilename.setVisibility(View.GONE);
            }
        }
        // Editability is decided only when check_in_id is set and isGetDataOk is true. Otherwise
        // the fields keep their current state.
        if (check_in_id != null && isGetDataOk) {
            // For "待提交", "已驳回", a null status or isOnceMore, the filename is cleared for new
            // input. Any other status locks the filename and remark fields as read-only black
            // text.
            if ("待提交".equals(status) || "已驳回".equals(status) || isOnceMore || status == null) {
                etFilename.setText("");
            } else {
                etFilename.setHint("");
                etFilename.setEnabled(false);
                etFilename.setTextColor(getResources().getColor(R.color.black_text));
                etBcbz.setHint("");
                etBcbz.setEnabled(false);
                etBcbz.setTextColor(getResources().getColor(R.color.black_text));
            }
        }
    }

}
