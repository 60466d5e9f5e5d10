/*
 * Connects DoctorUserInfoActivity's fields to the views in its layout and sends clicks on five
 * views to the activity. The constructor finds each view by resource id under a root view, checks
 * its type and stores it in the matching activity field. For five views it also attaches a
 * debounced listener that calls target.onViewClicked. Those five views are kept in fields of the
 * binding so unbind can remove their listeners later. unbind may run only once: it clears the
 * target reference, then nulls every bound field and listener.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value means the bindings are already cleared,
   * and a second unbind then throws.
   */
  private DoctorUserInfoActivity target;

  /**
   * The click-bound views are stored here rather than read back from the activity, because tv_save
   * has no activity field and the others are nulled on the target before their listeners are
   * removed.
   */
  private View tvSexView;
  private View tvBirthdayView;
  private View tvExitView;
  private View tvSubmitAgainView;
  private View tvSaveView;

  public DoctorUserInfoActivity_ViewBinding(DoctorUserInfoActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorUserInfoActivity_ViewBinding(final DoctorUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming 'ivHead' if the id is missing under source or the view is not a
    // CircleImageView, so a layout change is caught as soon as the binding is built.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The view is found first and cast separately because the same View is both stored in tvSex
    // and used as the click target below.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still being handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each of the five listeners passes the clicked view itself, so onViewClicked must tell
        // the sources apart by view id.
        target.onViewClicked(clicked);
      }
    });
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.et_jianjie = Utils.findRequiredViewAsType(source, R.id.et_jianjie, "field 'et_jianjie'", EditText.class);
    target.et_shanchang = Utils.findRequiredViewAsType(source, R.id.et_shanchang, "field 'et_shanchang'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onViewClicked'");
    target.tv_exit = Utils.castView(view, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_again, "field 'tvSubmitAgain' and method 'onViewClicked'");
    target.tvSubmitAgain = Utils.castView(view, R.id.tv_submit_again, "field 'tvSubmitAgain'", TextView.class);
    tvSubmitAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llScanIdCard = Utils.findRequiredViewAsType(source, R.id.ll_scan_id_card, "field 'llScanIdCard'", LinearLayout.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.ivRight1 = Utils.findRequiredViewAsType(source, R.id.iv_right_1, "field 'ivRight1'", ImageView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right_2, "field 'ivRight2'", ImageView.class);
    target.ivRight3 = Utils.findRequiredViewAsType(source, R.id.iv_right_3, "field 'ivRight3'", ImageView.class);
    target.ivRight5 = Utils.findRequiredViewAsType(source, R.id.iv_right_5, "field 'ivRight5'", ImageView.class);
    target.ivRight6 = Utils.findRequiredViewAsType(source, R.id.iv_right_6, "field 'ivRight6'", ImageView.class);
    target.ivRight7 = Utils.findRequiredViewAsType(source, R.id.iv_right_7, "field 'ivRight7'", ImageView.class);
    target.ivRight8 = Utils.findRequiredViewAsType(source, R.id.iv_right_8, "field 'ivRight8'", ImageView.class);
    target.ivRight9 = Utils.findRequiredViewAsType(source, R.id.iv_right_9, "field 'ivRight9'", ImageView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    // tv_save is bound only for its click, with no activity field, so its sole reference is
    // tvSaveView.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorUserInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise work on a target that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.etTel = null;
    target.etName = null;
    target.tvSex = null;
    target.etAge = null;
    target.tvBirthday = null;
    target.etIdCard = null;
    target.et_jianjie = null;
    target.et_shanchang = null;
    target.tv_exit = null;
    target.etAddress = null;
    target.tvSubmitAgain = null;
    target.llScanIdCard = null;
    target.llHead = null;
    target.ivRight1 = null;
    target.ivRight2 = null;
    target.ivRight3 = null;
    target.ivRight5 = null;
    target.ivRight6 = null;
    target.ivRight7 = null;
    target.ivRight8 = null;
    target.ivRight9 = null;
    target.img_back = null;

    // Removing the listeners matters because each anonymous listener captures target, so the views
    // would otherwise keep a reference to the activity after unbind.
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvSubmitAgainView.setOnClickListener(null);
    tvSubmitAgainView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
