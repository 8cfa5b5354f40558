/*
 * Lets each row's view type come from its item; that viewType is then passed to createBinding,
 * which picks the layout.
 */
package com.zaldevel.remaxfit.ui.adapter

import androidx.viewbinding.ViewBinding

/**
 * 多类型列表适配器：getItemType 决定每行的 viewType，createBinding 按 viewType 给出 binding。
 */
abstract class MultiItemCommonAdapter<T, VB : ViewBinding>(private val datas: List<T>) :
    CommonAdapter<T, VB>(datas) {

    abstract fun getItemType(item: T): Int

    /**
     * Reads the same list CommonAdapter binds from, so types line up with rows by position.
     */
    override fun getItemViewType(position: Int): Int = getItemType(datas[position])
}
