/*
 * Values carried by AppRoute.Recharge; navigateToRecharge uses VIP when none is given.
 */
package com.ixlatia.txgj.navigation

/**
 * 充值类型
 */
enum class RechargeType {
    VIP,
    SCORE,
    AD
}
