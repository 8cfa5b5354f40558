package com.zaldevel.remaxfit.ui.eventbus

/**
 * EventBus 消息：action 区分事件，data 带上事件的数据（可无）。
 */
class EventMessage @JvmOverloads constructor(val action: String, val data: Any? = null)
