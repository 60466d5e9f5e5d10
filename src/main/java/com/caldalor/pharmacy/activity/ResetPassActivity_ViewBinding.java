/*
 * Assigns ResetPassActivity's @BindView fields from the view tree and clears them again on unbind.
 * The one-argument constructor looks the views up under the activity's window decor view; the
 * two-argument one takes any root view. Every lookup is required, so a layout lacking one of these
 * ids fails at bind time rather than leaving a null field.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

/**
 * Binds ResetPassActivity's @BindView fields; the screen wires its clicks itself.
 */
public class ResetPassActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); nulling it is how unbind() detects a second call.
     */
    private ResetPassActivity target;

    public ResetPassActivity_ViewBinding(ResetPassActivity target) {
        // The decor view is the window's top view, so every id in the activity's content is
        // reachable from it.
        this(target, target.getWindow().getDecorView());
    }

    public ResetPassActivity_ViewBinding(ResetPassActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field name goes into that error message.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.laySms = Utils.findRequiredViewAsType(source, R.id.lay_sms, "field 'laySms'", LinearLayout.class);
        target.listZh = Utils.findRequiredViewAsType(source, R.id.list_zh, "field 'listZh'", RecyclerView.class);
        target.layZhDetail = Utils.findRequiredViewAsType(source, R.id.lay_zh_detail, "field 'layZhDetail'", LinearLayout.class);
        target.tvZhName = Utils.findRequiredViewAsType(source, R.id.tv_zh_name, "field 'tvZhName'", TextView.class);
        target.tvZhAccount = Utils.findRequiredViewAsType(source, R.id.tv_zh_account, "field 'tvZhAccount'", TextView.class);
        target.tvZhPass = Utils.findRequiredViewAsType(source, R.id.tv_zh_pass, "field 'tvZhPass'", TextView.class);
        target.tvLoginShip = Utils.findRequiredViewAsType(source, R.id.tv_login_ship, "field 'tvLoginShip'", TextView.class);
        target.layCopy = Utils.findRequiredViewAsType(source, R.id.lay_copy, "field 'layCopy'", LinearLayout.class);
        target.layDown = Utils.findRequiredViewAsType(source, R.id.lay_down, "field 'layDown'", LinearLayout.class);
        target.layBtn = Utils.findRequiredViewAsType(source, R.id.lay_btn, "field 'layBtn'", LinearLayout.class);
        target.layCode = Utils.findRequiredViewAsType(source, R.id.lay_code, "field 'layCode'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ResetPassActivity target = this.target;
        // A second unbind() fails loudly here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null and must not be used; nulling them lets
        // the views be released while the activity object lives on.
        target.imgBack = null;
        target.tvTitle = null;
        target.laySms = null;
        target.listZh = null;
        target.layZhDetail = null;
        target.tvZhName = null;
        target.tvZhAccount = null;
        target.tvZhPass = null;
        target.tvLoginShip = null;
        target.layCopy = null;
        target.layDown = null;
        target.layBtn = null;
        target.layCode = null;
    }
}
