package com.ixlatia.txgj.navigation.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.ui.screen.common.LoginScreen
import com.ixlatia.txgj.ui.screen.common.WebScreen
import com.ixlatia.txgj.ui.screen.user.QuestionScreen
import com.ixlatia.txgj.ui.screen.user.SettingsScreen
import com.ixlatia.txgj.ui.viewmodel.common.WebViewModel

// Destination contents of the user navigation graph.
internal object ComposableSingletonsUserGraphKt {
    /**
     * The login, settings and question destinations take no route arguments.
     */
    internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LoginScreen()
    }

    internal val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SettingsScreen()
    }

    internal val lambda_3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        QuestionScreen()
    }

    /**
     * Hilt scopes the view model to this back-stack entry. Both setters run on every
     * recomposition, before WebScreen, so it composes with the title derived from route.url and
     * the same url.
     */
    internal val lambda_4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val route: AppRoute.WebView = backStackEntry.toRoute()

        // The web screen reads its title and address from the shared view model.
        val viewModel: WebViewModel = hiltViewModel()
        viewModel.setTitle(determineWebPageTitle(route.url))
        viewModel.setUrl(route.url)

        WebScreen()
    }
}
