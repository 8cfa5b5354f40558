package com.zaldevel.remaxfit.utils.manager.connectTracking

import com.zaldevel.remaxfit.db.model.track.AppTrackingLog

/**
 * 单次连接追踪：连接过程中持有的日志和当前连接场景。
 */
object SingleTrackingManager {
    /** 未知场景 */
    const val MODE_UNKNOWN = 0

    /** 启动时回连已绑定的设备 */
    const val MODE_RECONNECT = 1

    /** The log of the current connection attempts; null until the first attempt in a beta build. */
    var singleConnectAppTrackingLog: AppTrackingLog? = null

    /** 当前连接场景 */
    var currentMode = MODE_UNKNOWN

    fun getModeName(mode: Int): String = when (mode) {
        MODE_RECONNECT -> "回连"
        else -> "未知场景"
    }

    /**
     * One error message and how often it occurred.
     */
    data class ConnectErrorBean(var errorMsg: String?, var timer: Int)
}
