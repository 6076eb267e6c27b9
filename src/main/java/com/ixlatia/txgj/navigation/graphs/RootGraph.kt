package com.ixlatia.txgj.navigation.graphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.ui.screen.common.PrivacyConsentScreen
import com.ixlatia.txgj.ui.screen.common.RechargeScreen
import com.ixlatia.txgj.ui.screen.main.MainScreen
import com.ixlatia.txgj.ui.screen.main.RecordDetailScreen

/**
 * 顶层 Graph：隐私同意、主界面、充值与记录详情
 */
fun NavGraphBuilder.rootGraph() {
        // Accept and decline are handled by PrivacyConsentViewModel: accepting navigates to
        // Main(Tab.Home) through NavigationManager, and AppScreen pops the consent entry, itself
        // included, so Back cannot reopen the consent screen.
        composable<AppRoute.PrivacyConsent> {
            PrivacyConsentScreen()
        }

        /**
         * toRoute decodes this entry's arguments, so this lambda must be registered for the
         * AppRoute.Main destination.
         */
        composable<AppRoute.Main> { backStackEntry ->
            val route: AppRoute.Main = backStackEntry.toRoute()
            MainScreen(tab = route.selected)
        }

        /**
         * Likewise bound to AppRoute.Recharge; its recharge argument is passed straight to the screen.
         */
        composable<AppRoute.Recharge> { backStackEntry ->
            val route: AppRoute.Recharge = backStackEntry.toRoute()
            RechargeScreen(recharge = route.recharge)
        }

        // RecordDetailViewModel reads recordId from this entry's SavedStateHandle, where the typed
        // route stores its arguments under their property names.
        composable<AppRoute.RecordDetail> {
            RecordDetailScreen()
        }
}
