/*
 * Fills a healthy-screen item with the day's sleep total and stage breakdown, read from LitePal
 * for the stored user and the fragment's current date. Rows are ordered by timeStamp and scanned
 * from the end. This picks the newest type-0 record and, when the device settings enable nap, the
 * newest type-1 record. The item's context gets their summed durations as text. sleepData gets the
 * four stage percentages of the type-0 record.
 */
package com.zaldevel.remaxfit.ui

import com.zaldevel.remaxfit.db.model.Sleep
import com.zaldevel.remaxfit.https.response.SleepLatelyResponse
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.healthy.bean.HealthyItemBean
import com.zaldevel.remaxfit.utils.SpUtils
import org.litepal.LitePal

class SleepSummaryBinder(
    private val fragment: HealthyFragment,
    private val item: HealthyItemBean,
) : Function0<Unit> {
    override fun invoke() {
        // Ordering by timeStamp ascending is what lets the backward scans below land on the newest
        // matching record.
        val sleeps: MutableList<Sleep> = LitePal.where("userId = ? and date = ?", SpUtils.getValue("USER_ID", ""), fragment.viewmodel.getCurDate())
            .order("timeStamp")
            .find(Sleep::class.java)
        if (sleeps.isNotEmpty()) {
            var lastSleep: Sleep? = null
            // Iterating from the end picks the latest type-0 record, not the earliest.
            val lastIterator = sleeps.listIterator(sleeps.size)
            while (lastIterator.hasPrevious()) {
                val sleep: Sleep = lastIterator.previous()
                if (sleep.sleepType == 0) {
                    lastSleep = sleep
                    break
                }
            }
            var desc: String = lastSleep?.sleepDuration ?: "0"
            // toInt throws if the stored duration is not an integer string. With no type-0 record,
            // the value is 0.
            var sleepDuration: Int = desc.toInt()
            // Nap durations are added only when deviceSettingBean is loaded and its nap flag is
            // set.
            if (Global.deviceSettingBean != null && Global.deviceSettingBean!!.dataRelated.nap) {
                var lastNap: Sleep? = null
                val lastNapIterator = sleeps.listIterator(sleeps.size)
                while (lastNapIterator.hasPrevious()) {
                    val sleep: Sleep = lastNapIterator.previous()
                    if (sleep.sleepType == 1) {
                        lastNap = sleep
                        break
                    }
                }
                desc = lastNap?.sleepDuration ?: "0"
                val napDuration: Int = desc.toInt()
                // Example: a type-0 duration of 420 plus a type-1 duration of 30 gives "450" in
                // item.context.
                sleepDuration += napDuration
            }
            item.context = sleepDuration.toString()

            // Without a type-0 record, sleepData is left unchanged, even if a nap was added to the
            // total.
            if (lastSleep != null) {
                val sleep: SleepLatelyResponse = SleepLatelyResponse()
                sleep.awakeTimePercentage = lastSleep.awakeTimePercentage
                sleep.lightSleepTimePercentage = lastSleep.lightSleepTimePercentage
                sleep.deepSleepTimePercentage = lastSleep.deepSleepTimePercentage
                sleep.rapidEyeMovementTimePercentage = lastSleep.rapidEyeMovementTimePercentage
                item.sleepData = sleep
            }
        } else {
            // With no rows at all, the total is "0" and sleepData keeps whatever it held before.
            item.context = "0"
        }
    }
}
