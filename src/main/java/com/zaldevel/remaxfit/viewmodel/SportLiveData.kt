package com.zaldevel.remaxfit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zaldevel.remaxfit.db.model.sport.SportModleInfo

/**
 * 运动数据的共享 LiveData：the Health tab posts the record to open and SportDataActivity, which
 * has its own SportModel, reads it here.
 */
object SportLiveData {
    val sportModleInfo = MutableLiveData<SportModleInfo>()
}
