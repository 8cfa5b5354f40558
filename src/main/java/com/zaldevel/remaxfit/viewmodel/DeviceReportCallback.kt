package com.zaldevel.remaxfit.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean
import com.zaldevel.ble.bean.EmergencyContactBean
import com.zaldevel.ble.bean.LanguageListBean
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.callback.DeviceReportCallBack
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.device.bean.DeviceSettingBean
import com.zaldevel.remaxfit.ui.eventbus.EventMessage
import com.zaldevel.remaxfit.ui.livedata.RefreshBatteryState
import com.zaldevel.remaxfit.ui.livedata.bean.BatteryBean
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.RealTimeRefreshDataUtils
import org.greenrobot.eventbus.EventBus

/**
 * 手表上报的数据进入 app：设置值进 DeviceModel.deviceSettingLiveData，实时数据进
 * RealTimeRefreshDataUtils，电量进 RefreshBatteryState，功能表进 Global.deviceSettingBean。
 */
class DeviceReportCallback : DeviceReportCallBack {

    override fun onContinuousBloodOxygenSettings(bean: ContinuousBloodOxygenSettingsBean?) {
        bean ?: return
        DeviceModel.deviceSettingLiveData.continuousBloodOxygenSetting.postValue(bean)
    }

    override fun onLanguageList(bean: LanguageListBean?) {
        bean ?: return
        DeviceModel.deviceSettingLiveData.languageList.postValue(bean)
    }

    override fun onEmergencyContacts(bean: EmergencyContactBean?) {
        bean ?: return
        DeviceModel.deviceSettingLiveData.eContact.postValue(bean)
    }

    override fun onRealTimeData(bean: RealTimeBean?) {
        RealTimeRefreshDataUtils.setRealTimeData(bean)
    }

    override fun onBattery(capacity: Int, chargeStatus: Int) {
        RefreshBatteryState.postValue(BatteryBean(capacity, chargeStatus))
    }

    override fun onDeviceSetting(json: String?) {
        AppUtils.tryBlock {
            Global.deviceSettingBean = GsonUtils.fromJson(json, DeviceSettingBean::class.java)
            // The Mine tab refills its capability-filtered rows on this event.
            EventBus.getDefault().post(EventMessage("EVENT_REF_DEVICE_SETTING"))
        }
    }
}
