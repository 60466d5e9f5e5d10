/*
 * Butter Knife binding that fills the activity's three @BindView fields from its layout and sets
 * them back to null on unbind.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.caldalor.pharmacy.R;

public class MFChatMsgsActivity_ViewBinding implements Unbinder {
  private MFChatMsgsActivity target;

  @UiThread
  public MFChatMsgsActivity_ViewBinding(MFChatMsgsActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MFChatMsgsActivity_ViewBinding(MFChatMsgsActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.rv_chat_record = Utils.findRequiredViewAsType(source, R.id.rv_chat_record, "field 'rv_chat_record'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.tvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'tvNewMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MFChatMsgsActivity target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_chat_record = null;
    target.mRefresh = null;
    target.tvNewMsg = null;
  }
}
