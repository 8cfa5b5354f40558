/*
 * Implements the BLE library's report callback, turning each watch report into app state. Settings
 * beans go to the shared DeviceModel holder, and null beans are dropped. Sleep and sport JSON is
 * parsed with GsonUtils, checked against existing LitePal rows, and stored before
 * RefreshHealthyFragment is signalled. Daily totals are cached in SpUtils and sent on EventBus.
 * Parsing and storage run inside AppUtils.tryBlock.
 */
package com.zaldevel.remaxfit.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean
import com.zaldevel.ble.bean.EmergencyContactBean
import com.zaldevel.ble.bean.LanguageListBean
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.callback.DeviceReportCallBack
import com.zaldevel.remaxfit.db.model.Sleep
import com.zaldevel.remaxfit.db.model.sport.SportModleInfo
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.device.bean.DeviceSettingBean
import com.zaldevel.remaxfit.ui.eventbus.EventMessage
import com.zaldevel.remaxfit.ui.healthy.bean.SyncDailyInfoBean
import com.zaldevel.remaxfit.ui.livedata.RefreshBatteryState
import com.zaldevel.remaxfit.ui.livedata.RefreshHealthyFragment
import com.zaldevel.remaxfit.ui.livedata.bean.BatteryBean
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.RealTimeRefreshDataUtils
import com.zaldevel.remaxfit.utils.SpUtils
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal
import java.util.Calendar

/**
 * 手表上报的数据进入 app：设置值进 DeviceModel.deviceSettingLiveData，实时数据进
 * RealTimeRefreshDataUtils，电量进 RefreshBatteryState，功能表进 Global.deviceSettingBean，
 * 睡眠和最近一次运动进数据库（LitePal）和 Global.sportRecord，当天合计进 SpUtils 缓存。
 */
class DeviceReportCallback : DeviceReportCallBack {

    override fun onContinuousBloodOxygenSettings(bean: ContinuousBloodOxygenSettingsBean?) {
        // Dropping a null bean leaves the LiveData's last value in place.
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
        // The bean is passed on even when it is null.
        RealTimeRefreshDataUtils.setRealTimeData(bean)
    }

    override fun onBattery(capacity: Int, chargeStatus: Int) {
        RefreshBatteryState.postValue(BatteryBean(capacity, chargeStatus))
    }

    /** 睡眠记录存为当前用户的 Sleep 行；已存过的（同一时间、同一类型）不再重复保存 */
    override fun onSleepData(json: String?) {
        AppUtils.tryBlock {
            val userId = SpUtils.getValue("USER_ID", "")
            // If parsing yields null, the loop is skipped, but the refresh below is still posted.
            GsonUtils.fromJson(json, Array<Sleep>::class.java)?.forEach {
                // The duplicate check is scoped to the current user id, so the same record is
                // saved again under another user.
                if (LitePal.where("userId = ? and timeStamp = ? and sleepType = ?", userId, it.timeStamp.toString(), it.sleepType.toString())
                        .findFirst(Sleep::class.java) == null
                ) {
                    // The user id is set only on new rows, just before they are saved.
                    it.userId = userId
                    it.save()
                }
            }
            RefreshHealthyFragment.postValue(true)
        }
    }

    /** 最近一次运动：存入数据库（运动详情从这里读取）并作为 Global.sportRecord */
    override fun onSportData(json: String?) {
        AppUtils.tryBlock {
            // If parsing yields null, the block ends here and no refresh is posted.
            val sport = GsonUtils.fromJson(json, SportModleInfo::class.java) ?: return@tryBlock
            // The match on sportTime, dataSources and exerciseType ignores the user id. If a row
            // matches, that stored row becomes Global.sportRecord and the report is not saved;
            // otherwise the report is saved and used.
            Global.sportRecord = LitePal.where(
                "sportTime = ? and dataSources = ? and exerciseType = ?",
                sport.sportTime.toString(), sport.dataSources.toString(), sport.exerciseType.toString()
            ).findFirst(SportModleInfo::class.java) ?: sport.also { it.save() }
            RefreshHealthyFragment.postValue(true)
        }
    }

    /** 当天合计：存在健康页和隐私首页读取的当天键下，并发给打开的健康页 */
    override fun onDailyData(steps: Int, calories: Int, distance: Int) {
        val info = SyncDailyInfoBean(steps, calories, distance)
        // Calendar.getInstance uses the phone's clock and time zone. MONTH is zero-based, hence
        // the +1 in the key.
        val calendar = Calendar.getInstance()
        // "DAILY_INFO" + user id + unpadded month and day, as HealthyFragment.refreshDate reads it.
        SpUtils.setValue("DAILY_INFO" + SpUtils.getValue("USER_ID", "") + (calendar[Calendar.MONTH] + 1) + calendar[Calendar.DATE], GsonUtils.toJson(info))
        // Open screens receive the same bean that was just cached.
        EventBus.getDefault().post(EventMessage("ACTION_SYNC_DAILY_INFO", info))
    }

    override fun onDeviceSetting(json: String?) {
        AppUtils.tryBlock {
            // The bean is replaced before the event is posted, so receivers read the new value.
            Global.deviceSettingBean = GsonUtils.fromJson(json, DeviceSettingBean::class.java)
            // The Mine tab refills its capability-filtered rows on this event.
            EventBus.getDefault().post(EventMessage("EVENT_REF_DEVICE_SETTING"))
        }
    }
}
