package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel

// Content of the expanded advanced settings: orientation, DPI, margin and cut-line options
@Composable
internal fun AnimatedVisibilityScope.PhotoSheetAdvancedContent(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>,
    viewModel: PhotoSheetViewModel
) {
    val featureState = uiState.featureSpecificState
    Column {
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "排版方向",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(6.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 1 = 横向, 2 = 纵向
            OrientationOptionCard(
                "横向排版",
                featureState?.orientation == 1,
                { viewModel.setOrientation(1) },
                Modifier.weight(1f)
            )
            // The selection is an exact match on 1 or 2. A null state or any other value leaves
            // both cards unselected.
            OrientationOptionCard(
                "纵向排版",
                featureState?.orientation == 2,
                { viewModel.setOrientation(2) },
                Modifier.weight(1f)
            )
        }

        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "DPI设置",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
        // The "300" fallback is only displayed and is not written to the view model until a
        // commit.
        val dpiText = featureState?.dpiText ?: "300"
        Spacer(modifier = Modifier.height(6.dp))
        OutlinedTextField(
            value = dpiText,
            onValueChange = { value ->
                viewModel.setDpi(value, false)
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focusState ->
                    // 失去焦点时提交DPI修改
                    if (!focusState.isFocused) {
                        // Keystrokes only reach setDpi with false; the value is committed here on
                        // focus loss or by the Done key. Both paths call commitDpiChange, so
                        // removing either leaves edits uncommitted on that route.
                        viewModel.commitDpiChange()
                    }
                },
            label = { Text("DPI") },
            placeholder = { Text("300") },
            supportingText = {
                Text(
                    text = "有效范围: 300 - 少于屏幕DPI",
                    fontSize = 10.sp,
                    color = MaterialTheme.colorScheme.secondary
                )
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    viewModel.commitDpiChange()
                }
            ),
            singleLine = true
        )

        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "边框设置",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
        // The "2.0" fallback applies only to the displayed text. A null state shows no error
        // because marginValue stays null.
        val marginText = featureState?.marginMmText ?: "2.0"
        // This reads the raw state, not marginText, so a null state or empty or non-numeric text
        // gives null and is never flagged. Both bounds are valid: "0.1" and "50" pass, while
        // "0.05" or "50.5" show as errors.
        val marginValue = featureState?.marginMmText?.toDoubleOrNull()
        Spacer(modifier = Modifier.height(6.dp))
        OutlinedTextField(
            value = marginText,
            onValueChange = { value ->
                viewModel.setMarginMmText(value)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("图片到页面边缘距离 (mm)") },
            placeholder = { Text("2.0") },
            supportingText = {
                val margin = uiState.featureSpecificState?.marginMmText?.toDoubleOrNull()
                Text(
                    text = "有效范围: 0.1 - 50.0 mm",
                    fontSize = 10.sp,
                    color = if (margin != null && (margin < 0.1 || margin > 50.0)) {
                        // This repeats the isError range check below. Change both together, or the
                        // helper colour and the field's error state will disagree.
                        MaterialTheme.colorScheme.error
                    } else {
                        MaterialTheme.colorScheme.secondary
                    }
                )
            },
            isError = marginValue != null && (marginValue < 0.1 || marginValue > 50.0),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal
            )
        )

        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "显示裁剪线",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            // A null state or false shows the switch off, and both hide the line options below.
            Switch(
                checked = featureState?.showLineOptions == true,
                onCheckedChange = { viewModel.setShowLineOptions(it) }
            )
        }
        AnimatedVisibility(
            visible = featureState?.showLineOptions == true,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            // These options are only composed while showLineOptions is true. When it is switched
            // off they leave composition after the exit animation.
            photoSheetLineContent(uiState, viewModel)
        }
    }
}
