/*
 * Attaches the views of a details screen to the fields of MFSFDetailsActivity, routes clicks on
 * its pass and not buttons to the activity's onViewClicked, and later undoes both. The constructor
 * looks up each view by resource id under a source view, casts it to the field's declared type and
 * writes it straight into the target. unbind clears those same fields and detaches the two click
 * listeners. The target and the two button views are the state shared between construction and
 * unbind, so unbind can run once only, after a completed construction; a second call throws.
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

/**
 * Handed back to its creator as an Unbinder, which is the only way to clear the fields it set;
 * keeping this object is what makes a later unbind possible.
 */
public class MFSFDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses its null value as the sign that
     * bindings were already cleared.
     */
    private MFSFDetailsActivity target;

    /**
     * Holds the raw pass-button view so unbind can still reach it to drop its listener after
     * target.btnPass has been nulled.
     */
    private View btnPassView;
    /**
     * Same role as btnPassView, for the not button.
     */
    private View btnNotView;

    /**
     * Searches under the window's decor view, so it only works once the activity's content view is
     * set; before that the required lookups find nothing and throw.
     */
    public MFSFDetailsActivity_ViewBinding(MFSFDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source may be any view that contains every id used below. Each required lookup throws if
     * its id is absent or holds a different view type, and the message names the field. A layout
     * missing even one of these ids therefore fails here, not later with a null field. Because the
     * fields are assigned directly from this class, none of them can be private in the activity.
     */
    public MFSFDetailsActivity_ViewBinding(final MFSFDetailsActivity target, View source) {
        this.target = target;

        // The quoted field description is used only to build the error message when the lookup
        // fails.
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
        target.rlMed = Utils.findRequiredViewAsType(source, R.id.rl_med, "field 'rlMed'", RecyclerView.class);
        target.layZhongyao = Utils.findRequiredViewAsType(source, R.id.lay_zhongyao, "field 'layZhongyao'", LinearLayout.class);
        target.rlXy = Utils.findRequiredViewAsType(source, R.id.rl_xy, "field 'rlXy'", RecyclerView.class);
        target.layXiyao = Utils.findRequiredViewAsType(source, R.id.lay_xiyao, "field 'layXiyao'", LinearLayout.class);
        // Shared by the two buttons because each needs both a typed field and the raw view for its
        // listener.
        View view;
        // Looked up untyped first so the same view can be cast into the field, kept for unbind and
        // given a listener; the description names the method too, so a missing id reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
        target.btnPass = Utils.castView(view, R.id.btn_pass, "field 'btnPass'", Button.class);
        btnPassView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before its posted reset
        // has run, and that reset is shared by all such listeners. So tapping pass and then not
        // within the same frame delivers only the first click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both buttons call the same method with the clicked view, so onViewClicked must
                // tell pass from not by the view's id.
                target.onViewClicked(clickedView);
            }
        });
        // Repeats the pass-button steps for the not button, with its own saved view and listener.
        view = Utils.findRequiredView(source, R.id.btn_not, "field 'btnNot' and method 'onViewClicked'");
        target.btnNot = Utils.castView(view, R.id.btn_not, "field 'btnNot'", Button.class);
        btnNotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // From here on the fields are plain lookups with no listener attached.
        target.editShuoming = Utils.findRequiredViewAsType(source, R.id.edit_shuoming, "field 'editShuoming'", EditText.class);
        target.layBohui = Utils.findRequiredViewAsType(source, R.id.lay_bohui, "field 'layBohui'", LinearLayout.class);
        target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox_1, "field 'checkbox1'", CheckBox.class);
        target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox_2, "field 'checkbox2'", CheckBox.class);
        target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox_3, "field 'checkbox3'", CheckBox.class);
        target.textNo = Utils.findRequiredViewAsType(source, R.id.text_no, "field 'textNo'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.imgYycf2 = Utils.findRequiredViewAsType(source, R.id.img_yycf_2, "field 'imgYycf2'", ImageView.class);
        target.imgJcjybg2 = Utils.findRequiredViewAsType(source, R.id.img_jcjybg_2, "field 'imgJcjybg2'", ImageView.class);
        target.textZhusu = Utils.findRequiredViewAsType(source, R.id.text_zhusu, "field 'textZhusu'", TextView.class);
        target.layBtn = Utils.findRequiredViewAsType(source, R.id.lay_btn, "field 'layBtn'", LinearLayout.class);
        target.textReson = Utils.findRequiredViewAsType(source, R.id.text_reson, "field 'textReson'", TextView.class);
        target.layZhusu = Utils.findRequiredViewAsType(source, R.id.lay_zhusu, "field 'layZhusu'", RelativeLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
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
        // btnSign is bound as a field only and gets no click listener in this class, unlike
        // btnPass and btnNot.
        target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", Button.class);
        target.layChatRecord = Utils.findRequiredViewAsType(source, R.id.lay_chat_record, "field 'layChatRecord'", RelativeLayout.class);
        target.iv_hospital_icon = Utils.findRequiredViewAsType(source, R.id.iv_hospital_icon, "field 'iv_hospital_icon'", ImageView.class);
        target.ll_under_tenant_name = Utils.findRequiredViewAsType(source, R.id.ll_under_tenant_name, "field 'll_under_tenant_name'", LinearLayout.class);
        target.tv_under_tenant_name = Utils.findRequiredViewAsType(source, R.id.tv_under_tenant_name, "field 'tv_under_tenant_name'", TextView.class);
        target.tv_submitter = Utils.findRequiredViewAsType(source, R.id.tv_submitter, "field 'tv_submitter'", TextView.class);
        target.lay_submitter = Utils.findRequiredViewAsType(source, R.id.lay_submitter, "field 'lay_submitter'", RelativeLayout.class);
        target.lay_gms = Utils.findRequiredViewAsType(source, R.id.lay_gms, "field 'lay_gms'", RelativeLayout.class);
        target.text_gms = Utils.findRequiredViewAsType(source, R.id.text_gms, "field 'text_gms'", TextView.class);
        target.lay_xbs = Utils.findRequiredViewAsType(source, R.id.lay_xbs, "field 'lay_xbs'", RelativeLayout.class);
        target.text_xbs = Utils.findRequiredViewAsType(source, R.id.text_xbs, "field 'text_xbs'", TextView.class);
        // The field name and the resource id differ here; the lookup uses R.id.ll_yycf_memo while
        // the error message names the field ll_yycf.
        target.ll_yycf = Utils.findRequiredViewAsType(source, R.id.ll_yycf_memo, "field 'll_yycf'", LinearLayout.class);
        target.ll_jcjybg_memo = Utils.findRequiredViewAsType(source, R.id.ll_jcjybg_memo, "field 'll_jcjybg_memo'", LinearLayout.class);
        target.cv_zhongyao = Utils.findRequiredViewAsType(source, R.id.cv_zhongyao, "field 'cv_zhongyao'", CardView.class);
        target.cv_xiyao = Utils.findRequiredViewAsType(source, R.id.cv_xiyao, "field 'cv_xiyao'", CardView.class);
        target.cv_supplement = Utils.findRequiredViewAsType(source, R.id.cv_supplement, "field 'cv_supplement'", CardView.class);
        target.cv_submitter = Utils.findRequiredViewAsType(source, R.id.cv_submitter, "field 'cv_submitter'", CardView.class);
        target.cv_chat_record = Utils.findRequiredViewAsType(source, R.id.cv_chat_record, "field 'cv_chat_record'", CardView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        // The cast is to TextView, so the layout must hold a TextView at R.id.iv_invalid or this
        // lookup throws.
        target.iv_invalid = Utils.findRequiredViewAsType(source, R.id.iv_invalid, "field 'iv_invalid'", TextView.class);
        target.lay_advice = Utils.findRequiredViewAsType(source, R.id.lay_advice, "field 'lay_advice'", RelativeLayout.class);
        target.text_advice = Utils.findRequiredViewAsType(source, R.id.text_advice, "field 'text_advice'", TextView.class);
        target.ll_fuyao_shuoming = Utils.findRequiredViewAsType(source, R.id.ll_fuyao_shuoming, "field 'll_fuyao_shuoming'", LinearLayout.class);
        target.tv_fuyao_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_fuyao_shuoming, "field 'tv_fuyao_shuoming'", TextView.class);
        target.ll_jianzhu_shuoming = Utils.findRequiredViewAsType(source, R.id.ll_jianzhu_shuoming, "field 'll_jianzhu_shuoming'", LinearLayout.class);
        target.tv_jianzhu_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_jianzhu_shuoming, "field 'tv_jianzhu_shuoming'", TextView.class);
        target.textYun = Utils.findRequiredViewAsType(source, R.id.text_yun, "field 'textYun'", TextView.class);
        target.layYun = Utils.findRequiredViewAsType(source, R.id.lay_yun, "field 'layYun'", RelativeLayout.class);
        // Final lookup. If any lookup above throws, the fields already written keep their views.
        // The binding is also never returned, so unbind cannot be called to clear them.
        target.cvLayPdf = Utils.findRequiredViewAsType(source, R.id.cv_lay_pdf, "field 'cvLayPdf'", CardView.class);
    }

    /**
     * Call once per binding, after the constructor has returned.
     */
    @Override
    public void unbind() {
        // Copied to a local so the shared field can be cleared first while the fields of this same
        // activity are still nulled below.
        MFSFDetailsActivity target = this.target;
        // A second unbind lands here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field nulling so this binding no longer keeps the activity reachable
        // once unbind returns.
        this.target = null;

        // After this the activity's view fields read as null; any activity code that touches them
        // after unbind must expect that.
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
        // Nulling the button fields does not remove their listeners; that happens at the end
        // through the views saved in btnPassView and btnNotView.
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
        target.imgJcjybg2 = null;
        target.textZhusu = null;
        target.layBtn = null;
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
        target.cv_chat_record = null;
        target.tv_sex = null;
        target.iv_invalid = null;
        target.lay_advice = null;
        target.text_advice = null;
        target.ll_fuyao_shuoming = null;
        target.tv_fuyao_shuoming = null;
        target.ll_jianzhu_shuoming = null;
        target.tv_jianzhu_shuoming = null;
        target.textYun = null;
        target.layYun = null;
        target.cvLayPdf = null;

        // Each listener captures the activity as target, so clearing it stops the button view from
        // keeping the activity alive. This must use the saved view, since target.btnPass is
        // already null at this point.
        btnPassView.setOnClickListener(null);
        // Drops this binding's own hold on the pass-button view now that its listener is gone.
        btnPassView = null;
        // Same clearing for the not button, which holds its own copy of the listener and the
        // captured activity.
        btnNotView.setOnClickListener(null);
        btnNotView = null;
    }
}
