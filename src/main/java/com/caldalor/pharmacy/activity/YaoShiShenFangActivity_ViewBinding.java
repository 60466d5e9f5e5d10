/*
 * Connects views from an activity layout to fields on a YaoShiShenFangActivity and sends clicks on
 * four of them to that activity's onViewClicked method. The constructor does the binding. It looks
 * up each required view by resource id under a root view and checks its type. It then writes the
 * view into the matching target field. For the clickable views it also installs a debouncing
 * listener and keeps the view so the listener can be removed later. unbind is the paired teardown:
 * it nulls each field, detaches the four listeners and drops the target, and it may run only once
 * per binding. Construction has to happen after the layout's views exist under the root view.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class YaoShiShenFangActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. The constructor sets it and unbind clears it, and
     * unbind treats a null value here as proof that it already ran.
     */
    private YaoShiShenFangActivity target;

    /**
     * These four views carry click listeners and are kept only so unbind can detach exactly the
     * listeners installed here. Each one is the same object as a Button or RelativeLayout field on
     * the target. They are held separately because unbind nulls the target's fields before it
     * removes listeners.
     */
    private View btnPassClick;
    private View btnNotClick;
    private View btnSignClick;
    private View layChatRecordClick;

    /**
     * Binds against the activity's whole window. The decor view is the top of the window
     * hierarchy, so any id put in place through setContentView can be found beneath it. If this
     * runs before the content view is set, the first required lookup finds nothing and throws.
     */
    public YaoShiShenFangActivity_ViewBinding(YaoShiShenFangActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view. The lookups run in order and stop at the first failure. An
     * exception therefore leaves earlier target fields assigned and later ones untouched, and the
     * caller gets no binding object to unbind.
     */
    public YaoShiShenFangActivity_ViewBinding(final YaoShiShenFangActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call searches source for the id and casts the result to the
        // given class. If the id is missing or the view has another type, it throws
        // IllegalStateException, and the quoted field description in the message names what
        // failed.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.textChoosedZd = Utils.findRequiredViewAsType(source, R.id.text_choosed_zd, "field 'textChoosedZd'", TextView.class);
        target.imgYycf = Utils.findRequiredViewAsType(source, R.id.img_yycf, "field 'imgYycf'", ImageView.class);
        target.textYycf = Utils.findRequiredViewAsType(source, R.id.text_yycf, "field 'textYycf'", TextView.class);
        target.layYycf = Utils.findRequiredViewAsType(source, R.id.lay_yycf, "field 'layYycf'", LinearLayout.class);
        target.imgJcjybg = Utils.findRequiredViewAsType(source, R.id.img_jcjybg, "field 'imgJcjybg'", ImageView.class);
        target.textJcjybg = Utils.findRequiredViewAsType(source, R.id.text_jcjybg, "field 'textJcjybg'", TextView.class);
        target.layJcjybg = Utils.findRequiredViewAsType(source, R.id.lay_jcjybg, "field 'layJcjybg'", LinearLayout.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        // rlMed and rlXy are AndroidX RecyclerView instances. Only the views are bound here; no
        // adapter or layout manager is set on them.
        target.rlMed = Utils.findRequiredViewAsType(source, R.id.rl_med, "field 'rlMed'", RecyclerView.class);
        target.layZhongyao = Utils.findRequiredViewAsType(source, R.id.lay_zhongyao, "field 'layZhongyao'", LinearLayout.class);
        target.rlXy = Utils.findRequiredViewAsType(source, R.id.rl_xy, "field 'rlXy'", RecyclerView.class);
        target.layXiyao = Utils.findRequiredViewAsType(source, R.id.lay_xiyao, "field 'layXiyao'", LinearLayout.class);
        // Clickable views are looked up untyped first so that one View reference can be cast into
        // the target field, stored for unbind and given a listener. The message names both the
        // field and the method, so a missing id points at both bindings at once.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
        // castView applies the type check as a separate step. For example, if btn_pass were laid
        // out as a plain TextView, the lookup on the previous line would succeed and this cast
        // would throw.
        target.btnPass = Utils.castView(view, R.id.btn_pass, "field 'btnPass'", Button.class);
        btnPassClick = view;
        // DebouncingOnClickListener forwards a click to doClick and then ignores clicks on every
        // view that uses such listeners until a runnable it posts to the view has run. A fast
        // double tap therefore reaches the activity once, and a tap on one debounced view also
        // blocks a near-simultaneous tap on another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views share onViewClicked. The argument is the view that was
                // clicked, which is what lets the handler tell them apart.
                target.onViewClicked(p0);
            }
        });
        // Same pattern as btn_pass: one lookup, a Button cast into btnNot, the view kept for
        // unbind, and the shared handler.
        view = Utils.findRequiredView(source, R.id.btn_not, "field 'btnNot' and method 'onViewClicked'");
        target.btnNot = Utils.castView(view, R.id.btn_not, "field 'btnNot'", Button.class);
        btnNotClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on, views are only assigned and get no listeners, so unbind clears them
        // without any listener cleanup.
        target.editShuoming = Utils.findRequiredViewAsType(source, R.id.edit_shuoming, "field 'editShuoming'", EditText.class);
        target.layBohui = Utils.findRequiredViewAsType(source, R.id.lay_bohui, "field 'layBohui'", LinearLayout.class);
        // The three checkboxes are bound as plain fields with no listener attached here. Any use
        // of their checked state happens through these fields elsewhere.
        target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox_1, "field 'checkbox1'", CheckBox.class);
        target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox_2, "field 'checkbox2'", CheckBox.class);
        target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox_3, "field 'checkbox3'", CheckBox.class);
        target.textNo = Utils.findRequiredViewAsType(source, R.id.text_no, "field 'textNo'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.imgYycf2 = Utils.findRequiredViewAsType(source, R.id.img_yycf_2, "field 'imgYycf2'", ImageView.class);
        target.imgYycf3 = Utils.findRequiredViewAsType(source, R.id.img_yycf_3, "field 'imgYycf3'", ImageView.class);
        target.imgJcjybg2 = Utils.findRequiredViewAsType(source, R.id.img_jcjybg_2, "field 'imgJcjybg2'", ImageView.class);
        target.imgJcjybg3 = Utils.findRequiredViewAsType(source, R.id.img_jcjybg_3, "field 'imgJcjybg3'", ImageView.class);
        target.textZhusu = Utils.findRequiredViewAsType(source, R.id.text_zhusu, "field 'textZhusu'", TextView.class);
        target.layBtn = Utils.findRequiredViewAsType(source, R.id.lay_btn, "field 'layBtn'", LinearLayout.class);
        target.layReson = Utils.findRequiredViewAsType(source, R.id.lay_reson, "field 'layReson'", LinearLayout.class);
        target.textReson = Utils.findRequiredViewAsType(source, R.id.text_reson, "field 'textReson'", TextView.class);
        target.layZhusu = Utils.findRequiredViewAsType(source, R.id.lay_zhusu, "field 'layZhusu'", RelativeLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        // The numbered suffixes are separate ids. Each must appear in the layout, because every
        // lookup here is a required one.
        target.imgSign1 = Utils.findRequiredViewAsType(source, R.id.img_sign1, "field 'imgSign1'", ImageView.class);
        target.imgSign2 = Utils.findRequiredViewAsType(source, R.id.img_sign2, "field 'imgSign2'", ImageView.class);
        target.imgSign3 = Utils.findRequiredViewAsType(source, R.id.img_sign3, "field 'imgSign3'", ImageView.class);
        target.imgSign4 = Utils.findRequiredViewAsType(source, R.id.img_sign4, "field 'imgSign4'", ImageView.class);
        target.tvSignName1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_1, "field 'tvSignName1'", TextView.class);
        target.tv_sign_value_1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_1, "field 'tv_sign_value_1'", TextView.class);
        target.laySignPic1 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_1, "field 'laySignPic1'", LinearLayout.class);
        target.tvSignName2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_2, "field 'tvSignName2'", TextView.class);
        target.tv_sign_value_2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_2, "field 'tv_sign_value_2'", TextView.class);
        target.laySignPic2 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_2, "field 'laySignPic2'", LinearLayout.class);
        target.tvSignName3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_3, "field 'tvSignName3'", TextView.class);
        target.tv_sign_value_3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_3, "field 'tv_sign_value_3'", TextView.class);
        target.laySignPic3 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_3, "field 'laySignPic3'", LinearLayout.class);
        target.lay_sign_pic_fh = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_fh, "field 'lay_sign_pic_fh'", LinearLayout.class);
        target.tvSignName4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_4, "field 'tvSignName4'", TextView.class);
        target.tv_sign_value_4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_4, "field 'tv_sign_value_4'", TextView.class);
        target.laySignPic4 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_4, "field 'laySignPic4'", LinearLayout.class);
        target.tvSignName5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_5, "field 'tvSignName5'", TextView.class);
        target.tv_sign_value_5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_5, "field 'tv_sign_value_5'", TextView.class);
        target.imgSign5 = Utils.findRequiredViewAsType(source, R.id.img_sign5, "field 'imgSign5'", ImageView.class);
        target.laySignPic5 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_5, "field 'laySignPic5'", LinearLayout.class);
        target.textJsNum = Utils.findRequiredViewAsType(source, R.id.text_js_num, "field 'textJsNum'", TextView.class);
        target.textYfContent = Utils.findRequiredViewAsType(source, R.id.text_yf_content, "field 'textYfContent'", TextView.class);
        target.textYlNum = Utils.findRequiredViewAsType(source, R.id.text_yl_num, "field 'textYlNum'", TextView.class);
        target.textPcContent = Utils.findRequiredViewAsType(source, R.id.text_pc_content, "field 'textPcContent'", TextView.class);
        target.lay_supplement = Utils.findRequiredViewAsType(source, R.id.lay_supplement, "field 'lay_supplement'", LinearLayout.class);
        target.text_supplement = Utils.findRequiredViewAsType(source, R.id.text_supplement, "field 'text_supplement'", TextView.class);
        // btn_sign is bound among the plain fields. Because each assignment is independent, the
        // order of lookups does not change the result. It only decides which missing id is
        // reported first when several are absent.
        view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
        target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
        btnSignClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // lay_chat_record is cast to RelativeLayout rather than Button. Any view type can carry a
        // click binding as long as castView accepts its class.
        view = Utils.findRequiredView(source, R.id.lay_chat_record, "field 'layChatRecord' and method 'onViewClicked'");
        target.layChatRecord = Utils.castView(view, R.id.lay_chat_record, "field 'layChatRecord'", RelativeLayout.class);
        layChatRecordClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_hospital_icon = Utils.findRequiredViewAsType(source, R.id.iv_hospital_icon, "field 'iv_hospital_icon'", ImageView.class);
        target.ll_under_tenant_name = Utils.findRequiredViewAsType(source, R.id.ll_under_tenant_name, "field 'll_under_tenant_name'", LinearLayout.class);
        target.tv_under_tenant_name = Utils.findRequiredViewAsType(source, R.id.tv_under_tenant_name, "field 'tv_under_tenant_name'", TextView.class);
        target.tv_submitter = Utils.findRequiredViewAsType(source, R.id.tv_submitter, "field 'tv_submitter'", TextView.class);
        target.lay_submitter = Utils.findRequiredViewAsType(source, R.id.lay_submitter, "field 'lay_submitter'", RelativeLayout.class);
        target.lay_gms = Utils.findRequiredViewAsType(source, R.id.lay_gms, "field 'lay_gms'", RelativeLayout.class);
        target.text_gms = Utils.findRequiredViewAsType(source, R.id.text_gms, "field 'text_gms'", TextView.class);
        target.lay_xbs = Utils.findRequiredViewAsType(source, R.id.lay_xbs, "field 'lay_xbs'", RelativeLayout.class);
        target.text_xbs = Utils.findRequiredViewAsType(source, R.id.text_xbs, "field 'text_xbs'", TextView.class);
        // The field ll_yycf is filled from the id ll_yycf_memo. Field names and ids need not
        // match, so renaming either side means editing this line.
        target.ll_yycf = Utils.findRequiredViewAsType(source, R.id.ll_yycf_memo, "field 'll_yycf'", LinearLayout.class);
        target.ll_jcjybg_memo = Utils.findRequiredViewAsType(source, R.id.ll_jcjybg_memo, "field 'll_jcjybg_memo'", LinearLayout.class);
        target.cv_zhongyao = Utils.findRequiredViewAsType(source, R.id.cv_zhongyao, "field 'cv_zhongyao'", CardView.class);
        target.cv_xiyao = Utils.findRequiredViewAsType(source, R.id.cv_xiyao, "field 'cv_xiyao'", CardView.class);
        target.cv_supplement = Utils.findRequiredViewAsType(source, R.id.cv_supplement, "field 'cv_supplement'", CardView.class);
        target.cv_submitter = Utils.findRequiredViewAsType(source, R.id.cv_submitter, "field 'cv_submitter'", CardView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        // iv_invalid is bound as a TextView, so the layout element with that id must be a TextView
        // or a subclass of it, or the cast throws.
        target.iv_invalid = Utils.findRequiredViewAsType(source, R.id.iv_invalid, "field 'iv_invalid'", TextView.class);
        target.lay_advice = Utils.findRequiredViewAsType(source, R.id.lay_advice, "field 'lay_advice'", RelativeLayout.class);
        target.text_advice = Utils.findRequiredViewAsType(source, R.id.text_advice, "field 'text_advice'", TextView.class);
        target.ll_fuyao_shuoming = Utils.findRequiredViewAsType(source, R.id.ll_fuyao_shuoming, "field 'll_fuyao_shuoming'", LinearLayout.class);
        target.tv_fuyao_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_fuyao_shuoming, "field 'tv_fuyao_shuoming'", TextView.class);
        target.ll_jianzhu_shuoming = Utils.findRequiredViewAsType(source, R.id.ll_jianzhu_shuoming, "field 'll_jianzhu_shuoming'", LinearLayout.class);
        target.tv_jianzhu_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_jianzhu_shuoming, "field 'tv_jianzhu_shuoming'", TextView.class);
        target.lay_wcn = Utils.findRequiredViewAsType(source, R.id.lay_wcn, "field 'lay_wcn'", LinearLayout.class);
        target.layYbLz = Utils.findRequiredViewAsType(source, R.id.lay_yb_lz, "field 'layYbLz'", LinearLayout.class);
        target.tv_yb_num = Utils.findRequiredViewAsType(source, R.id.tv_yb_num, "field 'tv_yb_num'", TextView.class);
        target.tv_lz_status = Utils.findRequiredViewAsType(source, R.id.tv_lz_status, "field 'tv_lz_status'", TextView.class);
        target.tv_lz_fail_reason = Utils.findRequiredViewAsType(source, R.id.tv_lz_fail_reason, "field 'tv_lz_fail_reason'", TextView.class);
        target.textYun = Utils.findRequiredViewAsType(source, R.id.text_yun, "field 'textYun'", TextView.class);
        target.layYun = Utils.findRequiredViewAsType(source, R.id.lay_yun, "field 'layYun'", RelativeLayout.class);
        // cvLayPdf is typed as the AndroidX CardView. The layout must use that class or a subclass
        // for the cast to pass.
        target.cvLayPdf = Utils.findRequiredViewAsType(source, R.id.cv_lay_pdf, "field 'cvLayPdf'", CardView.class);
        target.lay_sign_pic_1_ptby = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_1_ptby, "field 'lay_sign_pic_1_ptby'", LinearLayout.class);
        target.tv_sign_value_1_pt = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_1_pt, "field 'tv_sign_value_1_pt'", TextView.class);
        target.img_sign1_pt = Utils.findRequiredViewAsType(source, R.id.img_sign1_pt, "field 'img_sign1_pt'", ImageView.class);
        target.tv_sign_name_1_pt = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_1_pt, "field 'tv_sign_name_1_pt'", TextView.class);
    }

    /**
     * Releases the target's view references so its fields no longer keep the view hierarchy
     * reachable. It also removes the listeners, whose anonymous classes capture the target.
     */
    @Override
    public void unbind() {
        // A local copy lets the field be cleared at once while the target's fields are still
        // reachable through this variable.
        YaoShiShenFangActivity target = this.target;
        // A second call finds target already null and throws. Callers must therefore pair each
        // binding with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so the binding reads as unbound even if a later step
        // fails.
        this.target = null;

        // Every field assigned in the constructor is reset here. A new binding needs a matching
        // null line, or the activity keeps that view alive after unbind.
        target.tvName = null;
        target.tvAge = null;
        target.textChoosedZd = null;
        target.imgYycf = null;
        target.textYycf = null;
        target.layYycf = null;
        target.imgJcjybg = null;
        target.textJcjybg = null;
        target.layJcjybg = null;
        target.tvSign = null;
        target.rlMed = null;
        target.layZhongyao = null;
        target.rlXy = null;
        target.layXiyao = null;
        target.btnPass = null;
        target.btnNot = null;
        target.editShuoming = null;
        target.layBohui = null;
        target.checkbox1 = null;
        target.checkbox2 = null;
        target.checkbox3 = null;
        target.textNo = null;
        target.ivSex = null;
        target.imgYycf2 = null;
        target.imgYycf3 = null;
        target.imgJcjybg2 = null;
        target.imgJcjybg3 = null;
        target.textZhusu = null;
        target.layBtn = null;
        target.layReson = null;
        target.textReson = null;
        target.layZhusu = null;
        target.tvStatus = null;
        target.imgSign1 = null;
        target.imgSign2 = null;
        target.imgSign3 = null;
        target.imgSign4 = null;
        target.tvSignName1 = null;
        target.tv_sign_value_1 = null;
        target.laySignPic1 = null;
        target.tvSignName2 = null;
        target.tv_sign_value_2 = null;
        target.laySignPic2 = null;
        target.tvSignName3 = null;
        target.tv_sign_value_3 = null;
        target.laySignPic3 = null;
        target.lay_sign_pic_fh = null;
        target.tvSignName4 = null;
        target.tv_sign_value_4 = null;
        target.laySignPic4 = null;
        target.tvSignName5 = null;
        target.tv_sign_value_5 = null;
        target.imgSign5 = null;
        target.laySignPic5 = null;
        target.textJsNum = null;
        target.textYfContent = null;
        target.textYlNum = null;
        target.textPcContent = null;
        target.lay_supplement = null;
        target.text_supplement = null;
        target.btnSign = null;
        target.layChatRecord = null;
        target.iv_hospital_icon = null;
        target.ll_under_tenant_name = null;
        target.tv_under_tenant_name = null;
        target.tv_submitter = null;
        target.lay_submitter = null;
        target.lay_gms = null;
        target.text_gms = null;
        target.lay_xbs = null;
        target.text_xbs = null;
        target.ll_yycf = null;
        target.ll_jcjybg_memo = null;
        target.cv_zhongyao = null;
        target.cv_xiyao = null;
        target.cv_supplement = null;
        target.cv_submitter = null;
        target.tv_sex = null;
        target.iv_invalid = null;
        target.lay_advice = null;
        target.text_advice = null;
        target.ll_fuyao_shuoming = null;
        target.tv_fuyao_shuoming = null;
        target.ll_jianzhu_shuoming = null;
        target.tv_jianzhu_shuoming = null;
        target.lay_wcn = null;
        target.layYbLz = null;
        target.tv_yb_num = null;
        target.tv_lz_status = null;
        target.tv_lz_fail_reason = null;
        target.textYun = null;
        target.layYun = null;
        target.cvLayPdf = null;
        target.lay_sign_pic_1_ptby = null;
        target.tv_sign_value_1_pt = null;
        target.img_sign1_pt = null;
        target.tv_sign_name_1_pt = null;

        // Listeners come off after the fields are cleared. The stored views are still valid
        // because they are held here, not reached through the target. Removing a listener drops
        // the anonymous class, which captured the target, from the view.
        btnPassClick.setOnClickListener(null);
        btnPassClick = null;
        btnNotClick.setOnClickListener(null);
        btnNotClick = null;
        btnSignClick.setOnClickListener(null);
        btnSignClick = null;
        // After this the binding holds no view and no target, and no click on this layout's four
        // clickable views reaches onViewClicked through these listeners.
        layChatRecordClick.setOnClickListener(null);
        layChatRecordClick = null;
    }
}
