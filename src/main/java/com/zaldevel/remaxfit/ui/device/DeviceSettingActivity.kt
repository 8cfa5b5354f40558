/*
 * Device settings screen that only shows a title, taken from the "name" extra when one is given.
 */
package com.zaldevel.remaxfit.ui.device

import android.os.Bundle
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 设备设置；extras "name"（标题）、"type"、"mac" 为启用的设备
 */
class DeviceSettingActivity : TitleOnlyActivity(R.string.device_setting) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty name keeps the default device-setting title.
        intent.getStringExtra("name")?.takeIf { it.isNotEmpty() }?.let { binding.tvTitle.text = it }
    }
}
