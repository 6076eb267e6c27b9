package com.ixlatia.txgj.navigation.graphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.navigation.TransitionAnimations

fun NavGraphBuilder.userGraph(animations: TransitionAnimations) {
    // Navigating to MineRoot lands on Login, its start destination.
    navigation<AppRoute.MineRoot>(startDestination = AppRoute.Login) {
        // Every destination in this graph uses the same four supplied transitions.
        composable<AppRoute.Login>(
            enterTransition = animations.enterTransition,
            exitTransition = animations.exitTransition,
            popEnterTransition = animations.popEnterTransition,
            popExitTransition = animations.popExitTransition
        ) {
            LoginScreen(
                onLoginSuccess = {
                    navController.navigate(AppRoute.Main) {
                        // Login is popped inclusive, so Back from Main does not return to it.
                        popUpTo(AppRoute.Login) { inclusive = true }
                    }
                },
                onNavigateToRegister = {
                    navController.navigate(AppRoute.Register)
                }
            )
        }

        composable<AppRoute.Settings>(
            enterTransition = animations.enterTransition,
            exitTransition = animations.exitTransition,
            popEnterTransition = animations.popEnterTransition,
            popExitTransition = animations.popExitTransition
        ) {
            SettingsScreen(
                userViewModel = userViewModel,
                onNavigateBack = { navController.navigateUp() },
                onLinkClick = { title, url ->
                    navController.navigate(
                        AppRoute.WebView(
                            title = title,
                            url = url,
                            pageTitle = determineWebPageTitle(url)
                        )
                    )
                }
            )
        }

        composable<AppRoute.Question>(
            enterTransition = animations.enterTransition,
            exitTransition = animations.exitTransition,
            popEnterTransition = animations.popEnterTransition,
            popExitTransition = animations.popExitTransition
        ) {
            com.ixlatia.txgj.presentation.screen.question.QuestionScreen(
                onNavigateBack = { navController.navigateUp() }
            )
        }

        composable<AppRoute.WebView>(
            enterTransition = animations.enterTransition,
            exitTransition = animations.exitTransition,
            popEnterTransition = animations.popEnterTransition,
            popExitTransition = animations.popExitTransition
        ) {
            com.ixlatia.txgj.presentation.screen.webview.WebViewScreen(
                onNavigateBack = { navController.navigateUp() }
            )
        }
    }
}


/**
 * Substring checks run in order and the first hit wins. A URL containing both "about" and
 * "privacy" gives 隐私政策. Matching scans the whole string, host and query included. Any URL with no
 * match, empty included, gives 网页.
 */
private fun determineWebPageTitle(url: String): String {
    return when {
        url.contains("terms") || url.contains("user-agreement") -> "用户协议"
        url.contains("privacy") || url.contains("privacy-policy") -> "隐私政策"
        url.contains("vip_agreement") -> "会员服务协议"
        url.contains("about") -> "关于我们"
        url.contains("help") || url.contains("faq") -> "帮助中心"
        url.contains("contact") -> "联系我们"
        else -> "网页"
    }
}
