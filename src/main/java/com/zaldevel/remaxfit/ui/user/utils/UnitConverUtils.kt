/*
 * Reads the stored distance-unit setting on every call. It uses that setting both to pick the unit
 * label and to turn meters into kilometers or miles as text with two decimals.
 */
package com.zaldevel.remaxfit.ui.user.utils

import android.content.Context
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.utils.SpUtils

/**
 * 距离单位：SpUtils "UNIT_DISTANCE" 为 "1" 时用英制（英里），否则公制（公里）。
 */
object UnitConverUtils {
    private fun isImperial(): Boolean = SpUtils.getValue("UNIT_DISTANCE", "0") == "1"

    /** 距离单位的文字 */
    fun showDistanceUnitStyle(context: Context): String =
        context.getString(if (isImperial()) R.string.unit_distance_mile else R.string.unit_distance_km)

    /** 米 -> 当前单位下的距离，保留两位小数，如 1609 米为 "1.61"（公里）或 "1.00"（英里） */
    fun showDistance(meters: Int): String {
        val km = meters / 1000.0
        val value = if (isImperial()) km / 1.609344 else km
        // Locale.ENGLISH keeps a dot as the decimal separator and ASCII digits, whatever the
        // device locale.
        return String.format(java.util.Locale.ENGLISH, "%.2f", value)
    }
}
