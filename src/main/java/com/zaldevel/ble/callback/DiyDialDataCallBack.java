package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;

/**
 * Outcome of building a DIY dial's data.
 */
public interface DiyDialDataCallBack {

    /** The dial file to send, for dial id, and the config updated to what it carries. */
    void onDialData(String id, byte[] data, DiyWatchFaceConfigBean configBean);

    /** Nothing differs from the stored config: no file to send, only the updated config. */
    void onChangeConfig(DiyWatchFaceConfigBean configBean);

    void onError(String error);
}
