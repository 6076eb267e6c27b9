package com.ixlatia.txgj.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixlatia.txgj.data.config.FeatureCategory

/**
 * 首页功能分区标题
 *
 * @param category 分区分类
 * @param count 分区内功能数量
 * @param onClick 管理按钮回调，为 null 时不显示管理按钮
 * @param onExitManageMode 管理模式下点击标题退出管理模式
 * @param isManageMode 是否处于管理模式
 */
@Composable
fun FeatureSectionHeader(
    category: FeatureCategory,
    count: Int,
    onClick: (() -> Unit)? = null,
    onExitManageMode: () -> Unit = {},
    isManageMode: Boolean = false
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = isManageMode) { onExitManageMode() }
            .padding(start = 16.dp, end = 8.dp, top = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = category.displayName,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = "($count)",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(modifier = Modifier.weight(1f))
        if (onClick != null) {
            TextButton(onClick = onClick) {
                Text(
                    text = if (isManageMode) "完成" else "管理",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
