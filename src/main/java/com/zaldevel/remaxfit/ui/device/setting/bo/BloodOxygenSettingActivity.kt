/*
 * Reads the watch's continuous blood-oxygen setting over BLE, lets the user switch it on or off
 * and pick start and end times, then writes the setting back. initView shows a loading dialog at
 * once, and initData observes the view model's setting to set the switch and sends the read
 * request; either path dismisses the dialog. The start and end times exist only as text in two
 * labels: createTimeDialog writes them and the save click parses them into the bean. A successful
 * save closes the screen.
 */
package com.zaldevel.remaxfit.ui.device.setting.bo

import android.app.Dialog
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean
import com.zaldevel.ble.bean.SettingTimeBean
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.databinding.ActivityBloodOxygenSettingBinding
import com.zaldevel.remaxfit.dialog.DialogUtils
import com.zaldevel.remaxfit.utils.ToastUtils
import com.zaldevel.remaxfit.view.wheelview.TimePicker
import com.zaldevel.remaxfit.view.wheelview.entity.TimeEntity
import com.zaldevel.remaxfit.viewmodel.DeviceModel

/**
 * 血氧模式设置
 */
class BloodOxygenSettingActivity
    : BaseActivity<ActivityBloodOxygenSettingBinding, DeviceModel>(
    ActivityBloodOxygenSettingBinding::inflate,
    DeviceModel::class.java
), View.OnClickListener {
    // Shared by the initial read and every save. It is created in initView, so onClick and
    // initData need initView to have run first.
    private lateinit var loadingDialog: Dialog
    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btSave.id -> {
                // Shown before the write is sent and dismissed in onState whatever the result.
                loadingDialog.show()
                // The labels hold the picked times as "HH:mm" ("00:00" until a time is picked).
                val start=binding.tvStartTime.text.trim().split(":")
                val end=binding.tvEndTime.text.trim().split(":")
                // The switch maps to mode 0 when checked and 1 when unchecked, the same mapping
                // the observer in initData reads back. A label of "07:30" splits into "07" and
                // "30" and becomes SettingTimeBean(7, 30).
                val bean=ContinuousBloodOxygenSettingsBean(
                    if (!binding.switchBo.isChecked) {1} else 0,0,
                    SettingTimeBean(start[0].toInt(),start[1].toInt()),SettingTimeBean(end[0].toInt(),end[1].toInt())
                )
                ControlBleTools.getInstance()
                    .setContinuousBloodOxygenSettings(
                        bean,
                        object : ParsingStateManager.SendCmdStateListener(lifecycle) {
                            override fun onState(state: SendCmdState) {
                                DialogUtils.dismissDialog(loadingDialog)
                                // Only SUCCEED closes the screen. Any other state shows its tip
                                // and leaves the screen open, so the user can press save again.
                                if (state == SendCmdState.SUCCEED) {
                                    ToastUtils.showToast(R.string.save_success)
                                    finish()
                                } else {
                                    ToastUtils.showSendCmdStateTips(state)
                                }
                            }
                        })
            }

            binding.llStartTime.id -> {
                // Opens the picker at the label's current time, for example "22:15" gives 22 and
                // 15. Text without ":" opens it at 00:00.
                if(binding.tvStartTime.text.toString().trim().contains(":")){
                    val time=binding.tvStartTime.text.trim().split(":")
                    createTimeDialog(time[0].toInt(),time[1].toInt(),true)
                }else{
                    createTimeDialog(0,0,true)
                }

            }

            binding.llEndTime.id -> {
                // Same as the start branch, but the picked value goes to the end label.
                if(binding.tvEndTime.text.toString().trim().contains(":")){
                    val time=binding.tvEndTime.text.trim().split(":")
                    createTimeDialog(time[0].toInt(),time[1].toInt(),false)
                }else{
                    createTimeDialog(0,0,false)
                }

            }
        }
    }
    override fun initView() {
        super.initView()
        setTvTitle(getString(R.string.device_set_blood_oxygen))
        setViewsClickListener(this, binding.btSave,binding.llStartTime,binding.llEndTime)
        loadingDialog = DialogUtils.showLoad(this)
        loadingDialog.setCanceledOnTouchOutside(false)
        // Stays visible until the read request reports a state or the setting arrives.
        loadingDialog.show()
        binding.switchBo.setOnCheckedChangeListener { buttonView, isChecked ->
        }
    }

    override fun initData() {
        super.initData()
        // Only the switch is restored from the device: mode 0 checks it, and any other mode, such
        // as 1, unchecks it.
        viewModel.deviceSettingLiveData.continuousBloodOxygenSetting.observe(this) {
            DialogUtils.dismissDialog(loadingDialog)
            Log.i(
                "BloodOxygenSettingActivity",
                "getContinuousBloodOxygenSetting json = " + GsonUtils.toJson(it)
            )
           binding.switchBo.isChecked = it.mode==0
        }
        // The listener dismisses the loading dialog and passes showSendCmdStateTips a block that
        // finishes the activity.
        ControlBleTools.getInstance().getContinuousBloodOxygenSettings(
            object : ParsingStateManager.SendCmdStateListener(lifecycle) {
                override fun onState(state: SendCmdState) {
                    DialogUtils.dismissDialog(loadingDialog)
                    ToastUtils.showSendCmdStateTips(state){
                        finish()
                    }
                }
            })
    }

    // hour and minute set the wheel's starting position. isStart chooses whether the picked time
    // is written to the start label or the end label.
    private fun createTimeDialog(hour:Int,minute:Int,isStart:Boolean) {
        val picker = TimePicker(this@BloodOxygenSettingActivity)
        picker.setBackground(
            ContextCompat.getDrawable(
                this@BloodOxygenSettingActivity,
                R.drawable.dialog_bg
            )
        )
        // The lambda's hour and minute shadow the method's parameters. %02d pads them, so 7 and 5
        // become "07:05", which keeps the HH:mm form that the save click splits.
        picker.setOnTimeMeridiemPickedListener { hour, minute,
                                                 currentHour,
                                                 currentMinute ->
            val stringHour = String.format("%02d", hour)
            val stringMinute = String.format("%02d", minute)
            val timeStr = "$stringHour:$stringMinute"
            if (isStart) {
                binding.tvStartTime.text = timeStr
            } else {
                binding.tvEndTime.text = timeStr
            }
            // Picking either time enables the save button.
            binding.btSave.isEnabled=true
        }
        val wheelLayout = picker.wheelLayout
        wheelLayout.setTimeMode(0)
        wheelLayout.setTimeLabel(":", " ", "")
        wheelLayout.setDefaultValue(
            TimeEntity.target(hour, minute, 0)
        )
        wheelLayout.setCyclicEnabled(true, true)
        picker.show()
    }
}
