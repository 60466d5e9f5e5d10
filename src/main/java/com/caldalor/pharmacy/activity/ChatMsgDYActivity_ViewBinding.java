/*
 * Binds three views of a ChatMsgDYActivity from a root view into its fields: the chat record list,
 * the refresh layout and the new-message label. unbind clears them again. Each lookup throws if no
 * view has the expected id or the view has another type, so the layout must contain all three.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.caldalor.pharmacy.R;

public class ChatMsgDYActivity_ViewBinding implements Unbinder {
  private ChatMsgDYActivity target;

  public ChatMsgDYActivity_ViewBinding(ChatMsgDYActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChatMsgDYActivity_ViewBinding(ChatMsgDYActivity target, View source) {
    this.target = target;

    target.rv_chat_record = Utils.findRequiredViewAsType(source, R.id.rv_chat_record, "field 'rv_chat_record'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.tvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'tvNewMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMsgDYActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_chat_record = null;
    target.mRefresh = null;
    target.tvNewMsg = null;
  }
}
