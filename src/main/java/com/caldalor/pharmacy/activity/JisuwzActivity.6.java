package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;

public class JisuwzActivity extends NewBaseActivity {
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.lay_img_fj_ship)
    LinearLayout layimgFjShip;
    private String more_diag;
    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();
    String check_in_id = null;
    String status = null;
    String xycf_id = null;
    private String is_dtp = null;

    private Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending callback and message on this handler, so none run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);

    }

    @OnClick({R.id.tv_choose_user, R.id.btn_submit, R.id.btn_scan_qrcode, R.id.text_gms, R.id.text_qtbs, R.id.btn_del,
            R.id.tv_area, R.id.lay_add_zd, R.id.lay_add_yaopin, R.id.lay_pdf, R.id.btn_once_more, R.id.lay_chat_record,R.id.lay_img_fj_ship})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_user:
                // isFastClick drops repeated taps, so a double tap cannot start two loads, submits
                // or deletes.
                if (!HelpUtils.isFastClick()) {
                    switch_load_patient();
                }
                break;
            case R.id.btn_submit://提交
                if (!HelpUtils.isFastClick()) {
                    submit();
                }
                break;
            case R.id.btn_del://删除处方
                if (!HelpUtils.isFastClick()) {
                    del();
                }
                break;
            case R.id.btn_scan_qrcode://扫码
                startScanBarcode();
                break;
            case R.id.text_gms:
                goEditGms();
                break;
            case R.id.text_qtbs:
                goEditQtbs();
                break;
            case R.id.tv_area://选择城市
                Intent intent = new Intent(mContext, CitySelectorActivity.class);
                startActivityForResult(intent, 130);
                break;
            case R.id.lay_add_zd://添加诊断
                Intent intent1 = new Intent(this, DiagnosisListMoreActivity.class);
                intent1.putExtra("jsonstr", more_diag);
                startActivityForResult(intent1, 11);
                break;
            case R.id.lay_add_yaopin://添加药品
                Intent intent2 = new Intent(mContext, ChooseYaopinActivity.class);
                intent2.putExtra("cart_yaopin", mGoodsinCart);
                // check_in_id goes along only once the record has a status other than "待提交" or
                // "已驳回". A null status or a null id sends nothing here.
                if (status != null && !status.equals("待提交") && !status.equals("已驳回") && check_in_id != null) {
                    intent2.putExtra("check_in_id", check_in_id);
                }
                // A hidden submit button puts check_in_id in again whatever the status, even when
                // it is null. It uses the same key, so it replaces the value set above.
                if (btnSubmit.getVisibility() == View.GONE) {
                    intent2.putExtra("check_in_id", check_in_id);
                }
                intent2.putExtra("is_dtp", is_dtp);
                // The age is passed only when the field is not empty.
                if (!TextUtils.isEmpty(etAge.getText().toString())) {
                    intent2.putExtra("age", etAge.getText().toString());
                }
                startActivityForResult(intent2, 3);
                break;
            case R.id.lay_pdf:
                if (!HelpUtils.isFastClick()) {
                    get_pdf_url();
                }
                break;
            case R.id.btn_once_more://再来一单
                // Opens a fresh copy of this screen. It is keyed by the current xycf_id as pres_id
                // and gets isOnceMore=true.
                Intent intent4 = new Intent(this, JisuwzActivity.class);
                HashMap<String, Object> map = new HashMap<>();
                map.put("pres_id", xycf_id);
                map.put("type", "快速续方");
                map.put("status", "再来一单");
                intent4.putExtra("map_info", map);
                intent4.putExtra("isOnceMore", true);
                intent4.putExtra("is_dtp", is_dtp);
                startActivity(intent4);
                // Closing this copy keeps the new one from stacking on top of the old one, so Back
                // does not return here.
                finish();
                break;
            case R.id.lay_chat_record://聊天记录
                Intent intent3 = new Intent(this, ChatRecordActivity.class);
                intent3.putExtra("check_in_id", check_in_id);
                startActivity(intent3);
                break;
            case R.id.lay_img_fj_ship: // 费用提示弹窗
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ysfwf_layout, null);
                PopupWindow popupWindow1 = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                getWindowManager().getDefaultDisplay().getWidth();
                // A background drawable must be set, even a transparent one, for outside touches
                // to dismiss the popup on older Android versions.
                popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                // The popup takes no focus, so the screen under it keeps receiving key input. A
                // touch outside closes it.
                popupWindow1.setFocusable(false);
                popupWindow1.setOutsideTouchable(true);
                popupWindow1.update();
                // 在提示点下方偏移显示
                popupWindow1.showAsDropDown(layimgFjShip, -30, -40);
                break;
			default:
                break;
        }
    }

    void del() {
        showProgressDialog();
        NetTool.getApi().del_dzcf(xycf_id, "xy").subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> respDel) {
                        dismissProgressDialog();
                        // Both fields must match for success. Putting the constant first keeps a
                        // null status or encode from throwing.
                        if ("success".equals(respDel.status) && "200".equals(respDel.encode)) {
                            ToastUtil.show("取消成功");
                            // Closing the screen after a successful cancel stops it from showing a
                            // deleted prescription.
                            finish();
                        } else {
                            ToastUtil.show(respDel.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The progress dialog is dismissed on the error path too, so a failed
                        // request does not leave it on screen.
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败33");
                    }
                });
    }

    /**
     * 开始扫码
     */
    void startScanBarcode() {
        // Camera permission is asked for at runtime only on API 23 and up. Below that it is
        // granted at install, so scanning starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    //启动扫描
                    Intent intent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(intent, 500);
                }
            });
        } else {
            //启动扫描
            Intent intent = new Intent(mContext, ScanActivity.class);
            startActivityForResult(intent, 500);
        }
    }
}
