/*
 * Binds QFActivity's fields to the views of its layout and routes taps on the signing button to
 * QFActivity.onClick through a debouncing listener. The constructor looks up each view by id and
 * fails if a required view is missing or has another type. unbind clears those fields, detaches
 * the listener and can succeed only once.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

public class QFActivity_ViewBinding implements Unbinder {
  private QFActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View btnQfView;

  public QFActivity_ViewBinding(QFActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public QFActivity_ViewBinding(final QFActivity target, View source) {
    this.target = target;

    target.textTitle1 = Utils.findRequiredViewAsType(source, R.id.text_title1, "field 'textTitle1'", TextView.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner_1, "field 'spinner1'", AppCompatSpinner.class);
    target.laySp1 = Utils.findRequiredViewAsType(source, R.id.lay_sp1, "field 'laySp1'", LinearLayout.class);
    target.textTitle2 = Utils.findRequiredViewAsType(source, R.id.text_title2, "field 'textTitle2'", TextView.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner_2, "field 'spinner2'", AppCompatSpinner.class);
    target.laySp2 = Utils.findRequiredViewAsType(source, R.id.lay_sp2, "field 'laySp2'", LinearLayout.class);
    target.textTitle3 = Utils.findRequiredViewAsType(source, R.id.text_title3, "field 'textTitle3'", TextView.class);
    target.spinner3 = Utils.findRequiredViewAsType(source, R.id.spinner_3, "field 'spinner3'", AppCompatSpinner.class);
    target.laySp3 = Utils.findRequiredViewAsType(source, R.id.lay_sp3, "field 'laySp3'", LinearLayout.class);
    btnQfView = Utils.findRequiredView(source, R.id.btn_qf, "method 'onClick'");
    btnQfView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    QFActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle1 = null;
    target.spinner1 = null;
    target.laySp1 = null;
    target.textTitle2 = null;
    target.spinner2 = null;
    target.laySp2 = null;
    target.textTitle3 = null;
    target.spinner3 = null;
    target.laySp3 = null;

    btnQfView.setOnClickListener(null);
    btnQfView = null;
  }
}
