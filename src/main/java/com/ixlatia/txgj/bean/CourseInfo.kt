/*
 * Describes a course's class, room, teacher, roster size and whether attendance is taken;
 * student_list is typed as Any, so readers must cast its elements.
 */
package com.ixlatia.txgj.bean

data class CourseInfo(
    val class_name: String,
    val course_classes: String,
    val course_desc: String,
    val course_name: String,
    val course_source: String,
    val course_space_name: String,
    val course_teacher: String,
    val is_attendance: Boolean, //是否考勤， false： 不需要，true：需要
    val student_list: List<Any>,
    val student_total_num: Int
)
