/*
 * Connects a JisuwzZYActivity to the views of its layout by looking up each view by resource id,
 * casting it to the widget class named in the call, and storing it in a field of the activity.
 * Sixteen of those views also get a debouncing click listener, and every one of these listeners
 * forwards to the same activity method, onViewClicked(View). The views that carry listeners are
 * also kept in this object's own fields, so that unbind can detach the listeners after it has
 * nulled the activity's fields. Build the binding only after the activity's content view is set,
 * and call unbind at most once.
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
 * Implements ButterKnife's Unbinder, so the activity can drop every reference set up here with a
 * single unbind() call. Until then, this object holds a strong reference to the activity, and so
 * do the listeners it attached.
 */
public class JisuwzZYActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, and that null is how a
     * second unbind call is detected and rejected.
     */
    private JisuwzZYActivity target;

    /**
     * Each of these fields holds a view that received a click listener. They are needed because
     * unbind clears the matching activity fields before it removes the listeners, and img_right_2
     * has no activity field at all.
     */
    private View btnScanQrcodeView;
    private View tvChooseUserView;
    private View layAddYaopinView;
    private View textGmsView;
    private View textQtbsView;
    private View btnSubmitView;
    private View layPdfView;
    private View layAddZdView;
    private View btnDelView;
    private View btnOnceMoreView;
    private View imgRight1View;
    private View tvPcView;
    private View layChatRecordView;
    private View tvAreaView;
    private View layimgFjShipView;
    private View imgRight2View;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * window hierarchy. If this runs before setContentView, the first lookup fails and throws.
     */
    public JisuwzZYActivity_ViewBinding(JisuwzZYActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it directly. They call the
     * activity itself, not this.target, so they stay live until unbind detaches them.
     */
    public JisuwzZYActivity_ViewBinding(final JisuwzZYActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field assignment and a listener.
        // The same view object is cast for the field and then stored for unbinding.
        View view;
        // findRequiredView throws IllegalStateException when the id is absent, and its message
        // includes the description string. For example, a layout without btn_scan_qrcode reports
        // "field 'btnScanQrcode' and method 'onViewClicked'". Any throw here or further down
        // leaves the earlier fields already assigned and their listeners already attached.
        view = Utils.findRequiredView(source, R.id.btn_scan_qrcode, "field 'btnScanQrcode' and method 'onViewClicked'");
        // castView checks the found view against Button.class and throws if it is of another
        // class. The cast comes before the listener is attached, so a type mismatch leaves this
        // view without a listener.
        target.btnScanQrcode = Utils.castView(view, R.id.btn_scan_qrcode, "field 'btnScanQrcode'", Button.class);
        // Kept so unbind can still reach this view after target.btnScanQrcode has been set to
        // null.
        btnScanQrcodeView = view;
        // DebouncingOnClickListener drops any click that arrives before its re-enable step has
        // been posted back to the main thread. A fast double tap therefore produces one doClick
        // call, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound click lands in this one handler, so onViewClicked has to tell the
                // sixteen sources apart through v, for example by its id.
                target.onViewClicked(v);
            }
        });
        // The choose-user text view is clickable, just like the scan button, and follows the same
        // find, cast, store and listen sequence.
        view = Utils.findRequiredView(source, R.id.tv_choose_user, "field 'tvChooseUser' and method 'onViewClicked'");
        target.tvChooseUser = Utils.castView(view, R.id.tv_choose_user, "field 'tvChooseUser'", TextView.class);
        tvChooseUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the class check in one call. Views found this
        // way get no listener here, so no separate View field is kept for them.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.radio_nan = Utils.findRequiredViewAsType(source, R.id.radio_nan, "field 'radio_nan'", RadioButton.class);
        target.radio_nv = Utils.findRequiredViewAsType(source, R.id.radio_nv, "field 'radio_nv'", RadioButton.class);
        target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
        target.tvAgeUnit = Utils.findRequiredViewAsType(source, R.id.tv_age_unit, "field 'tvAgeUnit'", TextView.class);
        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        // The add row is a RelativeLayout with a listener, so taps anywhere inside it that its
        // children do not consume reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.lay_add_yaopin, "field 'layAddYaopin' and method 'onViewClicked'");
        target.layAddYaopin = Utils.castView(view, R.id.lay_add_yaopin, "field 'layAddYaopin'", RelativeLayout.class);
        layAddYaopinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The radio buttons and their groups are only stored here. No check-change listener is
        // installed by this class, so any reaction to a selection has to come from the activity.
        target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
        target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
        target.textChoosedYp = Utils.findRequiredViewAsType(source, R.id.text_choosed_yp, "field 'textChoosedYp'", TextView.class);
        target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
        target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio4, "field 'radio4'", RadioButton.class);
        target.radio6 = Utils.findRequiredViewAsType(source, R.id.radio6, "field 'radio6'", RadioButton.class);
        target.radio7 = Utils.findRequiredViewAsType(source, R.id.radio7, "field 'radio7'", RadioButton.class);
        // The group is looked up by its own id, independently of the radio buttons above; nothing
        // here checks that those buttons sit inside this group.
        target.RadioGroup6 = Utils.findRequiredViewAsType(source, R.id.RadioGroup6, "field 'RadioGroup6'", RadioGroup.class);
        target.text_is_jzg = Utils.findRequiredViewAsType(source, R.id.text_is_jzg, "field 'text_is_jzg'", TextView.class);
        // Although this is a TextView, it gets a listener and is stored for unbinding, the same as
        // the buttons.
        view = Utils.findRequiredView(source, R.id.text_gms, "field 'textGms' and method 'onViewClicked'");
        target.textGms = Utils.castView(view, R.id.text_gms, "field 'textGms'", TextView.class);
        textGmsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.RadioGroup1 = Utils.findRequiredViewAsType(source, R.id.RadioGroup1, "field 'RadioGroup1'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.text_qtbs, "field 'textQtbs' and method 'onViewClicked'");
        target.textQtbs = Utils.castView(view, R.id.text_qtbs, "field 'textQtbs'", TextView.class);
        textQtbsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.RadioGroup2 = Utils.findRequiredViewAsType(source, R.id.RadioGroup2, "field 'RadioGroup2'", RadioGroup.class);
        // The submit button reports through the same onViewClicked path as every other clickable
        // view; no separate submit callback exists here.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The pdf row is bound as a RelativeLayout, and a taller or nested layout still works as
        // long as the id's view is a RelativeLayout or a subclass of it.
        view = Utils.findRequiredView(source, R.id.lay_pdf, "field 'layPdf' and method 'onViewClicked'");
        target.layPdf = Utils.castView(view, R.id.lay_pdf, "field 'layPdf'", RelativeLayout.class);
        layPdfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textTips1 = Utils.findRequiredViewAsType(source, R.id.text_tips1, "field 'textTips1'", TextView.class);
        // The class argument, not the field or id name, sets the expected type: text_tips2 must
        // inflate as a LinearLayout, or the lookup throws.
        target.textTips2 = Utils.findRequiredViewAsType(source, R.id.text_tips2, "field 'textTips2'", LinearLayout.class);
        target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
        target.etChief = Utils.findRequiredViewAsType(source, R.id.et_chief, "field 'etChief'", EditText.class);
        target.textChoosedZd = Utils.findRequiredViewAsType(source, R.id.text_choosed_zd, "field 'textChoosedZd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_add_zd, "field 'layAddZd' and method 'onViewClicked'");
        target.layAddZd = Utils.castView(view, R.id.lay_add_zd, "field 'layAddZd'", RelativeLayout.class);
        layAddZdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The delete and once-more buttons below are both wired to onViewClicked, and only the
        // view passed in distinguishes them.
        view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
        target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
        btnDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_once_more, "field 'btnOnceMore' and method 'onViewClicked'");
        target.btnOnceMore = Utils.castView(view, R.id.btn_once_more, "field 'btnOnceMore'", Button.class);
        btnOnceMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etQty = Utils.findRequiredViewAsType(source, R.id.et_qty, "field 'etQty'", EditText.class);
        target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tvUsage'", TextView.class);
        // An ImageView receives clicks here; the listener is set regardless of whether the image
        // is clickable in XML, because setOnClickListener makes it clickable.
        view = Utils.findRequiredView(source, R.id.img_right_1, "field 'imgRight1' and method 'onViewClicked'");
        target.imgRight1 = Utils.castView(view, R.id.img_right_1, "field 'imgRight1'", ImageView.class);
        imgRight1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etYl = Utils.findRequiredViewAsType(source, R.id.et_yl, "field 'etYl'", EditText.class);
        target.layYl = Utils.findRequiredViewAsType(source, R.id.lay_yl, "field 'layYl'", LinearLayout.class);
        // tv_pc is a clickable TextView; its field and its unbind handle are filled from the same
        // view object.
        view = Utils.findRequiredView(source, R.id.tv_pc, "field 'tvPc' and method 'onViewClicked'");
        target.tvPc = Utils.castView(view, R.id.tv_pc, "field 'tvPc'", TextView.class);
        tvPcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_chat_record, "field 'layChatRecord' and method 'onViewClicked'");
        target.layChatRecord = Utils.castView(view, R.id.lay_chat_record, "field 'layChatRecord'", RelativeLayout.class);
        layChatRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without listeners below are plain lookups; a missing id among them still aborts
        // the whole constructor with an IllegalStateException.
        target.clayout_no = Utils.findRequiredViewAsType(source, R.id.clayout_no, "field 'clayout_no'", ConstraintLayout.class);
        target.iv_hospital_icon = Utils.findRequiredViewAsType(source, R.id.iv_hospital_icon, "field 'iv_hospital_icon'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        // Bound as TextView.class, so the view at iv_invalid has to be a TextView or a subclass of
        // it.
        target.iv_invalid = Utils.findRequiredViewAsType(source, R.id.iv_invalid, "field 'iv_invalid'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        // tv_area is clickable; its neighbouring address fields are stored only.
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
        tvAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.ll_area = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'll_area'", LinearLayout.class);
        target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
        // AppCompatCheckBox is required, so a plain platform CheckBox at this id would fail the
        // class check.
        target.checkboxTwwz = Utils.findRequiredViewAsType(source, R.id.checkbox_twwz, "field 'checkboxTwwz'", AppCompatCheckBox.class);
        target.layTwwz = Utils.findRequiredViewAsType(source, R.id.lay_twwz, "field 'layTwwz'", LinearLayout.class);
        target.checkboxSpwz = Utils.findRequiredViewAsType(source, R.id.checkbox_spwz, "field 'checkboxSpwz'", AppCompatCheckBox.class);
        target.laySpwz = Utils.findRequiredViewAsType(source, R.id.lay_spwz, "field 'laySpwz'", LinearLayout.class);
        target.layWzfs = Utils.findRequiredViewAsType(source, R.id.lay_wzfs, "field 'layWzfs'", LinearLayout.class);
        target.imgFjShip = Utils.findRequiredViewAsType(source, R.id.img_fj_ship, "field 'imgFjShip'", ImageView.class);
        // The description uses the field name layimgFjShip, while the id is lay_img_fj_ship. The
        // error message, not the id, shows which field failed.
        view = Utils.findRequiredView(source, R.id.lay_img_fj_ship, "field 'layimgFjShip' and method 'onViewClicked'");
        target.layimgFjShip = Utils.castView(view, R.id.lay_img_fj_ship, "field 'layimgFjShip'", LinearLayout.class);
        layimgFjShipView = view;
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
        // The field names and ids differ here: imgfj1 through imgfj6 come from R.id.img1 through
        // R.id.img6. The description string carries the field name so that a failure points at the
        // field.
        target.imgfj1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'imgfj1'", ImageView.class);
        target.textFj1 = Utils.findRequiredViewAsType(source, R.id.text_fj_1, "field 'textFj1'", TextView.class);
        // RCRelativeLayout comes from the gcssloop widget library, and the inflated view at this
        // id must be that class.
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
        // btnZxys is only stored; this class attaches no listener to it, so its clicks never reach
        // onViewClicked through here.
        target.btnZxys = Utils.findRequiredViewAsType(source, R.id.btn_zxys, "field 'btnZxys'", Button.class);
        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", LinearLayout.class);
        target.etFilename = Utils.findRequiredViewAsType(source, R.id.et_filename, "field 'etFilename'", EditText.class);
        target.layFilename = Utils.findRequiredViewAsType(source, R.id.lay_filename, "field 'layFilename'", LinearLayout.class);
        target.radioYesYbcf = Utils.findRequiredViewAsType(source, R.id.radio_yes_ybcf, "field 'radioYesYbcf'", RadioButton.class);
        target.radioNoYbcf = Utils.findRequiredViewAsType(source, R.id.radio_no_ybcf, "field 'radioNoYbcf'", RadioButton.class);
        target.layYbcf = Utils.findRequiredViewAsType(source, R.id.lay_ybcf, "field 'layYbcf'", LinearLayout.class);
        target.etBcbz = Utils.findRequiredViewAsType(source, R.id.et_bcbz, "field 'etBcbz'", EditText.class);
        target.layBcbz = Utils.findRequiredViewAsType(source, R.id.lay_bcbz, "field 'layBcbz'", LinearLayout.class);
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
        target.lay_twzt = Utils.findRequiredViewAsType(source, R.id.lay_twzt, "field 'lay_twzt'", RelativeLayout.class);
        // img_right_2 has no activity field, only a listener, so the description names only the
        // method, and imgRight2View is the only reference that unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.img_right_2, "method 'onViewClicked'");
        imgRight2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Order matters. The target is checked and cleared first, then the activity fields are nulled,
     * and only then are the listeners removed, using the views kept in this object.
     */
    @Override
    public void unbind() {
        // Reads into a local so the field can be cleared while the activity is still reachable for
        // the assignments below.
        JisuwzZYActivity target = this.target;
        if (target == null) {
            // A second unbind call finds target already null and throws, so unbinding is strictly
            // one-shot.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before touching anything else means that even a re-entrant call made
        // during the rest of unbind hits the exception.
        this.target = null;

        // Nulling each field the constructor assigned drops the activity's references to the
        // layout's views. Code in the activity that runs after unbind will see null in these
        // fields.
        target.btnScanQrcode = null;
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
        target.etQty = null;
        target.tvUsage = null;
        target.imgRight1 = null;
        target.etYl = null;
        target.layYl = null;
        target.tvPc = null;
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

        // Each listener holds the activity, so removing it breaks the view-to-activity link. It
        // also stops later clicks from calling onViewClicked on an activity whose view fields are
        // already null.
        btnScanQrcodeView.setOnClickListener(null);
        btnScanQrcodeView = null;
        tvChooseUserView.setOnClickListener(null);
        tvChooseUserView = null;
        layAddYaopinView.setOnClickListener(null);
        layAddYaopinView = null;
        textGmsView.setOnClickListener(null);
        textGmsView = null;
        textQtbsView.setOnClickListener(null);
        textQtbsView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        layPdfView.setOnClickListener(null);
        layPdfView = null;
        layAddZdView.setOnClickListener(null);
        layAddZdView = null;
        btnDelView.setOnClickListener(null);
        btnDelView = null;
        btnOnceMoreView.setOnClickListener(null);
        btnOnceMoreView = null;
        imgRight1View.setOnClickListener(null);
        imgRight1View = null;
        tvPcView.setOnClickListener(null);
        tvPcView = null;
        layChatRecordView.setOnClickListener(null);
        layChatRecordView = null;
        tvAreaView.setOnClickListener(null);
        tvAreaView = null;
        layimgFjShipView.setOnClickListener(null);
        layimgFjShipView = null;
        // img_right_2 is the last listener to go; after this, this object holds no views and no
        // activity.
        imgRight2View.setOnClickListener(null);
        imgRight2View = null;
    }
}
