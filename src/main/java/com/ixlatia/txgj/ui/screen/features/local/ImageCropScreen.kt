/*
 * Builds an image-crop screen in Compose. The user picks an image through the system content
 * picker, chooses an aspect ratio and an outline shape, starts the crop, and then either saves the
 * result or crops again. All state comes from ImageCropViewModel's uiState, and every user action
 * goes back to it as a method call. Which card appears depends on two bitmaps: with no
 * originalBitmap only the preview shows; with an original but no processedBitmap the configuration
 * card and start button show; once processedBitmap exists the re-crop and save card replaces them.
 * ShapeIcon draws the outline-shape choices used by the configuration editor.
 */
package com.ixlatia.txgj.ui.screen.features.local

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.smarttoolfactory.cropper.model.OutlineType
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.component.ImagePreviewCard
import com.ixlatia.txgj.ui.component.ImagePreviewConfig
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.AspectRatioOption
import com.ixlatia.txgj.ui.viewmodel.features.local.ImageCropViewModel
import kotlin.math.cos
import kotlin.math.sin

/**
 * The modifier parameter is applied only to the inner scrolling Column, not to the Scaffold. The
 * view model defaults to one supplied by Hilt for the current owner.
 */
@Composable
fun ImageCropScreen(
    modifier: Modifier = Modifier,
    model: ImageCropViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED. Each new state the view model emits
    // recomposes the screen, which is how results of loadImage, startCrop and resetCrop reach the
    // UI.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // --- 图片选择器 ---
    val imagePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { uri: Uri? ->
            uri?.let { model.loadImage(it) }
        }
    )

    // innerPadding is applied only to the content Column, so the content starts below the top bar.
    // The overlay Box ignores innerPadding and fills the whole content slot.
    Scaffold(
        topBar = {
            CommonTopAppBar(
                title = "图片裁剪", onBackClick = {
                    model.navigateBack()
                }
            )
        },
        content = { innerPadding ->

            // 使用 Box 包装主内容和加载指示器
            Box(modifier = Modifier.fillMaxSize()) {
                // 主要内容列
                Column(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .verticalScroll(rememberScrollState())
                ) {


                    // 图片预览卡片
                    ImagePreviewCard(
                        modifier = Modifier.weight(1f),
                        config = ImagePreviewConfig(
                            primaryBitmap = uiState.processedBitmap,
                            fallbackBitmap = uiState.originalBitmap,
                            isLoading = uiState.isProcessing,
                            emptyStateText = "点击选择图片进行裁剪"
                        ),
                        onImageClick = { imagePickerLauncher.launch("image/*") }
                    )

                    // 如果有原始图片，则显示其他控件
                    if (uiState.originalBitmap != null) {
                        // processedBitmap decides the mode. For example, after startCrop produces
                        // a bitmap this branch shows the result card. After resetCrop, if
                        // processedBitmap becomes null again, the configuration card and start
                        // button return.
                        if (uiState.processedBitmap != null) {
                            // 显示裁剪结果时的操作卡片
                            CropResultActionCard(
                                uiState = uiState,
                                onReCrop = { model.resetCrop() },
                                onSave = { model.saveImageCropToAlbum() }
                            )
                        } else {
                            // 显示裁剪配置和预览
                            CropConfigurationCard(
                                uiState = uiState,
                                model = model
                            )
                            // The start button is disabled while isProcessing is true, so
                            // startCrop cannot be triggered again until the current run finishes.
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                            ) {
                                // This Column only adds inner padding around the single full-width
                                // button.
                                Column(modifier = Modifier.padding(16.dp)) {
                                    Button(
                                        onClick = { model.startCrop() },
                                        modifier = Modifier.fillMaxWidth(),
                                        enabled = !uiState.isProcessing
                                    ) {
                                        Text(text = "开始裁剪")
                                    }
                                }
                            }
                        }
                    }
                }

                // 加载覆盖层
                if (uiState.isProcessing) {
                    // This Box is declared after the content Column in the same Box, so it is
                    // drawn on top of it. A 50% black layer dims everything behind the spinner.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.5f)),
                        contentAlignment = Alignment.Center
                    ) {
                        // The spinner and its label are stacked and centred together inside the
                        // overlay.
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressIndicator(color = Color.White)
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = "正在处理...",
                                color = Color.White,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * featureSpecificState may be null, for example before any feature state exists. In that case the
 * editor falls back to FreeCrop and OutlineType.Rect, so it always has a selection to show. The
 * view model's setters and the name lookup are passed in as method references, so the editor
 * itself never touches the view model.
 */
@Composable
private fun CropConfigurationCard(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<ImageCropViewModel.ImageCropFeatureState>,
    model: ImageCropViewModel
) {
    // Top padding is 0 while the other sides are 16dp. The card therefore sits directly under the
    // preview card, and the spacing below it comes from its own bottom padding.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // The title and the editor share this padded column, with a 12dp gap between them.
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = "裁剪配置",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
            Spacer(Modifier.height(12.dp))

            // 宽高比与外框选择
            CropConfigurationEditor(
                selectedOption = uiState.featureSpecificState?.selectedAspectRatioOption
                    ?: AspectRatioOption.FreeCrop,
                aspectRatioOptions = model.aspectRatioOptions,
                onOptionSelected = model::setAspectRatioOption,
                outlineType = uiState.featureSpecificState?.outlineType ?: OutlineType.Rect,
                outlineTypeOptions = model.outlineTypeOptions,
                onOutlineTypeSelected = model::setOutlineType,
                outlineTypeLabel = model::getOutlineTypeName
            )
        }
    }
}

/**
 * The only state this editor keeps is the dropdown's expanded flag. Selections leave through the
 * callbacks and come back as new selectedOption and outlineType values once the caller recomposes,
 * so the highlighted choice always reflects the caller's state, not a local copy.
 */
@Composable
private fun CropConfigurationEditor(
    selectedOption: AspectRatioOption,
    aspectRatioOptions: List<AspectRatioOption>,
    onOptionSelected: (AspectRatioOption) -> Unit,
    outlineType: OutlineType,
    outlineTypeOptions: List<OutlineType>,
    onOutlineTypeSelected: (OutlineType) -> Unit,
    outlineTypeLabel: (OutlineType) -> String
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 宽高比选择（下拉菜单，占整行宽度）
        val expanded = remember { mutableStateOf(false) }
        // expanded is remembered for as long as this composable stays in composition. Tapping the
        // anchor field flips it through onExpandedChange, and the menu closes on dismiss or after
        // a pick.
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = { expanded.value = it },
            modifier = Modifier.fillMaxWidth()
        ) {
            // The field is read-only and its onValueChange does nothing. Its text always comes
            // from selectedOption.displayText. The PrimaryNotEditable anchor makes a tap open the
            // menu rather than start text input.
            OutlinedTextField(
                value = selectedOption.displayText,
                onValueChange = {},
                readOnly = true,
                singleLine = true,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
                label = { Text(text = "宽高比") },
                colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(),
                modifier = Modifier
                    .menuAnchor(MenuAnchorType.PrimaryNotEditable)
                    .fillMaxWidth()
            )
            // ExposedDropdownMenu is called from the ExposedDropdownMenuBox scope, which ties its
            // position and width to the anchor field above.
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                modifier = Modifier.fillMaxWidth()
            ) {
                // Every item calls onOptionSelected before collapsing the menu. If
                // aspectRatioOptions is empty, the menu opens with no items.
                aspectRatioOptions.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(text = option.displayText) },
                        onClick = {
                            onOptionSelected(option)
                            expanded.value = false
                        }
                    )
                }
            }
        }

        // 裁剪框外形（选项水平排列）
        Text(text = "边框形状:", style = MaterialTheme.typography.bodyMedium)
        // The shape options sit in one horizontally scrolling row, so a long option list scrolls
        // instead of wrapping.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            contentPadding = PaddingValues(horizontal = 4.dp)
        ) {
            // The whole column, icon and label together, is the click target. An option counts as
            // selected when it equals outlineType, so exactly the current shape is drawn in the
            // primary colour if it appears in the list.
            items(outlineTypeOptions) { option ->
                Column(
                    modifier = Modifier.clickable { onOutlineTypeSelected(option) },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ShapeIcon(
                        type = option,
                        selected = option == outlineType,
                        modifier = Modifier.size(40.dp)
                    )
                    Spacer(Modifier.height(4.dp))
                    // The label text comes from the caller's outlineTypeLabel function for each
                    // option.
                    Text(text = outlineTypeLabel(option), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/**
 * Only isProcessing is read from uiState. Both buttons are disabled while it is true, so neither
 * re-crop nor save can start during a running operation.
 */
@Composable
private fun CropResultActionCard(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<ImageCropViewModel.ImageCropFeatureState>,
    onReCrop: () -> Unit,
    onSave: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        colors = androidx.compose.material3.CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = androidx.compose.material3.CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                OutlinedButton(
                    onClick = onReCrop,
                    modifier = Modifier.weight(1f),
                    enabled = !uiState.isProcessing
                ) {
                    Text(text = "重新裁剪")
                }
                Button(
                    onClick = onSave,
                    modifier = Modifier.weight(1f),
                    enabled = !uiState.isProcessing
                ) {
                    // The label switches to the in-progress text only while isProcessing is true.
                    // That is also when the button is disabled.
                    Text(text = if (uiState.isProcessing) "保存中..." else "保存到相册")
                }
            }
        }
    }
}



// 按外形类型绘制描边图标，选中时使用主题主色
@Composable
internal fun ShapeIcon(type: OutlineType, selected: Boolean, modifier: Modifier = Modifier) {
    // color is a remember key below, so switching an icon between selected and unselected rebuilds
    // its draw block.
    val color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
    val stroke = 3.dp
    // The cached draw lambda is rebuilt only when type or color changes. stroke is a constant 3dp,
    // so it is not a key. drawWithCache also reruns the block when the icon's size changes.
    val drawModifier = remember(type, color) {
        val draw: CacheDrawScope.() -> DrawResult = {
            onDrawBehind {
                // Strokes are centred on the path, so the shape is inset by half the stroke width
                // and the outer edge of the stroke still fits inside the box. For example, a 40dp
                // icon at density 2 is 80px with w = 6px. innerRect then starts at (3,3) and is
                // 74×74, and the stroke spans 0 to 80px.
                val w = stroke.toPx()
                val padding = w / 2f
                val innerRect = Rect(
                    offset = androidx.compose.ui.geometry.Offset(padding, padding),
                    size = Size(size.width - w, size.height - w)
                )
                when (type) {
                    // Shapes without their own branch fall through to the else case, which draws
                    // the same plain rectangle as Rect.
                    OutlineType.Rect -> drawRect(color = color, topLeft = innerRect.topLeft, size = innerRect.size, style = Stroke(width = w))
                    OutlineType.RoundedRect -> drawRoundRect(
                        color = color,
                        topLeft = innerRect.topLeft,
                        size = innerRect.size,
                        cornerRadius = androidx.compose.ui.geometry.CornerRadius(8.dp.toPx()),
                        style = Stroke(width = w)
                    )
                    OutlineType.Oval -> drawOval(color = color, topLeft = innerRect.topLeft, size = innerRect.size, style = Stroke(width = w))
                    // Draws a regular hexagon with one vertex every 60°, starting at angle 0,
                    // which is the rightmost point. Because screen y grows downward, the vertices
                    // run clockwise. With the 74px example, r = 37 and the centre is (40,40), so
                    // the first vertex is (77,40).
                    OutlineType.Polygon -> {
                        val cx = innerRect.center.x
                        val cy = innerRect.center.y
                        val r = minOf(innerRect.width, innerRect.height) / 2f
                        val sides = 6
                        val path = Path()
                        for (i in 0 until sides) {
                            val angle = Math.toRadians((360.0 / sides) * i).toFloat()
                            val x = cx + r * cos(angle)
                            val y = cy + r * sin(angle)
                            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                        }
                        path.close()
                        drawPath(path, color, style = Stroke(width = w))
                    }
                    // Draws a five-pointed star from ten vertices spaced 36° apart. Vertices
                    // alternate between the outer radius and an inner radius of 0.4 of it,
                    // starting at -90° so the first tip points straight up. With outerR = 37px,
                    // innerR is 14.8px.
                    OutlineType.Custom -> {
                        val cx = innerRect.center.x
                        val cy = innerRect.center.y
                        val outerR = minOf(innerRect.width, innerRect.height) / 2f
                        val innerR = outerR * 0.4f
                        val path = Path()
                        val points = 10
                        for (i in 0 until points) {
                            val angle = Math.toRadians(-90.0 + (360.0 / points) * i).toFloat()
                            val rr = if (i % 2 == 0) outerR else innerR
                            val x = cx + rr * cos(angle)
                            val y = cy + rr * sin(angle)
                            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                        }
                        path.close()
                        drawPath(path, color, style = Stroke(width = w))
                    }
                    // Draws an octagon by cutting 8dp off both edges at each corner of innerRect.
                    // For a 40dp icon, innerRect is 37dp wide, so each straight side keeps 21dp
                    // between the cuts.
                    OutlineType.CutCorner -> {
                        val cut = 8.dp.toPx()
                        val path = Path().apply {
                            moveTo(innerRect.left + cut, innerRect.top)
                            lineTo(innerRect.right - cut, innerRect.top)
                            lineTo(innerRect.right, innerRect.top + cut)
                            lineTo(innerRect.right, innerRect.bottom - cut)
                            lineTo(innerRect.right - cut, innerRect.bottom)
                            lineTo(innerRect.left + cut, innerRect.bottom)
                            lineTo(innerRect.left, innerRect.bottom - cut)
                            lineTo(innerRect.left, innerRect.top + cut)
                            close()
                        }
                        drawPath(path, color, style = Stroke(width = w))
                    }
                    else -> drawRect(color = color, topLeft = innerRect.topLeft, size = innerRect.size, style = Stroke(width = w))
                }
            }
        }
        // The lambda itself is the remembered value, and drawWithCache runs it to produce the
        // cached DrawResult.
        draw
    }
    // The Box has no content, so its size comes entirely from the caller's modifier. The editor
    // passes 40dp; without a size the Box would measure to zero and nothing would be drawn.
    Box(
        modifier = modifier.drawWithCache(drawModifier)
    )
}
