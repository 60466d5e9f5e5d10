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
import com.caldalor.pharmacy.model.DzcfZYBean;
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
 * Screen whose rows (consultation type, price, insurance, file name, notes) follow the tenant
 * settings. The settings come from the local cache, or from the API when nothing is cached.
 */
public class JisuwzZYActivity extends NewBaseActivity {

    @BindView(R.id.lay_price)
    LinearLayout layPrice;
    @BindView(R.id.text_price)
    TextView textPrice;

    @BindView(R.id.checkbox_twwz)
    AppCompatCheckBox checkboxTwwz;
    @BindView(R.id.lay_twwz)
    LinearLayout layTwwz;
    @BindView(R.id.checkbox_spwz)
    AppCompatCheckBox checkboxSpwz;
    @BindView(R.id.lay_spwz)
    LinearLayout laySpwz;

    @BindView(R.id.lay_ybcf)
    LinearLayout layYbcf;

    @BindView(R.id.lay_filename)
    LinearLayout layFilename;
    @BindView(R.id.et_filename)
    EditText etFilename;
    @BindView(R.id.lay_bcbz)
    LinearLayout layBcbz;
    @BindView(R.id.et_bcbz)
    EditText etBcbz;

    DzcfZYBean bean = new DzcfZYBean();
    private WzfsInitBean wzfsInitBean;

    String check_in_id = null;
    String status = null;

    private boolean isOnceMore = false;

    private boolean isGetDataOk = false;

    void wzfs_init(){
        // Only an empty cache value triggers the network fetch; any cached value is used as it
        // stands.
        String t = (String) SPUtil.getData(JisuwzZYActivity.this, "init_tenant_settings", "");
        if (TextUtils.isEmpty(t)){
            wzfs_init_from_api();
            return;
        }
        try {
            wzfsInitBean = JsonUtils.json2Class(t, WzfsInitBean.class);
            if (wzfsInitBean!=null){
                //服务类型（图文？视频？）
                if (wzfsInitBean.use_interrogation_type.contains("图文")){
                    // The two type rows are only ever shown here, never hidden, so a type missing
                    // from the list leaves its row as it already was.
                    layTwwz.setVisibility(View.VISIBLE);
                }
                if (wzfsInitBean.use_interrogation_type.contains("视频")){
                    laySpwz.setVisibility(View.VISIBLE);
                }
                // Only the exact value "视频" preselects video; any other value, null included,
                // preselects text.
                if ("视频".equals(wzfsInitBean.check_type)){
                    checkboxSpwz.setChecked(true);
                }else{
                    checkboxTwwz.setChecked(true);
                }

                //价格显示
                if (!TextUtils.isEmpty(wzfsInitBean.other_field)){
                    layPrice.setVisibility(View.VISIBLE);
                    textPrice.setText(wzfsInitBean.other_field);
                }else{
                    layPrice.setVisibility(View.GONE);
                }

                //医保费用显示
                if (wzfsInitBean.is_insurance){
                    layYbcf.setVisibility(View.VISIBLE);
                }else{
                    layYbcf.setVisibility(View.GONE);
                }

                //支持补充备注
                if ("10".equals(wzfsInitBean.supplement_notes)){
                    layBcbz.setVisibility(View.VISIBLE);
                }else{
                    layBcbz.setVisibility(View.GONE);
                }
                setViewFileName();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void wzfs_init_from_api(){
        showProgressDialog();
        NetTool.getApi().init_wzfs(DYApplication.under_tenant_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> t) {
                            dismissProgressDialog();
                            // All three conditions must hold; otherwise the server message is
                            // toasted and nothing is cached.
                            if ("success".equals(t.status) && "200".equals(t.encode) && t.data!=null){
                                try {
                                    //设置保存到本地
                                    SPUtil.saveData(mContext, "init_tenant_settings", JsonUtils.x2json(t.data));

                                    // Parses the same serialized JSON that was cached, so this
                                    // path and the cache path build the bean from identical input.
                                    wzfsInitBean = JsonUtils.json2Class(JsonUtils.x2json(t.data),
                                            WzfsInitBean.class);
                                    if (wzfsInitBean!=null){
                                        //服务类型（图文？视频？）
                                        if (wzfsInitBean.use_interrogation_type.contains("图文")){
                                            layTwwz.setVisibility(View.VISIBLE);
                                        }
                                        if (wzfsInitBean.use_interrogation_type.contains("视频")){
                                            laySpwz.setVisibility(View.VISIBLE);
                                        }
                                        if ("视频".equals(wzfsInitBean.check_type)){
                                            checkboxSpwz.setChecked(true);
                                        }else{
                                            checkboxTwwz.setChecked(true);
                                        }

                                        //价格显示
                                        if (!TextUtils.isEmpty(wzfsInitBean.other_field)){
                                            layPrice.setVisibility(View.VISIBLE);
                                            textPrice.setText(wzfsInitBean.other_field);
                                        }else{
                                            layPrice.setVisibility(View.GONE);
                                        }

                                        //医保费用显示
                                        if (wzfsInitBean.is_insurance){
                                            layYbcf.setVisibility(View.VISIBLE);
                                        }else{
                                            layYbcf.setVisibility(View.GONE);
                                        }

                                        //支持补充备注
                                        if ("10".equals(wzfsInitBean.supplement_notes)){
                                            layBcbz.setVisibility(View.VISIBLE);
                                        }else{
                                            layBcbz.setVisibility(View.GONE);
                                        }
                                        setViewFileName();
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                ToastUtil.show(t.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            dismissProgressDialog();
                            new TwoBtnWhiteTipView(mContext).showHtmlDialog("提示",
                                    "当前网络延迟，请检查网络后点击刷新按钮或返回重新进入",
                                    "返回",
                                    "刷新",
                                    new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    // A failed request saves nothing, so with an empty cache
                                    // wzfs_init falls through to the API again.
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

    void setViewFileName(){
        if (wzfsInitBean!=null){
            // Only the exact code "5" shows the file name row. This step is skipped while the
            // settings are not loaded, but the edit check below still runs.
            if ("5".equals(wzfsInitBean.download_file_name)){
                layFilename.setVisibility(View.VISIBLE);
            }else{
                layFilename.setVisibility(View.GONE);
            }
        }

        // Does nothing until check_in_id is set and isGetDataOk is true.
        if (check_in_id!=null && isGetDataOk){
            //判断状态是否要编辑模式
            if ("待提交".equals(status)
                    || "已驳回".equals(status)
                    || isOnceMore
                    || status == null
            ){
                // Edit mode starts from an empty file name, discarding any text already in the
                // field.
                etFilename.setText("");

            }else{
                // Every other status locks both fields. Hints are cleared and the text turned
                // black, so stored values read as content rather than placeholders.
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
