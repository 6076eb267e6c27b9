// Stand-in for XPopup (com.lxj.xpopup, not served): a popup shown at the bottom of the window, as
// wide as the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        // This popup cannot be dragged down to dismiss it, unlike XPopup's bottom popup, which
        // allows that by default.
        return Gravity.BOTTOM;
    }

    @Override
    protected int getPopupWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}
