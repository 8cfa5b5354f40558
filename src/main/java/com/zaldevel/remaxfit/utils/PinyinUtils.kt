package com.zaldevel.remaxfit.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * 汉字转拼音
 */
object PinyinUtils {

    /**
     * 取每个汉字拼音的首字母（小写），其它字符原样保留，如 "北京" 得 "bj"，"Paris" 得 "Paris"。
     */
    @JvmStatic
    fun getFirstSpell(name: String?): String {
        if (name.isNullOrEmpty()) return ""
        val format = HanyuPinyinOutputFormat().apply {
            caseType = HanyuPinyinCaseType.LOWERCASE
            toneType = HanyuPinyinToneType.WITHOUT_TONE
        }
        val sb = StringBuilder()
        for (c in name) {
            // Characters without a pinyin reading (letters, digits, signs) give null and stay as they are.
            val spells = PinyinHelper.toHanyuPinyinStringArray(c, format)
            if (!spells.isNullOrEmpty() && spells[0].isNotEmpty()) sb.append(spells[0][0]) else sb.append(c)
        }
        return sb.toString()
    }
}
