package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import com.blankj.utilcode.util.StringUtils;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.DzcfZYBean;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.model.PatientBean;
import com.caldalor.pharmacy.model.UnitForZyzdBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.BigDecimalUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.InputFilterUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.util.StringUtil;

public class JisuwzZYActivity extends NewBaseActivity {
    @BindView(R.id.et_name)
    EditText etName;                //患者姓名
    @BindView(R.id.radio_nan)
    RadioButton radio_nan;                //男
    @BindView(R.id.radio_nv)
    RadioButton radio_nv;                //女
    @BindView(R.id.et_age)
    EditText etAge;                 //年龄
    @BindView(R.id.tv_age_unit)
    TextView tvAgeUnit;             //年龄单位
    @BindView(R.id.et_tel)
    EditText etTel;                 //电话号
    @BindView(R.id.et_card)
    EditText et_card;               //身份证号
    @BindView(R.id.tv_area)
    TextView tvArea;                //区域
    @BindView(R.id.et_address)
    EditText etAddress;             //详细地址
    @BindView(R.id.lay_jzr_sf)
    LinearLayout lay_jzr_sf;        //监护人lay
    private PatientBean user;
    private List<MedicinalItem> mGoodsinCart = new ArrayList<>();
    DzcfZYBean  bean=new DzcfZYBean();
    DzcfZYBean.RecordBean recordBean=new DzcfZYBean.RecordBean();
    String status=null;

    private String province_id="";
    private String province_name="";
    private String city_id="";
    private String city_name="";
    private String area_id="";
    private String area_name="";
    private List<UnitForZyzdBean> unitForZyzdList = new ArrayList<>();

    /**
     * 通过诊断规则，匹配诊断信息
     */
    public MedicinalItem matchDiagnosis(List<MedicinalItem> list) {
        String diagnosis = "";

        List<MedicinalItem> list_new = new ArrayList<>();
        try {
            // Works on a deep copy so the unit and quantity changes never reach the caller's list.
            list_new = HelpUtils.deepCopy(list);
            for (MedicinalItem item : list_new) {
                // The unit is set to "g" before scaling, so every item reached here passes the "g"
                // check below. If an exception stops the loop early, the items after it keep their
                // old unit and are left out of the count.
                item.unit = "g";
                for (UnitForZyzdBean bean : unitForZyzdList) {
                    if (item.his_sys_ypzd_id.equals(bean.his_sys_ypzd_id)) {
                        double scale = Double.parseDouble(bean.scale);
                        // Each matching scale multiplies the quantity again, and the result is a
                        // Double string: qty "10" with scale "0.5" gives "5.0".
                        item.qty = Double.parseDouble(item.qty) * scale + "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("推荐诊断测试", "所有药品list_old = "+ JsonUtils.x2json(list));
        Log.e("推荐诊断测试", "所有药品list_new = "+ JsonUtils.x2json(list_new));
        Log.e("推荐诊断测试", "mGoodsinCart = "+ JsonUtils.x2json(mGoodsinCart));

        //统计诊断次数和分量
        Map<String, Pair<String, Integer>> diagnosisMap = new LinkedHashMap<>();
        for (MedicinalItem item : list_new) {
            if (item != null && !TextUtils.isEmpty(item.diagnosis) && "g".equals(item.unit)) {
                if (diagnosisMap.get(item.diagnosis) == null) {
                    Pair<String, Integer> pair = Pair.create(item.qty, 1);
                    diagnosisMap.put(item.diagnosis, pair);
                } else {
                    Pair<String, Integer> oldPair = diagnosisMap.get(item.diagnosis);
                    Pair<String, Integer> newPair = Pair.create(BigDecimalUtils.add(oldPair.first, item.qty,4), oldPair.second + 1);
                    diagnosisMap.put(item.diagnosis, newPair);
                }
            }
        }

        //对分量进行排序
        List<Pair<String, Integer>> sortList = new ArrayList<>(diagnosisMap.values());
        // Sorts by total quantity, largest first. Equal totals put the smaller count first, so 15
        // g from one item beats 15 g from two items.
        Collections.sort(sortList, new Comparator<Pair<String, Integer>>() {
            @Override
            public int compare(Pair<String, Integer> lhs, Pair<String, Integer> rhs) {
                if (BigDecimalUtils.compareToInt(lhs.first, rhs.first) == 0) {
                    return lhs.second.compareTo(rhs.second);
                }
                return BigDecimalUtils.compareToInt(rhs.first, lhs.first);
            }
        });

        //得到诊断字符串
        for (Map.Entry<String, Pair<String, Integer>> entry : diagnosisMap.entrySet()) {
            // sortList.get(0) needs at least one counted diagnosis. Pair.equals compares both
            // fields, so if two diagnoses have the same total and count, the one met first in the
            // list wins.
            if (entry.getValue().equals(sortList.get(0))) {
                diagnosis = entry.getKey();
                break;
            }
        }

        if (!TextUtils.isEmpty(diagnosis)) {
            for (MedicinalItem item2 : list_new) {
                if (item2 != null && diagnosis.equals(item2.diagnosis)) {
                    // Returns the converted copy, with unit "g" and the scaled qty, not the
                    // caller's item. Returns null when no diagnosis was chosen.
                    return item2;
                }
            }
        }
        return null;
    }

    /**
     * Keeps one map per diagnosis text, the last one in the list. Maps without a "diagnosis" key
     * are dropped, and the HashMap leaves the result order unspecified.
     */
    private List<HashMap> removeRepeatList(List<HashMap> list){
        //去除重复
        Map<String,HashMap> dataMap=new HashMap<>();
        for (HashMap hashMap:list) {
            if(hashMap.get("diagnosis")!=null){
                dataMap.put(hashMap.get("diagnosis").toString(), hashMap);
            }
        }
        List<HashMap> resultList=new ArrayList<>();
        for(Map.Entry<String,HashMap> entry:dataMap.entrySet()){
            resultList.add(entry.getValue());
        }
        return resultList;
    }


    /**
     * Copies the patient held in user into the form. user must be non-null.
     */
    private void reSetUser(){
        etName.setText(StringUtil.trim(user.person_name));
        if ("女".equals(user.person_sex)) {
            radio_nv.setChecked(true);
        } else {
            radio_nan.setChecked(true);
        }
        try {
            // The age "未知" skips the age field. A trailing ".0" is stripped, so "12.0" becomes
            // "12". A parse failure is caught here, so the guardian load is skipped but the
            // contact and address fields are still filled.
            if (!user.person_age.equals("未知")) {
                if (Integer.parseInt(user.person_age.replace(".0", "")) >= 0) {
                    InputFilterUtils.setEditTextValueAndInputFilter(etAge,
                            StringUtil.trim(String.valueOf(user.person_age.replace(".0", ""))),
                            InputFilterUtils.EditTextType.AGE);
                    // The age is read back from the field after the input filter has run. Under 18
                    // it loads the guardian, and a negative age skips this.
                    if (Integer.parseInt(etAge.getText().toString()) < 18) {
                        get_jhr(user.person_id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputFilterUtils.setEditTextValueAndInputFilter(etTel,StringUtil.trim(user.tel),
                InputFilterUtils.EditTextType.PHONE);
        InputFilterUtils.setEditTextValueAndInputFilter(et_card,StringUtil.trim(user.id_card),
                InputFilterUtils.EditTextType.IDCARD);

        // These ids are kept next to the names so they match whatever text ends up in tvArea.
        province_id = StringUtil.trim(user.pro_id);
        province_name = StringUtil.trim(user.pro);
        city_id = StringUtil.trim(user.city_id);
        city_name = StringUtil.trim(user.city);
        area_id = StringUtil.trim(user.area_id);
        area_name = StringUtil.trim(user.area);
        String area_string =province_name + city_name + area_name;
        // The login user's address is used only when address display is "1" and the patient has
        // neither an area nor a detail address. If that address is null too, both fields are
        // cleared.
        if("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
            if (TextUtils.isEmpty(area_string) && TextUtils.isEmpty(StringUtil.trim(user.address))) {
                if (DYApplication.getInstance().loginUser_DY.address != null) {
                    province_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.province_id);
                    province_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.province);
                    city_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.city_id);
                    city_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.city);
                    area_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.area_id);
                    area_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.area);
                    tvArea.setText(province_name + city_name + area_name);
                    etAddress.setText(StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.detail_address));
                } else {
                    tvArea.setText("");
                    etAddress.setText("");
                }
            } else {
                tvArea.setText(area_string);
                etAddress.setText(StringUtil.trim(user.address));
            }
        }else{
            tvArea.setText(area_string);
            etAddress.setText(StringUtil.trim(user.address));
        }
    }




    void switch_load_patient(){
        // StringUtils.length counts null as 0. A number shorter than 11 characters opens the
        // patient list for picking (request 210), and a longer one runs the direct search.
        if (StringUtils.length(etTel.getText().toString()) < 11){
            Intent intent = new Intent(this, ClerkPatientListActivity.class);
            intent.putExtra("telphone_number_param",etTel.getText().toString());
            intent.putExtra("patient_name_param",etName.getText().toString());
            startActivityForResult(intent,210);
        }else{
            load_patient();
        }
    }

    void load_patient(){

        showProgressDialog("加载中...");

        // Asks for page 1 with up to 15 results, searching by phone number only.
        NetTool.getApi()
                .vague_search_person(DYApplication.under_tenant_id,"",etTel.getText().toString(), String.valueOf(1), String .valueOf(15))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> stringBaseResp) {
                        // The dialog is dismissed in both onData and onError, so every outcome
                        // closes it.
                        dismissProgressDialog();
                        if (!"success".equals(stringBaseResp.status) || !"200".equals(stringBaseResp.encode) || stringBaseResp.data == null) {
                            ToastUtil.show(stringBaseResp.msg);
                            return;
                        }
                        try {
                            List<PatientBean> list = JsonUtils.json2List(JsonUtils.x2json(stringBaseResp.data), PatientBean.class);
                            if (list != null && list.size() > 0) {
                                // Only a single match fills the form. Several matches open the
                                // same picker list used for short numbers.
                                if (list.size() == 1) {
                                    PatientBean p = list.get(0);
                                    // A lone result without a name counts as not found.
                                    if (TextUtils.isEmpty(p.person_name)) {
                                        ToastUtil.show("没有查找到相应的患者");
                                        return;
                                    }
                                    InputFilterUtils.setEditTextValueAndInputFilter(etTel,p.tel,InputFilterUtils.EditTextType.PHONE);
                                    etName.setText(p.person_name);
                                    // A null age throws here. The outer catch then leaves the form
                                    // partly filled, with no guardian, address or customer id.
                                    etAge.setText(""+p.person_age.replace(".0",""));
                                    if(p.person_age_unit!=null){
                                        tvAgeUnit.setText(p.person_age_unit);
                                    }
                                    if(p.person_sex!=null){
                                        if ("女".equals(p.person_sex)) {
                                            radio_nv.setChecked(true);
                                        } else {
                                            radio_nan.setChecked(true);
                                        }
                                    }
                                    if (p.id_card!=null) {
                                        InputFilterUtils.setEditTextValueAndInputFilter(et_card,p.id_card,InputFilterUtils.EditTextType.IDCARD);
                                    }

                                    if (p.person_id!=null) {
                                        try {
                                            // Unlike reSetUser, the guardian is loaded only while
                                            // the guardian layout is visible.
                                            if (Integer.parseInt(etAge.getText().toString()) < 18 && lay_jzr_sf.getVisibility() == View.VISIBLE) {
                                                get_jhr(p.person_id);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    province_id = StringUtil.trim(p.pro_id);
                                    province_name = StringUtil.trim(p.pro);
                                    city_id = StringUtil.trim(p.city_id);
                                    city_name = StringUtil.trim(p.city);
                                    area_id = StringUtil.trim(p.area_id);
                                    area_name = StringUtil.trim(p.area);
                                    String area_string =province_name + city_name + area_name;
                                    if("1".equals(DYApplication.getInstance().loginUser_DY.is_display_address)) {
                                        if (TextUtils.isEmpty(area_string) && TextUtils.isEmpty(StringUtil.trim(p.address))) {
                                            if (DYApplication.getInstance().loginUser_DY.address != null) {
                                                province_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.province_id);
                                                province_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.province);
                                                city_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.city_id);
                                                city_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.city);
                                                area_id = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.area_id);
                                                area_name = StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.area);
                                                tvArea.setText(province_name + city_name + area_name);
                                                etAddress.setText(StringUtil.trim(DYApplication.getInstance().loginUser_DY.address.detail_address));
                                            } else {
                                                tvArea.setText("");
                                                etAddress.setText("");
                                            }
                                        } else {
                                            tvArea.setText(area_string);
                                            etAddress.setText(StringUtil.trim(p.address));
                                        }
                                    }else{
                                        tvArea.setText(area_string);
                                        etAddress.setText(StringUtil.trim(p.address));
                                    }
                                    // The customer id is set only from a single confirmed match.
                                    // Otherwise any earlier value stays.
                                    if(p.customer_id!=null){
                                        recordBean.setCustomer_id(p.customer_id);
                                    }
                                } else {
                                    Intent intent = new Intent(JisuwzZYActivity.this, ClerkPatientListActivity.class);
                                    intent.putExtra("telphone_number_param",etTel.getText().toString());
                                    intent.putExtra("patient_name_param",etName.getText().toString());
                                    startActivityForResult(intent,210);
                                }
                            } else {
                                ToastUtil.show("没有查找到相应的患者");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }
}
