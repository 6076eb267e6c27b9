/*
 * FrameLayout inserted between an Activity's content root and its views, so it sees every touch
 * first. addActivity moves all current children of android.R.id.content into this layout and adds
 * the layout back as the content root's only, full-size child. dispatchTouchEvent hands each
 * MotionEvent to the listener and then dispatches normally, without consuming anything.
 */
package com.ixlatia.txgj.widget

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 包在 Activity 内容外层的布局，每次触摸屏幕都回调监听
 */
class TouchEventFrameLayout(context: Context) : FrameLayout(context) {
    private var eventListener: ((MotionEvent) -> Unit)? = null

    /**
     * 把 Activity 的内容视图移入本布局，再把本布局放回原处
     */
    fun addActivity(activity: Activity): TouchEventFrameLayout {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The loop always takes index 0 because removal shifts the rest down, which keeps the
        // children in their original order.
        while (content.childCount > 0) {
            val child = content.getChildAt(0)
            content.removeViewAt(0)
            addView(child)
        }
        content.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return this
    }

    fun setEventListener(listener: (MotionEvent) -> Unit) {
        eventListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener only observes; its return is ignored, so it cannot block or change
        // delivery.
        eventListener?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
