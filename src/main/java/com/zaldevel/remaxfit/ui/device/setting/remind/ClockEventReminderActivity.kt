/*
 * Alarm or event reminder screen: type 13 gives the event title, while 12, any other value or no
 * extra keeps the alarm title.
 */
package com.zaldevel.remaxfit.ui.device.setting.remind

import android.os.Bundle
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 闹钟与事件提醒；extra "type" 12 闹钟、13 事件
 */
class ClockEventReminderActivity : TitleOnlyActivity(R.string.device_remind_alarm_clock) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getIntExtra("type", 12) == 13) {
            binding.tvTitle.setText(R.string.device_remind_event)
        }
    }
}
