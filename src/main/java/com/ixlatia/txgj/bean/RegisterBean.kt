/*
 * Groups a registration code, status and expiry with its nested QRCodeInfo and background image
 * URL.
 */
package com.ixlatia.txgj.bean

data class RegisterBean(val QRCode_info: QRCodeInfo,
                        val background_image_url: String,
                        val expire_date: String,
                        val register_code: String,
                        val register_status: Int)
