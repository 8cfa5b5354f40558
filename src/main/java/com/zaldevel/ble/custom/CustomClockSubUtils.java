package com.zaldevel.ble.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap layering and scaling for dial pictures.
 */
public class CustomClockSubUtils {

    /**
     * A new bitmap the size of background: background with foreground drawn over it, its top-left
     * corner at x, y. Neither input is changed.
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground, int x, int y) {
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(foreground, x, y, null);
        return result;
    }

    /** bitmap scaled (filtered) to newWidth x newHeight. */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
