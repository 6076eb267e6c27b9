/*
 * Abstract base for feature-page view models: it checks the user's score for the feature, runs the
 * feature work on the IO dispatcher with loading shown and hidden on Main, and reports success,
 * errors and navigation through the globalUiStateManager and navigationManager inherited from
 * BaseViewModel. Subclasses supply appFeature, and productId and featureName are read from it on
 * each access. coroutineScope is viewModelScope, so launched work ends with the view model. The
 * usual run is executeFeatureSafely calling checkFeatureAccess, then startProcessing, the block
 * and finishProcessing; after a save, handleSaveSuccess runs the mixin default and then a toast.
 */
package com.ixlatia.txgj.ui.viewmodel.base

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.repository.RecordRepository
import com.ixlatia.txgj.navigation.navigateToRecharge
import com.ixlatia.txgj.navigation.navigateToRecord
import com.ixlatia.txgj.navigation.RechargeType
import com.ixlatia.txgj.ui.viewmodel.mixin.FeatureProcessMixin
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 功能基类ViewModel
 * 专门为具体功能页面设计，提供通用的功能处理能力：
 * 1. 集成CoreMixin和FeatureProcessMixin，获得完整的核心能力和功能处理能力
 * 2. 提供通用的权限检查、成功/失败处理逻辑
 * 3. 统一的功能处理状态管理
 * 4. 预留功能特定的扩展点
 */
abstract class FeatureBaseViewModel<T> : BaseViewModel<T>(), FeatureProcessMixin {

    /**
     * Set by injection and lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException; getRecordRepository adds the ensureDependenciesReady
     * step that direct reads of this field skip.
     */
    @Inject
    internal lateinit var recordRepository: RecordRepository

    // === 核心依赖注入 ===
    // 通过继承BaseViewModel自动获得：
    // - UserManager (用户管理)
    // - NavigationManager (导航管理)  
    // - GlobalUiStateManager (全局UI状态管理)

    // === 功能特定依赖 ===
    /**
     * 记录仓库
     * 用于保存功能使用记录到数据库
     */
    protected fun getRecordRepository(): RecordRepository {
        // Runs before the field is returned, so every access through this getter goes through the
        // dependency check first.
        ensureDependenciesReady()
        return recordRepository
    }

    // === CoreMixin 和 FeatureProcessMixin 抽象属性实现 ===
    /**
     * 功能标识
     * 子类必须提供具体功能
     */
    abstract override val appFeature: AppFeature

    /**
     * 提供产品ID给FeatureProcessMixin使用
     */
    protected val productId: Int
        get() = appFeature.productId

    /**
     * 提供功能名称给FeatureProcessMixin使用
     */
    protected val featureName: String
        get() = appFeature.displayName

    /**
     * 协程作用域
     * 提供ViewModel生命周期的协程作用域
     */
    override val coroutineScope
        get() = viewModelScope

    // 用户管理接口：继承BaseViewModel注入的userManager（同时实现CoreMixin和FeatureProcessMixin）

    // === CoreMixin 和 FeatureProcessMixin 方法实现 ===

    /**
     * 检查并处理功能权限
     * 默认实现：检查积分是否足够，不足时显示充值弹窗
     */
    override fun checkFeatureAccess(): Boolean {
        return try {
            // Reads the current snapshot of the user state flow, so the check uses whatever score
            // is held at the moment of the call.
            val currentUserState = baseUserStateFlow.value
            logDebug("功能权限检查: feature=${appFeature.displayName}, requiredScore=${appFeature.requiredScore}")
            // isVip is only logged; the decision below looks at userScore alone, so a VIP user
            // with too low a score is also refused.
            logDebug("用户状态: isVip=${currentUserState.isVip}, userScore=${currentUserState.userScore}")
            
            // 检查积分是否足够
            if (currentUserState.userScore >= appFeature.requiredScore) {
                // The comparison is inclusive: with requiredScore 10, a score of 10 reaches here,
                // while 9 takes the dialog branch.
                logDebug("积分充足，允许使用功能")
                true
            } else {
                logDebug("积分不足，显示充值弹窗")
                globalUiStateManager.showInsufficientScoreDialog()
                false
            }
        } catch (e: Exception) {
            // Any failure while checking counts as a refusal: the same insufficient-score dialog
            // is shown and false is returned.
            logError("功能权限检查失败", e)
            globalUiStateManager.showInsufficientScoreDialog()
            false
        }
    }

    /**
     * 显示保存成功弹窗
     * 默认实现：显示通用的保存成功消息
     */
    fun showSaveSuccessDialog() {
        // Shows a toast, not a dialog, and nothing in this class sets
        // FeatureUiState.showSaveSuccessDialog.
        globalUiStateManager.showToast("保存成功！")
    }

    /**
     * 重置功能到初始状态（可被子类重写）
     */
    override fun resetToInitialState() {
        // Only logs; clearing feature state is left to overrides.
        logDebug("重置${featureName}功能到初始状态")
    }

    /**
     * 保存成功后扣分
     */
    override fun deductScoreAfterSave() {
        // 调用FeatureProcessMixin接口的默认实现
        super.deductScoreAfterSave()
    }

    /**
     * 保存成功后的处理逻辑
     * 先执行默认处理，然后显示成功弹窗
     */
    override fun handleSaveSuccess() {
        // The mixin default runs first, so the success toast appears only after it returns without
        // throwing.
        super.handleSaveSuccess() // 调用FeatureProcessMixin接口的默认实现
        showSaveSuccessDialog()
    }

    /**
     * 处理再次编辑（可被子类重写）
     */
    override fun handleReEdit() {
        // 默认实现为空，子类可以重写以提供特定功能的重新编辑逻辑
    }

    /**
     * 处理功能错误
     * @param message 错误消息
     * @param throwable 异常对象
     */
    fun handleError(message: String, throwable: Throwable? = null) {
        globalUiStateManager.showToast(message)
        // Hiding loading here means an error path leaves no spinner on screen, even when
        // startProcessing showed one.
        globalUiStateManager.hideLoading()
        if (throwable != null) {
            logError("功能处理错误: $message", throwable)
        } else {
            logError("功能处理错误: $message")
        }
    }

    /**
     * 开始处理
     * 显示加载状态
     * @param message 可选的提示消息
     */
    fun startProcessing(message: String = "处理中...") {
        globalUiStateManager.showLoading()
        // An empty message shows only the loading state; executeFeatureSafely uses the default
        // text, so each run there also shows this toast.
        if (message.isNotEmpty()) {
            globalUiStateManager.showToast(message)
        }
        logDebug("开始处理${featureName}功能: $message")
    }

    /**
     * 完成处理
     * 隐藏加载状态
     */
    fun finishProcessing() {
        globalUiStateManager.hideLoading()
        logDebug("完成处理${featureName}功能")
    }

    // === 功能特定方法（子类可重写） ===

    /**
     * 选择输入图片
     * 默认提供图片选择基础实现，子类可重写以提供特定的图片处理逻辑
     * @param uri 图片URI
     */
    open fun selectInputImage(uri: Uri) {
        // 基础实现，子类可以重写以提供特定功能的图片处理
        logDebug("选择输入图片: $uri")
    }

    /**
     * 清除选中的图片
     * 默认提供图片清除基础实现，子类可重写以提供特定的清除逻辑
     */
    open fun clearSelectedImage() {
        // 基础实现，子类可以重写以提供特定功能的清除逻辑
        logDebug("清除选中的图片")
    }

    /**
     * 设置处理状态
     * 默认提供处理状态设置基础实现，子类可重写以提供特定的状态处理逻辑
     * @param isProcessing 是否处理中
     */
    open fun setProcessingState(isProcessing: Boolean) {
        // 基础实现，子类可以重写以提供特定功能的状态处理
        logDebug("设置处理状态: $isProcessing")
    }

    // === 导航方法 ===

    /**
     * 导航到记录页面
     */
    protected fun navigateToRecord() {
        // The call goes through launchWithViewModelScope instead of being made directly on the
        // caller's thread.
        launchWithViewModelScope {
            navigationManager.navigateToRecord()
        }
    }

    /**
     * 导航到充值页面
     * @param type 充值类型：积分充值或VIP充值
     */
    protected fun navigateToRecharge(type: RechargeType = RechargeType.SCORE) {
        launchWithViewModelScope {
            navigationManager.navigateToRecharge(type)
        }
    }

    // === 安全执行方法扩展 ===

    /**
     * 功能执行方法
     * 自动进行权限检查，然后在IO线程执行功能逻辑
     * @param skipPermissionCheck 是否跳过权限检查
     * @param errorMessage 错误消息
     * @param block 功能执行逻辑
     */
    protected fun executeFeatureSafely(
        skipPermissionCheck: Boolean = false,
        errorMessage: String = "功能执行失败",
        block: suspend () -> Unit
    ) {
        // The check runs synchronously on the caller's thread before any coroutine starts; on
        // refusal no loading is shown and the dialog from checkFeatureAccess is the only feedback.
        if (!skipPermissionCheck && !checkFeatureAccess()) {
            logDebug("权限检查失败，停止执行功能")
            return
        }

        // onError joins the two messages, for example "功能执行失败: timeout", and handleError hides
        // loading again.
        launchSafely(
            Dispatchers.IO,
            onError = { error ->
                handleError("$errorMessage: ${error.message}", error)
            }
        ) {
            // 开始处理（主线程）
            withContext(Dispatchers.Main) {
                startProcessing()
            }

            // The catch calls finishProcessing on Main before rethrowing, so loading is hidden
            // even when the block fails.
            try {
                // 执行功能逻辑
                block()

                // 完成处理（主线程）
                withContext(Dispatchers.Main) {
                    finishProcessing()
                }
            } catch (e: Exception) {
                // 出现异常时也在主线程结束处理，然后重新抛出
                withContext(Dispatchers.Main) {
                    finishProcessing()
                }
                // Rethrown so that launchSafely's onError still receives the exception and shows
                // the toast.
                throw e
            }
        }
    }

    // === 数据类定义 ===
    /**
     * 通用功能页面UI状态
     * 可被具体功能的UI状态继承或组合，但保持最小化设计
     */
    data class FeatureUiState(
        val inputImageUri: Uri? = null,
        val isProcessing: Boolean = false,
        val processedImagePath: String? = null,
        val showSaveSuccessDialog: Boolean = false
    )
}
