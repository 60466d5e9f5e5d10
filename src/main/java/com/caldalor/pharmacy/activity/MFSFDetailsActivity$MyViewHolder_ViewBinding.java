/*
 * Binds and clears the six text views of one MFSFDetailsActivity.MyViewHolder row. The constructor
 * looks up each view by id in the inflated row and stores it on the holder. unbind nulls those
 * fields and the held target, so it can run only once.
 */
package com.caldalor.pharmacy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.pharmacy.R;

/**
 * Found by ButterKnife.bind(holder, itemView) in the MyViewHolder constructor, so the fields are
 * filled as soon as the holder exists.
 */
public class MFSFDetailsActivity$MyViewHolder_ViewBinding implements Unbinder {
  private MFSFDetailsActivity.MyViewHolder target;

  @UiThread
  public MFSFDetailsActivity$MyViewHolder_ViewBinding(MFSFDetailsActivity.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not a
    // TextView.
    target.itemGoodName = Utils.findRequiredViewAsType(source, R.id.item_good_name, "field 'itemGoodName'", TextView.class);
    target.item_yongfa = Utils.findRequiredViewAsType(source, R.id.item_yongfa, "field 'item_yongfa'", TextView.class);
    target.item_dcjl = Utils.findRequiredViewAsType(source, R.id.item_dcjl, "field 'item_dcjl'", TextView.class);
    target.item_pinci = Utils.findRequiredViewAsType(source, R.id.item_pinci, "field 'item_pinci'", TextView.class);
    target.item_tianshu = Utils.findRequiredViewAsType(source, R.id.item_tianshu, "field 'item_tianshu'", TextView.class);
    target.itemGoodNum = Utils.findRequiredViewAsType(source, R.id.item_good_num, "field 'itemGoodNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MFSFDetailsActivity.MyViewHolder target = this.target;
    // A second call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGoodName = null;
    target.item_yongfa = null;
    target.item_dcjl = null;
    target.item_pinci = null;
    target.item_tianshu = null;
    target.itemGoodNum = null;
  }
}
