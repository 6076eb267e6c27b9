package com.ixlatia.txgj.ui.viewmodel.base

internal suspend fun BaseViewModel.finishRewardVideoAd(
    rewardSuccess: Boolean,
    rewardAmount: Int,
    onSuccess: ((Int) -> Unit)?,
    rewardMessage: String?,
    onError: ((String) -> Unit)?
) {
    globalUiStateManager.hideLoading()
    if (rewardSuccess) {
        // Score is added before the ad-count update, so a failure there leaves the reward in
        // place.
        userManager.addScore(rewardAmount)

        try {
            adRepository.checkAndResetDailyAdTimes()
            val currentTimes = adRepository.getAdTimes()
            // The daily reset check runs first; the count then drops by one but never below zero,
            // so 0 stays 0.
            val newTimes = (currentTimes - 1).coerceAtLeast(0)
            adRepository.saveAdTimes(newTimes)
            logInfo("广告观看成功：积分+$rewardAmount，剩余广告次数：$currentTimes→$newTimes")
        } catch (e: Exception) {
            logWarning("更新广告次数失败，但积分已正确增加: ${e.message}")
        }

        globalUiStateManager.showToast("获得${rewardAmount}积分奖励！")
        logInfo("用户通过观看广告获得${rewardAmount}积分，当前积分：${userManager.getScore()}")
        onSuccess?.invoke(rewardAmount)
        return
    }
    val errorMsg = rewardMessage ?: "观看广告失败"
    globalUiStateManager.showToast(errorMsg)
    logWarning("观看广告失败: $rewardMessage")
    onError?.invoke(errorMsg)
}
