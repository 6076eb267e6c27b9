package com.ixlatia.txgj.navigation.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.ui.screen.common.RechargeScreen
import com.ixlatia.txgj.ui.screen.main.MainScreen
import com.ixlatia.txgj.ui.screen.main.RecordDetailScreen

// Destination contents of the root navigation graph.
internal object ComposableSingletonsRootGraphKt {
    /**
     * Takes no route arguments, so MainScreen keeps its default selection.
     */
    internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        MainScreen()
    }

    /**
     * toRoute decodes this entry's arguments, so this lambda must be registered for the
     * AppRoute.Main destination.
     */
    internal val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val route: AppRoute.Main = backStackEntry.toRoute()
        MainScreen(selected = route.selected)
    }

    /**
     * Likewise bound to AppRoute.Recharge; its recharge argument is passed straight to the screen.
     */
    internal val lambda_3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val route: AppRoute.Recharge = backStackEntry.toRoute()
        RechargeScreen(recharge = route.recharge)
    }

    internal val lambda_4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        RecordDetailScreen()
    }
}
