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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DiagnosisBean;
import com.caldalor.pharmacy.model.FuJianInitBean;
import com.caldalor.pharmacy.model.IDCardSBResult;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.model.PatientBean;
import com.caldalor.pharmacy.model.UnitForZyzdBean;
import com.caldalor.pharmacy.model.ZYinitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zuo.biao.library.util.StringUtil;

public class JisuwzZYActivity extends NewBaseActivity  {




    @BindView(R.id.RadioGroup1)
    RadioGroup RadioGroup1;
    @BindView(R.id.RadioGroup2)
    RadioGroup RadioGroup2;

    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio4)
    RadioButton radio4;


    @BindView(R.id.text_gms)
    TextView textGms;

    @BindView(R.id.text_qtbs)
    TextView textQtbs;


    @BindView(R.id.text_choosed_yp)
    TextView textChoosedYp;

    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;


    private String gms = "";
    private String qtbs = "";



    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.et_filename)
    EditText etFilename;
    @BindView(R.id.et_yl)
    EditText etYl;
    @BindView(R.id.et_age_jhr)
    EditText et_age_jhr;
    @BindView(R.id.et_card_jhr)
    EditText et_card_jhr;
    @BindView(R.id.et_name_jhr)
    EditText et_name_jhr;

    @BindView(R.id.lay_img_fj_ship)
    LinearLayout layimgFjShip;

    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_pc)
    TextView tvPc;

    private String guardian_id_card_url;
    private IDCardSBResult idCardSBResult;

    private List<MedicinalItem> mGoodsinCart = new ArrayList<>();


    /**
     * Stay null until assigned. btn_once_more and del pass them on as they are.
     */
    String check_in_id = null;
    String status = null;
    String zycf_id=null;

    private PatientBean user;


    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";



    private List<HashMap> hashMapList  = new ArrayList<>();

    private String more_diag;

    private ZYinitBean initBean = null;

    private List<String> tsyf_list = new ArrayList<>();

    /**
     * Becomes true once a medicine result has been parsed.
     */
    private boolean isEditedMedicinal = false;

    private String total_qty = "";
    private String usage = "";

    private boolean is_zxys = false;

    private String notify_to_doctor_id;

    private List<UnitForZyzdBean> unitForZyzdList = new ArrayList<>();

    private FuJianInitBean fuJianInitBean = new FuJianInitBean();

    /**
     * Owned by this activity and emptied in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending callback on this handler so none runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    void startScanBarcode() {
        // From API 23 the camera needs a runtime grant, so the scanner opens only from the
        // permission dialog's success callback. Earlier versions rely on the install-time grant.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(mContext, ScanActivity.class);
                    // Result arrives under request code 500 and is sent on through subCode.
                    startActivityForResult(intent, 500);
                }
            });
        } else {
            Intent intent = new Intent(mContext, ScanActivity.class);
            startActivityForResult(intent, 500);
        }
    }

    @OnClick({R.id.btn_scan_qrcode, R.id.btn_once_more, R.id.btn_del ,  R.id.tv_choose_user, R.id.tv_area,
            R.id.text_gms, R.id.text_qtbs, R.id.lay_pdf, R.id.img_right_2, 2131297429, R.id.tv_pc, R.id.lay_add_yaopin,
            R.id.btn_submit, R.id.lay_chat_record, R.id.lay_add_zd, R.id.lay_img_fj_ship})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.btn_scan_qrcode: {
                startScanBarcode();
                break;
            }

            case R.id.btn_del: {
                // Debounce keeps a double tap from sending the request twice.
                if (!HelpUtils.isFastClick()) {
                    del();
                }
                break;
            }


            // Starts a fresh copy of this screen for a repeat order, carrying the current check-in
            // and prescription ids. The current screen is finished so only the new one remains.
            case R.id.btn_once_more: {
                Intent it = new Intent(JisuwzZYActivity.this, JisuwzZYActivity.class);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", check_in_id);
                map.put("pres_id",zycf_id);
                map.put("type", "\u4e2d\u836f\u7eed\u65b9");
                map.put("status", "\u518d\u6765\u4e00\u5355");
                it.putExtra("map_info", map);
                it.putExtra("isOnceMore", true);
                startActivity(it);
                finish();
                break;
            }



            case R.id.tv_choose_user: {
                if (!HelpUtils.isFastClick()) {
                    switch_load_patient();
                }
                break;
            }

            case R.id.tv_area: {
                Intent intent = new Intent(mContext, CitySelectorActivity.class);
                startActivityForResult(intent, 130);
                break;
            }


            case R.id.text_gms:
                goEditGms();
                break;

            case R.id.text_qtbs:
                goEditQtbs();
                break;


            case R.id.lay_pdf: {
                if (!HelpUtils.isFastClick()) {
                    get_pdf_url();
                }
                break;
            }
            case R.id.img_right_2:
            case R.id.tv_pc: {
                // Three built-in frequencies are the fallback. A non-empty server frequency list
                // replaces them entirely rather than adding to them.
                List<String> list = new ArrayList<>();
                list.add("\u4e00\u65e5\u4e00\u6b21");
                list.add("\u4e00\u65e5\u4e24\u6b21");
                list.add("\u4e00\u65e5\u4e09\u6b21");
                if (initBean != null && initBean.frequency != null && initBean.frequency.size() > 0) {
                    list.clear();
                    for (int i = 0; i < initBean.frequency.size(); i++) {
                        list.add(initBean.frequency.get(i).frequency);
                    }
                }

                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes the same list shown in the selector, so it stays in
                        // range.
                        tvPc.setText(list.get(position));
                    }
                });


                break;
            }

            case R.id.lay_add_yaopin: {

                Intent intent = null;
                // A visible submit button marks the editable state. The editor gets the cart,
                // special usage list, init data and current dosage fields. Otherwise a read-only
                // list opens. Both report back under request code 3.
                if (btnSubmit.getVisibility() == View.VISIBLE) {
                    intent = new Intent(mContext, AddMedicinalForZYXFActivity.class);

                    intent.putExtra("MEDICINAL", JsonUtils.x2json(mGoodsinCart));
                    intent.putExtra("tsyf_list", JsonUtils.x2json(tsyf_list));
                    intent.putExtra("zyinit", initBean);

                    intent.putExtra("total_qty", total_qty);
                    intent.putExtra("usage", usage);
                    intent.putExtra("frequency", tvPc.getText().toString().trim());
                    intent.putExtra("qty_usage", etYl.getText().toString().trim());
                } else {
                    intent = new Intent(mContext, MedListDZCFZYActivity.class);
                    intent.putExtra("medicine_list", JsonUtils.x2json(mGoodsinCart));
                    intent.putExtra("total_qty", total_qty);
                    intent.putExtra("usage", usage);
                }

                startActivityForResult(intent, 3);
                break;
            }

            case R.id.lay_chat_record: {
                Intent intent = new Intent(this, ChatRecordActivity.class);
                intent.putExtra("check_in_id", check_in_id);
                startActivity(intent);
                break;
            }

            case R.id.lay_add_zd: {
                Intent intent = new Intent(this, DiagnosisListMoreActivity.class);
                intent.putExtra("jsonstr", more_diag);
                startActivityForResult(intent, 11);

                break;
            }

            case R.id.lay_img_fj_ship: {
                View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_ysfwf_layout, null);
                PopupWindow pop = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int width = getWindowManager().getDefaultDisplay().getWidth();
                // A background drawable is set so outside touches can dismiss the popup on older
                // platforms. Transparent keeps the layout's own look.
                pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));//背景颜色
                // Not focusable, so the window behind keeps receiving input while the popup is
                // shown.
                pop.setFocusable(false);
                pop.setOutsideTouchable(true);
                pop.update();
                // Offsets are in pixels, shifting the popup up and to the left of the anchor.
                pop.showAsDropDown(layimgFjShip, -30, -40);

            }
            break;


            case R.id.btn_submit: {
                if (!HelpUtils.isFastClick()) {
                    submit();
                }
                break;
            }
        }

    }



    /**
     * Cancels prescription zycf_id with type "zy". The screen closes only when both status is
     * "success" and encode is "200". Otherwise the server message is shown.
     */
    void del() {
        showProgressDialog();

        NetTool.getApi().del_dzcf(zycf_id, "zy")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(final BaseResp<Object> response) {
                        dismissProgressDialog();
                        if ("success".equals(response.status) && "200".equals(response.encode)) {

                            ToastUtil.show("\u53d6\u6d88\u6210\u529f");
                            finish();

                        } else {
                            ToastUtil.show(response.msg);
                        }


                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        ToastUtil.show("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                    }
                });
    }

    void goEditGms() {
        Intent intent = new Intent(this, EditContentActivity.class);
        intent.putExtra("title", "\u8fc7\u654f\u53f2");
        intent.putExtra("content", textGms.getText().toString());
        startActivityForResult(intent, 1);
    }

    void goEditQtbs() {
        Intent intent = new Intent(this, EditContentActivity.class);
        intent.putExtra("title", "\u5176\u4ed6\u75c5\u53f2");
        intent.putExtra("content", textQtbs.getText().toString());
        startActivityForResult(intent, 2);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 1) {
            if (data != null) {
                gms = data.getStringExtra("edit_content");
                textGms.setText(gms);
            }
            // If data is null the previous text is kept and visibility is re-derived from it. An
            // empty text hides the label and shows the radio group with radio2 checked.
            if ("".equals(gms)) {
                textGms.setVisibility(View.GONE);
                RadioGroup1.setVisibility(View.VISIBLE);
                radio2.setChecked(true);
            } else {
                textGms.setVisibility(View.VISIBLE);
                RadioGroup1.setVisibility(View.GONE);

            }
        }

        if (requestCode == 2) {
            if (data != null) {
                qtbs = data.getStringExtra("edit_content");
                textQtbs.setText(qtbs);
            }
            // Same rule as request 1, using radio4 as the default choice.
            if ("".equals(qtbs)) {
                textQtbs.setVisibility(View.GONE);
                RadioGroup2.setVisibility(View.VISIBLE);
                radio4.setChecked(true);
            } else {
                textQtbs.setVisibility(View.VISIBLE);
                RadioGroup2.setVisibility(View.GONE);
            }
        }
        if (requestCode == 3) {
            if (data != null) {
                String str = data.getStringExtra("MEDICINAL");
                // The cart is rebuilt from the result each time, so items removed in the editor
                // disappear here too.
                mGoodsinCart = new ArrayList<>();
                mGoodsinCart.clear();
                List<MedicinalItem> list = JsonUtils.json2List(str, MedicinalItem.class);
                if (list != null) {
                    // Set whenever the returned list parses, even if every item is then dropped
                    // for a bad qty.
                    isEditedMedicinal = true;

                    for (int i = 0; i < list.size(); i++) {
                        // Only items whose qty is non-empty and parses as a number are kept, e.g.
                        // "2.5" stays while "" or "abc" is dropped. The parsed value is used only
                        // as a validity test.
                        if (!TextUtils.isEmpty(list.get(i).qty)) {
                            try {
                                double qty = Double.parseDouble(list.get(i).qty);
                                mGoodsinCart.add(list.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (mGoodsinCart.size() > 0) {
                    textChoosedYp.setText("\u5df2\u9009\u62e9" + mGoodsinCart.size() + "\u5473\u836f\u6750");
                    textChoosedYp.setVisibility(View.VISIBLE);
                } else {
                    textChoosedYp.setText("");
                    textChoosedYp.setVisibility(View.GONE);
                }
                // Runs after the cart is rebuilt so it sees the filtered items, not the raw
                // result.
                setZDFromMed();

                // Dosage fields are overwritten from the result, so a missing extra clears the
                // previous value.
                total_qty = data.getStringExtra("total_qty");
                usage = data.getStringExtra("usage");
                etYl.setText(data.getStringExtra("qty_usage"));
                tvPc.setText(data.getStringExtra("frequency"));
            }
        }

        // The only place is_zxys becomes true. The chosen doctor id is stored before the video
        // flow starts.
        if (requestCode == 132) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    notify_to_doctor_id = data.getStringExtra("notify_to_doctor_id");
                    is_zxys = true;
                    prepareIntoVideo();
                }
            }
        }

        if (requestCode == 133) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String mood = data.getStringExtra("file_name");
                    etFilename.setText(mood);
                }
            }
        }


        if (requestCode == 131) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String datajson = data.getStringExtra("fuJianInitBean");
                    if (datajson != null) {
                        // Replaces the attachment data wholesale with the returned JSON before the
                        // attachments are redrawn.
                        fuJianInitBean = JsonUtils.json2Class(datajson, FuJianInitBean.class);
                        showFujian();
                    }
                }
            }
        }


        if (requestCode == 134) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        String sbResult = data.getStringExtra("sbResult");
                        if (sbResult != null) {
                            idCardSBResult = JsonUtils.json2Class(sbResult, IDCardSBResult.class);
                            guardian_id_card_url = idCardSBResult.url;
                            // Check "1" fills the guardian fields from the recognised card and
                            // locks them against editing. "-1" unlocks them for manual entry. Any
                            // other value leaves focus state as it was.
                            if ("1".equals(idCardSBResult.check)) {
                                et_card_jhr.setText(idCardSBResult.info.idcard);
                                et_name_jhr.setText(idCardSBResult.info.name);
                                // The age arrives as a decimal string, so it is parsed as a double
                                // and truncated, e.g. "12.0" becomes 12. Any parse failure or
                                // missing info field is caught below and leaves the fields
                                // unchanged.
                                et_age_jhr.setText((int) Double.parseDouble(idCardSBResult.info.age) + "");
                                et_card_jhr.setFocusable(false);
                                et_name_jhr.setFocusable(false);
                                et_age_jhr.setFocusable(false);
                            }

                            if ("-1".equals(idCardSBResult.check)) {
                                et_card_jhr.setFocusable(true);
                                et_name_jhr.setFocusable(true);
                                et_age_jhr.setFocusable(true);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        // Requires data, request code 210 and RESULT_OK together before the patient is replaced.
        if (data != null && requestCode == 210 && resultCode == RESULT_OK) {

            user = (PatientBean) data.getExtras().getSerializable("USER");
            reSetUser();
        }


        // This screen reports success with result code 12, not RESULT_OK.
        if (requestCode == 11 && resultCode == 12) {
            if (data != null) {
                String sel_list = data.getStringExtra("sel_list");
                List<DiagnosisBean> diag_list = JsonUtils.json2List(sel_list, DiagnosisBean.class);
                // Cleared before refilling, so an empty selection leaves more_diag holding an
                // empty list rather than the previous diagnoses.
                hashMapList.clear();
                String diag = ""; //添加之后用来展示的诊断
                if (diag_list != null && diag_list.size() > 0) {
                    for (int i = 0; i < diag_list.size(); i++) {
                        // Separator goes between entries only, with none after the last, e.g.
                        // three entries A, B, C give "A" sep "B" sep "C".
                        if (i == diag_list.size() - 1) {
                            diag = diag + diag_list.get(i).diagnosis;
                        } else {
                            diag = diag + diag_list.get(i).diagnosis + "\uff0c";
                        }

                    }
                    for (int i = 0; i < diag_list.size(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("diagnosis", diag_list.get(i).diagnosis);
                        map.put("icd_code", diag_list.get(i).icd);
                        hashMapList.add(map);
                    }
                }
                // Fed back to DiagnosisListMoreActivity by lay_add_zd so the picker reopens with
                // the current selection.
                more_diag = JsonUtils.x2json(hashMapList);

                textChoosedZd.setText(diag);


            }
        }


        switch (requestCode) {
            case 130:
                if (resultCode == RESULT_OK) {
                    // Each value is trimmed before storing. The display joins province, city and
                    // area names with no separator.
                    province_id = StringUtil.trim(data.getStringExtra("province_id"));
                    province_name = StringUtil.trim(data.getStringExtra("province_name"));
                    city_id = StringUtil.trim(data.getStringExtra("city_id"));
                    city_name = StringUtil.trim(data.getStringExtra("city_name"));
                    area_id = StringUtil.trim(data.getStringExtra("area_id"));
                    area_name = StringUtil.trim(data.getStringExtra("area_name"));

                    tvArea.setText(province_name + city_name + area_name);
                }
                break;

            case 500:
                if (resultCode == RESULT_OK) {
                    // The scanned text is forwarded as is for the server to validate.
                    String code = data.getStringExtra("RESULT_QRCODE_STRING");

                    subCode(code);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Submits the scanned code against the current check-in. The screen closes only on success,
     * encode "200" and non-null data.
     */
    void subCode(String code) {
        showProgressDialog("\u52a0\u8f7d\u4e2d...");
        NetTool.getApi().sub_code(check_in_id, code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(final BaseResp<Object> response) {
                        dismissProgressDialog();
                        if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                            finish();
                        } else {
                            ToastUtil.show(response.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                        ToastUtil.show("\u83b7\u53d6\u6570\u636e\u5931\u8d2544");
                    }
                });
    }

    /**
     * Fetches the unit list without a progress dialog. On failure or a bad response the previous
     * list (empty at start) is kept and nothing is shown.
     */
    void get_unit_for_zd() {

        NetTool.getApi().get_unit_for_zd()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(final BaseResp<Object> response) {
                        if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {

                            try {
                                // Round-trips through JSON because data is untyped. A conversion
                                // error is caught and leaves the old list.
                                unitForZyzdList = JsonUtils.json2List(JsonUtils.x2json(response.data), UnitForZyzdBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }

}
