/*
 * Screen for creating or editing a herbal prescription template: a name, a grid of chosen
 * medicinal items, a usage, a dose and a frequency, submitted to template_add, or to template_edit
 * when a zycf_mb_id extra was passed. onCreate reads the extras, initView wires the adapter and
 * click handlers, and initData parses cached init options into initBean, applies the default
 * usage, and then loads the existing template in edit mode. medicinalItems is shared with the
 * adapter and is always changed in place. The usage and frequency pickers use initBean's lists
 * when present and otherwise fall back to built-in ones.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.model.MedicinalTemplateBean;
import com.caldalor.pharmacy.model.ZYinitBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonSaveUtil;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加/编辑中药模板
 */
public class AddPlcActivity extends NewBaseActivity {

    public final static int SELECT_USER       = 210;
    /**
     * Request code for the medicine picker; onActivityResult acts only on this code.
     */
    public final static int SELECT_MEDI       = 310;
    public final static int TAILOR_IMG_REQUESTC_CODE  = 111;
    public final static int SELECT_IMG_REQUESTC_CODE = 110;

    private final static int OUTPUT_X = 1000;
    private final static int OUTPUT_Y = 1000;

    @BindView(R.id.tv_1)
    TextView    tv1;
    @BindView(R.id.et_mb_name)
    EditText    etMbName;
    @BindView(R.id.tv_3)
    TextView    tv3;
    @BindView(R.id.rl_bjyc)
    LinearLayout rlBjyc;
    @BindView(R.id.rv_medicinal)
    RecyclerView rvMedicinal;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_usage)
    TextView tvUsage;
    @BindView(R.id.et_qty_usage)
    EditText etQtyUsage;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.lay_submit)
    LinearLayout laySubmit;

    /**
     * Template id from the intent; empty or absent means add mode, which sets the title and
     * decides which API doSubmit calls.
     */
    private String zycf_mb_id;
    private String doctor_id;

    /**
     * The same list instance is handed to medicinalAdapter, so it must be cleared and refilled
     * rather than reassigned, or the grid would stop reflecting changes.
     */
    List<MedicinalItem> medicinalItems = new ArrayList<>();

    /**
     * Stays null when parsing the cached init data fails; the pickers then use built-in lists and
     * the submitted frequency value stays empty.
     */
    private ZYinitBean initBean=null;
    /**
     * Special-usage names from initBean, sent as JSON to the medicine picker.
     */
    private List<String> tsyf_list = new ArrayList<>();

    MedicinalForPlcAdapter medicinalAdapter;

    private String usage ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_plc_activity);
        ButterKnife.bind(this);
        // Extras are read before initView because the title and the later detail load depend on
        // zycf_mb_id.
        zycf_mb_id=getIntent().getStringExtra("zycf_mb_id");
        doctor_id=getIntent().getStringExtra("doctor_id");
        // initView must come before initData: zy_edit_init writes into the bound views, and
        // getMbDetail notifies the adapter created in initView.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        medicinalAdapter = new MedicinalForPlcAdapter(mContext, medicinalItems);
        // Four medicinal items per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvMedicinal.setLayoutManager(manager);
        rvMedicinal.setAdapter(medicinalAdapter);

        // TextUtils.isEmpty treats null as empty, so a missing extra also means add mode.
        if (!TextUtils.isEmpty(zycf_mb_id)) {
            tvBaseTitle.setText("编辑模板");
        } else {
            tvBaseTitle.setText("添加模板");
        }
        rlBjyc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent=new Intent(mContext, AddMedicinalForZYTemplateActivity.class);
                // The current selection is sent as JSON so the picker opens with it, and its
                // result replaces the whole list.
                intent.putExtra("MEDICINAL", JsonUtils.x2json(medicinalItems));
                intent.putExtra("tsyf_list", JsonUtils.x2json(tsyf_list));
                startActivityForResult(intent,SELECT_MEDI);
            }
        });
        tvUsage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Built-in options; if initBean has any usage entries, the list is replaced
                // entirely, e.g. three configured usages give a three-item menu.
                List<String> usage_list =new ArrayList<>();
                usage_list.add("水煎服");
                usage_list.add("外敷");
                usage_list.add("泡脚");
                usage_list.add("代茶饮");
                usage_list.add("外洗");
                usage_list.add("其他");
                if(initBean!=null&&initBean.usage!=null&&initBean.usage.size()>0){
                    usage_list.clear();
                    for (int i = 0; i <  initBean.usage.size(); i++) {
                        usage_list.add(initBean.usage.get(i).usage_name);
                    }
                }
                HelpUtils.showKaifangSeleter(usage_list, getSupportFragmentManager(),
                        new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                tvUsage.setText(usage_list.get(position));
                                // Also resets the dose and frequency to the preset for the chosen
                                // usage, discarding what the user had entered.
                                setYfYlPc(usage_list.get(position));
                            }
                        });
            }
        });
        tvFrequency.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                List<String> list =new ArrayList<>();
                list.add("一日一次");
                list.add("一日两次");
                list.add("一日三次");
                // Same fallback rule as the usage picker: a non-empty frequency list from initBean
                // replaces the defaults entirely.
                if(initBean!=null&&initBean.frequency!=null&&initBean.frequency.size()>0){
                    list.clear();
                    for (int i = 0; i <  initBean.frequency.size(); i++) {
                        list.add(initBean.frequency.get(i).frequency);
                    }
                }
                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(),
                        new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Only the label is stored; doSubmit maps it back to its
                                // frequency_value.
                                tvFrequency.setText(list.get(position));
                            }
                        });
            }
        });
        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                doSubmit();
            }
        });

    }

    @Override
    public void initData() {
        zy_edit_init();
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves the current selection
        // untouched.
        if (requestCode == SELECT_MEDI && resultCode==RESULT_OK) {
            if (data.hasExtra("MEDICINAL")) {
                String medicinal = data.getStringExtra("MEDICINAL");
                Log.e("网络", "#####添加的中药: "+ medicinal);
                // An empty result string also leaves the list as it was, instead of clearing it.
                if(!TextUtils.isEmpty(medicinal)) {
                    medicinalItems.clear();
                    List<MedicinalItem> items = JsonUtils.json2List(medicinal, MedicinalItem
                        .class);
                    // 只保留用量为有效数字的药材
                    for (int i = 0; i < items.size(); i++) {
                        // Empty quantities are skipped without parsing; "12.5" parses and is kept,
                        // while "abc" throws and the item is dropped.
                        if(!TextUtils.isEmpty(items.get(i).qty)){
                            try {
                                Double.parseDouble(items.get(i).qty);
                                medicinalItems.add(items.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Notified once after the whole rebuild, so the grid redraws in a single pass.
                    medicinalAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Runs after zy_edit_init, so the loaded template's usage, dose and frequency overwrite the
     * defaults applied by setYfYlPc.
     */
    private void getMbDetail() {
        showProgressDialog("加载中...");
        NetTool.getApi().template_edit_init(zycf_mb_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<BaseResp<MedicinalTemplateBean>>() {
                @Override
                public void onData(BaseResp<MedicinalTemplateBean> response) {
                    dismissProgressDialog();
                    // Both status "success" and encode "200" are required; otherwise only the
                    // dialog is dismissed and the screen keeps its defaults.
                    if ("success".equals(response.status) && "200".equals(response.encode)) {
                        if (response.data != null) {
                            MedicinalTemplateBean medicinal = response.data;
                            medicinalItems.clear();
                            if (medicinal.meds != null && medicinal.meds.size() > 0) {
                                for (MedicinalTemplateBean.Meds canYiItem : medicinal.meds) {
                                    MedicinalItem medicinalItem =new MedicinalItem();
                                    medicinalItem.his_sys_ypzd_id=canYiItem.his_sys_ypzd_id;
                                    medicinalItem.med_name=canYiItem.med_name;
                                    medicinalItem.special_usage=canYiItem.special_usage;
                                    // Quantity and unit are stored here as qty and unit, and
                                    // doSubmit sends them back under the keys "number" and "spac".
                                    medicinalItem.qty=canYiItem.qty;
                                    medicinalItem.unit=canYiItem.unit;
                                    medicinalItems.add(medicinalItem);
                                }
                            }
                            medicinalAdapter.notifyDataSetChanged();
                            //模板
                            etMbName.setText(medicinal.name);
                            tvUsage.setText(medicinal.usage);
                            etQtyUsage.setText(medicinal.dose);
                            tvFrequency.setText(medicinal.frequency);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissProgressDialog();
                }
            });
    }

    /**
     * Reads the form, resolves the frequency value, builds the medicine JSON, validates, and then
     * posts either an add or an edit.
     */
    private void doSubmit() {
        String tenant_id= DYApplication.under_tenant_id;
        String mb_name = etMbName.getText().toString().trim();
        String mb_yf = tvUsage.getText().toString().trim();
        String mb_ylzl = etQtyUsage.getText().toString().trim();
        String mb_yfpc = tvFrequency.getText().toString().trim();
        String mb_yfpc_value ="";
        // The loop continues after a match, so the last entry whose label equals the shown
        // frequency supplies the value; with no match, an empty value is sent.
        if(initBean!=null&&initBean.frequency!=null&&initBean.frequency.size()>0){
            for (ZYinitBean.FrequencyBean bean:initBean.frequency) {
                if(!TextUtils.isEmpty(mb_yfpc)&&mb_yfpc.equals(bean.frequency)){
                    mb_yfpc_value=bean.frequency_value;
                }
            }
        }

        // Each item becomes a map with the server's key names, so qty is sent as "number" and unit
        // as "spac".
        List<Map<String,String>> meds =new ArrayList<>();
        if (medicinalItems!=null&&medicinalItems.size()>0) {
            for (MedicinalItem medicinal : medicinalItems) {
                Map<String,String> map =new HashMap<>();
                map.put("his_sys_ypzd_id",medicinal.his_sys_ypzd_id);
                map.put("med_name",medicinal.med_name);
                map.put("special_usage",medicinal.special_usage);
                map.put("number",medicinal.qty);
                map.put("spac",medicinal.unit);
                meds.add(map);
            }
        }
        String medicinalJson =JsonUtils.x2json(meds);
        // Checks run in a fixed order and stop at the first failure, so only one message is shown,
        // e.g. a missing name is reported before empty medicines.
        if (TextUtils.isEmpty(mb_name)){
            ToastUtil.show("请输入模板名称");
            return;
        } else if (medicinalItems.size()==0){
            ToastUtil.show("请添加药材");
            return;
        } else if (TextUtils.isEmpty(mb_yf)){
            ToastUtil.show("请选择用法");
            return;
        } else if (TextUtils.isEmpty(mb_ylzl)){
            ToastUtil.show("请输入用量");
            return;
        } else if (TextUtils.isEmpty(mb_yfpc)){
            ToastUtil.show("请选择频次");
            return;
        }
        // Add and edit send the same fields; edit also passes zycf_mb_id first to identify the
        // template.
        if(TextUtils.isEmpty(zycf_mb_id)) {
            showProgressDialog();
            NetTool.getApi().template_add(
                tenant_id, mb_name, medicinalJson, mb_yf, mb_ylzl, mb_yfpc,
                mb_yfpc_value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(final BaseResp<Object> response) {
                        dismissProgressDialog();
                        if ("success".equals(response.status) && "200".equals(response.encode)) {
                            ToastUtil.show("保存成功");
                            // RESULT_OK tells the calling screen that a template was saved.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // On a business failure the server's message is shown and the screen
                            // stays open for another try.
                            ToastUtil.show(response.msg);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("保存失败，请重试");
                    }
                });
        }else{
            showProgressDialog();
            NetTool.getApi().template_edit(zycf_mb_id,
                tenant_id, mb_name, medicinalJson, mb_yf, mb_ylzl, mb_yfpc,
                mb_yfpc_value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(final BaseResp<Object> response) {
                        dismissProgressDialog();
                        if ("success".equals(response.status) && "200".equals(response.encode)) {
                            ToastUtil.show("保存成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(response.msg);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("保存失败，请重试");
                    }
                });
        }
    }

    /**
     * The dose and frequency are cleared first, so a usage without a preset leaves them blank.
     * Each zy_param entry whose usage matches overwrites them, so the last match wins.
     */
    void  setYfYlPc(String usage){
        tvUsage.setText(usage);
        etQtyUsage.setText("");
        tvFrequency.setText("");

        if(initBean!=null&&initBean.zy_param!=null&&initBean.zy_param.size()>0){
            for (int i = 0; i < initBean.zy_param.size(); i++) {
                ZYinitBean.ZyParamBean zy_param =initBean.zy_param.get(i);
                if(usage.equals(zy_param.usage)){
                    etQtyUsage.setText(zy_param.qty_usage);
                    tvFrequency.setText(zy_param.frequency);
                }
            }
        }
    }

    /**
     * Parses the cached init parameters, applies the first usage as the default, fills tsyf_list
     * with special-usage names, and finally starts the detail load in edit mode.
     */
    private void zy_edit_init() {
        try{
            Gson gson =new Gson();
            // Serializing and then parsing converts the cached data, whatever its runtime type,
            // into a ZYinitBean.
            String zy_init = JsonUtils.x2json(JsonSaveUtil.app_zy_init_param.data);
            initBean=gson.fromJson(zy_init,new TypeToken<ZYinitBean>(){}.getType());

            if(initBean!=null){
                if(initBean.usage!=null&&initBean.usage.size()>0){
                    // The first configured usage becomes the default and, through setYfYlPc, fills
                    // in its preset dose and frequency.
                    usage =initBean.usage.get(0).usage_name;
                    setYfYlPc(usage);
                }

                if(initBean.special_usage!=null&&initBean.special_usage.size()>0){
                    // Cleared before refilling so repeated calls do not duplicate entries.
                    tsyf_list.clear();
                    for (int i = 0; i <  initBean.special_usage.size(); i++) {
                        tsyf_list.add( initBean.special_usage.get(i).dict_name);
                    }
                }
            }
        } catch (Exception e){
            // Any failure is printed and swallowed; if it happened before initBean was assigned,
            // the pickers fall back to their built-in lists.
            e.printStackTrace();
        }
        // This runs outside the try, so an edited template's details load even when reading the
        // init data failed.
        if (!TextUtils.isEmpty(zycf_mb_id)) getMbDetail();

    }

}
