/*
 * Lists whether camera, microphone, storage, notifications and drawing over other apps are
 * allowed. Tapping any of the five status labels sends the user to this app's system settings
 * page. The labels are refreshed in onResume rather than onCreate, so returning from the settings
 * screen shows the updated states.
 */
package com.caldalor.pharmacy.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;

public class SystemPermissionsActivity extends NewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_permissions);
        ButterKnife.bind(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @BindView(R.id.camera_state)
    TextView cameraState;
    @BindView(R.id.mic_state)
    TextView micState;
    @BindView(R.id.storage_state)
    TextView storageState;
    @BindView(R.id.notify_state)
    TextView notifyState;
    @BindView(R.id.floating_state)
    TextView floatingState;

    @Override
    public void initView() {
        super.initView();
        // PermissionUtils.isGranted checks every permission in the group, so a group reads as
        // enabled only when all of its permissions are granted.
        if (PermissionUtils.isGranted(PermissionConstants.getPermissions(PermissionConstants.CAMERA))) {
            cameraState.setText("已开启");
        } else {
            cameraState.setText("去设置");
        }
        if (PermissionUtils.isGranted(PermissionConstants.getPermissions(PermissionConstants.MICROPHONE))) {
            micState.setText("已开启");
        } else {
            micState.setText("去设置");
        }
        if (PermissionUtils.isGranted(PermissionConstants.getPermissions(PermissionConstants.STORAGE))) {
            storageState.setText("已开启");
        } else {
            storageState.setText("去设置");
        }
        // Notifications and overlay drawing are not runtime permissions, so they are read from
        // NotificationManager and Settings.canDrawOverlays instead of PermissionUtils.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager.areNotificationsEnabled()) {
            notifyState.setText("已开启");
        } else {
            notifyState.setText("去设置");
        }
        if (Settings.canDrawOverlays(DYApplication.getInstance())) {
            floatingState.setText("已开启");
        } else {
            floatingState.setText("去设置");
        }
    }

    @OnClick({R.id.camera_state, R.id.mic_state, R.id.storage_state, R.id.notify_state, R.id.floating_state})
    public void onViewClicked(View view) {
        // Every label opens the same application-details settings screen, found through a package
        // URI built from this app's package name; the tapped view is not inspected.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
