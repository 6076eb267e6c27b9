package com.ixlatia.txgj.ui.viewmodel.base

internal fun BaseViewModel.reportRewardVideoAdLoadFailure(
    loadMessage: String?,
    onError: ((String) -> Unit)?
) {
    globalUiStateManager.hideLoading()

    // Known load messages become retry hints; otherwise the raw message, or a default when null.
    val errorMsg = when {
        loadMessage?.contains("840040") == true -> "广告配置加载中，请稍后重试"
        loadMessage?.contains("SDK正在初始化") == true -> "广告系统正在启动，请稍后重试"
        else -> loadMessage ?: "广告加载失败"
    }

    globalUiStateManager.showToast(errorMsg)
    logWarning("广告加载失败: $loadMessage")
    onError?.invoke(errorMsg)
}
