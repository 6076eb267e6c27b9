package com.ixlatia.txgj.ui.component

import androidx.compose.runtime.Composable

object `ComposableSingletons$CompactContactCardKt` {
    /**
     * The click handler is empty: the card renders, but tapping does nothing.
     */
    internal val lambda_1: @Composable () -> Unit = {
        CompactContactCard(
            onClick = {}
        )
    }
}
