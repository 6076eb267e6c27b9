/*
 * Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): an ad request
 * (code id, accepted sizes, load type and the reward it promises).
 */
package com.bytedance.sdk.openadsdk;

/**
 * Holds the values set on its Builder and gives them back through its getters; build() checks none
 * of them, so any value left unset stays null or zero.
 */
public final class AdSlot {

    private final String codeId;
    private final int imgAcceptedWidth;
    private final int imgAcceptedHeight;
    private final float expressViewAcceptedWidth;
    private final float expressViewAcceptedHeight;
    private final TTAdLoadType adLoadType;
    private final int rewardAmount;
    private final String rewardName;
    private final String userData;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        imgAcceptedWidth = builder.imgAcceptedWidth;
        imgAcceptedHeight = builder.imgAcceptedHeight;
        expressViewAcceptedWidth = builder.expressViewAcceptedWidth;
        expressViewAcceptedHeight = builder.expressViewAcceptedHeight;
        adLoadType = builder.adLoadType;
        rewardAmount = builder.rewardAmount;
        rewardName = builder.rewardName;
        userData = builder.userData;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public TTAdLoadType getAdLoadType() {
        return adLoadType;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getUserData() {
        return userData;
    }

    public static final class Builder {
        private String codeId;
        private int imgAcceptedWidth;
        private int imgAcceptedHeight;
        private float expressViewAcceptedWidth;
        private float expressViewAcceptedHeight;
        private TTAdLoadType adLoadType;
        private int rewardAmount;
        private String rewardName;
        private String userData;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imgAcceptedWidth = width;
            this.imgAcceptedHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressViewAcceptedWidth = width;
            this.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            this.adLoadType = adLoadType;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setUserData(String userData) {
            this.userData = userData;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
