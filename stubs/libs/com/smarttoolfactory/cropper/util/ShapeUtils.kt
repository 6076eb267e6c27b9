/*
 * Stand-in for the SmartToolFactory Compose cropper (com.smarttoolfactory.cropper, not served):
 * a small working replacement with only the members this project calls.
 */
package com.smarttoolfactory.cropper.util

import androidx.compose.foundation.shape.GenericShape
import kotlin.math.cos
import kotlin.math.sin

/**
 * 正多边形外形：[sides] 条边，顶点位于外接椭圆上，从 [degrees] 度起（0 度指向右侧）。
 */
fun createPolygonShape(sides: Int, degrees: Float = 0f): GenericShape {
    return GenericShape { size, _ ->
        val count = sides.coerceAtLeast(3)
        val cx = size.width / 2f
        val cy = size.height / 2f
        val rx = size.width / 2f
        val ry = size.height / 2f
        for (i in 0 until count) {
            val angle = Math.toRadians(degrees + 360.0 / count * i)
            val x = cx + rx * cos(angle).toFloat()
            val y = cy + ry * sin(angle).toFloat()
            if (i == 0) moveTo(x, y) else lineTo(x, y)
        }
        close()
    }
}
