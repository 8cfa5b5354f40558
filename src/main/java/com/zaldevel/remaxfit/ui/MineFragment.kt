/*
 * Builds the profile tab. It shows a header with the avatar, nickname, a masked user ID and a
 * medal count, and below it a RecyclerView of settings rows that open screens or pickers. initData
 * attaches the LiveData observers and builds the rows. onResume reloads the header and asks for
 * medal info again after a short delay. The medal response is turned into a count, stored under
 * MEDAL_SIZE and shown in the header. fillData rebuilds the rows whenever the device settings
 * event or the feedback reply arrives. The map and wear pickers save their choice as JSON under
 * USER_LOCAL_DATA and patch only their own row.
 */
package com.zaldevel.remaxfit.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.zaldevel.remaxfit.FLAVOR
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseApplication
import com.zaldevel.remaxfit.base.BaseFragment
import com.zaldevel.remaxfit.databinding.FragmentMineBinding
import com.zaldevel.remaxfit.databinding.ItemMineBinding
import com.zaldevel.remaxfit.dialog.DialogUtils
import com.zaldevel.remaxfit.expansion.hide
import com.zaldevel.remaxfit.expansion.invisible
import com.zaldevel.remaxfit.expansion.postDelay
import com.zaldevel.remaxfit.expansion.show
import com.zaldevel.remaxfit.https.response.MedalInfoResponse
import com.zaldevel.remaxfit.ui.adapter.CommonAdapter
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.debug.DebugActivity
import com.zaldevel.remaxfit.ui.device.bean.DeviceSettingBean
import com.zaldevel.remaxfit.ui.eventbus.EventMessage
import com.zaldevel.remaxfit.ui.user.AboutActivity
import com.zaldevel.remaxfit.ui.user.AccountSecurityActivity
import com.zaldevel.remaxfit.ui.user.ChanceThemeActivity
import com.zaldevel.remaxfit.ui.user.DataReductionActivity
import com.zaldevel.remaxfit.ui.user.HelpCenterActivity
import com.zaldevel.remaxfit.ui.user.MedalActivity
import com.zaldevel.remaxfit.ui.user.MsgCenterActivity
import com.zaldevel.remaxfit.ui.user.PersonalInfoActivity
import com.zaldevel.remaxfit.ui.user.QAActivity
import com.zaldevel.remaxfit.ui.user.QuestionFeedbackActivity
import com.zaldevel.remaxfit.ui.user.TargetSettingActivity
import com.zaldevel.remaxfit.ui.user.UnitSettingActivity
import com.zaldevel.remaxfit.ui.user.bean.UserBean
import com.zaldevel.remaxfit.ui.user.bean.UserLocalData
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.GlideApp
import com.zaldevel.remaxfit.utils.MedalLevelUtils
import com.zaldevel.remaxfit.utils.SpUtils
import com.zaldevel.remaxfit.utils.ToastUtils
import com.zaldevel.remaxfit.view.wheelview.widget.MapTypePicker
import com.zaldevel.remaxfit.view.wheelview.widget.WearPicker
import com.zaldevel.remaxfit.viewmodel.UserModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment<FragmentMineBinding, UserModel>(FragmentMineBinding::inflate, UserModel::class.java) {
    /**
     * Backing list of the adapter, shared by fillData (clears and refills it) and resetRvData
     * (replaces one entry). Each entry holds "content", "img" and "right", and resetRvData also
     * adds "unit".
     */
    private val list: MutableList<Map<String, *>> = ArrayList()
    /**
     * Assigned only in getUserInfoData. Reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userBean: UserBean
    /**
     * While this is null, fillData leaves out the goal, wear and data-reduction rows.
     */
    private var deviceSettingBean: DeviceSettingBean? = null

    /**
     * Registered in initData. Its result callback is empty, so ChanceThemeActivity is started for
     * a result that nothing reads.
     */
    private var registerForActivityResult: ActivityResultLauncher<Intent>? = null

    override fun setTitleId(): Int {
        return binding.topTitle.id
    }

    override fun initView() {
        // The EventBus registration made here is undone in onDestroy. If the fragment has no
        // activity yet, both the registration and the click wiring are skipped.
        if (activity == null) return
        AppUtils.registerEventBus(this)
        binding.ivUserAvatar.setOnClickListener {
            // In beta builds a tap on the avatar first asks for confirmation and then opens
            // DebugActivity. In other builds it goes straight to PersonalInfoActivity, like a tap
            // on the user layout.
            if (AppUtils.isBetaApp()) {
                DialogUtils.showDialogTwoBtn(
                    ActivityUtils.getTopActivity(), null, "是否进入DEBUG页面？",
                    BaseApplication.mContext.getString(R.string.dialog_cancel_btn),
                    BaseApplication.mContext.getString(R.string.dialog_confirm_btn), object : DialogUtils.DialogClickListener {
                        override fun OnCancel() {

                        }

                        override fun OnOK() {
                            startActivity(Intent(requireActivity(), DebugActivity::class.java))
                        }
                    }
                ).show()
            } else {
                startActivity(Intent(context, PersonalInfoActivity::class.java))
            }
        }

        binding.layoutUser.setOnClickListener {
            startActivity(Intent(context, PersonalInfoActivity::class.java))
        }
        binding.layoutMedal.setOnClickListener {
            startActivity(Intent(context, MedalActivity::class.java))
        }
        // The login button and the avatar-edit layout are shown only when the stored ACCOUNT_TYPE
        // is exactly "5". A missing value falls back to "" and counts as "not 5".
        if (SpUtils.getValue("ACCOUNT_TYPE", "") != "5") {
            binding.btLogin.invisible()
            binding.layoutAvatarEdit.hide()
        } else {
            binding.btLogin.show()
            binding.layoutAvatarEdit.show()
            binding.btLogin.setOnClickListener {
                // In this dialog the OnCancel callback, not OnOK, is the one that calls
                // userLoginOut("1"). OnOK does nothing.
                DialogUtils.showDialogTwoBtn(ActivityUtils.getTopActivity(), null, getString(R.string.account_login_tip),
                    getString(R.string.account_login), getString(R.string.close),
                    object : DialogUtils.DialogClickListener {
                        override fun OnCancel() {
                            viewmodel.userLoginOut("1")
                        }

                        override fun OnOK() {

                        }
                    }).show()
            }
        }
        // A stored MEDAL_SIZE of "0", or none at all, shows medal_tip0. Any other value shows
        // medal_tip with the number appended, for example "7" gives medal_tip + "7". The text is
        // written only when it differs. loadMedalConfig repeats this rule.
        if (SpUtils.getValue("MEDAL_SIZE", "0") == "0") {
            binding.tvUserMedalCount.text = getString(R.string.medal_tip0)
        } else if (binding.tvUserMedalCount.text.toString() != getString(R.string.medal_tip) + SpUtils.getValue("MEDAL_SIZE", "0")) {
            binding.tvUserMedalCount.text = getString(R.string.medal_tip) + SpUtils.getValue("MEDAL_SIZE", "0")
        }
    }

    override fun initData() {
        // The launcher is registered before the context check below, so it exists even when the
        // rest of initData bails out.
        registerForActivityResult = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        }
        if (context == null) return
        deviceSettingBean = Global.deviceSettingBean
        // Asks for the feedback reply. When it arrives, the observer below calls fillData, and
        // that is what can add the message-center row.
        viewmodel.feedbackMsgNuwReply()
        getUserInfoData()
        // initRv builds the rows before the feedback reply exists, so the message-center row is
        // missing at first and appears only after the observer fires.
        initRv()
        // Both observers use the fragment itself as lifecycle owner. A medal response is used only
        // when its code is "0000"; any other code leaves the header unchanged.
        viewmodel.medalInfo.observe(this) {
            if (it.code == "0000") {
                loadMedalConfig(it.data)
            }
        }

        viewmodel.feedbackMsgNuwReply.observe(this) {
            fillData()
        }
    }

    private fun getUserInfoData() {
        // Runs both from initData and from the delayed onResume callback. It returns early if the
        // fragment is no longer added, because it calls requireActivity and touches the binding.
        if (!isAdded) return
        userBean = UserBean().data
        LogUtils.d("getUserInfoData user -->" + GsonUtils.toJson(userBean))
        // The avatar is loaded only when head is non-empty. Otherwise the image view keeps
        // whatever it already shows.
        if (!TextUtils.isEmpty(userBean.head)) {
            GlideApp.with(requireActivity())
                .load(userBean.head)
                .into(binding.ivUserAvatar)
        }
        binding.tvUserName.text = userBean.nickname
        // The stored USER_ID is passed through AppUtils.encryptionUid before display. An empty ID
        // still shows the "ID:" prefix.
        binding.tvUserId.text = "ID:" + AppUtils.encryptionUid(SpUtils.getValue("USER_ID", ""))
    }

    private fun initRv() {
        // fillData runs before an adapter exists, so its notifyDataSetChanged does nothing here.
        // The adapter built below then reads the list that is already filled.
        fillData()
        binding.rcvMine.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = initAdapter()
        }
    }

    override fun onResume() {
        super.onResume()
        // The check is repeated after the 200 ms delay because the fragment may be detached or
        // removed in the meantime. Medal info is fetched again on every resume.
        postDelay(200) {
            if (isAdded && activity != null && !isRemoving) {
                viewmodel.getMedalInfo()
                getUserInfoData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMessage: EventMessage) {
        // A device-setting refresh re-reads Global.deviceSettingBean and rebuilds the rows. A
        // network reconnect only requests the feedback reply again, and its observer then rebuilds
        // the rows.
        when (eventMessage.action) {
            "EVENT_REF_DEVICE_SETTING" -> {
                deviceSettingBean = Global.deviceSettingBean
                fillData()
            }

            "ACTION_NETWORK_CONNECTED" -> viewmodel.feedbackMsgNuwReply()
        }
    }

    /**
     * Rebuilds the rows from the name and icon arrays. The two arrays must match index by index,
     * and nameList needs at least as many entries as imgList or the loop throws.
     */
    private fun fillData() {
        list.clear()
        val nameList =
            resources.getStringArray(R.array.mineInfoNameList)
        val imgList = resources.obtainTypedArray(R.array.mineInfoImgList)
        // Gson returns null when the stored JSON is missing (""), so userLocalData is null and the
        // map and wear rows fall back to their defaults.
        val userLocalData: UserLocalData? = Gson().fromJson(SpUtils.getValue("USER_LOCAL_DATA", ""), UserLocalData::class.java)
        for (i in 0 until imgList.length()) {
            val map = HashMap<String, Any>()
            map["content"] = nameList[i]
            map["img"] = imgList.getResourceId(i, 0)
            map["right"] = ""


            if (nameList[i] == getString(R.string.map)) {
                // The map row shows the stored userMapIndex (0 Google, 1 Gaode), or the build
                // flavor's default when nothing is stored yet.
                map["right"] = getString(if ((userLocalData?.userMapIndex ?: if (FLAVOR.isEnableGoogleMap()) 0 else 1) == 0) R.string.google else R.string.gothe)
            } else if (nameList[i] == getString(R.string.wear)) {
                // With no saved data the wear row shows left_hand. This text is set before the
                // filter below, which may still drop the row.
                map["right"] = if (userLocalData != null) userLocalData.getWearLeftRightIndexStr(context) else getString(R.string.left_hand)
            }

            // The goal row stays only if device settings exist and at least one of step, distance,
            // calorie or sleep goal is enabled.
            if (nameList[i] == getString(R.string.device_fragment_set_goal)) {
                if (deviceSettingBean == null) continue
                if (!deviceSettingBean!!.settingsRelated.step_goal && !deviceSettingBean!!.settingsRelated.distance_target && !deviceSettingBean!!.settingsRelated.calorie_goal && !deviceSettingBean!!.settingsRelated.sleep_goal) continue
            }
            if (nameList[i] == getString(R.string.wear)) {
                // The wear row requires device settings with wearing_method enabled.
                if (deviceSettingBean == null) continue
                if (!deviceSettingBean!!.settingsRelated.wearing_method) continue
            }
            if (nameList[i] == getString(R.string.data_reduction)) {
                // The data-reduction row needs device settings that enable googleFit or strava.
                if (deviceSettingBean == null) continue
                if (!deviceSettingBean!!.settingsRelated.googleFit && !deviceSettingBean!!.settingsRelated.strava) continue
            }
            // The message-center row appears only once a reply has arrived and its count is not
            // "0". The dot on the row (in convert) checks msgNum instead.
            if (nameList[i] == getString(R.string.msg_center)) {
                if (viewmodel.feedbackMsgNuwReply.value == null) continue
                if (viewmodel.feedbackMsgNuwReply.value!!.count == "0") continue
            }
            list.add(map)
        }
        // The TypedArray is recycled once the loop is done. It must not be read after this point.
        imgList.recycle()
        binding.rcvMine.adapter?.notifyDataSetChanged()
    }

    /**
     * Each row is bound and dispatched by its displayed text, so the names in mineInfoNameList
     * must equal the string resources compared here.
     */
    private fun initAdapter(): CommonAdapter<Map<String, *>, ItemMineBinding> {
        return object : CommonAdapter<Map<String, *>, ItemMineBinding>(list) {
            override fun createBinding(parent: ViewGroup, viewType: Int) = ItemMineBinding.inflate(layoutInflater, parent, false)

            override fun convert(v: ItemMineBinding, t: Map<String, *>, position: Int) {
                v.ivItemLeft.setImageResource((t["img"] as Int))
                v.tvItemLeft.text = t["content"].toString()
                v.tvItemRight.text = t["right"].toString()
                // The dot appears only on the message-center row, and only when a reply exists and
                // its msgNum is not "0".
                v.icMsgTip.visibility = if (TextUtils.equals(v.tvItemLeft.text.toString().trim(), getString(R.string.msg_center)) && viewmodel.feedbackMsgNuwReply.value != null && viewmodel.feedbackMsgNuwReply.value!!.msgNum != "0") View.VISIBLE else View.GONE
                v.cslItemUserInfoParent.setOnClickListener {
                    // Any exception thrown while starting a screen is printed and swallowed, so a
                    // failed navigation does not crash the tab.
                    try {
                        when (v.tvItemLeft.text.toString().trim()) {
                            getString(R.string.title_help_center) -> startActivity(Intent(context, HelpCenterActivity::class.java))

                            getString(R.string.unit_setting) -> startActivity(Intent(context, UnitSettingActivity::class.java))

                            getString(R.string.device_fragment_set_goal) -> startActivity(Intent(context, TargetSettingActivity::class.java))

                            // If the launcher was never registered, the safe call skips this and
                            // the tap does nothing.
                            getString(R.string.chance_theme) -> registerForActivityResult?.launch(Intent(requireActivity(), ChanceThemeActivity::class.java))

                            getString(R.string.map) -> {
                                //显示地图选择dialog
                                createMapPickDialog(position)
                            }

                            getString(R.string.wear) -> {
                                //显示左右手选择dialog
                                createWearDialog(position)
                            }

                            getString(R.string.question_feedback) -> startActivity(Intent(context, QuestionFeedbackActivity::class.java))

                            getString(R.string.data_reduction) -> startActivity(Intent(context, DataReductionActivity::class.java))

                            getString(R.string.common_question_help) -> startActivity(Intent(context, QAActivity::class.java))

                            getString(R.string.accounts_ecurity) -> startActivity(Intent(context, AccountSecurityActivity::class.java))

                            getString(R.string.msg_center) -> startActivity(Intent(context, MsgCenterActivity::class.java))

                            getString(R.string.about) -> startActivity(Intent(context, AboutActivity::class.java))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun createWearDialog(position: Int) {
        if (context == null) return
        val wearPicker = WearPicker(activity)
        // If nothing is saved yet, this builds a fresh record with the user ID and the flavor's
        // default map index. Saving a wear choice therefore also stores that map default.
        val userLocalData = Gson().fromJson(SpUtils.getValue("USER_LOCAL_DATA", ""), UserLocalData::class.java)
            ?: UserLocalData().apply {
                userId = SpUtils.getValue("USER_ID", "")
                userMapIndex = if (FLAVOR.isEnableGoogleMap()) 0 else 1
            }
        wearPicker.setDefaultPosition(userLocalData.wearLeftRightIndex)
        // Saves the picked index into the shared record, writes the whole record back as JSON,
        // then patches only this row's right-hand text.
        wearPicker.setOnOptionPickedListener { index, item ->
            userLocalData.wearLeftRightIndex = index
            val userLocalDataJson = Gson().toJson(userLocalData)
            SpUtils.setValue("USER_LOCAL_DATA", userLocalDataJson)
            resetRvData(item.toString(), position, "")
        }
        wearPicker.setBackground(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.dialog_bg
            )
        )
        wearPicker.show()
    }

    /**
     * Builds a new map for the row, keeping its icon and name, so the entry is replaced rather
     * than changed in place. For example, position 3 with "Right" keeps row 3's img and content
     * and only redraws that item.
     */
    private fun resetRvData(rightStr: String, position: Int, unit: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["img"] = list[position]["img"] as Int
        map["right"] = rightStr
        map["content"] = list[position]["content"] as String
        map["unit"] = unit
        list[position] = map
        binding.rcvMine.adapter?.notifyItemChanged(position)
    }

    private fun createMapPickDialog(position: Int) {
        if (context == null) return
        val picker = MapTypePicker(activity)
        val userLocalData = Gson().fromJson(SpUtils.getValue("USER_LOCAL_DATA", ""), UserLocalData::class.java)
            ?: UserLocalData().apply {
                userId = SpUtils.getValue("USER_ID", "")
                userMapIndex = if (FLAVOR.isEnableGoogleMap()) 0 else 1
            }
        picker.setDefaultPosition(userLocalData.userMapIndex)
        picker.setOnOptionPickedListener { index, item ->
            if (index == 0 && !AppUtils.checkGooglePlayServices(BaseApplication.mContext)) {
                ToastUtils.showToast(R.string.phone_no_google_service)
                return@setOnOptionPickedListener
            }
            userLocalData.userMapIndex = index
            val userLocalDataJson = Gson().toJson(userLocalData)
            SpUtils.setValue("USER_LOCAL_DATA", userLocalDataJson)
            resetRvData(item.toString(), position, "")
            // Posted only after the choice is saved, so subscribers read the new value. This
            // fragment's own onEvent ignores this action.
            EventBus.getDefault().post(EventMessage("EVENT_MAP_CHANGE"))
        }
        picker.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.dialog_bg
            )
        )
        picker.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView, so events stop once the fragment is destroyed.
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Counts earned medals. It adds one for each of stepTimes, distanceTimes and calorieTimes
     * above zero, then one for each step, run and cycling level reached. For example, stepTimes 2
     * and calorieTimes 1 give 2, and three step levels reached raise it to 5.
     */
    private fun loadMedalConfig(data: MedalInfoResponse?) {
        data?: return
        var typeCount = 0
        if (data.stepTimes > 0) {
            typeCount++
        }
        if (data.distanceTimes > 0) {
            typeCount++
        }
        if (data.calorieTimes > 0) {
            typeCount++
        }

        for (level in MedalLevelUtils.getStepsLevel()) {
            if (data.totalStep >= level) {
                typeCount++
            }
        }

        val runMeters: List<Int> = MedalLevelUtils.getRunLevel()
        for (i in runMeters.indices) {
            val runMeter: Int = MedalLevelUtils.getToMeter(runMeters[i])
            // The first RUN_CHALLENGE_NUMBER run levels are compared with maxRunDistance, and the
            // remaining ones with runDistance, each against getToMeter of the level.
            if (i < MedalLevelUtils.RUN_CHALLENGE_NUMBER) {
                if (data.maxRunDistance >= runMeter) {
                    typeCount++
                }
            } else {
                if (data.runDistance >= runMeter) {
                    typeCount++
                }
            }
        }

        val cycleMeters: List<Int> = MedalLevelUtils.getCyclingLevel()
        for (i in cycleMeters.indices) {
            val runMeter: Int = MedalLevelUtils.getToMeter(cycleMeters[i])
            // Cycling works the same way: the first CYCLING_CHALLENGE_NUMBER levels are checked
            // against maxRideDistance and the rest against rideDistance.
            if (i < MedalLevelUtils.CYCLING_CHALLENGE_NUMBER) {
                if (data.maxRideDistance >= runMeter) {
                    typeCount++
                }
            } else {
                if (data.rideDistance >= runMeter) {
                    typeCount++
                }
            }
        }
        // The count is stored before the header is updated. initView reads this value, so the next
        // time the view is built it starts from the latest count.
        SpUtils.setValue("MEDAL_SIZE", "$typeCount")
        if (SpUtils.getValue("MEDAL_SIZE", "0") == "0") {
            binding.tvUserMedalCount.text = getString(R.string.medal_tip0)
        } else if (binding.tvUserMedalCount.text.toString() != getString(R.string.medal_tip) + SpUtils.getValue(
                "MEDAL_SIZE",
                "0"
            )
        ) {
            binding.tvUserMedalCount.text = getString(R.string.medal_tip) + SpUtils.getValue("MEDAL_SIZE", "0")
        }
    }
}
