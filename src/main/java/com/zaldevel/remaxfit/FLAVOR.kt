package com.zaldevel.remaxfit

/**
 * 构建渠道的设置。
 */
object FLAVOR {
    /** This build ships Google maps as its default map (the other choice is Gaode). */
    @JvmStatic
    fun isEnableGoogleMap(): Boolean = true
}
