/*
 * Adds bottom spacing, given in dp, below the items of a vertical RecyclerView, and can optionally
 * leave the last item without it.
 */
package com.ixlatia.txgj.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlatia.txgj.utils.SizeUtils

/**
 * isAddAll 该参数表示是否给 item view 的最后一项添加纵向间距
 */
class VerticalSpaceItemDecoration(
    val context: Context,
    private val verticalSpaceHeight: Int,
    val isAddAll: Boolean = true
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val childSize = parent.adapter?.run { itemCount }
        // The last item is found by comparing its adapter position with itemCount. With no
        // adapter, childSize is null and every item is spaced, and setting isAddAll to true spaces
        // the last item too.
        val isLastItem = childSize != null && parent.getChildAdapterPosition(view) == childSize - 1
        if (!isLastItem || isAddAll) {
            // The height value is used as bottom spacing below each item.
            outRect.bottom = SizeUtils.dip2px(context, verticalSpaceHeight)
        }
    }
}
