package com.zaldevel.remaxfit.ui.user

import com.zaldevel.remaxfit.R

/**
 * 问题反馈
 */
class QuestionFeedbackActivity : TitleOnlyActivity(R.string.question_feedback)
