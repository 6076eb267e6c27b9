/*
 * Builds the home screen: a Scaffold whose top bar toggles search mode, over one LazyColumn that
 * shows either a search bar with a result grid or the feature sections. Search query, search mode
 * and the feature lists come from HomeViewModel flows, and user actions go back to it as calls.
 * Manage mode is local state owned by HomeScreen and reaches the sections only as a flag plus
 * enter and exit callbacks. Every grid sits inside a single list item with scrolling turned off,
 * so each one works out its own column count and pixel-exact height from the available width.
 */
package com.ixlatia.txgj.ui.screen.main

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.R
import com.ixlatia.txgj.data.config.FeatureCategory
import com.ixlatia.txgj.data.config.HomeFeatureBean
import com.ixlatia.txgj.ui.component.CompactSearchBar
import com.ixlatia.txgj.ui.component.DraggableFeatureCard
import com.ixlatia.txgj.ui.component.FeatureSectionHeader
import com.ixlatia.txgj.ui.viewmodel.main.HomeViewModel

@Composable
fun HomeScreen(viewModel: HomeViewModel = hiltViewModel()) {
    // Each flow is collected with lifecycle awareness, and any new value recomposes the screen
    // with fresh uiState, query and search flag.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
    val isSearchMode by viewModel.isSearchMode.collectAsStateWithLifecycle()
    // Plain remember (not rememberSaveable) keeps manage mode only while HomeScreen stays in
    // composition. It starts off again after a configuration change recreates the activity.
    var isManageMode by remember { mutableStateOf(false) }

    // These two helpers are the only writers of isManageMode. Children get them wrapped in lambdas
    // and never see the state itself.
    fun exitManageMode() {
        isManageMode = false
    }

    fun enterManageMode() {
        isManageMode = true
    }

    // The list state is created here rather than inside HomeScreenContent, so the same
    // LazyListState serves both the search layout and the sections layout.
    val listState = rememberLazyListState()
    // Only 5% of the surfaceVariant colour is kept, so the background is barely tinted.
    val containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.05f)
    // The manual-retouch button is requested only outside search mode and only when there is at
    // least one manual retouch feature to show.
    Scaffold(
        topBar = {
            HomeTopAppBar(
                searchQuery = searchQuery,
                isSearchMode = isSearchMode,
                onEnterSearchMode = { viewModel.enterSearchMode() },
                onExitSearchMode = { viewModel.exitSearchMode() },
                onContactRetoucher = { viewModel.contactRetoucher() },
                showManualRetouch = !isSearchMode && uiState.manualRetouchFeatures.isNotEmpty()
            )
        },
        containerColor = containerColor
    ) { innerPadding ->
        HomeScreenContent(
            listState = listState,
            isSearchMode = isSearchMode,
            searchQuery = searchQuery,
            viewModel = viewModel,
            uiState = uiState,
            isManageMode = isManageMode,
            onEnterManageMode = { enterManageMode() },
            onExitManageMode = { exitManageMode() },
            innerPadding = innerPadding
        )
    }
}

@Composable
private fun HomeScreenContent(
    listState: LazyListState,
    isSearchMode: Boolean,
    searchQuery: String,
    viewModel: HomeViewModel,
    uiState: HomeViewModel.HomeUiState,
    isManageMode: Boolean,
    onEnterManageMode: () -> Unit,
    onExitManageMode: () -> Unit,
    innerPadding: PaddingValues
) {
    // The 100dp bottom content padding leaves empty space below the last section.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(innerPadding),
        state = listState,
        contentPadding = PaddingValues(top = 6.dp, bottom = 100.dp)
    ) {
        // Each branch emits a fixed number of items, two in search mode and one otherwise. Whole
        // sections therefore live inside a single item and are not split up by the lazy list.
        if (isSearchMode) {
            item { SearchHeaderItem(viewModel, searchQuery) }
            item { SearchResultsSection(viewModel, uiState) }
        } else {
            // 首页：显示功能
            item {
                // The arguments are positional, in this order: header tap toggles manage mode,
                // feature tap navigates only when not managing, long press enters manage mode,
                // then add, remove and exit.
                FeaturesContent(uiState, isManageMode,
                    { if (isManageMode) onExitManageMode() else onEnterManageMode() },
                    { feature -> if (!isManageMode) viewModel.navigateToFeature(feature) },
                    { onEnterManageMode() },
                    { viewModel.addToMyFeatures(it) },
                    { viewModel.removeFromMyFeatures(it) },
                    { onExitManageMode() }
                )
            }
        }
    }
}

@Composable
private fun SearchHeaderItem(
    viewModel: HomeViewModel,
    searchQuery: String
) {
    // Every keystroke is sent to searchFeatures, and the matches come back through
    // uiState.filteredFeatures.
    CompactSearchBar(
        query = searchQuery,
        onQueryChange = { viewModel.searchFeatures(it) },
        onClose = { viewModel.exitSearchMode() },
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
    )
}

@Composable
private fun SearchResultsSection(
    viewModel: HomeViewModel,
    uiState: HomeViewModel.HomeUiState
) {
    // Search results go straight to navigation, and no manage-mode flag is involved here.
    SearchResultsGrid(
        searchResults = uiState.filteredFeatures,
        onFeatureClick = { viewModel.navigateToFeature(it) }
    )
}

@Composable
private fun HomeTopAppBar(
    searchQuery: String,
    isSearchMode: Boolean,
    onEnterSearchMode: () -> Unit,
    onExitSearchMode: () -> Unit,
    onContactRetoucher: () -> Unit,
    showManualRetouch: Boolean
) {
    // The actions always show exactly one of the search and close icons, chosen by isSearchMode,
    // followed by the optional retouch button.
    TopAppBar(
        title = {
            HomeScreenTitle()
        },
        actions = {
            if (!isSearchMode) {
                IconButton(onClick = onEnterSearchMode) {
                    SearchIcon()
                }
            } else {
                IconButton(onClick = onExitSearchMode) {
                    CloseSearchIcon()
                }
            }
            if (showManualRetouch) {
                TextButton(onClick = onContactRetoucher) {
                    ManualRetouchLabel()
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.onSurface
        )
    )
}

@Composable
private fun HomeScreenTitle() {
    // The title is the app name string resource in bold titleLarge.
    Text(
        text = stringResource(R.string.app_name),
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.Bold
    )
}

@Composable
private fun SearchIcon() {
    // The contentDescription is a hard-coded literal rather than a string resource.
    Icon(
        painter = painterResource(R.drawable.search_24px),
        contentDescription = "搜索"
    )
}

@Composable
private fun CloseSearchIcon() {
    Icon(
        painter = painterResource(R.drawable.close_24px),
        contentDescription = "关闭搜索"
    )
}

@Composable
private fun ManualRetouchLabel() {
    // The label text is a literal in labelLarge and primary colour, shown only when the top bar is
    // given showManualRetouch.
    Text(
        text = "人工修图",
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.primary
    )
}

@Composable
private fun SearchResultItem(
    feature: HomeFeatureBean,
    onFeatureClick: (HomeFeatureBean) -> Unit
) {
    // Search results are never editable, so manage mode is always off and a tap only reports the
    // clicked bean.
    DraggableFeatureCard(
        item = feature,
        onClick = { onFeatureClick(feature) }
    )
}

/**
 * isManageMode is fixed per call; the card is recomposed for the mode to change.
 */
@Composable
private fun FeatureItem(
    feature: HomeFeatureBean,
    isInMyFeatures: (String) -> Boolean,
    isManageMode: Boolean,
    onFeatureClick: (HomeFeatureBean) -> Unit,
    onLongPress: () -> Unit,
    onAddToMyFeatures: (String) -> Unit,
    onRemoveFromMyFeatures: (String) -> Unit
) {
    // The membership lambda is called once per composition of the card, and the result is fixed
    // until the card recomposes.
    val inMyFeatures = isInMyFeatures(feature.id)
    DraggableFeatureCard(
        item = feature,
        isInMyFeatures = inMyFeatures,
        showManageButtons = isManageMode,
        onClick = { onFeatureClick(feature) },
        onLongClick = { onLongPress() },
        onAddToMyFeatures = { onAddToMyFeatures(feature.id) },
        onRemoveFromMyFeatures = { onRemoveFromMyFeatures(feature.id) }
    )
}

/**
 * Lays search results out in a fixed, non-scrolling grid whose height is computed so that the grid
 * can sit inside a LazyColumn item.
 */
@Composable
internal fun SearchResultsGrid(
    searchResults: List<HomeFeatureBean>,
    onFeatureClick: (HomeFeatureBean) -> Unit
) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val minCardWidth = 110.dp
        val spacing = 8.dp
        val horizontalPadding = 12.dp * 2
        val totalWidth = maxWidth - horizontalPadding
        // Counts how many 110dp cards plus 8dp gaps fit, clamped to 2..4. For a 400dp width:
        // totalWidth is 376, (376+8)/118 gives 3.25, so 3 columns. For 360dp: (336+8)/118 gives
        // 2.9, so 2.
        val columns =
            ((totalWidth + spacing) / (minCardWidth + spacing)).toInt().coerceIn(2, 4)
        // This is ceiling division. For 7 results in 3 columns, (7+2)/3 gives 3 rows. An empty
        // list gives 0 rows.
        val rows = (searchResults.size + columns - 1) / columns
        val rowHeight = 140.dp
        // The height adds the 24dp bottom content padding to the rows and gaps. For 3 rows: 3*140
        // + 24 + 2*8 gives 460dp. With 0 rows only the 24dp padding remains. Each row is assumed
        // to be 140dp tall.
        val totalHeight = (rowHeight * rows) + 24.dp + if (rows > 1) spacing * (rows - 1) else 0.dp
        // A vertically scrolling lazy grid cannot be measured with the unbounded height a
        // LazyColumn item offers. The explicit height and userScrollEnabled = false let the outer
        // list do all the scrolling.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier.height(totalHeight),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            userScrollEnabled = false
        ) {
            items(searchResults) { feature ->
                SearchResultItem(feature, onFeatureClick)
            }
        }
    }
}

@Composable
internal fun FeaturesContent(
    state: HomeViewModel.HomeUiState,
    isManageMode: Boolean,
    onSectionClick: () -> Unit,
    onFeatureClick: (HomeFeatureBean) -> Unit,
    onLongPress: () -> Unit,
    onAddToMyFeatures: (String) -> Unit,
    onRemoveFromMyFeatures: (String) -> Unit,
    onExitManageMode: () -> Unit
) {
    // Sections appear in a fixed order: my features, AI, local, manual retouch. The my-features
    // header is always shown, and the other sections only when their list is non-empty.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Only this header receives onClick, which toggles manage mode through the callback from
        // HomeScreenContent.
        FeatureSectionHeader(
            category = FeatureCategory.MY_FEATURES,
            count = state.myFeatures.size,
            onClick = onSectionClick,
            onExitManageMode = onExitManageMode,
            isManageMode = isManageMode
        )
        if (state.myFeatures.isNotEmpty()) {
            // Every entry of myFeatures is already a favourite, so the check is the constant true.
            // With no keys, remember keeps the same lambda instance across recompositions.
            val isInMyFeatures = remember {
                { featureId: String -> true }
            }
            FeatureGrid(
                features = state.myFeatures,
                isManageMode = isManageMode,
                isInMyFeatures = isInMyFeatures,
                onFeatureClick = onFeatureClick,
                onLongPress = onLongPress,
                onAddToMyFeatures = onAddToMyFeatures,
                onRemoveFromMyFeatures = onRemoveFromMyFeatures,
                onExitManageMode = onExitManageMode
            )
        } else {
            // An empty favourites list shows a dashed placeholder instead of a grid. The
            // placeholder also gets the entry point into manage mode.
            EmptyMyFeaturesCard(
                onExitManageMode = onExitManageMode,
                isManageMode = isManageMode,
                onLongPress = onLongPress
            )
        }
        if (state.aiFeatures.isNotEmpty()) {
            FeatureSectionHeader(
                category = FeatureCategory.AI_FEATURES,
                count = state.aiFeatures.size,
                onExitManageMode = onExitManageMode,
                isManageMode = isManageMode
            )
            // Keying on state rebuilds the lambda whenever a new HomeUiState arrives, so it reads
            // the current userPreferences rather than a stale captured copy.
            val isInMyFeatures = remember(state) {
                { featureId: String -> state.userPreferences.isInMyFeatures(featureId) }
            }
            FeatureGrid(
                features = state.aiFeatures,
                isManageMode = isManageMode,
                isInMyFeatures = isInMyFeatures,
                onFeatureClick = onFeatureClick,
                onLongPress = onLongPress,
                onAddToMyFeatures = onAddToMyFeatures,
                onRemoveFromMyFeatures = onRemoveFromMyFeatures,
                onExitManageMode = onExitManageMode
            )
        }
        if (state.localFeatures.isNotEmpty()) {
            FeatureSectionHeader(
                category = FeatureCategory.LOCAL_FEATURES,
                count = state.localFeatures.size,
                onExitManageMode = onExitManageMode,
                isManageMode = isManageMode
            )
            val isInMyFeatures = remember(state) {
                { featureId: String -> state.userPreferences.isInMyFeatures(featureId) }
            }
            FeatureGrid(
                features = state.localFeatures,
                isManageMode = isManageMode,
                isInMyFeatures = isInMyFeatures,
                onFeatureClick = onFeatureClick,
                onLongPress = onLongPress,
                onAddToMyFeatures = onAddToMyFeatures,
                onRemoveFromMyFeatures = onRemoveFromMyFeatures,
                onExitManageMode = onExitManageMode
            )
            // This spacer adds to the 12dp spacing that the Column already puts between children.
            Spacer(modifier = Modifier.height(8.dp))
        }
        if (state.manualRetouchFeatures.isNotEmpty()) {
            // The manual retouch section gets an extra 4dp above its header and 16dp below its
            // grid.
            Spacer(modifier = Modifier.height(4.dp))
            FeatureSectionHeader(
                category = FeatureCategory.MANUAL_RETOUCH,
                count = state.manualRetouchFeatures.size,
                onExitManageMode = onExitManageMode,
                isManageMode = isManageMode
            )
            val isInMyFeatures = remember(state) {
                { featureId: String -> state.userPreferences.isInMyFeatures(featureId) }
            }
            FeatureGrid(
                features = state.manualRetouchFeatures,
                isManageMode = isManageMode,
                isInMyFeatures = isInMyFeatures,
                onFeatureClick = onFeatureClick,
                onLongPress = onLongPress,
                onAddToMyFeatures = onAddToMyFeatures,
                onRemoveFromMyFeatures = onRemoveFromMyFeatures,
                onExitManageMode = onExitManageMode
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FeatureGrid(
    features: List<HomeFeatureBean>,
    isManageMode: Boolean,
    isInMyFeatures: (String) -> Boolean,
    onFeatureClick: (HomeFeatureBean) -> Unit,
    onLongPress: () -> Unit,
    onAddToMyFeatures: (String) -> Unit,
    onRemoveFromMyFeatures: (String) -> Unit,
    onExitManageMode: () -> Unit
) {
    // Sizing works as in SearchResultsGrid, but the column count is limited to 2 or 3.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val minCardWidth = 110.dp
        val spacing = 8.dp
        val horizontalPadding = 12.dp * 2
        val totalWidth = maxWidth - horizontalPadding
        val columns = ((totalWidth + spacing) / (minCardWidth + spacing)).toInt()
        // Any fit below 3 becomes 2, and anything from 3 up becomes 3. For a 480dp width,
        // (456+8)/118 gives 3.9, so 3. For 300dp, (276+8)/118 gives 2.4, so 2.
        val actualColumns = if (columns >= 3) 3 else 2
        val rows = (features.size + actualColumns - 1) / actualColumns
        val rowHeight = 140.dp
        val totalHeight = (rowHeight * rows) + 24.dp + if (rows > 1) spacing * (rows - 1) else 0.dp

        // The grid itself is clickable, so taps that reach it rather than a card can leave manage
        // mode. The long-click handler is empty, so long presses there do nothing.
        LazyVerticalGrid(
            columns = GridCells.Fixed(actualColumns),
            modifier = Modifier
                .height(totalHeight)
                .combinedClickable(
                    onLongClick = {},
                    onClick = {
                        if (isManageMode) {
                            // Outside manage mode a tap on the grid has no effect.
                            onExitManageMode()
                        }
                    }
                ),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            userScrollEnabled = false
        ) {
            // Every card in one grid shares the same callbacks and isManageMode. Only the feature
            // and its membership result differ from card to card.
            items(features) { feature ->
                FeatureItem(
                    feature = feature,
                    isInMyFeatures = isInMyFeatures,
                    isManageMode = isManageMode,
                    onFeatureClick = onFeatureClick,
                    onLongPress = onLongPress,
                    onAddToMyFeatures = onAddToMyFeatures,
                    onRemoveFromMyFeatures = onRemoveFromMyFeatures
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun EmptyMyFeaturesCard(
    onExitManageMode: () -> Unit,
    isManageMode: Boolean,
    onLongPress: () -> Unit
) {
    // The density is read here so the outline's dp sizes can be turned into pixels inside the draw
    // lambda.
    val density = LocalDensity.current
    // Modifier order matters here. The 12dp side padding comes first, so the click area and the
    // dashed outline both lie inside it. The final 16dp padding is applied after drawing, so it
    // sits inside the outline and only insets the text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .combinedClickable(
                onLongClick = {
                    if (!isManageMode) {
                        // A long press during manage mode is ignored.
                        onLongPress()
                    }
                },
                onClick = {
                    if (isManageMode) {
                        onExitManageMode()
                    } else {
                        onLongPress()
                    }
                }
            )
            .drawWithContent {
                // The content is drawn first, so the outline is painted on top of the text area.
                drawContent()

                val stroke = with(density) {
                    // The stroke is 1dp wide, but the dash pattern of 10 on and 10 off is in raw
                    // pixels, so dashes look shorter on denser screens.
                    Stroke(
                        width = 1.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                    )
                }
                // With no size given, the rounded rectangle covers the whole drawing area, with a
                // 12dp corner radius and 40% grey.
                drawRoundRect(
                    color = Color.Gray.copy(alpha = 0.4f),
                    cornerRadius = CornerRadius(with(density) { 12.dp.toPx() }),
                    style = stroke
                )
            }
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The hint text uses onSurfaceVariant at 60% alpha, centred in bodySmall.
        Text(
            text = "长按功能卡片添加到收藏",
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }

}

@Composable
private fun EmptyMyFeaturesHint() {
    // This is a full-width, centred hint line in bodySmall at 70% alpha. It takes no callbacks, so
    // it does not react to taps.
    Text(
        text = "长按功能卡片可添加到我的收藏",
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall
    )
}
