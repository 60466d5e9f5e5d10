/*
 * Finds the activity's views by resource id, stores each one in a field of the activity, and sends
 * clicks on 34 of them to the activity's single onViewClicked(View) method. The constructor does
 * every lookup in one pass from a root view, which is the window's decor view unless another root
 * is passed in. For each clickable view it also keeps its own reference, so that unbind() can
 * later remove exactly the listeners it installed. unbind() undoes the work in two steps: it sets
 * the activity's view fields to null, then detaches those listeners. It may run only once, and it
 * needs no other call order beyond construction first.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.view.SignatureView1;

/**
 * Holds the activity between construction and unbind(), so the caller must keep the returned
 * Unbinder to release the views later.
 */
public class YaoShiAuthNewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind(); a null value is how unbind() detects a
   * second call.
   */
  private YaoShiAuthNewActivity target;

  /**
   * This field and the View fields below it keep only the 34 views that get a click listener, so
   * unbind() can reach them after the activity's fields are cleared. Views bound only as fields,
   * with no listener, are not kept here.
   */
  private View ivImage3View;

  private View tv3View;

  private View ivImage4View;

  private View tv4View;

  private View ivImage6View;

  private View tv6View;

  private View ivImage7View;

  private View tv7View;

  private View ivImage8View;

  private View tv8View;

  private View tvSaveView;

  private View tvClearView;

  private View imgZgzBh1TwoView;

  private View imgZgzBh2TwoView;

  private View imgZgzBh1View;

  private View imgZgzBh2View;

  private View imgZgzSl1View;

  private View imgZgzSl2View;

  private View imgZczBh1View;

  private View imgZczBh2View;

  private View ivImageZczView;

  private View tvZczView;

  private View imgZczSlView;

  private View imgSfzSl1View;

  private View imgSfzSl2View;

  private View imgQmSlView;

  private View imgSfzBh1View;

  private View imgSfzBh2View;

  private View imgQmBh1View;

  private View imgQmBh2View;

  private View ivImage1View;

  private View tv1View;

  private View ivImage2View;

  private View tv2View;

  /**
   * Uses the activity's decor view as the search root, so the activity's layout must already be
   * set; otherwise the first lookup finds nothing and the library throws with the description
   * string naming the missing field.
   */
  public YaoShiAuthNewActivity_ViewBinding(YaoShiAuthNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root that contains all the ids below works here, because every lookup searches under
   * source rather than the activity itself.
   */
  public YaoShiAuthNewActivity_ViewBinding(final YaoShiAuthNewActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view: it is found untyped, cast into the field,
    // saved for unbind(), then given its listener.
    View view;
    // The lookup and the type cast happen in one library call. The quoted string only feeds the
    // error message if the id is absent or the view is of another class.
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips_2, "field 'tvTips2'", TextView.class);
    // Clickable views are looked up untyped first, then cast separately, so the same View object
    // can be stored in the private field and given a listener. The message names both the field
    // and the method so a failure points at both.
    view = Utils.findRequiredView(source, R.id.iv_image_3, "field 'ivImage3' and method 'onViewClicked'");
    target.ivImage3 = Utils.castView(view, R.id.iv_image_3, "field 'ivImage3'", ImageView.class);
    // Without this saved reference, unbind() could not remove the listener, because the activity's
    // ivImage3 field is set to null before the listeners are detached.
    ivImage3View = view;
    // The library's debouncing listener ignores clicks that come in quick succession, so a fast
    // double tap reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same method and passes the clicked view.
        // onViewClicked must therefore tell the views apart by id, and a new clickable view needs
        // its own case there or its clicks do nothing.
        target.onViewClicked(v);
      }
    });
    // Each numbered image and the text beside it are both clickable, so onViewClicked receives
    // either iv_image_3 or tv_3 for the same item and must handle both ids.
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_4, "field 'ivImage4' and method 'onViewClicked'");
    target.ivImage4 = Utils.castView(view, R.id.iv_image_4, "field 'ivImage4'", ImageView.class);
    ivImage4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv4' and method 'onViewClicked'");
    target.tv4 = Utils.castView(view, R.id.tv_4, "field 'tv4'", TextView.class);
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field-only binding: no listener is installed and no private reference is kept, so unbind()
    // only clears target.tvTips4.
    target.tvTips4 = Utils.findRequiredViewAsType(source, R.id.tv_tips_4, "field 'tvTips4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image_6, "field 'ivImage6' and method 'onViewClicked'");
    target.ivImage6 = Utils.castView(view, R.id.iv_image_6, "field 'ivImage6'", ImageView.class);
    ivImage6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv6' and method 'onViewClicked'");
    target.tv6 = Utils.castView(view, R.id.tv_6, "field 'tv6'", TextView.class);
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_7, "field 'ivImage7' and method 'onViewClicked'");
    target.ivImage7 = Utils.castView(view, R.id.iv_image_7, "field 'ivImage7'", ImageView.class);
    ivImage7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "field 'tv7' and method 'onViewClicked'");
    target.tv7 = Utils.castView(view, R.id.tv_7, "field 'tv7'", TextView.class);
    tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTips5 = Utils.findRequiredViewAsType(source, R.id.tv_tips_5, "field 'tvTips5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image_8, "field 'ivImage8' and method 'onViewClicked'");
    target.ivImage8 = Utils.castView(view, R.id.iv_image_8, "field 'ivImage8'", ImageView.class);
    ivImage8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "field 'tv8' and method 'onViewClicked'");
    target.tv8 = Utils.castView(view, R.id.tv_8, "field 'tv8'", TextView.class);
    tv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here through layXieyi are bound as fields with no click handling. Any clicks
    // on btnOk, ivCheck or tvXieyi would have to be wired by the activity itself.
    target.laySignActivity = Utils.findRequiredViewAsType(source, R.id.lay_sign_activity, "field 'laySignActivity'", RelativeLayout.class);
    // The element with id sv in the layout must be a SignatureView1 or a subclass; any other class
    // makes the cast fail during construction.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SignatureView1.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    target.layCankao2 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_2, "field 'layCankao2'", LinearLayout.class);
    target.layCankao2Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_2_img, "field 'layCankao2Img'", LinearLayout.class);
    target.layCankao4 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_4, "field 'layCankao4'", LinearLayout.class);
    target.layCankao4Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_4_img, "field 'layCankao4Img'", LinearLayout.class);
    target.layCankao5 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_5, "field 'layCankao5'", LinearLayout.class);
    // Unlike the other layCankao image containers, this one is cast to RelativeLayout, so the
    // layout element for lay_cankao_5_img must be a RelativeLayout.
    target.layCankao5Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_5_img, "field 'layCankao5Img'", RelativeLayout.class);
    target.layXieyi = Utils.findRequiredViewAsType(source, R.id.lay_xieyi, "field 'layXieyi'", LinearLayout.class);
    // tv_save and tv_clear both reach the shared click method, so save and clear actions are
    // separated only by the id check in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_ch = Utils.findRequiredViewAsType(source, R.id.tv_ch, "field 'tv_ch'", TextView.class);
    // The field name laySvBg1 does not match the id lay_sv_bg. Renaming either one means updating
    // this line, because the pairing exists only here.
    target.laySvBg1 = Utils.findRequiredViewAsType(source, R.id.lay_sv_bg, "field 'laySvBg1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onViewClicked'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_yl, like btnOk, gets no listener here, so its clicks are not routed to onViewClicked.
    target.btn_yl = Utils.findRequiredViewAsType(source, R.id.btn_yl, "field 'btn_yl'", Button.class);
    target.img34 = Utils.findRequiredViewAsType(source, R.id.img_34, "field 'img34'", ImageView.class);
    target.layImg34 = Utils.findRequiredViewAsType(source, R.id.lay_img34, "field 'layImg34'", RelativeLayout.class);
    target.tvTipBottom = Utils.findRequiredViewAsType(source, R.id.tv_tip_bottom, "field 'tvTipBottom'", TextView.class);
    target.tvZgzBhTwo = Utils.findRequiredViewAsType(source, R.id.tv_zgz_bh_two, "field 'tvZgzBhTwo'", TextView.class);
    // Views ending in Two are bound separately from their counterparts without the suffix (for
    // example img_zgz_bh1 below). Each has its own id and listener, and both kinds end up in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_zgz_bh1_two, "field 'imgZgzBh1Two' and method 'onViewClicked'");
    target.imgZgzBh1Two = Utils.castView(view, R.id.img_zgz_bh1_two, "field 'imgZgzBh1Two'", ImageView.class);
    imgZgzBh1TwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zgz_bh2_two, "field 'imgZgzBh2Two' and method 'onViewClicked'");
    target.imgZgzBh2Two = Utils.castView(view, R.id.img_zgz_bh2_two, "field 'imgZgzBh2Two'", ImageView.class);
    imgZgzBh2TwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout containers in this part (layZgzBhTwo, layZgzBh, layZczBh, laySfzBh, layQmBh) are
    // all cast to RelativeLayout and only bound as fields.
    target.layZgzBhTwo = Utils.findRequiredViewAsType(source, R.id.lay_zgz_bh_two, "field 'layZgzBhTwo'", RelativeLayout.class);
    target.tvZgzBh = Utils.findRequiredViewAsType(source, R.id.tv_zgz_bh, "field 'tvZgzBh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_zgz_bh1, "field 'imgZgzBh1' and method 'onViewClicked'");
    target.imgZgzBh1 = Utils.castView(view, R.id.img_zgz_bh1, "field 'imgZgzBh1'", ImageView.class);
    imgZgzBh1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zgz_bh2, "field 'imgZgzBh2' and method 'onViewClicked'");
    target.imgZgzBh2 = Utils.castView(view, R.id.img_zgz_bh2, "field 'imgZgzBh2'", ImageView.class);
    imgZgzBh2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layZgzBh = Utils.findRequiredViewAsType(source, R.id.lay_zgz_bh, "field 'layZgzBh'", RelativeLayout.class);
    // imgZgzSl1 and imgZgzSl2 are clickable, while imgZgzSl1Two and imgZgzSl2Two near the end are
    // bound as fields only. Only the first pair's clicks reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_zgz_sl1, "field 'imgZgzSl1' and method 'onViewClicked'");
    target.imgZgzSl1 = Utils.castView(view, R.id.img_zgz_sl1, "field 'imgZgzSl1'", ImageView.class);
    imgZgzSl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zgz_sl2, "field 'imgZgzSl2' and method 'onViewClicked'");
    target.imgZgzSl2 = Utils.castView(view, R.id.img_zgz_sl2, "field 'imgZgzSl2'", ImageView.class);
    imgZgzSl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvZczBh = Utils.findRequiredViewAsType(source, R.id.tv_zcz_bh, "field 'tvZczBh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_zcz_bh1, "field 'imgZczBh1' and method 'onViewClicked'");
    target.imgZczBh1 = Utils.castView(view, R.id.img_zcz_bh1, "field 'imgZczBh1'", ImageView.class);
    imgZczBh1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zcz_bh2, "field 'imgZczBh2' and method 'onViewClicked'");
    target.imgZczBh2 = Utils.castView(view, R.id.img_zcz_bh2, "field 'imgZczBh2'", ImageView.class);
    imgZczBh2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layZczBh is field-only, but the image and text pair that follows (iv_image_zcz and tv_zcz)
    // is clickable, much like the numbered image and text pairs.
    target.layZczBh = Utils.findRequiredViewAsType(source, R.id.lay_zcz_bh, "field 'layZczBh'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_image_zcz, "field 'ivImageZcz' and method 'onViewClicked'");
    target.ivImageZcz = Utils.castView(view, R.id.iv_image_zcz, "field 'ivImageZcz'", ImageView.class);
    ivImageZczView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zcz, "field 'tvZcz' and method 'onViewClicked'");
    target.tvZcz = Utils.castView(view, R.id.tv_zcz, "field 'tvZcz'", TextView.class);
    tvZczView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layCankaoZcz is a LinearLayout, in line with layCankao1, 2 and 4 and unlike layCankao5Img.
    target.layCankaoZcz = Utils.findRequiredViewAsType(source, R.id.lay_cankao_zcz, "field 'layCankaoZcz'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_zcz_sl, "field 'imgZczSl' and method 'onViewClicked'");
    target.imgZczSl = Utils.castView(view, R.id.img_zcz_sl, "field 'imgZczSl'", ImageView.class);
    imgZczSlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two sfz sample images and the single qm sample image are all clickable. Their ids use
    // underscores before the digit (img_sfz_sl_1) where the zgz ones do not (img_zgz_sl1), so the
    // ids must be copied exactly.
    view = Utils.findRequiredView(source, R.id.img_sfz_sl_1, "field 'imgSfzSl1' and method 'onViewClicked'");
    target.imgSfzSl1 = Utils.castView(view, R.id.img_sfz_sl_1, "field 'imgSfzSl1'", ImageView.class);
    imgSfzSl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sfz_sl_2, "field 'imgSfzSl2' and method 'onViewClicked'");
    target.imgSfzSl2 = Utils.castView(view, R.id.img_sfz_sl_2, "field 'imgSfzSl2'", ImageView.class);
    imgSfzSl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qm_sl, "field 'imgQmSl' and method 'onViewClicked'");
    target.imgQmSl = Utils.castView(view, R.id.img_qm_sl, "field 'imgQmSl'", ImageView.class);
    imgQmSlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSfzBh = Utils.findRequiredViewAsType(source, R.id.tv_sfz_bh, "field 'tvSfzBh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_sfz_bh1, "field 'imgSfzBh1' and method 'onViewClicked'");
    target.imgSfzBh1 = Utils.castView(view, R.id.img_sfz_bh1, "field 'imgSfzBh1'", ImageView.class);
    imgSfzBh1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sfz_bh2, "field 'imgSfzBh2' and method 'onViewClicked'");
    target.imgSfzBh2 = Utils.castView(view, R.id.img_sfz_bh2, "field 'imgSfzBh2'", ImageView.class);
    imgSfzBh2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.laySfzBh = Utils.findRequiredViewAsType(source, R.id.lay_sfz_bh, "field 'laySfzBh'", RelativeLayout.class);
    target.tvQmBh = Utils.findRequiredViewAsType(source, R.id.tv_qm_bh, "field 'tvQmBh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_qm_bh1, "field 'imgQmBh1' and method 'onViewClicked'");
    target.imgQmBh1 = Utils.castView(view, R.id.img_qm_bh1, "field 'imgQmBh1'", ImageView.class);
    imgQmBh1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qm_bh2, "field 'imgQmBh2' and method 'onViewClicked'");
    target.imgQmBh2 = Utils.castView(view, R.id.img_qm_bh2, "field 'imgQmBh2'", ImageView.class);
    imgQmBh2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layQmBh = Utils.findRequiredViewAsType(source, R.id.lay_qm_bh, "field 'layQmBh'", RelativeLayout.class);
    // The EditText fields bound here and etTel at the end are plain field bindings. Any reading of
    // their text happens in the activity, not here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // inputIdcard and layZgzTwo are cast to the androidx CardView, so their layout elements must
    // be that class.
    target.inputIdcard = Utils.findRequiredViewAsType(source, R.id.input_idcard, "field 'inputIdcard'", CardView.class);
    target.tv_zgz_one_title = Utils.findRequiredViewAsType(source, R.id.tv_zgz_one_title, "field 'tv_zgz_one_title'", TextView.class);
    target.layZgzTwo = Utils.findRequiredViewAsType(source, R.id.lay_zgz_two, "field 'layZgzTwo'", CardView.class);
    // The items numbered 1 and 2 are bound last, after the form fields, but the order of lookups
    // does not matter. Each one searches the same source root on its own.
    view = Utils.findRequiredView(source, R.id.iv_image_1, "field 'ivImage1' and method 'onViewClicked'");
    target.ivImage1 = Utils.castView(view, R.id.iv_image_1, "field 'ivImage1'", ImageView.class);
    ivImage1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_2, "field 'ivImage2' and method 'onViewClicked'");
    target.ivImage2 = Utils.castView(view, R.id.iv_image_2, "field 'ivImage2'", ImageView.class);
    ivImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layCankao1 = Utils.findRequiredViewAsType(source, R.id.lay_cankao_1, "field 'layCankao1'", LinearLayout.class);
    target.layCankao1Img = Utils.findRequiredViewAsType(source, R.id.lay_cankao_1_img, "field 'layCankao1Img'", LinearLayout.class);
    // Only field bindings; compare imgZgzSl1 and imgZgzSl2 above, which also get click listeners.
    target.imgZgzSl1Two = Utils.findRequiredViewAsType(source, R.id.img_zgz_sl1_two, "field 'imgZgzSl1Two'", ImageView.class);
    target.imgZgzSl2Two = Utils.findRequiredViewAsType(source, R.id.img_zgz_sl2_two, "field 'imgZgzSl2Two'", ImageView.class);
    // If any lookup above throws, construction stops there. Fields and listeners set before that
    // point stay in place, and no Unbinder is returned to clear them.
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
  }

  /**
   * Releases everything the constructor set up, so the views can be collected even while the
   * activity object is still referenced.
   */
  @Override
  public void unbind() {
    // A local copy is taken so the guard and the clearing below act on one value even after
    // this.target is set to null.
    YaoShiAuthNewActivity target = this.target;
    // A second call finds target already null and throws, so unbind() must be called once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before any field is touched, so the binding counts as cleared from
    // this point on.
    this.target = null;

    // After this block the activity's view fields are all null, so any later activity code that
    // reads them, such as a delayed callback, receives null.
    target.tvTips2 = null;
    target.ivImage3 = null;
    target.tv3 = null;
    target.ivImage4 = null;
    target.tv4 = null;
    target.tvTips4 = null;
    target.ivImage6 = null;
    target.tv6 = null;
    target.ivImage7 = null;
    target.tv7 = null;
    target.tvTips5 = null;
    target.ivImage8 = null;
    target.tv8 = null;
    target.laySignActivity = null;
    target.sv = null;
    target.btnOk = null;
    target.ivCheck = null;
    target.tvXieyi = null;
    target.layCankao2 = null;
    target.layCankao2Img = null;
    target.layCankao4 = null;
    target.layCankao4Img = null;
    target.layCankao5 = null;
    target.layCankao5Img = null;
    target.layXieyi = null;
    target.tv_save = null;
    target.tv_ch = null;
    target.laySvBg1 = null;
    target.tv_clear = null;
    target.btn_yl = null;
    target.img34 = null;
    target.layImg34 = null;
    target.tvTipBottom = null;
    target.tvZgzBhTwo = null;
    target.imgZgzBh1Two = null;
    target.imgZgzBh2Two = null;
    target.layZgzBhTwo = null;
    target.tvZgzBh = null;
    target.imgZgzBh1 = null;
    target.imgZgzBh2 = null;
    target.layZgzBh = null;
    target.imgZgzSl1 = null;
    target.imgZgzSl2 = null;
    target.tvZczBh = null;
    target.imgZczBh1 = null;
    target.imgZczBh2 = null;
    target.layZczBh = null;
    target.ivImageZcz = null;
    target.tvZcz = null;
    target.layCankaoZcz = null;
    target.imgZczSl = null;
    target.imgSfzSl1 = null;
    target.imgSfzSl2 = null;
    target.imgQmSl = null;
    target.tvSfzBh = null;
    target.imgSfzBh1 = null;
    target.imgSfzBh2 = null;
    target.laySfzBh = null;
    target.tvQmBh = null;
    target.imgQmBh1 = null;
    target.imgQmBh2 = null;
    target.layQmBh = null;
    target.etName = null;
    target.tvSex = null;
    target.etIdNumber = null;
    target.etAddress = null;
    target.inputIdcard = null;
    target.tv_zgz_one_title = null;
    target.layZgzTwo = null;
    target.ivImage1 = null;
    target.tv1 = null;
    target.ivImage2 = null;
    target.tv2 = null;
    target.layCankao1 = null;
    target.layCankao1Img = null;
    target.imgZgzSl1Two = null;
    target.imgZgzSl2Two = null;
    target.etTel = null;

    // Each anonymous listener captured the final target, so a view that keeps its listener still
    // holds the activity. Setting the listener to null breaks that link, and the saved field is
    // then dropped.
    ivImage3View.setOnClickListener(null);
    ivImage3View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    ivImage4View.setOnClickListener(null);
    ivImage4View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    ivImage6View.setOnClickListener(null);
    ivImage6View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    ivImage7View.setOnClickListener(null);
    ivImage7View = null;
    tv7View.setOnClickListener(null);
    tv7View = null;
    ivImage8View.setOnClickListener(null);
    ivImage8View = null;
    tv8View.setOnClickListener(null);
    tv8View = null;
    // tv_save and tv_clear are released in the same way as the image and text views. Every one of
    // the 34 fields saved in the constructor is detached and cleared in this block.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    imgZgzBh1TwoView.setOnClickListener(null);
    imgZgzBh1TwoView = null;
    imgZgzBh2TwoView.setOnClickListener(null);
    imgZgzBh2TwoView = null;
    imgZgzBh1View.setOnClickListener(null);
    imgZgzBh1View = null;
    imgZgzBh2View.setOnClickListener(null);
    imgZgzBh2View = null;
    imgZgzSl1View.setOnClickListener(null);
    imgZgzSl1View = null;
    imgZgzSl2View.setOnClickListener(null);
    imgZgzSl2View = null;
    imgZczBh1View.setOnClickListener(null);
    imgZczBh1View = null;
    imgZczBh2View.setOnClickListener(null);
    imgZczBh2View = null;
    ivImageZczView.setOnClickListener(null);
    ivImageZczView = null;
    tvZczView.setOnClickListener(null);
    tvZczView = null;
    imgZczSlView.setOnClickListener(null);
    imgZczSlView = null;
    imgSfzSl1View.setOnClickListener(null);
    imgSfzSl1View = null;
    imgSfzSl2View.setOnClickListener(null);
    imgSfzSl2View = null;
    imgQmSlView.setOnClickListener(null);
    imgQmSlView = null;
    imgSfzBh1View.setOnClickListener(null);
    imgSfzBh1View = null;
    imgSfzBh2View.setOnClickListener(null);
    imgSfzBh2View = null;
    imgQmBh1View.setOnClickListener(null);
    imgQmBh1View = null;
    imgQmBh2View.setOnClickListener(null);
    imgQmBh2View = null;
    // Views are released in the order they were bound, but each pair of lines stands alone, so the
    // order has no effect.
    ivImage1View.setOnClickListener(null);
    ivImage1View = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    ivImage2View.setOnClickListener(null);
    ivImage2View = null;
    // After this last pair, the binding holds no views and no activity. Reusing this instance for
    // another activity is impossible, since unbind() would throw.
    tv2View.setOnClickListener(null);
    tv2View = null;
  }
}
