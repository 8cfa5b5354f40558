package com.zaldevel.remaxfit.ui.device.bean

/**
 * 联系人（手机通讯录或手表上的一条）。
 * @param isSelected 已勾选；手表上的联系人总是 true
 */
data class ContactsItem(
    var name: String = "",
    var phone: String = "",
    var isSelected: Boolean = false
)
