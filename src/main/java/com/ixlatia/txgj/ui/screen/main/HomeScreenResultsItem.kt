package com.ixlatia.txgj.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.ixlatia.txgj.ui.viewmodel.main.HomeViewModel

private class HomeScreenResultsItem(
    private val viewModel: HomeViewModel,
    private val uiState: State<HomeViewModel.HomeUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading uiState here ties this item's recomposition to changes in the filtered results.
        val filteredFeatures = uiState.value.filteredFeatures
        SearchResultsGrid(
            features = filteredFeatures,
            onFeatureClick = { viewModel.navigateToFeature(it) }
        )
    }
}
