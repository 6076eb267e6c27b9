/*
 * Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): a reward video ad
 * made locally. It expires an hour after loading. Showing it plays no video: on the main thread it
 * reports show, video complete, the reward of its ad slot (verify and arrived) and close, once per
 * ad. It raises no ad events for the TTAdInteractionListener.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public final class TTRewardVideoAd {

    /** How long a loaded ad stays valid. */
    public static final long VALID_MS = 60L * 60L * 1000L;

    public static final int REWARD_TYPE_DEFAULT = 0;

    private final AdSlot adSlot;
    private final long expirationTimestamp;
    private final MediationRewardManager mediationManager;
    private RewardAdInteractionListener listener;
    private TTAdInteractionListener adInteractionListener;
    private boolean shown;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
        this.expirationTimestamp = System.currentTimeMillis() + VALID_MS;
        this.mediationManager = new MediationRewardManager(() -> {
            listener = null;
            adInteractionListener = null;
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        @Deprecated
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdInteractionListener(TTAdInteractionListener listener) {
        this.adInteractionListener = listener;
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }

    /** Shows the ad over the activity; an ad is shown once. */
    @SuppressWarnings("deprecation")
    public void showRewardVideoAd(final Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        // No video plays and no screen opens: every callback fires in one main-thread turn, and
        // onSkippedVideo and onAdVideoBarClick never fire, whereas the ad SDK plays the video in
        // its own screen and reports as playback goes.
        TTAdSdk.mainHandler().post(() -> {
            if (activity == null || activity.isFinishing()) {
                l.onVideoError();
                return;
            }
            l.onAdShow();
            l.onVideoComplete();
            String rewardName = adSlot.getRewardName() != null ? adSlot.getRewardName() : "";
            l.onRewardVerify(true, adSlot.getRewardAmount(), rewardName, 0, "");
            l.onRewardArrived(true, REWARD_TYPE_DEFAULT, new Bundle());
            l.onAdClose();
        });
    }
}
