package com.zaldevel.remaxfit.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** 按格式输出时间，如 "yyyy-MM-dd"；ASCII digits whatever the locale, so callers can parse it */
    fun getStringDate(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(millis))
}
