package com.zaldevel.remaxfit.https.response

/**
 * 反馈消息回复 列表 (一页)
 */
data class FBMsgReplyListResponse(
    var list: MutableList<FBMsgReplyListItem>? = null,
    var total: Int = 0
) {
    /**
     * @param processingStatus "2" 处理中, 其他为已完成
     * @param dataStatus "1" 未读, "2" 已读
     * @param timeOfFailure yyyy-MM-dd HH:mm
     */
    data class FBMsgReplyListItem(
        var feedbackId: String = "",
        var questionType: String = "",
        var contentDescription: String = "",
        var timeOfFailure: String = "",
        var processingStatus: String = "",
        var dataStatus: String = ""
    )
}
