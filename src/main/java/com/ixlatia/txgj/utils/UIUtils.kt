/*
 * Object wrappers around the top-level screen size functions, plus a status bar height lookup. The
 * imports are aliased because, inside this object, a plain getScreenHeight(context) would resolve
 * to the member itself and recurse.
 */
package com.ixlatia.txgj.utils

import android.content.Context
import com.ixlatia.txgj.utils.getScreenHeight as screenHeightOf
import com.ixlatia.txgj.utils.getScreenWidth as screenWidthOf

/**
 * 屏幕尺寸工具（像素）；宽高取自 GlobalUtil 的 getScreenWidth/getScreenHeight
 */
object UIUtils {

    /**
     * 获取屏幕高度
     */
    fun getScreenHeight(context: Context): Int = screenHeightOf(context)

    /**
     * 获取屏幕宽度
     */
    fun getScreenWidthInPx(context: Context): Int = screenWidthOf(context)

    /**
     * 获取状态栏高度，系统未提供时返回0
     */
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier looks up the framework dimen by name at runtime and returns 0 when it does
        // not exist, hence the > 0 check.
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
