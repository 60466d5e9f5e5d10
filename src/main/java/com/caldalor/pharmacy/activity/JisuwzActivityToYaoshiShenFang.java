/*
 * Runs a navigation step for a JisuwzActivity: it dismisses the progress dialog, finishes every
 * open activity except MainTabActivity, and only then starts YaoshiShenFangListActivity, so the
 * new screen is not cleared.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;

class JisuwzActivityToYaoshiShenFang implements Runnable {
    final JisuwzActivity activity;

    JisuwzActivityToYaoshiShenFang(JisuwzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        ActivityUtils.finishOtherActivities(MainTabActivity.class);
        Intent intent = new Intent(activity.mContext, YaoshiShenFangListActivity.class);
        activity.startActivity(intent);
    }
}
