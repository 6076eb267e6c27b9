package com.ixlatia.txgj.data.network.response

/**
 * 支付宝 response
 */
data class AlipayOrderBean(
        val orderStr: String,
        val orderId: String)
