// Stand-in for XPopup (com.lxj.xpopup, not served): the loading spinner of the loading popup, an
// indeterminate progress bar.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
