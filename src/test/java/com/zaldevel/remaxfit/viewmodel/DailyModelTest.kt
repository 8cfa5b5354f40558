/*
 * Calls DailyModel's pressure and sleep requests against the backend replacement set up by the
 * Backend rule and checks the values seeded for user 10001. Each request is started through
 * launchUI and awaited on its LiveData, which await clears first, so a stale value cannot pass.
 * The second test runs every request with no stored user and checks that none reaches the server,
 * nothing is posted and no restart happens. The real-time data singleton is reset after each test.
 */
package com.zaldevel.remaxfit.viewmodel

import android.os.Looper
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.remaxfit.utils.RealTimeRefreshDataUtils
import com.zaldevel.remaxfit.utils.SpUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DailyModelTest {
    @get:Rule
    val backend = Backend()
    private val model = DailyModel()

    @After
    fun tearDown() {
        RealTimeRefreshDataUtils.setRealTimeData(null)
    }

    @Test
    fun pressureAndSleepOfTheSeededUser() {
        SpUtils.setValue("USER_ID", "10001")
        // The average of 30, 45 and 60 is 135 / 3 = 45, the value expected in avgPressure.
        val day = model.getSinglePressureDataByDay.await { model.launchUI { model.getSinglePressureDataByDay("2024-05-01") } }.data!!
        assertEquals(listOf("30", "45", "60"), day.dataList.map { it.measureData })
        assertEquals("45", day.avgPressure)
        val range = model.getSinglePressureListByDateRange.await {
            model.launchUI { model.getSinglePressureListByDateRange("2024-05-02", "2024-05-04", 1) }
        }.data!!
        assertEquals(listOf("2024-05-02", "2024-05-03", "2024-05-04"), range.dataList.map { it.date })
        assertEquals("61", range.dataList[0].maxPressure)
        RealTimeRefreshDataUtils.setRealTimeData(RealTimeBean())
        // Run directly rather than through LiveData. It writes the latest pressure, 61, into the
        // real-time data set just before and counts one sync.
        runBlocking { model.getSingleLastPressureData("2024-05-02") }
        assertEquals("61", RealTimeRefreshDataUtils.getRealTimeData()!!.pressure)
        assertEquals(1, model.syncCount)

        assertEquals("420", model.sleepDayData.await { model.launchUI { fetchSleepDay(model, "2024-05-01") } }.data!!.sleepDuration)
        assertEquals("25", model.sleepNapDayData.await { model.launchUI { fetchSleepNapDay(model, "2024-05-03") } }.data!!.sleepDuration)
        val sleeps = model.sleepListData.await { model.launchUI { fetchSleepListByDateRange(model, "2024-05-01", "2024-05-03") } }
        assertEquals(listOf("420", "425", "430"), sleeps.data!!.dataList.map { it.sleepDuration })
        // Seeded naps fall on every second day, so the seven-day range returns four dates.
        val naps = model.sleepNapListData.await { model.launchUI { fetchSleepNapListByDateRange(model, "2024-05-01", "2024-05-07") } }
        assertEquals(listOf("2024-05-01", "2024-05-03", "2024-05-05", "2024-05-07"), naps.data!!.dataList.map { it.date })
    }

    @Test
    fun withoutAUserNoRequestIsMade() {
        val job = model.launchUI {
            model.getSinglePressureDataByDay("2024-05-01")
            model.getSinglePressureListByDateRange("2024-05-01", "2024-05-07", 1)
            model.getSingleLastPressureData("2024-05-01")
            model.sleepData("2024-05-01")
            model.sleepNapData("2024-05-01")
            model.sleepListByDateRange("2024-05-01", "2024-05-07")
            model.sleepNapListByDateRange("2024-05-01", "2024-05-07")
        }
        // A server call would have suspended the job.
        assertTrue(job.isCompleted)
        // Lets any posted LiveData values arrive before they are checked to be absent.
        shadowOf(Looper.getMainLooper()).idle()
        val posted = listOf(model.getSinglePressureDataByDay, model.getSinglePressureListByDateRange, model.sleepDayData,
            model.sleepNapDayData, model.sleepListData, model.sleepNapListData).mapNotNull { it.value }
        assertEquals(emptyList<Any>(), posted)
        assertEquals(0, model.syncCount)
        // No stored session, so "0030" has nothing to end and the app is not restarted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
