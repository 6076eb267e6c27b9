/*
 * Turns navigation requests into NavigationEvent values sent over a channel, which the UI collects
 * from navigationEvents. navigateTo first asks UserManager whether the user is logged in. If not,
 * any route outside the whitelist is replaced by Login before sending, while WebView routes are
 * always let through. navigateBack sends a back event with no check.
 */
package com.ixlatia.txgj.navigation

import android.app.Application
import com.ixlatia.txgj.data.manager.UserManager
import com.ixlatia.txgj.ui.component.Tab
import com.ixlatia.txgj.utils.logger.AppLogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * 导航管理器
 */
@Singleton
class NavigationManager @Inject constructor(
    private val userManager: UserManager,
    private val application: Application
) {
    /**
     * Created with the default capacity, so send suspends until a collector receives.
     * receiveAsFlow hands each event to a single collector only.
     */
    private val _navigationEvents = Channel<NavigationEvent>()
    val navigationEvents: Flow<NavigationEvent> = _navigationEvents.receiveAsFlow()

    /**
     * 未登录时可以访问的路由白名单
     */
    private val loginWhitelistRoutes = setOf(
        // 主要Tab页面
        AppRoute.Home,
        AppRoute.HomeRoot,
        AppRoute.Record,
        AppRoute.RecordRoot,
        AppRoute.Mine,
        AppRoute.MineRoot,
        AppRoute.Main(Tab.Home),

        // 登录相关页面
        AppRoute.Login,
        AppRoute.PrivacyConsent
    )

    /**
     * 导航到指定路由
     */
    suspend fun navigateTo(route: AppRoute) {
        // 检查是否需要登录
        val finalRoute = if (shouldRedirectToLogin(route)) {
            AppLogger.d("NavigationManager", "导航拦截: $route 被重定向到登录页面")
            AppRoute.Login
        } else {
            AppLogger.d("NavigationManager", "正常导航: $route")
            route
        }
        
        _navigationEvents.send(NavigationEvent.NavigateTo(finalRoute))
    }

    /**
     * 返回上一页
     */
    suspend fun navigateBack() {
        _navigationEvents.send(NavigationEvent.NavigateBack)
    }

    /**
     * 检查是否需要重定向到登录页面
     */
    private fun shouldRedirectToLogin(route: AppRoute): Boolean {
        // 如果用户已登录，不需要重定向
        if (userManager.isLogin()) {
            return false
        }
        
        // 检查路由是否在白名单中
        return !isRouteInWhitelist(route)
    }

    /**
     * 检查路由是否在白名单中
     */
    private fun isRouteInWhitelist(route: AppRoute): Boolean {
        // WebView路由特殊处理
        if (route is AppRoute.WebView) {
            return true
        }
        
        // Uses set membership, so a route passes only if it equals one of the listed entries.
        return route in loginWhitelistRoutes
    }

    /**
     * 检查路由是否需要登录权限
     */
    fun requiresAuthentication(route: AppRoute): Boolean {
        // Returns true only while logged out and for a non-whitelisted route, so the answer
        // changes with the current login state.
        return shouldRedirectToLogin(route)
    }

    /**
     * 获取登录白名单路由列表
     */
    fun getWhitelistRoutes(): Set<AppRoute> = loginWhitelistRoutes
}
