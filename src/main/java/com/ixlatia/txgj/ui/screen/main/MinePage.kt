/*
 * Renders the "mine" tab from MineViewModel's uiState: a user header, a score and membership card,
 * a contact card, a menu list and a QR-code dialog. Data flows one way. MinePage collects uiState
 * and passes plain values down to the private UserHeader and MineMenuItem, which report taps only
 * through lambdas that call view-model methods. One-shot messages appear as a Toast and are then
 * cleared through clearMessage. The dialog exists only while showQrCodeDialog in the state is
 * true.
 */
package com.ixlatia.txgj.ui.screen.main

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.ixlatia.txgj.R
import com.ixlatia.txgj.navigation.RechargeType
import com.ixlatia.txgj.ui.component.CompactContactCard
import com.ixlatia.txgj.ui.viewmodel.main.MineViewModel

/**
 * 我的页面（底部Tab“我的”）
 */
@Composable
fun MinePage(viewModel: MineViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // changes made in the background are seen when the screen returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // 提示消息
    LaunchedEffect(uiState.message) {
        // The effect is keyed on message, so it reruns only when the text changes. Clearing it
        // after the Toast sets the key back to null, which lets the same text show again the next
        // time the view model sets it; a null run does nothing.
        uiState.message?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearMessage()
        }
    }

    // Modifier order matters here: the background fills the viewport, while the padding comes
    // after verticalScroll and so scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.05f))
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // 用户信息
        UserHeader(
            isLogin = uiState.isLogin,
            nickname = uiState.userNickname,
            avatar = uiState.userAvatar,
            vipText = viewModel.getVipTypeText(),
            onLoginClick = { viewModel.navigateToLogin() }
        )

        // 积分与会员
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                // The label depends only on isVip, while the button below switches between renew
                // and open on the same flag.
                Text(
                    text = if (uiState.isVip) "我的积分（会员）" else "我的积分（非会员）",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The score is shown with toString and no grouping or formatting, so 12345 appears
                // as "12345".
                Text(
                    text = uiState.score.toString(),
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Each button has weight(1f), so the two split the row's width equally after the
                // 12dp gap.
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Both buttons go through navigateToRecharge and differ only in the
                    // RechargeType they pass (SCORE here, VIP next).
                    OutlinedButton(
                        onClick = { viewModel.navigateToRecharge(RechargeType.SCORE) },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(text = "购买积分")
                    }
                    Button(
                        onClick = { viewModel.navigateToRecharge(RechargeType.VIP) },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(text = if (uiState.isVip) "续费会员" else "开通会员")
                    }
                }
            }
        }

        // 联系我们
        CompactContactCard(onClick = { viewModel.showQrCodeDialog() })

        // 功能菜单
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        ) {
            // The dividers are inset by 16dp to line up with the items' horizontal padding.
            MineMenuItem(title = "意见反馈", onClick = { viewModel.navigateToQuestion() })
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
            MineMenuItem(title = "给个好评", onClick = { viewModel.navigateToAppStore() })
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
            MineMenuItem(title = "设置", onClick = { viewModel.navigateToSettings() })
        }
    }

    // 公众号二维码弹窗
    if (uiState.showQrCodeDialog) {
        // The dialog is declared outside the scrolling Column, so it is not part of the scrolled
        // content. Both outside-tap dismissal and the close button call showQrCodeDialog(false).
        AlertDialog(
            onDismissRequest = { viewModel.showQrCodeDialog(false) },
            title = { Text(text = "微信扫码关注") },
            text = {
                Image(
                    painter = painterResource(R.mipmap.guanzhu),
                    contentDescription = "公众号二维码",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp)
                )
            },
            confirmButton = {
                TextButton(onClick = { viewModel.showQrCodeDialog(false) }) {
                    Text(text = "关闭")
                }
            }
        )
    }
}

/**
 * Shows an avatar and name, and acts as a login entry when logged out. Taps go to onLoginClick;
 * the VIP line is whatever text the caller computed.
 */
@Composable
private fun UserHeader(
    isLogin: Boolean,
    nickname: String?,
    avatar: String?,
    vipText: String,
    onLoginClick: () -> Unit
) {
    // The click is enabled only when isLogin is false, so a logged-in user's taps neither ripple
    // nor call onLoginClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !isLogin, onClick = onLoginClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.Center
        ) {
            // The remote image is used only when logged in with a non-empty URL. For example,
            // isLogin true with avatar "" still shows the Person icon.
            if (isLogin && !avatar.isNullOrEmpty()) {
                AsyncImage(
                    model = avatar,
                    contentDescription = "头像",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // The placeholder is decorative, hence the null content description.
                Icon(
                    imageVector = Icons.Default.Person,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimaryContainer,
                    modifier = Modifier.size(36.dp)
                )
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            // The elvis binds inside the if branch: logged in with a null nickname shows "微信用户",
            // but an empty nickname shows as empty. Logged out always shows "点击登录".
            Text(
                text = if (isLogin) nickname ?: "微信用户" else "点击登录",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            // vipText is shown as given, whether or not the user is logged in.
            Text(
                text = vipText,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Draws one full-width clickable row with a title and a trailing arrow.
 */
@Composable
private fun MineMenuItem(title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take the leftover width, which pushes the arrow to the end of
        // the row.
        Text(
            text = title,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.weight(1f)
        )
        // The arrow is auto-mirrored, so it points the other way in right-to-left layouts.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
