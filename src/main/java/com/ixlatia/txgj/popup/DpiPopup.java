/*
 * Centered dialog that asks for a custom DPI value and hands the parsed integer to the callback
 * given to initData.
 */
package com.ixlatia.txgj.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixlatia.txgj.R;

public class DpiPopup extends CenterPopupView {
    private setOnPopupClick onPopupClick;

    public DpiPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    public void initData(setOnPopupClick onPopupClick) {
        EditText tv_num = findViewById(R.id.tv_num);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("请输入自定义DPI");
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is not a plain int, such as 72.5 or anything above 2147483647,
                // keeps the popup open.
                String dpiText = tv_num.getText().toString();
                // Empty input closes the popup without calling the callback.
                if (dpiText.isEmpty()) {
                    dismiss();
                    return;
                }
                int num;
                try {
                    // Integer.parseInt accepts a leading sign, so "-5" or "0" reach the callback
                    // unchanged; no range is enforced here.
                    num = Integer.parseInt(dpiText);
                } catch (NumberFormatException e) {
                    return;
                }
                // The callback runs before dismiss; if it throws, the popup stays shown.
                onPopupClick.onClick(num);
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_dpi_popup;
    }

    /**
     * Receives the entered DPI, once per confirm tap whose text parses.
     */
    public interface setOnPopupClick {
        void onClick(int num);
    }
}
