/*
 * Sorting screen for the watch's list; a "type" extra of 1 switches the title to card sorting, any
 * other value keeps app sorting.
 */
package com.zaldevel.remaxfit.ui.device.setting.more

import android.os.Bundle
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 应用排序；extra "type" 1 为卡片排序
 */
class ApplicationSortActivity : TitleOnlyActivity(R.string.dev_set_app_sort) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getIntExtra("type", 0) == 1) {
            binding.tvTitle.setText(R.string.dev_set_card_sort)
        }
    }
}
