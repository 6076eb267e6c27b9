/*
 * Hosts the app's root composable: it creates the NavController and a NavHost built from the root,
 * main and user graphs, all wrapped in a GlobalUiContainer. Three long-running effects work
 * alongside it. One turns each back-stack change into a page name for UMengPageTracker. One turns
 * NavigationManager events into NavController calls. One handles auth-expiry events by logging
 * out, showing a toast and routing to login. Recharge and donation-payment events from the global
 * UI go to AppViewModel or NavigationManager. These collectors stop when this composable leaves
 * composition.
 */
package com.ixlatia.txgj.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.ixlatia.txgj.auth.AuthEventManager
import com.ixlatia.txgj.common.VersionCheckManager
import com.ixlatia.txgj.data.manager.UserManager
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.navigation.NavigationAnimations
import com.ixlatia.txgj.navigation.NavigationEvent
import com.ixlatia.txgj.navigation.NavigationManager
import com.ixlatia.txgj.navigation.RechargeType
import com.ixlatia.txgj.navigation.navigateToLogin
import com.ixlatia.txgj.navigation.navigateToRecharge
import com.ixlatia.txgj.navigation.graphs.mainGraph
import com.ixlatia.txgj.navigation.graphs.rootGraph
import com.ixlatia.txgj.navigation.graphs.userGraph
import com.ixlatia.txgj.ui.component.Tab
import com.ixlatia.txgj.ui.screen.common.GlobalUiContainer
import com.ixlatia.txgj.ui.viewmodel.AppViewModel
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager
import com.ixlatia.txgj.utils.UMengPageTracker
import com.ixlatia.txgj.utils.logger.AppLogger

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 *App屏幕
 *
 *应用程序的主屏幕，处理全局事件和导航设置
 */
@Composable
fun AppScreen(
    navigationManager: NavigationManager,
    globalUiStateManager: GlobalUiStateManager,
    authEventManager: AuthEventManager,
    userManager: UserManager,
    versionCheckManager: VersionCheckManager,
    startDestination: AppRoute = AppRoute.Main(Tab.Home)
) {
    // Both UI callbacks below are keyed on this instance, so they are rebuilt if a different
    // ViewModel is resolved.
    val viewModel: AppViewModel = hiltViewModel()
    // This sits in the composable body, so it logs on every recomposition, not only the first.
    AppLogger.d("AppScreen", "=== AppScreen 初始化 ===")

    // 创建NavController
    val navController = rememberNavController()
    // Coroutines launched by rechargeCallback belong to this scope and are cancelled when
    // AppScreen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    
    // 缓存页面名称映射
    val getPageNameFromRoute = remember {
        { route: String? ->
            when {
                // A null route gives "Unknown", so the tracker effect leaves the current page
                // unchanged.
                route == null -> "Unknown"
                // The route is cut at the first "/", "?" or "{" and the last dot segment is kept:
                // "a.b.Main/{tab}" gives "a.b.Main", then "Main". A route that starts with "/"
                // gives an empty first piece, which is blank, so the result is "Unknown".
                route.split("/", "?", "{").firstOrNull()?.split(".")?.lastOrNull()?.isNotBlank() == true -> 
                    route.split("/", "?", "{").firstOrNull()?.split(".")?.lastOrNull() ?: "Unknown"
                else -> "Unknown"
            }
        }
    }

    // 当前返回栈条目
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    
    // 路由变化时更新页面统计
    LaunchedEffect(currentBackStackEntry) {
        val route = currentBackStackEntry?.destination?.route
        val pageName = getPageNameFromRoute(route)
        
        // Main is never passed to switchToPage here. On entering Main, the current page is ended
        // only if the tracker is not already on Main, Home, Record or Mine.
        if (pageName == "Main") {
            if (UMengPageTracker.getCurrentPageName() != "Main" &&
                UMengPageTracker.getCurrentPageName() != "Home" &&
                UMengPageTracker.getCurrentPageName() != "Record" &&
                UMengPageTracker.getCurrentPageName() != "Mine") {
                UMengPageTracker.endCurrentPage()
            }
        } else if (pageName != "Unknown") {
            UMengPageTracker.switchToPage(pageName)
        }
    }
    
    // 监听导航事件
    LaunchedEffect(navigationManager, navController) {
        // The effect restarts if navigationManager or navController changes. collectLatest cancels
        // an unfinished handler when a newer event arrives.
        navigationManager.navigationEvents.collectLatest { event ->
            when (event) {
                NavigationEvent.NavigateBack -> {
                    navController.popBackStack()
                }
                is NavigationEvent.NavigateTo -> {
                    if (event.route is AppRoute.Main) {
                        // 对于Main路由，检查当前页面避免重复导航
                        val currentRoute = navController.currentDestination?.route
                        // This is a substring test, so a Main request with a different tab is also
                        // dropped while the current route contains "Main".
                        if (currentRoute == null || !currentRoute.contains("Main")) {
                            navController.navigate(event.route) {
                                // Popping up to and including the start destination empties the
                                // back stack, leaving Main as the only entry.
                                popUpTo(navController.graph.startDestinationId) {
                                    inclusive = true
                                }
                                launchSingleTop = true
                            }
                        }
                    } else {
                        // 导航到功能界面
                        navController.navigate(event.route) {
                            // Other routes are pushed on top. launchSingleTop avoids a second copy
                            // of the top destination, and restoreState brings back any saved state
                            // for it.
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                }
            }
        }
    }

    // 监听认证过期事件
    LaunchedEffect(authEventManager) {
        AppLogger.d("AppScreen", "开始监听认证过期事件")
        // Steps run in order: clear the session, show the toast, then navigate to login. With
        // collectLatest, a second expiry cancels a handler that is still suspended.
        authEventManager.authExpiredEvents.collectLatest {
            AppLogger.d("AppScreen", "收到认证过期事件，开始处理")
            // 执行登出逻辑
            userManager.logout()
            // 显示提示信息
            globalUiStateManager.showToast("登录已过期，正在跳转到登录页面...")
            // 导航到登录页面
            navigationManager.navigateToLogin()
            AppLogger.d("AppScreen", "认证过期事件处理完成")
        }
    }

    // 页面切换动画
    val navigationAnimations = NavigationAnimations.createHorizontalAnimations()
    
    // 充值事件回调
    val rechargeCallback = remember(coroutineScope, viewModel, navigationManager) {
        { event: com.ixlatia.txgj.ui.component.RechargeEvent ->
            coroutineScope.launch {
                // Each event runs in its own coroutine, so suspending ViewModel work does not
                // block the UI callback. BuyScore and BuyMember differ only in the RechargeType
                // they pass.
                when (event) {
                    com.ixlatia.txgj.ui.component.RechargeEvent.WatchAd -> viewModel.handleWatchAdForScore()
                    com.ixlatia.txgj.ui.component.RechargeEvent.Donate -> viewModel.handleDonateForScore()
                    com.ixlatia.txgj.ui.component.RechargeEvent.BuyScore -> navigationManager.navigateToRecharge(RechargeType.SCORE)
                    com.ixlatia.txgj.ui.component.RechargeEvent.BuyMember -> navigationManager.navigateToRecharge(RechargeType.VIP)
                }
            }
        }
    }
    
    // Unlike rechargeCallback, this calls the ViewModel directly without launching a coroutine.
    val paymentMethodCallback = remember(viewModel) {
        { paymentMethod: GlobalUiStateManager.PaymentMethod ->
            viewModel.processDonationPayment(paymentMethod)
        }
    }
    
    // 使用 GlobalUI 容器包装整个应用
    GlobalUiContainer(
        globalUiStateManager = globalUiStateManager,
        versionCheckManager = versionCheckManager,
        onRecharge = { rechargeCallback(it) },
        onDonationPaymentConfirmed = paymentMethodCallback
    ) {
        // 缓存NavHost的graph构建器
        val navHostGraph = remember(navController, navigationAnimations) {
            { builder: androidx.navigation.NavGraphBuilder ->
                // 添加根级别页面图
                builder.rootGraph()
                
                // 添加主功能页面图
                builder.mainGraph(navController, navigationAnimations)
                
                // 添加用户功能页面图
                builder.userGraph(navigationAnimations)
            }
        }
        
        // These transitions are the defaults for destinations that set none of their own. Unless
        // the caller overrides it, the start destination is Main on the Home tab.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            enterTransition = navigationAnimations.enterTransition,
            exitTransition = navigationAnimations.exitTransition,
            popEnterTransition = navigationAnimations.popEnterTransition,
            popExitTransition = navigationAnimations.popExitTransition,
            builder = navHostGraph
        )
    }
}
