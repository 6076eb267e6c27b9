/*
 * Shows a modal bottom sheet with four recharge choices: watch an ad, donate, buy score or buy a
 * membership. The caller owns visibility through show and must set it back to false from
 * onDismiss. Tapping a choice only reports a RechargeEvent through onGetScore and leaves the sheet
 * open unless the caller also hides it, as the preview does. Each choice row comes from one of two
 * BottomSheetOption overloads. One takes a vector icon and the other a drawable resource, and both
 * lay out the row the same way.
 */
package com.ixlatia.txgj.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixlatia.txgj.R
import com.ixlatia.txgj.ui.theme.TxgjTheme
import com.ixlatia.txgj.utils.logger.AppLogger

/**
 * 积分不足时弹出的底部弹窗（选择充值方式）
 *
 * @param show 是否显示弹窗
 * @param onDismiss 关闭弹窗回调（点击返回/空白处/关闭按钮触发）
 * @param onGetScore 点击充值选项回调
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InsufficientScoreBottomSheet(
    show: Boolean,
    onDismiss: () -> Unit,
    onGetScore: (RechargeEvent) -> Unit,
    adOptionColor: Color = Color(0xFF4CAF50), // 看广告选项颜色
    donateOptionColor: Color = Color(0xFFF44336), // 赞赏选项颜色
    purchaseOptionColor: Color = Color(0xFF2196F3), // 购买积分选项颜色
    memberOptionColor: Color = Color(0xFFFF9800) // 开通会员选项颜色
) {
    // The sheet is composed only while show is true, so the remembered sheet state lives inside
    // this branch and starts fresh each time the sheet is shown again.
    if (show) {
        // onDismissRequest fires when the user swipes the sheet down, taps the scrim or presses
        // back. The sheet does not leave composition by itself, so the caller must turn show off
        // in onDismiss.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = rememberModalBottomSheetState(),
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            // Spacers set the vertical spacing: 24dp after the title, 16dp between the choices,
            // 24dp before the Close button and 16dp after it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 1. 居中标题
                Text(
                    text = "选择操作",
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = Color.Gray,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(modifier = Modifier.height(24.dp))

                // 2. 自定义提示条目（图标+文字）
                // 看广告获取积分（+1）
                BottomSheetOption(
                    vector = Icons.Filled.PlayArrow,
                    text = "看广告获取1积分（30秒）",
                    onClick = { onGetScore(RechargeEvent.WatchAd) },
                    tint = adOptionColor
                )

                Spacer(modifier = Modifier.height(16.dp))

                // 赞赏获取积分
                BottomSheetOption(
                    vector = Icons.Filled.Favorite,
                    text = "赞赏获取1积分（1¥）",
                    onClick = { onGetScore(RechargeEvent.Donate) },
                    tint = donateOptionColor
                )

                Spacer(modifier = Modifier.height(16.dp))

                // 购买积分
                BottomSheetOption(
                    vector = Icons.Filled.ShoppingCart,
                    text = "购买积分",
                    onClick = { onGetScore(RechargeEvent.BuyScore) },
                    tint = purchaseOptionColor
                )

                Spacer(modifier = Modifier.height(16.dp))

                // 开通会员获取积分
                BottomSheetOption(
                    iconRes = R.drawable.person_24px,
                    text = "开通会员",
                    onClick = { onGetScore(RechargeEvent.BuyMember) },
                    tint = memberOptionColor
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Close calls onDismiss directly rather than hiding through the sheet state, so
                // the sheet disappears as soon as the caller sets show to false.
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.LightGray,
                        contentColor = Color.DarkGray
                    )
                ) {
                    Text("关闭")
                }
                // 底部间距
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Draws one tappable choice row from an ImageVector icon, used for the ad, donate and buy-score
 * choices. The 28dp icon sits on the left. The label, weighted to 1f, takes all the remaining
 * width, so long text wraps instead of widening the row.
 */
@Composable
private fun BottomSheetOption(
    vector: ImageVector,
    text: String,
    onClick: () -> Unit,
    tint: Color = MaterialTheme.colorScheme.primary
) {
    // clip comes before background so that the light grey fill gets the 12dp rounded corners; in
    // the reverse order the fill would be drawn square.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp)) // 圆角
            .background(Color(0xFFF5F5F5)) // 浅灰背景
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services read only the label text of the
        // row.
        Icon(
            imageVector = vector,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = tint
        )
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            color = Color.Black, // 黑色文字
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Lays out the same row as the vector overload but loads its icon from a drawable resource through
 * painterResource. Kotlin picks this overload when an Int resource id is passed, as for the
 * membership choice.
 */
@Composable
private fun BottomSheetOption(
    @DrawableRes iconRes: Int,
    text: String,
    onClick: () -> Unit,
    tint: Color = MaterialTheme.colorScheme.primary
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp)) // 圆角
            .background(Color(0xFFF5F5F5)) // 浅灰背景
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint recolors the whole drawable with the single given colour, replacing whatever
        // colours the resource had.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = tint
        )
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            color = Color.Black, // 黑色文字
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

// ---------- 预览 ----------
@Preview(name = "积分不足底部弹窗预览", showBackground = true)
@Composable
fun InsufficientScoreBottomSheetPreview() {
    // Starts hidden, so the static preview shows only the trigger button. In interactive mode,
    // tapping the button sets isVisible and the sheet appears.
    var isVisible by remember { mutableStateOf(false) }

    // The theme wraps both the button and the sheet, so the MaterialTheme typography and colours
    // used inside them come from TxgjTheme.
    TxgjTheme {
        // 预览用按钮
        Button(onClick = { isVisible = true }) {
            Text("显示积分不足弹窗")
        }

        // 底部弹窗（使用默认颜色）
        InsufficientScoreBottomSheet(
            show = isVisible,
            onDismiss = { isVisible = false },
            onGetScore = { type ->
                isVisible = false
                when (type) {
                    // Each choice first hides the sheet and then logs its event name under the
                    // preview tag. This shows the caller's duty to close the sheet after a
                    // selection.
                    RechargeEvent.WatchAd -> AppLogger.d("InsufficientScoreBottomSheetPreview", "WatchAd")
                    RechargeEvent.Donate -> AppLogger.d("InsufficientScoreBottomSheetPreview", "Donate")
                    RechargeEvent.BuyScore -> AppLogger.d("InsufficientScoreBottomSheetPreview", "BuyScore")
                    RechargeEvent.BuyMember -> AppLogger.d("InsufficientScoreBottomSheetPreview", "BuyMember")
                }
            }
        )
    }
}
