package com.ixlatia.txgj.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda is created once and held here, so every caller receives the same instance on each
 * recomposition rather than a new allocation.
 */
object `ComposableSingletons$CommonTopAppBarKt` {
    // The numeric keys identify each lambda's group for recomposition.
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(927003121, false, commonTopAppBarLambda1) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(775426429, false, commonTopAppBarLambda2) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(731097343, false, commonTopAppBarLambda3) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2015819092, false, commonTopAppBarLambda4) as Function2<Composer, Int, Unit>

    internal val lambda_5: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1511223764, false, commonTopAppBarLambda5) as Function2<Composer, Int, Unit>

    /**
     * The title is a fixed sample and nothing here reads state, so this bar renders identically
     * every time.
     */
    internal val lambda_6: @Composable () -> Unit = {
        HomeTopAppBar(title = "首页标题示例")
    }

    /**
     * The back handler does nothing, so the bar shows its back action without navigating anywhere.
     */
    internal val lambda_7: @Composable () -> Unit = {
        FeatureTopAppBar(
            title = "改像素",
            onBackClick = {}
        )
    }
}
