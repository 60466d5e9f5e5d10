// Stand-in for the Fission ad network's runtime interface (com.elvazo.ltsdk.core.fs.api.interfaces.
// IFissionRuntime), with the members the app's EmptyFissionRuntime implements.
package com.elvazo.ltsdk.core.fs.api.interfaces;

public interface IFissionRuntime {
    String getImei();

    String getOAid();

    String getAndroidId();

    String getMac();

    String getUid();

    int getCarrier();

    int getNetworkType();

    boolean isLogin();

    double getLongitude();

    double getLatitude();

    int getDeviceType();
}
