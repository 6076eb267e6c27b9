/*
 * Holds one VIP price package and parses its text price into a number.
 */
package com.ixlatia.txgj.data.network.response

import kotlin.text.toDoubleOrNull

/**
 * [VIP价格包]消息体
 */
data class VipPriceBean(
    val id: Int,
    val name: String = "",
    val price: String,   // 服务端传回的价格为String，前端toDouble解析
    val type: Int,       // 价格类型
    val priority: Int,   // 优先级
    val des: String = "",
    val delFlag: Int = 0,
    val dayScore: Int = 20  // 每日赠送赛点
) {
    // 辅助方法：获取数字价格，解析失败时返回0.0
    fun getPriceValue(): Double {
        // "19.9" gives 19.9; unparsable text such as "abc" gives 0.0.
        return price.toDoubleOrNull() ?: 0.0
    }
}
