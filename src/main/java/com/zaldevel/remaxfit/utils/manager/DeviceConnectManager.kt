package com.zaldevel.remaxfit.utils.manager

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.utils.DeviceManager
import com.zaldevel.remaxfit.utils.manager.connectTracking.SingleTrackingCallBack
import com.zaldevel.remaxfit.utils.manager.connectTracking.SingleTrackingManager
import com.zaldevel.remaxfit.viewmodel.DeviceReportCallback
import com.zaldevel.remaxfit.viewmodel.SifliDfuMacCallback

/**
 * 启动时连接手表。
 */
object DeviceConnectManager {

    /**
     * Registers the app's watch callbacks (connection tracking, DFU, reported values) and connects
     * to the enabled bound device, if there is one. Runs after ControlBleTools.init and after the
     * bound devices are loaded.
     */
    fun start() {
        val tools = ControlBleTools.getInstance()
        tools.setConnectTrackingCallBack(SingleTrackingCallBack())
        tools.setSifliDfuDeviceCallBack(SifliDfuMacCallback())
        tools.setDeviceReportCallBack(DeviceReportCallback())
        val device = DeviceManager.getEnableDevice() ?: return
        Global.deviceMac = device.deviceMac
        Global.deviceType = device.deviceType.toString()
        SingleTrackingManager.currentMode = SingleTrackingManager.MODE_RECONNECT
        tools.connect(device.deviceMac)
    }
}
