package com.caldalor.pharmacy.interfaces;

/**
 * Called once the action it guards may go ahead (e.g. the permission it asked for is granted).
 */
public interface ActionCallback {
    void onSuccess();
}
