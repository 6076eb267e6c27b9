/*
 * Shows a full-screen image cropper for a given CropConfig and returns the cropped image as an
 * Android Bitmap. The view model owns all state: initializeCropper loads the image and config, and
 * the screen renders whatever uiState holds (loading, error or the cropper). The cropper widget's
 * crop flag is bound to uiState.shouldCrop, and its start and success callbacks report back to the
 * view model. When the view model publishes a non-null croppedBitmap, an effect converts it and
 * hands it to onCropComplete. Reset works by bumping resetCounter, which rebuilds the cropper from
 * scratch.
 */
package com.ixlatia.txgj.ui.screen.common

import android.graphics.Bitmap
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.smarttoolfactory.cropper.ImageCropper
import com.smarttoolfactory.cropper.model.AspectRatio
import com.smarttoolfactory.cropper.model.CustomPathOutline
import com.smarttoolfactory.cropper.model.CutCornerCropShape
import com.smarttoolfactory.cropper.model.OutlineType
import com.smarttoolfactory.cropper.model.OvalCropShape
import com.smarttoolfactory.cropper.model.PolygonCropShape
import com.smarttoolfactory.cropper.model.PolygonProperties
import com.smarttoolfactory.cropper.model.RectCropShape
import com.smarttoolfactory.cropper.model.RoundedCornerCropShape
import com.smarttoolfactory.cropper.settings.CropDefaults
import com.smarttoolfactory.cropper.settings.CropOutlineProperty
import com.smarttoolfactory.cropper.settings.CropType
import com.smarttoolfactory.cropper.settings.Paths
import com.smarttoolfactory.cropper.util.createPolygonShape
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.viewmodel.common.UniversalCropperViewModel

/**
 * 通用裁剪界面框架
 *
 * @param cropConfig 唯一的配置对象
 * @param model 唯一的ViewModel
 * @param onCropComplete 裁剪完成后的回调
 * @param onBack 返回回调
 */
@Composable
fun UniversalCropperScreen(
    cropConfig: CropConfig,
    model: UniversalCropperViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onCropComplete: (Bitmap) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so state produced in the background
    // is only picked up on return.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Keyed on cropConfig, so initialization runs once on entry and again only when a config that
    // compares unequal is passed. A plain recomposition does not reload the image.
    LaunchedEffect(cropConfig) {
        model.initializeCropper(cropConfig)
    }

    // Handle crop completion
    LaunchedEffect(uiState.croppedBitmap) {
        // The effect restarts each time croppedBitmap changes. A null value is skipped, so only a
        // newly published result reaches the caller, and it is delivered once per distinct value.
        uiState.croppedBitmap?.let {
            println("DEBUG: UniversalCropperScreen - croppedBitmap received, converting and returning")
            onCropComplete(it.asAndroidBitmap())
        }
    }

    // Monitor state changes
    LaunchedEffect(uiState.shouldCrop, uiState.isCropping) {
        // Logging only. It restarts whenever either flag changes, which makes the shouldCrop and
        // isCropping handshake visible in the log.
        println("DEBUG: UniversalCropperScreen - State changed: shouldCrop=${uiState.shouldCrop}, isCropping=${uiState.isCropping}")
    }

    // The content Box uses the Scaffold's padding, so the black crop area sits between the top bar
    // and the bottom bar and is not hidden behind them.
    Scaffold(
        topBar = {
            Column(modifier = Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.statusBars)) {
                // The status-bar inset is applied on the wrapping Column, so the app bar itself
                // needs no inset handling.
                CommonTopAppBar(cropConfig.title, onBack)
            }
        },
        // 底栏包含导航栏内边距，配色跟随主题
        bottomBar = {
            CropperBottomBar(
                isCropping = uiState.isCropping,
                hasImage = uiState.originalImageBitmap != null,
                onReset = { model.resetCropState() },
                onConfirm = {
                    println("DEBUG: Crop button clicked")
                    model.startCrop()
                }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color.Black)
        ) {
            // Loading takes priority over error, and error over the image. If none applies, only
            // the black background shows. This checks originalBitmap, while CropperDisplay reads
            // originalImageBitmap and returns early on its own if that is null.
            if (uiState.isLoading) {
                LoadingIndicator()
            } else if (uiState.error != null) {
                // Retry calls initializeCropper directly with the same config. It does not go
                // through the keyed effect, which would not rerun for an unchanged key.
                ErrorDisplay(error = uiState.error!!) { model.initializeCropper(cropConfig) }
            } else if (uiState.originalBitmap != null) {
                CropperDisplay(uiState, model)
            }

            // Show cropping progress overlay
            if (uiState.isCropping) {
                // Drawn after the main content in the same Box, so it stacks on top. The 0x88
                // alpha dims the image without hiding it while cropping is in progress.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0x88000000)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(64.dp),
                            color = MaterialTheme.colorScheme.primary,
                            strokeWidth = 4.dp
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = "正在裁剪图片...",
                            color = Color.White,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
        }
    }
}

/**
 * The bottom bar has two equal-width buttons. Both need a loaded image, and confirm is also
 * disabled while isCropping is true, so a second crop cannot be started mid-crop.
 */
@Composable
private fun CropperBottomBar(
    isCropping: Boolean,
    hasImage: Boolean,
    onReset: () -> Unit,
    onConfirm: () -> Unit
) {
    // 手动为导航栏添加内边距
    androidx.compose.material3.Surface(tonalElevation = 3.dp, shadowElevation = 6.dp) {
        // The background is applied before the navigation-bar inset padding, so the surface colour
        // extends under the system navigation bar while the buttons stay above it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedButton(
                onClick = onReset,
                modifier = Modifier.weight(1f),
                enabled = hasImage
            ) { Text("重置") }

            // The fixed 12dp gap is taken out first, and the two weight(1f) buttons share the
            // remaining width evenly.
            Spacer(modifier = Modifier.width(12.dp))

            Button(
                onClick = onConfirm,
                modifier = Modifier.weight(1f),
                enabled = hasImage && !isCropping
            ) { Text("裁剪") }
        }
    }
}

/**
 * Centered spinner shown while uiState.isLoading. The text is white because it sits on the
 * screen's black background.
 */
@Composable
private fun LoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "初始化裁剪器...",
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Shows the error message in an error-coloured card. The retry button only calls onRetry, which
 * here reruns initialization.
 */
@Composable
private fun ErrorDisplay(error: String, onRetry: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Card(
            modifier = Modifier.padding(32.dp),
            colors = androidx.compose.material3.CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.errorContainer
            )
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = Icons.Filled.Warning,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = MaterialTheme.colorScheme.error
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = error,
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(16.dp))
                Button(onClick = onRetry) {
                    Text("重试")
                }
            }
        }
    }
}

/**
 * Builds crop properties from the state's config and renders the cropper. outlineType strings map
 * to library shapes: "Polygon" becomes a hexagon, "Custom" becomes a star path, and any unknown
 * string falls back to a plain rectangle. The overlay ratio is shrunk so a fixed-ratio crop frame
 * fits within the image's displayed bounds. Nothing is drawn until both the ImageBitmap and the
 * config are present.
 */
@Composable
private fun CropperDisplay(
    state: UniversalCropperViewModel.UniversalCropperUiState,
    model: UniversalCropperViewModel
) {
    val imageBitmap = state.originalImageBitmap
    val config = state.config

    // Add null checks to prevent premature rendering
    if (imageBitmap == null || config == null) {
        println("DEBUG: CropperDisplay - ImageBitmap or Config is null, skipping rendering")
        // Guards against the window between state updates where the image or config is not yet
        // set. Rendering the cropper without them is not possible.
        return
    }

    // --- Create CropProperties dynamically based on the config ---
    val outlineProperty = when (config.outlineType) {
        "CutCorner" -> CropOutlineProperty(OutlineType.CutCorner, CutCornerCropShape(0, "切角矩形"))
        "Oval" -> CropOutlineProperty(OutlineType.Oval, OvalCropShape(0, "椭圆"))
        "Rect" -> CropOutlineProperty(OutlineType.Rect, RectCropShape(0, "矩形"))
        "Polygon" -> CropOutlineProperty(
            OutlineType.Polygon,
            PolygonCropShape(0, "六边形", PolygonProperties(6, 0f), createPolygonShape(6, 0f))
        )
        "RoundedRect" -> CropOutlineProperty(OutlineType.RoundedRect, RoundedCornerCropShape(0, "圆角矩形"))
        "Custom" -> CropOutlineProperty(OutlineType.Custom, CustomPathOutline(0, "星形", Paths.star))
        else -> CropOutlineProperty(OutlineType.Rect, RectCropShape(0, "矩形")) // Default to Rect
    }

    // Calculate optimal overlay ratio to avoid black borders
    val imageAspectRatio = imageBitmap.width.toFloat() / imageBitmap.height.toFloat()
    // imageAspectRatio above is width divided by height. A zero-height bitmap would give infinity
    // or NaN.
    val cropAspectRatio = config.aspectRatioValue

    // Calculate optimal overlay ratio based on image and crop aspect ratios
    // This ensures the image fills the crop area completely without black borders
    val optimalOverlayRatio = if (cropAspectRatio > 0 && config.isFixedAspectRatio) {
        // Applies only when the ratio is positive and fixed. Example: a 4000x3000 image (1.333)
        // with a 1:1 crop takes the wider branch, 1 / 1.333 = 0.75. A 3000x4000 image (0.75) with
        // 1:1 takes the taller branch, 0.75 / 1 = 0.75.
        when {
            imageAspectRatio > cropAspectRatio -> {
                // Image is wider than crop area - fit by height, use most of available space
                val ratio = cropAspectRatio / imageAspectRatio
                // Here cropAspectRatio is smaller than imageAspectRatio, so the quotient is below
                // 1 and the minOf cap does not change it.
                minOf(1f, ratio) // Ensure we don't exceed available space
            }
            imageAspectRatio < cropAspectRatio -> {
                // Image is taller than crop area - fit by width, use most of available space
                val ratio = imageAspectRatio / cropAspectRatio
                // Symmetric to the wider case: the smaller image ratio over the larger crop ratio,
                // for example 0.5 / 1.0 = 0.5 of the available space.
                minOf(1f, ratio) // Ensure we don't exceed available space
            }
            else -> {
                // Same aspect ratio - use all of the available space
                1f
            }
        }
    } else {
        // Also reached when a fixed ratio is requested but aspectRatioValue is zero or negative,
        // so the overlay uses the full space.
        1f // Default to 100% for free-form cropping
    }

    // Logs the three ratios so overlay sizing can be checked against real images.
    println("DEBUG: CropperDisplay - imageAspectRatio=$imageAspectRatio, cropAspectRatio=$cropAspectRatio, optimalOverlayRatio=$optimalOverlayRatio")

    // Set required size based on config
    val requiredSize = if (config.targetWidth > 0 && config.targetHeight > 0) {
        // Both dimensions must be positive to request resizing. For example, 512x512 gives
        // IntSize(512, 512), while 512x0 falls through to null.
        IntSize(config.targetWidth, config.targetHeight)
    } else {
        // null means use the cropped size without resizing
        null
    }

    // Dynamic crop type with 48px handles, up to 5x zoom and rotation off. AspectRatio is built
    // from aspectRatioValue even for free-form crops, and fixedAspectRatio decides whether it
    // constrains the frame. Below, the cropper is wrapped in key(resetCounter), so a reset
    // discards its internal zoom, pan and rectangle. The crop flag tells the library when to cut,
    // and onCropStart and onCropSuccess forward progress and the cropped ImageBitmap to the view
    // model.
    val cropProperties = CropDefaults.properties(
        cropType = CropType.Dynamic,
        handleSize = 48f,
        overlayRatio = optimalOverlayRatio, // Use optimal overlay ratio to avoid black borders
        cropOutlineProperty = outlineProperty,
        aspectRatio = AspectRatio(config.aspectRatioValue),
        maxZoom = 5f,
        rotatable = false,
        fixedAspectRatio = config.isFixedAspectRatio, // Use fixed aspect ratio from config
        requiredSize = requiredSize // Set the dynamic required size
    )

    // Debug logging
    println("DEBUG: CropperDisplay - Rendering ImageCropper with crop=${state.shouldCrop}, requiredSize=${cropProperties.requiredSize}")

    // Force recomposition when resetCounter changes by creating a new key
    key(state.resetCounter) {
        // Always render ImageCropper, but use crop to control the actual crop action
        ImageCropper(
            modifier = Modifier.fillMaxSize(),
            imageBitmap = imageBitmap,
            contentDescription = "裁剪图片",
            cropProperties = cropProperties,
            crop = state.shouldCrop, // This is the key property - controls when to actually crop
            onCropStart = {
                println("DEBUG: ImageCropper onCropStart callback triggered")
                model.onCropStart()
            },
            onCropSuccess = { croppedImage ->
                println("DEBUG: ImageCropper onCropSuccess callback triggered with requiredSize=${cropProperties.requiredSize}")
                model.onCropSuccess(croppedImage)
            }
        )
    }
}
