/*
 * Renders a clickable card that previews an image from one of two sources: in-memory Android
 * bitmaps, where the primary is preferred over the fallback, or a URI string loaded asynchronously
 * by Coil's AsyncImage. Each public entry point decides whether to wrap the card in a centering
 * Box, then passes the config to a private content composable. That composable builds the Card,
 * the clipped clickable image area and its accessibility description. When no image is available,
 * both variants share EmptyOrLoadingPlaceholder, which shows either a spinner or an icon with
 * text. Shape, elevation, ratio, scaling and texts all come from the config objects.
 */
package com.ixlatia.txgj.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

/**
 * 图片预览卡片
 *
 * 功能：
 * - 显示图片（主图或备用图）
 * - 支持加载状态显示
 * - 可点击
 *
 * @param config 卡片配置参数
 * @param onImageClick 点击图片的回调
 * @param modifier 外部修饰符
 * @param centered 是否将卡片在父容器中居中，默认true
 */
@Composable
fun ImagePreviewCard(
    modifier: Modifier = Modifier,
    config: ImagePreviewConfig,
    onImageClick: () -> Unit = {},
    centered: Boolean = true
) {
    // The caller's modifier is applied exactly once. When centered, it goes to the outer Box and
    // the card gets a bare Modifier; otherwise it goes straight onto the card.
    val content = @Composable {
        ImagePreviewCardContent(
            config = config,
            onImageClick = onImageClick,
            modifier = if (centered) Modifier else modifier
        )
    }

    // Centering works because the Box takes the caller's modifier, for example a fillMaxSize, and
    // places the card in its middle. Without it, the card sits wherever the parent puts it.
    if (centered) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    } else {
        content()
    }
}

@Composable
private fun ImagePreviewCardContent(
    config: ImagePreviewConfig,
    onImageClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 16dp padding is applied after fillMaxWidth, so the card is inset by 16dp on each side of
    // the available width.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(config.cornerRadius),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer),
        elevation = CardDefaults.cardElevation(defaultElevation = config.elevation)
    ) {
        // Because aspectRatio follows fillMaxWidth, the height is derived from the width: a ratio
        // of 1.5 at a width of 300dp gives a height of 200dp. Clip comes before background and
        // clickable, so both the fill and the click ripple follow the rounded corners. This
        // clickable has no enabled flag, so clicks still reach onImageClick while loading.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(config.aspectRatio)
                .clip(RoundedCornerShape(config.cornerRadius))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .clickable(
                    role = Role.Button,
                    onClick = { onImageClick() }
                ).semantics {
                    role = Role.Button
                    // Loading is checked first, so while isLoading is true the area announces
                    // loading even if a bitmap is already drawn. Otherwise any bitmap yields the
                    // generic view label, and with no image the empty-state text is read aloud.
                    contentDescription = when {
                        config.isLoading -> "正在加载图片"
                        config.primaryBitmap != null || config.fallbackBitmap != null -> "查看图片"
                        else -> config.emptyStateText
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // The primary bitmap wins whenever it is present. The fallback is drawn only when the
            // primary is null, and the placeholder appears only when both are null. asImageBitmap
            // adapts the Android Bitmap for Compose's Image.
            when {
                config.primaryBitmap != null -> {
                    Image(
                        bitmap = config.primaryBitmap.asImageBitmap(),
                        contentDescription = "预览图片",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = config.contentScale
                    )
                }
                config.fallbackBitmap != null -> {
                    Image(
                        bitmap = config.fallbackBitmap.asImageBitmap(),
                        contentDescription = "备用图片",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = config.contentScale
                    )
                }
                else -> {
                    // This is reached only with no bitmap at all; isLoading then picks a spinner
                    // or the empty state.
                    EmptyOrLoadingPlaceholder(
                        isLoading = config.isLoading,
                        emptyStateText = config.emptyStateText,
                        loadingText = config.loadingText,
                        emptyStateIcon = config.emptyStateIcon
                    )
                }
            }
        }
    }
}

@Composable
private fun EmptyOrLoadingPlaceholder(
    isLoading: Boolean,
    emptyStateText: String,
    loadingText: String,
    @DrawableRes emptyStateIcon: Int
) {
    // The column fills the whole image area with 24dp padding and centers its children on both
    // axes, so the indicator and its label sit in the middle of the preview.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The loading branch uses loadingText in primary-toned colors, while the empty branch uses
        // emptyStateText in the variant tone. The two branches also differ in spacing, 16dp versus
        // 12dp, and in text style.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 4.dp
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = loadingText,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            // emptyStateIcon must be a drawable resource id for painterResource to resolve. The
            // icon has a null description because the text below it carries the meaning.
            Icon(
                painter = painterResource(emptyStateIcon),
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = emptyStateText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * 使用Uri字符串的图片预览卡片
 *
 * @param modifier 修饰符
 * @param config 卡片配置参数（使用 ImagePreviewWithUriConfig）
 * @param onImageClick 点击图片时的回调
 * @param centered 是否将卡片在父容器中居中，默认true
 */
@Composable
fun ImagePreviewCardWithUri(
    modifier: Modifier = Modifier,
    config: ImagePreviewWithUriConfig,
    onImageClick: () -> Unit = {},
    centered: Boolean = true
) {
    // The modifier is routed the same way as in the bitmap variant: to the outer Box when
    // centered, otherwise onto the card.
    val content = @Composable {
        ImagePreviewCardWithUriContent(
            config = config,
            onImageClick = onImageClick,
            modifier = if (centered) Modifier else modifier
        )
    }

    if (centered) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    } else {
        content()
    }
}

@Composable
private fun ImagePreviewCardWithUriContent(
    config: ImagePreviewWithUriConfig,
    onImageClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(config.cornerRadius),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer),
        elevation = CardDefaults.cardElevation(defaultElevation = config.elevation)
    ) {
        // Clicks are disabled while isLoading is true, so onImageClick cannot fire during
        // processing.
        val cardEnabled = !config.isLoading
        // With useFixedAspectRatio, the height follows the width through fixedAspectRatio.
        // Otherwise the area fills whatever size the Card is allowed, so the parent's constraints
        // decide its height.
        Box(
            modifier = (if (config.useFixedAspectRatio) {
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(config.fixedAspectRatio)
            } else {
                Modifier.fillMaxSize()
            })
                .clip(RoundedCornerShape(config.cornerRadius))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .clickable(
                    enabled = cardEnabled,
                    role = Role.Button,
                    onClick = { onImageClick() }
                ).semantics {
                    role = Role.Button
                    // The description follows the same order as the bitmap card: loading first,
                    // then the presence of a URI, then the empty-state text.
                    contentDescription = when {
                        config.isLoading -> "正在处理图片"
                        config.imageUri != null -> "查看选择的图片"
                        else -> config.emptyStateText
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // Only imageUri decides what is drawn. An image that is already set stays visible even
            // while isLoading is true, and the spinner appears only when imageUri is null.
            when {
                config.imageUri != null -> {
                    AsyncImage(
                        model = config.imageUri,
                        contentDescription = "选择的图片",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = config.contentScale
                    )
                }
                else -> {
                    EmptyOrLoadingPlaceholder(
                        isLoading = config.isLoading,
                        emptyStateText = config.emptyStateText,
                        loadingText = config.loadingText,
                        emptyStateIcon = config.emptyStateIcon
                    )
                }
            }
        }
    }
}
