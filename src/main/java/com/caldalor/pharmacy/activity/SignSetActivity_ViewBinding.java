/*
 * Connects SignSetActivity's annotated fields and click handler to views found under a root view,
 * which defaults to the activity's window decor view. Each lookup uses Utils.findRequiredView or
 * findRequiredViewAsType, which throw when an id is missing or its view has the wrong type, so a
 * layout mismatch shows up at bind time. Six ids get a debouncing listener that forwards to
 * onViewClicked, and those views are kept so unbind can detach them. unbind clears the fields and
 * listeners once, and throws if it is called again.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.view.SignatureView1;

public class SignSetActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and unbind, so it also serves as the already-cleared
     * flag.
     */
    private SignSetActivity target;

    /**
     * Views that hold forwarding listeners, kept only so unbind can remove those listeners.
     */
    private View ivImage8ClickTarget;
    private View ivImage81ClickTarget;
    private View tv8ClickTarget;
    private View laySignClickTarget;
    private View tvClearClickTarget;
    private View tvSaveClickTarget;

    public SignSetActivity_ViewBinding(SignSetActivity signSetActivity) {
        // The default root is the decor view, so any id inside the activity's window can be found.
        this(signSetActivity, signSetActivity.getWindow().getDecorView());
    }

    public SignSetActivity_ViewBinding(final SignSetActivity target, View sources) {
        this.target = target;

        View view;
        // The description string is used in the error message if the view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(sources, R.id.iv_image_8, "field 'ivImage8' and method 'onViewClicked'");
        target.ivImage8 = Utils.castView(view, R.id.iv_image_8, "field 'ivImage8'", ImageView.class);

        ivImage8ClickTarget = view;

        // Each forwarding listener passes the clicked view through, so onViewClicked can switch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(sources, R.id.iv_image_8_1, "field 'ivImage81' and method 'onViewClicked'");
        target.ivImage81 = Utils.castView(view, R.id.iv_image_8_1, "field 'ivImage81'", ImageView.class);

        ivImage81ClickTarget = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(sources, R.id.tv_8, "field 'tv8' and method 'onViewClicked'");
        target.tv8 = Utils.castView(view, R.id.tv_8, "field 'tv8'", TextView.class);

        tv8ClickTarget = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Views without a click handler are looked up and cast in one call.
        target.textCankao5 = Utils.findRequiredViewAsType(sources, R.id.text_cankao_5, "field 'textCankao5'", TextView.class);
        target.layCankao5 = Utils.findRequiredViewAsType(sources, R.id.lay_cankao_5, "field 'layCankao5'", LinearLayout.class);

        view = Utils.findRequiredView(sources, R.id.lay_sign, "field 'laySign' and method 'onViewClicked'");
        target.laySign = Utils.castView(view, R.id.lay_sign, "field 'laySign'", RelativeLayout.class);

        laySignClickTarget = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.layCankao5Img = Utils.findRequiredViewAsType(sources, R.id.lay_cankao_5_img, "field 'layCankao5Img'", RelativeLayout.class);
        target.laySignActivity = Utils.findRequiredViewAsType(sources, R.id.lay_sign_activity, "field 'laySignActivity'", RelativeLayout.class);
        target.sv = Utils.findRequiredViewAsType(sources, R.id.sv, "field 'sv'", SignatureView1.class);
        target.btnOk = Utils.findRequiredViewAsType(sources, R.id.btn_ok, "field 'btnOk'", Button.class);
        target.laySvBg1 = Utils.findRequiredViewAsType(sources, R.id.lay_sv_bg, "field 'laySvBg1'", RelativeLayout.class);

        view = Utils.findRequiredView(sources, R.id.tv_clear, "field 'tv_clear' and method 'onViewClicked'");
        target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);

        tvClearClickTarget = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.tvHelp = Utils.findRequiredViewAsType(sources, R.id.tv_help, "field 'tvHelp'", LinearLayout.class);
        target.btn_yl = Utils.findRequiredViewAsType(sources, R.id.btn_yl, "field 'btn_yl'", Button.class);
        target.img34 = Utils.findRequiredViewAsType(sources, R.id.img_34, "field 'img34'", ImageView.class);
        target.layImg34 = Utils.findRequiredViewAsType(sources, R.id.lay_img34, "field 'layImg34'", RelativeLayout.class);

        // tv_save has no field, only the click forward, so it is looked up by id alone and needs
        // no cast.
        view = Utils.findRequiredView(sources, R.id.tv_save, "method 'onViewClicked'");

        tvSaveClickTarget = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        SignSetActivity target = this.target;

        if (target == null) {
            // A second unbind throws, because target was nulled by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }

        //noinspection ConstantConditions
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.ivImage8 = null;
        target.ivImage81 = null;
        target.tv8 = null;
        target.textCankao5 = null;
        target.layCankao5 = null;
        target.laySign = null;
        target.layCankao5Img = null;
        target.laySignActivity = null;
        target.sv = null;
        target.btnOk = null;
        target.laySvBg1 = null;
        target.tv_clear = null;
        target.tvHelp = null;
        target.btn_yl = null;
        target.img34 = null;
        target.layImg34 = null;

        // Removing the listeners means the views no longer hold callbacks into the activity.
        ivImage8ClickTarget.setOnClickListener(null);
        ivImage8ClickTarget = null;

        ivImage81ClickTarget.setOnClickListener(null);
        ivImage81ClickTarget = null;

        tv8ClickTarget.setOnClickListener(null);
        tv8ClickTarget = null;

        laySignClickTarget.setOnClickListener(null);
        laySignClickTarget = null;

        tvClearClickTarget.setOnClickListener(null);
        tvClearClickTarget = null;

        tvSaveClickTarget.setOnClickListener(null);
        tvSaveClickTarget = null;
    }
}
