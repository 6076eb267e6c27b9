package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeDpiViewModel

/** Card content shown once the DPI change has finished. */
internal class ChangeDpiColumnContent(
    private val uiState: State<LocalFeatureViewModel.LocalFeatureUiState<ChangeDpiViewModel.ChangeDpiFeatureState>>,
    private val viewModel: ChangeDpiViewModel,
    private val targetDpiText: MutableState<String>,
) {
    /**
     * Reading uiState.value during composition makes this content recompose whenever the state
     * changes.
     */
    @Composable
    operator fun invoke(
        content: ColumnScope,
    ) {
        // When featureSpecificState or targetDpi is null, the summary line ends with an empty
        // value rather than a number.
        Column(
            modifier = Modifier
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            content = {
                Icon(
                    imageVector = Icons.Default.Done,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = "DPI修改完成",
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Spacer(modifier = Modifier.height(8.dp))
                val targetDpi =
                    uiState.value.featureSpecificState?.targetDpi?.toString() ?: ""
                Text(
                    text = "图片DPI已修改为 $targetDpi",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The view model state is reset before the input is rewritten. The input then
                    // shows the image's original DPI, or "72" when featureSpecificState or
                    // originalDpi is null.
                    OutlinedButton(
                        onClick = {
                            viewModel.resetProcessingState()
                            // Restore the input to the image's original DPI, falling back to 72
                            targetDpiText.value = (uiState.value.featureSpecificState?.originalDpi?.toString()
                                ?: "72")
                        },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(8.dp),
                    ) {
                        Text(text = "重新修改")
                    }

                    // This button is disabled while isProcessing is true, which blocks repeat taps
                    // during the in-progress state. Both buttons take weight 1f, so the row is
                    // split evenly.
                    Button(
                        onClick = { viewModel.saveImageToAlbum() },
                        modifier = Modifier.weight(1f),
                        enabled = !uiState.value.isProcessing,
                        shape = RoundedCornerShape(8.dp),
                    ) {
                        // The processing check comes first, so the in-progress label wins even
                        // when processedFilePath is already set. Whatever the label says, a tap
                        // always calls saveImageToAlbum.
                        val buttonText =
                            if (uiState.value.isProcessing) {
                                "修改中..."
                            } else if (uiState.value.processedFilePath != null) {
                                "保存到相册"
                            } else {
                                "确认修改"
                            }
                        // A single line with an ellipsis keeps longer labels from growing the
                        // half-width button.
                        Text(
                            text = buttonText,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            },
        )
    }
}
