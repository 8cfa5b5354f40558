// Stand-in for the watch SDK's ControlBleTools: an in-memory watch that keeps what it is sent and answers on the main thread.
package com.zaldevel.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean;
import com.zaldevel.ble.bean.EmergencyContactBean;
import com.zaldevel.ble.bean.LanguageListBean;
import com.zaldevel.ble.bean.RealTimeBean;
import com.zaldevel.ble.bean.SettingTimeBean;
import com.zaldevel.ble.callback.ConnectTrackingCallBack;
import com.zaldevel.ble.callback.ConnectTrackingCallBack.ConnectTrackingState;
import com.zaldevel.ble.callback.DeviceReportCallBack;
import com.zaldevel.ble.callback.SifliDfuDeviceCallBack;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.parsing.SportParsing;

import java.util.Arrays;

/**
 * One watch per process. Commands answer SUCCEED while connected, DEVICE_NOT_CONNECT while not,
 * and UNINITIALIZED before init. Get commands first report the value through the registered
 * DeviceReportCallBack, then answer. A test or a try sets what the watch holds through the public
 * fields and setters, and whether it is connected through setConnect.
 */
public class ControlBleTools {
    private static final ControlBleTools INSTANCE = new ControlBleTools();
    private static final Gson GSON = new Gson();

    /** The application context, set by init. */
    public Context mContext;

    private boolean initialized;
    private boolean connect;

    private ConnectTrackingCallBack connectTrackingCallBack;
    private SifliDfuDeviceCallBack sifliDfuDeviceCallBack;
    private DeviceReportCallBack deviceReportCallBack;

    // ---- what the watch holds ----

    /** Mode 0: continuous measuring is on. */
    public ContinuousBloodOxygenSettingsBean continuousBloodOxygenSettings =
            new ContinuousBloodOxygenSettingsBean(0, 0, new SettingTimeBean(0, 0), new SettingTimeBean(0, 0));
    public EmergencyContactBean emergencyContacts = newEmergencyContacts();
    public LanguageListBean languageList = newLanguageList();
    /** The watch's supported functions, in the JSON form of the app's DeviceSettingBean. */
    public String deviceSettingJson = "{"
            + "\"settingsRelated\":{\"sleep_rapid_eye_movement_switch\":true,\"continuous_heart_rate_switch\":true,"
            + "\"sos\":true,\"language\":true,\"world_clock\":true,\"raise_your_wrist_to_brighten_the_screen\":true,"
            + "\"do_not_disturb\":true,\"bright_adjustment\":true,\"vibration_adjustment\":true,\"step_goal\":true,"
            + "\"distance_target\":true,\"calorie_goal\":true,\"sleep_goal\":true,\"wearing_method\":true},"
            + "\"reminderRelated\":{\"heart_rate_warning\":true,\"notification\":true,\"alarm_clock\":true,"
            + "\"event_reminder\":true,\"sedentary\":true,\"drink_water\":true,\"bt_reminder\":true},"
            + "\"dataRelated\":{\"continuous_pressure\":true,\"nap\":true},"
            + "\"functionRelated\":{\"contacts\":true,\"weather\":true,\"shake_and_shake_to_take_pictures\":true,"
            + "\"find_device\":true}}";
    /** Sleep records, sent on sync: a JSON list of {date "yyyy-MM-dd", timeStamp, sleepType 0 night / 1 nap, sleepDuration minutes, the four *TimePercentage}. */
    public String sleepJson = "[]";
    /** The last sport record, sent on sync: JSON {dataSources, exerciseType, sportTime s, sportDuration s, burnCalories}; null when none. */
    public String lastSportJson;
    /** Today's totals, sent on sync: steps, calories in kcal and distance in metres. */
    public int steps;
    public int calories;
    public int distance;
    /** False: the watch is out of reach, so connecting fails. */
    public boolean reachable = true;
    /** True: the watch waits in DFU mode and is reported through SifliDfuDeviceCallBack instead. */
    public boolean inDfuMode = false;

    /** The MAC of the connected (or last connected) watch. */
    public String connectedMac;
    /** The watch's time format as last set: true for 12-hour. */
    public boolean timeFormat12;
    /** The time last set, in milliseconds, 0 when never set. */
    public long time;
    /** The last phone-camera state sent (0: the phone's camera opened), -1 when none. */
    public int phonePhotographState = -1;
    /** How often the watch has been asked to ring. */
    public int findWearCount;
    /** The weather last sent: city, temperature, weather type and the day's range; null when none. */
    public String weatherCityName;
    public String weatherTemperature;
    public String weatherType;
    public String weatherTemperatureRange;

    private RealTimeBean realTimeData = newRealTimeData();
    private int batteryCapacity = 80;
    private int batteryChargeStatus = 0;

    public static ControlBleTools getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        initialized = true;
    }

    public void setConnectTrackingCallBack(ConnectTrackingCallBack callBack) {
        connectTrackingCallBack = callBack;
    }

    public void setSifliDfuDeviceCallBack(SifliDfuDeviceCallBack callBack) {
        sifliDfuDeviceCallBack = callBack;
    }

    public void setDeviceReportCallBack(DeviceReportCallBack callBack) {
        deviceReportCallBack = callBack;
    }

    public boolean isConnect() {
        return connect;
    }

    /**
     * Sets the link at once. Dropping a link that was up is reported as an abnormal disconnection.
     */
    public void setConnect(boolean connect) {
        boolean lost = this.connect && !connect;
        this.connect = connect;
        if (lost && connectTrackingCallBack != null) {
            ConnectTrackingCallBack callBack = connectTrackingCallBack;
            post(() -> callBack.onAbnormalDisconnection("connection lost"));
        }
    }

    /**
     * Connects to the watch at mac on the main thread, reporting every stage to the tracking
     * callback. Once connected the watch sends its functions, battery and latest values.
     */
    public void connect(String mac) {
        if (!initialized) {
            return;
        }
        post(() -> {
            if (inDfuMode) {
                if (sifliDfuDeviceCallBack != null) {
                    sifliDfuDeviceCallBack.onSifliDfuMac(mac);
                }
                return;
            }
            ConnectTrackingCallBack tracking = connectTrackingCallBack;
            if (tracking != null) {
                tracking.onStartConnect();
            }
            if (!reachable) {
                if (tracking != null) {
                    tracking.onConnectState(ConnectTrackingState.FAILED, "connect timeout, device not found");
                }
                return;
            }
            if (tracking != null) {
                tracking.onConnectState(ConnectTrackingState.SUCCEED, null);
                tracking.onStartDiscoverServices();
                tracking.onDiscoverServicesState(ConnectTrackingState.SUCCEED, null);
                tracking.onStartEnableService();
                tracking.onEnableState(ConnectTrackingState.SUCCEED, null);
                tracking.onStartMTU();
                tracking.onMTUState(ConnectTrackingState.SUCCEED, null);
            }
            connect = true;
            connectedMac = mac;
            if (deviceReportCallBack != null) {
                deviceReportCallBack.onDeviceSetting(deviceSettingJson);
                deviceReportCallBack.onBattery(batteryCapacity, batteryChargeStatus);
                deviceReportCallBack.onRealTimeData(copy(realTimeData, RealTimeBean.class));
            }
        });
    }

    // ---- values the watch pushes on its own ----

    public RealTimeBean getRealTimeData() {
        return realTimeData;
    }

    /** Holds bean as the latest values and, while connected, reports them. */
    public void setRealTimeData(RealTimeBean bean) {
        realTimeData = bean;
        if (connect) {
            report(() -> deviceReportCallBack.onRealTimeData(copy(bean, RealTimeBean.class)));
        }
    }

    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    public int getBatteryChargeStatus() {
        return batteryChargeStatus;
    }

    /** Holds the battery state and, while connected, reports it. */
    public void setBattery(int capacity, int chargeStatus) {
        batteryCapacity = capacity;
        batteryChargeStatus = chargeStatus;
        if (connect) {
            report(() -> deviceReportCallBack.onBattery(capacity, chargeStatus));
        }
    }

    // ---- commands ----

    public void getContinuousBloodOxygenSettings(ParsingStateManager.SendCmdStateListener listener) {
        if (canSend(listener)) {
            ContinuousBloodOxygenSettingsBean bean = copy(continuousBloodOxygenSettings, ContinuousBloodOxygenSettingsBean.class);
            report(() -> deviceReportCallBack.onContinuousBloodOxygenSettings(bean));
            ParsingStateManager.sendCmdState(listener, SendCmdState.SUCCEED);
        }
    }

    public void setContinuousBloodOxygenSettings(ContinuousBloodOxygenSettingsBean bean,
                                                 ParsingStateManager.SendCmdStateListener listener) {
        if (canSend(listener)) {
            continuousBloodOxygenSettings = copy(bean, ContinuousBloodOxygenSettingsBean.class);
            ParsingStateManager.sendCmdState(listener, SendCmdState.SUCCEED);
        }
    }

    public void getLanguageList(ParsingStateManager.SendCmdStateListener listener) {
        if (canSend(listener)) {
            LanguageListBean bean = copy(languageList, LanguageListBean.class);
            report(() -> deviceReportCallBack.onLanguageList(bean));
            ParsingStateManager.sendCmdState(listener, SendCmdState.SUCCEED);
        }
    }

    /** is12: true for 12-hour time. listener may be null. */
    public void setTimeFormat(boolean is12, ParsingStateManager.SendCmdStateListener listener) {
        if (canSend(listener)) {
            timeFormat12 = is12;
            ParsingStateManager.sendCmdState(listener, SendCmdState.SUCCEED);
        }
    }

    /** Sets the watch's clock to time (milliseconds) and its format (is12: 12-hour). */
    public void setTime(long time, boolean is12, ParsingStateManager.SendCmdStateListener listener) {
        if (canSend(listener)) {
            this.time = time;
            timeFormat12 = is12;
            ParsingStateManager.sendCmdState(listener, SendCmdState.SUCCEED);
        }
    }

    public void getEmergencyContacts(ParsingStateManager.SendCmdStateListener listener) {
        if (canSend(listener)) {
            EmergencyContactBean bean = copy(emergencyContacts, EmergencyContactBean.class);
            report(() -> deviceReportCallBack.onEmergencyContacts(bean));
            ParsingStateManager.sendCmdState(listener, SendCmdState.SUCCEED);
        }
    }

    /** The watch keeps the list and switch; its limit (max) stays its own. */
    public void setEmergencyContacts(EmergencyContactBean bean, ParsingStateManager.SendCmdStateListener listener) {
        if (canSend(listener)) {
            EmergencyContactBean stored = copy(bean, EmergencyContactBean.class);
            stored.max = emergencyContacts.max;
            emergencyContacts = stored;
            ParsingStateManager.sendCmdState(listener, SendCmdState.SUCCEED);
        }
    }

    /** Tells the watch the phone's camera state (0: opened, so the watch can take pictures). */
    public void sendPhonePhotogragh(int state, ParsingStateManager.SendCmdStateListener listener) {
        if (canSend(listener)) {
            phonePhotographState = state;
            ParsingStateManager.sendCmdState(listener, SendCmdState.SUCCEED);
        }
    }

    /** Makes the watch ring. */
    public void sendFindWear(ParsingStateManager.SendCmdStateListener listener) {
        if (canSend(listener)) {
            findWearCount++;
            ParsingStateManager.sendCmdState(listener, SendCmdState.SUCCEED);
        }
    }

    /** Shows the phone's weather on the watch. listener may be null. */
    public void sendWeather(String cityName, String temperature, String type, String temperatureRange,
                            ParsingStateManager.SendCmdStateListener listener) {
        if (canSend(listener)) {
            weatherCityName = cityName;
            weatherTemperature = temperature;
            weatherType = type;
            weatherTemperatureRange = temperatureRange;
            ParsingStateManager.sendCmdState(listener, SendCmdState.SUCCEED);
        }
    }

    /**
     * Syncs the watch's data: SportParsing shows a sync running until the watch has reported its
     * sleep records, last sport record, today's totals, latest values and battery and answered.
     */
    public void syncDeviceData(ParsingStateManager.SendCmdStateListener listener) {
        if (canSend(listener)) {
            SportParsing.getInstance().setSyncingSportData(true);
            RealTimeBean bean = copy(realTimeData, RealTimeBean.class);
            int capacity = batteryCapacity;
            int chargeStatus = batteryChargeStatus;
            String sleep = sleepJson;
            String sport = lastSportJson;
            int[] totals = {steps, calories, distance};
            report(() -> {
                deviceReportCallBack.onSleepData(sleep);
                if (sport != null) {
                    deviceReportCallBack.onSportData(sport);
                }
                deviceReportCallBack.onDailyData(totals[0], totals[1], totals[2]);
                deviceReportCallBack.onRealTimeData(bean);
                deviceReportCallBack.onBattery(capacity, chargeStatus);
            });
            post(() -> SportParsing.getInstance().setSyncingSportData(false));
            ParsingStateManager.sendCmdState(listener, SendCmdState.SUCCEED);
        }
    }

    /** Answers the failure at once when the command cannot reach the watch. */
    private boolean canSend(ParsingStateManager.SendCmdStateListener listener) {
        if (!initialized) {
            ParsingStateManager.sendCmdState(listener, SendCmdState.UNINITIALIZED);
            return false;
        }
        if (!connect) {
            ParsingStateManager.sendCmdState(listener, SendCmdState.DEVICE_NOT_CONNECT);
            return false;
        }
        return true;
    }

    /** Runs a report on the main thread when the app has registered its callback. */
    private void report(Runnable runnable) {
        post(() -> {
            if (deviceReportCallBack != null) {
                runnable.run();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The watch and the app never share a bean: each side gets its own copy. */
    private static <T> T copy(T bean, Class<T> type) {
        return bean == null ? null : GSON.fromJson(GSON.toJson(bean), type);
    }

    private static EmergencyContactBean newEmergencyContacts() {
        EmergencyContactBean bean = new EmergencyContactBean();
        bean.max = 5;
        bean.sosSwitch = true;
        return bean;
    }

    private static LanguageListBean newLanguageList() {
        LanguageListBean bean = new LanguageListBean();
        bean.languageList.addAll(Arrays.asList(0, 1, 2, 3, 4));
        bean.selectLanguageId = 1;
        return bean;
    }

    private static RealTimeBean newRealTimeData() {
        RealTimeBean bean = new RealTimeBean();
        bean.heartRate = "72";
        bean.bloodOxygen = "98";
        bean.pressure = "32";
        return bean;
    }
}
