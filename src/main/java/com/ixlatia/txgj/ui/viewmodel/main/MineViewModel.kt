/*
 * Backs the "Mine" screen with one MineUiState that the base class holds and that every action
 * rewrites through updateState copies. The state starts from a user snapshot. Once dependencies
 * are ready, it follows userManager.userFlow, so the login, score, VIP and profile fields track
 * each emitted user. Dialog methods only flip flags, and navigation methods call navigationManager
 * inside launchWithViewModelScope. Logout, deactivation, update checks and the store link report
 * their outcome through the message field, which clearMessage resets to null.
 */
package com.ixlatia.txgj.ui.viewmodel.main

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.ixlatia.txgj.common.VersionCheckManager
import com.ixlatia.txgj.navigation.navigateToLogin
import com.ixlatia.txgj.navigation.navigateToMain
import com.ixlatia.txgj.navigation.navigateToPrivacyPolicy
import com.ixlatia.txgj.navigation.navigateToQuestion
import com.ixlatia.txgj.navigation.navigateToRecharge
import com.ixlatia.txgj.navigation.navigateToSettings
import com.ixlatia.txgj.navigation.navigateToUserAgreement
import com.ixlatia.txgj.navigation.RechargeType
import com.ixlatia.txgj.ui.component.Tab
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * 我的页面ViewModel
 */
@HiltViewModel
class MineViewModel @Inject constructor(
    private val versionCheckManager: VersionCheckManager
) : BaseViewModel<MineViewModel.MineUiState>() {

    /**
     * Builds the first state from a synchronous user snapshot, so the screen has login, score and
     * VIP values before the flow emits. Nickname, avatar, vipType and the ad fields keep their
     * MineUiState defaults until the first emission.
     */
    override fun initialState(): MineUiState {
        val initialUserState = getInitialUserState()
        return MineUiState(
            isLoading = false,
            message = null,
            score = initialUserState.userScore,
            isLogin = initialUserState.isLoggedIn,
            isVip = initialUserState.isVip
        )
    }

    /**
     * 组件初始化完成后的回调，开始监听用户数据变化
     */
    override fun onDependenciesReady() {
        launchWithViewModelScope {
            // A null userData means logged out and maps to score 0, isLogin false, isVip false and
            // vipType 0; isVip is true only when ifVip equals exactly 1.
            userManager.userFlow.collect { userData ->
                logDebug("用户数据变化: userData=${userData}, score=${userData?.userUsage?.score}")
                // Every copy argument reads the old currentState, so adRewardAvailable uses the
                // count from before todayAdCount is set to 0. With an old count of 5 and
                // maxDailyAds 5 it becomes false; with 4 it becomes true.
                updateState { currentState ->
                    currentState.copy(
                        score = userData?.userUsage?.score ?: 0,
                        isLogin = userData != null,
                        isVip = userData?.userUsage?.ifVip == 1,//是否vip
                        vipType = userData?.userUsage?.vipType ?: 0,    //0  终身，1 年， 2 月 ，3 日
                        userNickname = userData?.nickName,
                        userAvatar = userData?.avatarUrl,
                        adRewardAvailable = currentState.todayAdCount < currentState.maxDailyAds,
                        todayAdCount = 0
                    )
                }
            }
        }
    }

    // ============ 对话框控制 ============

    /**
     * 显示或隐藏二维码弹窗
     */
    fun showQrCodeDialog(show: Boolean = true) {
        updateState { it.copy(showQrCodeDialog = show) }
    }

    /**
     * 显示或隐藏退出登录确认弹窗
     */
    fun showLogoutDialog(show: Boolean = true) {
        // performLogout clears this flag only on success, so after a failed logout the
        // confirmation dialog stays open alongside the error message.
        updateState { it.copy(showLogoutDialog = show) }
    }

    /**
     * 显示或隐藏账号注销确认弹窗
     */
    fun showDeactivateDialog(show: Boolean = true) {
        // As with logout, only a successful deactivation hides this dialog; a failure leaves it
        // shown.
        updateState { it.copy(showDeactivateDialog = show) }
    }

    // ============ 页面导航 ============

    /**
     * 导航到登录页面
     */
    fun navigateToLogin() {
        // Each navigate method here follows this pattern: the navigationManager call runs inside
        // the block started by launchWithViewModelScope rather than directly in the caller.
        launchWithViewModelScope {
            navigationManager.navigateToLogin()
        }
    }

    /**
     * 导航到设置页面
     */
    fun navigateToSettings() {
        launchWithViewModelScope {
            navigationManager.navigateToSettings()
        }
    }

    /**
     * 导航到问题反馈页面
     */
    fun navigateToQuestion() {
        launchWithViewModelScope {
            navigationManager.navigateToQuestion()
        }
    }

    /**
     * 导航到充值页面
     * @param type 充值类型，默认VIP类型
     */
    fun navigateToRecharge(type: RechargeType = RechargeType.VIP) {
        // With no argument, type defaults to RechargeType.VIP, which opens the VIP recharge.
        launchWithViewModelScope {
            navigationManager.navigateToRecharge(type)
        }
    }

    /**
     * 导航到用户协议页面
     */
    fun navigateToServiceAgreement() {
        launchWithViewModelScope {
            navigationManager.navigateToUserAgreement()
        }
    }

    /**
     * 导航到隐私政策页面
     */
    fun navigateToPrivacyPolicy() {
        launchWithViewModelScope {
            navigationManager.navigateToPrivacyPolicy()
        }
    }

    // ============ 用户操作 ============

    /**
     * 执行退出登录
     */
    fun performLogout() {
        launchWithViewModelScope {
            // isLoading is raised before logout and lowered in both the success branch and the
            // failure branch.
            updateState { it.copy(isLoading = true) }
            try {
                userManager.logout()
                // The success state is written before navigating. Because navigateToMain sits in
                // the same try, an exception from it falls into the catch and replaces the success
                // message, while logoutSuccess stays true.
                updateState { it.copy(
                    isLoading = false,
                    message = "退出登录成功",
                    logoutSuccess = true,
                    showLogoutDialog = false
                ) }
                
                // 退出登录后跳转到主页
                navigationManager.navigateToMain(Tab.Mine)
            } catch (e: Exception) {
                // The message embeds e.message through a string template, so an exception without
                // a message yields the text "null" after the colon.
                updateState { it.copy(
                    isLoading = false,
                    message = "退出登录失败：${e.message}"
                ) }
            }
        }
    }

    /**
     * 执行账号注销
     */
    fun performDeactivateAccount() {
        launchWithViewModelScope {
            updateState { it.copy(isLoading = true) }
            try {
                userManager.deactivateAccount()
                // Unlike logout, success here sets no logoutSuccess flag; it only clears loading,
                // sets the message and hides the dialog before returning to the Mine tab.
                updateState { it.copy(
                    isLoading = false,
                    message = "账号注销成功",
                    showDeactivateDialog = false
                ) }
                
                // 注销账号后跳转到主页
                navigationManager.navigateToMain(Tab.Mine)
            } catch (e: Exception) {
                updateState { it.copy(
                    isLoading = false,
                    message = "账号注销失败：${e.message}"
                ) }
            }
        }
    }


    /**
     * 清除错误消息
     */
    fun clearMessage() {
        updateState { it.copy(message = null) }
    }

    /**
     * 获取VIP类型显示文本
     */
    fun getVipTypeText(): String {
        // Reads one state snapshot at call time and checks login before VIP. For example, a
        // logged-out state with isVip true still gives 未登录, and a member with vipType 4 gives 未知.
        val state = uiState.value
        return when {
            !state.isLogin -> "未登录"
            !state.isVip -> "非会员"
            else -> when (state.vipType) {
                0 -> "终身会员"
                1 -> "年会员"
                2 -> "月会员"
                3 -> "日会员"
                else -> "未知"
            }
        }
    }

    /**
     * 手动检查应用更新
     */
    fun checkForUpdatesManually() {
        launchWithViewModelScope {
            logInfo("用户手动检查新版本")
            // The try branch only logs, so this progress message stays after a successful start;
            // it is replaced only when checkManually throws.
            updateState { it.copy(message = "正在检查新版本...") }
            
            try {
                versionCheckManager.checkManually()
                logInfo("手动版本检查已启动")
            } catch (e: Exception) {
                logError("手动版本检查失败: %s", e.message ?: "未知错误")
                updateState { it.copy(message = "检查版本失败，请稍后再试") }
            }
        }
    }

    /**
     * 获取当前版本名称
     */
    fun getCurrentVersionName(): String {
        return try {
            val context = application
            // Flags 0 asks for no extra package data. A null versionName and any exception both
            // fall back to 1.0.0.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: "1.0.0"
        } catch (e: Exception) {
            logError("获取版本号失败: %s", e.message ?: "未知错误")
            "1.0.0"
        }
    }

    /**
     * 跳转到应用商店进行评价
     */
    fun navigateToAppStore() {
        launchWithViewModelScope {
            try {
                val context = application
                val packageName = context.packageName
                
                // 尝试打开应用商店
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // The market scheme targets an installed store app. FLAG_ACTIVITY_NEW_TASK is
                    // needed because startActivity is called on the application context rather
                    // than on an activity.
                    data = Uri.parse("market://details?id=$packageName")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                
                // 检查是否有应用商店应用
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    logInfo("跳转到应用商店评价")
                } else {
                    // 如果没有应用商店，打开网页版
                    val webIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // This start is not checked with resolveActivity. If nothing can handle it,
                    // the thrown exception reaches the catch below and sets the failure message.
                    context.startActivity(webIntent)
                    logInfo("跳转到网页版应用商店评价")
                }
            } catch (e: Exception) {
                logError("跳转应用商店失败: %s", e.message ?: "未知错误")
                updateState { it.copy(message = "打开应用商店失败，请稍后再试") }
            }
        }
    }

    // ============ 状态定义 ============

    data class MineUiState(
        val isLoading: Boolean = false,
        val message: String? = null,
        val logoutSuccess: Boolean = false,
        val scoreSuccess: Boolean = false,
        val score: Int = 0,
        val isLogin: Boolean = false,
        val isVip: Boolean = false,
        val vipType: Int = 0,
        val userNickname: String? = null,
        val userAvatar: String? = null,
        val showQrCodeDialog: Boolean = false,
        val showLogoutDialog: Boolean = false,
        val showDeactivateDialog: Boolean = false,
        val adRewardAvailable: Boolean = true,
        val todayAdCount: Int = 0,
        val maxDailyAds: Int = 5
    )
}
