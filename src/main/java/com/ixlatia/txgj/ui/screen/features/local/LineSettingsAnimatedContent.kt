package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel

class LineSettingsAnimatedContent(
    private val uiState: LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>,
    private val viewModel: PhotoSheetViewModel
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            val lineText = uiState.featureSpecificState?.lineMarginMmText ?: "0.5"
            // Parses the state's own text, not lineText, so when there is no feature state the
            // "0.5" fallback is never checked.
            val lineVal = uiState.featureSpecificState?.lineMarginMmText?.toDoubleOrNull()
            val margin = uiState.featureSpecificState?.marginMm ?: 2.0
            // Flags an error only when the text parses and reaches the margin. With a margin of
            // 2.0, "2" or "2.5" is an error and "1.5" is not. Text that doesn't parse, such as
            // "1.", shows no error.
            val lineErr = lineVal != null && lineVal >= margin

            // 留白距离设置
            OutlinedTextField(
                value = lineText,
                onValueChange = { viewModel.setLineMarginMmText(it) },
                label = { LineMarginLabel() },
                placeholder = { LineMarginPlaceholder() },
                modifier = Modifier.fillMaxWidth(),
                isError = lineErr,
                supportingText = { LineMarginSupportingText(uiState) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
            )

            Spacer(modifier = Modifier.height(12.dp))

            // 虚线/实线按钮切换
            Text(
                text = "裁剪线样式",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The options compare the state's lineStyle by equality. With no feature state,
                // neither card shows as selected.
                LineStyleOptionCard(
                    label = "虚线",
                    selected = uiState.featureSpecificState?.lineStyle == PhotoSheetViewModel.LineStyle.DASHED,
                    onClick = { viewModel.setLineStyle(PhotoSheetViewModel.LineStyle.DASHED) },
                    modifier = Modifier.weight(1f)
                )
                LineStyleOptionCard(
                    label = "实线",
                    selected = uiState.featureSpecificState?.lineStyle == PhotoSheetViewModel.LineStyle.SOLID,
                    onClick = { viewModel.setLineStyle(PhotoSheetViewModel.LineStyle.SOLID) },
                    modifier = Modifier.weight(1f)
                )
            }

            // 裁剪线颜色
            Spacer(modifier = Modifier.height(12.dp))
            // Without feature state, the picker shows this gray but the view model is not told
            // until the user changes it.
            val lineColor = uiState.featureSpecificState?.lineColor ?: "#AAAAAA"

            AdvancedColorSetting(
                label = "裁剪线颜色",
                hexColor = lineColor,
                onHexColorChange = { viewModel.setLineColor(it) }
            )
        }
    }
}
