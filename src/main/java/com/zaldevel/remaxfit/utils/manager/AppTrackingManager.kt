package com.zaldevel.remaxfit.utils.manager

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zaldevel.remaxfit.db.model.track.AppTrackingLog
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.SpUtils

/**
 * 埋点：只在 beta 版记录。
 */
object AppTrackingManager {

    /** The JSON form of the tracking logs (no HTML escaping, so logs stay readable). */
    val appTrackingGson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /** 每个模块正在记录的日志 */
    private val openLogs = HashMap<Int, AppTrackingLog>()

    /**
     * Adds trackingLog to the module's open log; isStart (or no open log) opens a new one first.
     * A non-empty errorCode ("模块号+序号", e.g. "1512") marks the log as failed; isSave stores the
     * log in the database for upload and closes it.
     */
    @Synchronized
    fun trackingModule(
        pageModule: Int,
        trackingLog: TrackingLog,
        errorCode: String = "",
        isSave: Boolean = false,
        isStart: Boolean = false
    ) {
        if (!AppUtils.isBetaApp()) return
        AppUtils.tryBlock {
            val appTrackingLog = (if (isStart) null else openLogs[pageModule])
                ?: newLog(pageModule).also { openLogs[pageModule] = it }
            if (trackingLog.version == null) trackingLog.version = AppUtils.appVersionName
            if (errorCode.isNotEmpty()) {
                trackingLog.code = errorCode
                appTrackingLog.errorCode = errorCode
            }
            val tracks: MutableList<TrackingLog> = GsonUtils.fromJson(
                appTrackingLog.errorLog, object : TypeToken<MutableList<TrackingLog>>() {}.type
            ) ?: ArrayList()
            tracks.add(trackingLog)
            appTrackingLog.errorLog = GsonUtils.toJson(appTrackingGson, tracks)
            if (isSave) {
                appTrackingLog.endTrack = true
                appTrackingLog.save()
                openLogs.remove(pageModule)
            }
        }
    }

    /**
     * Stores one user action (behaviorId within pageModule, e.g. "7", "17" finding the watch) for
     * upload, with no steps.
     */
    fun saveOnlyBehaviorTracking(pageModule: String, behaviorId: String) {
        if (!AppUtils.isBetaApp()) return
        AppUtils.tryBlock {
            newLog(pageModule.toInt()).apply {
                this.behaviorId = behaviorId
                errorLog = GsonUtils.toJson(ArrayList<TrackingLog>())
                endTrack = true
            }.save()
        }
    }

    private fun newLog(pageModule: Int) = AppTrackingLog().apply {
        userId = SpUtils.getValue("USER_ID", "")
        startTimestamp = (System.currentTimeMillis() / 1000).toString()
        this.pageModule = pageModule.toString()
        errorCode = "${pageModule}00"
        errorLog = GsonUtils.toJson(ArrayList<TrackingLog>())
        deviceType = Global.deviceType
        deviceMac = Global.deviceMac
        deviceVersion = Global.deviceVersion
        appVersion = AppUtils.appVersionName
        upLoad = false
    }
}
