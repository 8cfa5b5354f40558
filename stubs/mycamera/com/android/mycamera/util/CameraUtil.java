// Stand-in for the camera module's CameraUtil (com.android.mycamera.util): initialisation has nothing to prepare.
package com.android.mycamera.util;

import android.content.Context;

public class CameraUtil {

    /** Prepares the camera module before CameraActivity starts; the stand-in needs nothing. */
    public static void initialize(Context context) {
    }
}
