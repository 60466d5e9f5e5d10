// Stand-in for the LT ad SDK's device-info permission callback
// (com.elvazo.ltsdk.interfaces.listener.SdkDeviceInfoListener).
package com.elvazo.ltsdk.interfaces.listener;

public interface SdkDeviceInfoListener {
    boolean isUsRequestOAid();

    boolean isUsRequestLocation();

    boolean isUsRequestImei();

    boolean isUsReqeustAndroidId();

    boolean isUsRequestInstallPackages();

    String getDevOAid();
}
