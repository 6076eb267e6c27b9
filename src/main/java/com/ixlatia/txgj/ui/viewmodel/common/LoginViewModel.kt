/*
 * Drives a WeChat login screen in which user actions update an immutable LoginUiState through
 * updateState. A login request is sent only after the agreement flag is set and WeChat is found
 * installed. The result arrives later on weChatManager.loginResultFlow, which is collected from
 * onDependenciesReady and passed to onWeChatLoginComplete to clear loading and record success or
 * error. Navigation and toasts go through navigationManager and globalUiStateManager.
 */
package com.ixlatia.txgj.ui.viewmodel.common

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixlatia.txgj.common.WeChatManager
import com.ixlatia.txgj.data.network.response.UserBean
import com.ixlatia.txgj.navigation.navigateToWebView
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 登录页ViewModel
 * 处理用户登录逻辑、界面状态管理和导航
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val weChatManager: WeChatManager,
    application: Application
) : BaseViewModel<LoginViewModel.LoginUiState>() {

    // === 状态数据模型 ===
    data class LoginUiState(
        val isLoading: Boolean = false,
        val errorMessage: String? = null,
        val isLoginSuccess: Boolean = false,
        val userBean: UserBean? = null,
        val isAgreementChecked: Boolean = false,
        val showAgreementDialog: Boolean = false
    )

    // === 初始化 ===
    override fun initialState(): LoginUiState {
        return LoginUiState()
    }

    /**
     * Each call launches another collector, so this must run once or every login result would be
     * handled twice.
     */
    override fun onDependenciesReady() {
        super.onDependenciesReady()

        // 监听微信登录结果
        observeWeChatLoginResult()
    }

    /**
     * 监听微信登录结果
     */
    private fun observeWeChatLoginResult() {
        // The collector runs in viewModelScope, so it ends when the ViewModel is cleared.
        viewModelScope.launch {
            weChatManager.loginResultFlow.collect { result ->
                onWeChatLoginComplete(result.success, result.errorMessage)
            }
        }
    }

    // === 用户操作处理 ===

    /**
     * 更新协议同意状态
     */
    fun updateAgreementChecked(checked: Boolean) {
        updateState { it.copy(isAgreementChecked = checked) }
        logDebug("用户更新协议勾选状态: %s", if (checked) "已同意" else "未同意")
    }

    /**
     * 处理微信登录点击
     * 检查协议同意状态，如果未同意则显示对话框
     */
    fun handleWeChatLogin() {
        logUserAction("用户点击", "微信登录按钮")

        // 检查是否同意用户协议
        if (!uiState.value.isAgreementChecked) {
            // 显示协议确认对话框
            updateState { it.copy(showAgreementDialog = true) }
            logInfo("显示协议确认对话框")
            // Returning here keeps the request unsent, and the dialog's confirm action resumes the
            // flow through confirmAgreementAndLogin.
            return
        }

        // 协议已同意，继续登录流程
        proceedWithWeChatLogin()
    }

    /**
     * 用户确认同意协议并继续登录
     */
    fun confirmAgreementAndLogin() {
        // Both flags change in one copy, so the checkbox turns checked and the dialog closes in
        // the same state before the request starts.
        updateState {
            it.copy(
                isAgreementChecked = true,
                showAgreementDialog = false
            )
        }

        logUserAction("用户同意", "用户协议和隐私政策")
        proceedWithWeChatLogin()
    }

    /**
     * 用户取消协议确认对话框
     */
    fun dismissAgreementDialog() {
        // isAgreementChecked is left as it was, so cancelling neither checks nor unchecks the box.
        updateState { it.copy(showAgreementDialog = false) }
        logUserAction("用户取消", "协议确认对话框")
    }

    /**
     * 继续执行微信登录流程
     */
    private fun proceedWithWeChatLogin() {
        // 检查微信是否安装
        if (!weChatManager.isWxInstalled()) {
            // Returning before isLoading is set means no loading indicator is shown when WeChat is
            // missing.
            globalUiStateManager.showToast("请先安装微信")
            logWarning("登录被阻止：微信未安装")
            return
        }

        // 更新加载状态
        updateState {
            // Only onWeChatLoginComplete sets isLoading back to false.
            it.copy(
                isLoading = true
            )
        }
        logInfo("开始微信登录流程")

        // 发送微信登录请求
        weChatManager.sendLoginRequest()
    }

    /**
     * 处理返回按钮点击
     */
    fun onBackClicked() {
        logUserAction("用户点击", "返回按钮")
        viewModelScope.launch {
            navigationManager.navigateBack()
        }
    }

    /**
     * 导航到Web页面
     */
    fun navigateToWeb(url: String) {
        logUserAction("用户点击", "协议链接")
        logDebug("导航到Web页面: %s", url)
        viewModelScope.launch {
            navigationManager.navigateToWebView(url)
        }
    }

    // === 微信登录回调处理 ===

    /**
     * 微信登录完成回调
     */
    fun onWeChatLoginComplete(success: Boolean, errorMessage: String? = null) {

        // 更新登录状态
        updateState {
            // errorMessage is always overwritten, so a success with a null message clears an
            // earlier error. For example, success=true with no message gives isLoading=false,
            // isLoginSuccess=true, errorMessage=null.
            it.copy(
                isLoading = false,
                errorMessage = errorMessage,
                isLoginSuccess = success
            )
        }

        if (success) {
            logInfo("微信登录成功")
        } else {
            logError("微信登录失败: %s", errorMessage ?: "未知错误")
            // A null errorMessage shows a generic retry toast, while the log line uses its own
            // fallback text.
            globalUiStateManager.showToast(errorMessage ?: "登录失败，请重试")
        }
    }
}
