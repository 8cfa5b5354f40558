/*
 * Runs DeviceConnectManager.start against a watch bound in the store and drives the
 * ControlBleTools singleton by hand through reachable, inDfuMode, setConnect and setBattery. It
 * then checks what the manager records or posts. Connection tracking is only written in beta
 * builds, and its JSON error log is decoded into TrackingLog entries named by step. The singleton,
 * Global and the store outlive each test, so the teardown resets them.
 */
package com.zaldevel.remaxfit.utils.manager

import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.callback.ConnectTrackingCallBack.ConnectTrackingState.FAILED
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.response.BindListResponse.DeviceItem
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.eventbus.EventMessage
import com.zaldevel.remaxfit.ui.livedata.RefreshBatteryState
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.DeviceManager
import com.zaldevel.remaxfit.utils.SpUtils
import com.zaldevel.remaxfit.utils.manager.connectTracking.*
import com.zaldevel.remaxfit.utils.manager.connectTracking.SingleTrackingManager.ConnectErrorBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start's watch link: connection tracking, DFU and battery. */
@RunWith(RobolectricTestRunner::class)
class DeviceConnectManagerTest {
    private val watch = ControlBleTools.getInstance()
    /**
     * The battery values present at construction are kept so the teardown can put them back.
     */
    private val battery = watch.batteryCapacity to watch.batteryChargeStatus
    private val mac = "AA:00"
    /**
     * Throws while no tracking log exists, so it is only read after a beta-build start.
     */
    private val log get() = SingleTrackingManager.singleConnectAppTrackingLog!!

    class Events {
        val got = ArrayList<EventMessage>()
        @Subscribe
        fun on(m: EventMessage) { got.add(m) }
    }

    @Before
    fun bind() {
        // Status 1 makes this MAC the enabled watch that start connects to.
        DeviceManager.saveBindList(listOf(DeviceItem(mac, deviceType = 1001, deviceStatus = 1)))
        SingleTrackingManager.singleConnectAppTrackingLog = null
    }

    @After
    fun restore() {
        AppUtils.isBeta = false
        watch.reachable = true
        watch.inDfuMode = false
        watch.setConnect(false)
        watch.setBattery(battery.first, battery.second)
        SingleTrackingManager.singleConnectAppTrackingLog = null
        Global.deviceSettingBean = null
        Global.deviceType = ""
        Global.deviceMac = ""
        // utilcodex keeps one SharedPreferences across the tests' applications, so the bound watch is dropped here.
        SpUtils.getSPUtilsInstance().clear()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** What the app does at start: register its callbacks and connect to the enabled watch. */
    private fun start() {
        DeviceConnectManager.start()
        idle()
    }

    private fun tracks() = GsonUtils.fromJson<List<TrackingLog>>(log.errorLog, ConnectStateTracksType().type)

    @Test
    fun betaBuildCountsEachFailedConnectUnderConnectState() {
        watch.reachable = false
        start()  // a release build tracks nothing
        assertNull(SingleTrackingManager.singleConnectAppTrackingLog)
        AppUtils.isBeta = true
        // Two starts with the watch unreachable each fail with the timeout message, and the
        // callback below adds "gatt 133". That makes three failures under one step: errorTimer
        // reads 3, and the messages are grouped with counts 2 and 1.
        start()
        start()
        SingleTrackingCallBack().onConnectState(FAILED, "gatt 133")
        val track = tracks().single { it.step == "连接状态" }
        assertEquals("3", track.errorTimer)
        assertEquals(
            listOf(ConnectErrorBean("connect timeout, device not found", 2), ConnectErrorBean("gatt 133", 1)),
            GsonUtils.fromJson<List<ConnectErrorBean>>(track.log, ConnectStateStrListType().type)
        )
        // A clean connect leaves "1300", as the next test shows, so this code reflects the
        // failures.
        assertEquals("1313", log.errorCode)
    }

    @Test
    fun eachFailedStageIsCountedUnderItsOwnStep() {
        AppUtils.isBeta = true
        start()
        // A connect whose stages all succeed leaves only the opening tracks.
        assertEquals(listOf("连接设备", "场景"), tracks().map { it.step })
        assertEquals("1300", log.errorCode)
        SingleTrackingCallBack().apply {
            onDiscoverServicesState(FAILED, "no service")
            onEnableState(FAILED, "notify off")
            onMTUState(FAILED, "mtu refused")
        }
        watch.setConnect(false)
        idle()
        // The first two tracks are the opening steps. What remains is one entry per failed stage,
        // then the disconnect recorded after setConnect(false).
        val failed = tracks().drop(2)
        assertEquals(listOf("发现服务", "使能", "MTU", "断连"), failed.map { it.step })
        assertEquals(listOf("1", "1", "1", "1"), failed.map { it.errorTimer })
        assertEquals("1313", log.errorCode)
    }

    @Test
    fun dfuMacOfTheBoundWatchPostsOtaModeEvent() {
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            watch.inDfuMode = true
            start()
            // The one posted item carries the bound MAC, not BB:11, even though the connect went
            // to the other address.
            watch.connect("BB:11")  // another watch in DFU mode
            idle()
            val ota = events.got.filter { it.action == "ACTION_SIFLI_OTA_MODE_DEVICE" }
            assertEquals(listOf(mac), ota.map { (it.data as DeviceItem).deviceMac })
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun batteryReportsReachRefreshBatteryState() {
        start()
        watch.setBattery(42, 1)
        idle()
        assertEquals(42 to 1, RefreshBatteryState.value!!.let { it.capacity to it.chargeStatus })
    }
}
