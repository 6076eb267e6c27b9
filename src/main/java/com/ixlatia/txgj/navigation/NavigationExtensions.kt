/*
 * Wraps NavigationManager.navigateTo with one suspend helper per destination. Each helper builds
 * the AppRoute that destination needs, so callers pass only a tab, record id, recharge type or
 * URL. Every helper goes through navigateTo, so its login check and event send apply to each.
 */
package com.ixlatia.txgj.navigation

import com.ixlatia.txgj.ui.component.Tab

/**
 * 扩展函数，提供便捷的导航方法
 */
suspend fun NavigationManager.navigateToMain(selectedTab: Tab = Tab.Home) {
    navigateTo(AppRoute.Main(selectedTab))
}

suspend fun NavigationManager.navigateToRecord() {
    navigateTo(AppRoute.Main(Tab.Record))
}

suspend fun NavigationManager.navigateToLogin() {
    navigateTo(AppRoute.Login)
}

suspend fun NavigationManager.navigateToRecordDetail(recordId: Long) {
    navigateTo(AppRoute.RecordDetail(recordId))
}

suspend fun NavigationManager.navigateToRecharge(rechargeType: RechargeType = RechargeType.VIP) {
    navigateTo(AppRoute.Recharge(rechargeType))
}

suspend fun NavigationManager.navigateToWebView(url: String) {
    navigateTo(AppRoute.WebView(url))
}

suspend fun NavigationManager.navigateToUserAgreement() {
    // Goes through a WebView route, which the whitelist check always admits, so this page opens
    // even when the user is logged out.
    navigateToWebView("https://portal.example/terms.html")
}

suspend fun NavigationManager.navigateToPrivacyPolicy() {
    navigateToWebView("https://portal.example/privacy.html")
}

suspend fun NavigationManager.navigateToSplash() {
    navigateTo(AppRoute.Main(Tab.Home))
}

suspend fun NavigationManager.navigateToSettings() {
    navigateTo(AppRoute.Settings)
}

suspend fun NavigationManager.navigateToQuestion() {
    navigateTo(AppRoute.Question)
}
