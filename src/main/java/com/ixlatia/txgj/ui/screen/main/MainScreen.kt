/*
 * Hosts the main tabbed area: a Scaffold whose bottom bar switches between the Home, Record and
 * Mine pages inside a NavHost run by its own NavController. The tab argument picks both the start
 * destination and the first page reported to UMengPageTracker. The current back stack entry is
 * observed as state, and its route drives both page tracking and the bar's highlighted tab.
 * Selecting a tab navigates this controller, which changes the route and so updates both. When
 * MainScreen leaves composition, the current page is ended only if it is still one of the three
 * tabs.
 */
package com.ixlatia.txgj.ui.screen.main

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.ui.component.BottomNavBar
import com.ixlatia.txgj.ui.component.Tab
import com.ixlatia.txgj.ui.theme.TxgjTheme
import com.ixlatia.txgj.utils.UMengPageTracker

@Composable
fun MainScreen(tab: Tab = Tab.Home) {
    val innerNavController = rememberNavController()
    val backStackEntry = innerNavController.currentBackStackEntryAsState()

    // 首次进入：记录初始 tab 对应的页面
    LaunchedEffect(Unit) {
        val page = when (tab) {
            Tab.Home   -> "Home"
            Tab.Record -> "Record"
            Tab.Mine   -> "Mine"
        }
        UMengPageTracker.switchToPage(page)
    }

    // tab 切换时追踪
    LaunchedEffect(backStackEntry.value?.destination?.route) {
        // The route string is compared with each route object's qualified class name. Any other
        // route, including null before the graph has an entry, returns without tracking.
        val page = when (backStackEntry.value?.destination?.route) {
            AppRoute.Home::class.qualifiedName   -> "Home"
            AppRoute.Record::class.qualifiedName -> "Record"
            AppRoute.Mine::class.qualifiedName   -> "Mine"
            else                                 -> return@LaunchedEffect
        }
        UMengPageTracker.switchToPage(page)
    }

    // MainScreen 整体销毁时结束当前页面
    DisposableEffect(Unit) {
        // Runs once, when MainScreen leaves composition, not on each tab switch.
        // A route opened over Main has already started its own page by the time Main leaves.
        onDispose { if (UMengPageTracker.getCurrentPageName() in listOf("Home", "Record", "Mine")) UMengPageTracker.endCurrentPage() }
    }

    Scaffold(
        bottomBar = {
            val currentRoute = innerNavController.currentBackStackEntryAsState().value?.destination?.route
            val currentTab = when (currentRoute) {
                AppRoute.Home::class.qualifiedName -> Tab.Home
                AppRoute.Record::class.qualifiedName -> Tab.Record
                AppRoute.Mine::class.qualifiedName -> Tab.Mine
                else -> tab
            }
            BottomNavBar(
                currentTab = currentTab,
                onTabSelected = { selectedTab ->
                    val route = when (selectedTab) {
                        Tab.Home -> AppRoute.Home
                        Tab.Record -> AppRoute.Record
                        Tab.Mine -> AppRoute.Mine
                    }
                    if (currentTab != selectedTab) {
                        innerNavController.navigate(route) {
                            // Popping to the start destination with saveState keeps only one tab
                            // above the start, and restoreState brings back the saved tab's state.
                            // For example, starting on Home and going to Record, then Mine, leaves
                            // Home and Mine on the stack, with Record's state saved.
                            popUpTo(innerNavController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                },
            )
        },
    ) { innerPadding ->
        val startRoute = when (tab) {
            Tab.Home -> AppRoute.Home
            Tab.Record -> AppRoute.Record
            Tab.Mine -> AppRoute.Mine
        }
        NavHost(
            navController = innerNavController,
            startDestination = startRoute,
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = innerPadding.calculateBottomPadding()),
            // 禁用所有页面切换动画
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            composable<AppRoute.Home> { HomeScreen() }
            composable<AppRoute.Record> { RecordPage() }
            composable<AppRoute.Mine> { MinePage() }
        }
    }
}

/**
 * Renders MainScreen with its default Home tab inside the app theme.
 */
@Preview
@Composable
fun MainScreenPreview() {
    TxgjTheme {
        MainScreen()
    }
}
