/*
 * Handles a click in a choice list for one medicine row. position and list are fixed when the
 * handler is built, so every later pick writes into that same row of mGoodsList.
 */
package com.caldalor.pharmacy.activity;

import com.caldalor.pharmacy.model.XiyaoBean;
import com.caldalor.pharmacy.util.HelpUtils;

import java.util.List;

class ChooseYaopinActivity$YaopinListAdapter$6 implements HelpUtils.OnItemClickListener {
  final int position;

  final List list;

  final ChooseYaopinActivity.YaopinListAdapter adapter;

  ChooseYaopinActivity$YaopinListAdapter$6(ChooseYaopinActivity.YaopinListAdapter adapter, int position, List list) {
    this.adapter = adapter;
    this.position = position;
    this.list = list;
  }

  @Override
  public void onItemClick(int index) {
    ((XiyaoBean)this.adapter.activity.mGoodsList.get(this.position)).setFrequency((String) this.list.get(index));
    this.adapter.activity.yaopinListAdapter.notifyDataSetChanged();
  }
}
