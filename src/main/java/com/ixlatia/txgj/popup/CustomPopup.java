/*
 * Bottom sheet offering three ways to unlock saving: watching a reward ad, a one-off payment
 * popup, or the membership screen. initData wires each button. Every path that goes ahead
 * dismisses the sheet after starting the next screen or popup. The ad path first checks the shared
 * counter MainActivity.adTimes.
 */
package com.ixlatia.txgj.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.ui.MainActivity;
import com.ixlatia.txgj.ui.PayVipActivity;
import com.ixlatia.txgj.ui.RewardVideoActivity;
import com.ixlatia.txgj.utils.SPUtils;

public class CustomPopup extends BottomPopupView {
    private Activity activity;

    public CustomPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    public void initData(Activity activity) {
        this.activity = activity;
        // Must be called before the sheet is used, since the buttons have no listeners until then.
        TextView tv_ad = findViewById(R.id.tv_ad);
        TextView tv_pay = findViewById(R.id.tv_pay);
        TextView tv_vip = findViewById(R.id.tv_vip);
        tv_ad.setText("看广告后保存");
        tv_pay.setText("赞赏后保存（￥1）");
        tv_vip.setText("开永久会员后免广告保存");

        tv_ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of zero or less blocks the ad: the counter is clamped to 0, that 0 is
                // saved under the "ad" key, a toast is shown, and the sheet stays open. Nothing
                // here decrements adTimes.
                if (MainActivity.adTimes <= 0) {
                    MainActivity.adTimes = 0;
                    SPUtils.getInstance().save("ad", 0);
                    Toast.makeText(activity, "今日观看广告次数已达上限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(activity, RewardVideoActivity.class);
                intent.putExtra("vertical_rit", "YOUR_REWARD_VIDEO_SLOT_ID");
                activity.startActivity(intent);
                dismiss();
            }
        });
        tv_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPopup payPopup = new PayPopup(activity);
                // PayPopup is shown on the activity before this sheet dismisses, with "1",
                // matching the ￥1 on the button label.
                payPopup.initData(activity, "1");
                new XPopup.Builder(activity).asCustom(payPopup).show();
                dismiss();

            }
        });
        tv_vip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //去会员界面
                Intent intentPay = new Intent(activity, PayVipActivity.class);
                activity.startActivity(intentPay);
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_custom_popup;
    }
}
