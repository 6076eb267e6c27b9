/*
 * Centered consent notice asking the user to accept the service agreement and privacy policy.
 * initData fills the fixed texts and wires four actions. The two policy links open WebActivity,
 * cancel closes both the popup and the host activity, and confirm runs the caller's listener.
 */
package com.ixlatia.txgj.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.ui.WebActivity;

public class FirstPopup extends CenterPopupView {
    public FirstPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    public void initData(Activity activity, OnClickListener onConfirmClick) {
        // With a null confirm listener the method returns before any lookup, leaving every text
        // and click handler unset.
        if (onConfirmClick == null) {
            return;
        }
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_content3 = findViewById(R.id.tv_content3);
        TextView tv_user = findViewById(R.id.tv_user);
        TextView tv_privacy = findViewById(R.id.tv_privacy);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_title.setText("温馨提示");
        tv_user.setText("《服务协议》");
        tv_content3.setText("及");
        tv_privacy.setText("《隐私政策》");
        tv_content.setText("图像工具主要功能为图片处理，图像工具需要获取手机的必要权限，例如文件读写、MAC信息等。关于这些权限及信息的声明在《隐私协议》中，图像工具会在您同意的情况下获取相关信息否则可能无法使用本软件，请仔细阅读图像工具的");
        tv_user.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebActivity.class);
                // WebActivity receives only a "title" extra; the two links differ just in that
                // value.
                intent.putExtra("title", "服务协议");
                activity.startActivity(intent);
            }
        });
        tv_privacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                activity.startActivity(intent);
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining both dismisses the notice and finishes the activity passed in, so the
                // screen behind it closes too.
                dismiss();
                activity.finish();
            }
        });
        // Confirm does not dismiss here; closing the popup after acceptance is up to the caller's
        // listener.
        tv_confirm.setOnClickListener(onConfirmClick);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_first_popup;
    }
}
