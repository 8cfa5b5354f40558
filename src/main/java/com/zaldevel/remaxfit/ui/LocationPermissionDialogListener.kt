/*
 * On confirm, this requests the location permission group. A grant needs no further action, and
 * cancel does nothing.
 */
package com.zaldevel.remaxfit.ui

import com.blankj.utilcode.util.PermissionUtils
import com.zaldevel.remaxfit.dialog.DialogUtils

class LocationPermissionDialogListener : DialogUtils.DialogClickListener {
    override fun OnOK() {
        PermissionUtils.permission(*com.zaldevel.remaxfit.utils.PermissionUtils.PERMISSION_10_LOCATION).callback(object : PermissionUtils.FullCallback {
            override fun onGranted(granted: List<String>) {
            }

            override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                // Only a permanent denial opens the app's settings page, because the system no
                // longer shows the request prompt for those permissions.
                if (deniedForever.isNotEmpty()) {
                    PermissionUtils.launchAppDetailsSettings()
                }
            }
        }).request()
    }

    override fun OnCancel() {}
}
