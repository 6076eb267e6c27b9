/*
 * Broadcasts payment outcomes, each tagged with its payment type, through one flow held by a
 * singleton, so code collecting paymentEvent sees results emitted anywhere else.
 */
package com.ixlatia.txgj.payment

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@Singleton
class PaymentEventManager @Inject constructor() {
    
    enum class PaymentType {
        VIP, SCORE, DONATION
    }
    
    sealed class PaymentEvent {
        data class Success(val paymentType: PaymentType) : PaymentEvent()
        data class Error(val message: String, val paymentType: PaymentType) : PaymentEvent()
        data class Cancel(val paymentType: PaymentType) : PaymentEvent()
    }
    
    /**
     * Default settings keep no replay and no buffer, so emit suspends until every current
     * collector takes the event, and events emitted with no collector are lost; collectors must
     * subscribe before a payment finishes.
     */
    private val _paymentEvent = MutableSharedFlow<PaymentEvent>()
    val paymentEvent: SharedFlow<PaymentEvent> = _paymentEvent
    
    suspend fun emitPaymentSuccess(paymentType: PaymentType) {
        _paymentEvent.emit(PaymentEvent.Success(paymentType))
    }
    
    suspend fun emitPaymentError(message: String, paymentType: PaymentType) {
        _paymentEvent.emit(PaymentEvent.Error(message, paymentType))
    }
    
    suspend fun emitPaymentCancel(paymentType: PaymentType) {
        _paymentEvent.emit(PaymentEvent.Cancel(paymentType))
    }
}
