package com.zaldevel.ble.bean

/**
 * 女性生理期设置，随手表的实时数据上报（RealTimeBean.physiologicalCycle）。
 * The start date is the first day of the last period; month is 1-based.
 */
class PhysiologicalCycleBean {
    /** 是否已设置生理期 */
    var preset: Boolean = false

    /** 最近一次经期开始日期 */
    var startYear: Int = 0
    var startMonth: Int = 0
    var startDay: Int = 0

    /** 经期天数 */
    var menstruationDays: Int = 5

    /** 周期天数 */
    var cycleDays: Int = 28
}
