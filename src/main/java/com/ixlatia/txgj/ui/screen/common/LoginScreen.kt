package com.ixlatia.txgj.ui.screen.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.R
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.viewmodel.common.LoginViewModel

/** 服务协议地址（与 NavigationManager.navigateToUserAgreement 一致） */
private const val USER_AGREEMENT_URL = "https://portal.example/terms.html"

/** 隐私政策地址（与 NavigationManager.navigateToPrivacyPolicy 一致） */
private const val PRIVACY_POLICY_URL = "https://portal.example/privacy.html"

/**
 * 登录页面：微信登录 + 协议勾选
 *
 * 未勾选协议时点击登录弹出协议确认对话框；登录成功后由 WXEntryActivity 返回上一页
 */
@Composable
fun LoginScreen(viewModel: LoginViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            CommonTopAppBar(title = "登录", onBackClick = { viewModel.onBackClicked() })
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(64.dp))
            Image(
                painter = painterResource(R.mipmap.ic_launcher),
                contentDescription = null,
                modifier = Modifier.size(88.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.app_name),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.weight(1f))

            Button(
                onClick = { viewModel.handleWeChatLogin() },
                enabled = !uiState.isLoading,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF07C160))
            ) {
                if (uiState.isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(text = "微信登录", color = Color.White)
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Checkbox(
                    checked = uiState.isAgreementChecked,
                    onCheckedChange = { viewModel.updateAgreementChecked(it) }
                )
                Text(
                    text = agreementText(viewModel),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
        }
    }

    // 协议确认对话框
    if (uiState.showAgreementDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissAgreementDialog() },
            title = { Text(text = "服务协议及隐私保护") },
            text = {
                Text(
                    text = agreementText(viewModel, prefix = "登录前请阅读并同意"),
                    style = MaterialTheme.typography.bodyMedium
                )
            },
            confirmButton = {
                TextButton(onClick = { viewModel.confirmAgreementAndLogin() }) {
                    Text(text = "同意并登录")
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.dismissAgreementDialog() }) {
                    Text(text = "不同意")
                }
            }
        )
    }
}

@Composable
private fun agreementText(
    viewModel: LoginViewModel,
    prefix: String = "我已阅读并同意"
): AnnotatedString {
    val linkStyle = TextLinkStyles(SpanStyle(color = MaterialTheme.colorScheme.primary))
    return buildAnnotatedString {
        append(prefix)
        withLink(LinkAnnotation.Clickable("user", linkStyle) { viewModel.navigateToWeb(USER_AGREEMENT_URL) }) {
            append("《服务协议》")
        }
        append("及")
        withLink(LinkAnnotation.Clickable("privacy", linkStyle) { viewModel.navigateToWeb(PRIVACY_POLICY_URL) }) {
            append("《隐私政策》")
        }
    }
}
