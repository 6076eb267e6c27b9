package com.ixlatia.txgj.navigation.graphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.navigation.TransitionAnimations

/**
 * 主图 - 包含所有主要功能页面的入口
 */
fun NavGraphBuilder.mainGraph(
    navController: NavHostController,
    animations: TransitionAnimations
) {
    // Home lives in MainScreen's inner NavHost (the Main destination of rootGraph). The feature
    // graphs sit here in the outer NavHost, above Main, so a feature's back returns to Main.

    // AI功能图
    aiFeatureGraph(navController, animations)

    // 本地功能图
    localFeatureGraph(navController, animations)

    // 裁剪相关图
    cropperGraph(navController, animations)
}

/**
 * 记录图
 */
fun NavGraphBuilder.recordGraph(
    navController: NavHostController,
    animations: TransitionAnimations
) {
    navigation<AppRoute.RecordRoot>(
        startDestination = AppRoute.Record
    ) {
    }
}
