package com.zaldevel.ble.callback;

import android.graphics.Bitmap;

/**
 * Outcome of composing a DIY dial's preview picture.
 */
public interface DiyDialPreviewCallBack {

    void onDialPreview(Bitmap bitmap);

    void onError(String error);
}
