/*
 * Abstract RecyclerView adapter over a fixed list: rows are inflated with the given binding
 * factory, filled by the subclass in onBindingData, and the row count is capped at three while
 * mIsShowOnlyThree is true.
 */
package com.zaldevel.remaxfit.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 勋章组里的勋章列表；mIsShowOnlyThree 为 true 时只显示前三个。
 */
abstract class MedalPartAdapter<T, VB : ViewBinding>(
    private val list: List<T>,
    private val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : RecyclerView.Adapter<MedalPartAdapter.BindingHolder<VB>>() {

    var mIsShowOnlyThree: Boolean = true

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> =
        BindingHolder(inflater(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        onBindingData(holder.binding, list[position], position)
    }

    /**
     * With five medals this gives 3 while the flag is true and 5 once it is false; setting the
     * flag does not notify, so the caller must refresh the list afterwards.
     */
    override fun getItemCount(): Int = if (mIsShowOnlyThree) minOf(3, list.size) else list.size

    /**
     * Called from onBindViewHolder with the holder's binding, which is never null there.
     */
    abstract fun onBindingData(binding: VB?, t: T, position: Int)
}
