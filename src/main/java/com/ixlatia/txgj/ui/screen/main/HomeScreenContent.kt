package com.ixlatia.txgj.ui.screen.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixlatia.txgj.ui.viewmodel.main.HomeViewModel

/**
 * Renders the home list from state owned by the caller. Only the manage-mode flag is written here.
 */
internal class HomeScreenContent(
    private val listState: LazyListState,
    private val isSearchMode: State<Boolean>,
    private val searchQuery: State<String>,
    private val viewModel: HomeViewModel,
    private val uiState: State<HomeViewModel.HomeUiState>,
    private val isManageMode: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            state = listState,
            contentPadding = PaddingValues(top = 6.dp, bottom = 100.dp)
        ) {
            // Search mode replaces the feature section with a header and a results section, each a
            // single list item.
            if (isSearchMode.value) {
                item { SearchHeaderItem(viewModel, searchQuery) }
                item { SearchResultsSection(viewModel, uiState) }
            } else {
                // 首页：显示功能
                item {
                    FeaturesContent(uiState.value, isManageMode.value,
                        { isManageMode.value = !isManageMode.value },
                        { feature -> if (!isManageMode.value) viewModel.navigateToFeature(feature) },
                        { enterManageMode(isManageMode) },
                        { viewModel.addToMyFeatures(it) },
                        { viewModel.removeFromMyFeatures(it) },
                        { exitManageMode(isManageMode) }
                    )
                }
            }
        }
    }
}
