package com.zaldevel.remaxfit.utils

import android.util.Log
import com.blankj.utilcode.util.PathUtils
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's log: every line goes to logcat and is appended to the day's file at appLogPath().
 * bleLogPath() names the day's file of the watch log, in a folder of its own.
 */
object LogUtils {

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
        write("I", tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
        write("E", tag, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
        write("D", tag, msg)
    }

    /**
     * The file of today's app log. Its folder holds only app log files (and the zips that the
     * feedback screen makes of them).
     */
    fun appLogPath(): String = logFile("app")

    /**
     * The file of today's watch (BLE) log, in a folder beside the app log's.
     */
    fun bleLogPath(): String = logFile("ble")

    // One file a day, e.g. .../log/app/app_20240131.txt, so a descending sort puts the newest first.
    private fun logFile(kind: String): String {
        val day = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())
        return PathUtils.getAppDataPathExternalFirst() + "/log/" + kind + "/" + kind + "_" + day + ".txt"
    }

    /**
     * Each entry starts with '#', the separator the feedback screen splits on when it keeps only
     * the tail of a log that is too big to send.
     */
    @Synchronized
    private fun write(level: String, tag: String, msg: String) {
        try {
            val file = File(appLogPath())
            file.parentFile?.mkdirs()
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(Date())
            FileWriter(file, true).use { it.write("#$time $level/$tag: $msg\n") }
        } catch (e: Exception) {
            // A log that can't be written must not break the caller; logcat still has the line.
            Log.w("LogUtils", "log file not written: $e")
        }
    }
}
