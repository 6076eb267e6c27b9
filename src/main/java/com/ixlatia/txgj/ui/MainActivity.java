/*
 * Hosts the app's three tabs (home, records, account) in a ViewPager and keeps session state in
 * static fields that other screens read and write. initView resets the daily ad allowance when the
 * stored date is not today, restores a saved login from SPUtils and links page changes to the
 * bottom icons. initClick does the same for taps and also refreshes the records or score tab.
 * EventBus events switch to the records tab, or send the user to LoginActivity after logout.
 */
package com.ixlatia.txgj.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.uc.crashsdk.export.CrashApi;
import com.zc.board.utils.eventbus.Event;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.adapter.MainTabAdapter;
import com.ixlatia.txgj.base.BaseActivity;
import com.ixlatia.txgj.bean.UserBean;
import com.ixlatia.txgj.databinding.ActivityMainBinding;
import com.ixlatia.txgj.ui.fragment.HomeFragment;
import com.ixlatia.txgj.ui.fragment.MineFragment;
import com.ixlatia.txgj.ui.fragment.RecordFragment;
import com.ixlatia.txgj.utils.SPUtils;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    private ViewPager viewPage;
    private List<Fragment> fragments=new ArrayList<>();

    /**
     * Set by LoginActivity and by the restore in initView; cleared by the "loginOut" event.
     */
    public static boolean isLogin=false;

    //账户信息
    public static UserBean.ResultBean user;

    /**
     * Empty until a login is restored or completed, then holds the bean's token.
     */
    public static String token="";

    public static String orderId="";

    /**
     * Ad count for the current day, set in initView from the stored "ad" value or reset to 5.
     */
    public static int adTimes=0;

    public static boolean isPayVip=false;

    @Override
    public void initView() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("mCallNativeDefaultHandler",true);
        // Crash SDK options are applied first, before the rest of the screen is built.
        CrashApi.getInstance().updateCustomInfo(bundle);

        // Dates are compared as yyyy-MM-dd strings. A stored "adDate" from any other day resets
        // both the stored "ad" value and adTimes to 5. A match keeps the saved count, which
        // defaults to 5 if none was stored.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        String currentTime= format.format(new Date());
        String adDate=SPUtils.getInstance().getString("adDate","");
        if (!adDate.equals(currentTime)){
            SPUtils.getInstance().save("ad",5);
            adTimes=5;
        }else {
            adTimes=SPUtils.getInstance().getInt("ad",5);
        }

       //页面开始初始化
        EventbusUtils.INSTANCE.register(this);
        HomeFragment homeFragment=new HomeFragment();
        recordFragment =new RecordFragment();
         mineFragment=new MineFragment();
        // List order fixes the page indices (0 home, 1 records, 2 account), which the switch in
        // onPageSelected and the tab click handlers rely on.
        fragments.add(homeFragment);
        fragments.add(recordFragment);
        fragments.add(mineFragment);
        viewPage = findViewById(R.id.viewPage);
        // A limit of 4 exceeds the three pages, so no page is torn down when it goes off screen.
        viewPage.setOffscreenPageLimit(4);
        viewPage.setAdapter(new MainTabAdapter(getSupportFragmentManager(),fragments));
        // When a user was saved by LoginActivity, it fills user and token here.
        if (SPUtils.getInstance().getUser()==null){
            //user没有值
            MainActivity.isLogin=false;
        }else {
            //user有值，初始化
            user=SPUtils.getInstance().getUser();
            MainActivity.isLogin=true;
            MainActivity.token=user.getToken();
        }
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping updates only the icons; updateRecord and updateScore run only on tab
                // taps and on the "record" event.
                switch (position){
                    case 0:
                        viewBinding.ivHome.setBackgroundResource(R.mipmap.home_select);
                        viewBinding.ivHistory.setBackgroundResource(R.mipmap.history_unselect);
                        viewBinding.ivMine.setBackgroundResource(R.mipmap.user_unselect);
                        break;
                    case 1:
                        viewBinding.ivHome.setBackgroundResource(R.mipmap.home_unselect);
                        viewBinding.ivHistory.setBackgroundResource(R.mipmap.history_select);
                        viewBinding.ivMine.setBackgroundResource(R.mipmap.user_unselect);
                        break;
                    case 2:
                        viewBinding.ivHome.setBackgroundResource(R.mipmap.home_unselect);
                        viewBinding.ivHistory.setBackgroundResource(R.mipmap.history_unselect);
                        viewBinding.ivMine.setBackgroundResource(R.mipmap.user_select);
                       break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Requests contacts, camera and storage permissions through PermissionX; the callback does
     * nothing with the outcome.
     */
    private void getPermission(){
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initClick() {
     viewBinding.home.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             viewPage.setCurrentItem(0);
             viewBinding.ivHome.setBackgroundResource(R.mipmap.home_select);
             viewBinding.ivHistory.setBackgroundResource(R.mipmap.history_unselect);
             viewBinding.ivMine.setBackgroundResource(R.mipmap.user_unselect);
         }
     });
     viewBinding.record.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             viewPage.setCurrentItem(1);
             viewBinding.ivHome.setBackgroundResource(R.mipmap.home_unselect);
             viewBinding.ivHistory.setBackgroundResource(R.mipmap.history_select);
             viewBinding.ivMine.setBackgroundResource(R.mipmap.user_unselect);
             recordFragment.updateRecord();
         }
     });
     viewBinding.mine.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             viewPage.setCurrentItem(2);
             viewBinding.ivHome.setBackgroundResource(R.mipmap.home_unselect);
             viewBinding.ivHistory.setBackgroundResource(R.mipmap.history_unselect);
             viewBinding.ivMine.setBackgroundResource(R.mipmap.user_select);
             mineFragment.updateScore();
         }
     });
    }

    /**
     * Kept as fields, unlike the home fragment, because tab taps and events call their refresh
     * methods.
     */
    private RecordFragment recordFragment;
    private MineFragment mineFragment;

    /**
     * As a sticky subscriber, this handles a "record" or "loginOut" event even if it was posted
     * before initView registered. The two checks are separate ifs, but the codes differ, so one
     * event matches at most one branch.
     */
    @Subscribe(priority = 1,sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(Event event){
        if (event.getCode().equals("record")){
            //切换记录页面
            viewPage.setCurrentItem(1);
            viewBinding.ivHome.setBackgroundResource(R.mipmap.home_unselect);
            viewBinding.ivHistory.setBackgroundResource(R.mipmap.history_select);
            viewBinding.ivMine.setBackgroundResource(R.mipmap.user_unselect);
            recordFragment.updateRecord();
        }
        if (event.getCode().equals("loginOut")){
            //退出登录
            isLogin=false;
            // Only the flag is cleared here; LoginActivity opens on top of this screen.
            startActivity(new Intent(mActivity,LoginActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initView.
        EventbusUtils.INSTANCE.unregister(this);
    }
}
