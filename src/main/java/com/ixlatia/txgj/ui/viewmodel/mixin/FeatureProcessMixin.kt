/*
 * Shares save handling between view models. After a save, the feature's score is charged and then
 * resetToInitialState runs, which does nothing unless overridden. Implementers supply the scope,
 * user manager and feature.
 */
package com.ixlatia.txgj.ui.viewmodel.mixin

import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.manager.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

interface FeatureProcessMixin {

    val coroutineScope: CoroutineScope


    val userManager: UserManager


    val appFeature: AppFeature

    /**
     * 处理"再次编辑"操作
     * 默认实现为空，可根据需要重写
     */
    fun handleReEdit() {
        // 默认空实现
    }

    /**
     * 处理保存成功回调
     * 包含积分扣除和重置状态
     */
    fun handleSaveSuccess() {
        // 1. 处理积分扣除
        deductScoreAfterSave()

        // 2. 重置状态
        resetToInitialState()
    }


    /**
     * 重置到初始状态
     * 默认实现为空，可重写
     */
    fun resetToInitialState() {
        // 默认空实现
    }

    /**
     * 检查功能权限
     * 由实现类提供
     */
    fun  checkFeatureAccess(): Boolean

    /**
     * 扣除积分（保存后）
     * 根据功能需求和用户VIP状态决定是否扣除
     */
    fun deductScoreAfterSave() {
        // The charge runs in a launched coroutine, so the reset in handleSaveSuccess does not wait
        // for it.
        coroutineScope.launch {

            val feature = appFeature


            val requiredScore = feature.requiredScore
            // 如果所需积分为0，不扣除
            if (requiredScore <= 0) return@launch

            // VIP用户：其他功能免费，AI工具不免费
            if (feature.isAiFeature || !userManager.isVip()) {
                // An AI feature is always charged, and other features only charge non-VIP users.
                userManager.reduceScore(requiredScore)
            }
        }
    }

}
