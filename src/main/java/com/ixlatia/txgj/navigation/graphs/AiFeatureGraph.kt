/*
 * Registers five type-safe destinations on the navigation graph. Each one maps an AppRoute type to
 * a screen composable that takes no arguments. All five use the same four enter, exit, pop-enter
 * and pop-exit transitions from the shared TransitionAnimations, so these screens animate the same
 * way. Nothing is read from the back stack entry here, so no route data is passed into these
 * screens.
 */
package com.ixlatia.txgj.navigation.graphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.navigation.TransitionAnimations
import com.ixlatia.txgj.ui.screen.features.ai.ChangeBackScreen
import com.ixlatia.txgj.ui.screen.features.ai.FixPhotoScreen
import com.ixlatia.txgj.ui.screen.features.ai.MattingScreen
import com.ixlatia.txgj.ui.screen.features.ai.PersonPhotoScreen
import com.ixlatia.txgj.ui.screen.features.local.ColorPickerScreen

/**
 * AI 功能相关页面，使用类型安全路由
 */
fun NavGraphBuilder.aiFeatureGraph(
    navController: NavHostController,
    animations: TransitionAnimations
) {
    // 换底功能
    composable<AppRoute.ChangeBack>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition
    ) {
        // Each screen goes back through its view model (NavigationManager.navigateBack), which
        // pops only this entry. The routes below use the same back behaviour.
        ChangeBackScreen()
    }

    // 一键摠图 / 抠图功能
    composable<AppRoute.Matting>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition
    ) {
        // MattingScreen is called with no parameters, so no route data reaches it from this graph.
        MattingScreen()
    }

    // 老照片修复
    composable<AppRoute.FixPhoto>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition
    ) {
        // The route carries nothing into FixPhotoScreen either, and this entry gets the same
        // transitions as its siblings.
        FixPhotoScreen()
    }

    // 人像美化
    composable<AppRoute.PersonPhoto>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition
    ) {
        // PersonPhotoScreen is registered with the same transition set, so it is not animated
        // differently from the other destinations.
        PersonPhotoScreen()
    }

    // 纯色图
    composable<AppRoute.ColorPicker>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition
    ) {
        // ColorPickerScreen is imported from the local features package but is registered in this
        // graph with the same transitions as the AI screens.
        ColorPickerScreen()
    }
}
