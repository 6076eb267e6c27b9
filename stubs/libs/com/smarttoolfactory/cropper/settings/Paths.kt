/*
 * Stand-in for the SmartToolFactory Compose cropper (com.smarttoolfactory.cropper, not served):
 * a small working replacement with only the members this project calls.
 */
package com.smarttoolfactory.cropper.settings

import androidx.compose.ui.graphics.Path
import kotlin.math.cos
import kotlin.math.sin

/** 自定义外形用的路径（在 100×100 的坐标里画出，用时按裁剪框缩放）。 */
object Paths {

    /** 五角星 */
    val star: Path
        get() = Path().apply {
            val points = 10
            for (i in 0 until points) {
                val angle = Math.toRadians(-90.0 + 360.0 / points * i)
                val radius = if (i % 2 == 0) 50.0 else 20.0
                val x = (50.0 + radius * cos(angle)).toFloat()
                val y = (50.0 + radius * sin(angle)).toFloat()
                if (i == 0) moveTo(x, y) else lineTo(x, y)
            }
            close()
        }
}
