package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's privacy controller: the app tells what the SDK may use.
 */
public abstract class VCustomController {
    public abstract boolean isCanUseWifiState();

    public abstract String getImei();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUsePhoneState();

    public abstract VLocation getLocation();

    public abstract boolean isCanUseLocation();
}
