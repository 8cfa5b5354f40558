/*
 * Lets the user search the watch's settings by typing and jump from a match to that setting's
 * screen or action. initData fills settingsList once with localized titles: a few entries are
 * always added and the rest only when Global.deviceSettingBean flags the feature as supported.
 * initView binds displayList to the RecyclerView, and every edit of the search field is passed to
 * emitData. emitData refills displayList in place, case-insensitively, and switches between the
 * result list and the no-data text with its feedback link. Tapping a row matches its title against
 * the same string resources to pick the target screen or BLE command, and does nothing but show a
 * toast when no watch is connected.
 */
package com.zaldevel.remaxfit.ui.device

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.android.mycamera.CameraActivity
import com.android.mycamera.util.CameraUtil
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.base.BaseViewModel
import com.zaldevel.remaxfit.databinding.ActivitySettingsSearchBinding
import com.zaldevel.remaxfit.databinding.DeviceSetItemBinding
import com.zaldevel.remaxfit.expansion.closeNow
import com.zaldevel.remaxfit.expansion.getStyleColor
import com.zaldevel.remaxfit.expansion.hide
import com.zaldevel.remaxfit.expansion.show
import com.zaldevel.remaxfit.ui.adapter.CommonAdapter
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.device.backgroundpermission.BackgroundPermissionMainActivity
import com.zaldevel.remaxfit.ui.device.bean.DeviceSettingBean
import com.zaldevel.remaxfit.ui.device.setting.contacts.ContactsActivity
import com.zaldevel.remaxfit.ui.device.setting.contacts.SosContactsActivity
import com.zaldevel.remaxfit.ui.device.setting.heartrate.HeartRateSettingActivity
import com.zaldevel.remaxfit.ui.device.setting.more.AgpsUpdateActivity
import com.zaldevel.remaxfit.ui.device.setting.more.ApplicationSortActivity
import com.zaldevel.remaxfit.ui.device.setting.more.DoNotDisturbActivity
import com.zaldevel.remaxfit.ui.device.setting.more.LanguageSetActivity
import com.zaldevel.remaxfit.ui.device.setting.more.LightSetActivity
import com.zaldevel.remaxfit.ui.device.setting.more.ScreenDisplayActivity
import com.zaldevel.remaxfit.ui.device.setting.more.ShortReplyActivity
import com.zaldevel.remaxfit.ui.device.setting.notify.MsgNotifySetActivity
import com.zaldevel.remaxfit.ui.device.setting.remind.CallSettingActivity
import com.zaldevel.remaxfit.ui.device.setting.remind.ClockEventReminderActivity
import com.zaldevel.remaxfit.ui.device.setting.remind.ReminderActivity
import com.zaldevel.remaxfit.ui.device.setting.sleep.SleepSettingActivity
import com.zaldevel.remaxfit.ui.device.setting.sportmode.SportsModeActivity
import com.zaldevel.remaxfit.ui.device.setting.stress.StressSetActivity
import com.zaldevel.remaxfit.ui.device.setting.worldclock.WorldClockActivity
import com.zaldevel.remaxfit.ui.device.theme.DialCenterActivity
import com.zaldevel.remaxfit.ui.device.weather.WeatherActivity
import com.zaldevel.remaxfit.ui.device.wristbright.WristBrightActivity
import com.zaldevel.remaxfit.ui.user.QuestionFeedbackActivity
import com.zaldevel.remaxfit.utils.DeviceManager
import com.zaldevel.remaxfit.utils.PermissionUtils
import com.zaldevel.remaxfit.utils.ToastUtils
import com.zaldevel.remaxfit.utils.manager.AppTrackingManager

class SettingsSearchActivity : BaseActivity<ActivitySettingsSearchBinding, BaseViewModel>(ActivitySettingsSearchBinding::inflate, BaseViewModel::class.java),
    View.OnClickListener {
    /**
     * Every searchable title, in display order. initData only appends to it and never clears it,
     * so the list relies on initData running once per instance. Search results keep this order.
     */
    private val settingsList:MutableList<String> = mutableListOf()
    /**
     * The visible subset of settingsList. The adapter holds this same instance, so emitData must
     * clear and refill it rather than assign a new list, then notify the adapter.
     */
    private val  displayList:MutableList<String> = mutableListOf()
    /**
     * Snapshot of Global.deviceSettingBean taken in initData. If it is null, every `== true` check
     * is false, so only the unconditional entries are listed. It is read again at tap time to
     * choose the contacts variant.
     */
    var settings: DeviceSettingBean? = null

    /**
     * Cancel closes the screen at once. The feedback link is only visible when a search finds
     * nothing. Clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.tvCancel.id -> closeNow()
            binding.tvGotoFeedback.id -> startActivity(Intent(this, QuestionFeedbackActivity::class.java))
        }
    }

    /**
     * Hands the base class the id of the title layout.
     */
    override fun setTitleId(): Int = binding.layoutTitle.id

    override fun initView() {
        super.initView()
        // Registers this activity as the click handler for the cancel button and the feedback
        // link, which onClick tells apart by view id.
        setViewsClickListener(this, binding.tvCancel, binding.tvGotoFeedback)
        // 适配器填充
        binding.rvSettingsSearch.apply {
            layoutManager = LinearLayoutManager(this@SettingsSearchActivity)
            // Item changes never resize the RecyclerView itself, so the layout can skip
            // re-measuring it on each notify.
            setHasFixedSize(true)
            adapter = initAdapter(displayList)
        }
        // 颜色适配
        binding.etSearch.setHintTextColor(ColorUtils.setAlphaComponent(getStyleColor(R.attr.textSecondaryColor), 0.5f))
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Reads the field itself rather than s and trims it, so "  abc " searches for "abc".
            // Input made only of spaces becomes empty and takes the clear branch of emitData.
            override fun afterTextChanged(s: Editable?) {emitData(binding.etSearch.text.toString().trim()) }
        })
        // When the soft keyboard height reports 0, meaning the keyboard was dismissed, focus is
        // dropped so the cursor does not stay active in the search field.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height==0) {
                binding.etSearch.clearFocus()
            }
        }
    }

    /**
     * Recomputes displayList from settingsList for one query and sets which of the list, the
     * no-data text and the feedback link are visible.
     */
    private fun emitData(input:String) {
        // Empty input shows nothing at all, neither results nor the no-data message. The adapter
        // is still notified so stale rows are not drawn when the list becomes visible again.
        if (input.isEmpty()) {
            displayList.clear()
            binding.rvSettingsSearch.hide()
            binding.tvSearchNoData.hide()
            binding.tvGotoFeedback.hide()
            binding.rvSettingsSearch.adapter?.notifyDataSetChanged()
        } else {
            displayList.clear()
            // Substring match ignoring case, anywhere in the title. For example, a title
            // "Language" would match "LAN", "gua" or "age". Matches keep settingsList order.
            settingsList.forEach {e ->
                if (e.contains(input, true)) {
                    displayList.add(e)
                }
            }
            // In the no-match branch the adapter is not notified because the list is hidden. The
            // next non-empty result notifies it before showing the list again.
            if (displayList.isEmpty()) {
                binding.tvSearchNoData.show()
                binding.tvGotoFeedback.show()
                binding.rvSettingsSearch.hide()
            } else {
                binding.rvSettingsSearch.show()
                binding.tvSearchNoData.hide()
                binding.tvGotoFeedback.hide()
                binding.rvSettingsSearch.adapter?.notifyDataSetChanged()
            }
        }
    }


    /**
     * Builds the searchable titles from the device capability flags. Each optional title is added
     * only when its flag is exactly true, so a false or missing flag drops it.
     */
    override fun initData() {
        super.initData()
        settings = Global.deviceSettingBean

        // The dial theme entry is always offered, whatever the device reports.
        settingsList.add(getString(R.string.device_set_theme))
        if (settings?.settingsRelated?.sleep_rapid_eye_movement_switch==true){settingsList.add(getString(R.string.device_fragment_set_sleep))}
        // One heart-rate entry covers both continuous monitoring and the heart-rate warning;
        // either flag alone is enough.
        if ((settings?.settingsRelated?.continuous_heart_rate_switch==true)||(settings?.reminderRelated?.heart_rate_warning==true)){settingsList.add(getString(R.string.device_set_heart))}
        if (settings?.dataRelated?.continuous_pressure==true){settingsList.add(getString(R.string.device_set_pressure))}
        if (settings?.reminderRelated?.notification==true){settingsList.add(getString(R.string.device_fragment_set_message))}
        // Either contacts flag adds the single contacts entry. The tap handler uses
        // favorite_contacts_v2 to choose which variant to open.
        if ((settings?.functionRelated?.contacts==true) ||(settings?.functionRelated?.favorite_contacts_v2==true)){settingsList.add(getString(R.string.device_set_contacts))}
        if (settings?.reminderRelated?.alarm_clock==true){settingsList.add(getString(R.string.device_remind_alarm_clock))}
        if (settings?.reminderRelated?.event_reminder==true){settingsList.add(getString(R.string.device_remind_event))}
        if (settings?.reminderRelated?.sedentary==true){settingsList.add(getString(R.string.device_remind_sedentary))}
        if (settings?.reminderRelated?.drink_water==true){settingsList.add(getString(R.string.device_remind_drink_water))}
        if (settings?.reminderRelated?.reminder_to_take_medicine==true){settingsList.add( getString(R.string.device_remind_take_pills))}
        if (settings?.reminderRelated?.hand_washing_reminder==true){settingsList.add( getString(R.string.device_remind_hand_washing))}
        // The background-running permission entry is phone-side and always listed.
        settingsList.add(getString(R.string.running_permission_title))
        if (settings?.functionRelated?.weather==true){settingsList.add(getString(R.string.device_set_weather))}
        if (settings?.settingsRelated?.sos==true){settingsList.add(getString(R.string.sos_contact))}
        if (settings?.reminderRelated?.bt_reminder==true){settingsList.add( getString(R.string.call_settings))}
        if (settings?.functionRelated?.shake_and_shake_to_take_pictures==true) {settingsList.add(getString(R.string.device_set_take_picture) )}
        if (settings?.functionRelated?.find_device==true){ settingsList.add( getString(R.string.device_set_find_device))}
        if (settings?.settingsRelated?.language==true){settingsList.add( getString(R.string.dev_set_language_sel))}
        if (settings?.functionRelated?.AGPS==true){ settingsList.add(getString(R.string.agps_update_title))}
        if (settings?.settingsRelated?.world_clock==true){settingsList.add( getString(R.string.dev_set_world_clock))}
        if (settings?.functionRelated?.power_saving_mode==true){ settingsList.add(getString(R.string.dev_set_power_saving))}
        if (settings?.settingsRelated?.raise_your_wrist_to_brighten_the_screen==true){settingsList.add( getString(R.string.dev_set_wrist_bright))}
        if (settings?.settingsRelated?.do_not_disturb==true){settingsList.add( getString(R.string.dev_set_not_disturb))}
        if (settings?.settingsRelated?.application_list_sorting==true){settingsList.add( getString(R.string.dev_set_app_sort))}
        if (settings?.settingsRelated?.card_sort_list==true){settingsList.add( getString(R.string.dev_set_card_sort))}
        if (settings?.settingsRelated?.off_screen_display==true){settingsList.add(getString(R.string.dev_set_screen_display))}
        if (settings?.reminderRelated?.quick_reply==true){settingsList.add( getString(R.string.dev_set_short_reply))}
        if (settings?.settingsRelated?.multi_sport_sorting==true) {settingsList.add( getString(R.string.dev_set_sports_selection))}
        if (settings?.settingsRelated?.cover_the_screen_off==true){settingsList.add(getString(R.string.dev_set_coverage_screen))}
        // The time entry is always listed and opens the shared device settings screen.
        settingsList.add(getString(R.string.dev_set_new_time))
        // One brightness entry covers adjustment, screen-on time and double-tap-to-wake; any one
        // of these flags adds it.
        if ((settings?.settingsRelated?.bright_adjustment==true)||(settings?.settingsRelated?.bright_screen_time==true)||(settings?.settingsRelated?.double_click_to_brighten_the_screen==true)){settingsList.add(getString(R.string.dev_set_lum))}
        if (settings?.settingsRelated?.vibration_adjustment==true){ settingsList.add(getString(R.string.dev_set_shake))}
        // Reboot and update are always the last two entries.
        settingsList.add(getString(R.string.dev_set_reboot))
        settingsList.add(getString(R.string.dev_set_update))
    }

    /**
     * The adapter is built over the displayList reference, so later in-place changes plus
     * notifyDataSetChanged are all it needs.
     */
    private fun initAdapter(list: List<String>): CommonAdapter<String, DeviceSetItemBinding> {
        return object : CommonAdapter<String, DeviceSetItemBinding>(list) {
            override fun createBinding(parent: ViewGroup, viewType: Int): DeviceSetItemBinding {
                return DeviceSetItemBinding.inflate(this@SettingsSearchActivity.layoutInflater, parent, false)
            }

            /**
             * Rows show only the title text; the icon from the shared item layout is hidden.
             */
            override fun convert(v: DeviceSetItemBinding, t: String, position: Int) {
                v.icon.hide()
                v.tvName.text = t
                v.root.setOnClickListener {
                    // Connection is checked at tap time, not at bind time. Rows stay listed while
                    // the watch is disconnected, but every tap only shows a toast until the watch
                    // reconnects.
                    if (!ControlBleTools.getInstance().isConnect) {
                        ToastUtils.showToast(R.string.device_no_connection)
                        return@setOnClickListener
                    }
                        // Dispatch compares the row text against freshly resolved strings. Each
                        // branch must therefore use the same resource id that initData added, and
                        // a text matching no branch does nothing. If two resources resolved to
                        // identical text, the first branch would win.
                        when (t) {
                            getString(R.string.device_set_theme) -> startActivity(Intent(this@SettingsSearchActivity, DialCenterActivity::class.java))
                            getString(R.string.device_fragment_set_sleep) -> startActivity(Intent(this@SettingsSearchActivity, SleepSettingActivity::class.java))
                            getString(R.string.device_set_heart) -> startActivity(Intent(this@SettingsSearchActivity, HeartRateSettingActivity::class.java))
                            getString(R.string.device_set_pressure) -> startActivity(Intent(this@SettingsSearchActivity, StressSetActivity::class.java))
                            getString(R.string.device_fragment_set_message) -> startActivity(Intent(this@SettingsSearchActivity, MsgNotifySetActivity::class.java))
                            getString(R.string.device_set_contacts) ->{
                            // For favorite_contacts_v2 devices the same contacts screen is opened
                            // with the boolean extra "isLot" set to true; otherwise no extra is
                            // sent.
                            if (settings?.functionRelated?.favorite_contacts_v2 == true) {
                                startActivity(Intent(this@SettingsSearchActivity, ContactsActivity::class.java).putExtra("isLot", true))
                            } else {
                                startActivity(Intent(this@SettingsSearchActivity, ContactsActivity::class.java))
                            } }
                            // Alarm and event reminders share one screen; only the Int "type"
                            // extra (12 or 13) differs.
                            getString(R.string.device_remind_alarm_clock) -> startActivity(Intent(this@SettingsSearchActivity, ClockEventReminderActivity::class.java).putExtra("type", 12))
                            getString(R.string.device_remind_event) -> startActivity(Intent(this@SettingsSearchActivity, ClockEventReminderActivity::class.java).putExtra("type", 13))
                            // Sedentary, water, pills and hand-washing share ReminderActivity and
                            // differ only by the Int "type" extra: 9, 10, 11 and 14.
                            getString(R.string.device_remind_sedentary) -> startActivity(Intent(this@SettingsSearchActivity, ReminderActivity::class.java).putExtra("type", 9))
                            getString(R.string.device_remind_drink_water) -> startActivity(Intent(this@SettingsSearchActivity, ReminderActivity::class.java).putExtra("type", 10))
                            getString(R.string.device_remind_take_pills) -> startActivity(Intent(this@SettingsSearchActivity, ReminderActivity::class.java).putExtra("type", 11))
                            getString(R.string.device_remind_hand_washing) -> startActivity(Intent(this@SettingsSearchActivity, ReminderActivity::class.java).putExtra("type", 14))
                            getString(R.string.running_permission_title) -> startActivity(Intent(this@SettingsSearchActivity, BackgroundPermissionMainActivity::class.java))
                            getString(R.string.device_set_weather) -> startActivity(Intent(this@SettingsSearchActivity, WeatherActivity::class.java))
                            getString(R.string.sos_contact) -> startActivity(Intent(this@SettingsSearchActivity, SosContactsActivity::class.java))
                            getString(R.string.call_settings) -> startActivity(Intent(this@SettingsSearchActivity, CallSettingActivity::class.java))
                            // The remote-camera entry first asks for the camera permission group
                            // with explanation texts. Only once it is granted does the block send
                            // the photo command to the watch.
                            getString(R.string.device_set_take_picture) ->
                                PermissionUtils.checkRequestShowExplainPermissions(lifecycle, PermissionUtils.PERMISSION_GROUP_CAMERA, getString(R.string.apply_permission), getString(R.string.permission_tip_camera_storage),
                                    getString(R.string.permission_tip_reject), getString(R.string.permission_camera)) {
                                    // The listener is tied to this activity's lifecycle. The
                                    // camera is prepared and opened only when the watch
                                    // acknowledges with SUCCEED, and the state tip is shown for
                                    // every outcome.
                                    ControlBleTools.getInstance().sendPhonePhotogragh(0, object : ParsingStateManager.SendCmdStateListener(lifecycle) {
                                        override fun onState(state: SendCmdState) {
                                            if (state == SendCmdState.SUCCEED) {
                                                CameraUtil.initialize(this@SettingsSearchActivity)
                                                startActivity(Intent(this@SettingsSearchActivity, CameraActivity::class.java))
                                            }
                                            ToastUtils.showSendCmdStateTips(state)
                                        }
                                    })
                                }
                            // Sends the find-watch command directly, with no new screen. A
                            // behaviour-tracking record is saved only on SUCCEED, and the toast
                            // reflects whatever state came back.
                            getString(R.string.device_set_find_device) -> ControlBleTools.getInstance().sendFindWear(object : ParsingStateManager.SendCmdStateListener(lifecycle) {
                                override fun onState(state: SendCmdState) {
                                    if (state == SendCmdState.SUCCEED) {
                                        AppTrackingManager.saveOnlyBehaviorTracking("7", "17")
                                    }
                                    ToastUtils.showSendCmdStateTips(state)
                                }
                            })
                            getString(R.string.dev_set_language_sel) -> startActivity(Intent(this@SettingsSearchActivity, LanguageSetActivity::class.java))
                            getString(R.string.agps_update_title) -> startActivity(Intent(this@SettingsSearchActivity, AgpsUpdateActivity::class.java))
                            getString(R.string.dev_set_world_clock) -> startActivity(Intent(this@SettingsSearchActivity, WorldClockActivity::class.java))
                            // Power saving is handled inside DeviceSettingActivity. It is opened
                            // with the enabled device's name, type and MAC under request code 3.
                            // With no enabled device the tap does nothing.
                            getString(R.string.dev_set_power_saving) -> {
                                val device = DeviceManager.getEnableDevice()
                                if (device != null) {
                                    val intent = Intent(this@SettingsSearchActivity, DeviceSettingActivity::class.java)
                                    intent.putExtra("name", device.deviceName)
                                    // The device type is sent as a String extra, not a number, so
                                    // the receiver must read it as a string.
                                    intent.putExtra("type", device.deviceType.toString())
                                    intent.putExtra("mac", device.deviceMac)
                                    startActivityForResult(intent, 3)
                                }
                            }
                            getString(R.string.dev_set_wrist_bright) -> startActivity(Intent(this@SettingsSearchActivity, WristBrightActivity::class.java))
                            getString(R.string.dev_set_screen_display) -> startActivity(Intent(this@SettingsSearchActivity, ScreenDisplayActivity::class.java))
                            getString(R.string.dev_set_not_disturb) -> startActivity(Intent(this@SettingsSearchActivity, DoNotDisturbActivity::class.java))
                            getString(R.string.dev_set_short_reply) -> startActivity(Intent(this@SettingsSearchActivity, ShortReplyActivity::class.java))
                            getString(R.string.dev_set_app_sort) -> startActivity(Intent(this@SettingsSearchActivity, ApplicationSortActivity::class.java))
                            // Card sorting reuses the app sorting screen with the extra "type" =
                            // 1; app sorting itself sends no extra.
                            getString(R.string.dev_set_card_sort) ->  startActivity(Intent(this@SettingsSearchActivity, ApplicationSortActivity::class.java).putExtra("type", 1))
                            getString(R.string.dev_set_sports_selection) -> startActivity(Intent(this@SettingsSearchActivity, SportsModeActivity::class.java))
                            getString(R.string.dev_set_lum) -> startActivity(Intent(this@SettingsSearchActivity, LightSetActivity::class.java))
                            // Cover-to-turn-off is also handled in DeviceSettingActivity, with the
                            // same extras and request code 3; nothing happens without an enabled
                            // device.
                            getString(R.string.dev_set_coverage_screen) ->{
                                val device = DeviceManager.getEnableDevice()
                                if (device != null) {
                                    val intent = Intent(this@SettingsSearchActivity, DeviceSettingActivity::class.java)
                                    intent.putExtra("name", device.deviceName)
                                    intent.putExtra("type", device.deviceType.toString())
                                    intent.putExtra("mac", device.deviceMac)
                                    startActivityForResult(intent, 3)
                                }
                            }
                            // The time entry uses the same DeviceSettingActivity launch with name,
                            // type, MAC and request code 3.
                            getString(R.string.dev_set_new_time) ->{
                                val device = DeviceManager.getEnableDevice()
                                if (device != null) {
                                    val intent = Intent(this@SettingsSearchActivity, DeviceSettingActivity::class.java)
                                    intent.putExtra("name", device.deviceName)
                                    intent.putExtra("type", device.deviceType.toString())
                                    intent.putExtra("mac", device.deviceMac)
                                    startActivityForResult(intent, 3)
                                }
                            }
                            // Vibration strength uses the same DeviceSettingActivity launch as the
                            // entries above.
                            getString(R.string.dev_set_shake) -> {
                                val device = DeviceManager.getEnableDevice()
                                if (device != null) {
                                    val intent = Intent(this@SettingsSearchActivity, DeviceSettingActivity::class.java)
                                    intent.putExtra("name", device.deviceName)
                                    intent.putExtra("type", device.deviceType.toString())
                                    intent.putExtra("mac", device.deviceMac)
                                    startActivityForResult(intent, 3)
                                }
                            }
                            // Reboot uses the same DeviceSettingActivity launch with request code
                            // 3.
                            getString(R.string.dev_set_reboot) -> {
                                val device = DeviceManager.getEnableDevice()
                                if (device != null) {
                                    val intent = Intent(this@SettingsSearchActivity, DeviceSettingActivity::class.java)
                                    intent.putExtra("name", device.deviceName)
                                    intent.putExtra("type", device.deviceType.toString())
                                    intent.putExtra("mac", device.deviceMac)
                                    startActivityForResult(intent, 3)
                                }}
                            // Firmware update goes to the device info screen rather than to
                            // DeviceSettingActivity, and it does not need an enabled-device
                            // lookup.
                            getString(R.string.dev_set_update) -> startActivity(Intent(this@SettingsSearchActivity, AboutDeviceActivity::class.java))
                        }

                    }
                }

        }
    }
}
