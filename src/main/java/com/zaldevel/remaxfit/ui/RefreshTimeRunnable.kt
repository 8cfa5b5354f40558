package com.zaldevel.remaxfit.ui

import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.livedata.RefreshHealthyFragment

/**
 * 同步计时：ticks once a second while the fragment is syncing, counting the seconds in
 * lyRefresh's tag. When the sync has ended (or timed out) it ends the pull-to-refresh, shows
 * the result, redraws the cards and hides the sync state a little later.
 */
class RefreshTimeRunnable(private val fragment: HealthyFragment) : Runnable {
    override fun run() {
        val binding = fragment.binding
        val seconds = binding.lyRefresh.tag as? Int ?: 0
        binding.lyRefresh.tag = seconds + 1
        if (fragment.isDeviceSyncing && seconds < SYNC_TIMEOUT_SECONDS) {
            fragment.showSyncing()
            fragment.mTimerHandler.postDelayed(this, 1000)
            return
        }
        // The watch never answered: counts as a failed sync.
        if (fragment.isDeviceSyncing) {
            fragment.isDeviceSyncing = false
            Global.SYNC_SPORT_DATA_NO_ERROR = false
        }
        binding.lyRefresh.complete()
        fragment.showSyncResult(Global.SYNC_SPORT_DATA_NO_ERROR)
        RefreshHealthyFragment.postValue(true)
        fragment.mTimerHandler.postDelayed({ fragment.hideSyncState() }, RESULT_SHOW_MILLIS)
    }

    companion object {
        const val SYNC_TIMEOUT_SECONDS = 30
        const val RESULT_SHOW_MILLIS = 2000L
    }
}
