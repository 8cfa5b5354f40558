package com.zaldevel.remaxfit.ui.healthy.history.womenhealth

import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseApplication
import com.zaldevel.remaxfit.ui.data.Global
import java.util.Calendar

/**
 * 女性生理期计算。A cycle starts on the first day of the period (day 1) and lasts cycleDays:
 * 经期 days 1..menstruationDays; ovulation falls 14 days before the next period, and 排卵期 runs
 * from 5 days before it to 4 days after it; the days between are 安全期 (before and after).
 */
object CalcCycleDataUtils {
    private const val PHASE_MENSTRUATION = 1
    private const val PHASE_SAFETY_BEFORE = 2
    private const val PHASE_OVULATION = 3
    private const val PHASE_SAFETY_AFTER = 4

    /** 一个阶段：类型及其在周期内的首日和末日（从 1 开始） */
    private class Phase(val type: Int, val start: Int, val end: Int)

    private var startMillis = 0L
    private var cycleDays = 28
    private val phases = ArrayList<Phase>()

    /**
     * 读取 Global.physiologicalCycleBean，算出一个周期内各阶段的日子。
     */
    fun loadCycleData() {
        phases.clear()
        val bean = Global.physiologicalCycleBean ?: return
        cycleDays = bean.cycleDays.coerceAtLeast(1)
        val menstruationDays = bean.menstruationDays.coerceIn(1, cycleDays)
        startMillis = dayMillis(bean.startYear, bean.startMonth, bean.startDay)

        // 排卵日在下次经期前 14 天
        val ovulationDay = cycleDays + 1 - 14
        val ovulationStart = (ovulationDay - 5).coerceAtLeast(menstruationDays + 1)
        val ovulationEnd = (ovulationDay + 4).coerceAtMost(cycleDays)
        phases.add(Phase(PHASE_MENSTRUATION, 1, menstruationDays))
        // A phase that has no days in a short cycle is left out.
        if (ovulationStart > menstruationDays + 1) {
            phases.add(Phase(PHASE_SAFETY_BEFORE, menstruationDays + 1, ovulationStart - 1))
        }
        if (ovulationStart <= ovulationEnd) {
            phases.add(Phase(PHASE_OVULATION, ovulationStart, ovulationEnd))
        }
        val safetyAfterStart = maxOf(ovulationEnd, menstruationDays) + 1
        if (safetyAfterStart <= cycleDays) {
            phases.add(Phase(PHASE_SAFETY_AFTER, safetyAfterStart, cycleDays))
        }
    }

    /**
     * 算出某天（month 从 1 开始）所处的阶段，设置 Global.womenHealthOneType..FourType、
     * womenHealthNextType 和距下一阶段的天数 womenHealthSumSafetyPeriod。
     */
    fun getCycData(year: Int, month: Int, day: Int) {
        Global.womenHealthOneType = false
        Global.womenHealthTwoType = false
        Global.womenHealthThreeType = false
        Global.womenHealthFourType = false
        Global.womenHealthNextType = ""
        Global.womenHealthSumSafetyPeriod = 0
        if (phases.isEmpty()) return

        // Whole days since the period start, folded into the cycle; days before the start
        // count back through earlier cycles.
        val days = Math.round((dayMillis(year, month, day) - startMillis) / 86_400_000.0).toInt()
        val dayOfCycle = Math.floorMod(days, cycleDays) + 1
        val index = phases.indexOfFirst { dayOfCycle in it.start..it.end }
        if (index < 0) return
        when (phases[index].type) {
            PHASE_MENSTRUATION -> Global.womenHealthOneType = true
            PHASE_SAFETY_BEFORE -> Global.womenHealthTwoType = true
            PHASE_OVULATION -> Global.womenHealthThreeType = true
            PHASE_SAFETY_AFTER -> Global.womenHealthFourType = true
        }
        // After the last phase comes the next cycle's period, which starts on day cycleDays + 1.
        val next = phases.getOrNull(index + 1)
        val nextType = next?.type ?: PHASE_MENSTRUATION
        val nextStart = next?.start ?: (cycleDays + 1)
        Global.womenHealthNextType = phaseName(nextType)
        Global.womenHealthSumSafetyPeriod = nextStart - dayOfCycle
    }

    /** 阶段名称，与健康卡片比较的字符串资源一致 */
    private fun phaseName(type: Int): String = BaseApplication.mContext.getString(
        when (type) {
            PHASE_MENSTRUATION -> R.string.healthy_sports_list_women_health_context
            PHASE_OVULATION -> R.string.healthy_sports_item_women_health_ovulatory_time
            else -> R.string.healthy_sports_item_women_health_safety_time
        }
    )

    /** 当天 0 点的毫秒数 */
    private fun dayMillis(year: Int, month: Int, day: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, day)
        return calendar.timeInMillis
    }
}
