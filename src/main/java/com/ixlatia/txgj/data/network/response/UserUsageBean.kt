/*
 * Holds per-user counters, a score and membership fields, all defaulted so a no-argument instance
 * is valid.
 */
package com.ixlatia.txgj.data.network.response

data class UserUsageBean (
    val id: Long = 0,
    val userId: Long = 0,
    val aCount: Long = 0,
    val bCount: Long = 0,
    val cCount: Long = 0,
    val dCount: Long = 0,
    val eCount: Long = 0,
    val score: Int = 0,
    val ifVip: Int = 0,
    val vipType: Int = 0,
    val vipStart: String? = null,
    val vipEnd: String? = null,
    val createTime: String = "",
    val updateTime: String? = null,
    val createBy: String = "",
    val updateBy: String? = null
)
