/*
 * Immutable record of the current week: its number, day range text, info text and weeks.
 */
package com.ixlatia.txgj.bean

data class WeekData(
    val now_week: Int,
    val now_week_days_range: String,
    val now_week_info: String,
    val weeks: Int
)
