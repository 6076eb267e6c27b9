/*
 * Renders the record tab from RecordViewModel's ui state, which it reads as a State and passes
 * down as a plain value. Three triggers call back into the view model. A lifecycle observer calls
 * onPageVisible on each resume. A derived flag calls loadMoreRecords once the last list item is
 * laid out. Pull to refresh calls refreshRecordList. RecordPullToRefreshContent then picks the
 * login card, the empty panel or the paged list, whose footer reflects isLoadingMore and
 * isLastPage. One LazyListState is read by the end check and also drives the list, so both see the
 * same scroll position.
 */
package com.ixlatia.txgj.ui.screen.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.model.record.ProcessingRecord
import com.ixlatia.txgj.data.model.record.UseRecordStatusEnum
import com.ixlatia.txgj.ui.component.NotLoggedInCard
import com.ixlatia.txgj.ui.viewmodel.main.RecordViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 使用记录页面（底部Tab“记录”）
 */
@Composable
fun RecordPage(viewModel: RecordViewModel = hiltViewModel()) {
    // Collection follows the lifecycle, so the state stops updating while the page is below
    // STARTED. Reads go through .value where they are used, including inside the load-more effect,
    // so each read sees the newest state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered, so the scroll position survives recomposition. It is attached to the list only
    // in the non-empty branch, so while the login card or the empty panel shows it has no items
    // and the end check stays false.
    val listState = rememberLazyListState()
    // The observer below is tied to this owner, and a new owner disposes the effect and registers
    // again.
    val lifecycleOwner = LocalLifecycleOwner.current

    // 页面可见时同步待处理记录状态
    DisposableEffect(lifecycleOwner) {
        // Adding an observer to a lifecycle that is already resumed replays the events up to its
        // current state. So ON_RESUME also arrives right after the first composition, not only
        // after returning from another screen.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onPageVisible()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Detaches the observer when the effect leaves composition, so it stops getting lifecycle
        // events.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // 滑动到底部时加载更多
    val reachedEnd by remember {
        derivedStateOf {
            // An empty layout gives -1, which fails the first check, so a list with no items never
            // counts as being at the end.
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // With ten records plus the footer there are 11 items, so the flag turns true once
            // index 10, the footer, is laid out. derivedStateOf reports only changes of this
            // boolean, not every scroll offset.
            lastVisible >= 0 && lastVisible >= listState.layoutInfo.totalItemsCount - 1
        }
    }
    // Keyed on the flag, the effect reruns only when it flips, so staying at the bottom asks for
    // one page. Another request needs the flag to go false, for example when new items push the
    // footer out of view, and then true again.
    LaunchedEffect(reachedEnd) {
        // The login and non-empty checks read the state current at the moment the flag flips.
        if (reachedEnd && uiState.value.isLogin && uiState.value.recordList.isNotEmpty()) {
            viewModel.loadMoreRecords()
        }
    }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(text = "使用记录", fontWeight = FontWeight.Bold)
                }
            )
        }
    ) { innerPadding ->
        PullToRefreshBox(
            isRefreshing = uiState.value.isRefreshing,
            onRefresh = { viewModel.refreshRecordList() },
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // Passes the current snapshot, so this child is recomposed with every new state.
            RecordPullToRefreshContent(listState, uiState.value, viewModel)
        }
    }
}

/**
 * Only the list branch attaches listState and calls navigateToDetail; the login branch calls
 * navigateToLogin.
 */
@Composable
private fun RecordPullToRefreshContent(
    listState: LazyListState,
    uiState: RecordViewModel.RecordUiState,
    viewModel: RecordViewModel,
) {
    // Order matters: the login check runs first, so a logged-out user sees the login card
    // even when the record list is also empty.
    when {
        !uiState.isLogin -> {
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

        // Reached only when logged in. An empty list during the first refresh lands here too, and
        // RecordEmptyContent switches its headline on isRefreshing.
        uiState.recordList.isEmpty() -> {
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
                // Keys come from record ids, which must be unique or the lazy list throws.
                // The click lambda is remembered per record and view model, so it keeps
                // one identity across recompositions.
                items(
                    uiState.recordList,
                    key = { it.id },
                ) { record ->
                    val onClick = remember(record, viewModel) {
                        { viewModel.navigateToDetail(record.id) }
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
                    // The footer item counts in totalItemsCount, so it is the last index that the
                    // end check compares against.
                    RecordListFooter(uiState)
                }
            }
        }
    }
}

/**
 * 记录列表项：缩略图、功能名称、时间、状态
 */
@Composable
private fun RecordItem(
    record: ProcessingRecord,
    onClick: () -> Unit
) {
    // The whole card is clickable, and its click lambda comes from the caller, already remembered
    // per record.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows the processed file when there is one and falls back to originalFilePath when
            // processedFilePath is null, so a record without a result still shows its input.
            AsyncImage(
                model = record.processedFilePath ?: record.originalFilePath,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the text column the space left after the 64 dp image, its 12 dp gap
            // and the status text, which keeps the status at the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The name is looked up from productId, and a long name is cut to one line with an
                // ellipsis.
                Text(
                    text = AppFeature.getFeatureNameByProductId(record.productId),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = ProcessingRecord.getFeatureTypeDescription(record.featureType),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = formatRecordTime(record.creationTimestamp),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // The text and its colour both derive from the same status number through
            // UseRecordStatusEnum.
            Text(
                text = UseRecordStatusEnum.getStatusMsgByNum(record.status),
                style = MaterialTheme.typography.labelMedium,
                color = recordStatusColor(record.status)
            )
        }
    }
}

@Composable
private fun RecordEmptyContent(uiState: RecordViewModel.RecordUiState) {
    Column(
        modifier = Modifier.padding(horizontal = 32.dp, vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = "🗂️", fontSize = 48.sp)
        // While a refresh runs with no records, the headline reads as loading instead of the empty
        // message.
        Text(
            text = if (uiState.isRefreshing) "正在加载..." else "暂无使用记录",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "使用功能处理图片后，记录会显示在这里",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Composable
private fun RecordListFooter(uiState: RecordViewModel.RecordUiState) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // isLoadingMore is checked first, so the spinner shows even when isLastPage is also set.
        // The pull-up hint shows only when neither holds.
        when {
            uiState.isLoadingMore -> CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp
            )
            uiState.isLastPage -> Text(
                text = "没有更多记录了",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            else -> Text(
                text = "上拉加载更多",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Maps the status to one of four colour groups through getStatusColor. It is composable because
 * two branches read MaterialTheme.colorScheme. Used as an expression, the when must cover every
 * group.
 */
@Composable
internal fun recordStatusColor(status: Int): Color =
    when (UseRecordStatusEnum.getStatusColor(status)) {
        // A fixed ARGB literal, the same in light and dark themes, as is the WARNING one below.
        UseRecordStatusEnum.StatusColor.SUCCESS -> Color(0xFF4CAF50)
        UseRecordStatusEnum.StatusColor.ERROR -> MaterialTheme.colorScheme.error
        UseRecordStatusEnum.StatusColor.WARNING -> Color(0xFFFF9800)
        UseRecordStatusEnum.StatusColor.DEFAULT -> MaterialTheme.colorScheme.onSurfaceVariant
    }

/**
 * A new SimpleDateFormat is built on each call, so no formatter instance and its mutable state is
 * shared. The timestamp is read as epoch milliseconds and shown to the minute in the device's
 * default locale and time zone.
 */
internal fun formatRecordTime(timestamp: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(timestamp))
