package com.zaldevel.remaxfit.viewmodel

import com.zaldevel.remaxfit.base.BaseViewModel
import com.zaldevel.remaxfit.db.model.sport.SportModleInfo
import org.litepal.LitePal

class SportModel : BaseViewModel() {
    /** 与运动数据页共享 */
    val sportLiveData = SportLiveData

    /**
     * 读取已保存的运动详情：the stored record with the summary's start time, source and type, or
     * null when none is stored. Runs on the caller's thread.
     */
    fun querySportDetailsData(summary: SportModleInfo): SportModleInfo? =
        LitePal.where(
            "sportTime = ? and dataSources = ? and exerciseType = ?",
            summary.sportTime.toString(),
            summary.dataSources.toString(),
            summary.exerciseType.toString()
        ).findFirst(SportModleInfo::class.java)
}
