/*
 * Loads a reward video ad for the placement id in the "vertical_rit" extra and shows it as soon as
 * it loads. When a valid reward arrives, it calls the score endpoint and updates the locally
 * stored ad counter and date. onCreate reads the extras, gets the ad-native object from AdManager
 * and requests the ad. AdLoadListener takes the load callbacks, attaches the lifecycle and
 * interaction listeners, and shows the ad once. AdLifeListener reacts to playback events and ends
 * the activity when the ad closes. The loaded ad is kept in mTTRewardVideoAd so onDestroy can
 * destroy its mediation manager.
 */
package com.ixlatia.txgj.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.common.AdManager;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.utils.SPUtils;
import com.ixlatia.txgj.utils.ToastUtils;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoActivity extends Activity {
    private final String TAG = "RewardVideoActivity";
    private TTAdNative mTTAdNative;
    private AdLoadListener mAdLoadListener;
    private TTRewardVideoAd mTTRewardVideoAd;

    private String mHorizontalCodeId;
    /**
     * Both ids come from intent extras in getExtraInfo; only the vertical one is passed to loadAd.
     */
    private String mVerticalCodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);

        // getExtraInfo must run before loadAd, or mVerticalCodeId would still be null when the
        // slot is built.
        getExtraInfo();
        mTTAdNative = AdManager.INSTANCE.get().createAdNative(getApplicationContext());

        loadAd(mVerticalCodeId);
    }

    private void loadAd(String codeId) {
        // The reward amount and reward name are fixed here, and the user data string comes from
        // getUserData.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(123)
                .setUserData(getUserData())
                .setRewardName("积分")//奖励的名称
                .build();
        // A new listener is made for each load, and the activity's showAd delegates to the most
        // recent one.
        mAdLoadListener = new AdLoadListener(this);
        mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
    }


    private String getUserData() {
        //jsonObject可以自行设置，
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            // The result is a one-element JSON array holding a single name/value object, with the
            // value stored as the string "3000".
            jsonObject.put("name", "auth_reward_gold");
            jsonObject.put("value", "3000");
        } catch (JSONException e) {
            // put can throw JSONException; it is rethrown unchecked, so it would end onCreate with
            // an exception.
            throw new RuntimeException(e);
        }

        jsonArray.put(jsonObject);
        return jsonArray.toString();
    }

    private void showAd() {
        if (mAdLoadListener == null) return;
        mAdLoadListener.showAd();
    }

    /**
     * onRewardVideoAdLoad and the one-argument onRewardVideoCached both call handleAd, so handleAd
     * can run twice for one load.
     */
    private class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        private TTRewardVideoAd mAd;
        private boolean mShown;
        private final Activity mActivity;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            Log.e(TAG, "Callback --> onError: " + code + ", " + message);
            ToastUtils.INSTANCE.showShort(message);
            // On a load error there is nothing to show, so the SDK message is toasted and the
            // activity closes.
            finish();
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            Log.e(TAG, "Callback --> onRewardVideoCached");
            mTTRewardVideoAd = ad;
            handleAd(mTTRewardVideoAd);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Log.e(TAG, "Callback --> onRewardVideoAdLoad");
            mTTRewardVideoAd = ad;
            handleAd(mTTRewardVideoAd);

        }

        @Override
        public void onRewardVideoCached() {
        }

        public void handleAd(TTRewardVideoAd ad) {
            // Trace: the first callback sets mAd, showAd shows the ad, sets mShown and clears mAd,
            // and the second callback then returns here because mShown is true.
            if (mAd != null || mShown) return;
            mAd = ad;

            mAd.setRewardAdInteractionListener(new AdLifeListener(mActivity));

            mAd.setAdInteractionListener(mInteractionListener);
            // This resolves to the listener's own showAd, not the activity's method of the same
            // name.
            showAd();
        }

        public void showAd() {
            if (mAd == null) return;
            mAd.showRewardVideoAd(mActivity);
            mShown = true;
            // mAd is cleared after showing, so a later showAd call returns early and cannot show
            // the same ad again.
            mAd = null;
        }

        private TTAdInteractionListener mInteractionListener = new TTAdInteractionListener() {
            @Override
            public void onAdEvent(int type, Map extra) {
                // Only event type 1 with a non-null extra map is handled, and it just logs the
                // "open_uid" value.
                if (type == 1 && extra != null) {
                    String uid = (String) extra.get("open_uid");
                    Log.i(TAG, "授权成功 --> uid：" + uid);
                }
            }
        };
    }

    private class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        public final WeakReference<Context> mContextRef;

        public AdLifeListener(Context ctx) {
            mContextRef = new WeakReference<>(ctx);
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "Callback --> rewardVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d(TAG, "Callback --> rewardVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "Callback --> rewardVideoAd close");
            // Closing the ad ends the activity and returns to the caller.
            finish();
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "Callback --> rewardVideoAd complete");
        }

        @Override
        public void onVideoError() {
            Log.e(TAG, "Callback --> rewardVideoAd error");
        }

        /**
         * Records whether the last onRewardArrived was valid; onSkippedVideo reads and resets it.
         */
        private boolean isEnough = false;

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {

        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            // Each valid arrival adds score once; an invalid one leaves isEnough false.
            isEnough = isRewardValid;
            if (isRewardValid) {
                addScore();
            }
        }


        @Override
        public void onSkippedVideo() {
            Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
            // A skip after a valid reward only resets the flag; a skip without one shows the
            // watch-time toast.
            if (isEnough) {
                isEnough = false;
            } else {
                ToastUtils.INSTANCE.showShort("未达到观看时长，无法获取积分");
            }
        }

    }



    private void getExtraInfo() {
        Intent intent = getIntent();
        // With no intent both ids stay null.
        if (intent == null) {
            return;
        }
        mHorizontalCodeId = intent.getStringExtra("horizontal_rit");
        mVerticalCodeId = intent.getStringExtra("vertical_rit");
    }

    private void addScore() {
        String url = ApiUrl.addScore;
        // A new client is built for each call, and the token header comes from MainActivity.token.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)//地址
                .get() //声明请求方式为Get请求
                .header("token", MainActivity.token)
                .build();
        // enqueue returns at once, and OkHttp runs the callbacks on its own background thread, so
        // the counter and preference updates happen off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the stack trace is printed; the counter and the stored date are
                // left unchanged.
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once and is used here only for logging. The steps
                // below run for every response that arrives, whatever its HTTP status.
                Log.i("Pay_Success", "okHttpGet enqueue: onResponse:" + response.body().string());//获取string
                EventbusUtils.INSTANCE.sendEvent("success");
                // The lowered count is saved under "ad", and the current day as a yyyy-MM-dd
                // string under "adDate".
                MainActivity.adTimes--;
                SPUtils.getInstance().save("ad",MainActivity.adTimes);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String s = simpleDateFormat.format(date);
                SPUtils.getInstance().save("adDate",s);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTTRewardVideoAd is set only by a load callback, so if loading failed it is null and
        // nothing is destroyed.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

}
