/*
 * Registers the user-area screens as a nested graph under MineRoot, which opens on Login. All four
 * screens share the same enter, exit, pop-enter and pop-exit transitions from the passed
 * TransitionAnimations. The web destination decodes its typed route, derives a page title from the
 * URL text, and hands title and URL to a WebViewModel before WebScreen composes.
 */
package com.ixlatia.txgj.navigation.graphs

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.navigation.TransitionAnimations
import com.ixlatia.txgj.ui.screen.common.LoginScreen
import com.ixlatia.txgj.ui.screen.common.WebScreen
import com.ixlatia.txgj.ui.screen.user.QuestionScreen
import com.ixlatia.txgj.ui.screen.user.SettingsScreen
import com.ixlatia.txgj.ui.viewmodel.common.WebViewModel

fun NavGraphBuilder.userGraph(animations: TransitionAnimations) {
    // Navigating to MineRoot lands on Login because it is the start destination; Settings,
    // Question and WebView are opened by navigating to their own routes.
    navigation<AppRoute.MineRoot>(startDestination = AppRoute.Login) {
        composable<AppRoute.Login>(
            enterTransition = animations.enterTransition,
            exitTransition = animations.exitTransition,
            popEnterTransition = animations.popEnterTransition,
            popExitTransition = animations.popExitTransition
        ) {
            // LoginViewModel goes back to where the user was once WeChat login has finished.
            LoginScreen()
        }

        composable<AppRoute.Settings>(
            enterTransition = animations.enterTransition,
            exitTransition = animations.exitTransition,
            popEnterTransition = animations.popEnterTransition,
            popExitTransition = animations.popExitTransition
        ) {
            SettingsScreen()
        }

        composable<AppRoute.Question>(
            enterTransition = animations.enterTransition,
            exitTransition = animations.exitTransition,
            popEnterTransition = animations.popEnterTransition,
            popExitTransition = animations.popExitTransition
        ) {
            QuestionScreen()
        }

        composable<AppRoute.WebView>(
            enterTransition = animations.enterTransition,
            exitTransition = animations.exitTransition,
            popEnterTransition = animations.popEnterTransition,
            popExitTransition = animations.popExitTransition
        ) { backStackEntry ->
            val route: AppRoute.WebView = backStackEntry.toRoute()

            // The web screen reads its title and address from the shared view model. Hilt scopes
            // the view model to this back-stack entry; both setters run before WebScreen composes.
            val viewModel: WebViewModel = hiltViewModel()
            // These setters sit in the composable body, so they run again on every recomposition
            // of this entry with the same values.
            viewModel.setTitle(determineWebPageTitle(route.url))
            viewModel.setUrl(route.url)

            WebScreen()
        }
    }
}

/**
 * Picks a title by case-sensitive substring tests taken in order, first match wins: a URL
 * containing both "privacy" and "help" yields 隐私政策, while one with only "Privacy" falls through to
 * 网页.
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
