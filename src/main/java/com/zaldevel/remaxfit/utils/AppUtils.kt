package com.zaldevel.remaxfit.utils

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Environment
import android.text.BidiFormatter
import androidx.core.os.ConfigurationCompat
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.remaxfit.base.BaseApplication
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 应用通用工具
 */
object AppUtils {

    /** 测试版构建开关：测试版才有连接埋点和 DEBUG 入口（测试里可直接改） */
    @JvmStatic
    var isBeta = false

    @JvmStatic
    fun isBetaApp(): Boolean = isBeta

    /** 应用版本名，读不到时为空串 */
    @JvmStatic
    val appVersionName: String
        get() = com.blankj.utilcode.util.AppUtils.getAppVersionName() ?: ""

    /** 手机型号 */
    @JvmStatic
    fun getPhoneType(): String = Build.MODEL ?: ""

    /** 系统版本，如 "Android 13" */
    @JvmStatic
    fun getOsVersion(): String = "Android " + Build.VERSION.RELEASE

    /** Wraps text so that a right-to-left name shows in the right order inside left-to-right text. */
    @JvmStatic
    fun biDiFormatterStr(str: String?): String = BidiFormatter.getInstance().unicodeWrap(str ?: "")

    /** Google Play services are present when their package is installed. */
    @JvmStatic
    fun checkGooglePlayServices(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.google.android.gms", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** 在应用的图片目录下新建一个空的 jpg 文件（拍照输出用） */
    @JvmStatic
    fun createImageFile(): File {
        val context = BaseApplication.mContext
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: File(context.filesDir, Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        return File.createTempFile("JPEG_${stamp}_", ".jpg", dir)
    }

    /**
     * 显示用的用户 ID：保留首尾，中间用 * 遮住，长度不变。
     * E.g. "1234567890" gives "123****890"; ids of up to 6 characters keep only their first and
     * last character, and ids of up to 2 characters are shown as they are.
     */
    @JvmStatic
    fun encryptionUid(uid: String?): String {
        if (uid == null || uid.length <= 2) return uid ?: ""
        val keep = if (uid.length > 6) 3 else 1
        return uid.take(keep) + "*".repeat(uid.length - keep * 2) + uid.takeLast(keep)
    }

    @JvmStatic
    fun isGPSOpen(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /** 当前界面语言是否中文 */
    @JvmStatic
    @JvmOverloads
    fun isZh(context: Context = BaseApplication.mContext): Boolean =
        ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language == Locale.CHINESE.language

    @JvmStatic
    fun registerEventBus(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregisterEventBus(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    /** 对象转成单行 JSON（埋点记录用） */
    @JvmStatic
    fun toSimpleJsonString(obj: Any?): String = GsonUtils.toJson(obj)

    /** Runs block; an exception it throws is printed and goes no further. */
    @JvmStatic
    inline fun tryBlock(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
