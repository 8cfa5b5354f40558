/*
 * Records a failed report from this action's connection step in the shared tracking log from
 * SingleTrackingManager when the app is a beta build. The parsed errorLog list is searched for the
 * newest entry of the step this action owns; its counter and per-message counts are raised, or a
 * fresh entry is appended, then the list goes back into errorLog and the whole log is saved to
 * SharedPreferences. Non-FAILED states and a missing log return before any parsing.
 */
package com.zaldevel.remaxfit.utils.manager.connectTracking

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.callback.ConnectTrackingCallBack.ConnectTrackingState
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.SpUtils
import com.zaldevel.remaxfit.utils.manager.AppTrackingManager

/**
 * Holds the reported state and an optional message; nothing happens until invoke runs.
 */
class DiscoverServicesStateAction(val state: ConnectTrackingState, val msg: String?) : () -> Unit {

    override fun invoke() {

        if (!AppUtils.isBetaApp()) {
            return
        }

        if (state != ConnectTrackingState.FAILED) {
            return
        }
        // Every later !! on the shared log comes after this check has passed.
        if (SingleTrackingManager.singleConnectAppTrackingLog == null) {
            return
        }

        // Parsed with DiscoverServicesStateTracksType so Gson yields TrackingLog objects rather
        // than untyped maps.
        val discoverServicesStateTracksList: MutableList<TrackingLog> =
            GsonUtils.fromJson(
                SingleTrackingManager.singleConnectAppTrackingLog!!.errorLog,
                DiscoverServicesStateTracksType().type
            )
        //存在连接日志记录
        if (discoverServicesStateTracksList.isNotEmpty()) {
            // Only the most recent matching entry is updated when several share the step.
            val trackingLog = discoverServicesStateTracksList.findLast {
                it.step == "发现服务"
            }

            trackingLog?.apply {
                errorTimer = ((errorTimer ?: "0").toInt() + 1).toString()
                // With a history and a null msg, just the counter rises and the log text stays as
                // it was.
                if (!this.log.isNullOrEmpty()) {
                    if (msg != null) {
                        val discoverServicesStateStrList =
                            GsonUtils.fromJson<MutableList<SingleTrackingManager.ConnectErrorBean>>(
                                this.log,
                                DiscoverServicesStateStrListType().type
                            )
                        discoverServicesStateStrList?.run {
                            var isSame = false
                            for (bean in this) {
                                if (TextUtils.equals(bean.errorMsg, msg)) {
                                    // Raise the first record whose message equals msg, e.g. (X, 4)
                                    // becomes (X, 5); without a match a new record (msg, 1) is
                                    // added.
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
                    // An empty or null history starts as a one-record list, or "[]" when msg is
                    // null.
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
            } ?: discoverServicesStateTracksList.add(
                TrackingLog.TYPEINSTANCT.getAppTypeTrack("发现服务")
                    .apply {
                        // No entry for the step yet: create one with the current version, no start
                        // time, code 1313 and a counter of 1.
                        version = AppUtils.appVersionName
                        startTime = null
                        code = "1313"
                        keywords = "服务异常"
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
            // The error code is set only when the list already had entries.
            SingleTrackingManager.singleConnectAppTrackingLog!!.errorCode =
                "1313"
        }
        // errorLog is serialised with appTrackingGson, while each entry's inner log used the
        // default Gson.
        SingleTrackingManager.singleConnectAppTrackingLog!!.errorLog =
            GsonUtils.toJson(AppTrackingManager.appTrackingGson, discoverServicesStateTracksList)
        //保存到sp中新的日志格式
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
