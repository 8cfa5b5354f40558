package com.zaldevel.remaxfit.ui.livedata

import androidx.lifecycle.MutableLiveData

/**
 * postValue(true) asks the Health tab (and the privacy home) to redraw its cards and sport record.
 */
object RefreshHealthyFragment : MutableLiveData<Boolean>()
