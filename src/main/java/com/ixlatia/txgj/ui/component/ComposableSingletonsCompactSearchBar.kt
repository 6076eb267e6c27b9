package com.ixlatia.txgj.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixlatia.txgj.R

object `ComposableSingletons$CompactSearchBarKt` {
    /**
     * The search glyph is 16dp and tinted onSurfaceVariant, the same muted tint as the clear icon.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.search_24px),
            contentDescription = "搜索",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * The clear icon is 2dp smaller than the search icon. Its description names the action for
     * screen readers.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close_24px),
            contentDescription = "清除搜索",
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * Together with the next sample, this covers an empty query and a filled one, both with no-op
     * handlers.
     */
    internal val lambda_3: @Composable () -> Unit = {
        CompactSearchBar(
            "",
            {},
            {}
        )
    }

    internal val lambda_4: @Composable () -> Unit = {
        CompactSearchBar(
            "换底色",
            {},
            {}
        )
    }
}
