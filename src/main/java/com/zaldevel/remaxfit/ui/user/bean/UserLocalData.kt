package com.zaldevel.remaxfit.ui.user.bean

import android.content.Context
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseApplication

/**
 * 只存在本机的用户设置，以 JSON 存在 SpUtils 的 "USER_LOCAL_DATA" 下。
 */
class UserLocalData {
    var userId: String = ""

    /** 地图：0 谷歌，1 高德 */
    var userMapIndex: Int = 0

    /** 佩戴手：0 左手，1 右手 */
    var wearLeftRightIndex: Int = 0

    fun getWearLeftRightIndexStr(context: Context?): String =
        (context ?: BaseApplication.mContext).getString(if (wearLeftRightIndex == 1) R.string.right_hand else R.string.left_hand)
}
