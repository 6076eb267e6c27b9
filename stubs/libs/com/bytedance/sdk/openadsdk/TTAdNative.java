/*
 * Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): the ad loader and
 * its listeners, with only the members this project calls.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {

    /** Loads a splash ad; the listener hears load and render on the main thread. */
    void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout);

    /** Loads a reward video ad; the listener hears the result on the main thread. */
    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        @Deprecated
        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
