/*
 * Stand-in for the SmartToolFactory Compose cropper (com.smarttoolfactory.cropper, not served):
 * a small working replacement with only the members this project calls.
 */
package com.smarttoolfactory.cropper.model

import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import com.smarttoolfactory.cropper.util.createPolygonShape

/** 裁剪框外形：裁剪结果只保留外形以内的像素。 */
interface CropOutline {
    val id: Int
    val title: String
}

/** 由 Compose [Shape] 给出的外形，按裁剪框大小生成。 */
interface CropShape : CropOutline {
    val shape: Shape
}

/** 由 [Path] 给出的外形，按其边界缩放到裁剪框。 */
interface CropPath : CropOutline {
    val path: Path
}

data class RectCropShape(
    override val id: Int,
    override val title: String,
    override val shape: Shape = RectangleShape
) : CropShape

data class RoundedCornerCropShape(
    override val id: Int,
    override val title: String,
    override val shape: Shape = RoundedCornerShape(20)
) : CropShape

data class CutCornerCropShape(
    override val id: Int,
    override val title: String,
    override val shape: Shape = CutCornerShape(20)
) : CropShape

data class OvalCropShape(
    override val id: Int,
    override val title: String,
    override val shape: Shape = GenericShape { size, _ -> addOval(Rect(0f, 0f, size.width, size.height)) }
) : CropShape

/** 正多边形的边数与旋转角度（度）。 */
data class PolygonProperties(
    val sides: Int = 6,
    val angle: Float = 0f
)

data class PolygonCropShape(
    override val id: Int,
    override val title: String,
    val polygonProperties: PolygonProperties = PolygonProperties(),
    override val shape: Shape = createPolygonShape(polygonProperties.sides, polygonProperties.angle)
) : CropShape

data class CustomPathOutline(
    override val id: Int,
    override val title: String,
    override val path: Path
) : CropPath
