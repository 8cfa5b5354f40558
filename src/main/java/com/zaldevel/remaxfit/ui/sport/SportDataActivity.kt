/*
 * Shows one sport record. Each non-null record that SportModel posts fills the type, icon, start
 * time, duration and calories again, so a later record replaces an earlier one. A null post leaves
 * the screen as it was.
 */
package com.zaldevel.remaxfit.ui.sport

import com.blankj.utilcode.util.TimeUtils
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.databinding.ActivitySportDataBinding
import com.zaldevel.remaxfit.db.model.sport.SportModleInfo
import com.zaldevel.remaxfit.utils.SportTypeUtils
import com.zaldevel.remaxfit.viewmodel.SportModel

/**
 * 运动数据页：shows the record posted to SportModel.sportLiveData.sportModleInfo (type, start time,
 * duration, calories).
 */
class SportDataActivity : BaseActivity<ActivitySportDataBinding, SportModel>(
    ActivitySportDataBinding::inflate,
    SportModel::class.java
) {
    override fun setTitleId(): Int = binding.title.root.id

    override fun initView() {
        super.initView()
        binding.title.tvTitle.setText(R.string.sport_data_title)
        binding.title.ivTitleBack.setOnClickListener { finish() }
    }

    override fun initData() {
        super.initData()
        // Observing with the activity as owner delivers posts only while it is started and stops
        // at destroy.
        viewModel.sportLiveData.sportModleInfo.observe(this) { info ->
            if (info != null) showSport(info)
        }
    }

    private fun showSport(info: SportModleInfo) {
        // Both lookups take the data source together with the exercise type.
        binding.tvType.text = SportTypeUtils.getSportTypeName(info.dataSources, info.exerciseType)
        binding.ivType.setImageDrawable(SportTypeUtils.getSportTypeImg(info.dataSources, info.exerciseType))
        // 秒转毫秒
        binding.tvStartTime.text = TimeUtils.millis2String(
            info.sportTime * 1000,
            com.zaldevel.remaxfit.utils.TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm")
        )
        // sportDuration is in seconds. Converting to Long before multiplying keeps the product
        // from overflowing Int on long durations, e.g. 3725 s becomes 3 725 000 ms.
        binding.tvDuration.text = com.zaldevel.remaxfit.utils.TimeUtils.millis2HHmmss(info.sportDuration.toLong() * 1000)
        // The unit is appended after a space, e.g. "250 " plus the calories unit.
        binding.tvCalories.text = info.burnCalories.toString() + " " + getString(R.string.unit_calories)
    }
}
