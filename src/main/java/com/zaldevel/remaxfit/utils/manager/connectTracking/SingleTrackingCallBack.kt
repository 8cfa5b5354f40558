/*
 * Records the stages of a device connection attempt in one AppTrackingLog held in
 * SingleTrackingManager.singleConnectAppTrackingLog, whose errorLog field holds a JSON array of
 * TrackingLog steps. Each override runs its body through AppUtils.tryBlock, and connect state,
 * service discovery state and abnormal disconnection are handed to connectStateBlock,
 * discoverServicesStateBlock and abnormalDisconnectionBlock. onStartConnect must run first,
 * because it creates the shared log and the enable and MTU failure handlers do nothing while it is
 * null. Those handlers decode errorLog, raise a per-step counter and a per-message tally,
 * re-encode the list and save the whole log under the "CONNECT_ERROR_NEW" preference key.
 */
package com.zaldevel.remaxfit.utils.manager.connectTracking

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.ble.callback.ConnectTrackingCallBack
import com.zaldevel.remaxfit.db.model.track.AppTrackingLog
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.SpUtils
import com.zaldevel.remaxfit.utils.manager.AppTrackingManager
import org.litepal.LitePal

//追踪回调
class SingleTrackingCallBack : ConnectTrackingCallBack {

    /**
     * Starts tracking for a new attempt, but only in beta builds, by creating or reusing the
     * shared log and writing it to preferences.
     */
    override fun onStartConnect() {
        AppUtils.tryBlock {
            if (!AppUtils.isBetaApp()) return@tryBlock
            // Deletes stored AppTrackingLog rows that still carry "1300", the start code this
            // method gives a fresh log. Logs that the failure handlers moved to "1313" do not
            // match and are kept.
            LitePal.where("errorCode = ?", "1300").find(AppTrackingLog::class.java)
                .forEach {
                    it.delete()
                }
            AppTrackingManager.trackingModule(
                13,
                TrackingLog.TYPEINSTANCT.getStartTypeTrack(
                    "蓝牙连接"
                ),
                isStart = true
            )
            // The new log is built only when none is held. An existing log from an earlier attempt
            // is kept as it is, so its tracks and codes carry over until the field is cleared.
            SingleTrackingManager.singleConnectAppTrackingLog ?: AppTrackingLog().also {
                // Seeds the track list with two entries, the connect step and the scene step, both
                // with code "1300" and a null startTime.
                val startTracks = ArrayList<TrackingLog>().apply {
                    add(
                        TrackingLog.TYPEINSTANCT.getStartTypeTrack(
                            "连接设备"
                        ).apply {
                            version = AppUtils.appVersionName
                            startTime = null
                            code  = "1300"
                        })
                    add(
                        TrackingLog.TYPEINSTANCT.getAppTypeTrack(
                            "场景"
                        ).apply {
                            version = AppUtils.appVersionName
                            startTime = null
                            code  = "1300"
                            log = SingleTrackingManager.getModeName(SingleTrackingManager.currentMode)
                            // Copies the mode name that was just assigned to log, so this line
                            // must stay after the log assignment.
                            keywords = log
                        })
                }

                it.userId = SpUtils.getValue("USER_ID", "")
                // Converts epoch milliseconds to whole seconds as a string, for example 12345678
                // ms becomes "12345".
                it.startTimestamp = (System.currentTimeMillis() / 1000).toString()
                it.pageModule = "13"
                it.errorCode = "1300"
                // Uses the same appTrackingGson instance that the failure handlers later use to
                // re-encode this list, so both sides write the same JSON form.
                it.errorLog = GsonUtils.toJson(AppTrackingManager.appTrackingGson, startTracks)
                it.deviceType = Global.deviceType
                it.deviceMac = Global.deviceMac
                it.deviceVersion = Global.deviceVersion
                it.appVersion = AppUtils.appVersionName
                it.endTrack = true
                it.upLoad = false
                SingleTrackingManager.singleConnectAppTrackingLog = it
            }

            // Overwrites the saved copy with the whole log as JSON. This also runs when an
            // existing log was reused unchanged.
            SpUtils.getSPUtilsInstance().put(
                "CONNECT_ERROR_NEW",
                GsonUtils.toJson(
                    AppTrackingManager.appTrackingGson,
                    SingleTrackingManager.singleConnectAppTrackingLog
                )
            )
        }
    }

    override fun onConnectState(
        state: ConnectTrackingCallBack.ConnectTrackingState,
        msg: String?
    ) {
        AppUtils.tryBlock { connectStateBlock(state, msg) }
    }

    override fun onStartDiscoverServices() {
        AppUtils.tryBlock { }
    }

    override fun onDiscoverServicesState(
        state: ConnectTrackingCallBack.ConnectTrackingState,
        msg: String?
    ) {
        AppUtils.tryBlock { discoverServicesStateBlock(state, msg) }
    }

    override fun onStartEnableService() {
        AppUtils.tryBlock { }
    }

    /**
     * Acts only in beta builds, only on FAILED and only when a shared log exists. It counts the
     * failure against the newest enable step and then saves the log.
     */
    override fun onEnableState(state: ConnectTrackingCallBack.ConnectTrackingState, msg: String?) {
        AppUtils.tryBlock {
            if (!AppUtils.isBetaApp() || state != ConnectTrackingCallBack.ConnectTrackingState.FAILED) return@tryBlock
            SingleTrackingManager.singleConnectAppTrackingLog?.let {
                // Parses the stored step list back into mutable TrackingLog objects, so changes
                // made below can be serialized again.
                val tracks: MutableList<TrackingLog> =
                    GsonUtils.fromJson(
                        it.errorLog,
                        enableStateTracks.type
                    )
                // An empty track list is saved back unchanged
                if (tracks.isNotEmpty()) {
                    // findLast picks the most recent entry for this step if there are several, so
                    // repeated failures add to one entry.
                    val trackingLog = tracks.findLast { track -> "使能" == track.step }
                    if (trackingLog != null) {
                        // The counter is stored as text, and a missing value counts as "0". For
                        // example, null becomes "1" and "3" becomes "4".
                        trackingLog.errorTimer = ((trackingLog.errorTimer ?: "0").toInt() + 1).toString()
                        // If the entry has no message tally yet, one is started with this message
                        // at count 1, or with an empty array when msg is null.
                        if (trackingLog.log.isNullOrEmpty()) {
                            trackingLog.log = msg?.let { errorMsg ->
                                GsonUtils.toJson(arrayListOf(SingleTrackingManager.ConnectErrorBean(errorMsg, 1)))
                            } ?: GsonUtils.toJson(ArrayList<SingleTrackingManager.ConnectErrorBean>())
                        } else {
                            // A null msg leaves the existing tally untouched, although the step
                            // counter above has already gone up.
                            msg?.let { errorMsg ->
                                val errorBeans =
                                    GsonUtils.fromJson<MutableList<SingleTrackingManager.ConnectErrorBean>>(
                                        trackingLog.log,
                                        enableStateStrList.type
                                    )
                                // For example, a tally holding (a,1) becomes (a,2) for msg "a",
                                // and gains (b,1) for msg "b". Messages are compared with
                                // TextUtils.equals.
                                errorBeans?.let { beans ->
                                    // Count a repeated message, otherwise record it once
                                    val bean = beans.find { bean ->
                                        TextUtils.equals(
                                            bean.errorMsg,
                                            errorMsg
                                        )
                                    }
                                    if (bean != null) {
                                        bean.timer++
                                    } else {
                                        beans.add(
                                            SingleTrackingManager.ConnectErrorBean(
                                                errorMsg,
                                                1
                                            )
                                        )
                                    }
                                    trackingLog.log = GsonUtils.toJson(beans)
                                }
                                    ?: GsonUtils.toJson(ArrayList<SingleTrackingManager.ConnectErrorBean>())
                            }
                        }
                    } else {
                        // With no entry for this step yet, a new one is appended with code "1313",
                        // counter "1" and a tally of this message.
                        tracks.add(TrackingLog.TYPEINSTANCT.getAppTypeTrack("使能").apply {
                            version = AppUtils.appVersionName
                            startTime = null
                            code = "1313"
                            keywords = "服务异常"
                            log = msg?.let { errorMsg ->
                                GsonUtils.toJson(arrayListOf(SingleTrackingManager.ConnectErrorBean(errorMsg, 1)))
                            } ?: GsonUtils.toJson(ArrayList<SingleTrackingManager.ConnectErrorBean>())
                            errorTimer = "1"
                        })
                    }
                    // The log is marked failed only when the list is non-empty. This also stops
                    // the "1300" cleanup in onStartConnect from deleting the log.
                    SingleTrackingManager.singleConnectAppTrackingLog!!.errorCode = "1313"
                }
                // The list is written back and saved in every case, including when it was empty
                // and left unchanged.
                SingleTrackingManager.singleConnectAppTrackingLog!!.errorLog =
                    GsonUtils.toJson(AppTrackingManager.appTrackingGson, tracks)
                SpUtils.getSPUtilsInstance().put(
                    "CONNECT_ERROR_NEW",
                    GsonUtils.toJson(
                        AppTrackingManager.appTrackingGson,
                        SingleTrackingManager.singleConnectAppTrackingLog
                    )
                )
            }
        }
    }

    override fun onStartMTU() {
        AppUtils.tryBlock { }
    }

    /**
     * Does the same as onEnableState, but for the "MTU" step with its own keyword. The inline
     * token and connectErrorListToken describe the same list types that onEnableState uses.
     */
    override fun onMTUState(state: ConnectTrackingCallBack.ConnectTrackingState, msg: String?) {
        AppUtils.tryBlock {
            if (!AppUtils.isBetaApp() || state != ConnectTrackingCallBack.ConnectTrackingState.FAILED) return@tryBlock
            SingleTrackingManager.singleConnectAppTrackingLog?.let {
                val tracks: MutableList<TrackingLog> =
                    GsonUtils.fromJson(
                        it.errorLog,
                        object : TypeToken<List<TrackingLog>>() {}.type
                    )
                // An empty track list is saved back unchanged
                if (tracks.isNotEmpty()) {
                    // Picks the newest "MTU" entry, so repeated MTU failures add to one entry
                    // instead of creating duplicates.
                    val trackingLog =
                        tracks.findLast { track -> "MTU" == track.step }
                    if (trackingLog != null) {
                        // A missing counter is read as 0, so a first failure gives "1" and a fifth
                        // gives "5".
                        trackingLog.errorTimer = ((trackingLog.errorTimer ?: "0").toInt() + 1).toString()
                        if (trackingLog.log.isNullOrEmpty()) {
                            trackingLog.log = msg?.let { errorMsg ->
                                GsonUtils.toJson(arrayListOf(SingleTrackingManager.ConnectErrorBean(errorMsg, 1)))
                            } ?: GsonUtils.toJson(ArrayList<SingleTrackingManager.ConnectErrorBean>())
                        } else {
                            // When msg is null, the tally stays as it was and only the counter
                            // above changes.
                            msg?.let { errorMsg ->
                                val errorBeans =
                                    GsonUtils.fromJson<MutableList<SingleTrackingManager.ConnectErrorBean>>(
                                        trackingLog.log,
                                        connectErrorListToken.type
                                    )
                                // Raises the count of a message already in the tally, or appends
                                // that message with count 1. The tally is then re-encoded.
                                errorBeans?.let { beans ->
                                    // Count a repeated message, otherwise record it once
                                    val bean = beans.find { bean ->
                                        TextUtils.equals(
                                            bean.errorMsg,
                                            errorMsg
                                        )
                                    }
                                    if (bean != null) {
                                        bean.timer++
                                    } else {
                                        beans.add(
                                            SingleTrackingManager.ConnectErrorBean(
                                                errorMsg,
                                                1
                                            )
                                        )
                                    }
                                    trackingLog.log = GsonUtils.toJson(beans)
                                }
                                    ?: GsonUtils.toJson(ArrayList<SingleTrackingManager.ConnectErrorBean>())
                            }
                        }
                    } else {
                        // Appends a new MTU entry when none exists yet, with its counter starting
                        // at "1".
                        tracks.add(TrackingLog.TYPEINSTANCT.getAppTypeTrack(
                            "MTU"
                        ).apply {
                            version = AppUtils.appVersionName
                            startTime = null
                            code = "1313"
                            keywords = "MTU异常"
                            log = msg?.let { errorMsg ->
                                GsonUtils.toJson(arrayListOf(SingleTrackingManager.ConnectErrorBean(errorMsg, 1)))
                            } ?: GsonUtils.toJson(ArrayList<SingleTrackingManager.ConnectErrorBean>())
                            errorTimer = "1"
                        })
                    }
                    // Marks the whole log with the failure code, which keeps it out of the "1300"
                    // deletion done at the next onStartConnect.
                    SingleTrackingManager.singleConnectAppTrackingLog!!.errorCode = "1313"
                }
                // The list and the log are re-encoded and saved even when nothing in them changed.
                SingleTrackingManager.singleConnectAppTrackingLog!!.errorLog =
                    GsonUtils.toJson(AppTrackingManager.appTrackingGson, tracks)
                SpUtils.getSPUtilsInstance().put(
                    "CONNECT_ERROR_NEW",
                    GsonUtils.toJson(
                        AppTrackingManager.appTrackingGson,
                        SingleTrackingManager.singleConnectAppTrackingLog
                    )
                )
            }
        }
    }

    override fun onAbnormalDisconnection(msg: String?) {
        AppUtils.tryBlock { abnormalDisconnectionBlock(msg) }
    }
}
