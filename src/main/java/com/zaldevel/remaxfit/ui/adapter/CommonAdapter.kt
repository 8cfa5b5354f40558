package com.zaldevel.remaxfit.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 通用列表适配器：子类给出每行的 binding（createBinding）并填充它（convert）。
 * The adapter reads the list it is given on every bind, so callers change that list and notify.
 */
abstract class CommonAdapter<T, VB : ViewBinding>(private val datas: List<T>) :
    RecyclerView.Adapter<CommonAdapter.BindingHolder<VB>>() {

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    abstract fun createBinding(parent: ViewGroup, viewType: Int): VB

    abstract fun convert(v: VB, t: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> =
        BindingHolder(createBinding(parent, viewType))

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        convert(holder.binding, datas[position], position)
    }

    override fun getItemCount(): Int = datas.size
}
