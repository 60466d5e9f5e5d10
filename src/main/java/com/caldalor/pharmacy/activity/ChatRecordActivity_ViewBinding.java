/*
 * Looks up the RecyclerView and SmartRefreshLayout of a ChatRecordActivity by id and stores them
 * in its rv_chat_record and mRefresh fields; unbind clears both. Each lookup throws if the id is
 * missing or the view has another type.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.caldalor.pharmacy.R;

public class ChatRecordActivity_ViewBinding implements Unbinder {
  private ChatRecordActivity target;

  public ChatRecordActivity_ViewBinding(ChatRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatRecordActivity_ViewBinding(ChatRecordActivity target, View source) {
    this.target = target;

    target.rv_chat_record = Utils.findRequiredViewAsType(source, R.id.rv_chat_record, "field 'rv_chat_record'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChatRecordActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_chat_record = null;
    target.mRefresh = null;
  }
}
