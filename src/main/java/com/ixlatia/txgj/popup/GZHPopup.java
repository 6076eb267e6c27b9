/*
 * Centered dialog showing a fixed title and a bundled image; cancel closes it and confirm runs the
 * caller's listener.
 */
package com.ixlatia.txgj.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.utils.GlideUtils;

public class GZHPopup extends CenterPopupView {
    public GZHPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

    }

    public void initData(OnClickListener onConfirmClick) {
        // A null listener returns early, so the title, image and cancel button are not set up
        // either.
        if (onConfirmClick == null) {
            return;
        }
        TextView tv_title = findViewById(R.id.tv_title);
        // The ImageView is found under the tv_content id of my_gzh_popup.
        ImageView imgv = findViewById(R.id.tv_content);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_title.setText("微信扫码关注");
        // The image comes from the app's own mipmap resource, loaded through GlideUtils.
        GlideUtils.INSTANCE.loadImage(R.mipmap.guanzhu, imgv);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(onConfirmClick);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_gzh_popup;
    }
}
