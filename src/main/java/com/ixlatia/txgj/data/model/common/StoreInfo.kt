package com.ixlatia.txgj.data.model.common

/**
 * 应用商店信息
 */
data class StoreInfo(
    val storeId: String,
    val storeName: String,
    val packageName: String,
    val marketUrl: String,
    val webUrl: String? = null
)
