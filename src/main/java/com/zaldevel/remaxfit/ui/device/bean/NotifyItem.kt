package com.zaldevel.remaxfit.ui.device.bean

/**
 * 消息通知列表的一项。The header item of type 1 is the master switch of the system notifications;
 * the items after it are single sources (calls, SMS).
 * @param type 1 系统通知
 */
data class NotifyItem(
    var title: String = "",
    var type: Int = 0,
    var isTypeHeader: Boolean = false,
    var isOpen: Boolean = false
)
