/*
 * Lists the pharmacists passed as a JSON string in the "phar_list" extra and lets the user pick
 * one. The pick goes back to the caller as "notify_to_doctor_id" with RESULT_OK, and the screen
 * closes. initView attaches the inner adapter first, and initData parses the JSON into list
 * afterwards. The adapter reads the activity's list field directly on each call rather than
 * keeping its own copy.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.PharVideoBean;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 药师列表页
 */
public class ChooseYaoShiListActivity extends NewBaseActivity {
  @BindView(R.id.rv_yaoshi)
  RecyclerView rv_yaoshi;

  private TCListAdapter mAdapter;
  /**
   * Starts empty. It is replaced by the parsed list, and keeps its previous value when parsing
   * throws.
   */
  List<PharVideoBean.Phar_item> list = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_xzys_list);
    ButterKnife.bind(this);
    initView();
    initData();
    initEvent();
  }

  @Override
  public void initView() {
    mAdapter = new TCListAdapter();
    rv_yaoshi.setAdapter(mAdapter);
  }

  @Override
  public void initData() {
    try {
      // A parse failure is printed and shown as a toast; the screen stays open.
      list = JsonUtils.json2List(getIntent().getStringExtra("phar_list"), PharVideoBean.Phar_item.class);
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtil.show("解析药师数据失败");
    }
  }

  @Override
  public void initEvent() {

  }

  public class TCListAdapter extends RecyclerView.Adapter<TCListAdapter.RVViewHolder> {
    @Override
    public RVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(mContext).inflate(R.layout.item_xzys_list, parent, false);
      return new RVViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVViewHolder holder, int position) {
      // A holder marked non-recyclable is not reused for other positions, so the click listener
      // set below stays with this row's item.
      holder.setIsRecyclable(false);
      PharVideoBean.Phar_item item = list.get(position);
      holder.tv_name.setText(item.doctor_name);
      // Tapping "choose" puts this row's doctor_id into the result intent, sets RESULT_OK and
      // finishes the activity.
      holder.tv_choose.setOnClickListener(new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
          Intent intent = new Intent();
          intent.putExtra("notify_to_doctor_id", item.doctor_id);
          setResult(RESULT_OK, intent);
          finish();
        }
      });
    }

    @Override
    public int getItemCount() {
      // A null list is treated as empty.
      if (list != null) {
        return list.size();
      }
      return 0;
    }

    class RVViewHolder extends RecyclerView.ViewHolder {
      TextView tv_name;
      TextView tv_choose;
      RelativeLayout lay_item;

      public RVViewHolder(View itemView) {
        super(itemView);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_choose = (TextView) itemView.findViewById(R.id.tv_choose);
        lay_item = (RelativeLayout) itemView.findViewById(R.id.lay_item);
      }
    }
  }
}
