// Stand-in for the camera module's CameraActivity (com.android.mycamera): a plain screen that stands for the camera.
package com.android.mycamera;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("Camera");
        setContentView(view);
    }
}
