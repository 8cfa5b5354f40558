package com.zaldevel.ble.utils.lzo;

import com.zaldevel.ble.utils.BleUtils;

import org.anarres.lzo.LzoAlgorithm;
import org.anarres.lzo.LzoCompressor;
import org.anarres.lzo.LzoLibrary;
import org.anarres.lzo.lzo_uintp;

import java.util.Arrays;

/**
 * LZO1X compression of dial data, done by org.anarres.lzo.
 */
public class LzoUtils {
    private static volatile LzoUtils instant;
    private final LzoCompressor compressor = LzoLibrary.getInstance().newCompressor(LzoAlgorithm.LZO1X, null);

    private LzoUtils() {
    }

    public static LzoUtils getInstant() {
        if (instant == null) {
            synchronized (LzoUtils.class) {
                if (instant == null) {
                    instant = new LzoUtils();
                }
            }
        }
        return instant;
    }

    /** data as one LZO1X stream. */
    public synchronized byte[] compress(byte[] data) {
        byte[] out = new byte[data.length + compressor.getCompressionOverhead(data.length)];
        lzo_uintp outLen = new lzo_uintp(out.length);
        compressor.compress(data, 0, data.length, out, 0, outLen);
        return Arrays.copyOf(out, outLen.value);
    }

    /**
     * Packs a whole dial file (header, index table and bodies) for sending: the original length
     * (4 bytes, lowest first) and its CRC-32 from LzoCrcUtils, followed by the LZO1X-compressed file.
     */
    public byte[] mergeDialFile(byte[] dialBinData) {
        byte[] head = BleUtils.byteMerger(BleUtils.int2Bytes(dialBinData.length, 4, false), LzoCrcUtils.getCRCNew32(dialBinData));
        return BleUtils.byteMerger(head, compress(dialBinData));
    }
}
