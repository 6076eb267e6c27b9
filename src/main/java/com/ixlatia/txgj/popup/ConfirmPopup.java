/*
 * Centered yes/no dialog whose title, message and confirm action come from the caller through
 * initData.
 */
package com.ixlatia.txgj.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixlatia.txgj.R;

public class ConfirmPopup extends CenterPopupView {
    public ConfirmPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    public void initData(String title, String content, OnClickListener onConfirmClick) {
        // Any null argument returns before the lookups, leaving the layout's texts and buttons
        // untouched.
        if (title == null || content == null || onConfirmClick == null) {
            return;
        }
        // Views are looked up in the my_confim_popup content, so this must run after that layout
        // is in place.
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The confirm listener is used as given and does not dismiss the popup itself; only cancel
        // dismisses here.
        tv_confirm.setOnClickListener(onConfirmClick);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_confim_popup;
    }
}
