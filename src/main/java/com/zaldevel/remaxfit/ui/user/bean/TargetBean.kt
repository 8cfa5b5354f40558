package com.zaldevel.remaxfit.ui.user.bean

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.remaxfit.utils.SpUtils

/**
 * 用户每日目标
 */
class TargetBean {
    /** 步数 */
    var sportTarget: Int = 8000

    /** 卡路里 kcal */
    var consumeTarget: Int = 300

    /** 距离 km */
    var distanceTarget: Int = 5

    /** 本地保存的目标（登录时以 JSON 存在 SP_KEY 下），没有时为默认目标 */
    val data: TargetBean
        get() = GsonUtils.fromJson(SpUtils.getValue(SP_KEY, ""), TargetBean::class.java) ?: TargetBean()

    companion object {
        const val SP_KEY = "TARGET_INFO"
    }
}
