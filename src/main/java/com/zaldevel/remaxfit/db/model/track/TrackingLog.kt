package com.zaldevel.remaxfit.db.model.track

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 埋点的一步，以 JSON 列表存进 AppTrackingLog.errorLog。
 */
class TrackingLog {
    /** "start": the first step of a flow; "app": a step the app took within it */
    var type: String? = null
    /** 步骤名，如 "连接状态" */
    var step: String? = null
    /** yyyy-MM-dd HH:mm:ss，连接日志里为 null */
    var startTime: String? = null
    var version: String? = null
    /** 错误码：模块号加序号，如 "1313" */
    var code: String? = null
    var log: String? = null
    var keywords: String? = null
    /** 出错次数（十进制字符串） */
    var errorTimer: String? = null
    /** 服务器请求、响应 JSON 和结果（"成功"/"失败"） */
    var serReqJson: String? = null
    var serResJson: String? = null
    var serResult: String? = null

    companion object TYPEINSTANCT {
        private fun newTrack(type: String, step: String) = TrackingLog().also {
            it.type = type
            it.step = step
            it.startTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())
        }

        /** A step the app takes, timed now. */
        fun getAppTypeTrack(step: String): TrackingLog = newTrack("app", step)

        /** The first step of a flow, timed now. */
        fun getStartTypeTrack(step: String): TrackingLog = newTrack("start", step)
    }
}
