/*
 * Fills a healthy-list item with women's cycle text from a real-time reading. The reading's cycle
 * data goes into Global, CalcCycleDataUtils runs for today's date, and Global's phase flags and
 * next-phase value then choose the item's main text and bottom tip. The instance is a no-argument
 * function, so callers just invoke it; with no cycle data the item's text becomes "0".
 */
package com.zaldevel.remaxfit.ui

import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseApplication
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.healthy.bean.HealthyItemBean
import com.zaldevel.remaxfit.ui.healthy.history.womenhealth.CalcCycleDataUtils
import com.zaldevel.remaxfit.utils.DateUtils

internal class HealthyCycleTextUpdater(
    private val realTimeBean: RealTimeBean?,
    private val item: HealthyItemBean,
) : () -> Unit {
    override fun invoke() {
        // Global is overwritten even when the reading is null, which sends control to the "0"
        // branch below.
        Global.physiologicalCycleBean = realTimeBean?.physiologicalCycle //获取女性生理期数据
        if (Global.physiologicalCycleBean != null) {
            CalcCycleDataUtils.loadCycleData()
            val stringDate = DateUtils.getStringDate(System.currentTimeMillis(), "yyyy-MM-dd")
            // Today's date is formatted and split on dashes into year, month and day; the size
            // check skips getCycData when fewer than three parts come back.
            val dates = stringDate.trim().split("-")
            if (dates.size >= 3) {
                val year = dates[0].trim().toInt()
                val month = dates[1].trim().toInt()
                val day = dates[2].trim().toInt()
                CalcCycleDataUtils.getCycData(year, month, day) //获取女性生理期数据
            }
            // Only a preset cycle updates the phase text and tips; otherwise the item keeps its
            // earlier text.
            if (Global.physiologicalCycleBean?.preset!!) {
                // The flags are tested in order from One to Four, so the first true one wins; if
                // none is true, item.context keeps its previous value.
                if (Global.womenHealthOneType) {
                    item.context = BaseApplication.mContext.getString(R.string.healthy_sports_list_women_health_context)
                } else if (Global.womenHealthTwoType) {
                    item.context = BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time)
                } else if (Global.womenHealthThreeType) {
                    item.context = BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_ovulatory_time)
                } else if (Global.womenHealthFourType) {
                    item.context = BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time)
                }
                // The next phase is recognized by comparing it with localized strings, so a value
                // from other resources matches nothing and falls back to tips1, the same tip as
                // the first phase.
                item.bottomText = if (Global.womenHealthNextType == BaseApplication.mContext.getString(R.string.healthy_sports_list_women_health_context)) {
                    BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time_yet_tips1)
                } else if (Global.womenHealthNextType == BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time)) {
                    BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time_yet_tips2)
                } else if (Global.womenHealthNextType == BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_ovulatory_time)) {
                    BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time_yet_tips3)
                } else {
                    BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time_yet_tips1)
                }
                item.bottomText2 = Global.womenHealthSumSafetyPeriod.toString()
            }
        } else {
            item.context = "0"
        }
    }
}
