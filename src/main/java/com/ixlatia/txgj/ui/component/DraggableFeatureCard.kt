/*
 * Renders one feature tile as an elevated card, with an icon, a bold name and a description of up
 * to three lines, all centred, and reports taps and long presses to the caller. The card keeps no
 * state of its own. Whether the item is a favourite, whether management mode is on, and every
 * action all arrive as parameters, so after an add or remove the caller must recompose with a new
 * isInMyFeatures value before the icon changes. Three previews show the plain, removable and
 * addable states with fixed sample items.
 */
package com.ixlatia.txgj.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixlatia.txgj.R
import com.ixlatia.txgj.data.config.FeatureCategory
import com.ixlatia.txgj.data.config.HomeFeatureBean
import com.ixlatia.txgj.navigation.AppRoute

/**
 * Tap calls onClick directly. A long press always gives haptic feedback and then calls onLongClick
 * if it is set. In management mode, isInMyFeatures together with whichever add or remove callback
 * is non-null picks a single corner button, or none at all.
 */
@Composable
fun DraggableFeatureCard(
    modifier: Modifier = Modifier,
    item: HomeFeatureBean,
    // 是否已在"我的功能"中
    isInMyFeatures: Boolean = false,
    // 是否在管理模式下显示添加/删除按钮
    showManageButtons: Boolean = false,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    onAddToMyFeatures: (() -> Unit)? = null,
    onRemoveFromMyFeatures: (() -> Unit)? = null
) {
    val haptic = LocalHapticFeedback.current
    // The handler is remembered with onLongClick and haptic as keys, so it is rebuilt when either
    // changes; without these keys a long press would keep calling an outdated callback.
    val combinedLongClickHandler: () -> Unit = remember(onLongClick, haptic) {
        {
            // The vibration comes before the callback and still happens when onLongClick is null,
            // because combinedClickable always receives this non-null handler.
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onLongClick?.invoke()
        }
    }
    // The caller's modifier is applied first, then full width and the click handlers, so a tap or
    // long press anywhere on the card counts, including the empty padding.
    ElevatedCard(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = onClick,
                onLongClick = combinedLongClickHandler
            ),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = 2.dp
        )
    ) {
        // The padding comes before defaultMinSize, so the 120dp minimum applies inside the
        // padding: a card with short text is at least 12 + 120 + 12 = 144dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
                .defaultMinSize(minHeight = 120.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 管理模式按钮（添加/删除按钮）
            if (showManageButtons) {
                // The button row sits at the top end of the Box, and the centred Column is
                // declared after it, so the Column is drawn over the same area.
                Row(
                    modifier = Modifier.fillMaxWidth().align(Alignment.TopEnd),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // 添加/删除按钮
                    if (isInMyFeatures && onRemoveFromMyFeatures != null) {
                        // The remove button only appears when the item is already a favourite and
                        // a remove callback is given. If isInMyFeatures is true but
                        // onRemoveFromMyFeatures is null, no button appears, because the add
                        // branch below also requires !isInMyFeatures.
                        IconButton(
                            onClick = onRemoveFromMyFeatures,
                            modifier = Modifier.size(24.dp)
                        ) {
                            // The 14dp icon inside a 24dp button gives a 5dp margin on each side,
                            // and the error colour marks this as a removal.
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = "从我的收藏移除",
                                modifier = Modifier.size(14.dp),
                                tint = MaterialTheme.colorScheme.error
                            )
                        }
                    } else if (!isInMyFeatures && onAddToMyFeatures != null) {
                        // The add button only appears when the item is not a favourite and an add
                        // callback is given; it is tinted with the primary colour, unlike the red
                        // remove icon.
                        IconButton(
                            onClick = onAddToMyFeatures,
                            modifier = Modifier.size(24.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Default.Add,
                                contentDescription = "添加到我的收藏",
                                modifier = Modifier.size(14.dp),
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                    }
                }
            }

            // 主要内容区域
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 功能图标
                Image(
                    painter = painterResource(item.icon),
                    contentDescription = item.name,
                    modifier = Modifier.size(36.dp)
                )

                // 功能名称
                Text(
                    text = item.name,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )

                // 功能描述
                Text(
                    text = item.des,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    lineHeight = MaterialTheme.typography.bodySmall.fontSize * 1.2,
                    maxLines = 3
                )
            }
        }
    }
}

// 预览组件
@Preview(showBackground = true)
@Composable
fun DraggableFeatureCardPreview() {
    // MaterialTheme supplies the default colour scheme and typography, which the card reads for
    // its surface, text and icon colours.
    MaterialTheme {
        // Only item and onClick are passed, so showManageButtons defaults to false and no corner
        // button is drawn, though a long press still vibrates.
        DraggableFeatureCard(
            item = HomeFeatureBean(
                icon = R.drawable.ic_charge_group, // 替换为实际存在的图标资源
                des = "这是一个示例功能描述，用于演示DraggableFeatureCard的外观和效果。",
                name = "示例功能",
                route = AppRoute.Home,
                id = "1",
                category = FeatureCategory.MY_FEATURES
            ),
            onClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
fun DraggableFeatureCardInMyFeaturesPreview() {
    MaterialTheme {
        // isInMyFeatures is true and a remove callback is given, so the first branch shows the red
        // close button.
        DraggableFeatureCard(
            item = HomeFeatureBean(
                icon = R.drawable.ic_deposit_group,
                des = "我的快捷功能，可以拖拽排序也可以删除。",
                name = "我的功能",
                route = AppRoute.Home,
                id = "2",
                category = FeatureCategory.MY_FEATURES
            ),
            showManageButtons = true,
            isInMyFeatures = true,
            onClick = {},
            onRemoveFromMyFeatures = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
fun DraggableFeatureCardWithManagePreview() {
    MaterialTheme {
        // isInMyFeatures is false and only onAddToMyFeatures is given, so the second branch shows
        // the plus button in the primary colour.
        DraggableFeatureCard(
            item = HomeFeatureBean(
                icon = R.drawable.ic_charge_citizenship,
                des = "这个功能可以添加到我的快捷功能中。",
                name = "待添加功能",
                route = AppRoute.Home,
                id = "3",
                category = FeatureCategory.MY_FEATURES
            ),
            showManageButtons = true,
            isInMyFeatures = false,
            onClick = {},
            onAddToMyFeatures = {}
        )
    }
}
