package com.zaldevel.remaxfit.db.model.track

import org.litepal.crud.LitePalSupport

/**
 * 一条埋点日志（一个模块的一次流程，或一次用户行为），存数据库等待上传。
 */
class AppTrackingLog : LitePalSupport() {
    var userId: String? = null
    /** 开始时间，秒 */
    var startTimestamp: String? = null
    /** 模块号，如 "13" 蓝牙连接、"15" 同步数据 */
    var pageModule: String? = null
    /** "模块号00" while the flow has no error, else the error's code, e.g. "1313" */
    var errorCode: String? = null
    /** 各步骤，TrackingLog 的 JSON 列表 */
    var errorLog: String? = null
    /** 仅行为埋点：行为号 */
    var behaviorId: String? = null
    var deviceType: String? = null
    var deviceMac: String? = null
    var deviceVersion: String? = null
    var appVersion: String? = null
    /** 流程已结束 */
    var endTrack: Boolean = false
    /** 已上传 */
    var upLoad: Boolean = false
}
