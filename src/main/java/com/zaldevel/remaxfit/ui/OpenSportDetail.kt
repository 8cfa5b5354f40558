/*
 * Loads the detail record for a sport summary and closes the waiting dialog. Then, on the main
 * thread, it either publishes the record and opens SportDataActivity or shows a no-data toast. The
 * detail query runs on the caller's dispatcher, and only the UI steps switch to Dispatchers.Main.
 */
package com.zaldevel.remaxfit.ui

import android.app.Dialog
import android.content.Intent
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.db.model.sport.SportModleInfo
import com.zaldevel.remaxfit.dialog.DialogUtils
import com.zaldevel.remaxfit.ui.sport.SportDataActivity
import com.zaldevel.remaxfit.utils.ToastUtils
import com.zaldevel.remaxfit.viewmodel.SportModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun openSportDetail(
    sportModel: SportModel,
    summary: SportModleInfo,
    dialog: Dialog,
    fragment: HealthyFragment
) {
    val data: SportModleInfo? = sportModel.querySportDetailsData(summary)
    // The dialog is dismissed before the outcome is checked, so it closes whether or not data was
    // found.
    DialogUtils.dismissDialog(dialog)
    if (data != null) {
        withContext(Dispatchers.Main) {
            // The record goes into the shared sportLiveData before the new activity is started.
            sportModel.sportLiveData.sportModleInfo.postValue(data)
            val intent: Intent = Intent(fragment.activity, SportDataActivity::class.java)
            fragment.startActivity(intent)
        }
    } else {
        withContext(Dispatchers.Main) {
            ToastUtils.showToast(fragment.getString(R.string.no_data))
        }
    }
}
