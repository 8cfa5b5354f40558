package com.zaldevel.remaxfit.https.params

/**
 * 表盘分页请求 (产品表盘或 DIY 表盘)
 */
data class MoreDialPageBean(
    var userId: String = "",
    var productNo: String = "",
    var productVersion: String = "",
    var languageCode: String = "",
    var dialTypeId: String = "",
    var pageSize: String = "",
    var pageIndex: String = ""
)
