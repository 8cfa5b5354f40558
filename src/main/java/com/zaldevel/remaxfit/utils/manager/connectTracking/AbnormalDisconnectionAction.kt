/*
 * Counts an abnormal-disconnection occurrence in the shared connection tracking log of
 * SingleTrackingManager, in beta builds only. Invoking the action parses that log's errorLog JSON
 * into TrackingLog entries, updates or appends the entry for its step, writes the list back into
 * errorLog and saves the whole log object to SharedPreferences. Because it reads and rewrites the
 * same shared object, repeated actions add to earlier counts instead of replacing them.
 */
package com.zaldevel.remaxfit.utils.manager.connectTracking

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.SpUtils
import com.zaldevel.remaxfit.utils.manager.AppTrackingManager

/**
 * A null msg still raises the entry's counter but never adds a per-message record.
 */
class AbnormalDisconnectionAction(val msg: String?) : () -> Unit {

    override fun invoke() {

        if (!AppUtils.isBetaApp() || SingleTrackingManager.singleConnectAppTrackingLog == null) {
            return
        }

        val abnormalDisconnectionTracksList: MutableList<TrackingLog> =
            GsonUtils.fromJson(
                SingleTrackingManager.singleConnectAppTrackingLog!!.errorLog,
                object : TypeToken<MutableList<TrackingLog>>() {}.type
            )

        //存在连接日志记录
        if (abnormalDisconnectionTracksList.isNotEmpty()) {
            // findLast picks the newest entry for this step; older entries with the same step keep
            // their counts.
            val trackingLog = abnormalDisconnectionTracksList.findLast {
                it.step == "断连"
            }
            trackingLog?.apply {
                // The counter is decimal text with null counted as zero: "4" becomes "5", null
                // becomes "1".
                errorTimer = ((errorTimer ?: "0").toInt() + 1).toString()
                if (!this.log.isNullOrEmpty()) {
                    if (msg != null) {
                        val abnormalDisconnectionStrList =
                            GsonUtils.fromJson<MutableList<SingleTrackingManager.ConnectErrorBean>>(
                                this.log,
                                object : TypeToken<MutableList<SingleTrackingManager.ConnectErrorBean>>() {}.type
                            )
                        abnormalDisconnectionStrList?.run {
                            var isSame = false
                            for (bean in this) {
                                // Null-safe match: with records (timeout, 2), msg "timeout" gives
                                // (timeout, 3) and msg "reset" appends (reset, 1); only the first
                                // match is raised.
                                if (TextUtils.equals(bean.errorMsg, msg)) {
                                    bean.timer++
                                    isSame = true
                                    break
                                }
                            }
                            if (!isSame) add(
                                SingleTrackingManager.ConnectErrorBean(
                                    msg,
                                    1
                                )
                            )
                            log = GsonUtils.toJson(this)
                        } ?: GsonUtils.toJson(ArrayList<SingleTrackingManager.ConnectErrorBean>())
                    }
                } else {
                    // With no history yet, start it with this message at 1, or as an empty JSON
                    // array if msg is null.
                    log = if (msg != null)
                        GsonUtils.toJson(
                            listOf(
                                SingleTrackingManager.ConnectErrorBean(
                                    msg,
                                    1
                                )
                            )
                        )
                    else
                        GsonUtils.toJson(ArrayList<SingleTrackingManager.ConnectErrorBean>())
                }
            } ?: abnormalDisconnectionTracksList.add(
                TrackingLog.TYPEINSTANCT.getAppTypeTrack("断连").apply {
                    // Reached only when no entry for this step exists: the new entry gets the app
                    // version, no start time and a counter of 1.
                    version = AppUtils.appVersionName
                    startTime = null
                    code = "1313"
                    keywords = "断连异常"
                    log = if (msg != null)
                        GsonUtils.toJson(
                            listOf(
                                SingleTrackingManager.ConnectErrorBean(
                                    msg,
                                    1
                                )
                            )
                        )
                    else
                        GsonUtils.toJson(ArrayList<SingleTrackingManager.ConnectErrorBean>())
                    errorTimer = "1"
                })
            // Set only on this path; an empty list is saved back as it was, with nothing added.
            SingleTrackingManager.singleConnectAppTrackingLog!!.errorCode =
                "1313"
        }
        SingleTrackingManager.singleConnectAppTrackingLog!!.errorLog =
            GsonUtils.toJson(AppTrackingManager.appTrackingGson, abnormalDisconnectionTracksList)
        SpUtils.getSPUtilsInstance()
            .put(
                "CONNECT_ERROR_NEW",
                GsonUtils.toJson(
                    AppTrackingManager.appTrackingGson,
                    SingleTrackingManager.singleConnectAppTrackingLog
                )
            )

    }

}
