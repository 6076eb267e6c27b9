/*
 * Settings page driven entirely by MineViewModel. uiState decides whether the account buttons and
 * the two confirmation dialogs appear, and every tap is forwarded to a view-model call. One-shot
 * messages arrive in uiState.message, are shown as a Toast and are then cleared. Logout and
 * deactivation take two steps: the button only raises a dialog flag, and only the dialog's confirm
 * button calls performLogout or performDeactivateAccount. SettingsItem is the shared clickable row
 * with a title, optional trailing text and an arrow.
 */
package com.ixlatia.txgj.ui.screen.user

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.viewmodel.main.MineViewModel

/**
 * 设置页面：协议、检查更新、版本、退出登录、注销账号
 *
 * 操作由 MineViewModel 提供（本版本无单独的设置 ViewModel）
 */
@Composable
fun SettingsScreen(viewModel: MineViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The effect is keyed on the message text. Clearing it to null after the toast means the next
    // message, even one with the same text, is a change of key and is shown again.
    LaunchedEffect(uiState.message) {
        uiState.message?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            // Without this clear, the same message would stay in state and show again if the
            // effect restarted, for example after the screen left and re-entered composition.
            viewModel.clearMessage()
        }
    }

    Scaffold(
        topBar = {
            CommonTopAppBar(title = "设置", onBackClick = { viewModel.navigateBack() })
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
            ) {
                SettingsItem(title = "服务协议", onClick = { viewModel.navigateToServiceAgreement() })
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                SettingsItem(title = "隐私政策", onClick = { viewModel.navigateToPrivacyPolicy() })
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                // The version text comes from a direct call during composition rather than from
                // uiState. It is re-read each time this card recomposes.
                SettingsItem(
                    title = "检查更新",
                    value = "当前版本 ${viewModel.getCurrentVersionName()}",
                    onClick = { viewModel.checkForUpdatesManually() }
                )
            }

            // Account actions exist only for a logged-in user. They are disabled while isLoading,
            // so a logout or deactivation already in progress cannot be started again.
            if (uiState.isLogin) {
                OutlinedButton(
                    onClick = { viewModel.showLogoutDialog() },
                    enabled = !uiState.isLoading,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = "退出登录")
                }
                TextButton(
                    onClick = { viewModel.showDeactivateDialog() },
                    enabled = !uiState.isLoading,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = "注销账号", color = MaterialTheme.colorScheme.error)
                }
            }
        }
    }

    // Dialogs are drawn outside the Scaffold and depend only on their flags. Confirm does not hide
    // the dialog here; it stays until the view model sets showLogoutDialog back to false.
    // Dismissing, whether from outside or with 取消, calls showLogoutDialog(false).
    if (uiState.showLogoutDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.showLogoutDialog(false) },
            title = { Text(text = "退出登录") },
            text = { Text(text = "确定要退出登录吗？") },
            confirmButton = {
                TextButton(onClick = { viewModel.performLogout() }) { Text(text = "确定") }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.showLogoutDialog(false) }) { Text(text = "取消") }
            }
        )
    }

    // This dialog works like the logout dialog. The confirm label uses the error colour, like the
    // 注销账号 button, to mark the irreversible action.
    if (uiState.showDeactivateDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.showDeactivateDialog(false) },
            title = { Text(text = "注销账号") },
            text = { Text(text = "注销后账号数据将被清除且无法恢复，确定要注销吗？") },
            confirmButton = {
                TextButton(onClick = { viewModel.performDeactivateAccount() }) {
                    Text(text = "确定注销", color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.showDeactivateDialog(false) }) { Text(text = "取消") }
            }
        )
    }
}

/**
 * The value parameter is optional; when it is null, the row shows only the title and the arrow.
 */
@Composable
private fun SettingsItem(title: String, value: String? = null, onClick: () -> Unit) {
    // clickable is applied before padding, so the touch target and ripple cover the whole padded
    // row, not just the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all remaining width, which pushes the optional value and the
        // arrow to the end of the row.
        Text(text = title, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        if (value != null) {
            Text(
                text = value,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // contentDescription is null because the arrow is decorative. The title text carries the
        // row's meaning for accessibility.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
