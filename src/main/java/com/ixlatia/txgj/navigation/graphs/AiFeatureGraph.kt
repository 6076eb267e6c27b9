package com.ixlatia.txgj.navigation.graphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.navigation.TransitionAnimations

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
        // Back pops only this entry, so the user returns to whichever screen navigated here. The
        // routes below use the same back behaviour.
        PlaceholderScreen(
            title = "换底功能",
            onBackClick = { navController.popBackStack() }
        )
    }

    // 一键摠图 / 抠图功能
    composable<AppRoute.Matting>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition
    ) {
        PlaceholderScreen(
            title = "一键摠图",
            onBackClick = { navController.popBackStack() }
        )
    }

    // 老照片修复
    composable<AppRoute.FixPhoto>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition
    ) {
        PlaceholderScreen(
            title = "老照片修复",
            onBackClick = { navController.popBackStack() }
        )
    }

    // 人像美化
    composable<AppRoute.PersonPhoto>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition
    ) {
        PlaceholderScreen(
            title = "人像美化",
            onBackClick = { navController.popBackStack() }
        )
    }

    // 纯色图
    composable<AppRoute.ColorPicker>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition
    ) {
        PlaceholderScreen(
            title = "纯色图",
            onBackClick = { navController.popBackStack() }
        )
    }

    // 模特结果
    composable<AppRoute.ModelResult>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition
    ) {
        // Read from LocalViewModelProvider instead of being created for this back stack entry, so
        // the handler works on the instance supplied by the enclosing composition. The route's own
        // arguments are not read here.
        val imageSelectionViewModel: ImageSelectionViewModel = LocalViewModelProvider.current.imageSelectionViewModel

        // 处理AI模特图生成
        ModelGenerationHandler(
            viewModel = imageSelectionViewModel,
            navController = navController
        )
    }
}
