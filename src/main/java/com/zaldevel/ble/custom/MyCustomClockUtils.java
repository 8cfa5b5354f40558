package com.zaldevel.ble.custom;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colouring of the number (time text) layer.
 */
public class MyCustomClockUtils {

    /**
     * A copy of textBitmap in which every pixel takes the colour red, green, blue (0–255 each) and
     * keeps its own alpha, so the glyph shapes stay and only their colour changes.
     */
    public static Bitmap getNewTextBitmap(Bitmap textBitmap, int red, int green, int blue) {
        Bitmap result = textBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.argb(Color.alpha(pixels[i]), red, green, blue);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
