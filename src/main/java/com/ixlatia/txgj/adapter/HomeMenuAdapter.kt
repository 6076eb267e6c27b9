/*
 * Binds each HomeMenuBean to an item_home_menu row by setting its name text and loading its icon
 * through the loadImage extension.
 */
package com.ixlatia.txgj.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlatia.txgj.R
import com.ixlatia.txgj.bean.HomeMenuBean
import com.ixlatia.txgj.utils.loadImage

class HomeMenuAdapter :
    BaseQuickAdapter<HomeMenuBean, BaseViewHolder>(R.layout.item_home_menu) {

    override fun convert(holder: BaseViewHolder, item: HomeMenuBean) {
        holder.setText(R.id.tv_menu_name, item.menuName)
        holder.getView<ImageView>(R.id.iv_menu_icon).loadImage(item.icon)
    }
}
