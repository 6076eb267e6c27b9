/*
 * One entry of FaceTokenBean.infoList as a mutable data class; code defaults to 0, so callers may
 * omit it.
 */
package com.ixlatia.txgj.bean

data class InfoListDTO(var platformName: String,
                       var resultMsg: String,
                       var code: Int=0,
                       var result: Boolean,
                       var personId: String,
                       var confidence: String)
