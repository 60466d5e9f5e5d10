/*
 * Binds SettingActivity's view fields and click handlers to views found under a root view, and
 * releases them in unbind. The one-argument constructor uses the activity window's decor view as
 * the root. The two-argument constructor assigns thirteen fields through
 * Utils.findRequiredViewAsType, then gives five views a DebouncingOnClickListener that forwards to
 * onViewClicked. Those five views are kept in fields so unbind can detach their listeners. unbind
 * works once; a second call throws IllegalStateException because target is already null.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.suke.widget.SwitchButton;
import com.caldalor.pharmacy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which serves as the marker that the bindings are cleared.
   */
  private SettingActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View tvExitView;
  private View llChangeUserView;
  private View llPersonSetView;
  private View llSystemPermissionsView;
  private View llPwView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup must find its id with this type under source. The quoted string names
    // the field in the failure message.
    target.imgHeadUser = Utils.findRequiredViewAsType(source, R.id.img_head_user, "field 'imgHeadUser'", CircleImageView.class);
    target.ll_quick_search = Utils.findRequiredViewAsType(source, R.id.ll_quick_search, "field 'll_quick_search'", RelativeLayout.class);
    target.switch_btn_search = Utils.findRequiredViewAsType(source, R.id.switch_btn_search, "field 'switch_btn_search'", SwitchButton.class);
    target.switchBtnQc = Utils.findRequiredViewAsType(source, R.id.switch_btn_qc, "field 'switchBtnQc'", SwitchButton.class);
    target.llSearchQc = Utils.findRequiredViewAsType(source, R.id.ll_search_qc, "field 'llSearchQc'", RelativeLayout.class);
    target.llDocZcXy = Utils.findRequiredViewAsType(source, R.id.ll_doc_zc_xy, "field 'llDocZcXy'", RCRelativeLayout.class);
    target.llDocYszc = Utils.findRequiredViewAsType(source, R.id.ll_doc_yszc, "field 'llDocYszc'", RCRelativeLayout.class);
    target.llDocQxsm = Utils.findRequiredViewAsType(source, R.id.ll_doc_qxsm, "field 'llDocQxsm'", RCRelativeLayout.class);
    target.llDocSjqd = Utils.findRequiredViewAsType(source, R.id.ll_doc_sjqd, "field 'llDocSjqd'", RCRelativeLayout.class);
    target.llDocGxqd = Utils.findRequiredViewAsType(source, R.id.ll_doc_gxqd, "field 'llDocGxqd'", RCRelativeLayout.class);
    target.lay_xt_set = Utils.findRequiredViewAsType(source, R.id.lay_xt_set, "field 'lay_xt_set'", LinearLayout.class);
    target.ll_dw_zb = Utils.findRequiredViewAsType(source, R.id.ll_dw_zb, "field 'll_dw_zb'", RelativeLayout.class);
    target.img_dw_set = Utils.findRequiredViewAsType(source, R.id.img_dw_set, "field 'img_dw_set'", ImageView.class);
    // One local variable is reused for each clickable id. Every listener passes the clicked view
    // to onViewClicked, which switches on its id.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_user, "method 'onViewClicked'");
    llChangeUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_set, "method 'onViewClicked'");
    llPersonSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system_permissions, "method 'onViewClicked'");
    llSystemPermissionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pw, "method 'onViewClicked'");
    llPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The null check comes before target is cleared, so a repeated unbind fails instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeadUser = null;
    target.ll_quick_search = null;
    target.switch_btn_search = null;
    target.switchBtnQc = null;
    target.llSearchQc = null;
    target.llDocZcXy = null;
    target.llDocYszc = null;
    target.llDocQxsm = null;
    target.llDocSjqd = null;
    target.llDocGxqd = null;
    target.lay_xt_set = null;
    target.ll_dw_zb = null;
    target.img_dw_set = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners that capture target.
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    llChangeUserView.setOnClickListener(null);
    llChangeUserView = null;
    llPersonSetView.setOnClickListener(null);
    llPersonSetView = null;
    llSystemPermissionsView.setOnClickListener(null);
    llSystemPermissionsView = null;
    llPwView.setOnClickListener(null);
    llPwView = null;
  }
}
