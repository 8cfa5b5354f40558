package com.zaldevel.remaxfit.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filters for text fields that take no emoji.
 */
object ProhibitEmojiUtils {

    /**
     * Filters that drop emoji from what is typed or pasted and cap the text at max characters.
     */
    fun inputFilterProhibitEmoji(max: Int): Array<InputFilter> =
        arrayOf(EmojiFilter(), InputFilter.LengthFilter(max))

    private class EmojiFilter : InputFilter {
        override fun filter(
            source: CharSequence, start: Int, end: Int,
            dest: Spanned, dstart: Int, dend: Int
        ): CharSequence? {
            val kept = StringBuilder()
            var removed = false
            var i = start
            while (i < end) {
                val cp = Character.codePointAt(source, i)
                if (isEmoji(cp)) removed = true else kept.appendCodePoint(cp)
                i += Character.charCount(cp)
            }
            // null keeps the input as typed.
            return if (removed) kept.toString() else null
        }
    }

    /**
     * Emoji blocks (pictographs, emoticons, transport, flags, symbols and dingbats) and the joiner,
     * variation-selector and keycap marks that build emoji sequences.
     */
    private fun isEmoji(cp: Int): Boolean =
        cp in 0x1F000..0x1FAFF ||
            cp in 0x2600..0x27BF ||
            cp in 0x2300..0x23FF ||
            cp in 0x2B00..0x2BFF ||
            cp in 0xE0020..0xE007F ||
            cp in 0xFE00..0xFE0F ||
            cp == 0x200D || cp == 0x20E3 ||
            cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299
}
