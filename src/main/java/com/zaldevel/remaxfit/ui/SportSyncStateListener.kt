/*
 * Reacts to the outcome of a sport-data command, reports it through AppTrackingManager and clears
 * the fragment's syncing flag. Any state other than SUCCEED or UNINITIALIZED counts as a failure.
 * Only while the device is still connected is a failure logged with keywords and the global
 * no-error flag cleared. In that case, the refresh timer is restarted when SportParsing is not
 * syncing and WeatherManagerUtils.syncWeather() returns false.
 */
package com.zaldevel.remaxfit.ui

import androidx.lifecycle.Lifecycle
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.ble.parsing.SportParsing
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.device.weather.utils.WeatherManagerUtils
import com.zaldevel.remaxfit.utils.manager.AppTrackingManager

class SportSyncStateListener(
    private val trackingLog: TrackingLog,
    private val fragment: HealthyFragment,
    lifecycle: Lifecycle,
) : ParsingStateManager.SendCmdStateListener(lifecycle) {
    override fun onState(state: SendCmdState) {
        // Assignment replaces earlier log text, so each report starts from the current state.
        trackingLog.log = "state : $state"
        if (state != SendCmdState.SUCCEED && state != SendCmdState.UNINITIALIZED) {
            if (ControlBleTools.getInstance().isConnect) {
                trackingLog.log += "\n 获取运动数据超时/失败"
                trackingLog.keywords = "获取运动数据失败,$state"
                AppTrackingManager.trackingModule(15, trackingLog, "1512", true)

                Global.SYNC_SPORT_DATA_NO_ERROR = false
                if (!SportParsing.getInstance().isSyncingSportData && !WeatherManagerUtils.syncWeather()) {
                    // Clearing pending messages before posting leaves a single queued
                    // refreshTimeRunnable.
                    fragment.binding.lyRefresh.setTag(0)
                    fragment.mTimerHandler.removeCallbacksAndMessages(null)
                    fragment.mTimerHandler.post(fragment.refreshTimeRunnable)
                }
            } else {
                AppTrackingManager.trackingModule(15, trackingLog)
            }
        } else {
            AppTrackingManager.trackingModule(15, trackingLog)
        }
        // Reached for every state, so no callback leaves the fragment marked as syncing.
        fragment.isDeviceSyncing = false
    }
}
