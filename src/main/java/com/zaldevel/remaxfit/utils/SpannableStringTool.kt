/*
 * Builds one styled text by chaining calls. Each append marks where its segment starts, and the
 * style setters span from that mark to the current end, so they must follow the append they style.
 * create hands back the same builder, so later appends through this tool still change it.
 */
package com.zaldevel.remaxfit.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

/**
 * 拼接带样式的文字：append 一段，随后的 setFontSize/setForegroundColor 作用于刚加入的那一段。
 */
class SpannableStringTool private constructor() {
    private val builder = SpannableStringBuilder()
    /**
     * Starts at 0, so a style set before any append covers nothing.
     */
    private var segmentStart = 0

    fun append(text: CharSequence?): SpannableStringTool {
        segmentStart = builder.length
        builder.append(text ?: "")
        return this
    }

    /** 字号，单位 sp */
    fun setFontSize(sp: Float): SpannableStringTool {
        // Skips empty segments: after append(null), the length equals segmentStart and no
        // zero-length span is set.
        if (builder.length > segmentStart) {
            // The Float size is truncated, so 14.7 gives 14. EXCLUSIVE_EXCLUSIVE keeps text
            // appended later out of this style.
            builder.setSpan(AbsoluteSizeSpan(sp.toInt(), true), segmentStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    fun setForegroundColor(color: Int): SpannableStringTool {
        if (builder.length > segmentStart) {
            builder.setSpan(ForegroundColorSpan(color), segmentStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    fun create(): SpannableStringBuilder = builder

    companion object {
        @JvmStatic
        fun get(): SpannableStringTool = SpannableStringTool()
    }
}
