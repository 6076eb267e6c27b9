package com.ixlatia.txgj.ui.screen.features.ai

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsChangeBgScreenKt {
    /**
     * One shared label lambda, reused across uses; needs a RowScope-receiver slot.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = "重新选择"
        )
    }
}
