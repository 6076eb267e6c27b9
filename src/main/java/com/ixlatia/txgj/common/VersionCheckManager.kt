/*
 * Runs an app update check on a background coroutine: it reads the installed version, asks the
 * network repository for the latest release, and then shows a toast, stays silent, or passes an
 * adjusted VersionInfo to the global UI state for the update dialog. Shared preferences hold two
 * values that persist across calls. One is the time of the last successful check, which limits
 * automatic checks to one per 24 hours. The other is a version name the user chose to skip.
 * checkOnAppStart and checkManually are the two preset entry points; skipVersion and
 * clearSkippedVersion edit the skip record that handleVersionCheckResult reads.
 */
package com.ixlatia.txgj.common

import android.content.Context
import com.ixlatia.txgj.data.model.common.UpdateMethod
import com.ixlatia.txgj.data.network.response.VersionInfo
import com.ixlatia.txgj.data.repository.NetworkRepository
import com.ixlatia.txgj.http.ApiResult
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager
import com.ixlatia.txgj.utils.ChannelDetector
import com.ixlatia.txgj.utils.VersionUtils
import com.ixlatia.txgj.utils.logger.AppLogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 版本检查管理器
 * 负责应用启动时的版本检查和更新对话框显示
 */
@Singleton
class VersionCheckManager @Inject constructor(
    private val networkRepository: NetworkRepository,
    private val globalUiStateManager: GlobalUiStateManager,
    private val contextManager: ContextManager,
    val appStoreManager: AppStoreManager
) {

    /**
     * SupervisorJob keeps one failed check from cancelling the scope, so later calls can still
     * launch; all work runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Lazy, so the application context is only resolved on the first preference access, not at
     * injection time.
     */
    private val sharedPrefs by lazy {
        contextManager.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val TAG = "VersionCheck"
        private const val PREFS_NAME = "version_check_prefs"
        private const val KEY_LAST_CHECK_TIME = "last_check_time"
        private const val KEY_SKIPPED_VERSION = "skipped_version"

        // 检查间隔 (24小时)
        private const val CHECK_INTERVAL_HOURS = 24

    }

    /**
     * 检查版本更新
     * @param forceCheck 是否强制检查（忽略时间间隔）
     * @param showLoading 是否显示检查加载动画
     * @param showNoUpdateMessage 是否在无更新时显示提示消息
     */
    fun checkForUpdates(
        forceCheck: Boolean = false,
        showLoading: Boolean = false,
        showNoUpdateMessage: Boolean = false
    ) {
        scope.launch {
            try {
                // 检查是否需要显示加载动画
                if (showLoading) {
                    // Loading is shown before the interval test, so even a throttled check toggles
                    // it; the finally block hides it again on every path.
                    globalUiStateManager.showLoading()
                }
                // 检查是否需要版本检查
                if (!forceCheck && !shouldCheckVersion()) {
                    AppLogger.d(TAG, "版本检查跳过 - 距离上次检查时间不足")
                    // Returning here still runs the finally block and leaves the stored check time
                    // unchanged.
                    return@launch
                }

                // 获取当前版本信息
                val currentVersionCode = VersionUtils.getCurrentVersionCode(contextManager.getApplicationContext())
                val currentVersionName = VersionUtils.getCurrentVersionName(contextManager.getApplicationContext())

                AppLogger.i(TAG, "开始检查版本更新 - 当前版本: %s (%d)", currentVersionName, currentVersionCode)

                // 调用API检查版本
                val result = networkRepository.checkAppVersion(currentVersionCode, currentVersionName)

                // Only the Success branch stores a new check time, whether data is null or not, so
                // a success throttles the next automatic check for 24 hours.
                when (result) {
                    is ApiResult.Success -> {
                        result.data?.let { versionInfo ->
                            handleVersionCheckResult(versionInfo, currentVersionCode, currentVersionName, showNoUpdateMessage)
                        } ?: run {
                            // data为null表示当前已是最新版本
                            AppLogger.d(TAG, "服务端返回null，当前版本已是最新版本")
                            if (showNoUpdateMessage) {
                                globalUiStateManager.showToast("当前已是最新版本")
                            }
                        }
                        // 更新检查时间
                        updateLastCheckTime()
                    }

                    is ApiResult.Error -> {
                        // Errors leave the check time untouched, so the next automatic call
                        // retries at once.
                        AppLogger.w(TAG, "版本检查失败: %s", result.message)
                        // showLoading doubles as the manual-check flag, which decides whether the
                        // user sees an error toast.
                        handleVersionCheckError(result.message ?: "网络连接失败", showLoading)
                    }
                }

            } catch (e: Exception) {
                // Exceptions from any earlier step, including the local version lookup, get the
                // same handling as an API error.
                AppLogger.e(TAG, "版本检查异常: %s", e.message ?: "未知错误")
                handleVersionCheckError(e.message ?: "未知错误", showLoading)
            } finally {
                // 隐藏加载动画
                if (showLoading) {
                    globalUiStateManager.hideLoading()
                }
            }
        }
    }

    /**
     * 处理版本检查结果
     * @param showNoUpdateMessage 是否在无更新时显示提示消息
     */
    private fun handleVersionCheckResult(
        versionInfo: VersionInfo,
        currentVersionCode: Int,
        currentVersionName: String,
        showNoUpdateMessage: Boolean = false
    ) {
        // 检查是否有新版本
        if (!VersionUtils.hasNewVersionCode(currentVersionCode, versionInfo.versionCode)) {
            // The flow only reaches the dialog when VersionUtils reports the server code as newer
            // than the installed one.
            AppLogger.d(TAG, "当前版本已是最新版本")
            if (showNoUpdateMessage) {
                globalUiStateManager.showToast("当前已是最新版本")
            }
            return
        }

        // 检查用户是否跳过了此版本（强制更新除外）
        val skippedVersion = sharedPrefs.getString(KEY_SKIPPED_VERSION, "") ?: ""
        // A server-flagged forced update ignores the skip record. Otherwise a match on
        // versionName, not on the code, silently suppresses the dialog, even on a manual check.
        if (!versionInfo.isForceUpdate && skippedVersion == versionInfo.versionName) {
            AppLogger.d(TAG, "用户已跳过版本: %s", versionInfo.versionName)
            return
        }

        // 检测更新类型并设置强制更新标志
        val updateType = VersionUtils.getUpdateType(currentVersionName, versionInfo.versionName)
        // A MAJOR jump, as VersionUtils classifies the two version names, forces the update even
        // when the server did not flag it.
        val shouldForceUpdate = updateType == VersionUtils.UpdateType.MAJOR || versionInfo.isForceUpdate

        // 优化更新方式 - 实现渠道优先逻辑
        val optimizedUpdateMethod = determineUpdateMethod(versionInfo)

        // The copy carries the locally decided force flag and update method, so the dialog uses
        // these rather than the server's raw values.
        val finalVersionInfo = versionInfo.copy(
            isForceUpdate = shouldForceUpdate,
            updateMethod = optimizedUpdateMethod
        )

        AppLogger.i(
            TAG, "发现新版本: %s, 强制更新: %s, 更新方式: %s",
            finalVersionInfo.versionName,
            shouldForceUpdate.toString(),
            optimizedUpdateMethod.name
        )

        // 显示版本更新对话框
        globalUiStateManager.showVersionUpdateDialog(finalVersionInfo)
    }

    /**
     * 处理版本检查错误
     */
    private fun handleVersionCheckError(errorMessage: String, isManualCheck: Boolean = false) {
        // On the automatic path a failure is only logged.
        if (isManualCheck) {
            // 手动检查时显示错误提示
            globalUiStateManager.showToast("检查版本失败：$errorMessage")
        }
        AppLogger.w(TAG, "版本检查失败，将在下次启动时重试: %s", errorMessage)
    }

    /**
     * 检查是否应该进行版本检查
     */
    private fun shouldCheckVersion(): Boolean {
        // The default of 0 makes the first run always check, since the current time minus 0
        // exceeds the interval.
        val lastCheckTime = sharedPrefs.getLong(KEY_LAST_CHECK_TIME, 0)
        val currentTime = System.currentTimeMillis()
        // 24 * 60 * 60 * 1000L = 86,400,000 ms; the L suffix makes the product a Long.
        val intervalMs = CHECK_INTERVAL_HOURS * 60 * 60 * 1000L // 转换为毫秒

        // If the clock is set back before the stored time, the difference is negative and checks
        // stay skipped until the clock passes it again.
        return (currentTime - lastCheckTime) >= intervalMs
    }

    /**
     * 更新最后检查时间
     */
    private fun updateLastCheckTime() {
        sharedPrefs.edit()
            .putLong(KEY_LAST_CHECK_TIME, System.currentTimeMillis())
            .apply();
    }

    /**
     * 用户选择跳过当前版本
     */
    fun skipVersion(versionName: String) {
        // Only one skipped name is kept, so a new skip replaces the previous one.
        sharedPrefs.edit()
            .putString(KEY_SKIPPED_VERSION, versionName)
            .apply()
        AppLogger.i(TAG, "用户跳过版本: %s", versionName)
    }

    /**
     * 清除跳过的版本记录
     */
    fun clearSkippedVersion() {
        sharedPrefs.edit()
            .remove(KEY_SKIPPED_VERSION)
            .apply()
    }

    /**
     * 在应用启动时调用的便捷方法
     */
    fun checkOnAppStart() {
        // Throttled and silent: no loading, no "latest version" toast and no error toast.
        checkForUpdates(forceCheck = false, showLoading = false)
    }

    /**
     * 手动检查更新的便捷方法
     */
    fun checkManually() {
        // Bypasses the throttle and shows loading, the "latest version" toast and error toasts.
        checkForUpdates(forceCheck = true, showLoading = true, showNoUpdateMessage = true)
    }

    /**
     * 确定最优的更新方式
     */
    private fun determineUpdateMethod(versionInfo: VersionInfo): UpdateMethod {
        // Store update is kept only when the server allows it and AppStoreManager reports support.
        // STORE_FIRST and AUTO_SELECT resolve the same way here, so the result is always
        // STORE_FIRST or APK_ONLY.
        return when (versionInfo.updateMethod) {
            UpdateMethod.STORE_FIRST -> {
                // 检查是否支持商店更新
                if (appStoreManager.isStoreUpdateSupported()) {
                    UpdateMethod.STORE_FIRST
                } else {
                    // 回退到APK更新
                    UpdateMethod.APK_ONLY
                }
            }

            UpdateMethod.APK_ONLY -> {
                // 直接使用APK更新
                UpdateMethod.APK_ONLY
            }

            UpdateMethod.AUTO_SELECT -> {
                // 自动选择更新方式
                if (appStoreManager.isStoreUpdateSupported()) {
                    // 优先使用商店更新
                    UpdateMethod.STORE_FIRST
                } else {
                    // 使用APK更新
                    UpdateMethod.APK_ONLY
                }
            }
        }
    }

    /**
     * 获取当前渠道信息
     */
    fun getCurrentChannelInfo(): String {
        return ChannelDetector.getCurrentChannel(contextManager.getApplicationContext())
    }

    /**
     * 检查是否支持商店更新
     */
    fun isStoreUpdateSupported(): Boolean {
        return appStoreManager.isStoreUpdateSupported()
    }
}
