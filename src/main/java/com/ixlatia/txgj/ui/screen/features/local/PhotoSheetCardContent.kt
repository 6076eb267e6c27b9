package com.ixlatia.txgj.ui.screen.features.local

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel

/**
 * Card content of the photo sheet screen: the result actions once a sheet has been composed,
 * otherwise the size pickers, the advanced settings and the compose button.
 */
@Composable
internal fun ColumnScope.PhotoSheetCardContent(
    model: PhotoSheetViewModel,
    uiState: State<LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>>,
    context: Context,
) {
    // Scrolls vertically because the pickers, advanced settings and compose button can be taller
    // than the card.
    Column(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A composed sheet replaces the whole settings form with its preview and actions. Clearing
        // the result is the only way back to the pickers.
        if (uiState.value.processedBitmap != null) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer
                )
            ) {
                ProcessedPreview(uiState)
            }
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Remembered per model so the button gets the same lambda on every recomposition.
                // It is rebuilt only when the model instance changes.
                val onClear = remember(model) { { model.clearComposedResult() } }
                OutlinedButton(
                    onClick = onClear,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    PhotoSheetButtonLabel()
                }
                // Disabled while isProcessing is set, so a save cannot start while another job on
                // the model is still running.
                val onSave = remember(model) { { model.savePhotoSheetToAlbum() } }
                Button(
                    onClick = onSave,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp),
                    enabled = !uiState.value.isProcessing
                ) {
                    SaveButtonContent(uiState)
                }
            }
        } else {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                "证件照尺寸",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                fontSize = 15.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Picking a preset photo size passes autoStart = true, unlike the paper-size
                // presets below. A maintainer changing one row should check whether the other
                // should match.
                items(model.presetPhotoSizes) { item ->
                    val selected = item.isSelected(photoSizeSelection(uiState))
                    Button(
                        onClick = {
                            model.selectPhotoSize(item.key, autoStart = true)
                        },
                        modifier = Modifier
                            .height(44.dp)
                            .widthIn(min = 92.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (selected) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.surfaceVariant
                            },
                            contentColor = if (selected) {
                                MaterialTheme.colorScheme.onPrimary
                            } else {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            }
                        )
                    ) {
                        Text(
                            item.label,
                            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                            maxLines = 1
                        )
                    }
                }
                // The custom entry is always the last item, after every preset. The selection is
                // read again inside onClick, so the width and height come from the state at tap
                // time, not from when the row was composed.
                item {
                    val customSelected =
                        photoSizeSelection(uiState) is PhotoSheetViewModel.PhotoSizeSelection.Custom
                    // The resolution is fixed at 300 ppi whatever the typed sizes are. The button
                    // stays disabled until canApplyCustomPhotoSize passes and nothing is
                    // processing.
                    OutlinedButton(
                        onClick = {
                            val width = photoSizeSelection(uiState).widthProvider(model.customPhotoWidthText)
                            val height = photoSizeSelection(uiState).heightProvider(model.customPhotoHeightText)
                            model.selectCustomPhotoSize(width, height, ppi = 300)
                        },
                        modifier = Modifier
                            .height(44.dp)
                            .widthIn(min = 100.dp),
                        shape = RoundedCornerShape(8.dp),
                        enabled = model.canApplyCustomPhotoSize()
                            && !photoSizeSelection(uiState).isProcessing,
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = if (customSelected) {
                                MaterialTheme.colorScheme.primaryContainer
                            } else {
                                MaterialTheme.colorScheme.surface
                            },
                            contentColor = MaterialTheme.colorScheme.primary
                        )
                    ) {
                        Text(
                            photoSizeSelection(uiState).buttonText,
                            fontWeight = if (customSelected) FontWeight.Bold else FontWeight.SemiBold,
                            maxLines = 1
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                "相纸尺寸",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                fontSize = 15.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Unlike photo sizes, a paper preset is selected without autoStart. Choosing one
                // only updates the selection.
                items(model.presetPaperSizes) { item ->
                    val selected = item.isSelected(paperSizeSelection(uiState))
                    Button(
                        onClick = {
                            model.selectPaperSize(item.key)
                        },
                        modifier = Modifier
                            .height(44.dp)
                            .widthIn(min = 92.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (selected) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.surfaceVariant
                            },
                            contentColor = if (selected) {
                                MaterialTheme.colorScheme.onPrimary
                            } else {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            }
                        )
                    ) {
                        Text(
                            item.label,
                            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                            maxLines = 1
                        )
                    }
                }
                // This mirrors the custom photo-size item and follows the same rules. It is always
                // last, reads the paper selection at tap time, fixes the resolution at 300 ppi,
                // and is gated by canApplyCustomPaperSize and the processing flag.
                item {
                    val customSelected =
                        paperSizeSelection(uiState) is PhotoSheetViewModel.PaperSizeSelection.Custom
                    OutlinedButton(
                        onClick = {
                            val width = paperSizeSelection(uiState).widthProvider(model.customPaperWidthText)
                            val height = paperSizeSelection(uiState).heightProvider(model.customPaperHeightText)
                            model.selectCustomPaperSize(width, height, ppi = 300)
                        },
                        modifier = Modifier
                            .height(44.dp)
                            .widthIn(min = 100.dp),
                        shape = RoundedCornerShape(8.dp),
                        enabled = model.canApplyCustomPaperSize()
                            && !paperSizeSelection(uiState).isProcessing,
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = if (customSelected) {
                                MaterialTheme.colorScheme.primaryContainer
                            } else {
                                MaterialTheme.colorScheme.surface
                            },
                            contentColor = MaterialTheme.colorScheme.primary
                        )
                    ) {
                        Text(
                            paperSizeSelection(uiState).buttonText,
                            fontWeight = if (customSelected) FontWeight.Bold else FontWeight.SemiBold,
                            maxLines = 1
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The section gets the current value of uiState rather than the State holder. Reading
            // value here makes this composable recompose, and pass a fresh snapshot, whenever the
            // state changes.
            AdvancedSettingsSection(uiState.value, model)
            Spacer(modifier = Modifier.height(16.dp))
            // Keyed on both model and context, so a new context produces a new lambda instead of
            // composing with a stale one.
            val onCompose = remember(model, context) {
                {
                    model.compose(context)
                }
            }
            // Both checks must pass. canStartComposition alone does not stop a second tap from
            // starting another composition while one is running.
            Button(
                onClick = onCompose,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                enabled = model.canStartComposition()
                    && !uiState.value.isProcessing
            ) {
                ComposeButtonLabel(uiState)
            }
        }
    }
}
