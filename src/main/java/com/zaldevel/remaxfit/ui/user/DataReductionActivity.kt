package com.zaldevel.remaxfit.ui.user

import com.zaldevel.remaxfit.R

/**
 * 数据同步
 */
class DataReductionActivity : TitleOnlyActivity(R.string.data_reduction)
