package com.zaldevel.remaxfit.utils

import android.text.format.DateFormat
import com.zaldevel.remaxfit.base.BaseApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 时间工具
 */
object TimeUtils {

    /** SimpleDateFormat is not thread-safe, so each thread keeps its own per pattern and locale. */
    private val formats = object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
        override fun initialValue(): MutableMap<String, SimpleDateFormat> = HashMap()
    }

    /** 当前时刻（格林尼治时间的日历所得；Date 本身不带时区，时区由使用方的 TimeZone 决定） */
    @JvmStatic
    fun getGreenDate(): Date = Calendar.getInstance(TimeZone.getTimeZone("GMT")).time

    /** A SimpleDateFormat of pattern in the default locale, kept per thread. */
    @JvmStatic
    fun getSafeDateFormat(pattern: String): SimpleDateFormat {
        val locale = Locale.getDefault()
        return formats.get()!!.getOrPut("$pattern|$locale") { SimpleDateFormat(pattern, locale) }
    }

    /**
     * 按本地习惯格式化日期，skeleton 如 "yMMMd"（英文得 "Mar 5, 2024"，中文得 "2024年3月5日"）。
     */
    @JvmStatic
    fun millis2YmdString(millis: Long, skeleton: String): String {
        val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton)
        return getSafeDateFormat(pattern).format(Date(millis))
    }

    /** 时长转 "HH:mm:ss"，如 3725000 ms 得 "01:02:05" */
    @JvmStatic
    fun millis2HHmmss(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    /** Formats millis with pattern24 when the phone uses 24-hour time, else with pattern12. */
    @JvmStatic
    fun millis2hmString(millis: Long, pattern24: String, pattern12: String): String {
        val is24 = DateFormat.is24HourFormat(BaseApplication.mContext)
        return getSafeDateFormat(if (is24) pattern24 else pattern12).format(Date(millis))
    }

    /** 时间段文字，如 "14:00 - 15:00" */
    @JvmStatic
    fun showStartEndTime(startTime: String, endTime: String): String = "$startTime - $endTime"
}
