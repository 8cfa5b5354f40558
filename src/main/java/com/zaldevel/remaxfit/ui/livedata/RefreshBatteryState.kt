/*
 * One app-wide LiveData singleton, so observers receive the latest BatteryBean set on it.
 */
package com.zaldevel.remaxfit.ui.livedata

import androidx.lifecycle.MutableLiveData
import com.zaldevel.remaxfit.ui.livedata.bean.BatteryBean

object RefreshBatteryState : MutableLiveData<BatteryBean>()
