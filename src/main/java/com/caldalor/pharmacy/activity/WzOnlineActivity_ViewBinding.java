/*
 * Binds WzOnlineActivity's fields to the views of its layout and routes clicks on four of them to
 * the activity's onClick. The constructor looks each id up under the source view and casts it to
 * the field's type. For the four clickable views it also keeps the plain view in a private field.
 * unbind nulls every activity field and uses those kept views to remove the click listeners, so
 * the binding no longer reaches the activity once cleared. Every lookup is required, so binding
 * must happen after the layout is set.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.caldalor.pharmacy.R;

public class WzOnlineActivity_ViewBinding implements Unbinder {
  private WzOnlineActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity's own tvChooseUser field is nulled
   * there while this reference is still needed.
   */
  private View tvChooseUserView;

  private View btnGhView;

  private View tvAreaView;

  private View layimgFjShipView;

  @UiThread
  public WzOnlineActivity_ViewBinding(WzOnlineActivity target) {
    // Searches the whole window starting from the decor view, so the content view must already be
    // in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WzOnlineActivity_ViewBinding(final WzOnlineActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it holds the plain View found by id so it
    // can be cast into the activity field and also given a listener.
    View view;
    target.textHzxx = Utils.findRequiredViewAsType(source, R.id.text_hzxx, "field 'textHzxx'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    // The description names both the field and the onClick method and is used in the exception
    // thrown when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_choose_user, "field 'tvChooseUser' and method 'onClick'");
    // castView fails with a similar message if the found view is not a TextView.
    target.tvChooseUser = Utils.castView(view, R.id.tv_choose_user, "field 'tvChooseUser'", TextView.class);
    tvChooseUserView = view;
    // ButterKnife's debouncing listener drops a click that arrives before its re-enable post has
    // run on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views call the same method with the clicked view, so onClick has to
        // tell them apart by that view.
        target.onClick(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.radio_nan = Utils.findRequiredViewAsType(source, R.id.radio_nan, "field 'radio_nan'", RadioButton.class);
    target.radio_nv = Utils.findRequiredViewAsType(source, R.id.radio_nv, "field 'radio_nv'", RadioButton.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    target.tvAgeUnit = Utils.findRequiredViewAsType(source, R.id.tv_age_unit, "field 'tvAgeUnit'", TextView.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.rbChu = Utils.findRequiredViewAsType(source, R.id.rb_chu, "field 'rbChu'", RadioButton.class);
    target.rbFu = Utils.findRequiredViewAsType(source, R.id.rb_fu, "field 'rbFu'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.etCzzd = Utils.findRequiredViewAsType(source, R.id.et_czzd, "field 'etCzzd'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.layTips = Utils.findRequiredViewAsType(source, R.id.lay_tips, "field 'layTips'", LinearLayout.class);
    // btn_gh is bound as a Button, and its clicks go to the same onClick as tv_choose_user.
    view = Utils.findRequiredView(source, R.id.btn_gh, "field 'btnGh' and method 'onClick'");
    target.btnGh = Utils.castView(view, R.id.btn_gh, "field 'btnGh'", Button.class);
    btnGhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_check is typed as CheckBox, so the view with that id has to be a CheckBox or a subclass,
    // or binding fails.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", CheckBox.class);
    target.layPdf = Utils.findRequiredViewAsType(source, R.id.lay_pdf, "field 'layPdf'", RelativeLayout.class);
    target.clayout_no = Utils.findRequiredViewAsType(source, R.id.clayout_no, "field 'clayout_no'", ConstraintLayout.class);
    target.iv_hospital_icon = Utils.findRequiredViewAsType(source, R.id.iv_hospital_icon, "field 'iv_hospital_icon'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.ll_area = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.imgFjShip = Utils.findRequiredViewAsType(source, R.id.img_fj_ship, "field 'imgFjShip'", ImageView.class);
    // The clickable view here is the container with id lay_img_fj_ship, bound to layimgFjShip. The
    // image inside it was bound above as imgFjShip.
    view = Utils.findRequiredView(source, R.id.lay_img_fj_ship, "field 'layimgFjShip' and method 'onClick'");
    target.layimgFjShip = Utils.castView(view, R.id.lay_img_fj_ship, "field 'layimgFjShip'", LinearLayout.class);
    layimgFjShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.radioUp = Utils.findRequiredViewAsType(source, R.id.radio_up, "field 'radioUp'", RadioButton.class);
    target.radioNoup = Utils.findRequiredViewAsType(source, R.id.radio_noup, "field 'radioNoup'", RadioButton.class);
    target.radioGroupFJ = Utils.findRequiredViewAsType(source, R.id.radioGroupFJ, "field 'radioGroupFJ'", RadioGroup.class);
    target.layCkfj = Utils.findRequiredViewAsType(source, R.id.lay_ckfj, "field 'layCkfj'", RelativeLayout.class);
    // Each of the four slots, n from 1 to 4, binds an image with id imgN, a text view and an
    // RCRelativeLayout container. The image ids lack the fj part that the field names carry.
    target.imgfj1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'imgfj1'", ImageView.class);
    target.textFj1 = Utils.findRequiredViewAsType(source, R.id.text_fj_1, "field 'textFj1'", TextView.class);
    target.layImgFj1 = Utils.findRequiredViewAsType(source, R.id.lay_img_fj1, "field 'layImgFj1'", RCRelativeLayout.class);
    target.imgfj2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'imgfj2'", ImageView.class);
    target.textFj2 = Utils.findRequiredViewAsType(source, R.id.text_fj_2, "field 'textFj2'", TextView.class);
    target.layImgFj2 = Utils.findRequiredViewAsType(source, R.id.lay_img_fj2, "field 'layImgFj2'", RCRelativeLayout.class);
    target.imgfj3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'imgfj3'", ImageView.class);
    target.textFj3 = Utils.findRequiredViewAsType(source, R.id.text_fj_3, "field 'textFj3'", TextView.class);
    target.layImgFj3 = Utils.findRequiredViewAsType(source, R.id.lay_img_fj3, "field 'layImgFj3'", RCRelativeLayout.class);
    target.imgfj4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'imgfj4'", ImageView.class);
    target.textFj4 = Utils.findRequiredViewAsType(source, R.id.text_fj_4, "field 'textFj4'", TextView.class);
    target.layImgFj4 = Utils.findRequiredViewAsType(source, R.id.lay_img_fj4, "field 'layImgFj4'", RCRelativeLayout.class);
    target.layImg = Utils.findRequiredViewAsType(source, R.id.lay_img, "field 'layImg'", LinearLayout.class);
    target.textNoImg = Utils.findRequiredViewAsType(source, R.id.text_no_img, "field 'textNoImg'", TextView.class);
    target.imgRightDq = Utils.findRequiredViewAsType(source, R.id.img_right_dq, "field 'imgRightDq'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so the field can be cleared before the views are released; a
    // second call finds it null and throws.
    WzOnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor set is nulled here in the same order, so the activity no
    // longer holds its views after unbind.
    target.textHzxx = null;
    target.etTel = null;
    target.tvChooseUser = null;
    target.etName = null;
    target.radio_nan = null;
    target.radio_nv = null;
    target.etAge = null;
    target.tvAgeUnit = null;
    target.etCard = null;
    target.rbChu = null;
    target.rbFu = null;
    target.radioGroup = null;
    target.etCzzd = null;
    target.tvTips = null;
    target.layTips = null;
    target.btnGh = null;
    target.ivCheck = null;
    target.layPdf = null;
    target.clayout_no = null;
    target.iv_hospital_icon = null;
    target.tv_no = null;
    target.tvArea = null;
    target.etAddress = null;
    target.ll_area = null;
    target.ll_address = null;
    target.imgFjShip = null;
    target.layimgFjShip = null;
    target.radioUp = null;
    target.radioNoup = null;
    target.radioGroupFJ = null;
    target.layCkfj = null;
    target.imgfj1 = null;
    target.textFj1 = null;
    target.layImgFj1 = null;
    target.imgfj2 = null;
    target.textFj2 = null;
    target.layImgFj2 = null;
    target.imgfj3 = null;
    target.textFj3 = null;
    target.layImgFj3 = null;
    target.imgfj4 = null;
    target.textFj4 = null;
    target.layImgFj4 = null;
    target.layImg = null;
    target.textNoImg = null;
    target.imgRightDq = null;

    // Each kept clickable view loses its listener, whose closure holds the activity, and is then
    // dropped. None of the four is null here, because the constructor throws before returning if
    // any lookup fails.
    tvChooseUserView.setOnClickListener(null);
    tvChooseUserView = null;
    btnGhView.setOnClickListener(null);
    btnGhView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    layimgFjShipView.setOnClickListener(null);
    layimgFjShipView = null;
  }
}
