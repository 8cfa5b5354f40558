package com.zaldevel.ble.custom;

import android.graphics.Bitmap;

import com.zaldevel.ble.utils.BleUtils;

import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Fingerprints and colour strings that the DIY dial config records.
 */
public class DiyDialUtils extends DiyDialUtilsFather {

    /**
     * MD5 of the bitmap's size and ARGB pixels, so two bitmaps with the same picture match
     * whatever object holds them. Null for a null bitmap.
     */
    public static byte[] getDiyBitmapMd5Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer buffer = ByteBuffer.allocate(8 + pixels.length * 4);
        buffer.putInt(width).putInt(height);
        buffer.asIntBuffer().put(pixels);
        return BleUtils.getBytesMD5(buffer.array());
    }

    /**
     * getDiyBitmapMd5Bytes as upper-case hex without spaces; "" for a null bitmap, so a missing
     * overlay is recorded and compared as "".
     */
    public static String getDiyBitmapMd5String(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        return BleUtils.printHexString(getDiyBitmapMd5Bytes(bitmap)).replace(" ", "");
    }

    /** The colour as "#RRGGBB"; each channel is cut to 0–255. */
    public static String getRGBValueByColor(int red, int green, int blue) {
        return String.format(Locale.ENGLISH, "#%02X%02X%02X", red & 0xFF, green & 0xFF, blue & 0xFF);
    }
}
