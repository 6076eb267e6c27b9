/*
 * Builds ready-made sets of Compose navigation transitions, each returned as a new
 * TransitionAnimations holding four lambdas: forward enter, forward exit, back (pop) enter and
 * back exit. The lambdas run with AnimatedContentTransitionScope as receiver, which is what lets
 * them call slideIntoContainer and slideOutOfContainer. Most sets take their timing from the
 * private duration constants, so changing one constant retimes every set that uses it. The
 * combined slide-and-fade set uses literal numbers instead.
 */
package com.ixlatia.txgj.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut

/**
 * 预定义的转场动画集合
 */
object NavigationAnimations {
    
    // === 动画时长常量 (ms) ===
    private const val MAIN_ANIMATION_DURATION = 250     // 主动画
    /**
     * Shared by the horizontal and scale sets. The combined set's literal 200 ms matches it only
     * by value.
     */
    private const val FEATURE_ANIMATION_DURATION = 200  // 功能页面
    /**
     * Used by the fade set for all four directions.
     */
    private const val FADE_ANIMATION_DURATION = 180     // 淡入淡出
    /**
     * Used only by the quick set, 50 ms shorter than the horizontal set it otherwise copies.
     */
    private const val QUICK_ANIMATION_DURATION = 150    // 快速切换
    
    // === 1. 纵向滑动动画 ===
    fun createVerticalAnimations(): TransitionAnimations {
        // Forward moves slide up and back moves slide down, so a pop reverses the push direction.
        // Exits use EaseOut going forward and EaseIn going back, and enters always use EaseInOut.
        return TransitionAnimations(
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween(MAIN_ANIMATION_DURATION, easing = EaseInOut)) },
            exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween(MAIN_ANIMATION_DURATION, easing = EaseOut)) },
            popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween(MAIN_ANIMATION_DURATION, easing = EaseInOut)) },
            popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween(MAIN_ANIMATION_DURATION, easing = EaseIn)) }
        )
    }
    
    // === 2. 横向滑动动画 ===
    fun createHorizontalAnimations(): TransitionAnimations {
        // Same pattern as the vertical set on the horizontal axis: Left on push, Right on pop, 200
        // ms each.
        return TransitionAnimations(
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(FEATURE_ANIMATION_DURATION, easing = EaseInOut)) },
            exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(FEATURE_ANIMATION_DURATION, easing = EaseOut)) },
            popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(FEATURE_ANIMATION_DURATION, easing = EaseInOut)) },
            popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(FEATURE_ANIMATION_DURATION, easing = EaseIn)) }
        )
    }
    
    // === 3. 淡入淡出动画 ===
    fun createFadeAnimations(): TransitionAnimations {
        // A fade has no direction, so push and pop differ only in exit easing: EaseOut forward,
        // EaseIn back.
        return TransitionAnimations(
            enterTransition = { fadeIn(tween(FADE_ANIMATION_DURATION, easing = EaseInOut)) },
            exitTransition = { fadeOut(tween(FADE_ANIMATION_DURATION, easing = EaseOut)) },
            popEnterTransition = { fadeIn(tween(FADE_ANIMATION_DURATION, easing = EaseInOut)) },
            popExitTransition = { fadeOut(tween(FADE_ANIMATION_DURATION, easing = EaseIn)) }
        )
    }
    
    // === 4. 缩放动画 ===
    fun createScaleAnimations(): TransitionAnimations {
        // Scale and fade run together through +, both for 200 ms. Going forward, the new page
        // grows from 0.92 to 1 while the old one shrinks to 0.92. Going back, the returning page
        // shrinks from 1.08 to 1 while the leaving one grows to 1.08, so the motion reads as the
        // reverse zoom.
        return TransitionAnimations(
            enterTransition = { 
                scaleIn(tween(FEATURE_ANIMATION_DURATION, easing = EaseInOut), initialScale = 0.92f) + 
                fadeIn(tween(FEATURE_ANIMATION_DURATION, easing = EaseInOut)) 
            },
            exitTransition = { 
                scaleOut(tween(FEATURE_ANIMATION_DURATION, easing = EaseOut), targetScale = 0.92f) + 
                fadeOut(tween(FEATURE_ANIMATION_DURATION, easing = EaseOut)) 
            },
            popEnterTransition = { 
                scaleIn(tween(FEATURE_ANIMATION_DURATION, easing = EaseInOut), initialScale = 1.08f) + 
                fadeIn(tween(FEATURE_ANIMATION_DURATION, easing = EaseInOut)) 
            },
            popExitTransition = { 
                scaleOut(tween(FEATURE_ANIMATION_DURATION, easing = EaseIn), targetScale = 1.08f) + 
                fadeOut(tween(FEATURE_ANIMATION_DURATION, easing = EaseIn)) 
            }
        )
    }
    
    // === 5. 快速滑动动画 (150ms) ===
    fun createQuickSlideAnimations(): TransitionAnimations {
        // Identical to the horizontal set except that each tween lasts 150 ms.
        return TransitionAnimations(
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(QUICK_ANIMATION_DURATION, easing = EaseInOut)) },
            exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(QUICK_ANIMATION_DURATION, easing = EaseOut)) },
            popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(QUICK_ANIMATION_DURATION, easing = EaseInOut)) },
            popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(QUICK_ANIMATION_DURATION, easing = EaseIn)) }
        )
    }
    
    // === 6. 滑动加淡入淡出的组合动画 ===
    fun createContainerTransformAnimations(): TransitionAnimations {
        // The fade lasts 100 ms against a 200 ms slide, so the page is fully shown or fully gone
        // halfway through its slide. These timings are literals and ignore the constants above.
        return TransitionAnimations(
            enterTransition = { 
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200, easing = EaseInOut)) +
                fadeIn(tween(100, easing = EaseInOut))
            },
            exitTransition = { 
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200, easing = EaseOut)) +
                fadeOut(tween(100, easing = EaseOut))
            },
            popEnterTransition = { 
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200, easing = EaseInOut)) +
                fadeIn(tween(100, easing = EaseInOut))
            },
            popExitTransition = { 
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200, easing = EaseIn)) +
                fadeOut(tween(100, easing = EaseIn))
            }
        )
    }
    
    // === 7. 无动画版本 ===
    fun createNoAnimations(): TransitionAnimations {
        // None on all four sides makes route changes instant, while keeping the same
        // TransitionAnimations shape as the other sets so it can replace any of them.
        return TransitionAnimations(
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None }
        )
    }
}
