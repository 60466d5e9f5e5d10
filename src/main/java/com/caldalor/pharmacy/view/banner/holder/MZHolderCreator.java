package com.caldalor.pharmacy.view.banner.holder;

/**
 * Makes a new holder for each banner page that MZBannerView creates.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
