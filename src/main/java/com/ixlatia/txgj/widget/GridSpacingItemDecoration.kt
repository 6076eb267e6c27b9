/*
 * Computes per-item offsets for a grid RecyclerView. It converts the dp spacings to pixels on each
 * call and splits the horizontal gap across the columns so that every column keeps an equal share
 * of width.
 */
package com.ixlatia.txgj.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlatia.txgj.utils.SizeUtils

/**
 * @param transverseSpacing 横方向的间距 dp
 * @param directionSpacing 纵向的间距 dp
 * @param includeEdge 算不算边界(四个边边的间距)
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val transverseSpacing: Int,
    private val directionSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    var itemOffset: Int = 0
        private set

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        val transverse = SizeUtils.dip2px(view.context, transverseSpacing)  // 横向间距
        val direction = SizeUtils.dip2px(view.context, directionSpacing)  // 纵向间距
        val position = parent.getChildAdapterPosition(view)        // item position
        val column = position % spanCount                            // item column

        // Example with spanCount 3 and 30px: the columns get left/right offsets of 30/10, 20/20
        // and 10/30, so neighbours meet at 30px and both outer edges also get 30px.
        if (includeEdge) {
            outRect.left = transverse - column * transverse / spanCount
            outRect.right = (column + 1) * transverse / spanCount

            if (position < spanCount) {
                outRect.top = direction
            }
            outRect.bottom = direction // item bottom
        } else {
            outRect.left = column * transverse / spanCount
            outRect.right = transverse - (column + 1) * transverse / spanCount
            if (position >= spanCount) {
                outRect.top = direction // item top
            }
        }
    }
}
