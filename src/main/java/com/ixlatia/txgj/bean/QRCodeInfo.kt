package com.ixlatia.txgj.bean

import java.io.Serializable

/**
 * @describe 二维码信息
 */
data class QRCodeInfo(val buildingNumber: String,
                      val campusCode: String,
                      val classNumber: String,
                      val isQy: Int,
                      val isuseours: Int,
                      val schoolCode: String,
                      val serverHttpHost: String,
                      val serverUrlAPI: String): Serializable
