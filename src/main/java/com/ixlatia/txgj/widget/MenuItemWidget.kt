/*
 * Inflates a menu layout into itself and fills its icon and label from the menuSrc and menuName
 * XML attributes.
 */
package com.ixlatia.txgj.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixlatia.txgj.R
import com.ixlatia.txgj.utils.loadImage

/**
 * 跟菜单相关的 item view
 */
class MenuItemWidget(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * These lazy lookups run on first use, which is after the inflation in init; if touched
     * earlier, the lookup would find nothing and the !! would throw.
     */
    private val tvMenu by lazy { findViewById<TextView>(R.id.tv_menu)!! }
    private val ivItemMenu by lazy { findViewById<ImageView>(R.id.iv_item_menu)!! }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_menu_item, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.menu_item_widget)
        val drawable = typedArray.getDrawable(R.styleable.menu_item_widget_menuSrc)
        val text = typedArray.getString(R.styleable.menu_item_widget_menuName)
        // A missing menuSrc attribute leaves the icon untouched.
        drawable?.let { ivItemMenu.loadImage(it) }
        tvMenu.text = text
    }
}
