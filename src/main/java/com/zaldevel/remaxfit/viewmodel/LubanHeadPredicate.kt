/*
 * Tells Luban which paths to compress: any non-empty path that does not end in ".gif". The check
 * ignores case, so "A.GIF" is skipped too.
 */
package com.zaldevel.remaxfit.viewmodel

import android.text.TextUtils
import top.zibin.luban.CompressionPredicate
import java.util.Locale

/**
 * 头像压缩的过滤：空路径与 GIF 不压缩
 */
fun lubanHeadPredicate(): CompressionPredicate = object : CompressionPredicate {
    override fun apply(path: String?): Boolean =
        !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.ENGLISH).endsWith(".gif")
}
