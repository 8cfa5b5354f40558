/*
 * Feeds "@"-separated city records one by one into CityFilterAction and checks the resulting
 * WorldClockBean list, its ids, names and offsets in quarter hours. CityFirstLetterAction is then
 * run over a list for one letter. Expected offsets for zones with daylight time are computed from
 * java.util.TimeZone for today, so the tests pass in summer and winter.
 */
package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.ble.bean.WorldClockBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref

/** World-clock city search (CityFilterAction) and its letter index (CityFirstLetterAction). */
@RunWith(RobolectricTestRunner::class)
class CityFilterActionTest {

    /**
     * The first field becomes cityId, the third cityName and the fourth the time zone used for the
     * offset.
     */
    private val cities = listOf("1@x@Paris@Europe/Paris", "2@x@Kolkata@Asia/Kolkata", "3@x@Sydney@Australia/Sydney")

    /** Quarter hours east of UTC now, daylight time counted when in force. */
    private fun quarters(zone: String, standard: Int) =
        if (TimeZone.getTimeZone(zone).inDaylightTime(Date())) standard + 4 else standard

    /**
     * CityFirstLetterAction adds to a shared list and counter through Ref holders. The counter
     * must always equal the list size.
     */
    private fun letter(list: List<WorldClockBean>, w: String): List<String> {
        val found = Ref.ObjectRef<MutableList<WorldClockBean>>().apply { element = ArrayList() }
        val num = Ref.IntRef()
        list.forEach { CityFirstLetterAction(it, w, found, num).invoke() }
        assertEquals(found.element.size, num.element)
        return found.element.map { it.cityName }
    }

    @Test
    fun filterFindsParisWithItsOffsetAndTheLetterCountsIt() {
        val result = ArrayList<WorldClockBean>()
        cities.forEach { CityFilterAction(it, "par", null, result).invoke() }
        assertEquals(listOf("Paris"), result.map { it.cityName })
        assertEquals(1, result[0].cityId)
        // Paris is 4 quarters east in standard time and 4 + 4 = 8 while daylight time is in force.
        assertEquals(quarters("Europe/Paris", 4), result[0].offset)
        assertEquals(listOf("Paris"), letter(result, "P"))
    }

    @Test
    fun emptyFilterAddsEveryCityNotAlreadyChosen() {
        val chosen = listOf(WorldClockBean().apply { cityId = 1; cityName = "Paris" })
        val result = ArrayList<WorldClockBean>()
        cities.forEach { CityFilterAction(it, "", chosen, result).invoke() }
        assertEquals(listOf("Kolkata", "Sydney"), result.map { it.cityName })
        // 5.5 h × 4 = 22 quarters, the same all year.
        assertEquals(22, result[0].offset) // +5:30
        assertEquals(quarters("Australia/Sydney", 40), result[1].offset)
    }

    @Test
    fun chineseLocaleComparesThePinyinInitial() {
        val list = listOf("北京", "巴黎", "Berlin", "上海").map { n -> WorldClockBean().apply { cityName = n } }
        val saved = Locale.getDefault()
        try {
            Locale.setDefault(Locale.CHINA)
            // In the China locale the two Chinese names match "B" by their pinyin initial and 上海
            // does not. Under US only the Latin name matches.
            assertEquals(listOf("北京", "巴黎", "Berlin"), letter(list, "B"))
            Locale.setDefault(Locale.US)
            assertEquals(listOf("Berlin"), letter(list, "B"))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
