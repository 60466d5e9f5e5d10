/*
 * Callback reporting either success with a flag and GGInfoBean, or a skip.
 */
package com.caldalor.pharmacy.application;

import com.caldalor.pharmacy.model.GGInfoBean;

public interface GGActionCallback {
    void onSuccess(boolean is3S,GGInfoBean ggInfoBean);
    void onSKip();
}
