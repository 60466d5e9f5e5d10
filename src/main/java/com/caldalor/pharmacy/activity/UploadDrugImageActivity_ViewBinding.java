/*
 * Binds the views of UploadDrugImageActivity. Four image slots, four matching close buttons and a
 * sample image are each stored in a field and also wired to the activity's single onClick, which
 * receives the clicked view. The remaining text and layout views for the rejection notice, order
 * number, medicine details and pass mark are only stored. unbind nulls every field and detaches
 * all nine listeners, and throws if it is called again.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class UploadDrugImageActivity_ViewBinding implements Unbinder {
    private UploadDrugImageActivity target;

    /**
     * These nine View fields hold each clickable view in constructor order, only so that unbind
     * can remove its listener.
     */
    private View view7f09045e;

    private View view7f09045f;

    private View view7f090460;

    private View view7f090461;

    private View view7f090462;

    private View view7f090463;

    private View view7f090464;

    private View view7f090465;

    private View view7f090466;

    public UploadDrugImageActivity_ViewBinding(UploadDrugImageActivity target) {
        // Lookups start from the decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it.
     */
    public UploadDrugImageActivity_ViewBinding(final UploadDrugImageActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once and then cast, because the same view serves as both a field and a
        // click source. castView throws if it is not an ImageView, and the description naming both
        // field and method goes into that error.
        view = Utils.findRequiredView(source, R.id.img_hbc_1, "field 'imgHbc1' and method 'onClick'");
        target.imgHbc1 = Utils.castView(view, R.id.img_hbc_1, "field 'imgHbc1'", ImageView.class);
        view7f09045e = view;
        // All nine listeners call the same onClick, so the activity must tell image slots, close
        // buttons and the sample apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_hbc_2, "field 'imgHbc2' and method 'onClick'");
        target.imgHbc2 = Utils.castView(view, R.id.img_hbc_2, "field 'imgHbc2'", ImageView.class);
        view7f09045f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_hbc_3, "field 'imgHbc3' and method 'onClick'");
        target.imgHbc3 = Utils.castView(view, R.id.img_hbc_3, "field 'imgHbc3'", ImageView.class);
        view7f090460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_hbc_4, "field 'imgHbc4' and method 'onClick'");
        target.imgHbc4 = Utils.castView(view, R.id.img_hbc_4, "field 'imgHbc4'", ImageView.class);
        view7f090461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views that take no clicks skip the separate cast step and use findRequiredViewAsType
        // directly.
        target.layHbc = Utils.findRequiredViewAsType(source, R.id.lay_hbc, "field 'layHbc'", RelativeLayout.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_hbc_close_1, "field 'imgHbcClose1' and method 'onClick'");
        target.imgHbcClose1 = Utils.castView(view, R.id.img_hbc_close_1, "field 'imgHbcClose1'", ImageView.class);
        view7f090462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_hbc_close_2, "field 'imgHbcClose2' and method 'onClick'");
        target.imgHbcClose2 = Utils.castView(view, R.id.img_hbc_close_2, "field 'imgHbcClose2'", ImageView.class);
        view7f090463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_hbc_close_3, "field 'imgHbcClose3' and method 'onClick'");
        target.imgHbcClose3 = Utils.castView(view, R.id.img_hbc_close_3, "field 'imgHbcClose3'", ImageView.class);
        view7f090464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_hbc_close_4, "field 'imgHbcClose4' and method 'onClick'");
        target.imgHbcClose4 = Utils.castView(view, R.id.img_hbc_close_4, "field 'imgHbcClose4'", ImageView.class);
        view7f090465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_reject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'll_reject'", LinearLayout.class);
        target.tv_rejected = Utils.findRequiredViewAsType(source, R.id.tv_rejected, "field 'tv_rejected'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_hbc_demo, "field 'img_hbc_demo' and method 'onClick'");
        target.img_hbc_demo = Utils.castView(view, R.id.img_hbc_demo, "field 'img_hbc_demo'", ImageView.class);
        view7f090466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_reject_content = Utils.findRequiredViewAsType(source, R.id.tv_reject_content, "field 'tv_reject_content'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.ll_sample = Utils.findRequiredViewAsType(source, R.id.ll_sample, "field 'll_sample'", LinearLayout.class);
        target.ll_ok = Utils.findRequiredViewAsType(source, R.id.ll_ok, "field 'll_ok'", LinearLayout.class);
        target.ll_order_no = Utils.findRequiredViewAsType(source, R.id.ll_order_no, "field 'll_order_no'", LinearLayout.class);
        // view_divider is bound as a plain View with no cast, so any view type with this id is
        // accepted.
        target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
        target.ll_medicines = Utils.findRequiredViewAsType(source, R.id.ll_medicines, "field 'll_medicines'", LinearLayout.class);
        target.tv_med_name = Utils.findRequiredViewAsType(source, R.id.tv_med_name, "field 'tv_med_name'", TextView.class);
        target.tv_pinyin = Utils.findRequiredViewAsType(source, R.id.tv_pinyin, "field 'tv_pinyin'", TextView.class);
        target.tv_specifications = Utils.findRequiredViewAsType(source, R.id.tv_specifications, "field 'tv_specifications'", TextView.class);
        // Every lookup here is required, so any missing id throws during construction and leaves
        // the binding unfinished.
        target.iv_pass = Utils.findRequiredViewAsType(source, R.id.iv_pass, "field 'iv_pass'", ImageView.class);
    }

    @Override
    public void unbind() {
        UploadDrugImageActivity target = this.target;
        // target is nulled below, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field reads null, so activity code that runs after unbind and
        // touches these views will fail.
        target.imgHbc1 = null;
        target.imgHbc2 = null;
        target.imgHbc3 = null;
        target.imgHbc4 = null;
        target.layHbc = null;
        target.tvOk = null;
        target.imgHbcClose1 = null;
        target.imgHbcClose2 = null;
        target.imgHbcClose3 = null;
        target.imgHbcClose4 = null;
        target.ll_reject = null;
        target.tv_rejected = null;
        target.img_hbc_demo = null;
        target.tv_reject_content = null;
        target.tv_order_no = null;
        target.ll_sample = null;
        target.ll_ok = null;
        target.ll_order_no = null;
        target.view_divider = null;
        target.ll_medicines = null;
        target.tv_med_name = null;
        target.tv_pinyin = null;
        target.tv_specifications = null;
        target.iv_pass = null;

        // Detaching the listeners removes the anonymous classes that hold the activity, so the
        // views no longer reference it.
        view7f09045e.setOnClickListener(null);
        view7f09045e = null;
        view7f09045f.setOnClickListener(null);
        view7f09045f = null;
        view7f090460.setOnClickListener(null);
        view7f090460 = null;
        view7f090461.setOnClickListener(null);
        view7f090461 = null;
        view7f090462.setOnClickListener(null);
        view7f090462 = null;
        view7f090463.setOnClickListener(null);
        view7f090463 = null;
        view7f090464.setOnClickListener(null);
        view7f090464 = null;
        view7f090465.setOnClickListener(null);
        view7f090465 = null;
        view7f090466.setOnClickListener(null);
        view7f090466 = null;
    }
}
