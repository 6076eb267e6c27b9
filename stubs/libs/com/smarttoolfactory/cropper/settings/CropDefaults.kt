/*
 * Stand-in for the SmartToolFactory Compose cropper (com.smarttoolfactory.cropper, not served):
 * a small working replacement with only the members this project calls.
 */
package com.smarttoolfactory.cropper.settings

import androidx.compose.ui.unit.IntSize
import com.smarttoolfactory.cropper.model.AspectRatio
import com.smarttoolfactory.cropper.model.CropOutline
import com.smarttoolfactory.cropper.model.OutlineType
import com.smarttoolfactory.cropper.model.RectCropShape

/** Dynamic: 用户可拖动、缩放裁剪框；Static: 裁剪框不动。 */
enum class CropType { Dynamic, Static }

/** 外形种类与其外形。 */
data class CropOutlineProperty(
    val outlineType: OutlineType,
    val cropOutline: CropOutline
)

/**
 * 裁剪器的设置。
 *
 * @property handleSize 角上拖动手柄的触控半径（像素）
 * @property overlayRatio 初始裁剪框占显示区域的比例 (0, 1]
 * @property fixedAspectRatio true 时裁剪框保持 [aspectRatio]（其值 ≤ 0 时保持原图比例）
 * @property requiredSize 非空时，裁剪结果缩放到这个像素尺寸
 */
data class CropProperties(
    val cropType: CropType,
    val handleSize: Float,
    val maxZoom: Float,
    val cropOutlineProperty: CropOutlineProperty,
    val aspectRatio: AspectRatio,
    val overlayRatio: Float,
    val rotatable: Boolean,
    val fixedAspectRatio: Boolean,
    val requiredSize: IntSize?
)

object CropDefaults {

    fun properties(
        cropType: CropType = CropType.Dynamic,
        handleSize: Float,
        maxZoom: Float = 10f,
        cropOutlineProperty: CropOutlineProperty = CropOutlineProperty(OutlineType.Rect, RectCropShape(0, "Rect")),
        aspectRatio: AspectRatio = AspectRatio.original,
        overlayRatio: Float = .9f,
        rotatable: Boolean = false,
        fixedAspectRatio: Boolean = false,
        requiredSize: IntSize? = null
    ): CropProperties = CropProperties(
        cropType = cropType,
        handleSize = handleSize,
        maxZoom = maxZoom,
        cropOutlineProperty = cropOutlineProperty,
        aspectRatio = aspectRatio,
        overlayRatio = overlayRatio,
        rotatable = rotatable,
        fixedAspectRatio = fixedAspectRatio,
        requiredSize = requiredSize
    )
}
