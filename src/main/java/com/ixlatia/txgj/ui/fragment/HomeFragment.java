/*
 * Shows the home screen's grid of image tools and routes a tap on a tool to its screen. initData
 * builds the tool list and hands it to the adapter created in initView, so it needs initView to
 * have run first. initClick then reads that same list by position to pick the activity to open.
 * Login state and token come from static fields on MainActivity: a logged-out tap opens the login
 * screen instead, and a logged-in start asks the presenter for the score, whose reply reaches
 * returnScore and is stored on MainActivity.user.
 */
package com.ixlatia.txgj.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.adapter.HomeFunctionAdapter;
import com.ixlatia.txgj.base.BaseMVPFragment;
import com.ixlatia.txgj.bean.HomeFunctionBean;
import com.ixlatia.txgj.bean.ScoreBean;
import com.ixlatia.txgj.bean.UserBean;
import com.ixlatia.txgj.contract.HomeFragmentContract;
import com.ixlatia.txgj.databinding.FragmentHomeBinding;
import com.ixlatia.txgj.presenter.HomeFragmentPresenter;
import com.ixlatia.txgj.ui.ChangeBackActivity;
import com.ixlatia.txgj.ui.ChangeDpiActivity;
import com.ixlatia.txgj.ui.ChangeSize2Activity;
import com.ixlatia.txgj.ui.ChangeSizeActivity;
import com.ixlatia.txgj.ui.ComposeActivity;
import com.ixlatia.txgj.ui.CompressionActivity;
import com.ixlatia.txgj.ui.FixPhotoActivity;
import com.ixlatia.txgj.ui.FormatActivity;
import com.ixlatia.txgj.ui.LoginActivity;
import com.ixlatia.txgj.ui.MainActivity;
import com.ixlatia.txgj.ui.MattingActivity;
import com.ixlatia.txgj.ui.ModifyResolution2Activity;
import com.ixlatia.txgj.ui.ModifyResolutionActivity;
import com.ixlatia.txgj.ui.PersonPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMVPFragment<FragmentHomeBinding, HomeFragmentContract.View, HomeFragmentPresenter> implements HomeFragmentContract.View {
    /**
     * Tool entries in display order; adapter positions index into this same list, which is how the
     * click handler finds the tapped entry's name.
     */
    private List<HomeFunctionBean> list;
    private HomeFunctionAdapter homeFunctionAdapter;
    @Override
    public void initView() {
        homeFunctionAdapter = new HomeFunctionAdapter();
        viewBinding.rvOften.setAdapter(homeFunctionAdapter);
        // Two columns, so the eleven tools added in initData fill six rows, the last holding a
        // single tool.
        viewBinding.rvOften.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The score is requested only when MainActivity reports a login, using its stored token as
        // it stands.
        if(MainActivity.isLogin){
            presenter.getScore(MainActivity.token);
        }
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Each entry is name, icon resource and subtitle; the name is also the key the switch in
        // initClick matches on, so renaming a tool here needs the same change there.
        list.add(new HomeFunctionBean("换底色",R.mipmap.hds,"改变图片背景颜色"));
        list.add(new HomeFunctionBean("画质修复",R.mipmap.xfhz,"模糊照片变清晰"));
        list.add(new HomeFunctionBean("改尺寸", R.mipmap.gcc,"一寸、二寸等场景"));
        // Shares its icon with the entry above, and the pixel entry below shares the resolution
        // icon, yet each opens a different screen.
        list.add(new HomeFunctionBean("改尺寸2", R.mipmap.gcc,"自由修改尺寸"));
        list.add(new HomeFunctionBean("改分辨率",R.mipmap.gxs,"自由修改分辨率"));
        list.add(new HomeFunctionBean("改像素", R.mipmap.gxs,"自由修改像素"));
        list.add(new HomeFunctionBean("人像美颜", R.mipmap.mybj,"自动匀肤、去瑕疵、美白"));
        list.add(new HomeFunctionBean("改dpi",R.mipmap.gdpi,"打印分辨率dpi修改"));
        list.add(new HomeFunctionBean("格式转换", R.mipmap.gszh,"支持PNG、JPG、WEBP"));
        list.add(new HomeFunctionBean("图片压缩", R.mipmap.ys,"降低图片大小"));
        list.add(new HomeFunctionBean("证件照排版", R.mipmap.zppb,"支持五寸、六寸、A4相纸"));
        homeFunctionAdapter.setList(list);
    }

    @Override
    public void initClick() {
        viewBinding.tvKf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new WeChat API handle is made on every tap; if the installed WeChat reports a
                // lower API level than the customer-service chat needs, the tap does nothing and
                // shows no message.
                IWXAPI mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                // minimum WeChat version that supports the customer service chat
                if (mWxApi.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID"; // 企业ID
                    req.url ="https://work.weixin.qq.com/kfid/YOUR_HOME_KF_ID"; // URL为微信客服里获取到的客服链接
                    mWxApi.sendReq(req);
                }
            }
        });
        homeFunctionAdapter.setOnItemClick(new HomeFunctionAdapter.onItemClick() {
            @Override
            public void onClick(int position) {
               // Every tool requires login; a logged-out tap only opens LoginActivity and does not
               // launch the chosen tool afterwards.
               if (!MainActivity.isLogin){
                   startActivity(new Intent(mActivity, LoginActivity.class));
               }else {
                   // Matches on the tapped entry's display name, e.g. position 2 holds "改尺寸" and
                   // opens ChangeSizeActivity; a name with no matching case falls through and
                   // nothing opens.
                   switch (list.get(position).getName()){
                       case "改尺寸":
                           startActivity(new Intent(mActivity, ChangeSizeActivity.class));
                           break;
                       case "改尺寸2":
                           startActivity(new Intent(mActivity, ChangeSize2Activity.class));
                           break;
                       case "换底色":
                        startActivity(new Intent(mActivity, ChangeBackActivity.class));
                           break;
                       case "改像素":
                           startActivity(new Intent(mActivity, ModifyResolution2Activity.class));
                           break;
                       case "改分辨率":
                            startActivity(new Intent(mActivity, ModifyResolutionActivity.class));
                           break;
                       case "画质修复":
                            startActivity(new Intent(mActivity, FixPhotoActivity.class));
                           break;
                       case "格式转换":
                            startActivity(new Intent(mActivity, FormatActivity.class));
                           break;
                       case "图片压缩":
                           startActivity(new Intent(mActivity, CompressionActivity.class));
                           break;
                       case "人像美颜":
                            startActivity(new Intent(mActivity, PersonPhotoActivity.class));
                           break;
                       case "人像抠图":
                            startActivity(new Intent(mActivity, MattingActivity.class));
                           break;
                       case "改dpi":
                            startActivity(new Intent(mActivity, ChangeDpiActivity.class));
                           break;
                       case "证件照排版":
                            startActivity(new Intent(mActivity, ComposeActivity.class));
                           break;
                   }
               }
            }
        });
    }

    @Override
    public HomeFragmentPresenter createPresenter() {
        return new HomeFragmentPresenter();
    }
    @Override
    public void returnScore(ScoreBean.ResultBean resultBean) {
        Gson gson=new Gson();
        // Copies the score reply into the user-usage type by serializing it to JSON and parsing it
        // back, so fields carry over by matching JSON names and any field absent from the reply
        // stays at its default.
        UserBean.ResultBean.UserUsageBean userUsage=gson.fromJson(gson.toJson(resultBean), UserBean.ResultBean.UserUsageBean.class);
        // Stored on the shared MainActivity.user, which MineFragment.initData reads for its score
        // label; this fragment displays nothing from it.
        MainActivity.user.setUserUsage(userUsage);
    }
}
