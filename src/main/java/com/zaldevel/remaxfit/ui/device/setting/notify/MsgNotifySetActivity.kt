package com.zaldevel.remaxfit.ui.device.setting.notify

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 消息通知设置
 */
class MsgNotifySetActivity : TitleOnlyActivity(R.string.device_fragment_set_message)
