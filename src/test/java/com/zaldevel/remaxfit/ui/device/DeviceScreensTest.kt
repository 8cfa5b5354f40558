/*
 * Tests device screens with the bound watch connected, as at app start. setUp starts the backend,
 * logs in user 10001, gives the watch a small function set and saves a one-device bind list.
 * DeviceConnectManager then connects that device. The held array keeps the singleton watch values
 * from before each test; tearDown restores them, disconnects and clears globals and preferences.
 * The Config adds ShadowNetworkUtils and instruments the utilcode package, since Robolectric only
 * applies shadows to instrumented classes. RecyclerViews are measured and laid out by hand before
 * their rows are read.
 */
package com.zaldevel.remaxfit.ui.device

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.*
import android.database.MatrixCursor
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.*
import android.view.View
import android.view.ViewGroup
import android.view.View.MeasureSpec.EXACTLY
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.*
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.response.BindListResponse.DeviceItem
import com.zaldevel.remaxfit.server.BackendServer
import com.zaldevel.remaxfit.ui.MainActivity
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.device.devicecontrol.GuideConfigFragment
import com.zaldevel.remaxfit.ui.device.setting.bo.BloodOxygenSettingActivity
import com.zaldevel.remaxfit.ui.device.setting.contacts.*
import com.zaldevel.remaxfit.ui.device.theme.MyCollectDialActivity
import com.zaldevel.remaxfit.utils.DeviceManager
import com.zaldevel.remaxfit.utils.SpUtils
import com.zaldevel.remaxfit.utils.manager.DeviceConnectManager
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

/** The device screens, tried with the bound watch connected as at start. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNetworkUtils::class], instrumentedPackages = ["com.blankj.utilcode.util"])
class DeviceScreensTest {
    private val watch = ControlBleTools.getInstance()
    // tearDown casts back by index, so this order must match it.
    private val held = arrayOf(watch.deviceSettingJson, watch.continuousBloodOxygenSettings, watch.emergencyContacts, watch.languageList)
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    // Serves fixed contacts to queries under the contacts authority. Each row has two values, so a
    // projection without exactly two columns makes addRow throw. The second name has 50
    // characters, to check how long names are cut.
    class PhoneContacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(p).apply { addRow(arrayOf("Bob", "222")); addRow(arrayOf("L".repeat(50), "333")) }
        /**
         * Writes and type lookups do nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        MyRetrofitClient.baseUrl = server.url
        SpUtils.setValue("USER_ID", "10001")
        // Sleep and stress (both "... settings") are not supported by this watch.
        watch.deviceSettingJson = """{"settingsRelated":{"continuous_heart_rate_switch":true},"reminderRelated":{"bt_reminder":true},
            "functionRelated":{"find_device":true,"shake_and_shake_to_take_pictures":true}}"""
        // The one bound device, W1 of type 1001 with status 1, is what DeviceConnectManager
        // connects to in setUp.
        DeviceManager.saveBindList(listOf(DeviceItem("AA:00", deviceType = 1001, deviceStatus = 1, deviceName = "W1")))
        DeviceConnectManager.start()
        idle()
    }

    @After
    fun tearDown() {
        server.stop()
        watch.setConnect(false)
        watch.deviceSettingJson = held[0] as String
        watch.continuousBloodOxygenSettings = held[1] as ContinuousBloodOxygenSettingsBean
        watch.emergencyContacts = held[2] as EmergencyContactBean
        watch.languageList = held[3] as LanguageListBean
        Global.deviceSettingBean = null
        Global.deviceType = ""
        Global.deviceMac = ""
        // utilcodex keeps one SharedPreferences across the tests' applications: no user or watch stays.
        SpUtils.getSPUtilsInstance().clear()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Runs only tasks already due, without moving the looper clock. done is checked before the
    // deadline, so success on the last round still passes.
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            idle()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    private fun <T : Activity> launch(c: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(c, intent).setup().get().also { idle() }

    private fun RecyclerView.rows(): List<View> {
        // The size OR-ed with EXACTLY forms the measure spec. Laying out 1080 by 4000 makes the
        // list create a view for every row returned.
        measure(1080 or EXACTLY, 4000 or EXACTLY)
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun RecyclerView.texts(id: Int) = rows().map { it.findViewById<TextView>(id).text.toString() }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun settingsSearchListsSupportedMatchesAndSendsCommands() {
        // With the camera allowed, the photo row can open the camera at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val b = launch(SettingsSearchActivity::class.java).binding
        b.etSearch.setText("set")
        // Only supported settings match "set": sleep and stress are left out.
        assertEquals(listOf("Heart rate settings", "Call settings", "Time settings"), b.rvSettingsSearch.texts(R.id.tvName))
        b.etSearch.setText("xyz")
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(b.tvSearchNoData, b.tvGotoFeedback, b.rvSettingsSearch).map { it.visibility })

        fun tapOnlyRow(search: String) {
            b.etSearch.setText(search)
            // single fails unless exactly one row matches the search.
            b.rvSettingsSearch.rows().single().performClick()
            idle()
        }
        // Each find command adds one to this count. A tap while disconnected must leave it
        // unchanged.
        val rings = watch.findWearCount
        tapOnlyRow("find")
        assertEquals(rings + 1, watch.findWearCount)
        tapOnlyRow("photo")
        assertEquals(0, watch.phonePhotographState)
        assertEquals("com.android.mycamera.CameraActivity", shadowOf(app).nextStartedActivity.component!!.className)

        watch.setConnect(false)
        tapOnlyRow("find")
        assertEquals(app.getString(R.string.device_no_connection), toast())
        assertEquals(rings + 1, watch.findWearCount)
    }

    @Test
    fun bloodOxygenShowsModeAndSavesOffUnlessDisconnected() {
        // Mode 0 shows the switch on; saving it off is expected to store mode 1.
        watch.continuousBloodOxygenSettings = ContinuousBloodOxygenSettingsBean(0, 0, SettingTimeBean(0, 0), SettingTimeBean(0, 0))
        val a = launch(BloodOxygenSettingActivity::class.java)
        assertTrue(a.binding.switchBo.isChecked)
        a.binding.switchBo.isChecked = false
        // Each row opens the hour and minute wheels; OK shows the picked time.
        fun pick(row: View, hour: Int, minute: Int) {
            row.performClick()
            val picker = ShadowAlertDialog.getLatestAlertDialog()
            // The dialog's view holds the hour wheel at child 0 and the minute wheel at child 2.
            val wheels = shadowOf(picker).view as ViewGroup
            (wheels.getChildAt(0) as NumberPicker).value = hour
            (wheels.getChildAt(2) as NumberPicker).value = minute
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        pick(a.binding.llStartTime, 8, 30)
        pick(a.binding.llEndTime, 22, 15)
        assertEquals("08:30 22:15", "${a.binding.tvStartTime.text} ${a.binding.tvEndTime.text}")
        a.binding.btSave.performClick()
        idle()
        assertEquals(1, watch.continuousBloodOxygenSettings.mode)
        watch.continuousBloodOxygenSettings.run { assertEquals(listOf(8, 30, 22, 15), listOf(startTime.hour, startTime.minuter, endTime.hour, endTime.minuter)) }
        // A save that reaches the watch closes the screen. Below, a disconnected save shows a
        // toast and stays.
        assertTrue(a.isFinishing)

        val again = launch(BloodOxygenSettingActivity::class.java)
        watch.setConnect(false)
        again.binding.btSave.performClick()
        idle()
        assertEquals(app.getString(R.string.device_no_connection), toast())
        assertFalse(again.isFinishing)
    }

    @Test
    fun sosContactsAddFromPickerDeleteAndSwitchOff() {
        watch.emergencyContacts = EmergencyContactBean().apply {
            max = 3; sosSwitch = true
            contactList.add(ContactBean().apply { contacts_name = "Ann"; contacts_number = "111" })
        }
        // Contacts queries now reach PhoneContacts; reading contacts is allowed.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val sos = launch(SosContactsActivity::class.java)
        val b = sos.binding
        // Shown as contacts count over max.
        assertEquals("1/3", b.tvContactsNum.text.toString())
        assertEquals(listOf("111"), b.recycler.texts(R.id.tvPhone))

        // The picker offers the phone's contacts after the watch's one; two are ticked.
        b.btnAdd.performClick()
        // The picker is built by hand from the requested intent. Its result goes back through
        // activityResultRegistry with the same request code.
        val asked = shadowOf(sos).nextStartedActivityForResult
        val picker = launch(AddContactActivity::class.java, asked.intent)
        waitUntil { picker.binding.rvContacts.adapter!!.itemCount == 3 }
        // The first row is the watch's own contact; the two phone contacts after it are ticked.
        picker.binding.rvContacts.rows().drop(1).forEach { it.findViewById<View>(R.id.llItemLayout).performClick() }
        picker.binding.btConfirm.performClick()
        sos.activityResultRegistry.dispatchResult(asked.requestCode, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        // The 50-character name is kept as 46 characters plus "...".
        assertEquals(listOf("Ann", "Bob", "L".repeat(46) + "..."), watch.emergencyContacts.contactList.map { it.contacts_name })
        assertEquals(listOf("111", "222", "333"), b.recycler.texts(R.id.tvPhone))
        assertEquals("3/3", b.tvContactsNum.text.toString())

        b.btnAdd.performClick()
        // Three of three contacts is the max, so adding only shows a toast.
        assertEquals(app.getString(R.string.contact_max_tips), toast())

        // The long press only asks; nothing is removed until OK.
        b.recycler.rows()[0].findViewById<View>(R.id.llItemLayout).performLongClick()
        assertEquals(3, watch.emergencyContacts.contactList.size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDialogOk).performClick()
        idle()
        assertEquals(listOf("222", "333"), b.recycler.texts(R.id.tvPhone))

        b.scSwitch.performClick()
        idle()
        assertFalse(watch.emergencyContacts.sosSwitch)
        assertEquals(View.GONE, b.recycler.visibility)
    }

    @Test
    fun collectedDialsShowInGridOfThreeOrNoDataView() {
        val a = launch(MyCollectDialActivity::class.java)
        // For the default device the backend is expected to return three collected dials.
        waitUntil { a.binding.rvList.adapter!!.itemCount == 3 }
        assertEquals(3, (a.binding.rvList.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(a.binding.rvList, a.binding.llCollectNoData).map { it.visibility })

        Global.deviceType = "1002"  // a watch with no collected dials
        val none = launch(MyCollectDialActivity::class.java)
        waitUntil { none.viewModel.dialCollectList.value != null }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(none.binding.rvList, none.binding.llCollectNoData).map { it.visibility })
    }

    @Test
    fun guideShowsWatchStateAndSets12HourTime() {
        watch.languageList = LanguageListBean().apply { languageList.addAll(listOf(0, 1, 2)); selectLanguageId = 2 }
        // Location permission, GPS on and the 24-hour setting decide the status texts read below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "24")
        val main = launch(MainActivity::class.java)
        val guide = GuideConfigFragment().apply { arguments = bundleOf("DEVICE_NAME" to "W1") }
        guide.show(main.supportFragmentManager, "guide")
        idle()
        val d = guide.requireDialog()
        fun status(id: Int) = d.findViewById<TextView>(id).text.toString()
        waitUntil { status(R.id.tvLanguageStatus) == "Deutsch" }
        // Message status Off, weather On, time format 24.
        assertEquals(listOf("Off", "On", "24"), listOf(status(R.id.tvMessageStatus), status(R.id.tvWeatherStatus), status(R.id.tvTimeStatus)))
        assertFalse(watch.timeFormat12)

        d.findViewById<View>(R.id.layoutTime).performClick()
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        // Position 0 of the list picks 12-hour time. OK then sends it with the current time.
        picker.listView.performItemClick(null, 0, 0)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(watch.timeFormat12 && watch.time > 0)
        assertEquals("12", status(R.id.tvTimeStatus))
    }
}
