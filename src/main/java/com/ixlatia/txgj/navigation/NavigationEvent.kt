/*
 * Sealed navigation commands, either go to an AppRoute or go back, so a when over them stays
 * exhaustive.
 */
package com.ixlatia.txgj.navigation

/**
 * 导航事件
 */
sealed class NavigationEvent {
    data class NavigateTo(val route: AppRoute) : NavigationEvent()
    data object NavigateBack : NavigationEvent()
}
