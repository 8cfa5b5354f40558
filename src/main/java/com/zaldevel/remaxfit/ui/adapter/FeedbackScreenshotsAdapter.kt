package com.zaldevel.remaxfit.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.databinding.ItemFeedbackScreenshotBinding

/**
 * The feedback picture grid: the add slot, local pictures with a delete mark, and server pictures.
 * mData is the list shown; callers change it and notify.
 */
class FeedbackScreenshotsAdapter(
    private val context: Context,
    val mData: MutableList<FeedbackImgItem>
) : RecyclerView.Adapter<FeedbackScreenshotsAdapter.ViewHolder>() {

    interface FeedbackClickListener {
        fun onDel(feedbackImgItem: FeedbackImgItem?, position: Int)
        fun onAdd(feedbackImgItem: FeedbackImgItem?, position: Int)
    }

    class ViewHolder(val binding: ItemFeedbackScreenshotBinding) :
        RecyclerView.ViewHolder(binding.root)

    private var itemClickListener: ((View, Int) -> Unit)? = null
    private var feedbackClickListener: FeedbackClickListener? = null

    /**
     * Called with the tapped view and position when a picture (type 2 or 3) is tapped.
     */
    fun setItemClickListener(listener: (View, Int) -> Unit) {
        itemClickListener = listener
    }

    fun setFeedbackClickListener(listener: FeedbackClickListener) {
        feedbackClickListener = listener
    }

    override fun getItemCount(): Int = mData.size

    override fun getItemViewType(position: Int): Int = mData[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemFeedbackScreenshotBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mData[position]
        val binding = holder.binding
        if (item.itemType == 1) {
            Glide.with(binding.ivPic).clear(binding.ivPic)
            binding.ivPic.setImageResource(R.mipmap.icon_feedback_add)
            binding.ivDel.visibility = View.GONE
            binding.root.setOnClickListener {
                feedbackClickListener?.onAdd(item, holder.bindingAdapterPosition)
            }
            return
        }
        // extra is a File for a local picture and a URL for a server one; Glide loads both.
        Glide.with(binding.ivPic).load(item.extra).centerCrop().into(binding.ivPic)
        // Only the user's own new pictures can be taken out again.
        binding.ivDel.visibility = if (item.itemType == 2) View.VISIBLE else View.GONE
        binding.ivDel.setOnClickListener {
            feedbackClickListener?.onDel(item, holder.bindingAdapterPosition)
        }
        binding.root.setOnClickListener {
            itemClickListener?.invoke(it, holder.bindingAdapterPosition)
        }
    }
}
