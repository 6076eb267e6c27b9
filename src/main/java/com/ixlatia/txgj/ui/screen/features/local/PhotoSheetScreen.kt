/*
 * Renders the ID photo sheet screen in Compose. The user picks an image, chooses a photo size and
 * a paper size, adjusts the advanced options, asks the view model to compose a sheet, and then
 * clears or saves the result. The composables keep almost no state of their own: they read
 * everything from the view model's uiState flow and send every edit back through a view model
 * setter. The two exceptions are the remembered input mode in the photo size dialog and the error
 * text in the paper size dialog. When the feature state raises shouldNavigateToCrop, the screen
 * clears the flag, builds a fixed-ratio CropConfig from getTargetCropSize, serializes it to JSON
 * and passes it to navigateToUniversalCropper.
 */
package com.ixlatia.txgj.ui.screen.features.local

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.R
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.component.ImagePreviewCard
import com.ixlatia.txgj.ui.component.ImagePreviewConfig
import com.ixlatia.txgj.ui.screen.common.CropConfig
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel
import kotlinx.serialization.json.Json

/**
 * 证件照排版页面
 */
@Composable
fun PhotoSheetScreen(
    modifier: Modifier = Modifier,
    model: PhotoSheetViewModel = hiltViewModel()
) {
    // Collected with the lifecycle-aware collector, so updates stop reaching the screen while it
    // is not at least started. The State object itself is passed down, so each child reads .value
    // when it composes.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The feature-specific part of the state can be null, so every read of featureState below uses
    // a safe call with a fallback.
    val featureState = uiState.value.featureSpecificState
    // A cancelled picker returns null, which keeps the current image.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { model.loadImage(it) }
    }
    // 图片和照片尺寸都已选择时，按目标像素尺寸打开裁剪页面
    val shouldNavigateToCrop = featureState?.shouldNavigateToCrop == true
    // The effect is keyed on the boolean, so it restarts each time the flag flips. The if makes
    // the restart that follows the flag going back to false do nothing.
    LaunchedEffect(shouldNavigateToCrop) {
        if (shouldNavigateToCrop) {
            // The flag is cleared before navigating. The key then returns to false, and a later
            // request flips it to true again and reruns the effect. If the flag stayed true, a
            // second request would not change the key and nothing would happen.
            model.clearNavigationFlag()
            // Reads uiState.value inside the effect instead of a value captured at composition, so
            // it uses the image URI that is current when the effect runs.
            val uri = uiState.value.inputImageUri
            val targetSize = model.getTargetCropSize()
            // If there is no image or no target size, nothing is opened. The flag is already
            // cleared at this point, so that request is dropped.
            if (uri != null && targetSize != null) {
                val (targetWidth, targetHeight) = targetSize
                // The ratio is width over height as a Float. For a 295 × 413 px target it is about
                // 0.714. Dividing the two Ints directly would have given 0. The exact pixel size
                // travels alongside the ratio as targetWidth and targetHeight.
                val cropConfig = CropConfig(
                    imageUri = uri.toString(),
                    aspectRatioValue = targetWidth.toFloat() / targetHeight,
                    isFixedAspectRatio = true,
                    outlineType = "Rect",
                    targetWidth = targetWidth,
                    targetHeight = targetHeight,
                    title = "证件照排版 - 裁剪照片"
                )
                // The config is turned into a JSON string with its generated serializer, and that
                // string is the only argument handed to the cropper navigation.
                model.navigateToUniversalCropper(Json.encodeToString(CropConfig.serializer(), cropConfig))
            }
        }
    }
    // The top bar's back action goes to navigateBack. The Column below applies the Scaffold's
    // padding so the content is not drawn under the bar.
    Scaffold(
        topBar = {
            CommonTopAppBar("证件照排版", { model.navigateBack() })
        }
    ) { paddingValues ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The composed sheet wins over the cropped photo, which wins over the original.
            ImagePreviewCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(260.dp),
                config = ImagePreviewConfig(
                    primaryBitmap = uiState.value.processedBitmap ?: featureState?.croppedSinglePhotoBitmap,
                    fallbackBitmap = uiState.value.originalBitmap,
                    isLoading = uiState.value.isProcessing,
                    emptyStateText = "点击选择需要排版的照片"
                ),
                onImageClick = {
                    if (!uiState.value.isProcessing) {
                        launcher.launch("image/*")
                    }
                }
            )
            // weight(1f) gives this card all the height left below the 260 dp preview. Its content
            // scrolls inside that space.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainer
                )
            ) {
                // Gets the State wrapper, not a snapshot, so the card content and its children
                // read the latest value on each recomposition.
                PhotoSheetCardContent(model, uiState, context)
            }
        }
    }

    // 自定义证件照尺寸弹窗
    if (featureState?.showCustomPhotoSizeDialog == true) {
        // The remember sits inside the if, so closing the dialog discards it. Each time the dialog
        // opens, the mode starts again from featureState.photoSizeInputMode. While the dialog is
        // open, the chips change only this local copy and the view model.
        val selectedInputMode = remember { mutableStateOf(featureState.photoSizeInputMode) }
        // Tapping outside or pressing back only hides the dialog. Anything typed has already
        // reached the view model through the field setters.
        Dialog(onDismissRequest = { model.setShowCustomPhotoSizeDialog(false) }) {
            Card(shape = RoundedCornerShape(16.dp)) {
                // The trailing lambda is the dialog's dismiss action, used by its cancel and
                // confirm buttons.
                CustomPhotoSizeDialogContent(uiState.value, model, selectedInputMode) {
                    model.setShowCustomPhotoSizeDialog(false)
                }
            }
        }
    }
    // 自定义相纸尺寸弹窗
    if (featureState?.showCustomPaperSizeDialog == true) {
        // The paper dialog keeps no input mode; it accepts centimetres only, and its error text
        // lives inside CustomPaperSizeDialogContent.
        Dialog(onDismissRequest = { model.setShowCustomPaperSizeDialog(false) }) {
            Card(shape = RoundedCornerShape(16.dp)) {
                CustomPaperSizeDialogContent(uiState.value, model) {
                    model.setShowCustomPaperSizeDialog(false)
                }
            }
        }
    }
}

/**
 * Card content of the photo sheet screen: the result actions once a sheet has been composed,
 * otherwise the size pickers, the advanced settings and the compose button.
 */
@Composable
private fun ColumnScope.PhotoSheetCardContent(
    model: PhotoSheetViewModel,
    uiState: State<LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>>,
    context: Context,
) {
    // verticalScroll lets the settings form grow past the card's weighted height without clipping.
    Column(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A composed bitmap switches the card to result mode. The size pickers and settings stay
        // hidden until clearComposedResult removes the bitmap.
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
                // remember(model) keeps one lambda instance across recompositions, so the button
                // gets the same onClick each time. A new lambda is built only if the model
                // instance changes.
                val onClear = remember(model) { { model.clearComposedResult() } }
                OutlinedButton(
                    onClick = onClear,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    // This is the label of the clear button: clearing the result brings back the
                    // settings form for another run.
                    PhotoSheetButtonLabel()
                }
                val onSave = remember(model) { { model.savePhotoSheetToAlbum() } }
                // Save is disabled while isProcessing is true, so a save cannot start while a
                // compose or save job is still running.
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
            // The presets come straight from model.presetPhotoSizes, in list order. The extra item
            // below adds the custom entry at the end.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Picking a preset photo size checks the navigation condition, so with an image loaded
                // the cropper opens for that size.
                items(model.presetPhotoSizes) { item ->
                    val isSelected = uiState.value.featureSpecificState?.selectedPhotoSize == item
                    // A preset is highlighted when it equals the selected size under ==, so at
                    // most the matching preset and not the custom card lights up for a preset
                    // choice.
                    PresetSizeCard(item, isSelected, { model.selectPresetPhotoSize(item) })
                }
                // The custom entry is always the last item, after every preset. It opens the
                // custom photo size dialog.
                item {
                    // The custom card is highlighted whenever the selected size reports isCustom,
                    // whatever values were typed. It opens the dialog and does not change the
                    // selection itself.
                    val isCustomSelected = uiState.value.featureSpecificState?.selectedPhotoSize?.isCustom == true
                    CustomSizeCard("自定义", "设置尺寸", isCustomSelected, { model.setShowCustomPhotoSizeDialog(true) })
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
                // Unlike photo sizes, a paper preset only updates the selection.
                items(model.presetPaperSizes) { item ->
                    val isSelected = uiState.value.featureSpecificState?.selectedPaperSize == item
                    // Same highlighting rule as the photo sizes: a paper preset lights up when it
                    // equals selectedPaperSize.
                    PresetPaperCard(item, isSelected, { model.selectPresetPaperSize(item) })
                }
                item {
                    val isCustomSelected = uiState.value.featureSpecificState?.selectedPaperSize?.isCustom == true
                    // The paper custom card opens the paper dialog. It is highlighted when the
                    // selected paper size reports isCustom.
                    CustomSizeCard("自定义", "设置相纸", isCustomSelected, { model.setShowCustomPaperSizeDialog(true) })
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Receives a snapshot of the state. This is enough because the whole card recomposes
            // whenever uiState changes.
            AdvancedSettingsSection(uiState.value, model)
            Spacer(modifier = Modifier.height(16.dp))
            // Keyed on both model and context, so a new lambda is made only when either changes.
            // compose needs the Context, and the lambda captures it.
            val onCompose = remember(model, context) {
                {
                    model.compose(context)
                }
            }
            // canStartComposition is called again on every recomposition of this content. The
            // button therefore follows the current selections as well as the processing flag.
            Button(
                onClick = onCompose,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                enabled = model.canStartComposition()
                    && !uiState.value.isProcessing
            ) {
                // The label switches between a spinner and the start label depending on
                // isProcessing.
                SubmitButtonContent(uiState)
            }
        }
    }
}

/**
 * 预设照片尺寸卡片，选中时使用主色
 */
@Composable
private fun PresetSizeCard(
    item: PhotoSheetViewModel.PhotoSize,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The minimum width of 92 dp keeps short preset names from giving narrow buttons. maxLines = 1
    // keeps every chip in the row at the same 44 dp height.
    Button(
        onClick = onClick,
        modifier = Modifier
            .height(44.dp)
            .widthIn(min = 92.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (selected) {
                // The selected state uses primary with onPrimary. The unselected state uses
                // surfaceVariant with onSurfaceVariant.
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
            item.name,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1
        )
    }
}

/**
 * 预设相纸尺寸卡片，选中时使用主色
 */
@Composable
private fun PresetPaperCard(
    item: PhotoSheetViewModel.PaperSize,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Same layout and colours as PresetSizeCard, so the photo row and the paper row look alike.
    // Only the item type differs.
    Button(
        onClick = onClick,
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
            item.name,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1
        )
    }
}

/**
 * 自定义尺寸入口卡片：点击打开自定义尺寸弹窗
 */
@Composable
private fun CustomSizeCard(
    title: String,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // An outlined button, not a filled one. The custom entry stays distinct from the presets even
    // when it is selected.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .height(44.dp)
            .widthIn(min = 100.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (selected) {
                // When selected, the custom entry uses primaryContainer, not primary, so it never
                // looks like a selected preset.
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.surface
            },
            contentColor = MaterialTheme.colorScheme.primary
        )
    ) {
        // Title and subtitle are joined with a middle dot. The photo row shows "自定义 · 设置尺寸".
        Text(
            "$title · $subtitle",
            fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
            maxLines = 1
        )
    }
}

/**
 * 排版结果信息
 */
@Composable
private fun ProcessedPreview(
    uiState: State<LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>>
) {
    // Read once here; the entries below fall back to empty names and 300 DPI when it is null.
    val featureState = uiState.value.featureSpecificState
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            "排版完成",
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.Medium,
            fontSize = 15.sp
        )
        // Reads the bitmap again from state, so the detail line disappears if the bitmap is
        // cleared between checks.
        uiState.value.processedBitmap?.let { bitmap ->
            Spacer(modifier = Modifier.height(4.dp))
            // The line joins photo name, paper name, bitmap pixels and DPI. With a 1800 × 1200
            // bitmap and no feature state it reads " ·  · 1800 × 1200 px · 300 DPI". The pixel
            // numbers come from the composed bitmap itself, not from the chosen sizes.
            Text(
                "${featureState?.selectedPhotoSize?.name ?: ""} · ${featureState?.selectedPaperSize?.name ?: ""} · ${bitmap.width} × ${bitmap.height} px · ${featureState?.dpi ?: 300} DPI",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * The fixed label of the button that calls clearComposedResult.
 */
@Composable
private fun PhotoSheetButtonLabel() {
    Text("重新排版")
}

/**
 * It is called inside Button's content, so these children are laid out in the button's row, side
 * by side.
 */
@Composable
private fun SubmitButtonContent(
    uiState: State<LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>>
) {
    if (uiState.value.isProcessing) {
        // The spinner is tinted onPrimary so it shows against the filled button. The small size
        // and thin stroke keep it within the text height.
        CircularProgressIndicator(Modifier.size(16.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
        Spacer(Modifier.width(8.dp))
        Text("排版中...")
    } else {
        // The icon has no content description because the text that follows already labels the
        // button.
        Icon(painterResource(R.drawable.edit_24px), null, Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("开始排版", fontSize = 15.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * 高级设置：点击标题展开或收起
 */
@Composable
private fun AdvancedSettingsSection(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>,
    viewModel: PhotoSheetViewModel
) {
    // The expanded state is read from the feature state, not kept locally. It therefore survives
    // recomposition and can be driven from the view model.
    val expanded = uiState.featureSpecificState?.showAdvancedSettings == true
    Column(modifier = Modifier.fillMaxWidth()) {
        // Clicking the row sends the inverse of the current value. The Switch sends its own new
        // value. Both go through setShowAdvancedSettings, so they cannot disagree.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { viewModel.setShowAdvancedSettings(!expanded) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "高级设置",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                fontSize = 15.sp
            )
            Switch(
                checked = expanded,
                onCheckedChange = { viewModel.setShowAdvancedSettings(it) }
            )
        }
        // When collapsed, the content is removed from composition after the shrink and fade
        // animation ends.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            // PhotoSheetAdvancedContent is an extension on AnimatedVisibilityScope, so it can only
            // be called inside an AnimatedVisibility block like this one.
            PhotoSheetAdvancedContent(uiState, viewModel)
        }
    }
}

/**
 * 排版方向、裁剪线样式的选项卡片
 */
@Composable
private fun OrientationOptionCard(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and clickable is added after it. A weight passed by the
    // caller therefore applies to the whole card.
    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(
            1.dp,
            if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
        ),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) {
                // Selection changes both the border (primary against outlineVariant) and the fill
                // (primaryContainer against surface).
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.surface
            }
        )
    ) {
        // fillMaxWidth with centred text keeps the label centred however wide the weighted card
        // is.
        Text(
            label,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            textAlign = TextAlign.Center,
            color = if (selected) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
        )
    }
}

/**
 * Delegates to OrientationOptionCard, so the line style choices look exactly like the orientation
 * choices.
 */
@Composable
private fun LineStyleOptionCard(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    OrientationOptionCard(label, selected, onClick, modifier)
}

/**
 * Label for the cut-line margin field; it is passed as a composable so the field can animate it.
 */
@Composable
private fun LineMarginLabel() {
    Text("裁剪线边距 (mm)")
}

/**
 * Shown only while the cut-line margin field is empty.
 */
@Composable
private fun LineMarginPlaceholder() {
    Text("0.5")
}

/**
 * 颜色设置：色块预览和十六进制颜色输入
 */
@Composable
private fun AdvancedColorSetting(
    label: String,
    hexColor: String,
    onHexColorChange: (String) -> Unit
) {
    // Text that is not a valid colour shows a transparent swatch and is still passed on as typed.
    val previewColor = runCatching { Color(android.graphics.Color.parseColor(hexColor)) }.getOrDefault(Color.Transparent)
    // The swatch and the text field are built from the same hexColor. The swatch therefore updates
    // on each keystroke once the text parses. "#AAAAAA" shows grey, while "#AAA" fails to parse
    // and shows transparent.
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The outline keeps the 36 dp swatch visible when the colour is transparent or matches
            // the background.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(previewColor, RoundedCornerShape(6.dp))
                    .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(6.dp))
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Each edit is forwarded as is; this field does no filtering or formatting of the hex
            // text.
            OutlinedTextField(
                value = hexColor,
                onValueChange = onHexColorChange,
                modifier = Modifier.weight(1f),
                singleLine = true,
                placeholder = { Text("#AAAAAA") }
            )
        }
    }
}

// Content of the expanded advanced settings: orientation, DPI, margin and cut-line options
@Composable
private fun AnimatedVisibilityScope.PhotoSheetAdvancedContent(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>,
    viewModel: PhotoSheetViewModel
) {
    // May be null, so each option below compares with == and is left unselected when it is.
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
            // 1 = 纵向, 2 = 横向 (composeSheet lays the photos sideways for 2)
            OrientationOptionCard(
                "纵向排版",
                featureState?.orientation == 1,
                { viewModel.setOrientation(1) },
                Modifier.weight(1f)
            )
            // Any orientation value other than 1 or 2 leaves both cards unselected.
            OrientationOptionCard(
                "横向排版",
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
        // With no feature state, the field shows "300", the same as its placeholder.
        val dpiText = featureState?.dpiText ?: "300"
        Spacer(modifier = Modifier.height(6.dp))
        // Every keystroke goes to setDpi with false as its second argument. commitDpiChange is a
        // separate call, made on focus loss and on the IME Done action. Pressing Done does not
        // clear focus here, so one edit can reach commitDpiChange twice: once on Done and again
        // when focus later leaves.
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
                        // The commit runs on any change of focus state to unfocused, whatever
                        // moved the focus.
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
        // The displayed text falls back to "2.0", but the parsed value below does not. With no
        // feature state, no range error is shown.
        val marginText = featureState?.marginMmText ?: "2.0"
        // Null for text that is not a number, and such text is not flagged. For example, "60" and
        // "0.05" are out of range and flagged, while "abc" and "" show no error.
        val marginValue = featureState?.marginMmText?.toDoubleOrNull()
        Spacer(modifier = Modifier.height(6.dp))
        // This field has no IME action or focus commit. Each edit goes straight to
        // setMarginMmText, unlike the DPI field.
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
                        // The supporting text parses marginMmText again with the same 0.1 to 50.0
                        // bounds as isError, so its colour and the field's error state always
                        // agree.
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
            // The switch only reports the new value. The option block below shows or hides from
            // showLineOptions in the state.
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
            // LineSettingsAnimatedContent also needs AnimatedVisibilityScope as its receiver,
            // which this block provides.
            LineSettingsAnimatedContent(uiState, viewModel)
        }
    }
}

// 裁剪线设置：边距、样式和颜色
@Composable
private fun AnimatedVisibilityScope.LineSettingsAnimatedContent(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>,
    viewModel: PhotoSheetViewModel
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(12.dp))

        // The field shows "0.5" when there is no feature state. The parsed value next to it stays
        // null in that case.
        val lineText = uiState.featureSpecificState?.lineMarginMmText ?: "0.5"
        val lineVal = uiState.featureSpecificState?.lineMarginMmText?.toDoubleOrNull()
        // Compared against the numeric marginMm, not the text in the margin field. While that text
        // is being edited, the two can differ.
        val margin = uiState.featureSpecificState?.marginMm ?: 2.0
        // An error means the cut line would sit at or beyond the margin. With a margin of 2.0, "2"
        // and "2.5" are errors, "1.5" is fine, and text that is not a number is not flagged.
        val lineErr = lineVal != null && lineVal >= margin

        // 留白距离设置
        OutlinedTextField(
            value = lineText,
            onValueChange = { viewModel.setLineMarginMmText(it) },
            label = { LineMarginLabel() },
            placeholder = { LineMarginPlaceholder() },
            modifier = Modifier.fillMaxWidth(),
            isError = lineErr,
            supportingText = { LineMarginHint(uiState) },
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

        // Each option is highlighted by comparing lineStyle with its enum value; a null style
        // leaves both unselected.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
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
        // Falls back to "#AAAAAA", the same value the colour field shows as its placeholder.
        val lineColor = uiState.featureSpecificState?.lineColor ?: "#AAAAAA"

        // Each edit of the hex text goes straight to setLineColor, unchecked. Only the swatch
        // shows whether the text parses.
        AdvancedColorSetting(
            label = "裁剪线颜色",
            hexColor = lineColor,
            onHexColorChange = { viewModel.setLineColor(it) }
        )
    }
}

/**
 * 裁剪线边距输入提示
 */
@Composable
private fun LineMarginHint(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>
) {
    // Uses the same condition as lineErr in LineSettingsAnimatedContent, so the hint turns red
    // exactly when the field is flagged. Change both together.
    val lineMarginMm = uiState.featureSpecificState?.lineMarginMmText?.toDoubleOrNull()
    val marginMm = uiState.featureSpecificState?.marginMm ?: 2.0
    if (lineMarginMm != null && lineMarginMm >= marginMm) {
        // marginMm is a Double, so it appears in the message with a decimal point, for example
        // "（2.0毫米）".
        Text(
            text = "裁剪线边距必须小于边框大小（${marginMm}毫米）",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
    } else {
        Text(
            text = "裁剪线的边距，不能大于或等于边框大小",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * 边框厚度输入提示
 */
@Composable
private fun MarginMmRangeHint(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>
) {
    // Applies the same 0.1 to 50.0 bounds as the margin field. Text that is not a number gets the
    // neutral range text, not the error.
    val marginMm = uiState.featureSpecificState?.marginMmText?.toDoubleOrNull()
    if (marginMm != null && (marginMm < 0.1 || marginMm > 50.0)) {
        Text(
            text = "请输入0.1-50.0毫米的数值",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
    } else {
        Text(
            text = "范围: 0.1-50.0毫米",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

// --- 自定义尺寸输入对话框内容 ---
@Composable
private fun ColumnScope.CustomPhotoSizeDialogContent(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>,
    viewModel: PhotoSheetViewModel,
    selectedInputMode: MutableState<PhotoSheetViewModel.PhotoSizeInputMode>,
    onDismiss: () -> Unit
) {
    Column(modifier = Modifier.padding(20.dp)) {
        Text("自定义证件照尺寸", fontSize = 18.sp, fontWeight = FontWeight.Medium, color = MaterialTheme.colorScheme.onSurface)
        Spacer(modifier = Modifier.height(16.dp))
        // Each chip writes both the local mode and the view model. The local value changes which
        // fields appear below at once, without waiting for the state to come back.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(
                selected = selectedInputMode.value == PhotoSheetViewModel.PhotoSizeInputMode.CM_INPUT,
                onClick = {
                    selectedInputMode.value = PhotoSheetViewModel.PhotoSizeInputMode.CM_INPUT
                    viewModel.setPhotoSizeInputMode(PhotoSheetViewModel.PhotoSizeInputMode.CM_INPUT)
                },
                label = { Text("按厘米输入") },
                modifier = Modifier.weight(1f)
            )
            FilterChip(
                selected = selectedInputMode.value == PhotoSheetViewModel.PhotoSizeInputMode.PIXEL_INPUT,
                onClick = {
                    selectedInputMode.value = PhotoSheetViewModel.PhotoSizeInputMode.PIXEL_INPUT
                    viewModel.setPhotoSizeInputMode(PhotoSheetViewModel.PhotoSizeInputMode.PIXEL_INPUT)
                },
                label = { Text("按像素输入") },
                modifier = Modifier.weight(1f)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Only the fields for the chosen mode are composed. The other mode's text stays in the
        // feature state and is not shown.
        when (selectedInputMode.value) {
            PhotoSheetViewModel.PhotoSizeInputMode.CM_INPUT -> {
                Text("输入尺寸（厘米）", style = MaterialTheme.typography.titleSmall)
                Spacer(modifier = Modifier.height(8.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The setter takes width and height together, so each field sends its new text
                    // with the other field's current text. With height "4.5" already stored,
                    // typing "3" calls setCustomPhotoSizeCm("3", "4.5").
                    OutlinedTextField(
                        value = uiState.featureSpecificState?.customPhotoSizeCmWidth ?: "",
                        onValueChange = { width -> viewModel.setCustomPhotoSizeCm(width, uiState.featureSpecificState?.customPhotoSizeCmHeight ?: "") },
                        label = { Text("宽度(cm)") },
                        modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                    )
                    OutlinedTextField(
                        value = uiState.featureSpecificState?.customPhotoSizeCmHeight ?: "",
                        onValueChange = { height -> viewModel.setCustomPhotoSizeCm(uiState.featureSpecificState?.customPhotoSizeCmWidth ?: "", height) },
                        label = { Text("高度(cm)") },
                        modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                    )
                }
                // The pixel preview appears only while the selected size is custom. It is computed
                // from the size's own getPixelWidth and getPixelHeight at the current DPI, or at
                // 72 when there is no feature state.
                uiState.featureSpecificState?.selectedPhotoSize?.let { currentPs ->
                    if (currentPs.isCustom) {
                        val pixelWidth = currentPs.getPixelWidth(uiState.featureSpecificState?.dpi ?: 72)
                        val pixelHeight = currentPs.getPixelHeight(uiState.featureSpecificState?.dpi ?: 72)
                        Spacer(modifier = Modifier.height(8.dp))
                        Text("计算结果: $pixelWidth × $pixelHeight 像素", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
                    }
                }
            }
            PhotoSheetViewModel.PhotoSizeInputMode.PIXEL_INPUT -> {
                Text("输入尺寸（像素）", style = MaterialTheme.typography.titleSmall)
                Spacer(modifier = Modifier.height(8.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Same pairing as the centimetre fields, with a Number keyboard since pixel
                    // counts are whole numbers.
                    OutlinedTextField(
                        value = uiState.featureSpecificState?.customPhotoSizePixelWidth ?: "",
                        onValueChange = { width -> viewModel.setCustomPhotoSizePixel(width, uiState.featureSpecificState?.customPhotoSizePixelHeight ?: "") },
                        label = { Text("宽度(px)") },
                        modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                    OutlinedTextField(
                        value = uiState.featureSpecificState?.customPhotoSizePixelHeight ?: "",
                        onValueChange = { height -> viewModel.setCustomPhotoSizePixel(uiState.featureSpecificState?.customPhotoSizePixelWidth ?: "", height) },
                        label = { Text("高度(px)") },
                        modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                }
                // The centimetre preview shows only for a custom size with a positive cmWidth, so
                // empty or zero width input hides it.
                uiState.featureSpecificState?.selectedPhotoSize?.let { currentPsPixel ->
                    if (currentPsPixel.isCustom && currentPsPixel.cmWidth > 0) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text("计算结果: ${currentPsPixel.cmWidth} × ${currentPsPixel.cmHeight} 厘米", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Cancel only closes. Values already sent by the setters stay in the view model.
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text("取消") }
            // Confirm switches the photo size mode to CUSTOM, then closes. It is enabled as soon
            // as any photo size is selected, custom or preset.
            Button(
                onClick = { viewModel.setPhotoSizeMode(PhotoSheetViewModel.PhotoSizeMode.CUSTOM); onDismiss() },
                modifier = Modifier.weight(1f),
                enabled = uiState.featureSpecificState?.selectedPhotoSize != null
            ) { Text("确定") }
        }
    }
}

// --- 自定义相纸尺寸输入对话框内容 ---
@Composable
private fun ColumnScope.CustomPaperSizeDialogContent(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>,
    viewModel: PhotoSheetViewModel,
    onDismiss: () -> Unit
) {
    // Remembered inside content that the dialog's if removes on close, so each opening starts with
    // no error.
    val errorText = remember { mutableStateOf<String?>(null) }
    Column(modifier = Modifier.padding(20.dp)) {
        Text("自定义相纸尺寸", fontSize = 18.sp, fontWeight = FontWeight.Medium, color = MaterialTheme.colorScheme.onSurface)
        Spacer(modifier = Modifier.height(16.dp))
        Text("输入尺寸（厘米）", style = MaterialTheme.typography.titleSmall)
        Spacer(modifier = Modifier.height(8.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // As in the photo dialog, each field sends its new text with the other field's current
            // text, because setCustomPaperSize takes both.
            OutlinedTextField(
                value = uiState.featureSpecificState?.customPaperSizeCmWidth ?: "",
                onValueChange = { width -> viewModel.setCustomPaperSize(width, uiState.featureSpecificState?.customPaperSizeCmHeight ?: "") },
                label = { Text("宽度(cm)") },
                modifier = Modifier.weight(1f),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
            )
            OutlinedTextField(
                value = uiState.featureSpecificState?.customPaperSizeCmHeight ?: "",
                onValueChange = { height -> viewModel.setCustomPaperSize(uiState.featureSpecificState?.customPaperSizeCmWidth ?: "", height) },
                label = { Text("高度(cm)") },
                modifier = Modifier.weight(1f),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
            )
        }
        // The error appears only after a failed confirm. It stays while the user types and is
        // replaced or cleared on the next confirm.
        errorText.value?.let { message ->
            Spacer(modifier = Modifier.height(8.dp))
            Text(message, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error)
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Cancel closes without validating, whatever the fields contain.
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text("取消") }
            // Confirm switches the paper mode to CUSTOM, then closes only when the typed size
            // passes validateCustomPaperSize.
            Button(
                onClick = {
                    viewModel.setPaperSizeMode(PhotoSheetViewModel.PaperSizeMode.CUSTOM)
                    errorText.value = viewModel.validateCustomPaperSize()
                    if (errorText.value == null) onDismiss()
                },
                modifier = Modifier.weight(1f),
                enabled = uiState.featureSpecificState?.selectedPaperSize?.isCustom == true
            ) { Text("确定") }
        }
    }
}
