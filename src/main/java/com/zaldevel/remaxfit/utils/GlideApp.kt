/*
 * Gives one static, Java-callable entry for each kind of owner that Glide accepts. Each overload
 * passes its argument straight to the matching Glide.with, so the argument's declared type picks
 * the lifecycle the requests follow.
 */
package com.zaldevel.remaxfit.utils

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Glide 的入口（代替注解处理器生成的 GlideApp），请求随传入对象的生命周期。
 */
object GlideApp {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    /**
     * A FragmentActivity argument resolves to the more specific overload below, not this one.
     */
    @JvmStatic
    fun with(activity: Activity): RequestManager = Glide.with(activity)

    @JvmStatic
    fun with(activity: FragmentActivity): RequestManager = Glide.with(activity)

    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)
}
