/*
 * Binds MyUserInfoActivity's views by id and sends clicks on four of them to onViewClicked. The
 * constructor finds each required view in the given source, the window's decor view by default,
 * and stores it in the activity's field. It keeps the four clickable views so unbind can detach
 * their listeners. unbind nulls every field and listener, and a second call throws.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class MyUserInfoActivity_ViewBinding implements Unbinder {
  private MyUserInfoActivity target;

  private View tvSexView;
  private View tvExitView;
  private View tvSubmitAgainView;
  private View tvSaveView;

  public MyUserInfoActivity_ViewBinding(MyUserInfoActivity target) {
    // The one-argument form searches the activity's decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MyUserInfoActivity_ViewBinding(final MyUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    // DebouncingOnClickListener calls doClick with the clicked view, so onViewClicked can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onViewClicked'");
    target.tv_exit = Utils.castView(view, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_again, "field 'tvSubmitAgain' and method 'onViewClicked'");
    target.tvSubmitAgain = Utils.castView(view, R.id.tv_submit_again, "field 'tvSubmitAgain'", TextView.class);
    tvSubmitAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.imgJt = Utils.findRequiredViewAsType(source, R.id.img_jt, "field 'imgJt'", ImageView.class);
    target.layCode = Utils.findRequiredViewAsType(source, R.id.lay_code, "field 'layCode'", LinearLayout.class);
    target.etYsdm = Utils.findRequiredViewAsType(source, R.id.et_ysdm, "field 'etYsdm'", EditText.class);
    target.layYsdm = Utils.findRequiredViewAsType(source, R.id.lay_ysdm, "field 'layYsdm'", LinearLayout.class);
    // The activity has no field for tv_save, so this view is looked up only to attach its listener
    // and is kept in tvSaveView.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyUserInfoActivity target = this.target;
    // Clearing target first makes a second unbind hit this check and throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etName = null;
    target.tvSex = null;
    target.tv_exit = null;
    target.tvSubmitAgain = null;
    target.img_back = null;
    target.etYzm = null;
    target.tvGetCode = null;
    target.imgJt = null;
    target.layCode = null;
    target.etYsdm = null;
    target.layYsdm = null;

    // Listeners are removed through the views kept here, because the activity's fields were
    // already nulled above and tv_save has no field.
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvSubmitAgainView.setOnClickListener(null);
    tvSubmitAgainView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
