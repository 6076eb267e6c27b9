/*
 * Holds one scheduled lesson: its start, end and slot times, rank text, and nested CourseInfo
 * details.
 */
package com.ixlatia.txgj.bean

data class Course(
    val course_end_time: String,
    val course_info: CourseInfo,
    val course_rank: String,  //第几节课
    val course_start_time: String,  //上课时间
    val course_time: String,
)
