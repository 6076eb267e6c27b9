/*
 * Plain data holder for one video entry, with equality and copy generated from its nine
 * properties.
 */
package com.ixlatia.txgj.bean

data class VideoListBeanItem(
    val is_only_space: Boolean,
    val publish_date: String,
    val video_desc: String,
    val video_hls_path: String,
    val video_id: Int,
    val video_name: String,
    val video_path: String,
    val video_publisher: String,
    val video_title: String
)
