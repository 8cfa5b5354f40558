/*
 * Binds each card of Global.healthyItemList by matching its localized title against string
 * resources, after resetting the views a reused holder may carry. Sleep, heart, blood oxygen,
 * stress, standing and women's health cards show the no-data text unless hasData passes; the ECG
 * card only needs a non-empty value. Heart, blood oxygen and stress also get a level bar:
 * showLevel inflates a layout and reveals the index icon chosen by getLevel. dealItemString builds
 * every value text from alternating value and unit segments.
 */
package com.zaldevel.remaxfit.ui

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.databinding.ItemHealthyFragmentBinding
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.healthy.bean.HealthyItemBean
import com.zaldevel.remaxfit.utils.SpannableStringTool

/**
 * 健康页卡片列表：shows Global.healthyItemList, whose values HealthyFragment.loadHealthyItemList
 * has filled; a card with "" or "0" shows the no-data text.
 */
class HealthyItemAdapter(private val fragment: HealthyFragment) :
    RecyclerView.Adapter<HealthyItemAdapter.Holder>() {

    /**
     * Keeps the view binding so onBindViewHolder can reach every view.
     */
    class Holder(val binding: ItemHealthyFragmentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemHealthyFragmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Counts the shared global list, so changes to it show only after the fragment notifies this
     * adapter.
     */
    override fun getItemCount(): Int = Global.healthyItemList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val t = Global.healthyItemList[position]
        val b = holder.binding
        // Holders are reused, so every view a card may change is reset first.
        b.llStatistics.removeAllViews()
        b.llStatistics.visibility = View.GONE
        b.healthyItemCenter.visibility = View.VISIBLE
        b.healthyItemBottom.visibility = View.VISIBLE
        // requireContext throws once the fragment is detached.
        val context = fragment.requireContext()
        when (t.topTitleText) {
            // The sleep value must be a whole number of minutes for toInt.
            context.getString(R.string.healthy_sports_list_sleep) -> if (hasData(t)) {
                b.llStatistics.visibility = View.VISIBLE
                // 分钟拆成小时和分钟，如 "450" 为 7 小时 30 分钟
                val minutes = t.context.trim().toInt()
                b.healthyItemCenter.text = dealItemString(
                    (minutes / 60).toString(), context.getString(R.string.hours_text),
                    (minutes % 60).toString(), context.getString(R.string.minutes_text)
                )
                b.healthyItemBottom.text = context.getString(R.string.healthy_sports_item_last_time)
                // StatisticsLayoutListener gets the binding, card and fragment for when
                // llStatistics is laid out.
                b.llStatistics.viewTreeObserver.addOnGlobalLayoutListener(StatisticsLayoutListener(b, t, fragment))
            } else showNoData(b)

            context.getString(R.string.healthy_sports_list_heart) -> if (hasData(t)) {
                // Value, a space, nothing, then the bpm unit; empty segments take no room.
                b.healthyItemCenter.text = dealItemString(t.context, " ", "", context.getString(R.string.hr_unit_bpm))
                b.healthyItemBottom.text = context.getString(R.string.healthy_sports_item_last_time)
                // E.g. 72 gives 2, 55 gives 3, 110 gives 1.
                showLevel(b, R.layout.layout_statistics_heart, getLevel(t.topTitleText, t.context.trim().toInt()))
            } else showNoData(b)

            context.getString(R.string.healthy_sports_list_blood_oxygen) -> if (hasData(t)) {
                b.healthyItemCenter.text = dealItemString(t.context, context.getString(R.string.healthy_sports_item_percent_sign))
                b.healthyItemBottom.text = context.getString(R.string.healthy_sports_item_last_time)
                // E.g. 95 gives 1, 80 gives 2, 65 gives 3.
                showLevel(b, R.layout.layout_statistics_oxy, getLevel(t.topTitleText, t.context.trim().toInt()))
            } else showNoData(b)

            context.getString(R.string.healthy_pressure_title) -> if (hasData(t)) {
                b.healthyItemCenter.text = dealItemString(t.context)
                b.healthyItemBottom.text = context.getString(R.string.healthy_sports_item_last_time)
                // E.g. 45 gives 2, 85 gives 4.
                showLevel(b, R.layout.layout_statistics_stress, getLevel(t.topTitleText, t.context.trim().toInt()))
            } else showNoData(b)

            // Standing hours get a value and bottom text but no level bar.
            context.getString(R.string.healthy_sports_list_effective_stand) -> if (hasData(t)) {
                b.healthyItemCenter.text = dealItemString(t.context)
                b.healthyItemBottom.text = context.getString(R.string.healthy_sports_item_last_time)
            } else showNoData(b)

            context.getString(R.string.healthy_sports_list_women_health) -> if (hasData(t)) {
                b.healthyItemCenter.text = dealItemString(t.context)
                // 如 "距离经期还有 " + "5" + " 天"
                b.healthyItemBottom.text = t.bottomText + t.bottomText2.trim() + context.getString(R.string.women_health_day_text1)
            } else showNoData(b)

            // The ECG card keeps what its item carries: bottomText is the measuring time in epoch ms.
            context.getString(R.string.healthy_ecg_title) -> if (t.context.isNotEmpty()) {
                b.healthyItemCenter.text = dealItemString(t.context, "  ", "", context.getString(R.string.hr_unit_bpm))
                // Date and time in white at 12, three spaces apart.
                b.healthyItemBottom.text = SpannableStringTool.get()
                    .append(TimeUtils.millis2String(t.bottomText.toLong(), com.zaldevel.remaxfit.utils.TimeUtils.getSafeDateFormat("MM-dd")))
                    .setFontSize(12f).setForegroundColor(Color.WHITE)
                    .append("   ")
                    .append(TimeUtils.millis2String(t.bottomText.toLong(), com.zaldevel.remaxfit.utils.TimeUtils.getSafeDateFormat("HH:mm")))
                    .setFontSize(12f).setForegroundColor(Color.WHITE)
                    .create()
            } else showNoData(b)
        }
        // Icon and title are set for every card, including those showing no data.
        b.ivivHealthyItemTop.setImageResource(t.topTitleImg)
        b.tvHealthyItemTop.text = t.topTitleText
    }

    /** 有数据：值非空且不是 "0" */
    private fun hasData(t: HealthyItemBean): Boolean = t.context.isNotEmpty() && t.context.trim() != "0"

    /**
     * Joins the two tip strings; the bottom line is made INVISIBLE so it keeps its space, and the
     * next bind makes it visible again.
     */
    private fun showNoData(b: ItemHealthyFragmentBinding) {
        val context = b.root.context
        b.healthyItemCenter.text =
            context.getString(R.string.healthy_sports_no_string_tips) + context.getString(R.string.healthy_sports_data_string_tips)
        b.healthyItemBottom.visibility = View.INVISIBLE
        b.llStatistics.visibility = View.GONE
    }

    /** 在统计条中显示等级图标 */
    private fun showLevel(b: ItemHealthyFragmentBinding, layoutId: Int, level: Int) {
        b.llStatistics.visibility = View.VISIBLE
        // Inflated without a parent, so addView supplies full-width, wrap-height params.
        val layout = View.inflate(b.root.context, layoutId, null)
        // Level 0 gives View.NO_ID, for which findViewById returns null, so the bar is shown with
        // no index icon.
        val indexId = when (level) {
            1 -> R.id.ivIndex1
            2 -> R.id.ivIndex2
            3 -> R.id.ivIndex3
            4 -> R.id.ivIndex4
            else -> View.NO_ID
        }
        layout.findViewById<ImageView>(indexId)?.visibility = View.VISIBLE
        b.llStatistics.addView(
            layout,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * 等级，0:无效数据，1：正常/较低，2：一般，3：较高，4:高
     */
    private fun getLevel(titleText: String, value: Int): Int {
        val context = fragment.requireContext()
        return when (titleText) {
            context.getString(R.string.healthy_sports_list_heart) -> when {
                // Below 60 is 3, 60 to 100 is 2, above 100 is 1.
                value < 60 -> 3
                value in 60..100 -> 2
                else -> 1
            }

            context.getString(R.string.healthy_sports_list_blood_oxygen) -> when {
                // Below 70 is 3, 70 to 89 is 2, 90 and above is 1.
                value < 70 -> 3
                value in 70..89 -> 2
                else -> 1
            }

            // 0, negatives and anything above 100 give 0, which shows no index.
            context.getString(R.string.healthy_pressure_title) -> when (value) {
                in 1..29 -> 1
                in 30..59 -> 2
                in 60..79 -> 3
                in 80..100 -> 4
                else -> 0
            }

            else -> 0
        }
    }

    /**
     * 数值 22sp 用主题的主文字色，单位 16sp 灰色，交替拼接；空的段不占位。
     */
    private fun dealItemString(
        value1: String,
        value2: String = "",
        value3: String = "",
        value4: String = ""
    ): SpannableStringBuilder {
        val context = fragment.requireContext()
        val typedValue = TypedValue()
        // With resolveRefs true a color attribute resolves to its final color value in
        // typedValue.data.
        context.theme.resolveAttribute(R.attr.textPrimaryColor, typedValue, true)
        val color = typedValue.data
        val gray = ContextCompat.getColor(context, R.color.color_707070)
        // E.g. sleep of 450 minutes gives "7", hours text, "30", minutes text, numbers large and
        // units small and gray.
        return SpannableStringTool.get()
            .append(value1).setFontSize(22f).setForegroundColor(color)
            .append(value2).setFontSize(16f).setForegroundColor(gray)
            .append(value3).setFontSize(22f).setForegroundColor(color)
            .append(value4).setFontSize(16f).setForegroundColor(gray)
            .create()
    }
}
