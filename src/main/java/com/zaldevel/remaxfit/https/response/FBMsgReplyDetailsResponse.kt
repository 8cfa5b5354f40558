package com.zaldevel.remaxfit.https.response

/**
 * 反馈信息 详细信息：首条反馈及之后的每条追加/回复
 */
data class FBMsgReplyDetailsResponse(
    var feedbackId: String = "",
    var questionType: String = "",
    var contentDescription: String = "",
    var imgList: List<String>? = null,
    var timeOfFailure: String = "",
    var processingStatus: String = "",
    var dataStatus: String = "",
    var replyList: List<ReplyItem>? = null
) {
    /**
     * @param replyType "1" 用户追加反馈, "2" 客服回复
     * @param handleTimestamp 秒
     */
    data class ReplyItem(
        var context: String = "",
        var imgList: List<String>? = null,
        var handleTimestamp: String = "",
        var replyType: String = ""
    )
}
