package com.zaldevel.remaxfit.ui.device;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps the tests on the host: utilcodex's reachability probe (a DNS look-up and a ping of public
 * hosts) answers from the device's connectivity state instead, on the main thread as the library does.
 */
@Implements(NetworkUtils.class)
public class ShadowNetworkUtils {
    @Implementation
    protected static Utils.Task<Boolean> isAvailableAsync(Utils.Consumer<Boolean> consumer) {
        new Handler(Looper.getMainLooper()).post(() -> consumer.accept(NetworkUtils.isConnected()));
        return null;
    }
}
