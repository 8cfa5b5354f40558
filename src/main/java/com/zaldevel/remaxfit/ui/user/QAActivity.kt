package com.zaldevel.remaxfit.ui.user

import com.zaldevel.remaxfit.R

/**
 * 常见问题
 */
class QAActivity : TitleOnlyActivity(R.string.common_question_help)
