package com.ixlatia.txgj.navigation.graphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.ixlatia.txgj.navigation.AppRoute

/**
 * 顶层 Graph：隐私同意、主界面、充值与记录详情
 */
fun NavGraphBuilder.rootGraph() {
        composable<AppRoute.PrivacyConsent> {
            PrivacyConsentScreen(
                onAccept = {
                    navController.navigate(AppRoute.Login) {
                        // Dropping the consent entry, itself included, means Back from Login
                        // cannot reopen the consent screen.
                        popUpTo(AppRoute.PrivacyConsent) { inclusive = true }
                    }
                }
            )
        }

        // Link titles are passed straight through as the page title, while settings links derive
        // it from the URL.
        composable<AppRoute.Main> {
            MainScreen(
                userViewModel = userViewModel,
                pendingShowRecordsTab = pendingShowRecordsTab,
                onLoginClick = {
                    navController.navigate(AppRoute.Login)
                },
                onSettingsClick = {
                    navController.navigate(AppRoute.Settings)
                },
                onQuestionClick = {
                    navController.navigate(AppRoute.Question)
                },
                onLinkClick = { title, url ->
                    navController.navigate(
                        AppRoute.WebView(
                            title = title,
                            url = url,
                            pageTitle = title
                        )
                    )
                },
                onNavigateToQueryTab = { pendingShowRecordsTab?.value = false },
                onRechargeClick = { navController.navigate(AppRoute.Recharge) },
                onRecordDetailClick = { orderId, phone, planName, operatorName, amount, status ->
                    navController.navigate(
                        AppRoute.RecordDetail(
                            orderId = orderId,
                            phone = phone,
                            planName = planName,
                            operatorName = operatorName,
                            amount = amount,
                            status = status
                        )
                    )
                }
            )
        }

        // Success and Back both just pop, so the previous entry is resumed and no result is handed
        // back.
        composable<AppRoute.Recharge> {
            RechargeScreen(
                onNavigateBack = { navController.navigateUp() },
                onRechargeSuccess = {
                    navController.navigateUp()
                }
            )
        }

        // toRoute rebuilds the typed RecordDetail from this entry's arguments, so its fields must
        // match what onRecordDetailClick navigates with.
        composable<AppRoute.RecordDetail> { backStackEntry ->
            val route = backStackEntry.toRoute<AppRoute.RecordDetail>()
            com.ixlatia.txgj.presentation.screen.recharge.RecordDetailScreen(
                orderId = route.orderId,
                phone = route.phone,
                planName = route.planName,
                operatorName = route.operatorName,
                amount = route.amount,
                status = route.status,
                onNavigateBack = { navController.navigateUp() }
            )
        }
}
