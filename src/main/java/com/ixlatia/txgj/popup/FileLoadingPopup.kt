/*
 * Centered XPopup view whose whole content is the popup_center_file_loading layout; it adds no
 * behavior.
 */
package com.ixlatia.txgj.popup

import android.content.Context

import com.lxj.xpopup.core.CenterPopupView
import com.ixlatia.txgj.R

class FileLoadingPopup(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_center_file_loading
    }
}
