package com.zaldevel.remaxfit.ui.device.setting.more

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.ui.user.TitleOnlyActivity

/**
 * 快捷回复
 */
class ShortReplyActivity : TitleOnlyActivity(R.string.dev_set_short_reply)
