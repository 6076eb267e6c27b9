/*
 * Shows the VIP purchase screen: a struck-through price label and a submit button that opens a
 * PayPopup. While the screen is alive it listens on the event bus. A "success_vip" event sets the
 * VIP flag on the shared MainActivity.user and closes the screen, and a "fail" event only shows a
 * toast.
 */
package com.ixlatia.txgj.ui;

import android.graphics.Paint;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.zc.board.utils.eventbus.Event;
import com.ixlatia.txgj.base.BaseActivity;
import com.ixlatia.txgj.databinding.ActivityPayVipBinding;
import com.ixlatia.txgj.popup.PayPopup;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayVipActivity extends BaseActivity<ActivityPayVipBinding> {
    private PayPopup payPopup;
    @Override
    public void initView() {
        EventbusUtils.INSTANCE.register(mActivity);
        // 为TextView设置中划线样式
        viewBinding.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        payPopup = new PayPopup(mContext);
        // The popup is built once here and reused by every submit click, which only wraps it in a
        // new XPopup builder.
        payPopup.initData(mActivity, "99");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initClick() {
        viewBinding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext).
                        asCustom(payPopup).show();
            }
        });
    }

    @Subscribe(priority = 1,sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // This handler grants no points, only the VIP flag.
        if (event.getCode().equals("success_vip")) {
            showToast("购买会员成功");
            MainActivity.user.getUserUsage().setIfVip(1);
            finish();
        } else if (event.getCode().equals("fail")) {
            showToast("支付失败！");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventbusUtils.INSTANCE.unregister(mActivity);
    }
}
