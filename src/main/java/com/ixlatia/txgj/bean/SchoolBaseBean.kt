/*
 * Holds a school's basic strings: name, logo, background and news URL.
 */
package com.ixlatia.txgj.bean

data class SchoolBaseBean(val background: String, val news_url: String, val school_logo: String, val school_name: String)
