package com.ixlatia.txgj.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

/**
 * 预定义的过渡动画
 */
data class TransitionAnimations(
    val enterTransition: AnimatedContentTransitionScope<*>.() -> EnterTransition,
    val exitTransition: AnimatedContentTransitionScope<*>.() -> ExitTransition,
    val popEnterTransition: AnimatedContentTransitionScope<*>.() -> EnterTransition,
    val popExitTransition: AnimatedContentTransitionScope<*>.() -> ExitTransition
)
