/*
 * Connects a ChooseXiYaoForPaperPrescriptionActivity to its layout. The constructor fills
 * seventeen view fields by id and sends clicks on eight views to the activity's single
 * onViewClicked(View) handler, which must tell them apart by the view it receives. Five of those
 * clickable views also fill activity fields; lay_bg, btn_clear and text_submit only get listeners.
 * Each clickable view is also kept in a private field here so unbind can remove its listener.
 * unbind then nulls every field in the activity and in this binding, and a second call throws.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class ChooseXiYaoForPaperPrescriptionActivity_ViewBinding implements Unbinder {
  private ChooseXiYaoForPaperPrescriptionActivity target;

  /**
   * Each clickable view is held here so unbind can detach its listener, including the three that
   * have no activity field.
   */
  private View layBottomView;
  private View layListChoosedAllView;
  private View ivScanBarcodeView;
  private View tvSearchView;
  private View llAddMedView;
  private View layBgView;
  private View btnClearView;
  private View textSubmitView;

  public ChooseXiYaoForPaperPrescriptionActivity_ViewBinding(ChooseXiYaoForPaperPrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public ChooseXiYaoForPaperPrescriptionActivity_ViewBinding(final ChooseXiYaoForPaperPrescriptionActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. It is first fetched as a plain View, then cast to
    // the field's type, so the same instance gets both the field and the listener.
    View view;
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutEmty = Utils.findRequiredViewAsType(source, R.id.layout_emty, "field 'layoutEmty'", LinearLayout.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    target.textNumType = Utils.findRequiredViewAsType(source, R.id.text_num_type, "field 'textNumType'", TextView.class);
    // The description names both the field and the method. It is the text of the exception thrown
    // when R.id.lay_bottom is missing.
    view = Utils.findRequiredView(source, R.id.lay_bottom, "field 'layBottom' and method 'onViewClicked'");
    target.layBottom = Utils.castView(view, R.id.lay_bottom, "field 'layBottom'", RelativeLayout.class);
    layBottomView = view;
    // DebouncingOnClickListener filters rapid repeat clicks and calls doClick, which passes on the
    // clicked view so onViewClicked can tell where the click came from.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewChoosed = Utils.findRequiredViewAsType(source, R.id.recyclerView_choosed, "field 'recyclerViewChoosed'", RecyclerView.class);
    target.layListChoosed = Utils.findRequiredViewAsType(source, R.id.lay_list_choosed, "field 'layListChoosed'", RelativeLayout.class);
    // Same pattern as lay_bottom: the view fills layListChoosedAll and its clicks go to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.lay_list_choosed_all, "field 'layListChoosedAll' and method 'onViewClicked'");
    target.layListChoosedAll = Utils.castView(view, R.id.lay_list_choosed_all, "field 'layListChoosedAll'", RelativeLayout.class);
    layListChoosedAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgLanzi = Utils.findRequiredViewAsType(source, R.id.img_lanzi, "field 'imgLanzi'", ImageView.class);
    target.textAllNum = Utils.findRequiredViewAsType(source, R.id.text_all_num, "field 'textAllNum'", TextView.class);
    target.laySousuo = Utils.findRequiredViewAsType(source, R.id.lay_sousuo, "field 'laySousuo'", LinearLayout.class);
    // The field names iv_scan_barcode, tv_search and ll_add_med must match the activity's fields
    // exactly as written.
    view = Utils.findRequiredView(source, R.id.iv_scan_barcode, "field 'iv_scan_barcode' and method 'onViewClicked'");
    target.iv_scan_barcode = Utils.castView(view, R.id.iv_scan_barcode, "field 'iv_scan_barcode'", ImageView.class);
    ivScanBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onViewClicked'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_med, "field 'll_add_med' and method 'onViewClicked'");
    target.ll_add_med = Utils.castView(view, R.id.ll_add_med, "field 'll_add_med'", LinearLayout.class);
    llAddMedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_add_med = Utils.findRequiredViewAsType(source, R.id.tv_add_med, "field 'tv_add_med'", TextView.class);
    // lay_bg has no matching field, so it only gets a listener and is kept solely so unbind can
    // remove it.
    view = Utils.findRequiredView(source, R.id.lay_bg, "method 'onViewClicked'");
    layBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // text_submit, like lay_bg and btn_clear, is click-only and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.text_submit, "method 'onViewClicked'");
    textSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseXiYaoForPaperPrescriptionActivity target = this.target;
    // This guard makes unbind single-use: target is cleared before the fields, so a repeated call
    // fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKey = null;
    target.ivClear = null;
    target.recyclerView = null;
    target.layoutEmty = null;
    target.tvUnread = null;
    target.textNumType = null;
    target.layBottom = null;
    target.recyclerViewChoosed = null;
    target.layListChoosed = null;
    target.layListChoosedAll = null;
    target.imgLanzi = null;
    target.textAllNum = null;
    target.laySousuo = null;
    target.iv_scan_barcode = null;
    target.tv_search = null;
    target.ll_add_med = null;
    target.tv_add_med = null;

    // The listeners are removed from the kept views so they no longer call the activity after
    // unbind.
    layBottomView.setOnClickListener(null);
    layBottomView = null;
    layListChoosedAllView.setOnClickListener(null);
    layListChoosedAllView = null;
    ivScanBarcodeView.setOnClickListener(null);
    ivScanBarcodeView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llAddMedView.setOnClickListener(null);
    llAddMedView = null;
    layBgView.setOnClickListener(null);
    layBgView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    textSubmitView.setOnClickListener(null);
    textSubmitView = null;
  }
}
