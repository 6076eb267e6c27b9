/*
 * Account screen. It opens the service agreement and privacy policy pages in WebActivity, logs out
 * locally, or deletes the account through the presenter after a confirmation popup. Logout and
 * successful deletion both clear MainActivity's static login flag and token and the saved user.
 * Both also post "login_out" on the event bus so other screens can react. Deletion also sets
 * MainActivity.user to null.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.ixlatia.txgj.base.BaseMVPActivity;
import com.ixlatia.txgj.contract.UserContract;
import com.ixlatia.txgj.databinding.ActivityUserBinding;
import com.ixlatia.txgj.popup.ConfirmPopup;
import com.ixlatia.txgj.presenter.UserPresenter;
import com.ixlatia.txgj.utils.SPUtils;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

public class UserActivity extends BaseMVPActivity<ActivityUserBinding,UserContract.View, UserPresenter> implements UserContract.View{
    private ConfirmPopup confirmPopup;
    @Override
    public void initView() {
        // Built once and reused for every tap on ll3.
        confirmPopup = new ConfirmPopup(mContext);
        confirmPopup.initData("注销提示", "  账号注销后，积分、会员、记录等信息均会清除，是否仍要注销？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 确认注销账号
                presenter.sendOff();
                confirmPopup.dismiss();
            }
        });
    }
    @Override
    public void initData() {

    }

    @Override
    public void initClick() {
        viewBinding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewBinding.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                // WebActivity chooses the URL from this title: exactly "隐私政策" loads the privacy
                // page, and any other title loads the service page.
                intent.putExtra("title","服务协议");
                startActivity(intent);
            }
        });
        viewBinding.ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title","隐私政策");
                startActivity(intent);
            }
        });
        viewBinding.ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(mContext).asCustom(confirmPopup).show();
            }
        });
        viewBinding.btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout is local only: no request is sent, and the app state is reset directly
                // before the screen closes.
                MainActivity.isLogin = false;
                MainActivity.token = "";
                SPUtils.getInstance().saveUser(null);
                EventbusUtils.INSTANCE.sendEvent("login_out");
                showToast("退出登录成功！");
                finish();
            }
        });
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public void returnSuccess(String msg) {
        showToast("注销成功");
        MainActivity.isLogin = false;
        MainActivity.token = "";
        MainActivity.user = null;
        SPUtils.getInstance().saveUser(null);
        EventbusUtils.INSTANCE.sendEvent("login_out");
        finish();
    }


}
