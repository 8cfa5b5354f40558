package com.zaldevel.remaxfit.utils

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.PermissionUtils as UtilPermissions

/**
 * The app's permission groups, and the ask-with-explanation flow the screens use before an action
 * that needs a permission.
 */
object PermissionUtils {

    // Below Android 10 a photo taken for the app is stored through shared storage as well.
    val PERMISSION_GROUP_CAMERA: Array<String> =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }

    // From Android 10 on the write permission grants nothing more, so only reading is asked.
    val PERMISSION_STORAGE: Array<String> =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    val PERMISSION_GROUP_LOCATION: Array<String> =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    // Android 10 added the background location permission to the location group.
    val PERMISSION_10_LOCATION: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PERMISSION_GROUP_LOCATION + Manifest.permission.ACCESS_BACKGROUND_LOCATION
        } else {
            PERMISSION_GROUP_LOCATION
        }

    /**
     * True when every one of perms is granted.
     */
    fun checkPermissions(vararg perms: String): Boolean = perms.all {
        ContextCompat.checkSelfPermission(Utils.getApp(), it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Runs granted at once when permissions are all granted. Otherwise shows title and explain,
     * and on OK asks the system; granted runs once they are given. A refusal shows rejectTip; a
     * refusal for good shows it under permissionName with a way to the app's settings. Nothing
     * runs or shows after the asking screen (lifecycle) is destroyed.
     */
    fun checkRequestShowExplainPermissions(
        lifecycle: Lifecycle,
        permissions: Array<String>,
        title: String,
        explain: String,
        rejectTip: String,
        permissionName: String,
        granted: () -> Unit
    ) {
        if (checkPermissions(*permissions)) {
            granted()
            return
        }
        val activity = ActivityUtils.getTopActivity() ?: return
        val explainDialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(explain)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                request(lifecycle, permissions, rejectTip, permissionName, granted)
            }
            .create()
        // The explanation goes away with the screen that asked.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) explainDialog.dismiss()
        })
        explainDialog.show()
    }

    private fun request(
        lifecycle: Lifecycle,
        permissions: Array<String>,
        rejectTip: String,
        permissionName: String,
        granted: () -> Unit
    ) {
        UtilPermissions.permission(*permissions).callback(object : UtilPermissions.FullCallback {
            override fun onGranted(grantedList: MutableList<String>) {
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
                if (checkPermissions(*permissions)) granted()
            }

            override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
                if (deniedForever.isEmpty()) {
                    ToastUtils.showToast(rejectTip)
                    return
                }
                // The system no longer asks for these, so only the app's settings can grant them.
                val activity = ActivityUtils.getTopActivity() ?: return
                AlertDialog.Builder(activity)
                    .setTitle(permissionName)
                    .setMessage(rejectTip)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        UtilPermissions.launchAppDetailsSettings()
                    }
                    .show()
            }
        }).request()
    }
}
