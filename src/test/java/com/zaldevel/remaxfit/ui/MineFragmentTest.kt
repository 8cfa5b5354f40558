/*
 * Tests the Mine tab through real logins against a local backend. UserModel logs in or registers,
 * MainActivity is built, and the Mine tab is tapped as a user would. Rows are then read from the
 * tab's RecyclerView, keyed by their left label. Because the BLE singleton, beta flag and shared
 * preferences outlive each test, setUp and tearDown reset connection, watch functions and globals,
 * and tearDown destroys the activity before stopping the server. Pickers are driven through the
 * latest alert dialog, and waits poll while advancing the looper clock.
 */
package com.zaldevel.remaxfit.ui

import android.content.DialogInterface
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.server.BackendServer
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.debug.DebugActivity
import com.zaldevel.remaxfit.ui.user.*
import com.zaldevel.remaxfit.ui.user.bean.UserLocalData
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.SpUtils
import com.zaldevel.remaxfit.viewmodel.UserModel
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private lateinit var server: BackendServer
    /**
     * Null until mineTab runs, so tearDown only tears down an activity a test built.
     */
    private var main: ActivityController<MainActivity>? = null
    private val ble = ControlBleTools.getInstance()
    /**
     * JUnit makes a new instance per test, so this holds the value before each test; tearDown puts
     * it back.
     */
    private val watchFunctions = ble.deviceSettingJson
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A watch bound by an earlier test (SPUtils keeps its cache across tests) connects at start: undo that.
        shadowOf(getMainLooper()).idle()
        ble.setConnect(false)
        server = BackendServer.start(0)
        MyRetrofitClient.baseUrl = server.url
        Global.deviceSettingBean = null
        AppUtils.isBeta = false
    }

    @After
    fun tearDown() {
        // Destroying the activity ends its observers before the server they call stops.
        main?.pause()?.stop()?.destroy()
        ble.setConnect(false)
        ble.deviceSettingJson = watchFunctions
        AppUtils.isBeta = false
        shadowOf(getMainLooper()).idle()
        server.stop()
    }

    /** The launcher with its Mine tab chosen, as the user taps it. */
    private fun mineTab(guest: Boolean = false): MineFragment {
        // The session is stored before the activity starts, so the tab loads as that user.
        logIn(guest)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main!!.get().findViewById<View>(R.id.tabMine).performClick()
        return main!!.get().supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
    }

    /**
     * associateBy keeps the last view when two rows share a label. Only attached rows are
     * included.
     */
    private fun MineFragment.rows(): Map<String, View> = binding.rcvMine.let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.tvItemLeft).text.toString() }
    }

    private fun MineFragment.row(label: Int) = rows()[getString(label)]
    private fun MineFragment.right(label: Int) = row(label)!!.findViewById<TextView>(R.id.tvItemRight).text.toString()
    /**
     * Null when the message-center row is absent.
     */
    private fun MineFragment.dot() = row(R.string.msg_center)?.findViewById<View>(R.id.icMsgTip)?.visibility
    /**
     * Each started intent is returned once; null when none was started.
     */
    private fun nextScreen() = shadowOf(app).nextStartedActivity?.component?.className

    private fun pick(f: MineFragment, label: Int, index: Int) {
        f.row(label)!!.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Selects the list item, then confirms with the positive button. The 100 ms idle lets the
        // choice be stored and the list redrawn.
        shadowOf(dialog).clickOnItem(index)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The user's name, masked id and medal count; every row and card opens its screen. */
    @Test
    fun mineTabShowsTheUserAndEachRowOpensItsScreen() {
        // Adds googleFit next to wearing_method in the function JSON. If that substring is absent,
        // replace changes nothing.
        ble.deviceSettingJson = watchFunctions.replace("\"wearing_method\":true", "\"wearing_method\":true,\"googleFit\":true")
        val f = mineTab()
        // Connecting after the tab is shown makes the watch's settings refill the rows.
        ble.connect("AA:BB:CC:DD:EE:01")
        val tip = f.getString(R.string.medal_tip)
        // The seeded user is expected to have 5 medals, 12 rows and an unread reply.
        waitFor { f.binding.tvUserMedalCount.text.toString() == tip + "5" && f.rows().size == 12 && f.dot() == View.VISIBLE }
        assertEquals("Demo", f.binding.tvUserName.text.toString())
        // The seeded id 10001 shows only its first and last digit.
        assertEquals("ID:1***1", f.binding.tvUserId.text.toString())
        assertEquals(View.INVISIBLE, f.binding.btLogin.visibility)

        val screens = listOf(
            R.string.title_help_center to HelpCenterActivity::class.java, R.string.unit_setting to UnitSettingActivity::class.java,
            R.string.device_fragment_set_goal to TargetSettingActivity::class.java, R.string.chance_theme to ChanceThemeActivity::class.java,
            R.string.question_feedback to QuestionFeedbackActivity::class.java, R.string.data_reduction to DataReductionActivity::class.java,
            R.string.common_question_help to QAActivity::class.java, R.string.accounts_ecurity to AccountSecurityActivity::class.java,
            R.string.about to AboutActivity::class.java, R.string.msg_center to MsgCenterActivity::class.java
        )
        for ((label, screen) in screens) {
            f.row(label)!!.performClick()
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // Only title-only screens are built, to check that their title equals the row label.
            if (TitleOnlyActivity::class.java.isAssignableFrom(screen)) {
                @Suppress("UNCHECKED_CAST")
                val opened = Robolectric.buildActivity(screen as Class<TitleOnlyActivity>, intent).setup().get()
                assertEquals(f.getString(label), opened.binding.tvTitle.text.toString())
            }
        }
        f.binding.layoutMedal.performClick()
        assertEquals(MedalActivity::class.java.name, nextScreen())
        f.binding.layoutUser.performClick()
        assertEquals(PersonalInfoActivity::class.java.name, nextScreen())
    }

    /** Right hand is stored and shown; Google maps without Play services only says so. */
    @Test
    fun wearAndMapPickers() {
        val f = mineTab()
        ble.connect("AA:BB:CC:DD:EE:01")
        waitFor { f.row(R.string.wear) != null }
        assertEquals(f.getString(R.string.left_hand), f.right(R.string.wear))

        // Index 0 is Google. Without Play services nothing is stored, so the preference keeps its
        // "" default.
        pick(f, R.string.map, 0)
        assertEquals(f.getString(R.string.phone_no_google_service), ShadowToast.getTextOfLatestToast())
        assertEquals("", SpUtils.getValue("USER_LOCAL_DATA", ""))

        // Index 1 is the right hand. It is stored along with the user id.
        pick(f, R.string.wear, 1)
        val stored = Gson().fromJson(SpUtils.getValue("USER_LOCAL_DATA", ""), UserLocalData::class.java)
        assertEquals(1, stored.wearLeftRightIndex)
        assertEquals("10001", stored.userId)
        assertEquals(f.getString(R.string.right_hand), f.right(R.string.wear))
    }

    /** The map choice is stored when it can be used: Gaode always, Google once Play services are there. */
    @Test
    fun mapChoiceIsStoredWhenUsable() {
        val f = mineTab()
        waitFor { f.row(R.string.map) != null }
        pick(f, R.string.map, 1)
        assertEquals(1, Gson().fromJson(SpUtils.getValue("USER_LOCAL_DATA", ""), UserLocalData::class.java).userMapIndex)
        assertEquals(f.getString(R.string.gothe), f.right(R.string.map))
        // The watch's settings refill the list (its wear row shows up): the stored choice stays.
        ble.connect("AA:BB:CC:DD:EE:01")
        waitFor { f.row(R.string.wear) != null }
        assertEquals(f.getString(R.string.gothe), f.right(R.string.map))

        val gms = "com.google.android.gms"
        // Registering the Play services package makes the package manager report it installed, so
        // index 0 is now accepted.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = gms
            applicationInfo = ApplicationInfo().also { it.packageName = gms }
        })
        pick(f, R.string.map, 0)
        assertEquals(0, Gson().fromJson(SpUtils.getValue("USER_LOCAL_DATA", ""), UserLocalData::class.java).userMapIndex)
        assertEquals(f.getString(R.string.google), f.right(R.string.map))
    }

    /** Goal, wear and data-reduction rows follow the watch's functions; the dot follows unread replies. */
    @Test
    fun rowsFollowTheWatchAndTheNewestReply() {
        val f = mineTab()
        waitFor { f.row(R.string.msg_center) != null }
        val watchRows = listOf(R.string.device_fragment_set_goal, R.string.wear, R.string.data_reduction)
        // Before a watch connects, none of the three watch rows exist.
        assertEquals(listOf(false, false, false), watchRows.map { f.row(it) != null })

        ble.connect("AA:BB:CC:DD:EE:01")
        waitFor { f.row(R.string.wear) != null }
        // The connected watch's functions bring goal and wear, but not data reduction.
        assertEquals(listOf(true, true, false), watchRows.map { f.row(it) != null })

        // The only unread thread is read: replies remain, none unread.
        val model = UserModel()
        model.feedBackMsgMarkAsRead("1")
        // "0000" is the backend's success code, also awaited after login.
        waitFor { model.feedBackMsgMarkAsReadCode.value == "0000" }
        // The network drops and comes back: the count is asked for again.
        networkChanges(online = false)
        networkChanges(online = true)
        // The dot hides once the asked-for count reports "0" unread.
        waitFor { f.viewmodel.feedbackMsgNuwReply.value?.msgNum == "0" && f.dot() == View.GONE }
        assertNotNull(f.row(R.string.msg_center))
    }

    /** A new guest: no medals, no message center, and its login button ends the guest session. */
    @Test
    fun guestHasNoMedalsAndCanGoToLogin() {
        val f = mineTab(guest = true)
        // Both requests must answer before the medal text and rows are read.
        waitFor { f.viewmodel.medalInfo.value != null && f.viewmodel.feedbackMsgNuwReply.value != null }
        assertEquals(f.getString(R.string.medal_tip0), f.binding.tvUserMedalCount.text.toString())
        assertEquals("0", SpUtils.getValue("MEDAL_SIZE", ""))
        assertNull(f.row(R.string.msg_center))

        assertEquals(View.VISIBLE, f.binding.btLogin.visibility)
        f.binding.btLogin.performClick()
        // The assertions expect this cancel to clear USER_ID and restart MainActivity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDialogCancel).performClick()
        assertEquals("", SpUtils.getValue("USER_ID", ""))
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    /** The avatar opens the profile; in beta builds it asks first and opens the debug screen. */
    @Test
    fun avatarOpensDebugOnlyInBeta() {
        val f = mineTab()
        f.binding.ivUserAvatar.performClick()
        assertEquals(PersonalInfoActivity::class.java.name, nextScreen())

        AppUtils.isBeta = true
        f.binding.ivUserAvatar.performClick()
        // In beta the first tap only opens a dialog, with no screen.
        assertNull(nextScreen())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDialogOk).performClick()
        assertEquals(DebugActivity::class.java.name, nextScreen())
    }

    companion object {
        /** Idles the main looper (its clock too) until cond holds, at most 5 s, then asserts it. */
        fun waitFor(cond: () -> Boolean) {
            // The deadline is wall-clock time. Each round moves the looper clock 50 ms and sleeps
            // 20 ms. The final assert checks cond once more, so a timeout fails the test.
            val end = System.currentTimeMillis() + 5000
            while (!cond() && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
            assertTrue(cond())
        }

        /** Logs in as the login screen does (the session is stored by UserModel); a guest registers with type "5". */
        fun logIn(guest: Boolean = false) {
            // Clears all stored preferences, so no earlier user's session or cached data is read.
            SpUtils.getSPUtilsInstance().clear()
            val model = UserModel()
            if (guest) model.register("guest@remaxfit.test", "654321", "5") else model.login("demo@remaxfit.test", "123456")
            waitFor { (if (guest) model.registerCode else model.loginCode).value == "0000" }
        }
    }
}
