/*
 * Supplies a no-op IFissionRuntime that reads no device or location data. Every identifier getter
 * returns an empty string, carrier, network type and coordinates are zero, and login is false, so
 * callers always get neutral values.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionRuntime;

public final class EmptyFissionRuntime implements IFissionRuntime {

    @Override
    public String getImei() {
        return "";
    }

    @Override
    public String getOAid() {
        return "";
    }

    @Override
    public String getAndroidId() {
        return "";
    }

    @Override
    public String getMac() {
        return "";
    }

    @Override
    public String getUid() {
        return "";
    }

    @Override
    public int getCarrier() {
        return 0;
    }

    @Override
    public int getNetworkType() {
        return 0;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public double getLongitude() {
        return 0;
    }

    @Override
    public double getLatitude() {
        return 0;
    }

    /**
     * This is the only non-zero value here, so callers see device type 1 whatever the hardware.
     */
    @Override
    public int getDeviceType() {
        return 1;
    }
}
