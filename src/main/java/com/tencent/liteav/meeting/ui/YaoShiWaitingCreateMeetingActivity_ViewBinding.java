/*
 * Binds the activity's @BindView fields, and is the class ButterKnife.bind(this) in onCreate
 * relies on. The constructors look up every id in the given view, or the window's decor view by
 * default, and cast it to the field's type; a missing or wrongly typed view makes
 * findRequiredViewAsType throw. unbind clears the target reference and every bound field.
 */
package com.tencent.liteav.meeting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class YaoShiWaitingCreateMeetingActivity_ViewBinding implements Unbinder {
  private YaoShiWaitingCreateMeetingActivity target;

  public YaoShiWaitingCreateMeetingActivity_ViewBinding(
      YaoShiWaitingCreateMeetingActivity target) {
    // With no source view, lookups search the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public YaoShiWaitingCreateMeetingActivity_ViewBinding(
      YaoShiWaitingCreateMeetingActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent or has
    // another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", Chronometer.class);
    target.tv_room_number = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'tv_room_number'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.tv_wait_doctor_num = Utils.findRequiredViewAsType(source, R.id.tv_wait_doctor_num, "field 'tv_wait_doctor_num'", TextView.class);
    target.btnCui = Utils.findRequiredViewAsType(source, R.id.btn_cui, "field 'btnCui'", Button.class);
    target.tvTimeYddTime = Utils.findRequiredViewAsType(source, R.id.tv_time_ydd_time, "field 'tvTimeYddTime'", Chronometer.class);
    target.layWaitRs = Utils.findRequiredViewAsType(source, R.id.lay_wait_rs, "field 'layWaitRs'", LinearLayout.class);
    target.tvZxys = Utils.findRequiredViewAsType(source, R.id.tv_zxys, "field 'tvZxys'", TextView.class);
    target.tvTipDocOrYs = Utils.findRequiredViewAsType(source, R.id.tv_tip_doc_or_ys, "field 'tvTipDocOrYs'", TextView.class);
  }

  @Override
  public void unbind() {
    YaoShiWaitingCreateMeetingActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tv_room_number = null;
    target.btnCancel = null;
    target.tv_wait_doctor_num = null;
    target.btnCui = null;
    target.tvTimeYddTime = null;
    target.layWaitRs = null;
    target.tvZxys = null;
    target.tvTipDocOrYs = null;
  }
}
