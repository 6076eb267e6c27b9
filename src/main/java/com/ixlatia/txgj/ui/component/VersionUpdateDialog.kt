/*
 * Shows a new-version dialog built from VersionInfo and sends the confirm tap either to an
 * app-store jump through AppStoreManager or to opening downloadUrl with an ACTION_VIEW intent. The
 * store route is taken only when updateMethod is not APK_ONLY and a non-null manager reports store
 * support. isForceUpdate locks the dialog by ignoring dismiss requests, back presses and outside
 * taps and by dropping the later button. The caller gets onDismiss after each completed route, or
 * onStoreJumpFailed in its place when a store jump fails and that callback is given.
 */
package com.ixlatia.txgj.ui.component

import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.ixlatia.txgj.common.AppStoreManager
import com.ixlatia.txgj.data.model.common.StoreJumpResult
import com.ixlatia.txgj.data.model.common.UpdateMethod
import com.ixlatia.txgj.data.network.response.VersionInfo

/**
 * 版本更新对话框
 *
 * 智能策略模式：
 * - 商店版本：优先商店更新，商店跳转失败时交给回调处理，无回调则直接下载
 * - 官网版本：直接下载
 */
@Composable
fun VersionUpdateDialog(
    versionInfo: VersionInfo,
    manager: AppStoreManager? = null,
    onDismiss: () -> Unit,
    onSkip: () -> Unit,
    onStoreJumpFailed: (() -> Unit)? = null
) {
    // Captured by the click lambda for startActivity and used as one of its remember keys.
    val context = LocalContext.current

    AlertDialog(
        onDismissRequest = {
            if (!versionInfo.isForceUpdate) {
                // Only non-forced dialogs pass dismiss requests on, so a forced dialog ignores
                // them.
                onDismiss()
            }
        },
        title = {
            Text(
                text = if (versionInfo.isForceUpdate) "发现新版本（必须更新）" else "发现新版本",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column {
                // 版本号
                Text(
                    text = "发现新版本 ${versionInfo.versionName}",
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Medium
                )

                // 文件大小和更新日期
                if (versionInfo.fileSize != null || versionInfo.releaseDate != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                    // listOfNotNull drops a missing field, so fileSize "12 MB" with a null
                    // releaseDate shows just "12 MB" with no separator.
                    val infoText = listOfNotNull(
                        versionInfo.fileSize,
                        versionInfo.releaseDate
                    ).joinToString(" • ")

                    Text(
                        text = infoText,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                // This spacer is added even when the size and date row is skipped.
                Spacer(modifier = Modifier.height(16.dp))

                // 更新日志（限制最多 6 行）
                // The description is cut to 6 lines with an ellipsis, which keeps the buttons
                // visible for long changelogs.
                Text(
                    text = versionInfo.updateDescription,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 6,
                    overflow = TextOverflow.Ellipsis
                )
            }
        },
        confirmButton = {
            // 是否使用商店更新
            val shouldUseStoreUpdate = versionInfo.updateMethod != UpdateMethod.APK_ONLY &&
                manager?.isStoreUpdateSupported() == true

            // 使用 remember 缓存点击回调，避免每次重组重新创建
            val handleConfirmClick: () -> Unit = remember(shouldUseStoreUpdate, manager, onDismiss, onStoreJumpFailed, versionInfo, context) {
                {
                    // shouldUseStoreUpdate is a remember key, so the cached lambda is rebuilt
                    // whenever the route changes.
                    if (shouldUseStoreUpdate) {
                        // manager cannot be null on this branch, because shouldUseStoreUpdate
                        // already required manager?.isStoreUpdateSupported() to return true.
                        manager?.let {
                            // Every result other than StoreJumpResult.Success counts as a failed
                            // jump.
                            when (it.jumpWithFallback()) {
                                is StoreJumpResult.Success -> onDismiss()
                                else -> {
                                    // 商店跳转失败：有回调则交给回调，否则直接下载
                                    onStoreJumpFailed?.invoke() ?: run {
                                        // invoke() returns Unit, which is non-null, so this
                                        // fallback runs only when onStoreJumpFailed itself is
                                        // null; with a callback, the dialog is not dismissed here.
                                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.downloadUrl)))
                                        // onDismiss runs here even for forced updates, so the
                                        // caller decides whether the dialog stays hidden.
                                        onDismiss()
                                    }
                                }
                            }
                        }
                    } else {
                        // The direct download path, used for APK_ONLY updates or when no manager
                        // supports store updates.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.downloadUrl)))
                        onDismiss()
                    }
                }
            }

            Button(
                onClick = handleConfirmClick,
                shape = RoundedCornerShape(8.dp)
            ) {
                // A forced update wins over the store label, so a forced store update still reads
                // "立即更新".
                val buttonText = when {
                    versionInfo.isForceUpdate -> "立即更新"
                    shouldUseStoreUpdate -> "去应用商店更新"
                    else -> "下载更新"
                }
                Text(text = buttonText, style = MaterialTheme.typography.bodyMedium)
            }
        },
        dismissButton = if (!versionInfo.isForceUpdate) {
            {
                // Present only for non-forced updates; the tap calls onDismiss without starting
                // any update.
                OutlinedButton(
                    onClick = onDismiss,
                    shape = RoundedCornerShape(8.dp)
                ) {
                    Text(text = "稍后更新", style = MaterialTheme.typography.bodyMedium)
                }
            }
        } else null,
        shape = RoundedCornerShape(16.dp),
        properties = DialogProperties(
            dismissOnBackPress = !versionInfo.isForceUpdate,
            dismissOnClickOutside = !versionInfo.isForceUpdate
        )
    )
}
