package com.zaldevel.remaxfit.https.response

/**
 * 反馈消息 最新的回复
 * @param count 反馈消息总数
 * @param msgNum 未读消息数
 */
data class FBMsgNewReplyResponse(var count: String = "0", var msgNum: String = "0")
