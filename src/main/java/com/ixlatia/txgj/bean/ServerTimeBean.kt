package com.ixlatia.txgj.bean

/**
 * @describe 服务器时间
 */
class ServerTimeBean(now_week_desc: String, weekday: String, today: String, now_time: Long)
