package com.zaldevel.ble.callback;

/**
 * Reports each stage of a connection attempt (connect, discover services, enable notifications,
 * MTU) and links lost afterwards, so the app can keep a connection log. Called on the main thread.
 */
public interface ConnectTrackingCallBack {

    /** The outcome of one stage. */
    enum ConnectTrackingState {
        SUCCEED,
        FAILED
    }

    void onStartConnect();

    void onConnectState(ConnectTrackingState state, String msg);

    void onStartDiscoverServices();

    void onDiscoverServicesState(ConnectTrackingState state, String msg);

    void onStartEnableService();

    void onEnableState(ConnectTrackingState state, String msg);

    void onStartMTU();

    void onMTUState(ConnectTrackingState state, String msg);

    /** An established link was lost without the app asking for it. */
    void onAbnormalDisconnection(String msg);
}
