/*
 * Shows a submitted herb list read-only. initView decodes the "medicine_list" JSON into
 * MedicinalItem objects for a MedicinalDZCFAdapter and copies the "total_qty" and "usage" extras
 * into their fields. Nothing is loaded from the network, and no result is set.
 */
package com.caldalor.pharmacy.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.adapter.MedicinalDZCFAdapter;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.util.JsonUtils;

import java.util.List;

/**
 * Read-only herb list of a submitted herbal prescription: extras "medicine_list" (JSON
 * List<MedicinalItem>), "total_qty" and "usage". It returns no data, so the caller keeps its cart
 * and dosage fields.
 */
public class MedListDZCFZYActivity extends NewBaseActivity {

    @BindView(R.id.rl_already_sel) RecyclerView rlAlreadySel;
    @BindView(R.id.et_qty) EditText et_qty;
    @BindView(R.id.tv_usage) TextView tv_usage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_list_dzcf_zy);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The list exists only in this extra; the caller serialises it as JSON before starting the
        // page.
        List<MedicinalItem> list = JsonUtils.json2List(getIntent().getStringExtra("medicine_list"), MedicinalItem.class);
        rlAlreadySel.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built with false as its third argument, unlike an editable list.
        rlAlreadySel.setAdapter(new MedicinalDZCFAdapter(mContext, list, false));
        // The quantity and usage are shown exactly as the caller formatted them; a missing extra
        // leaves the field empty.
        et_qty.setText(getIntent().getStringExtra("total_qty"));
        tv_usage.setText(getIntent().getStringExtra("usage"));
    }
}
