/*
 * Binds the login screen's views to the fields of a LoginActivity and releases them again. The
 * constructor looks up each view by its resource ID inside a source view and assigns it to the
 * matching field of the target. unbind later clears those same fields and the target reference.
 * Binding must happen after the layout is set, and unbind may be called only once per instance.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks that the bindings have
   * already been released.
   */
  private LoginActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the first required lookup throws.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's Utils throws an IllegalStateException naming the field
   * when the ID is absent from source or the view is not of the given class. A layout change that
   * removes or retypes one of these views therefore fails here at bind time, not later as a null
   * field.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.layCode = Utils.findRequiredViewAsType(source, R.id.lay_code, "field 'layCode'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.layPass = Utils.findRequiredViewAsType(source, R.id.lay_pass, "field 'layPass'", CardView.class);
    target.tv_account_login = Utils.findRequiredViewAsType(source, R.id.tv_account_login, "field 'tv_account_login'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLoginShip = Utils.findRequiredViewAsType(source, R.id.tv_login_ship, "field 'tvLoginShip'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgGl = Utils.findRequiredViewAsType(source, R.id.img_gl, "field 'imgGl'", ImageView.class);
    target.tvGl = Utils.findRequiredViewAsType(source, R.id.tv_gl, "field 'tvGl'", TextView.class);
    target.layGl = Utils.findRequiredViewAsType(source, R.id.lay_gl, "field 'layGl'", LinearLayout.class);
    target.layLoginTypeTip = Utils.findRequiredViewAsType(source, R.id.lay_login_type_tip, "field 'layLoginTypeTip'", LinearLayout.class);
    target.layLoginTypeTel = Utils.findRequiredViewAsType(source, R.id.lay_login_type_tel, "field 'layLoginTypeTel'", LinearLayout.class);
    target.layLoginTypePass = Utils.findRequiredViewAsType(source, R.id.lay_login_type_pass, "field 'layLoginTypePass'", LinearLayout.class);
    target.layLoginTypeYszc = Utils.findRequiredViewAsType(source, R.id.lay_login_type_yszc, "field 'layLoginTypeYszc'", LinearLayout.class);
    target.layLoginType = Utils.findRequiredViewAsType(source, R.id.lay_login_type, "field 'layLoginType'", LinearLayout.class);
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'layBottom'", LinearLayout.class);
    target.listZh = Utils.findRequiredViewAsType(source, R.id.list_zh, "field 'listZh'", RecyclerView.class);
    target.tvPassForget = Utils.findRequiredViewAsType(source, R.id.tv_pass_forget, "field 'tvPassForget'", TextView.class);
    target.layPassForget = Utils.findRequiredViewAsType(source, R.id.lay_pass_forget, "field 'layPassForget'", LinearLayout.class);
    target.layLoginCenter = Utils.findRequiredViewAsType(source, R.id.lay_login_center, "field 'layLoginCenter'", LinearLayout.class);
    target.layLoginTypeQt = Utils.findRequiredViewAsType(source, R.id.lay_login_type_qt, "field 'layLoginTypeQt'", LinearLayout.class);
    target.btnShiyong = Utils.findRequiredViewAsType(source, R.id.btn_shiyong, "field 'btnShiyong'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local before the null check lets the shared reference be cleared first while
    // the fields below are still reached through the local.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its view tree so the views can
    // be collected. Activity code that reads these fields after unbind sees null.
    target.layCode = null;
    target.etPassword = null;
    target.layPass = null;
    target.tv_account_login = null;
    target.tvVersion = null;
    target.tvLoginShip = null;
    target.imgBack = null;
    target.imgGl = null;
    target.tvGl = null;
    target.layGl = null;
    target.layLoginTypeTip = null;
    target.layLoginTypeTel = null;
    target.layLoginTypePass = null;
    target.layLoginTypeYszc = null;
    target.layLoginType = null;
    target.layBottom = null;
    target.listZh = null;
    target.tvPassForget = null;
    target.layPassForget = null;
    target.layLoginCenter = null;
    target.layLoginTypeQt = null;
    target.btnShiyong = null;
  }
}
