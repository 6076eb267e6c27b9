package com.ixlatia.txgj.bean

/**
 * @describe 滑动菜单
 */
data class MenuBean(val menu: String, val menuRes: Int)
