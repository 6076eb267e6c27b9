/*
 * Shared top bars for the Compose screens. CommonTopAppBar centers a one-line title between a back
 * button and optional actions, and FeatureTopAppBar passes its arguments straight to it.
 * HomeTopAppBar drops the back button and uses a larger bold title aligned to the start. All of
 * them use the surface color with onSurface text.
 */
package com.ixlatia.txgj.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

/**
 * 通用顶部栏：返回按钮 + 标题 + 可选操作区
 *
 * @param title 标题
 * @param onBackClick 返回按钮回调
 * @param actions 右侧操作区，默认为空
 */
@Composable
fun CommonTopAppBar(
    title: String,
    onBackClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // One line with an ellipsis keeps a long title from growing the bar.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                BackIcon()
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.onSurface
        )
    )
}

/**
 * 功能页面顶部栏（各功能页面统一使用）
 *
 * @param title 功能名称
 * @param onBackClick 返回按钮回调
 * @param actions 右侧操作区，默认为空
 */
@Composable
fun FeatureTopAppBar(
    title: String,
    onBackClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // Adds nothing of its own, so feature screens look exactly like any CommonTopAppBar.
    CommonTopAppBar(
        title = title,
        onBackClick = onBackClick,
        actions = actions
    )
}

/**
 * 首页顶部栏：无返回按钮，标题靠左
 *
 * @param title 标题
 * @param actions 右侧操作区，默认为空
 */
@Composable
fun HomeTopAppBar(
    title: String,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // TopAppBar rather than CenterAlignedTopAppBar places the title at the start, and with no
    // navigationIcon nothing comes before it.
    TopAppBar(
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.onSurface
        )
    )
}

/**
 * 返回图标
 */
@Composable
private fun BackIcon() {
    // The description gives screen readers a label for a button with no visible text. The
    // AutoMirrored icon flips in right-to-left layouts.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "返回"
    )
}

/**
 * The title is a fixed sample and nothing here reads state, so this bar renders identically
 * every time.
 */
@Preview(showBackground = true)
@Composable
fun HomeTopAppBarPreview() {
    HomeTopAppBar(title = "首页标题示例")
}

/**
 * The back handler does nothing, so the bar shows its back action without navigating anywhere.
 */
@Preview(showBackground = true)
@Composable
fun FeatureTopAppBarPreview() {
    FeatureTopAppBar(
        title = "改像素",
        onBackClick = {}
    )
}
