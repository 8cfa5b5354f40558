/*
 * Shows a non-cancelable dialog that walks the user through first settings for the enabled
 * wearable: message notifications, weather, language and 12/24-hour time. The first onStart loads
 * the device name and icon, registers LiveData observers, and sends the language-list and
 * time-format commands over BLE. onResume re-reads shared preferences on every return, so status
 * rows reflect changes made in the settings activities opened from onClick. The OK button
 * dismisses the dialog and posts an empty "bind_result" fragment result for whoever listens on
 * that key.
 */
package com.zaldevel.remaxfit.ui.device.devicecontrol

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.LanguageListBean
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseApplication
import com.zaldevel.remaxfit.databinding.FragmentGuideConfigBinding
import com.zaldevel.remaxfit.dialog.DialogUtils
import com.zaldevel.remaxfit.expansion.hide
import com.zaldevel.remaxfit.expansion.show
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.device.bean.NotifyItem
import com.zaldevel.remaxfit.ui.device.setting.more.LanguageSetActivity
import com.zaldevel.remaxfit.ui.device.setting.notify.MsgNotifySetActivity
import com.zaldevel.remaxfit.ui.device.weather.WeatherActivity
import com.zaldevel.remaxfit.ui.eventbus.EventMessage
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.DeviceManager
import com.zaldevel.remaxfit.utils.GlideApp
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.PermissionUtils
import com.zaldevel.remaxfit.utils.SpUtils
import com.zaldevel.remaxfit.utils.ToastUtils
import com.zaldevel.remaxfit.view.wheelview.OptionPicker
import com.zaldevel.remaxfit.viewmodel.DeviceModel
import com.zaldevel.remaxfit.viewmodel.MsgNotifyModel
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.EventBus

/**
 * Handles clicks for the OK button and the four setting rows itself, so onClick tells them apart
 * by view id.
 */
class GuideConfigFragment : DialogFragment(), View.OnClickListener {

    private val tag = "GuideConfigFragment"
    private lateinit var binding: FragmentGuideConfigBinding
    private lateinit var deviceViewModel: DeviceModel
    private lateinit var msgViewModel: MsgNotifyModel
    /**
     * Created in onViewCreated and reused by timeSet, so it must not be read before the view
     * exists.
     */
    lateinit var loadDialog: Dialog
    /**
     * Holds the device's language ids and selected id from the last languageList emission; the
     * devLanguageList observer reads it to pick the name to show.
     */
    private var languageBean: LanguageListBean? = null
    /**
     * Guards the one-time setup in onStart, because onStart runs again each time the user returns
     * from a launched settings activity.
     */
    private var hasNeedInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.center_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title feature is requested before the content view is attached, while the dialog
        // window is still unconfigured.
        dialog?.apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        // Both flags are set so the dialog can only be closed through the OK button.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        binding = FragmentGuideConfigBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both ViewModels are scoped to this fragment, so observers registered with this lifecycle
        // see only this dialog's requests.
        deviceViewModel = ViewModelProvider(this)[DeviceModel::class.java]
        msgViewModel = ViewModelProvider(this)[MsgNotifyModel::class.java]
        loadDialog = DialogUtils.showLoad(requireActivity())
        loadDialog.setCanceledOnTouchOutside(false)
        binding.btOK.setOnClickListener(this)
        binding.layoutMessage.setOnClickListener(this)
        binding.layoutWeather.setOnClickListener(this)
        binding.layoutLanguage.setOnClickListener(this)
        binding.layoutTime.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        if (hasNeedInit) {
            hasNeedInit = false
            msgViewModel.getNotifyItem(requireActivity())
            // For the enabled device, scans Global.productList for the entry whose deviceType
            // matches. It loads that entry's homeLogo, or the default drawable when the logo is
            // empty, and stops at the first match.
            DeviceManager.getEnableDevice()?.apply {
                binding.tvDeviceName.text = AppUtils.biDiFormatterStr(deviceName)
                for (i in Global.productList.indices) {
                    if (TextUtils.equals(
                            deviceType.toString(),
                            Global.productList[i].deviceType
                        )
                    ) {
                        if (TextUtils.isEmpty(Global.productList[i].homeLogo)) {
                            GlideApp.with(requireActivity())
                                .load(R.mipmap.device_no_bind_right_img)
                                .into(binding.ivDevice)
                        } else {
                            GlideApp.with(requireActivity())
                                .load(Global.productList[i].homeLogo)
                                .into(binding.ivDevice)
                        }
                        break
                    }
                }
            }
            // Afterwards applies the DEVICE_NAME and DEVICE_ICON arguments; Glide shows the
            // default drawable while loading and again if the load fails.
            binding.tvDeviceName.text = arguments?.getString("DEVICE_NAME")
            GlideApp.with(requireActivity()).load(arguments?.getString("DEVICE_ICON"))
                .placeholder(R.mipmap.device_no_bind_right_img)
                .error(R.mipmap.device_no_bind_right_img)
                .into(binding.ivDevice)

            // Each device language bean is kept, then the selected id is sent to
            // queryLanguageList, but only when the network check reports a connection. Offline, a
            // toast is shown and devLanguageList never fires.
            deviceViewModel.deviceSettingLiveData.languageList.observe(this) { bean ->
                bean?.let {
                    languageBean = it
                    LogUtils.e(tag, "获取设备语言 ---- >")
                    NetworkUtils.isAvailableAsync { isAvailable ->
                        if (isAvailable) {
                            deviceViewModel.queryLanguageList(languageBean!!.selectLanguageId)
                        } else {
                            ToastUtils.showToast(BaseApplication.mContext.getString(R.string.not_network_tips))
                        }
                    }

                }
            }
            deviceViewModel.devLanguageList.observe(this) {
                it?.apply {
                    // Matches each device language id against dataList by languageCode and shows
                    // the name only for the selected id. Example: ids [a, b] with b selected and a
                    // dataList entry coded b shows that entry's languageName and hides the
                    // progress spinner.
                    if (dataList?.isNotEmpty() == true && languageBean != null && languageBean!!.languageList.isNotEmpty()) {
                        languageBean!!.languageList.forEach { id ->
                            val bean = dataList?.find { data ->
                                id != null && data.languageCode == id
                            }
                            if (bean != null && id != null && languageBean!!.selectLanguageId == id) {
                                //选择了当前语言
                                binding.progressLanguage.hide()
                                binding.tvLanguageStatus.show()
                                binding.tvLanguageStatus.text = bean.languageName
                            }
                        }
                    }
                }
            }

            deviceViewModel.devLanguageCode.observe(this) {
                // Only the exact code "0001" raises the failure toast; null, empty or any other
                // code is ignored.
                if (it.isNullOrEmpty().not() && it == "0001") {
                    ToastUtils.showToast(getString(R.string.operation_failed_tips))
                }
            }
            // Sent after the observers are registered. The listener only toasts the send state;
            // the list itself arrives through the ViewModel LiveData.
            ControlBleTools.getInstance().getLanguageList(object :
                ParsingStateManager.SendCmdStateListener(lifecycle) {
                override fun onState(state: SendCmdState) {
                    ToastUtils.showSendCmdStateTips(state)
                }
            })

            // Weather is switched on automatically only when location permission is granted and
            // GPS is on. The event is posted sticky, so a subscriber that registers later still
            // receives it.
            if (PermissionUtils.checkPermissions(*PermissionUtils.PERMISSION_GROUP_LOCATION)) {
                if (AppUtils.isGPSOpen(requireActivity())) {
                    SpUtils.setValue("WEATHER_SWITCH", "true")
                    EventBus.getDefault().postSticky(EventMessage("ACTION_LOAD_WEATHER"))
                }
            }
            // Copies the phone's clock format to the device. Example: with the phone on 24-hour,
            // DEVICE_TIME_IS12 becomes false and onResume shows "24".
            val is24Format = DateFormat.is24HourFormat(requireActivity())
            SpUtils.getSPUtilsInstance().put("DEVICE_TIME_IS12", !is24Format)
            ControlBleTools.getInstance().setTimeFormat(!is24Format, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reading here lets the status text follow changes made in MsgNotifySetActivity after
        // the user comes back.
        val msgJson = SpUtils.getSPUtilsInstance().getString("NEW_MSG_NOTIFY_SYS")
        LogUtils.i(tag, "获取系统通知列表json is $msgJson")
        if (TextUtils.isEmpty(msgJson).not()) {
            val notifyItems = GsonUtils.fromJson<ArrayList<NotifyItem>>(msgJson, object :
                TypeToken<ArrayList<NotifyItem>>() {}.type)
            // Only the header item of type 1 is taken as the master notification switch and sets
            // the status text.
            notifyItems.forEach {
                if (it.isTypeHeader && it.type == 1) {
                    //是通知总开关
                    binding.tvMessageStatus.text =
                        if (it.isOpen) getString(R.string.has_enable) else getString(R.string.not_enable)
                }
            }
        }
        // A missing, empty or "false" switch reads as disabled; any other stored value reads as
        // enabled.
        if (SpUtils.getValue("WEATHER_SWITCH", "").toString().isEmpty() || SpUtils.getValue("WEATHER_SWITCH", "") == "false") {
            binding.tvWeatherStatus.text = getString(R.string.not_enable)
        } else {
            binding.tvWeatherStatus.text = getString(R.string.has_enable)
        }
        if (SpUtils.getSPUtilsInstance().getBoolean("DEVICE_TIME_IS12", false)) {
            binding.tvTimeStatus.text = "12"
        } else {
            binding.tvTimeStatus.text = "24"
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == binding.btOK.id) {
            //完成
            dialog?.dismiss()
            // Posts an empty Bundle as the result, so a listener can learn only that the guide
            // finished, not which settings changed.
            setFragmentResult("bind_result", Bundle())
            LogUtils.i("BIND_STATUS_RESULT", "send bind result")
        } else if (v?.id == binding.layoutMessage.id) {
            //消息通知
            requireActivity().startActivity(Intent(requireActivity(), MsgNotifySetActivity::class.java))
        } else if (v?.id == binding.layoutWeather.id) {
            //天气
            requireActivity().startActivity(Intent(requireActivity(), WeatherActivity::class.java))
        } else if (v?.id == binding.layoutLanguage.id) {
            //语言
            requireActivity().startActivity(Intent(requireActivity(), LanguageSetActivity::class.java))
        } else if (v?.id == binding.layoutTime.id) {
            timeSet()
        }
    }

    /**
     * Offers "12" at index 0 and "24" at index 1. The default position comes from the stored flag,
     * so a true DEVICE_TIME_IS12 preselects 12.
     */
    private fun timeSet() {
        val selectList = mutableListOf<String>()
        selectList.add("12")
        selectList.add("24")
        val picker = OptionPicker(requireActivity())
        // Shows the loading dialog and hides it only when the BLE command reports a state. The
        // preference and label update before the device answers.
        picker.setOnOptionPickedListener { _, item ->
            loadDialog.show()
            val time = System.currentTimeMillis()
            SpUtils.getSPUtilsInstance().put("DEVICE_TIME_IS12", item.toString() == "12")
            if (SpUtils.getSPUtilsInstance().getBoolean("DEVICE_TIME_IS12", false)) {
                binding.tvTimeStatus.text = "12"
            } else {
                binding.tvTimeStatus.text = "24"
            }
            // Sends the current system time together with the chosen format in one command.
            ControlBleTools.getInstance().setTime(
                time,
                item.toString() == "12",
                object : ParsingStateManager.SendCmdStateListener(lifecycle) {
                    override fun onState(state: SendCmdState) {
                        DialogUtils.dismissDialog(loadDialog)
                        ToastUtils.showSendCmdStateTips(state)
                    }
                })
        }
        picker.apply {
            setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.dialog_bg))
            setData(selectList)
            setDefaultPosition(
                if (SpUtils.getSPUtilsInstance().getBoolean("DEVICE_TIME_IS12", false)) 0 else 1
            )
        }
        picker.show()
    }
}
