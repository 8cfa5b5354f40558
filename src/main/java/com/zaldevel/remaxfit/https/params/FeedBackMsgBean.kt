package com.zaldevel.remaxfit.https.params

/**
 * 反馈消息请求 (最新回复、列表、详情、标记)
 */
data class FeedBackMsgBean(
    var userId: String = "",
    var pageIndex: String? = null,
    var pageSize: String? = null,
    var feedbackId: String? = null
)
