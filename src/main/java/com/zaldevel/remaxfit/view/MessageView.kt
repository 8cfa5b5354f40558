/*
 * Shows text messages one at a time in a vertical Banner and hides itself when it has none. The
 * messages live in messageList, which MessageAdapter is built on. addMessage, removeMessage and
 * removeMessageById change that list and then call refBannerData, which picks visibility and
 * looping from the count and passes the list to the banner. Taps on item parts go to
 * OnBannerCloseListener, but only while the view is enabled. Banner-level taps go to
 * OnBannerListener. setRedWarning switches the background at once, while the matching text colour
 * applies only when items are next bound.
 */
package com.zaldevel.remaxfit.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ConvertUtils
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.databinding.ItemMessageBinding
import com.zaldevel.remaxfit.databinding.LayoutMessageViewBinding
import com.zaldevel.remaxfit.expansion.getStyleColor

class MessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Bound once in init; every other method reaches child views through it.
     */
    private lateinit var binding: LayoutMessageViewBinding

    /**
     * Gets close and content taps from item views; until setBannerCloseListener is called, those
     * taps are dropped.
     */
    private var mBannerCloseListener: OnBannerCloseListener<MessageData>? = null
    private var mListener: OnBannerListener<MessageData>? = null
    /**
     * Mirrors the View enabled state so each click handler in onBindView can check it.
     */
    private var isEnabled = true

    /** banner的数据值 */
    private val messageList = mutableListOf<MessageData>()

    /**
     * In a layout preview the banner setup and default background are skipped.
     */
    init {
        // 加载布局并绑定到 binding 对象
        val view = LayoutInflater.from(context).inflate(R.layout.layout_message_view, this)
        binding = LayoutMessageViewBinding.bind(view)
        if (!isInEditMode) {
            initBanner()
            setRedWarning(false)
        }
    }

    /** 初始化banner */
    private fun initBanner() {
        // The adapter starts on messageList; refBannerData also hands the list over via setDatas
        // after each change.
        val messageAdapter = MessageAdapter(messageList)
        binding.banner.let {
            // Vertical, no auto loop and no swiping; the click lambda casts the item to
            // MessageData.
            it.setAdapter(messageAdapter).setOrientation(RecyclerView.VERTICAL)
                .isAutoLoop(false).setUserInputEnabled(false)
                .setOnBannerListener { data, position ->
                    mListener?.OnBannerClick(data as MessageData, position)
                }
        }
        // Stays hidden until the first message is added.
        binding.root.visibility = GONE
    }

    /** 设置banner的高度 */
    fun setBannerHeight(dp: Float) {
        val linLayout = binding.bannerLayout
        val params = linLayout.layoutParams
        // For example, 48f dp on a density 2.0 screen gives about 96 px.
        params.height = ConvertUtils.dp2px(dp)
        linLayout.layoutParams = params
    }


    /**
     * Read by onBindView to pick the text colour.
     */
    private var isRedWarning: Boolean = false

    /** 设置警告 */
    fun setRedWarning(isRedWarning: Boolean) {
        this.isRedWarning = isRedWarning
        // Only the background changes here; the banner is not refreshed.
        binding.bannerLayout.background = ContextCompat.getDrawable(
            context, if (isRedWarning) R.drawable.bg_corner_red else R.drawable.bg_radius_14
        )
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps a copy for the item click handlers.
        this.isEnabled = enabled
    }

    /** Banner生命周期管理 */
    fun addBannerLifecycleObserver(owner: LifecycleOwner) {
        binding.banner.addBannerLifecycleObserver(owner)
    }

    /** 添加消息 */
    fun addMessage(newItem: MessageData) {
        // 判断是否存在
        if (messageList.none { TextUtils.equals(it.content, newItem.content) }) {
            // Duplicates are judged by content, not messageId, so a new id with the same text is
            // not added; the refresh below still runs.
            messageList.add(newItem)
        }
        refBannerData()
    }

    /** 根据索引删除消息 */
    fun removeMessage(position: Int) {
        // position must be in 0 until size, or removeAt throws IndexOutOfBoundsException.
        messageList.removeAt(position)
        refBannerData()
    }

    /** 根据ID删除消息 */
    fun removeMessageById(messageId: Int) {
        // With no matching id the list is unchanged, but the banner is still refreshed.
        val message = messageList.firstOrNull { it.messageId == messageId }
        message?.let { messageList.remove(it) }
        refBannerData()
    }


    /** 刷新Banner数据 */
    private fun refBannerData() {
        // The count picks the mode: 0 hides, 1 shows a still item, and 2 or more loop every 5000
        // ms with a 1000 ms scroll.
        when (messageList.size) {
            0 -> {
                binding.root.visibility = GONE
            }

            1 -> {
                binding.root.visibility = VISIBLE
                binding.banner.isAutoLoop(false).stop()
            }

            else -> {
                binding.root.visibility = VISIBLE
                binding.banner.isAutoLoop(true).setLoopTime(5000).setScrollTime(1000).start()
            }
        }
        // Runs in every case, including an empty list.
        binding.banner.setDatas(messageList)
    }

    /** 获取当前的交互列表数据 */
    fun getMessageList(): List<MessageData> {
        // Returns the backing list itself, so it reflects later adds and removes.
        return messageList
    }

    fun setBannerCloseListener(bannerCloseListener: OnBannerCloseListener<MessageData>) {
        this.mBannerCloseListener = bannerCloseListener
    }

    /** 设置Banner的点击事件 */
    fun setBannerListener(listener: OnBannerListener<MessageData>) {
        this.mListener = listener
    }


    /**
     * Inner so it can read isRedWarning, isEnabled and the listener fields of the enclosing view.
     */
    inner class MessageAdapter(mDatas: List<MessageData>) :
        BannerAdapter<MessageData, MessageAdapter.MessageViewHolder>(mDatas) {
        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): MessageViewHolder {
            val inflater = LayoutInflater.from(parent?.context)
            val view = inflater.inflate(R.layout.item_message, parent, false)
            return MessageViewHolder(view)
        }

        override fun onBindView(
            holder: MessageViewHolder?, data: MessageData?, position: Int, size: Int
        ) {
            // White text on the red warning background; otherwise the colour getStyleColor gives
            // for R.attr.textPrimaryColor.
            if (isRedWarning) holder?.itemBinding?.tvContent?.setTextColor(Color.WHITE)
            else holder?.itemBinding?.tvContent?.setTextColor(
                getStyleColor(
                    this@MessageView, R.attr.textPrimaryColor
                )
            )
            holder?.itemBinding?.tvContent?.text = data?.content
            holder?.itemBinding?.tvContent?.isSelected = true
            // The close icon shows only when isShowClose is true; null data hides it.
            holder?.itemBinding?.ivClose?.visibility = if (data?.isShowClose == true) {
                VISIBLE
            } else GONE
            // closeRes is a non-null Int, so the drawable is set whenever data is present.
            data?.closeRes?.let {
                holder?.itemBinding?.ivClose?.setImageDrawable(
                    ContextCompat.getDrawable(context, it)
                )
            }
            holder?.itemBinding?.ivIcon?.visibility = if (data?.isShowIcon == true) {
                VISIBLE
            } else GONE
            data?.iconRes?.let {
                holder?.itemBinding?.ivIcon?.setImageDrawable(
                    ContextCompat.getDrawable(context, it)
                )
            }
            // Handlers are attached again on every bind and capture that bind's data and position;
            // debouncing folds rapid repeat taps into one.
            ClickUtils.applySingleDebouncing(holder?.itemBinding?.ivClose) {
                if (!isEnabled) return@applySingleDebouncing
                if (data != null) {
                    mBannerCloseListener?.onCloseClick(data, position)
                }
            }
            // Root, icon and text all report onContentClick; only ivClose reports onCloseClick.
            ClickUtils.applySingleDebouncing(holder?.itemBinding?.root) {
                if (!isEnabled) return@applySingleDebouncing
                if (data != null) {
                    mBannerCloseListener?.onContentClick(data, position)
                }
            }
            ClickUtils.applySingleDebouncing(holder?.itemBinding?.ivIcon) {
                if (!isEnabled) return@applySingleDebouncing
                if (data != null) {
                    mBannerCloseListener?.onContentClick(data, position)
                }
            }
            ClickUtils.applySingleDebouncing(holder?.itemBinding?.tvContent) {
                if (!isEnabled) return@applySingleDebouncing
                if (data != null) {
                    mBannerCloseListener?.onContentClick(data, position)
                }
            }
        }

        inner class MessageViewHolder(layout: View) :
            RecyclerView.ViewHolder(layout) {
            var itemBinding: ItemMessageBinding = ItemMessageBinding.bind(layout)
        }
    }


    /**
     * messageId is matched by removeMessageById, and content by the duplicate check in addMessage.
     */
    data class MessageData(
        /** 这条消息的唯一值 */
        var messageId: Int,

        /** 消息显示内容 */
        var content: String,

        /** 是否显示关闭按钮 */
        var isShowClose: Boolean = true,

        /** 关闭按钮资源 */
        var closeRes: Int = R.drawable.baseline_close,

        /** 是否显示Icon */
        var isShowIcon: Boolean = true,

        /** 显示Icon的资源 */
        var iconRes: Int = R.mipmap.msg_icon
    )


    /**
     * Declared with in T, so a listener typed for a supertype of MessageData is accepted; the
     * adapter only passes non-null data.
     */
    interface OnBannerCloseListener<in T> {
        fun onCloseClick(data: T?, position: Int)
        fun onContentClick(data: T?, position: Int)
    }
}
