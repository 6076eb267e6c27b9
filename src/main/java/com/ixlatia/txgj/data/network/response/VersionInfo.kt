/*
 * Holds serializable metadata for a released version, carried by
 * VersionCheckResult.UpdateAvailable.
 */
package com.ixlatia.txgj.data.network.response

import com.ixlatia.txgj.data.model.common.UpdateMethod
import kotlinx.serialization.Serializable

/**
 * Only the first four fields are required when decoding; the rest fall back to their defaults.
 */
@Serializable
data class VersionInfo(
    val versionCode: Int,
    val versionName: String,
    val downloadUrl: String,
    val updateDescription: String,
    val isForceUpdate: Boolean = false,
    val fileSize: String? = null,
    val releaseDate: String? = null,
    val updateMethod: UpdateMethod = UpdateMethod.AUTO_SELECT, // 更新方式
    val supportedStores: List<String> = emptyList() // 支持的应用商店列表
)
