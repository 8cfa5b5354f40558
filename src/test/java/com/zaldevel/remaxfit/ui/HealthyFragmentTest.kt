/*
 * Tests the Health tab of MainActivity against a local backend and the BLE tools singleton, whose
 * fields the app reads as the watch. setUp clears that singleton and the app's globals, logs in
 * the seeded user 10001 and forces the 24-hour clock. Each test then seeds shared preferences,
 * LitePal rows or watch fields, launches the activity or triggers a refresh, and reads the
 * fragment's views. Cards are found among the attached children of the fragment's RecyclerView by
 * their title text. Waits advance the main looper's clock, so delayed posts and timers run.
 */
package com.zaldevel.remaxfit.ui

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.databinding.ItemHealthyFragmentBinding
import com.zaldevel.remaxfit.db.model.Sleep
import com.zaldevel.remaxfit.db.model.sport.SportModleInfo
import com.zaldevel.remaxfit.db.model.track.AppTrackingLog
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.server.BackendServer
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.device.bean.DeviceSettingBean
import com.zaldevel.remaxfit.ui.healthy.bean.SyncDailyInfoBean
import com.zaldevel.remaxfit.ui.login.privacy.PrivacyHomeActivity
import com.zaldevel.remaxfit.ui.sport.SportDataActivity
import com.zaldevel.remaxfit.ui.user.bean.TargetBean
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.PermissionUtils
import com.zaldevel.remaxfit.utils.RealTimeRefreshDataUtils
import com.zaldevel.remaxfit.utils.SpUtils
import com.zaldevel.remaxfit.view.RoundProgress2View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The Health tab as the launcher shows it, with the watch stand-in and the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class HealthyFragmentTest {
    /**
     * The same instance the app uses, so values set here are what the app receives from the watch.
     */
    private val watch = ControlBleTools.getInstance()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Sleep rows and the sleep JSON carry this date so they count as today's.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        MyRetrofitClient.baseUrl = server.url
        // The watch and the app's globals live on between tests of one JVM.
        AppUtils.isBeta = false
        watch.setConnect(false)
        watch.sleepJson = "[]"
        watch.lastSportJson = null
        watch.setRealTimeData(RealTimeBean())
        Global.sportRecord = null
        Global.deviceSettingBean = null
        RealTimeRefreshDataUtils.setRealTimeData(null)
        // The backend's seeded user, logged in (an unknown one would be logged out and the app restarted).
        SpUtils.setValue("USER_ID", "10001")
        // Fixes the system time format, so times such as "14:00 - 15:00" do not depend on the host
        // default.
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "24")
    }

    @After
    fun tearDown() {
        AppUtils.isBeta = false
        server.stop()
    }

    /**
     * idleFor also advances the looper clock, so delayed messages due within ms run. The default
     * is 100 ms.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun launch(): Pair<ActivityController<MainActivity>, HealthyFragment> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // first throws if the activity added no HealthyFragment.
        return controller to controller.get().supportFragmentManager.fragments.first { it is HealthyFragment } as HealthyFragment
    }

    /**
     * Only views the RecyclerView has attached are bound, so a card it has not laid out is not
     * found.
     */
    private fun cards(f: HealthyFragment) = f.binding.rvHealthyFragment.let { rv -> (0 until rv.childCount).map { ItemHealthyFragmentBinding.bind(rv.getChildAt(it)) } }

    /**
     * Matches the title against the localized string; first throws when no card has it.
     */
    private fun card(f: HealthyFragment, title: Int) = cards(f).first { it.tvHealthyItemTop.text == f.getString(title) }

    private fun center(f: HealthyFragment, title: Int) = card(f, title).healthyItemCenter.text.toString()

    /**
     * timeStamp 1000 + type keeps the rows of different types distinct. The percentages fill the
     * card's statistics.
     */
    private fun sleep(type: Int, minutes: String) = Sleep().apply {
        userId = "10001"; date = today; timeStamp = 1000L + type; sleepType = type; sleepDuration = minutes
        deepSleepTimePercentage = "20"; lightSleepTimePercentage = "50"; awakeTimePercentage = "10"; rapidEyeMovementTimePercentage = "20"
    }

    /**
     * A duration of 1800 s is expected as "00:30:00", and 250 burned calories as "250 kcal".
     */
    private fun sport() = SportModleInfo().apply { dataSources = 1; exerciseType = 1; sportTime = 1_700_000_000; sportDuration = 1800; burnCalories = 250 }

    /** Idles the main looper until get gives a value, for at most 5 s. */
    private fun <T> waitFor(get: () -> T?): T {
        // Each round advances the looper 10 ms and then sleeps 10 ms of real time, letting
        // background threads post their results. The first non-null value is returned.
        repeat(250) { idle(10); get()?.let { return it }; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    @Test
    fun healthTabShowsTargetsDailyTotalsCardsAndLastSport() {
        val c = Calendar.getInstance()
        // A step target of 10000 shows as "/10000" beside the count.
        SpUtils.setValue(TargetBean.SP_KEY, Gson().toJson(TargetBean().apply { sportTarget = 10000 }))
        // The key joins the user id, the month plus 1 (Calendar months start at 0) and the day,
        // without padding. For example, March 5 gives DAILY_INFO1000135. The first value, 5000, is
        // the step count expected on screen.
        SpUtils.setValue("DAILY_INFO10001" + (c[Calendar.MONTH] + 1) + c[Calendar.DATE], Gson().toJson(SyncDailyInfoBean(5000, 120, 3000)))
        Global.sportRecord = sport()
        val (_, f) = launch()

        assertEquals("/10000", f.binding.tvTargetSteps.text.toString())
        assertEquals("5000", f.binding.tvStepCount.text.toString())
        assertEquals(listOf("Heart rate", "Blood oxygen", "Sleep", "Pressure", "Effective standing", "Women's health", "ECG"),
            cards(f).map { it.tvHealthyItemTop.text.toString() })
        assertEquals(View.VISIBLE, f.binding.sport.root.visibility)
        assertEquals("00:30:00", f.binding.sport.tvTime.text.toString())
        assertEquals("250 kcal", f.binding.sport.tvCalories.text.toString())
    }

    @Test
    fun cardsFollowTheirRules() {
        sleep(0, "420").save()
        sleep(1, "30").save()
        // With nap on, the 30-minute row of type 1 is expected to add to the 420-minute night: 450
        // min, shown as "7 h 30 min".
        Global.deviceSettingBean = DeviceSettingBean().apply { dataRelated.nap = true }
        // Today is day 14 of a 28-day cycle: ovulation (days 10-19), the safe period follows in 6 days.
        val start = Calendar.getInstance().apply { add(Calendar.DATE, -13) }
        RealTimeRefreshDataUtils.setRealTimeData(RealTimeBean().apply {
            pressure = "45"; effectiveStandingHour = "15"
            physiologicalCycle = PhysiologicalCycleBean().apply {
                // The bean takes a 1-based month, so Calendar's 0-based month gets 1 added.
                preset = true; startYear = start[Calendar.YEAR]; startMonth = start[Calendar.MONTH] + 1; startDay = start[Calendar.DATE]
            }
        })
        val (_, f) = launch()

        assertEquals("7 h 30 min", center(f, R.string.healthy_sports_list_sleep))
        assertEquals(4, card(f, R.string.healthy_sports_list_sleep).llStatistics.childCount)
        assertEquals("14:00 - 15:00", center(f, R.string.healthy_sports_list_effective_stand))
        val stress = card(f, R.string.healthy_pressure_title).llStatistics.getChildAt(0)
        assertEquals(listOf(false, true, false, false),
            listOf(R.id.ivIndex1, R.id.ivIndex2, R.id.ivIndex3, R.id.ivIndex4).map { stress.findViewById<View>(it).visibility == View.VISIBLE })
        // No heart rate was put in the real-time data.
        assertEquals("No data", center(f, R.string.healthy_sports_list_heart))
        val women = card(f, R.string.healthy_sports_list_women_health)
        assertEquals("Ovulation period", women.healthyItemCenter.text.toString())
        assertEquals("Safe period starts in 6 days", women.healthyItemBottom.text.toString())
    }

    @Test
    fun pullToRefreshStoresAndShowsWhatTheWatchHolds() {
        // The JSON has no userId. The stored row asserted below carries 10001, the logged-in user.
        watch.sleepJson = """[{"date":"$today","timeStamp":5,"sleepType":0,"sleepDuration":"480","deepSleepTimePercentage":"25",
            "lightSleepTimePercentage":"50","awakeTimePercentage":"5","rapidEyeMovementTimePercentage":"20"}]"""
        watch.lastSportJson = Gson().toJson(sport())
        watch.setRealTimeData(RealTimeBean().apply { heartRate = "80" })
        watch.steps = 6000; watch.calories = 150; watch.distance = 4500
        SpUtils.setValue(TargetBean.SP_KEY, Gson().toJson(TargetBean().apply { sportTarget = 10000; consumeTarget = 300; distanceTarget = 9 }))
        // Connected before launch, yet sleep still shows no data: it only arrives through the
        // refresh.
        watch.setConnect(true)
        val (_, f) = launch()
        assertEquals("No data", center(f, R.string.healthy_sports_list_sleep))

        // autoRefresh fires the refresh listener as a pull would. The 2 s idle lets the sync
        // finish.
        f.binding.lyRefresh.autoRefresh()
        idle(2000)

        assertEquals("10001", LitePal.findAll(Sleep::class.java).single().userId)
        assertEquals(250, Global.sportRecord!!.burnCalories)
        assertEquals(f.getString(R.string.healthy_sync_success), f.binding.tvSync.text.toString())
        assertEquals("8 h 0 min", center(f, R.string.healthy_sports_list_sleep))
        assertEquals("80 bpm", center(f, R.string.healthy_sports_list_heart))
        assertEquals(View.VISIBLE, f.binding.sport.root.visibility)
        assertFalse(f.isDeviceSyncing)

        // Today's totals against the targets, and kept for the next start and the privacy home; a later sync brings the watch's new totals.
        val totals = { listOf(f.binding.tvStepCount, f.binding.tvCalories, f.binding.tvDistance).map { it.text.toString() } }
        // progress is private and read by reflection. getDeclaredField looks only at
        // RoundProgress2View itself, not its superclasses.
        val rings = listOf(f.binding.roundView1, f.binding.roundView2, f.binding.roundView3)
            .map { RoundProgress2View::class.java.getDeclaredField("progress").apply { isAccessible = true }.getInt(it) }
        assertEquals(listOf("6000", "150", "4.50"), totals())
        // 6000 of 10000 steps is 60 %, 150 of 300 kcal is 50 %, and 4500 m (shown as 4.50 km) of 9
        // km is 50 %.
        assertEquals(listOf(60, 50, 50), rings)
        watch.steps = 7500; watch.calories = 210; watch.distance = 6000
        f.binding.lyRefresh.autoRefresh()
        idle(2000)
        assertEquals(listOf("7500", "210", "6.00"), totals())
        watch.setConnect(false)
        // A fresh launch while disconnected must show the totals kept from the last sync.
        assertEquals("7500", launch().second.binding.tvStepCount.text.toString())
        val home = Robolectric.buildActivity(PrivacyHomeActivity::class.java).setup().get()
        assertEquals(listOf("7500", "210", "6.00"), listOf(R.id.tvStepCount, R.id.tvCalories, R.id.tvDistance)
            .map { home.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun failedSyncIsTrackedAndRerunsTheTimerOnlyWhileConnected() {
        // Beta stays on for the whole test. The assertions below expect exactly one page-module 15
        // log, from the connected timeout.
        AppUtils.isBeta = true
        // With no weather to send, the listener itself reruns the timer.
        SpUtils.setValue("WEATHER_SWITCH", "false")
        watch.setConnect(true)
        val (_, f) = launch()
        val syncLogs = { LitePal.findAll(AppTrackingLog::class.java).filter { it.pageModule == "15" } }
        // Acts as a sync under way with the refresh timer at 5, so the timeout must clear the flag
        // and restart the timer.
        f.isDeviceSyncing = true
        f.binding.lyRefresh.tag = 5
        // The listener is tied to the fragment's view lifecycle, and its TIMEOUT state is
        // delivered by hand.
        SportSyncStateListener(TrackingLog.getAppTypeTrack("同步数据"), f, f.viewLifecycleOwner.lifecycle).onState(SendCmdState.TIMEOUT)
        idle()
        assertEquals("1512", syncLogs().single().errorCode)
        assertFalse(f.isDeviceSyncing)
        // The timer ran again from 0 and ended the refresh as failed.
        assertEquals(1, f.binding.lyRefresh.tag)
        assertEquals(f.getString(R.string.healthy_sync_failed), f.binding.tvSync.text.toString())

        // After a disconnect only the plain log goes: nothing stored, the timer left alone.
        watch.setConnect(false)
        // Set beforehand, so the last assertion shows that the disconnected path leaves the flag
        // as it was.
        Global.SYNC_SPORT_DATA_NO_ERROR = true
        f.binding.lyRefresh.tag = 5
        SportSyncStateListener(TrackingLog.getAppTypeTrack("同步数据"), f, f.viewLifecycleOwner.lifecycle).onState(SendCmdState.TIMEOUT)
        idle()
        // Still one log: the disconnected timeout stored no row.
        assertEquals(1, syncLogs().size)
        assertEquals(5, f.binding.lyRefresh.tag)
        assertTrue(Global.SYNC_SPORT_DATA_NO_ERROR)
    }

    @Test
    fun tappingTheSportRecordOpensItsDetailsOrSaysNoData() {
        // Only the global is set and no row is saved, so the first tap is expected to find no
        // record.
        Global.sportRecord = sport()
        val (c, f) = launch()
        f.binding.sport.root.performClick()
        assertEquals("No data", waitFor { ShadowToast.getTextOfLatestToast() })
        // Throws if the tap showed no dialog at all; the dialog it showed must be dismissed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        sport().save()
        f.binding.sport.root.performClick()
        // nextStartedActivity returns each started intent once and null until one starts.
        val intent = waitFor { shadowOf(c.get()).nextStartedActivity }
        assertEquals(SportDataActivity::class.java.name, intent.component!!.className)
        // Built from the fragment's own intent, so the detail shows the record it passed.
        val detail = Robolectric.buildActivity(SportDataActivity::class.java, intent).setup().get()
        idle()
        assertEquals(f.binding.sport.tvType.text.toString(), detail.findViewById<TextView>(R.id.tvType).text.toString())
        assertEquals("00:30:00", detail.findViewById<TextView>(R.id.tvDuration).text.toString())
        assertEquals("250 kcal", detail.findViewById<TextView>(R.id.tvCalories).text.toString())
    }

    @Test
    fun locationPromptAsksForThePermissionUntilGranted() {
        val (c, f) = launch()
        // Robolectric grants no location permission by default, so the prompt shows at launch.
        assertEquals(View.VISIBLE, f.binding.layoutGetPermission.visibility)
        f.binding.btGetPermission.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(f.getString(R.string.healthy_location_permission_dialog), dialog.findViewById<TextView>(R.id.tvDialogContent).text.toString())
        dialog.findViewById<View>(R.id.tvDialogOk).performClick()
        idle()
        // blankj's PermissionUtils asks the system through its own transparent activity.
        assertTrue(shadowOf(app).nextStartedActivity.component!!.className.contains("UtilsTransActivity"))

        // The fragment is expected to check again on resume, hence the pause and resume.
        shadowOf(app).grantPermissions(*PermissionUtils.PERMISSION_10_LOCATION)
        c.pause().resume()
        assertEquals(View.GONE, f.binding.layoutGetPermission.visibility)
    }

    @Test
    fun messageBannerShowsWhileTheWatchIsDisconnected() {
        val (c, f) = launch()
        val banner = f.binding.messageView
        assertEquals(View.VISIBLE, banner.visibility)
        // The banner holds exactly one message while disconnected.
        assertEquals(listOf(f.getString(R.string.healthy_device_disconnected_msg)), banner.getMessageList().map { it.content })

        watch.setConnect(true)
        // Visibility is updated on resume, not when the connection changes.
        c.pause().resume()
        assertEquals(View.GONE, banner.visibility)
        assertTrue(banner.getMessageList().isEmpty())
    }
}
