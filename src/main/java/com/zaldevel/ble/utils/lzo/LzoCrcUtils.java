package com.zaldevel.ble.utils.lzo;

import com.zaldevel.ble.utils.BleUtils;

import java.util.zip.CRC32;

/**
 * Checksums of the dial files.
 */
public class LzoCrcUtils {

    /** CRC-32 (IEEE, as java.util.zip.CRC32) of data as 4 bytes, lowest byte first. */
    public static byte[] getCRCNew32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, 0, data.length);
        return BleUtils.int2Bytes((int) crc32.getValue(), 4, false);
    }
}
