package com.zaldevel.ble.utils;

import android.util.Log;

/**
 * The SDK's log, forwarded to android.util.Log.
 */
public class BleLogger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
