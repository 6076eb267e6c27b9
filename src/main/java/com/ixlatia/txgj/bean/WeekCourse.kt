/*
 * Groups a weekday number and its date with that day's courses.
 */
package com.ixlatia.txgj.bean

data class WeekCourse(
        val course_list: List<Course>,
        val weekday: Int,
        val weekday_date: String
    )
