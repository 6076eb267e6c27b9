/*
 * Models the three outcomes of a version check: update available with its info, no update, or
 * error.
 */
package com.ixlatia.txgj.data.network.response

/**
 * 版本检查结果封装类
 */
sealed class VersionCheckResult {
    data class UpdateAvailable(val versionInfo: VersionInfo) : VersionCheckResult()
    object NoUpdateAvailable : VersionCheckResult()
    data class Error(val message: String) : VersionCheckResult()
}
