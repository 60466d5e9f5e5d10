/*
 * Wires PersonSettingActivity's annotated fields to views looked up by id in a given root, and
 * sets them back to null on unbind. The one-argument constructor uses the activity window's decor
 * view as that root.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.caldalor.pharmacy.R;

public class PersonSettingActivity_ViewBinding implements Unbinder {
  private PersonSettingActivity target;

  public PersonSettingActivity_ViewBinding(PersonSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonSettingActivity_ViewBinding(PersonSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain all five views.
    target.lay_security_settings = Utils.findRequiredViewAsType(source, R.id.lay_security_settings, "field 'lay_security_settings'", LinearLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.layClearDb = Utils.findRequiredViewAsType(source, R.id.lay_clear_db, "field 'layClearDb'", LinearLayout.class);
    target.lay_up_logs = Utils.findRequiredViewAsType(source, R.id.lay_up_logs, "field 'lay_up_logs'", LinearLayout.class);
    target.switch_jrkf = Utils.findRequiredViewAsType(source, R.id.switch_jrkf, "field 'switch_jrkf'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    PersonSettingActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_security_settings = null;
    target.tvSize = null;
    target.layClearDb = null;
    target.lay_up_logs = null;
    target.switch_jrkf = null;
  }
}
