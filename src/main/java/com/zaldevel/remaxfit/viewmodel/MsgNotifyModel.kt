package com.zaldevel.remaxfit.viewmodel

import android.app.Activity
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseViewModel
import com.zaldevel.remaxfit.ui.device.bean.NotifyItem
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.SpUtils

/**
 * 消息通知设置
 */
class MsgNotifyModel : BaseViewModel() {

    /**
     * 系统通知列表：总开关（type 1 的表头）、来电、短信，存入 NEW_MSG_NOTIFY_SYS。States already stored
     * are kept; a new list starts with the master switch off and the sources on.
     */
    fun getNotifyItem(activity: Activity) {
        val items = arrayListOf(
            NotifyItem(activity.getString(R.string.notify_master_switch), 1, true, false),
            NotifyItem(activity.getString(R.string.notify_incoming_call), 1, false, true),
            NotifyItem(activity.getString(R.string.notify_sms), 1, false, true)
        )
        val stored = SpUtils.getSPUtilsInstance().getString("NEW_MSG_NOTIFY_SYS")
        if (!TextUtils.isEmpty(stored)) {
            AppUtils.tryBlock {
                val old: List<NotifyItem>? =
                    GsonUtils.fromJson(stored, object : TypeToken<List<NotifyItem>>() {}.type)
                // The list never changes its order, so a stored state belongs to the item at the
                // same place.
                if (old != null && old.size == items.size) {
                    items.forEachIndexed { i, item -> item.isOpen = old[i].isOpen }
                }
            }
        }
        SpUtils.getSPUtilsInstance().put("NEW_MSG_NOTIFY_SYS", GsonUtils.toJson(items))
    }
}
