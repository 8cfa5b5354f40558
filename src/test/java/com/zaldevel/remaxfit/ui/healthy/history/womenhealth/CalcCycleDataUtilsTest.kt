package com.zaldevel.remaxfit.ui.healthy.history.womenhealth

import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.remaxfit.ui.data.Global
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The phase of a 28-day cycle with a 5-day period that started on 2024-03-01. */
@RunWith(RobolectricTestRunner::class)
class CalcCycleDataUtilsTest {

    private fun phaseOn(month: Int, day: Int): List<Any> {
        CalcCycleDataUtils.getCycData(2024, month, day)
        return listOf(
            listOf(Global.womenHealthOneType, Global.womenHealthTwoType, Global.womenHealthThreeType, Global.womenHealthFourType)
                .indexOf(true) + 1,
            Global.womenHealthNextType, Global.womenHealthSumSafetyPeriod
        )
    }

    @Test
    fun phasesFollowThePeriodAndWrapAcrossCycles() {
        Global.physiologicalCycleBean = PhysiologicalCycleBean().apply { preset = true; startYear = 2024; startMonth = 3; startDay = 1 }
        CalcCycleDataUtils.loadCycleData()
        // Days 1-5 period, 6-9 safe, 10-19 ovulation, 20-28 safe, then the next period.
        assertEquals(listOf(1, "Safe period", 5), phaseOn(3, 1))
        assertEquals(listOf(2, "Ovulation period", 4), phaseOn(3, 6))
        assertEquals(listOf(4, "Menstrual period", 1), phaseOn(3, 28))
        // A day before the start date counts back through the earlier cycle.
        assertEquals(listOf(4, "Menstrual period", 1), phaseOn(2, 29))
    }
}
