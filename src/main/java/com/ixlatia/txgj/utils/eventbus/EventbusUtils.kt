/*
 * Wraps the default EventBus instance for registering subscribers and posting events; a subscriber
 * only gets a plain post if it is registered before it, while sticky posts also reach subscribers
 * registered later.
 */
package com.ixlatia.txgj.utils.eventbus

import com.zc.board.utils.eventbus.Event
import org.greenrobot.eventbus.EventBus

object EventbusUtils {
    fun register(subscriber: Any) {
        EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    fun sendEvent(event: Event<Any>) {
        EventBus.getDefault().post(event)
    }

    fun sendEvent(eventCode: String) {
        EventBus.getDefault().post(Event<Any>(eventCode))
    }

    fun sendStickyEvent(event: Any) {
        EventBus.getDefault().postSticky(event)
    }
}
