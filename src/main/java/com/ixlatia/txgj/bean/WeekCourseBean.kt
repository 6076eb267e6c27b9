/*
 * Immutable holder pairing a week number and space name with WeekCourse entries and WeekData.
 */
package com.ixlatia.txgj.bean

data class WeekCourseBean(
    val now_week: Int,
    val space_name: String,
    val week_course: List<WeekCourse>,
    val week_data: WeekData
)
