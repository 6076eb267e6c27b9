/*
 * Mutable data class bundling a token, expiry and batch id with teacher fields, counters, a status
 * flag and optional InfoListDTO results; equality and copy cover all twelve properties.
 */
package com.ixlatia.txgj.bean

data class FaceTokenBean(var factor: String?,
                         var token: String?,
                         var expire: Int,
                         var batchId: Long?,
                         var teacher_code: String,
                         var teacher_name: String,
                         var card_number: String,
                         var face_image_path: String,
                         var status: Boolean,
                         var count: Int,
                         var handleNumber:Int,
                         var infoList: List<InfoListDTO>?)
