package com.ixlatia.txgj.bean

/**
 * @describe 时间 星期  年月日
 */
data class OtherTimeBean(val now_time: Long, val now_week_desc: String, val today: String, val weekday: String)
