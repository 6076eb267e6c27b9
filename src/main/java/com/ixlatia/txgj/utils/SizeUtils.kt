/*
 * Converts dp to whole pixels using the device's display density.
 */
package com.ixlatia.txgj.utils

import android.content.Context

/**
 * 尺寸换算
 */
object SizeUtils {
    /**
     * dp 转 px，四舍五入
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun dip2px(context: Context, dpValue: Int): Int = dip2px(context, dpValue.toFloat())
}
