/*
 * Callback that receives a SmartHelpSpus entry together with a product id string.
 */
package com.caldalor.pharmacy.adapter.bean;

public interface onCallBackListener {
    void updateProduct(SmartHelpSpus spus, String productId);
}
