package com.zaldevel.remaxfit.utils

import java.util.Locale

/**
 * Picture helpers of the feedback screens.
 */
object BmpUtils {

    private val IMAGE_EXTENSIONS = listOf(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp")

    /**
     * True for an http(s) address whose path ends in a picture extension, e.g.
     * "https://host/a/b.PNG?x=1"; the query and fragment are not part of the path.
     */
    fun isImageUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val lower = url.trim().lowercase(Locale.ENGLISH)
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) return false
        val path = lower.substringBefore('#').substringBefore('?')
        return IMAGE_EXTENSIONS.any { path.endsWith(it) }
    }
}
