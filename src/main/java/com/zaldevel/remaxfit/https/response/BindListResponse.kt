package com.zaldevel.remaxfit.https.response

/**
 * 绑定设备列表
 */
class BindListResponse {
    /**
     * @param deviceStatus 1 当前启用的设备
     */
    data class DeviceItem(
        var deviceMac: String = "",
        var btMac: String = "",
        var deviceType: Int = 0,
        var deviceStatus: Int = 0,
        var deviceName: String = ""
    )
}
