/*
 * Connects the views of a JisuwzActivity layout to that activity's fields, and sends taps on
 * thirteen of them to its onViewClicked method. Construction does all the work in one pass. For
 * each layout id it finds the view under the root and checks its type. It then stores the view in
 * the matching target field, and for the clickable ones it attaches a debouncing listener. Those
 * clickable views are also kept in this object's own click* fields. unbind later uses them to
 * detach the listeners after every target field has been set to null. unbind is meant to run once
 * per binding; a second call throws.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.caldalor.pharmacy.R;

/**
 * Unbinder implementation for one JisuwzActivity instance. The activity keeps this object and
 * calls unbind when its views should be released.
 */
public class JisuwzActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and unbind then uses that null to tell that
   * the binding has already been released.
   */
  private JisuwzActivity target;

  /**
   * Each click* field holds the same view object that was also given to a target field. They are
   * kept here because unbind sets the target's fields to null before it removes the listeners, so
   * it can't reach the views through the target at that point.
   */
  private View clickTvChooseUser;

  private View clickLayAddYaopin;

  private View clickTextGms;

  private View clickTextQtbs;

  private View clickBtnSubmit;

  private View clickLayPdf;

  private View clickLayAddZd;

  private View clickBtnDel;

  private View clickBtnOnceMore;

  private View clickBtnScanQrcode;

  private View clickLayChatRecord;

  private View clickTvArea;

  private View clickLayImgFjShip;

  /**
   * Uses the window's decor view as the search root. The activity's content view must already be
   * set, or the required lookups below find nothing and throw.
   */
  public JisuwzActivity_ViewBinding(JisuwzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed top-to-bottom order. The first missing id or wrong view type throws
   * IllegalStateException and stops construction. Fields and listeners bound before that point
   * stay in place on the target, with no Unbinder returned to undo them.
   */
  public JisuwzActivity_ViewBinding(final JisuwzActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view, because each one needs two steps: find, then
    // cast and attach a listener.
    View view;
    // The description string is used only in the exception message when the id is absent, so it
    // names both the field and the handler method involved.
    view = Utils.findRequiredView(source, R.id.tv_choose_user, "field 'tvChooseUser' and method 'onViewClicked'");
    // castView fails with the field name in its message if the view found for tv_choose_user is
    // not a TextView.
    target.tvChooseUser = Utils.castView(view, R.id.tv_choose_user, "field 'tvChooseUser'", TextView.class);
    // Kept so unbind can later clear this view's listener without going through
    // target.tvChooseUser.
    clickTvChooseUser = view;
    // ButterKnife's DebouncingOnClickListener runs doClick only while its shared enabled flag is
    // set. It clears the flag for the rest of the current main-thread pass, so a quick double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this same target method with the tapped view. The
        // activity therefore has to tell sources apart by v's id, and adding a new clickable id
        // here requires a matching branch there.
        target.onViewClicked(v);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which finds and casts in one call
    // and attaches no listener.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.radio_nan = Utils.findRequiredViewAsType(source, R.id.radio_nan, "field 'radio_nan'", RadioButton.class);
    target.radio_nv = Utils.findRequiredViewAsType(source, R.id.radio_nv, "field 'radio_nv'", RadioButton.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    target.tvAgeUnit = Utils.findRequiredViewAsType(source, R.id.tv_age_unit, "field 'tvAgeUnit'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    // Same find, cast, store and listen pattern as tv_choose_user, here for a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.lay_add_yaopin, "field 'layAddYaopin' and method 'onViewClicked'");
    target.layAddYaopin = Utils.castView(view, R.id.lay_add_yaopin, "field 'layAddYaopin'", RelativeLayout.class);
    clickLayAddYaopin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // radio1 through radio7 are bound individually. radio5 is not looked up, so the layout may
    // lack that id without breaking this binding.
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.textChoosedYp = Utils.findRequiredViewAsType(source, R.id.text_choosed_yp, "field 'textChoosedYp'", TextView.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio4, "field 'radio4'", RadioButton.class);
    target.radio6 = Utils.findRequiredViewAsType(source, R.id.radio6, "field 'radio6'", RadioButton.class);
    target.radio7 = Utils.findRequiredViewAsType(source, R.id.radio7, "field 'radio7'", RadioButton.class);
    // The field name matches the layout id RadioGroup6 exactly, including the capital letter.
    target.RadioGroup6 = Utils.findRequiredViewAsType(source, R.id.RadioGroup6, "field 'RadioGroup6'", RadioGroup.class);
    target.text_is_jzg = Utils.findRequiredViewAsType(source, R.id.text_is_jzg, "field 'text_is_jzg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_gms, "field 'textGms' and method 'onViewClicked'");
    target.textGms = Utils.castView(view, R.id.text_gms, "field 'textGms'", TextView.class);
    clickTextGms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.RadioGroup1 = Utils.findRequiredViewAsType(source, R.id.RadioGroup1, "field 'RadioGroup1'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.text_qtbs, "field 'textQtbs' and method 'onViewClicked'");
    target.textQtbs = Utils.castView(view, R.id.text_qtbs, "field 'textQtbs'", TextView.class);
    clickTextQtbs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.RadioGroup2 = Utils.findRequiredViewAsType(source, R.id.RadioGroup2, "field 'RadioGroup2'", RadioGroup.class);
    // btn_submit routes through the same shared onViewClicked as the other clickable views, with
    // no separate submit handler.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    clickBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_pdf, "field 'layPdf' and method 'onViewClicked'");
    target.layPdf = Utils.castView(view, R.id.lay_pdf, "field 'layPdf'", RelativeLayout.class);
    clickLayPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textTips1 = Utils.findRequiredViewAsType(source, R.id.text_tips1, "field 'textTips1'", TextView.class);
    // Despite its name, textTips2 is typed and checked as a LinearLayout, so the layout must use a
    // LinearLayout or a subclass for text_tips2.
    target.textTips2 = Utils.findRequiredViewAsType(source, R.id.text_tips2, "field 'textTips2'", LinearLayout.class);
    target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
    target.etChief = Utils.findRequiredViewAsType(source, R.id.et_chief, "field 'etChief'", EditText.class);
    target.textChoosedZd = Utils.findRequiredViewAsType(source, R.id.text_choosed_zd, "field 'textChoosedZd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_add_zd, "field 'layAddZd' and method 'onViewClicked'");
    target.layAddZd = Utils.castView(view, R.id.lay_add_zd, "field 'layAddZd'", RelativeLayout.class);
    clickLayAddZd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
    clickBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_once_more is another Button sharing the single debounced onViewClicked entry point.
    view = Utils.findRequiredView(source, R.id.btn_once_more, "field 'btnOnceMore' and method 'onViewClicked'");
    target.btnOnceMore = Utils.castView(view, R.id.btn_once_more, "field 'btnOnceMore'", Button.class);
    clickBtnOnceMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_qrcode, "field 'btnScanQrcode' and method 'onViewClicked'");
    target.btnScanQrcode = Utils.castView(view, R.id.btn_scan_qrcode, "field 'btnScanQrcode'", Button.class);
    clickBtnScanQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_chat_record, "field 'layChatRecord' and method 'onViewClicked'");
    target.layChatRecord = Utils.castView(view, R.id.lay_chat_record, "field 'layChatRecord'", RelativeLayout.class);
    clickLayChatRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // clayout_no must be a ConstraintLayout from androidx, matching the import, not any other
    // layout class.
    target.clayout_no = Utils.findRequiredViewAsType(source, R.id.clayout_no, "field 'clayout_no'", ConstraintLayout.class);
    target.iv_hospital_icon = Utils.findRequiredViewAsType(source, R.id.iv_hospital_icon, "field 'iv_hospital_icon'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    // iv_invalid is bound as a TextView even though its prefix suggests an image. The cast follows
    // the declared class, so the layout must supply a TextView here.
    target.iv_invalid = Utils.findRequiredViewAsType(source, R.id.iv_invalid, "field 'iv_invalid'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    // tv_area is clickable, while its sibling et_address below is only bound as a field.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    clickTvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.ll_area = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    // The checkboxes are AppCompatCheckBox. A plain framework CheckBox in the layout would fail
    // the cast and abort binding.
    target.checkboxTwwz = Utils.findRequiredViewAsType(source, R.id.checkbox_twwz, "field 'checkboxTwwz'", AppCompatCheckBox.class);
    target.layTwwz = Utils.findRequiredViewAsType(source, R.id.lay_twwz, "field 'layTwwz'", LinearLayout.class);
    target.checkboxSpwz = Utils.findRequiredViewAsType(source, R.id.checkbox_spwz, "field 'checkboxSpwz'", AppCompatCheckBox.class);
    target.laySpwz = Utils.findRequiredViewAsType(source, R.id.lay_spwz, "field 'laySpwz'", LinearLayout.class);
    target.layWzfs = Utils.findRequiredViewAsType(source, R.id.lay_wzfs, "field 'layWzfs'", LinearLayout.class);
    target.imgFjShip = Utils.findRequiredViewAsType(source, R.id.img_fj_ship, "field 'imgFjShip'", ImageView.class);
    // The field and description use the spelling layimgFjShip, while the id is lay_img_fj_ship and
    // the listener field is clickLayImgFjShip. Searches for the field need the lowercase i.
    view = Utils.findRequiredView(source, R.id.lay_img_fj_ship, "field 'layimgFjShip' and method 'onViewClicked'");
    target.layimgFjShip = Utils.castView(view, R.id.lay_img_fj_ship, "field 'layimgFjShip'", LinearLayout.class);
    clickLayImgFjShip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.radioUp = Utils.findRequiredViewAsType(source, R.id.radio_up, "field 'radioUp'", RadioButton.class);
    target.radioNoup = Utils.findRequiredViewAsType(source, R.id.radio_noup, "field 'radioNoup'", RadioButton.class);
    target.radioGroupFJ = Utils.findRequiredViewAsType(source, R.id.radioGroupFJ, "field 'radioGroupFJ'", RadioGroup.class);
    target.layCkfj = Utils.findRequiredViewAsType(source, R.id.lay_ckfj, "field 'layCkfj'", RelativeLayout.class);
    // The ids here are img1 through img6, while the fields are imgfj1 through imgfj6. The id, not
    // the field name, decides which view is found.
    target.imgfj1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'imgfj1'", ImageView.class);
    target.textFj1 = Utils.findRequiredViewAsType(source, R.id.text_fj_1, "field 'textFj1'", TextView.class);
    // The RCRelativeLayout containers come from the gcssloop widget library. Each lay_img_fjN id
    // must be that class or a subclass.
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
    target.imgfj5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'imgfj5'", ImageView.class);
    target.textFj5 = Utils.findRequiredViewAsType(source, R.id.text_fj_5, "field 'textFj5'", TextView.class);
    target.layImgFj5 = Utils.findRequiredViewAsType(source, R.id.lay_img_fj5, "field 'layImgFj5'", RCRelativeLayout.class);
    target.imgfj6 = Utils.findRequiredViewAsType(source, R.id.img6, "field 'imgfj6'", ImageView.class);
    target.textFj6 = Utils.findRequiredViewAsType(source, R.id.text_fj_6, "field 'textFj6'", TextView.class);
    target.layImgFj6 = Utils.findRequiredViewAsType(source, R.id.lay_img_fj6, "field 'layImgFj6'", RCRelativeLayout.class);
    target.layImg = Utils.findRequiredViewAsType(source, R.id.lay_img, "field 'layImg'", LinearLayout.class);
    target.layImg2 = Utils.findRequiredViewAsType(source, R.id.lay_img2, "field 'layImg2'", LinearLayout.class);
    target.textNoImg = Utils.findRequiredViewAsType(source, R.id.text_no_img, "field 'textNoImg'", TextView.class);
    target.imgRightDq = Utils.findRequiredViewAsType(source, R.id.img_right_dq, "field 'imgRightDq'", ImageView.class);
    target.imgRightZd = Utils.findRequiredViewAsType(source, R.id.img_right_zd, "field 'imgRightZd'", ImageView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.layPrice = Utils.findRequiredViewAsType(source, R.id.lay_price, "field 'layPrice'", LinearLayout.class);
    target.textYun = Utils.findRequiredViewAsType(source, R.id.text_yun, "field 'textYun'", TextView.class);
    target.radioYunYes = Utils.findRequiredViewAsType(source, R.id.radio_yun_yes, "field 'radioYunYes'", RadioButton.class);
    target.radioYunNo = Utils.findRequiredViewAsType(source, R.id.radio_yun_no, "field 'radioYunNo'", RadioButton.class);
    target.RadioGroupYun = Utils.findRequiredViewAsType(source, R.id.RadioGroup_yun, "field 'RadioGroupYun'", RadioGroup.class);
    target.layYun = Utils.findRequiredViewAsType(source, R.id.lay_yun, "field 'layYun'", LinearLayout.class);
    target.checkboxByz = Utils.findRequiredViewAsType(source, R.id.checkbox_byz, "field 'checkboxByz'", AppCompatCheckBox.class);
    target.checkboxHyz = Utils.findRequiredViewAsType(source, R.id.checkbox_hyz, "field 'checkboxHyz'", AppCompatCheckBox.class);
    target.checkboxBrq = Utils.findRequiredViewAsType(source, R.id.checkbox_brq, "field 'checkboxBrq'", AppCompatCheckBox.class);
    target.layHyXz = Utils.findRequiredViewAsType(source, R.id.lay_hy_xz, "field 'layHyXz'", LinearLayout.class);
    // btnZxys is bound as a Button but gets no click listener in this class, unlike the other
    // buttons above.
    target.btnZxys = Utils.findRequiredViewAsType(source, R.id.btn_zxys, "field 'btnZxys'", Button.class);
    // tvHelp holds a LinearLayout, not a TextView, for the same reason as textTips2: the cast
    // follows the declared class.
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", LinearLayout.class);
    target.etFilename = Utils.findRequiredViewAsType(source, R.id.et_filename, "field 'etFilename'", EditText.class);
    target.layFilename = Utils.findRequiredViewAsType(source, R.id.lay_filename, "field 'layFilename'", LinearLayout.class);
    target.radioYesYbcf = Utils.findRequiredViewAsType(source, R.id.radio_yes_ybcf, "field 'radioYesYbcf'", RadioButton.class);
    target.radioNoYbcf = Utils.findRequiredViewAsType(source, R.id.radio_no_ybcf, "field 'radioNoYbcf'", RadioButton.class);
    target.layYbcf = Utils.findRequiredViewAsType(source, R.id.lay_ybcf, "field 'layYbcf'", LinearLayout.class);
    target.etBcbz = Utils.findRequiredViewAsType(source, R.id.et_bcbz, "field 'etBcbz'", EditText.class);
    target.layBcbz = Utils.findRequiredViewAsType(source, R.id.lay_bcbz, "field 'layBcbz'", LinearLayout.class);
    // The last block binds the fields with underscores, such as lay_edit_wjm and the *_jhr group.
    // All are plain lookups with no listeners.
    target.lay_edit_wjm = Utils.findRequiredViewAsType(source, R.id.lay_edit_wjm, "field 'lay_edit_wjm'", LinearLayout.class);
    target.tv_xing_card = Utils.findRequiredViewAsType(source, R.id.tv_xing_card, "field 'tv_xing_card'", TextView.class);
    target.tv_xing_card_jhr = Utils.findRequiredViewAsType(source, R.id.tv_xing_card_jhr, "field 'tv_xing_card_jhr'", TextView.class);
    target.et_card_jhr = Utils.findRequiredViewAsType(source, R.id.et_card_jhr, "field 'et_card_jhr'", EditText.class);
    target.lay_card_jhr = Utils.findRequiredViewAsType(source, R.id.lay_card_jhr, "field 'lay_card_jhr'", LinearLayout.class);
    target.lay_camera_jhr = Utils.findRequiredViewAsType(source, R.id.lay_camera_jhr, "field 'lay_camera_jhr'", LinearLayout.class);
    target.lay_jhr = Utils.findRequiredViewAsType(source, R.id.lay_jhr, "field 'lay_jhr'", LinearLayout.class);
    target.et_name_jhr = Utils.findRequiredViewAsType(source, R.id.et_name_jhr, "field 'et_name_jhr'", EditText.class);
    target.et_tel_jhr = Utils.findRequiredViewAsType(source, R.id.et_tel_jhr, "field 'et_tel_jhr'", EditText.class);
    target.et_age_jhr = Utils.findRequiredViewAsType(source, R.id.et_age_jhr, "field 'et_age_jhr'", EditText.class);
    target.radio_cr = Utils.findRequiredViewAsType(source, R.id.radio_cr, "field 'radio_cr'", RadioButton.class);
    target.radio_et = Utils.findRequiredViewAsType(source, R.id.radio_et, "field 'radio_et'", RadioButton.class);
    target.lay_jzr_sf = Utils.findRequiredViewAsType(source, R.id.lay_jzr_sf, "field 'lay_jzr_sf'", LinearLayout.class);
    target.lay_is_jzg = Utils.findRequiredViewAsType(source, R.id.lay_is_jzg, "field 'lay_is_jzg'", LinearLayout.class);
    target.tv_kfly = Utils.findRequiredViewAsType(source, R.id.tv_kfly, "field 'tv_kfly'", TextView.class);
    target.lay_kfly = Utils.findRequiredViewAsType(source, R.id.lay_kfly, "field 'lay_kfly'", RelativeLayout.class);
    target.tv_ptdh = Utils.findRequiredViewAsType(source, R.id.tv_ptdh, "field 'tv_ptdh'", TextView.class);
    target.lay_ptdh = Utils.findRequiredViewAsType(source, R.id.lay_ptdh, "field 'lay_ptdh'", RelativeLayout.class);
    target.tv_twzt = Utils.findRequiredViewAsType(source, R.id.tv_twzt, "field 'tv_twzt'", TextView.class);
    // lay_twzt is the last required lookup. If every id above resolved, the target's bound fields
    // are all non-null when the constructor returns.
    target.lay_twzt = Utils.findRequiredViewAsType(source, R.id.lay_twzt, "field 'lay_twzt'", RelativeLayout.class);
  }

  /**
   * Releases the binding exactly once. First it sets every target field bound above to null, then
   * it detaches and drops the thirteen click listeners.
   */
  @Override
  public void unbind() {
    // Copied into a local so this.target can be set to null right away, while the local is still
    // used to clear the activity's fields.
    JisuwzActivity target = this.target;
    // A null target means unbind has already run, so a repeat call throws instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so if anything below throws, a later call still reports
    // the binding as cleared rather than trying again.
    this.target = null;

    // Each field bound in the constructor is set to null, in the same order. Any later use of
    // these fields in the activity will hit null instead of a view from the released layout.
    target.tvChooseUser = null;
    target.etName = null;
    target.radio_nan = null;
    target.radio_nv = null;
    target.etAge = null;
    target.tvAgeUnit = null;
    target.etTel = null;
    target.layAddYaopin = null;
    target.radio1 = null;
    target.radio2 = null;
    target.textChoosedYp = null;
    target.radio3 = null;
    target.radio4 = null;
    target.radio6 = null;
    target.radio7 = null;
    target.RadioGroup6 = null;
    target.text_is_jzg = null;
    target.textGms = null;
    target.RadioGroup1 = null;
    target.textQtbs = null;
    target.RadioGroup2 = null;
    target.btnSubmit = null;
    target.layPdf = null;
    target.textTips1 = null;
    target.textTips2 = null;
    target.et_card = null;
    target.etChief = null;
    target.textChoosedZd = null;
    target.layAddZd = null;
    target.btnDel = null;
    target.btnOnceMore = null;
    target.btnScanQrcode = null;
    target.layChatRecord = null;
    target.clayout_no = null;
    target.iv_hospital_icon = null;
    target.tv_no = null;
    target.iv_invalid = null;
    target.tv_delete = null;
    target.tvArea = null;
    target.etAddress = null;
    target.ll_area = null;
    target.ll_address = null;
    target.checkboxTwwz = null;
    target.layTwwz = null;
    target.checkboxSpwz = null;
    target.laySpwz = null;
    target.layWzfs = null;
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
    target.imgfj5 = null;
    target.textFj5 = null;
    target.layImgFj5 = null;
    target.imgfj6 = null;
    target.textFj6 = null;
    target.layImgFj6 = null;
    target.layImg = null;
    target.layImg2 = null;
    target.textNoImg = null;
    target.imgRightDq = null;
    target.imgRightZd = null;
    target.textPrice = null;
    target.etPrice = null;
    target.layPrice = null;
    target.textYun = null;
    target.radioYunYes = null;
    target.radioYunNo = null;
    target.RadioGroupYun = null;
    target.layYun = null;
    target.checkboxByz = null;
    target.checkboxHyz = null;
    target.checkboxBrq = null;
    target.layHyXz = null;
    target.btnZxys = null;
    target.tvHelp = null;
    target.etFilename = null;
    target.layFilename = null;
    target.radioYesYbcf = null;
    target.radioNoYbcf = null;
    target.layYbcf = null;
    target.etBcbz = null;
    target.layBcbz = null;
    target.lay_edit_wjm = null;
    target.tv_xing_card = null;
    target.tv_xing_card_jhr = null;
    target.et_card_jhr = null;
    target.lay_card_jhr = null;
    target.lay_camera_jhr = null;
    target.lay_jhr = null;
    target.et_name_jhr = null;
    target.et_tel_jhr = null;
    target.et_age_jhr = null;
    target.radio_cr = null;
    target.radio_et = null;
    target.lay_jzr_sf = null;
    target.lay_is_jzg = null;
    target.tv_kfly = null;
    target.lay_kfly = null;
    target.tv_ptdh = null;
    target.lay_ptdh = null;
    target.tv_twzt = null;
    target.lay_twzt = null;

    // Each anonymous listener captured the final target parameter. Removing it stops the view from
    // holding the activity reachable through its listener, and after that the stored view
    // reference itself is dropped.
    clickTvChooseUser.setOnClickListener(null);
    clickTvChooseUser = null;
    clickLayAddYaopin.setOnClickListener(null);
    clickLayAddYaopin = null;
    clickTextGms.setOnClickListener(null);
    clickTextGms = null;
    clickTextQtbs.setOnClickListener(null);
    clickTextQtbs = null;
    clickBtnSubmit.setOnClickListener(null);
    clickBtnSubmit = null;
    clickLayPdf.setOnClickListener(null);
    clickLayPdf = null;
    clickLayAddZd.setOnClickListener(null);
    clickLayAddZd = null;
    clickBtnDel.setOnClickListener(null);
    clickBtnDel = null;
    clickBtnOnceMore.setOnClickListener(null);
    clickBtnOnceMore = null;
    clickBtnScanQrcode.setOnClickListener(null);
    clickBtnScanQrcode = null;
    clickLayChatRecord.setOnClickListener(null);
    clickLayChatRecord = null;
    clickTvArea.setOnClickListener(null);
    clickTvArea = null;
    // The clickable view bound last is released last, which completes the same thirteen click*
    // fields that the constructor assigned.
    clickLayImgFjShip.setOnClickListener(null);
    clickLayImgFjShip = null;
  }
}
