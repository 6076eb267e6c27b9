/*
 * Signs the user in with WeChat once the agreement checkbox is ticked. The button sends a SendAuth
 * request to the WeChat app. The authorization code comes back as an EventBus event with code
 * "wx", which onEvent passes to LoginPresenter.loginByWx. The presenter reports the result through
 * returnUserBean, which writes the session into MainActivity's static fields and SPUtils and then
 * closes the screen.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zc.board.utils.eventbus.Event;
import com.ixlatia.txgj.base.BaseMVPActivity;
import com.ixlatia.txgj.bean.UserBean;
import com.ixlatia.txgj.contract.LoginContract;
import com.ixlatia.txgj.databinding.ActivityLoginBinding;
import com.ixlatia.txgj.presenter.LoginPresenter;
import com.ixlatia.txgj.utils.SPUtils;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseMVPActivity<ActivityLoginBinding, LoginContract.View, LoginPresenter>
implements LoginContract.View{

    @Override
    public void initView() {
     // Registered before the login button can be pressed, so the "wx" event carrying the code
     // reaches onEvent; it is unregistered in onDestroy.
     EventbusUtils.INSTANCE.register(this);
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
        viewBinding.ivWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent to WeChat until the agreement checkbox is checked.
                if (!viewBinding.cb.isChecked()){
                    showToast("请先阅读并同意相关协议再登陆");
                    return;
                }
                //微信登陆
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");

                // If WeChat is not installed, the click does nothing and shows no message.
                if (!api.isWXAppInstalled()){
                   return;
                }

                SendAuth.Req req=new SendAuth.Req();
                // snsapi_userinfo asks WeChat for user-profile authorization; the state value is
                // returned unchanged together with the code.
                req.scope="snsapi_userinfo";
                req.state="自定义state";
                api.sendReq(req);
            }
        });
        viewBinding.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户服务协议
                Intent intent=new Intent(mContext,WebActivity.class);
                intent.putExtra("title","服务协议");
                startActivity(intent);
            }
        });
        viewBinding.tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私政策
                Intent intent=new Intent(mContext,WebActivity.class);
                intent.putExtra("title","隐私政策");
                startActivity(intent);
            }
        });
    }

    /**
     * As a sticky subscriber, this still handles a code posted before registration. Other event
     * codes are ignored.
     */
    @Subscribe(priority = 1,sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(Event event){
        if (event.getCode().equals("wx")){
            //code
            String code = (String) event.getData();
            // The event data must be a String; otherwise the cast above throws ClassCastException.
            presenter.loginByWx(code);
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * Sets isLogin, token and user together so other screens see the whole session. It persists
     * the bean so that MainActivity can restore it through SPUtils.getUser() on the next launch.
     */
    @Override
    public void returnUserBean(UserBean.ResultBean bean) {
        //登录成功
        MainActivity.isLogin=true;
        MainActivity.token=bean.getToken();
        MainActivity.user=bean;
        //用户对象保存到本地
        SPUtils.getInstance().saveUser(bean);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventbusUtils.INSTANCE.unregister(this);
    }
}
