/*
 * Provides the ButterKnife view binding for PaperPrescriptionShenFangActivity. The constructor
 * finds each required view under a root view, casts it into the activity's fields, and routes
 * clicks on the pass button, the reject button and the prescription image to onViewClicked through
 * debouncing listeners. unbind later nulls those fields and detaches the listeners, and it can run
 * only once per binding.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class PaperPrescriptionShenFangActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind detects this and throws.
     */
    private PaperPrescriptionShenFangActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the activity's
     * fields have been cleared.
     */
    private View viewBtnPass;
    private View viewBtnNot;
    private View viewIvPrescription;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set
     * when binding.
     */
    public PaperPrescriptionShenFangActivity_ViewBinding(PaperPrescriptionShenFangActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaperPrescriptionShenFangActivity_ViewBinding(final PaperPrescriptionShenFangActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type. The quoted text names the
        // field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        // Found as a plain View first, so the same instance can both fill the field and receive
        // the click listener.
        View viewPass = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
        target.btnPass = Utils.castView(viewPass, R.id.btn_pass, "field 'btnPass'", Button.class);
        viewBtnPass = viewPass;
        // ButterKnife's debouncing listener ignores a rapid repeat click before it reaches
        // onViewClicked.
        viewPass.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View viewNot = Utils.findRequiredView(source, R.id.btn_not, "field 'btnNot' and method 'onViewClicked'");
        target.btnNot = Utils.castView(viewNot, R.id.btn_not, "field 'btnNot'", Button.class);
        viewBtnNot = viewNot;
        viewNot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textNo = Utils.findRequiredViewAsType(source, R.id.text_no, "field 'textNo'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.layBtn = Utils.findRequiredViewAsType(source, R.id.lay_btn, "field 'layBtn'", LinearLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.ll_under_tenant_name = Utils.findRequiredViewAsType(source, R.id.ll_under_tenant_name, "field 'll_under_tenant_name'", LinearLayout.class);
        target.tv_under_tenant_name = Utils.findRequiredViewAsType(source, R.id.tv_under_tenant_name, "field 'tv_under_tenant_name'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.rv_med = Utils.findRequiredViewAsType(source, R.id.rv_med, "field 'rv_med'", RecyclerView.class);
        // The activity's initView later replaces this image listener with its own.
        View viewPrescription = Utils.findRequiredView(source, R.id.iv_prescription, "field 'iv_prescription' and method 'onViewClicked'");
        target.iv_prescription = Utils.castView(viewPrescription, R.id.iv_prescription, "field 'iv_prescription'", ImageView.class);
        viewIvPrescription = viewPrescription;
        viewPrescription.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lay_remark = Utils.findRequiredViewAsType(source, R.id.lay_remark, "field 'lay_remark'", LinearLayout.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        // No cast is needed, because the activity declares this field as a plain View.
        target.view_divider_med = Utils.findRequiredView(source, R.id.view_divider_med, "field 'view_divider_med'");
        target.text_ypxx = Utils.findRequiredViewAsType(source, R.id.text_ypxx, "field 'text_ypxx'", TextView.class);
    }

    @Override
    public void unbind() {
        PaperPrescriptionShenFangActivity target = this.target;
        // Guards against double unbinding; the target is cleared first, so this check fails on
        // every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvName = null;
        target.tvAge = null;
        target.btnPass = null;
        target.btnNot = null;
        target.textNo = null;
        target.ivSex = null;
        target.layBtn = null;
        target.tvStatus = null;
        target.ll_under_tenant_name = null;
        target.tv_under_tenant_name = null;
        target.tv_sex = null;
        target.rv_med = null;
        target.iv_prescription = null;
        target.lay_remark = null;
        target.tv_remark = null;
        target.view_divider_med = null;
        target.text_ypxx = null;

        // Detaching the listeners stops the views from keeping a reference to the unbound activity
        // through the anonymous listeners.
        viewBtnPass.setOnClickListener(null);
        viewBtnPass = null;
        viewBtnNot.setOnClickListener(null);
        viewBtnNot = null;
        viewIvPrescription.setOnClickListener(null);
        viewIvPrescription = null;
    }
}
