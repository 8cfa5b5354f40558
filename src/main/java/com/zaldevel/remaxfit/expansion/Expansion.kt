/*
 * Kotlin helpers for view visibility, delayed main-thread work, closing an activity, theme colours
 * and night mode. isLightTheme masks uiMode first, because infix and binds tighter than !=. Only
 * UI_MODE_NIGHT_YES counts as dark, so an undefined night mode counts as light.
 */
package com.zaldevel.remaxfit.expansion

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** 隐藏但保留位置 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** 延时 delayMillis 后在主线程执行 block；执行时 Fragment 可能已经移除，由 block 自行判断 */
fun Fragment.postDelay(delayMillis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}

/** 立即关闭页面，不播放退出动画 */
fun Activity.closeNow() {
    finish()
    overridePendingTransition(0, 0)
}

/** The colour that the theme attribute attr holds (a colour reference or a plain colour). */
fun Context.getStyleColor(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    // resolveAttribute with resolveRefs true follows references. A colour resource leaves
    // resourceId set and is read through ContextCompat, while a literal colour leaves resourceId 0
    // with the ARGB value in data. An attribute the theme lacks gives 0.
    return if (typedValue.resourceId != 0) ContextCompat.getColor(this, typedValue.resourceId) else typedValue.data
}

fun getStyleColor(view: View, @AttrRes attr: Int): Int = view.context.getStyleColor(attr)

/** 当前是否浅色主题（未处于夜间模式） */
fun Context.isLightTheme(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES

/**
 * Context.isLightTheme() already compiles to a static isLightTheme(Context) in this file's class,
 * so this function needs another JVM name to avoid a clash.
 */
@JvmName("isLightThemeOf")
fun isLightTheme(context: Context): Boolean = context.isLightTheme()

/** 状态栏图标颜色：浅色主题用深色图标，深色主题用浅色图标 */
fun darkMode(activity: Activity, isLightTheme: Boolean) {
    // true gives dark status-bar icons, false gives light ones.
    BarUtils.setStatusBarLightMode(activity, isLightTheme)
}
