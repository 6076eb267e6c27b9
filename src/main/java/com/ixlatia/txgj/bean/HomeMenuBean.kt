/*
 * Holds one home menu entry as an integer icon and a name.
 */
package com.ixlatia.txgj.bean

data class HomeMenuBean(val icon: Int, val menuName : String)
