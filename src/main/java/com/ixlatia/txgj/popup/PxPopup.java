/*
 * Centered dialog that asks for a custom width and height in pixels and passes both as ints to a
 * callback supplied by the caller. initData sets the labels and wires the buttons. Confirm
 * validates and parses both fields, calls the callback, then dismisses. Cancel only dismisses.
 */
package com.ixlatia.txgj.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixlatia.txgj.R;

public class PxPopup extends CenterPopupView {

    private setOnPopupClick onPopupClick;

    public PxPopup(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {

        super.initPopupContent();
    }

    public void initData(setOnPopupClick click) {
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_width = findViewById(R.id.tv_width);
        TextView tv_height = findViewById(R.id.tv_height);
        tv_title.setText("请输入自定义宽高");
        tv_width.setText("宽度(px):");
        tv_height.setText("高度(px):");
        EditText et_width = findViewById(R.id.et_width);
        EditText et_height = findViewById(R.id.et_height);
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
            public void onClick(View v) {
                // If either field is empty, a toast appears and the dialog stays open. Text that
                // is not a plain int, such as "12.5" or a value above 2147483647, makes parseInt
                // throw, and the tap is silently ignored. A value like "-3" parses and is passed
                // on unchanged.
                if (!et_width.getText().toString().isEmpty() && !et_height.getText().toString().isEmpty()) {
                    int width, height;
                    try {
                        width = Integer.parseInt(et_width.getText().toString());
                        height = Integer.parseInt(et_height.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    click.onClick(width, height);
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "请先输入宽高", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public interface setOnPopupClick {
        void onClick(int width, int height);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_px_popup;
    }


}
