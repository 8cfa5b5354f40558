/*
 * Posts ACTION_SIFLI_OTA_MODE_DEVICE on EventBus with the enabled device when the MAC reported by
 * the Sifli DFU callback equals that device's MAC; otherwise nothing happens.
 */
package com.zaldevel.remaxfit.viewmodel

import android.text.TextUtils

import com.zaldevel.ble.callback.SifliDfuDeviceCallBack
import com.zaldevel.remaxfit.ui.eventbus.EventMessage
import com.zaldevel.remaxfit.utils.DeviceManager

import org.greenrobot.eventbus.EventBus

class SifliDfuMacCallback : SifliDfuDeviceCallBack {
    override fun onSifliDfuMac(mac: String?) {

        val enable = DeviceManager.getEnableDevice()
        if (null != enable && TextUtils.equals(enable.deviceMac, mac)) {
            EventBus.getDefault().post(EventMessage("ACTION_SIFLI_OTA_MODE_DEVICE", enable))
        }
    }
}
