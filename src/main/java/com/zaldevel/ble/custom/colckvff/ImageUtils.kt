package com.zaldevel.ble.custom.colckvff

import android.graphics.Bitmap

/**
 * Image bodies of version 2 dial files: uncompressed pixels with alpha.
 */
object ImageUtils {

    /**
     * The bitmap's pixels row by row, 3 bytes each: the colour as RGB565 (lowest byte first), then
     * the alpha byte. Returns null for a missing or empty bitmap.
     */
    fun getBitmapAlphaPix(bitmap: Bitmap?): ByteArray? {
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) {
            return null
        }
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val result = ByteArray(pixels.size * 3)
        pixels.forEachIndexed { i, color ->
            // 5 bits red, 6 bits green, 5 bits blue from the ARGB_8888 value.
            val rgb565 = ((color shr 8) and 0xF800) or ((color shr 5) and 0x07E0) or ((color shr 3) and 0x001F)
            result[i * 3] = rgb565.toByte()
            result[i * 3 + 1] = (rgb565 shr 8).toByte()
            result[i * 3 + 2] = (color ushr 24).toByte()
        }
        return result
    }
}
