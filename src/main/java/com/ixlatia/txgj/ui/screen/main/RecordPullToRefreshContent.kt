package com.ixlatia.txgj.ui.screen.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixlatia.txgj.ui.component.NotLoggedInCard
import com.ixlatia.txgj.ui.viewmodel.main.RecordViewModel

private class RecordPullToRefreshContent(
    private val listState: LazyListState,
    private val uiState: State<RecordViewModel.RecordUiState>,
    private val viewModel: RecordViewModel,
) {
    @Composable
    operator fun invoke(pullToRefreshBox: BoxScope) {
        with(pullToRefreshBox) {
            // Order matters: the login check runs first, so a logged-out user sees the login card
            // even when the record list is also empty.
            when {
                !uiState.value.isLogin -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Remembering the method reference keeps the same callback instance while
                        // the view model stays the same.
                        NotLoggedInCard(
                            emoji = "📋",
                            title = "查看使用记录需要先登录",
                            description = "登录后查看您的处理历史",
                            buttonText = "去登录",
                            onLoginClick = remember(viewModel) { viewModel::navigateToLogin },
                        )
                    }
                }

                uiState.value.recordList.isEmpty() -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Surface(
                            modifier = Modifier.padding(32.dp),
                            shape = RoundedCornerShape(24.dp),
                            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f),
                        ) {
                            RecordEmptyContent(uiState)
                        }
                    }
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        state = listState,
                    ) {
                        val recordList = uiState.value.recordList
                        // Keys come from record ids, which must be unique or the lazy list throws.
                        // The click lambda is remembered per record and view model, so it keeps
                        // one identity across recompositions.
                        items(
                            recordList,
                            key = { it.id },
                        ) { record ->
                            val onClick = remember(record, viewModel) {
                                { viewModel.navigateToRecordDetail(record.id.toString()) }
                            }
                            RecordItem(
                                record = record,
                                onClick = onClick
                            )
                            // Every record, the last included, gets the same 12 dp gap, so the
                            // footer also sits 12 dp below the list.
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                        // The footer is one extra item after all records, so it shows only when
                        // the list is non-empty.
                        item {
                            RecordListFooter(uiState)
                        }
                    }
                }
            }
        }
    }
}
