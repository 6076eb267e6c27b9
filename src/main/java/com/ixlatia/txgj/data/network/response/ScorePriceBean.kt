/*
 * Price option data from a network response.
 */
package com.ixlatia.txgj.data.network.response

data class ScorePriceBean(
    val id: Int,
    val num: Int,
    val price: String,
    val type: Int,
    val priority: Int,
    val `delFlag`: Int = 0
){
    /**
     * Parsed on each read; a non-numeric price gives 0.0.
     */
    val priceValue: Double
        get() = price.toDoubleOrNull() ?: 0.0
}
