/*
 * Draws a sleep-stage bar once llStatistics has been laid out. Four ImageViews are added side by
 * side, with widths proportional to the item's deep, light, awake and rapid-eye-movement
 * percentages. The listener removes itself on its first callback, so it acts at most once per
 * registration. It draws nothing when sleepData is null, the fragment has no context or the row's
 * width is still 0.
 */
package com.zaldevel.remaxfit.ui

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.databinding.ItemHealthyFragmentBinding
import com.zaldevel.remaxfit.ui.healthy.bean.HealthyItemBean

class StatisticsLayoutListener(
    private val binding: ItemHealthyFragmentBinding,
    private val item: HealthyItemBean,
    private val fragment: HealthyFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removal happens before the checks, so a later relayout does not retry even if this pass
        // drew nothing.
        binding.llStatistics.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // fragment.context is null once the fragment is detached, so no views are created then.
        if (item.sleepData != null && fragment.context != null) {
            val imageAwake = ImageView(fragment.context)
            imageAwake.setImageResource(R.mipmap.ic_statistics_sleep_awake)
            imageAwake.scaleType = ImageView.ScaleType.FIT_XY
            val imageLight = ImageView(fragment.context)
            imageLight.setImageResource(R.mipmap.ic_statistics_sleep_light)
            imageLight.scaleType = ImageView.ScaleType.FIT_XY
            val imageDeep = ImageView(fragment.context)
            imageDeep.setImageResource(R.mipmap.ic_statistics_sleep_deep)
            imageDeep.scaleType = ImageView.ScaleType.FIT_XY
            val imageRe = ImageView(fragment.context)
            imageRe.setImageResource(R.mipmap.ic_statistics_sleep_re)
            imageRe.scaleType = ImageView.ScaleType.FIT_XY


            val width: Int = binding.llStatistics.width
            // With width 0, the existing children are kept and nothing is drawn.
            if (width != 0) {
                // Clearing first keeps exactly the four new segments in the row.
                binding.llStatistics.removeAllViews()
                val rowWidth = width.toFloat()
                // Example: 25 percent of a 400-pixel row gives 100 pixels. toInt truncates, so the
                // segments can total a few pixels less than the row even when the percentages sum
                // to 100.
                val deep = (item.sleepData!!.deepSleepTimePercentage.toFloat() / 100 * rowWidth).toInt()
                // Adding deep, light, awake, then rapid-eye-movement fixes their left-to-right
                // order.
                binding.llStatistics.addView(imageDeep, LinearLayout.LayoutParams(
                    deep,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                val light = (item.sleepData!!.lightSleepTimePercentage.toFloat() / 100 * rowWidth).toInt()
                binding.llStatistics.addView(imageLight, LinearLayout.LayoutParams(
                    light,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                val awake = (item.sleepData!!.awakeTimePercentage.toFloat() / 100 * rowWidth).toInt()
                binding.llStatistics.addView(imageAwake, LinearLayout.LayoutParams(
                    awake,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                // Same result with the operands reordered: 400 × (20 / 100) gives 80.
                val re = (rowWidth * (item.sleepData!!.rapidEyeMovementTimePercentage.toFloat() / 100)).toInt()
                binding.llStatistics.addView(imageRe, LinearLayout.LayoutParams(
                    re,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
            }
        }
    }
}
