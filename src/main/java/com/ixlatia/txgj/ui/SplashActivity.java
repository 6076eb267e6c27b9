/*
 * Launch screen. If the saved "permission" flag is true, it goes straight to SplashAdActivity.
 * Otherwise it shows FirstPopup, and only after the user confirms does it start the ad SDK and the
 * Umeng analytics SDK, save the flag and then open SplashAdActivity. The flag is saved on confirm,
 * so later launches skip the popup.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.umeng.commonsdk.UMConfigure;
import com.ixlatia.txgj.base.BaseMVPActivity;
import com.ixlatia.txgj.common.AdManager;
import com.ixlatia.txgj.contract.SplashContract;
import com.ixlatia.txgj.databinding.ActivitySplashBinding;
import com.ixlatia.txgj.popup.FirstPopup;
import com.ixlatia.txgj.presenter.SplashPresenter;
import com.ixlatia.txgj.utils.SPUtils;

public class SplashActivity extends BaseMVPActivity<ActivitySplashBinding, SplashContract.View, SplashPresenter> implements SplashContract.View {
    private static String TAG = "SplashActivity";

    @Override
    public void initView() {
        // The flag defaults to false, so a fresh install always shows the popup.
        if(SPUtils.getInstance().getBoolean("permission", false)){
            Intent intent = new Intent(this, SplashAdActivity.class);
            intent.putExtra("splash_rit","YOUR_SPLASH_CODE_ID");
            intent.putExtra("is_express",false);
            intent.putExtra("is_half_size",false);
            startActivity(intent);
            // Finishing here keeps the splash screen out of the back stack.
            finish();
        }else{
            FirstPopup popup = new FirstPopup(mContext);
            popup.initData(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdManager.INSTANCE.initTTAdSdk(mContext);
                    AdManager.INSTANCE.start(null);

                    UMConfigure.setLogEnabled(true);

                    String channel;
                    try {
                        ApplicationInfo appInfo = mContext.getPackageManager()
                                .getApplicationInfo(mContext.getPackageName(),
                                        PackageManager.GET_META_DATA);
                        // The channel comes from the manifest meta-data key UMENG_CHANNEL. It
                        // falls back to "Umeng" only when there is no meta-data bundle; if the
                        // bundle exists without that key, String.valueOf gives "null".
                        channel = appInfo.metaData == null ? "Umeng" : String.valueOf(
                                appInfo.metaData.get("UMENG_CHANNEL"));
                    } catch (PackageManager.NameNotFoundException e) {
                        // A NameNotFoundException for the app's own package is rethrown unchecked.
                        throw new RuntimeException(e);
                    }
                    UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APP_KEY", channel);

                    // The flag is saved before init and navigation, so the popup does not come
                    // back on the next launch.
                    SPUtils.getInstance().save("permission",true);
                    UMConfigure.init(getApplicationContext(),UMConfigure.DEVICE_TYPE_PHONE, "");
                    Intent intent = new Intent(SplashActivity.this, SplashAdActivity.class);
                    intent.putExtra("splash_rit","YOUR_SPLASH_CODE_ID");
                    intent.putExtra("is_express",false);
                    intent.putExtra("is_half_size",false);
                    startActivity(intent);
                    finish();
                }
            });
            new XPopup.Builder(mContext).asCustom(popup).show();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void returnAD(String data) {

    }
}
