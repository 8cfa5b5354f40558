package com.zaldevel.ble.custom;

import java.util.List;

/**
 * Helpers for dial files kept as lists of byte pieces.
 */
public class BinUtils {

    /** Total length of all pieces. */
    public static int getBytesLen(List<byte[]> list) {
        int len = 0;
        for (byte[] bytes : list) {
            len += bytes.length;
        }
        return len;
    }

    /** All pieces joined in list order. */
    public static byte[] byteMergerList(List<byte[]> list) {
        byte[] result = new byte[getBytesLen(list)];
        int pos = 0;
        for (byte[] bytes : list) {
            System.arraycopy(bytes, 0, result, pos, bytes.length);
            pos += bytes.length;
        }
        return result;
    }
}
