/*
 * Lets the user pick a doctor for up to three signing steps and sends the picks to the server.
 * initView reads the intent extras and parses the JSON list of steps. For each of the first three
 * steps it shows a titled row whose spinner is either locked to the assigned auditor or filled
 * with a placeholder followed by the step's doctors. Each spinner's listener rejects unusable
 * doctors and rolls back to the last accepted position kept in sp_num1 to sp_num3. The button
 * handler checks that every editable step has a real pick, builds a list of action and auditor id
 * pairs, and posts it as JSON through check_records_save_lk, which closes the screen with
 * RESULT_OK on success.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.QFdataBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only list indices 0, 1 and 2 are handled, in initView and in onClick, because the layout binds
 * exactly three rows; any further steps in the list are neither shown nor submitted.
 */
public class QFActivity extends NewBaseActivity {

    /**
     * Read from the intent in initView and passed unchanged to the submit request.
     */
    private String cf_id;
    /**
     * Also forwarded unchanged to the submit request.
     */
    private String btn_word;
    /**
     * Chooses the type argument of the request: "zycf" sends "zy", and anything else, including
     * null when the extra is absent, sends "xy".
     */
    private String item_type = "";

    /**
     * Signing steps in display order, where index 0, 1 and 2 drive spinner1, spinner2 and
     * spinner3. When the intent carries no steps extra this stays an empty list, and onClick then
     * validates nothing.
     */
    List<QFdataBean> qFdataBeans = new ArrayList<>();

    @BindView(R.id.text_title1)
    TextView textTitle1;
    @BindView(R.id.lay_sp1)
    LinearLayout laySp1;
    @BindView(R.id.text_title2)
    TextView textTitle2;
    @BindView(R.id.lay_sp2)
    LinearLayout laySp2;
    @BindView(R.id.text_title3)
    TextView textTitle3;
    @BindView(R.id.lay_sp3)
    LinearLayout laySp3;
    @BindView(R.id.spinner_1)
    AppCompatSpinner spinner1;
    @BindView(R.id.spinner_2)
    AppCompatSpinner spinner2;
    @BindView(R.id.spinner_3)
    AppCompatSpinner spinner3;

    /**
     * Last accepted position of each spinner, starting at the first entry. A listener resets its
     * spinner to this value when it rejects a pick, and updates it only when a pick is accepted.
     */
    private int sp_num1 = 0;
    private int sp_num2 = 0;
    private int sp_num3 = 0;

    /**
     * Views must be bound before initView runs, because initView writes to them; initData and
     * initEvent do nothing here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qf);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        btn_word = getIntent().getStringExtra("btn_word");
        item_type = getIntent().getStringExtra("item_type");
        cf_id = getIntent().getStringExtra("cf_id");
        String qFdataBeans_ss = getIntent().getStringExtra("qFdataBeans");
        // Without the extra, no row is filled and the rows keep the visibility set in the layout.
        if (qFdataBeans_ss != null) {
            qFdataBeans = JsonUtils.json2List(qFdataBeans_ss, QFdataBean.class);

            if (qFdataBeans != null && qFdataBeans.size() > 0) {
                laySp1.setVisibility(View.VISIBLE);

                QFdataBean qFdataBean = qFdataBeans.get(0);
                textTitle1.setText(qFdataBean.signature_title);
                // All three lists are created before the size checks, so the popup-height step
                // below can test each of them; rows that are not shown leave their list empty.
                List lists = new ArrayList();
                List lists2 = new ArrayList();
                List lists3 = new ArrayList();
                // A disabled step lists only the assigned auditor's name, or nothing if there is
                // none. An editable step puts the placeholder at position 0 and then the doctors
                // in doctor_list order, so spinner position p maps to doctor_list index p - 1.
                if ("1".equals(qFdataBean.is_disabled)) {
                    if (qFdataBean.auditor_info != null && !TextUtils.isEmpty(qFdataBean.auditor_info.doctor_name))
                        lists.add(qFdataBean.auditor_info.doctor_name);
                } else {
                    lists.add("请选择");
                    if (qFdataBean.doctor_list != null && qFdataBean.doctor_list.size() > 0)
                        for (int i = 0; i < qFdataBean.doctor_list.size(); i++)
                            lists.add(qFdataBean.doctor_list.get(i).doctor_name);
                }
                ArrayAdapter adapter1 = new ArrayAdapter<>(QFActivity.this, R.layout.shenfang_spinner_item, lists);
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner1.setDropDownVerticalOffset(104);
                spinner1.setAdapter(adapter1);
                // getSelectedView may not yet return a usable TextView at this point, so the
                // recolouring is wrapped in a catch. The spinner is disabled either way, which
                // keeps the fixed auditor from being changed.
                if ("1".equals(qFdataBean.is_disabled)) {
                    try {
                        ((TextView) spinner1.getSelectedView()).setTextColor(getResources().getColor(R.color.black_slight9));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    spinner1.setEnabled(false);
                } else {
                    // Preselects the entry whose name equals the assigned auditor. The loop does
                    // not stop at the first match, so with duplicate names the last match wins.
                    if (qFdataBean.auditor_info != null && !TextUtils.isEmpty(qFdataBean.auditor_info.doctor_name)) {
                        for (int i = 0; i < lists.size(); i++) {
                            if (qFdataBean.auditor_info.doctor_name.equals(lists.get(i))) {
                                spinner1.setSelection(i);
                            }
                        }
                    }
                }

                // Position 0 is the placeholder and is always accepted. For position p,
                // doctor_list entry p - 1 is checked: a non-empty err_msg is shown first, and
                // otherwise has_sign "0" shows the no-sign message with the doctor's name. On
                // either rejection the selection returns to sp_num1 and the dropdown reopens for
                // another pick. For example, if sp_num1 is 2 and the user taps position 4 whose
                // err_msg is set, the spinner goes back to 2 and sp_num1 stays 2.
                spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position > 0 && !TextUtils.isEmpty(qFdataBean.doctor_list.get(position - 1).err_msg)) {
                            spinner1.setSelection(sp_num1);
                            ToastUtil.showCenter(qFdataBean.doctor_list.get(position - 1).err_msg);
                            spinner1.performClick();
                            return;
                        }
                        if (position > 0 && "0".equals(qFdataBean.doctor_list.get(position - 1).has_sign)) {
                            spinner1.setSelection(sp_num1);
                            ToastUtil.showCenter(String.format(getString(R.string.no_sign_msg),qFdataBean.doctor_list.get(position - 1).doctor_name));
                            spinner1.performClick();
                            return;
                        }
                        // Only picks that pass both checks are remembered as the rollback point.
                        sp_num1 = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                // The second row repeats the first row's setup for index 1, using spinner2, lists2
                // and sp_num2.
                if (qFdataBeans.size() > 1) {
                    laySp2.setVisibility(View.VISIBLE);
                    QFdataBean qFdataBean2 = qFdataBeans.get(1);
                    textTitle2.setText(qFdataBean2.signature_title);

                    if ("1".equals(qFdataBean2.is_disabled)) {
                        if (qFdataBean2.auditor_info != null && !TextUtils.isEmpty(qFdataBean2.auditor_info.doctor_name))
                            lists2.add(qFdataBean2.auditor_info.doctor_name);
                    } else {
                        lists2.add("请选择");
                        if (qFdataBean2.doctor_list != null && qFdataBean2.doctor_list.size() > 0) {
                            for (int i = 0; i < qFdataBean2.doctor_list.size(); i++) {
                                lists2.add(qFdataBean2.doctor_list.get(i).doctor_name);
                            }
                        }
                    }

                    ArrayAdapter adapter2 = new ArrayAdapter<>(QFActivity.this, R.layout.shenfang_spinner_item, lists2);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner2.setDropDownVerticalOffset(104);
                    spinner2.setAdapter(adapter2);
                    if ("1".equals(qFdataBean2.is_disabled)) {
                        try {
                            ((TextView) spinner2.getSelectedView()).setTextColor(getResources().getColor(R.color.black_slight9));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        spinner2.setEnabled(false);
                    } else {
                        if (qFdataBean2.auditor_info != null && !TextUtils.isEmpty(qFdataBean2.auditor_info.doctor_name)) {
                            for (int i = 0; i < lists2.size(); i++) {
                                if (qFdataBean2.auditor_info.doctor_name.equals(lists2.get(i))) {
                                    spinner2.setSelection(i);
                                }
                            }
                        }
                    }
                    // Same rejection rules as spinner1, checked against qFdataBean2.doctor_list
                    // and rolling back to sp_num2.
                    spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position > 0 && !TextUtils.isEmpty(qFdataBean2.doctor_list.get(position - 1).err_msg)) {
                                spinner2.setSelection(sp_num2);
                                ToastUtil.showCenter(qFdataBean2.doctor_list.get(position - 1).err_msg);
                                spinner2.performClick();
                                return;
                            }
                            if (position > 0 && "0".equals(qFdataBean2.doctor_list.get(position - 1).has_sign)) {
                                spinner2.setSelection(sp_num2);
                                ToastUtil.showCenter(String.format(getString(R.string.no_sign_msg),qFdataBean2.doctor_list.get(position - 1).doctor_name));
                                spinner2.performClick();
                                return;
                            }
                            sp_num2 = position;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
                // The third row repeats the same setup for index 2, using spinner3, lists3 and
                // sp_num3.
                if (qFdataBeans.size() > 2) {
                    laySp3.setVisibility(View.VISIBLE);
                    QFdataBean qFdataBean3 = qFdataBeans.get(2);
                    textTitle3.setText(qFdataBean3.signature_title);

                    if ("1".equals(qFdataBean3.is_disabled)) {
                        if (qFdataBean3.auditor_info != null && !TextUtils.isEmpty(qFdataBean3.auditor_info.doctor_name))
                            lists3.add(qFdataBean3.auditor_info.doctor_name);
                    } else {
                        lists3.add("请选择");
                        if (qFdataBean3.doctor_list != null && qFdataBean3.doctor_list.size() > 0) {
                            for (int i = 0; i < qFdataBean3.doctor_list.size(); i++) {
                                lists3.add(qFdataBean3.doctor_list.get(i).doctor_name);
                            }
                        }
                    }

                    ArrayAdapter adapter3 = new ArrayAdapter<>(QFActivity.this, R.layout.shenfang_spinner_item, lists3);
                    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner3.setDropDownVerticalOffset(104);
                    spinner3.setAdapter(adapter3);

                    if ("1".equals(qFdataBean3.is_disabled)) {
                        try {
                            ((TextView) spinner3.getSelectedView()).setTextColor(getResources().getColor(R.color.black_slight9));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        spinner3.setEnabled(false);
                    } else {
                        if (qFdataBean3.auditor_info != null && !TextUtils.isEmpty(qFdataBean3.auditor_info.doctor_name)) {
                            for (int i = 0; i < lists3.size(); i++) {
                                if (qFdataBean3.auditor_info.doctor_name.equals(lists3.get(i))) {
                                    spinner3.setSelection(i);
                                }
                            }
                        }
                    }

                    // Same rejection rules, checked against qFdataBean3.doctor_list and rolling
                    // back to sp_num3.
                    spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position > 0 && !TextUtils.isEmpty(qFdataBean3.doctor_list.get(position - 1).err_msg)) {
                                spinner3.setSelection(sp_num3);
                                ToastUtil.showCenter(qFdataBean3.doctor_list.get(position - 1).err_msg);
                                spinner3.performClick();
                                return;
                            }
                            if (position > 0 && "0".equals(qFdataBean3.doctor_list.get(position - 1).has_sign)) {
                                spinner3.setSelection(sp_num3);
                                ToastUtil.showCenter(String.format(getString(R.string.no_sign_msg),qFdataBean3.doctor_list.get(position - 1).doctor_name));
                                spinner3.performClick();
                                return;
                            }
                            sp_num3 = position;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

                // Limit the dropdown height of long spinner lists via the private popup field
                try {
                    // This reads Spinner's private field through reflection. Any failure, such as
                    // a missing field or a popup of another type, is caught, and the spinners then
                    // keep their default dropdown height.
                    Field mPopupField = Spinner.class.getDeclaredField("mPopup");
                    mPopupField.setAccessible(true);

                    // A list with more than 5 entries, counting the placeholder, gets a fixed
                    // height of 660, while shorter lists keep their natural height. The empty
                    // lists of hidden rows never reach this limit.
                    if (lists.size() > 5) {
                        ListPopupWindow mPopup = (ListPopupWindow) mPopupField.get(spinner1);
                        mPopup.setHeight(660);
                    }
                    if (lists2.size() > 5) {
                        ListPopupWindow mPopup = (ListPopupWindow) mPopupField.get(spinner2);
                        mPopup.setHeight(660);
                    }
                    if (lists3.size() > 5) {
                        ListPopupWindow mPopup = (ListPopupWindow) mPopupField.get(spinner3);
                        mPopup.setHeight(660);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts sss, the JSON of the picks, together with cf_id, the type code, btn_word and the
     * logged-in user's doctor and tenant ids; the literal 1 and the empty string are sent as they
     * are. The request runs on the io scheduler and its callbacks on the main thread, because they
     * show toasts and finish the activity.
     */
    void check_records_save_lk(String sss){

        // For example, item_type "zycf" gives "zy", while "xycf", "" or null all give "xy".
        String ttype = "zycf".equals(item_type) ? "zy" : "xy";
        NetTool.getApi().yaoshi_sf_presi(cf_id, ttype,
                DYApplication.getInstance().loginUser_DY.doctor_id, 1, "", btn_word,sss,
                DYApplication.getInstance().loginUser_DY.tenant_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    // A transport failure shows a fixed failure toast and leaves the activity
                    // open, so the user can tap the button again.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("提交失败");
                    }

                    @Override
                    public void onData(BaseResp<Object> data) {
                        // RESULT_OK is set and the screen finishes only after the server accepts
                        // the signing; otherwise its message is shown and the choices stay.
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.show(data.msg);
                        }
                    }
                });
    }

    /**
     * HelpUtils.isFastClick filters rapid repeat taps. Steps are checked in order, and the first
     * editable step still on the placeholder stops the submit with a prompt, so a partial list is
     * never sent.
     */
    @OnClick(R.id.btn_qf)
    public void onClick() {
        if (!HelpUtils.isFastClick()) {
            List<Map<String, String>> maps = new ArrayList<>();
            if (qFdataBeans.size() > 0) {
                // Disabled steps add nothing to the payload, because their auditor is already
                // fixed.
                if (!"1".equals(qFdataBeans.get(0).is_disabled)) {
                    if (spinner1.getSelectedItemPosition() == 0) {
                        // Both ASCII and full-width colons are removed, so a title ending in ":"
                        // appears without it in the prompt.
                        ToastUtil.show("请选择" + qFdataBeans.get(0).signature_title.replaceAll(":", "").replaceAll("：",""));
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("action", qFdataBeans.get(0).action);
                    // Subtracting one undoes the placeholder offset, so spinner position 3 sends
                    // the doctor_id of doctor_list.get(2).
                    map.put("auditor_id", qFdataBeans.get(0).doctor_list.get(spinner1.getSelectedItemPosition() - 1).doctor_id);
                    maps.add(map);
                }

                if (qFdataBeans.size() > 1 && !"1".equals(qFdataBeans.get(1).is_disabled)) {
                    if (spinner2.getSelectedItemPosition() == 0) {
                        ToastUtil.show("请选择" + qFdataBeans.get(1).signature_title.replaceAll(":", "").replaceAll("：",""));
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("action", qFdataBeans.get(1).action);
                    map.put("auditor_id", qFdataBeans.get(1).doctor_list.get(spinner2.getSelectedItemPosition() - 1).doctor_id);
                    maps.add(map);
                }

                if (qFdataBeans.size() > 2 && !"1".equals(qFdataBeans.get(2).is_disabled)) {
                    if (spinner3.getSelectedItemPosition() == 0) {
                        ToastUtil.show("请选择" + qFdataBeans.get(2).signature_title.replaceAll(":", "").replaceAll("：",""));
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("action", qFdataBeans.get(2).action);
                    map.put("auditor_id", qFdataBeans.get(2).doctor_list.get(spinner3.getSelectedItemPosition() - 1).doctor_id);
                    maps.add(map);
                }

            }

            // If no step is editable, the list is empty and is still serialized and submitted.
            String sss= JsonUtils.x2json(maps);

            check_records_save_lk(sss);
        }
    }
}
