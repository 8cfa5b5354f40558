/*
 * Counts a failed connection-state report in SingleTrackingManager's shared tracking log, in beta
 * builds, following the same read-update-save path as the other actions in this package. The
 * errorLog JSON is parsed with ConnectStateTracksType, the newest entry for this action's step
 * gets its counter and per-message counts raised, or a new entry is appended, and the log is then
 * written back and stored under CONNECT_ERROR_NEW.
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
 * state decides whether anything is recorded; msg, which may be null, is the text counted per
 * distinct value.
 */
class ConnectStateAction(val state: ConnectTrackingState, val msg: String?) : () -> Unit {

    override fun invoke() {

        if (!AppUtils.isBetaApp()) {
            return
        }

        // Only FAILED states are recorded; any other state leaves the log and its stored copy
        // untouched.
        if (state != ConnectTrackingState.FAILED) {
            return
        }
        if (SingleTrackingManager.singleConnectAppTrackingLog == null) {
            return
        }

        val connectStateTracksList: MutableList<TrackingLog> =
            GsonUtils.fromJson(
                SingleTrackingManager.singleConnectAppTrackingLog!!.errorLog,
                ConnectStateTracksType().type
            )

        //存在连接日志记录
        if (connectStateTracksList.isNotEmpty()) {
            val trackingLog = connectStateTracksList.findLast {
                it.step == "连接状态"
            }
            trackingLog?.apply {
                // A missing counter counts as zero, so null becomes "1" and "2" becomes "3".
                errorTimer = ((errorTimer ?: "0").toInt() + 1).toString()
                if (!this.log.isNullOrEmpty()) {
                    if (msg != null) {
                        // The entry's log is a JSON list of ConnectErrorBean, one per distinct
                        // message, read through the named TypeToken subclass.
                        val connectStateStrList =
                            GsonUtils.fromJson<MutableList<SingleTrackingManager.ConnectErrorBean>>(
                                this.log,
                                ConnectStateStrListType().type
                            )
                        connectStateStrList?.run {
                            var isSame = false
                            for (bean in this) {
                                if (TextUtils.equals(bean.errorMsg, msg)) {
                                    // For records (A, 1) and msg "A" the count becomes 2; an
                                    // unmatched msg appends a new record at 1.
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
                            // The edited list is re-serialised with the default Gson, unlike the
                            // outer list which uses appTrackingGson.
                            log = GsonUtils.toJson(this)
                        } ?: GsonUtils.toJson(ArrayList<SingleTrackingManager.ConnectErrorBean>())
                    }
                } else {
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
            } ?: connectStateTracksList.add(TrackingLog.TYPEINSTANCT.getAppTypeTrack("连接状态").apply {
                // New entry for a step not yet in the list: version stamped, start time cleared,
                // counter starting at 1.
                version = AppUtils.appVersionName
                startTime = null
                code = "1313"
                keywords = "连接状态异常"
                log = if (msg != null)
                    GsonUtils.toJson(listOf(SingleTrackingManager.ConnectErrorBean(msg, 1)))
                else
                    GsonUtils.toJson(ArrayList<SingleTrackingManager.ConnectErrorBean>())
                errorTimer = "1"
            })
            SingleTrackingManager.singleConnectAppTrackingLog!!.errorCode =
                "1313"
        }
        // The shared object is updated before saving so the stored snapshot includes this change;
        // the key is the same one the other actions write.
        SingleTrackingManager.singleConnectAppTrackingLog!!.errorLog =
            GsonUtils.toJson(AppTrackingManager.appTrackingGson, connectStateTracksList)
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
