package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean;
import com.zaldevel.ble.bean.EmergencyContactBean;
import com.zaldevel.ble.bean.LanguageListBean;
import com.zaldevel.ble.bean.RealTimeBean;

/**
 * Values the watch reports, either as the answer to a get command or on its own (after connecting,
 * while syncing). Each bean is the app's own copy. Called on the main thread.
 */
public interface DeviceReportCallBack {

    void onContinuousBloodOxygenSettings(ContinuousBloodOxygenSettingsBean bean);

    void onLanguageList(LanguageListBean bean);

    void onEmergencyContacts(EmergencyContactBean bean);

    void onRealTimeData(RealTimeBean bean);

    /** capacity: percent; chargeStatus: 0 not charging, 1 charging. */
    void onBattery(int capacity, int chargeStatus);

    /** The watch's sleep records as a JSON list, sent on sync. */
    void onSleepData(String json);

    /** The watch's last sport record as JSON, sent on sync when it has one. */
    void onSportData(String json);

    /** Today's totals on the watch (calories in kcal, distance in metres), sent on sync. */
    void onDailyData(int steps, int calories, int distance);

    /** The watch's supported functions as JSON, sent once after connecting. */
    void onDeviceSetting(String json);
}
