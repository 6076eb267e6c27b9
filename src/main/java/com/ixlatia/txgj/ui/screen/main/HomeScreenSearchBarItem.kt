package com.ixlatia.txgj.ui.screen.main

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixlatia.txgj.ui.component.CompactSearchBar
import com.ixlatia.txgj.ui.viewmodel.main.HomeViewModel

private class HomeScreenSearchBarItem(
    private val viewModel: HomeViewModel,
    private val searchQuery: State<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading the State inside the item makes it recompose whenever the query changes.
        val searchQuery by this.searchQuery
        // The shown query comes from the State, and edits go back through searchFeatures, so both
        // stay in step.
        CompactSearchBar(
            query = searchQuery,
            onQueryChange = { viewModel.searchFeatures(it) },
            onClose = { viewModel.exitSearchMode() },
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
        )
    }
}
