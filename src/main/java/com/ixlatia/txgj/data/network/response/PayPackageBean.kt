/*
 * Carries payment parameters for one order; Gson reads the JSON key "package" into packageData,
 * because package is a Kotlin keyword.
 */
package com.ixlatia.txgj.data.network.response

import com.google.gson.annotations.SerializedName

data class PayPackageBean(
        val timeStamp: String,
        @SerializedName("package")
        val packageData: String,
        val sign: String,
        val orderId: String,
        val appId: String,
        val partnerId: String,
        val prepayId: String,
        val nonceStr: String

)
