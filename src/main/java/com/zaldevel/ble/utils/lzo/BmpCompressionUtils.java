package com.zaldevel.ble.utils.lzo;

import android.graphics.Bitmap;

/**
 * Image bodies of version 1 dial files: RGB565 pixels, LZO1X-compressed.
 */
public class BmpCompressionUtils {

    /**
     * The bitmap's pixels row by row as RGB565 (2 bytes each, lowest first), compressed as one LZO1X
     * stream. The width and height travel in the picture head, so the watch knows the unpacked size.
     * Returns null for a missing or empty bitmap.
     */
    public static byte[] getImgData(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgb565 = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            // 5 bits red, 6 bits green, 5 bits blue from the ARGB_8888 value.
            int value = ((color >> 8) & 0xF800) | ((color >> 5) & 0x07E0) | ((color >> 3) & 0x001F);
            rgb565[i * 2] = (byte) value;
            rgb565[i * 2 + 1] = (byte) (value >> 8);
        }
        return LzoUtils.getInstant().compress(rgb565);
    }
}
