package com.zaldevel.remaxfit.ui.healthy.bean

/**
 * 当天的日常数据合计，以 JSON 缓存在 "DAILY_INFO" + USER_ID + 月 + 日 下。
 */
class SyncDailyInfoBean(
    /** 步数 */
    var steps: Int = 0,
    /** 卡路里（千卡） */
    var calories: Int = 0,
    /** 距离（米） */
    var distance: Int = 0,
)
