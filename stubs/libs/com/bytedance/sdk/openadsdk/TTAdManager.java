/*
 * Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): hands out ad
 * loaders. The loaders make their ads locally (no network) and answer on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdManager {

    /** Error code for a request without an ad slot code id. */
    public static final int CODE_INVALID_CODE_ID = 40002;

    private final Context appContext;

    TTAdManager(Context appContext) {
        this.appContext = appContext;
    }

    public TTAdNative createAdNative(Context context) {
        return new AdNative(context != null ? context : appContext);
    }

    private static final class AdNative implements TTAdNative {
        private final Context context;

        AdNative(Context context) {
            this.context = context;
        }

        @Override
        public void loadSplashAd(final AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
            // The timeout argument is ignored, and the answer always comes on a later main-thread
            // turn, whereas the ad SDK fails a load that outruns the timeout.
            TTAdSdk.mainHandler().post(() -> {
                if (adSlot == null || TextUtils.isEmpty(adSlot.getCodeId())) {
                    listener.onSplashLoadFail(new CSJAdError(CODE_INVALID_CODE_ID, "广告位ID无效"));
                    return;
                }
                CSJSplashAd ad = new CSJSplashAd(context, adSlot);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            });
        }

        @Override
        public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
            TTAdSdk.mainHandler().post(() -> {
                if (adSlot == null || TextUtils.isEmpty(adSlot.getCodeId())) {
                    listener.onError(CODE_INVALID_CODE_ID, "广告位ID无效");
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
        }
    }
}
