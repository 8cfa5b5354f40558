package com.zaldevel.remaxfit.https.params

/**
 * 设备相关查询 (收藏表盘、SOS 说明、语言名称)
 * @param languageCode "1" 中文, "0" 其他；语言名称查询时为设备当前语言 id
 */
data class DeviceInfoBean(
    var userId: String = "",
    var productNo: String = "",
    var languageCode: String = ""
)
