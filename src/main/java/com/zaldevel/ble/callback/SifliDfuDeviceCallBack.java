package com.zaldevel.ble.callback;

/**
 * Reports a watch found in DFU (firmware update) mode instead of connecting to it.
 */
public interface SifliDfuDeviceCallBack {

    /** mac: the MAC of the watch that is waiting in DFU mode. */
    void onSifliDfuMac(String mac);
}
