package com.zaldevel.remaxfit.https.params

/**
 * 按日期范围查询每日数据 (yyyy-MM-dd, 含首尾两天)
 */
data class GetListByDataRangeBean(
    var userId: String = "",
    var beginDate: String = "",
    var endDate: String = "",
    var dateType: Int = 0
)
