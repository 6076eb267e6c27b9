/*
 * Closed set of store-jump outcomes: three singleton cases plus Error carrying a message, so a
 * when over it can be exhaustive.
 */
package com.ixlatia.txgj.data.model.common

/**
 * 应用商店跳转结果密封类
 */
sealed class StoreJumpResult {
    object Success : StoreJumpResult()
    object StoreNotInstalled : StoreJumpResult()
    object IntentNotSupported : StoreJumpResult()
    data class Error(val message: String) : StoreJumpResult()
}
