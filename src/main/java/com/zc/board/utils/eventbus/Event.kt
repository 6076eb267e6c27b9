package com.zc.board.utils.eventbus

/**
 * EventBus 事件：code 区分事件类型，data 为可选的附带数据（如 "wx" 事件带回的授权 code）
 */
class Event<T> @JvmOverloads constructor(val code: String, val data: T? = null)
