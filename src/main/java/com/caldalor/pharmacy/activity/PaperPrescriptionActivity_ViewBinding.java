/*
 * Binds the views of a prescription-entry screen to fields of PaperPrescriptionActivity and sends
 * clicks on seven of them to the activity's single onViewClicked method. The constructor looks up
 * each view by resource id under a root view, casts it to the field's widget type and stores it on
 * the target. For the seven clickable views it also keeps its own reference, so that unbind can
 * later detach their listeners. unbind is meant to run once. After it runs, every bound field on
 * the target is null and the seven listeners are gone.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class PaperPrescriptionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null value to detect a second call.
   */
  private PaperPrescriptionActivity target;

  /**
   * These seven view fields hold the clickable views apart from the target's typed fields, because
   * unbind nulls the target's fields before it clears the listeners.
   */
  private View chooseUserView;

  private View submitView;

  private View pdfView;

  private View addMedView;

  private View uploadPrescriptionView;

  private View prescriptionView;

  private View closeView;

  /**
   * Searches the whole window through its decor view, so the activity's content must already be
   * inflated when this runs, or the first required lookup fails.
   */
  public PaperPrescriptionActivity_ViewBinding(PaperPrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each description string names the field and method involved, and the lookup helpers put it in
   * their error when an id is missing or the view has the wrong type.
   */
  public PaperPrescriptionActivity_ViewBinding(final PaperPrescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    // A clickable view is found once as a plain View, then cast for the field and kept for its
    // listener. The same lookup object therefore serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_choose_user, "field 'tvChooseUser' and method 'onViewClicked'");
    target.tvChooseUser = Utils.castView(view, R.id.tv_choose_user, "field 'tvChooseUser'", TextView.class);
    chooseUserView = view;
    // The debouncing listener drops a click that comes before the previous click's reset has run,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the clicked view, so the activity has to
        // tell them apart from that argument.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step, and no extra reference to them
    // is kept.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.radio_nan = Utils.findRequiredViewAsType(source, R.id.radio_nan, "field 'radio_nan'", RadioButton.class);
    target.radio_nv = Utils.findRequiredViewAsType(source, R.id.radio_nv, "field 'radio_nv'", RadioButton.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    target.tvAgeUnit = Utils.findRequiredViewAsType(source, R.id.tv_age_unit, "field 'tvAgeUnit'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_pdf, "field 'layPdf' and method 'onViewClicked'");
    target.layPdf = Utils.castView(view, R.id.lay_pdf, "field 'layPdf'", RelativeLayout.class);
    pdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTips1 = Utils.findRequiredViewAsType(source, R.id.text_tips1, "field 'textTips1'", TextView.class);
    target.clayout_no = Utils.findRequiredViewAsType(source, R.id.clayout_no, "field 'clayout_no'", ConstraintLayout.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    // The radio group and its two buttons, rb_med_xy and rb_med_zy, are bound as separate fields
    // lower down, so the activity can reach both the group and each button.
    target.rg_med_type = Utils.findRequiredViewAsType(source, R.id.rg_med_type, "field 'rg_med_type'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_add_med, "field 'll_add_med' and method 'onViewClicked'");
    target.ll_add_med = Utils.castView(view, R.id.ll_add_med, "field 'll_add_med'", LinearLayout.class);
    addMedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_add_med = Utils.findRequiredViewAsType(source, R.id.tv_add_med, "field 'tv_add_med'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_prescription, "field 'll_upload_prescription' and method 'onViewClicked'");
    target.ll_upload_prescription = Utils.castView(view, R.id.ll_upload_prescription, "field 'll_upload_prescription'", LinearLayout.class);
    uploadPrescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cl_prescription = Utils.findRequiredViewAsType(source, R.id.cl_prescription, "field 'cl_prescription'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_prescription, "field 'iv_prescription' and method 'onViewClicked'");
    target.iv_prescription = Utils.castView(view, R.id.iv_prescription, "field 'iv_prescription'", ImageView.class);
    prescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView is only bound here; its adapter and layout manager are not set in this
    // class.
    target.rv_med = Utils.findRequiredViewAsType(source, R.id.rv_med, "field 'rv_med'", RecyclerView.class);
    target.lay_remark = Utils.findRequiredViewAsType(source, R.id.lay_remark, "field 'lay_remark'", LinearLayout.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_chufang_img_title = Utils.findRequiredViewAsType(source, R.id.tv_chufang_img_title, "field 'tv_chufang_img_title'", TextView.class);
    target.rb_med_xy = Utils.findRequiredViewAsType(source, R.id.rb_med_xy, "field 'rb_med_xy'", RadioButton.class);
    target.rb_med_zy = Utils.findRequiredViewAsType(source, R.id.rb_med_zy, "field 'rb_med_zy'", RadioButton.class);
    target.etBcbz = Utils.findRequiredViewAsType(source, R.id.et_bcbz, "field 'etBcbz'", EditText.class);
    target.layBcbz = Utils.findRequiredViewAsType(source, R.id.lay_bcbz, "field 'layBcbz'", LinearLayout.class);
    target.lay_all = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'lay_all'", RelativeLayout.class);
    target.lay_bottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'lay_bottom'", LinearLayout.class);
    // btnZxys gets a field but no listener, so any click handling for it must be set up elsewhere.
    target.btnZxys = Utils.findRequiredViewAsType(source, R.id.btn_zxys, "field 'btnZxys'", Button.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the later lines still reach the activity after this.target
    // is cleared.
    PaperPrescriptionActivity target = this.target;
    // A second unbind call fails here instead of dereferencing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views that may already be detached.
    target.tvChooseUser = null;
    target.etName = null;
    target.radio_nan = null;
    target.radio_nv = null;
    target.etAge = null;
    target.tvAgeUnit = null;
    target.etTel = null;
    target.btnSubmit = null;
    target.layPdf = null;
    target.textTips1 = null;
    target.clayout_no = null;
    target.tv_no = null;
    target.rg_med_type = null;
    target.ll_add_med = null;
    target.tv_add_med = null;
    target.ll_upload_prescription = null;
    target.cl_prescription = null;
    target.iv_prescription = null;
    target.iv_close = null;
    target.rv_med = null;
    target.lay_remark = null;
    target.et_remark = null;
    target.tv_chufang_img_title = null;
    target.rb_med_xy = null;
    target.rb_med_zy = null;
    target.etBcbz = null;
    target.layBcbz = null;
    target.lay_all = null;
    target.lay_bottom = null;
    target.btnZxys = null;

    // Removing each listener breaks the link from the view back to the activity, because the
    // anonymous listener holds a reference to target.
    chooseUserView.setOnClickListener(null);
    chooseUserView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    pdfView.setOnClickListener(null);
    pdfView = null;
    addMedView.setOnClickListener(null);
    addMedView = null;
    uploadPrescriptionView.setOnClickListener(null);
    uploadPrescriptionView = null;
    prescriptionView.setOnClickListener(null);
    prescriptionView = null;
    closeView.setOnClickListener(null);
    // Once this line runs, the binding holds no references to the activity or to any of its views.
    closeView = null;
  }
}
