/*
 * Runs the account tab: it shows either a login prompt or the user's score, and offers follow,
 * customer-service, feedback, account and share actions. The choice between the two panels is made
 * from the static MainActivity.isLogin in both initData and onResume, so a login or logout made
 * elsewhere shows up when the tab returns. The score first comes from MainActivity.user;
 * updateScore refreshes it through the presenter, whose reply in returnScore updates both the
 * shared user and the labels. The follow popup is built in initView and shown from initClick, so
 * initView must run first.
 */
package com.ixlatia.txgj.ui.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.base.BaseMVPFragment;
import com.ixlatia.txgj.bean.ScoreBean;
import com.ixlatia.txgj.bean.UserBean;
import com.ixlatia.txgj.contract.MineFragmentContract;
import com.ixlatia.txgj.databinding.FragmentMineBinding;
import com.ixlatia.txgj.popup.GZHPopup;
import com.ixlatia.txgj.presenter.MineFragmentPresenter;
import com.ixlatia.txgj.ui.LoginActivity;
import com.ixlatia.txgj.ui.MainActivity;
import com.ixlatia.txgj.ui.QuestionActivity;
import com.ixlatia.txgj.ui.UserActivity;
import com.ixlatia.txgj.utils.BitmapUtil;
import com.ixlatia.txgj.utils.FileHelper;

public class MineFragment extends BaseMVPFragment<FragmentMineBinding, MineFragmentContract.View, MineFragmentPresenter> implements MineFragmentContract.View {

    /**
     * Set once a share request has been sent to WeChat; this class never sets it back to false.
     */
    public static boolean  isShare=false;
    /**
     * Assigned at the end of initView, after the save listener that dismisses it is registered;
     * this works because the listener reads the field only when tapped.
     */
    private    BasePopupView guanzhuPopup;
    @Override
    public void initView() {
        GZHPopup gzhPopup=new GZHPopup(mContext);
          gzhPopup.initData(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decodes the bundled image and saves it to the album, toasting the result; the
                // popup then closes whether or not saving succeeded.
                if(FileHelper.saveBitmapToAlbum(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.guanzhu))){
                    showToast("保存成功");
                }else{
                    showToast("保存失败");
                }
                if(guanzhuPopup.isShow()){
                    guanzhuPopup.dismiss();
                }
            }
        });
         guanzhuPopup=new XPopup.Builder(mContext).asCustom(gzhPopup);
    }

    @Override
    public void initData() {
        if(MainActivity.isLogin){
            viewBinding.llInfo.setVisibility(View.VISIBLE);
            viewBinding.llLogin.setVisibility(View.GONE);
            // Assumes MainActivity.user and its usage object are set whenever isLogin is true.
            viewBinding.tvScore.setText(String.valueOf(MainActivity.user.getUserUsage().getScore()));
        }else{
            viewBinding.llLogin.setVisibility(View.VISIBLE);
            viewBinding.llInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a fresh score only when logged in; any NullPointerException raised while requesting
     * is caught and only printed.
     */
    public void updateScore(){
        try{
            if(MainActivity.isLogin){
                presenter.getScore(MainActivity.token);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the panel switch from initData so the panels match the current login state each
        // time the tab resumes; unlike initData it does not touch the score text.
        if(MainActivity.isLogin){
            viewBinding.llInfo.setVisibility(View.VISIBLE);
            viewBinding.llLogin.setVisibility(View.GONE);
        }else{
            viewBinding.llLogin.setVisibility(View.VISIBLE);
            viewBinding.llInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void initClick() {
        viewBinding.gzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guanzhuPopup.show();
            }
        });
          viewBinding.kf.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // Same customer-service flow as on the home screen but with this tab's own chat
                  // link; nothing happens on an older WeChat.
                  IWXAPI mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                  // minimum WeChat version that supports the customer service chat
                  if (mWxApi.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                      WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                      req.corpId = "YOUR_CORP_ID"; // 企业ID
                      req.url ="https://work.weixin.qq.com/kfid/YOUR_MINE_KF_ID"; // URL为微信客服里获取到的客服链接
                      mWxApi.sendReq(req);
                  }
              }
          });
          viewBinding.wtfk.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // Started through the host activity, while the other buttons use the fragment's
                  // own startActivity.
                  mActivity.startActivity(new Intent(mContext, QuestionActivity.class));
              }
          });
        viewBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext,LoginActivity.class));

            }
        });
        viewBinding.zh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext,UserActivity.class));

            }
        });
        viewBinding.fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXWebpageObject webpageObject=new WXWebpageObject();
                webpageObject.webpageUrl="http://share.example";
                WXMediaMessage msg=new WXMediaMessage(webpageObject);
                msg.title="图像工具";
                msg.description="免费的图片处理工具集合";
                // The thumbnail is the launcher icon decoded and converted to bytes by BitmapUtil.
                msg.thumbData= BitmapUtil.bitmapToByteArray(   BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));

                SendMessageToWX.Req req =new SendMessageToWX.Req();
                // Targets a WeChat chat session rather than moments; the current time in
                // milliseconds serves as the transaction id that tells requests apart.
                req.scene= SendMessageToWX.Req.WXSceneSession;
                req.transaction=String.valueOf(System.currentTimeMillis());
                req.message=msg;
                IWXAPI api=WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                api.sendReq(req);
                // Set right after sendReq without checking its return value, so it records that a
                // share was attempted, not that it finished.
                isShare=true;
            }
        });
    }

    @Override
    public MineFragmentPresenter createPresenter() {
        return new MineFragmentPresenter();
    }

    @Override
    public void returnScore(ScoreBean.ResultBean resultBean) {
        Gson gson=new Gson();
        // Same JSON round-trip copy as in HomeFragment, after which the labels are updated from
        // the reply directly.
        UserBean.ResultBean.UserUsageBean userUsage=gson.fromJson(gson.toJson(resultBean), UserBean.ResultBean.UserUsageBean.class);
        MainActivity.user.setUserUsage(userUsage);
        viewBinding.tvScore.setText(String.valueOf(resultBean.getScore()));
        // An ifVip of exactly 1 shows the member label; any other value, including 0, shows the
        // non-member label.
        if(resultBean.getIfVip()==1){
            viewBinding.tvIfVip.setText("我的积分（会员）");
        }else{
            viewBinding.tvIfVip.setText("我的积分（非会员）");
        }
    }
}
