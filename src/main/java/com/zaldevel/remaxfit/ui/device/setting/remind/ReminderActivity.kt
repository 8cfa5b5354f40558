/*
 * Reminder screen whose title is picked from the "type" extra.
 */
package com.zaldevel.remaxfit.ui.device.setting.remind

import android.os.Bundle
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 提醒设置；extra "type" 选择提醒：9 久坐、10 喝水、11 吃药、14 洗手
 */
class ReminderActivity : TitleOnlyActivity(R.string.device_remind_sedentary) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unknown types and a missing extra both fall back to the sedentary title, so type 12, for
        // example, shows sedentary; 9 is named in the class comment but needs no branch.
        binding.tvTitle.setText(
            when (intent.getIntExtra("type", 9)) {
                10 -> R.string.device_remind_drink_water
                11 -> R.string.device_remind_take_pills
                14 -> R.string.device_remind_hand_washing
                else -> R.string.device_remind_sedentary
            }
        )
    }
}
