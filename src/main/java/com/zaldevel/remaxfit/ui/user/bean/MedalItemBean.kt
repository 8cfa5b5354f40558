package com.zaldevel.remaxfit.ui.user.bean

/**
 * 勋章组：标题和它的各个勋章
 */
data class MedalItemBean(val title: String, val parts: List<MedalItemPartBean>) {
    /**
     * 单个勋章：图片（按选中状态点亮的 selector），是否点亮，说明文字
     */
    data class MedalItemPartBean(val image: Int, val isLight: Boolean, val description: String)
}
