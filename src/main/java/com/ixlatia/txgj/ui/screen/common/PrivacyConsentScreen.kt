package com.ixlatia.txgj.ui.screen.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.viewmodel.common.PrivacyConsentViewModel

/**
 * 隐私政策确认页面（首次启动显示）
 *
 * 同意：保存同意状态、初始化SDK并进入首页；不同意：退出应用
 */
@Composable
fun PrivacyConsentScreen(viewModel: PrivacyConsentViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 返回键视为不同意
    BackHandler { viewModel.disagreeToPrivacyPolicy() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.4f))
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "温馨提示",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(16.dp))
                val linkStyle = TextLinkStyles(SpanStyle(color = MaterialTheme.colorScheme.primary))
                val text = buildAnnotatedString {
                    append("图像工具主要功能为图片处理，图像工具需要获取手机的必要权限，例如文件读写、MAC信息等。关于这些权限及信息的声明在《隐私协议》中，图像工具会在您同意的情况下获取相关信息否则可能无法使用本软件，请仔细阅读图像工具的")
                    withLink(LinkAnnotation.Clickable("user", linkStyle) { viewModel.openUserTerms() }) {
                        append("《服务协议》")
                    }
                    append("及")
                    withLink(LinkAnnotation.Clickable("privacy", linkStyle) { viewModel.openPrivacyPolicy() }) {
                        withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                            append("《隐私政策》")
                        }
                    }
                }
                Text(
                    text = text,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState())
                )
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    OutlinedButton(
                        onClick = { viewModel.disagreeToPrivacyPolicy() },
                        enabled = !uiState.isLoading,
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(text = "不同意")
                    }
                    Button(
                        onClick = { viewModel.agreeToPrivacyPolicy() },
                        enabled = !uiState.isLoading,
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(text = "同意")
                    }
                }
            }
        }
    }
}
