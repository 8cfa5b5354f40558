/*
 * Holds the user's profile, every field as a string. data parses the saved copy again on each
 * access, and nothing here writes it back, so changes to an instance are not saved by this class.
 */
package com.zaldevel.remaxfit.ui.user.bean

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.remaxfit.utils.SpUtils

/**
 * 用户资料
 */
class UserBean {
    var nickname: String = ""

    /** 头像地址 */
    var head: String = ""
    var sex: String = ""

    /** yyyy-MM-dd */
    var birthday: String = ""

    /** cm */
    var height: String = ""

    /** kg */
    var weight: String = ""

    /** 本地保存的当前用户（登录时以 JSON 存在 SP_KEY 下），没有时为空资料 */
    val data: UserBean
        get() = GsonUtils.fromJson(SpUtils.getValue(SP_KEY, ""), UserBean::class.java) ?: UserBean()

    companion object {
        // Changing this key leaves profiles saved under the old key unread by data.
        const val SP_KEY = "USER_INFO"
    }
}
