/*
 * Stand-in for the SmartToolFactory Compose cropper (com.smarttoolfactory.cropper, not served):
 * a small working replacement with only the members this project calls. It shows the image fitted
 * into its bounds with a crop frame the user drags (inside: move; corners: resize, keeping the
 * ratio when it is fixed), and when `crop` turns true it cuts the bitmap by that frame, masks it
 * with the outline, scales it to `requiredSize` if one is set and hands it to `onCropSuccess`.
 * No zoom and no rotation.
 */
package com.smarttoolfactory.cropper

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import com.smarttoolfactory.cropper.model.CropOutline
import com.smarttoolfactory.cropper.model.CropPath
import com.smarttoolfactory.cropper.model.CropShape
import com.smarttoolfactory.cropper.model.RectCropShape
import com.smarttoolfactory.cropper.settings.CropProperties
import com.smarttoolfactory.cropper.settings.CropType
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 图片裁剪组件。
 *
 * @param imageBitmap 要裁剪的图片
 * @param cropProperties 裁剪设置（外形、宽高比、初始大小、输出尺寸）
 * @param crop 变为 true 时按当前裁剪框裁剪一次
 * @param onCropStart 裁剪开始
 * @param onCropSuccess 裁剪结果
 */
@Composable
fun ImageCropper(
    modifier: Modifier = Modifier,
    imageBitmap: ImageBitmap,
    contentDescription: String?,
    cropProperties: CropProperties,
    crop: Boolean = false,
    onCropStart: () -> Unit,
    onCropSuccess: (ImageBitmap) -> Unit
) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current

    BoxWithConstraints(
        modifier = modifier
            .clipToBounds()
            .semantics { if (contentDescription != null) this.contentDescription = contentDescription }
    ) {
        val imageWidth = imageBitmap.width.toFloat()
        val imageHeight = imageBitmap.height.toFloat()
        val containerWidth = if (constraints.hasBoundedWidth) constraints.maxWidth.toFloat() else imageWidth
        val containerHeight = if (constraints.hasBoundedHeight) constraints.maxHeight.toFloat() else imageHeight

        // The image is fitted (ContentScale.Fit) and centred; scale maps bitmap pixels to screen.
        val scale = min(containerWidth / imageWidth, containerHeight / imageHeight)
        val imageLeft = (containerWidth - imageWidth * scale) / 2f
        val imageTop = (containerHeight - imageHeight * scale) / 2f

        // Width / height the frame keeps, or null for a free frame.
        val ratio: Float? = when {
            !cropProperties.fixedAspectRatio -> null
            cropProperties.aspectRatio.value > 0f -> cropProperties.aspectRatio.value
            else -> imageWidth / imageHeight
        }

        // The frame is kept in bitmap pixels.
        val cropRectState = remember(imageBitmap, ratio, cropProperties.overlayRatio, containerWidth, containerHeight) {
            mutableStateOf(
                initialCropRect(
                    imageWidth, imageHeight, scale, imageLeft, imageTop,
                    containerWidth, containerHeight, ratio, cropProperties.overlayRatio
                )
            )
        }
        // The gesture and crop coroutines outlive a recomposition; they always reach the latest frame state.
        val currentRectState by rememberUpdatedState(cropRectState)

        val outline = cropProperties.cropOutlineProperty.cropOutline
        val handleRadius = cropProperties.handleSize / scale
        val minSide = min(max(32f / scale, 1f), min(imageWidth, imageHeight))

        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(imageBitmap, ratio, scale, imageLeft, imageTop, cropProperties.cropType) {
                    // A static crop type turns off every gesture here, so both the frame and the
                    // image stay fixed, whereas in the library the frame stays fixed and the image
                    // can still be moved and zoomed beneath it.
                    if (cropProperties.cropType == CropType.Static) return@pointerInput
                    var mode = DragMode.None
                    detectDragGestures(
                        onDragStart = { start ->
                            val p = Offset((start.x - imageLeft) / scale, (start.y - imageTop) / scale)
                            mode = hitTest(currentRectState.value, p, handleRadius)
                        },
                        onDragEnd = { mode = DragMode.None },
                        onDragCancel = { mode = DragMode.None },
                        onDrag = { change, dragAmount ->
                            if (mode != DragMode.None) {
                                change.consume()
                                currentRectState.value = dragRect(
                                    currentRectState.value, mode, dragAmount / scale,
                                    imageWidth, imageHeight, ratio, minSide
                                )
                            }
                        }
                    )
                }
        ) {
            drawImage(
                image = imageBitmap,
                dstOffset = IntOffset(imageLeft.roundToInt(), imageTop.roundToInt()),
                dstSize = IntSize((imageWidth * scale).roundToInt(), (imageHeight * scale).roundToInt())
            )

            val cropRect = cropRectState.value
            val frame = Rect(
                left = imageLeft + cropRect.left * scale,
                top = imageTop + cropRect.top * scale,
                right = imageLeft + cropRect.right * scale,
                bottom = imageTop + cropRect.bottom * scale
            )

            // Dim everything outside the frame.
            val dim = Color.Black.copy(alpha = 0.5f)
            drawRect(dim, Offset.Zero, Size(size.width, frame.top))
            drawRect(dim, Offset(0f, frame.bottom), Size(size.width, size.height - frame.bottom))
            drawRect(dim, Offset(0f, frame.top), Size(frame.left, frame.height))
            drawRect(dim, Offset(frame.right, frame.top), Size(size.width - frame.right, frame.height))

            // Grid of thirds, the frame and the outline inside it.
            val grid = Color.White.copy(alpha = 0.6f)
            for (i in 1..2) {
                val x = frame.left + frame.width * i / 3f
                val y = frame.top + frame.height * i / 3f
                drawLine(grid, Offset(x, frame.top), Offset(x, frame.bottom), strokeWidth = 1f)
                drawLine(grid, Offset(frame.left, y), Offset(frame.right, y), strokeWidth = 1f)
            }
            drawRect(Color.White, frame.topLeft, frame.size, style = Stroke(width = 2f))
            if (outline !is RectCropShape) {
                val path = outlinePath(outline, frame.size, density, layoutDirection)
                path.translate(frame.topLeft)
                drawPath(path, Color.White, style = Stroke(width = 3f))
            }

            // Corner handles.
            val handle = min(cropProperties.handleSize / 2f, min(frame.width, frame.height) / 3f)
            listOf(frame.topLeft, frame.topRight, frame.bottomLeft, frame.bottomRight).forEach { c ->
                val dx = if (c.x == frame.left) handle else -handle
                val dy = if (c.y == frame.top) handle else -handle
                drawLine(Color.White, c, Offset(c.x + dx, c.y), strokeWidth = 6f)
                drawLine(Color.White, c, Offset(c.x, c.y + dy), strokeWidth = 6f)
            }
        }

        LaunchedEffect(crop) {
            if (crop) {
                onCropStart()
                // Cut on the effect's own thread: under the Compose test clock a withContext(Default)
                // resumed the caller's effects on the worker thread, off the main thread
                val result = cropBitmap(imageBitmap, currentRectState.value, outline, cropProperties.requiredSize, density, layoutDirection)
                onCropSuccess(result)
            }
        }
    }
}

private enum class DragMode { None, Move, TopLeft, TopRight, BottomLeft, BottomRight }

/** The frame at start: the ratio fitted into the container, times overlayRatio, kept inside the image. */
private fun initialCropRect(
    imageWidth: Float,
    imageHeight: Float,
    scale: Float,
    imageLeft: Float,
    imageTop: Float,
    containerWidth: Float,
    containerHeight: Float,
    ratio: Float?,
    overlayRatio: Float
): Rect {
    val factor = overlayRatio.coerceIn(0.05f, 1f)
    // In screen pixels.
    var w: Float
    var h: Float
    if (ratio == null) {
        w = imageWidth * scale * factor
        h = imageHeight * scale * factor
    } else {
        if (containerWidth / containerHeight > ratio) {
            h = containerHeight
            w = h * ratio
        } else {
            w = containerWidth
            h = w / ratio
        }
        w *= factor
        h *= factor
        // Shrink (keeping the ratio) until the frame fits on the image.
        val fit = min(1f, min(imageWidth * scale / w, imageHeight * scale / h))
        w *= fit
        h *= fit
    }
    val left = (containerWidth - w) / 2f
    val top = (containerHeight - h) / 2f
    val bw = (w / scale).coerceAtMost(imageWidth)
    val bh = (h / scale).coerceAtMost(imageHeight)
    val bl = ((left - imageLeft) / scale).coerceIn(0f, imageWidth - bw)
    val bt = ((top - imageTop) / scale).coerceIn(0f, imageHeight - bh)
    return Rect(bl, bt, bl + bw, bt + bh)
}

private fun hitTest(rect: Rect, p: Offset, radius: Float): DragMode {
    fun near(c: Offset) = abs(p.x - c.x) <= radius && abs(p.y - c.y) <= radius
    return when {
        near(rect.topLeft) -> DragMode.TopLeft
        near(rect.topRight) -> DragMode.TopRight
        near(rect.bottomLeft) -> DragMode.BottomLeft
        near(rect.bottomRight) -> DragMode.BottomRight
        rect.contains(p) -> DragMode.Move
        else -> DragMode.None
    }
}

/** Moves the frame or one corner by [delta] (bitmap pixels); the opposite corner stays put. */
private fun dragRect(
    rect: Rect,
    mode: DragMode,
    delta: Offset,
    imageWidth: Float,
    imageHeight: Float,
    ratio: Float?,
    minSide: Float
): Rect {
    if (mode == DragMode.Move) {
        val left = (rect.left + delta.x).coerceIn(0f, imageWidth - rect.width)
        val top = (rect.top + delta.y).coerceIn(0f, imageHeight - rect.height)
        return Rect(left, top, left + rect.width, top + rect.height)
    }
    val anchor = when (mode) {
        DragMode.TopLeft -> rect.bottomRight
        DragMode.TopRight -> rect.bottomLeft
        DragMode.BottomLeft -> rect.topRight
        else -> rect.topLeft
    }
    val moving = when (mode) {
        DragMode.TopLeft -> rect.topLeft
        DragMode.TopRight -> rect.topRight
        DragMode.BottomLeft -> rect.bottomLeft
        else -> rect.bottomRight
    } + delta
    val dirX = if (mode == DragMode.TopLeft || mode == DragMode.BottomLeft) -1f else 1f
    val dirY = if (mode == DragMode.TopLeft || mode == DragMode.TopRight) -1f else 1f
    val maxW = if (dirX > 0) imageWidth - anchor.x else anchor.x
    val maxH = if (dirY > 0) imageHeight - anchor.y else anchor.y

    var w = max((moving.x - anchor.x) * dirX, 0f)
    var h = max((moving.y - anchor.y) * dirY, 0f)
    if (ratio == null) {
        w = w.coerceIn(min(minSide, maxW), maxW)
        h = h.coerceIn(min(minSide, maxH), maxH)
    } else {
        if (h == 0f || w / h > ratio) h = w / ratio else w = h * ratio
        val limit = min(maxW, maxH * ratio)
        val least = min(max(minSide, minSide * ratio), limit)
        w = w.coerceIn(least, limit)
        h = w / ratio
    }
    val left = if (dirX > 0) anchor.x else anchor.x - w
    val top = if (dirY > 0) anchor.y else anchor.y - h
    return Rect(left, top, left + w, top + h)
}

/** The outline's path in a box of [size], at the origin. */
private fun outlinePath(outline: CropOutline, size: Size, density: Density, layoutDirection: LayoutDirection): Path {
    return when (outline) {
        is CropShape -> Path().apply { addOutline(outline.shape.createOutline(size, layoutDirection, density)) }
        is CropPath -> Path().apply {
            addPath(outline.path)
            val bounds = getBounds()
            if (bounds.width > 0f && bounds.height > 0f) {
                translate(Offset(-bounds.left, -bounds.top))
                transform(Matrix().apply { scale(size.width / bounds.width, size.height / bounds.height) })
            }
        }
        else -> Path().apply { addRect(Rect(Offset.Zero, size)) }
    }
}

/** Cuts [rect] (bitmap pixels) out of [image], masks it with [outline] and scales it to [requiredSize]. */
private fun cropBitmap(
    image: ImageBitmap,
    rect: Rect,
    outline: CropOutline,
    requiredSize: IntSize?,
    density: Density,
    layoutDirection: LayoutDirection
): ImageBitmap {
    val source = image.asAndroidBitmap()
    val x = rect.left.roundToInt().coerceIn(0, source.width - 1)
    val y = rect.top.roundToInt().coerceIn(0, source.height - 1)
    val w = rect.width.roundToInt().coerceIn(1, source.width - x)
    val h = rect.height.roundToInt().coerceIn(1, source.height - y)
    var result = Bitmap.createBitmap(source, x, y, w, h)

    if (outline !is RectCropShape) {
        val masked = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(masked)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawPath(outlinePath(outline, Size(w.toFloat(), h.toFloat()), density, layoutDirection).asAndroidPath(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(result, 0f, 0f, paint)
        result = masked
    }

    if (requiredSize != null && requiredSize.width > 0 && requiredSize.height > 0 &&
        (requiredSize.width != result.width || requiredSize.height != result.height)
    ) {
        result = Bitmap.createScaledBitmap(result, requiredSize.width, requiredSize.height, true)
    }
    return result.asImageBitmap()
}
