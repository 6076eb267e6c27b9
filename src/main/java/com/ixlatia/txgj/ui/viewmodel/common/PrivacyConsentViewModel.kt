/*
 * Drives the privacy consent screen. Agreeing saves the choice, starts the ad and analytics SDKs
 * in a process-wide coroutine, and moves on to the splash screen; refusing ends the process. The
 * UI state holds only a loading flag and an agreement flag. These change through the base class's
 * updateState. The save, the SDK start and the navigation are launched without waiting on each
 * other, so they may finish in any order.
 */
package com.ixlatia.txgj.ui.viewmodel.common

import android.os.Process
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ixlatia.txgj.common.AdManager
import com.ixlatia.txgj.common.UMengManager
import com.ixlatia.txgj.data.repository.AppSettingsRepository
import com.ixlatia.txgj.navigation.navigateToPrivacyPolicy
import com.ixlatia.txgj.navigation.navigateToSplash
import com.ixlatia.txgj.navigation.navigateToUserAgreement
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 隐私政策确认页面ViewModel
 *
 * 功能：
 * - 管理隐私政策同意/拒绝状态
 * - 启动广告SDK和初始化友盟SDK
 * - 通过AppSettingsRepository保存用户选择
 * - 导航到User Agreement和Privacy Policy页面
 */
@HiltViewModel
class PrivacyConsentViewModel @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository
) : BaseViewModel<PrivacyConsentViewModel.PrivacyConsentUiState>() {

    /**
     * 页面UI状态数据类
     */
    data class PrivacyConsentUiState(
        val isLoading: Boolean = false,
        val hasAgreed: Boolean = false
    )

    /**
     * 初始化UI状态
     */
    override fun initialState(): PrivacyConsentUiState {
        return PrivacyConsentUiState(
            isLoading = false,
            hasAgreed = false
        )
    }

    // ==================== 业务方法 ====================

    /**
     * 同意隐私政策
     * 1. 保存同意状态
     * 2. 初始化SDK（广告SDK+友盟）
     * 3. 导航到Splash页面
     */
    fun agreeToPrivacyPolicy() {
        logDebug("用户同意隐私政策")

        // Marks the screen busy before the asynchronous steps below are started.
        updateState { it.copy(isLoading = true) }

        // 保存同意状态
        viewModelScope.launch {
            // The write runs in viewModelScope, which is tied to this ViewModel's lifetime, unlike
            // the SDK start below.
            appSettingsRepository.setPrivacyAgreed(true)
        }
        logDebug("隐私政策同意状态已保存")

        // 初始化SDK（使用GlobalScope，不随ViewModel销毁而取消）
        GlobalScope.launch(Dispatchers.Main) {
            initializeSDKs()
        }

        // 导航到Splash页面
        navigateToSplash()
    }

    /**
     * 初始化SDK（广告SDK+友盟）
     * 注意：广告SDK的init已在App.kt完成，这里只负责start
     */
    private suspend fun initializeSDKs() {
        logDebug("开始启动SDK（init已在App.kt完成）")
        try {
            // 启动广告SDK(穿山甲 - CSJ)
            logDebug("开始启动广告SDK")
            // start reports its outcome through this callback rather than by throwing. The catch
            // below therefore covers only exceptions raised while calling start and during the
            // UMeng step.
            AdManager.start(object : TTAdSdk.Callback {
                override fun success() {
                    logDebug("广告SDK启动成功")
                    // 启动开屏广告预加载，使用AppActivity获取的Context
                    val activityContext = contextManager.getActivityContext()
                    // Splash ad preloading needs an activity context; when none is available, the
                    // preload is skipped and only a warning is logged.
                    if (activityContext != null) {
                        logDebug("使用AppActivity Context加载开屏广告")
                        AdManager.loadSplashAd(activityContext)
                    } else {
                        logWarning("AppActivity Context不可用，无法加载开屏广告")
                    }
                }

                override fun fail(code: Int, msg: String) {
                    logError("广告SDK启动失败: code=$code, msg=$msg")
                }
            })

            // 启动友盟SDK
            logDebug("开始初始化友盟SDK")
            // UMeng init moves to the IO dispatcher so it does not block the main thread this
            // coroutine runs on. It begins right after start is called, without waiting for the ad
            // callback.
            withContext(Dispatchers.IO) {
                UMengManager.init(application)
                logDebug("友盟SDK初始化完成")
            }

        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so SDK failures never reach the caller or hold
            // up navigation.
            logError("SDK初始化过程中发生异常", e)
        }
    }

    /**
     * 用户拒绝隐私政策
     * 应用退出
     */
    fun disagreeToPrivacyPolicy() {
        // Refusal saves nothing and kills the current process by its own pid.
        logDebug("用户拒绝隐私政策，退出应用")

        // 退出应用
        Process.killProcess(Process.myPid())
    }

    /**
     * 打开用户协议页面
     */
    fun openUserTerms() {
        logDebug("打开用户协议")

        launchWithViewModelScope {
            navigationManager.navigateToUserAgreement()
        }
    }

    /**
     * 打开隐私政策页面
     */
    fun openPrivacyPolicy() {
        logDebug("打开隐私政策")

        launchWithViewModelScope {
            navigationManager.navigateToPrivacyPolicy()
        }
    }

    /**
     * 导航到Splash页面
     */
    private fun navigateToSplash() {
        logDebug("导航到Splash页面")

        // This is called right after the SDK coroutine is launched, so the splash screen may
        // appear before either SDK has started.
        launchWithViewModelScope {
            navigationManager.navigateToSplash()
        }
    }
}
