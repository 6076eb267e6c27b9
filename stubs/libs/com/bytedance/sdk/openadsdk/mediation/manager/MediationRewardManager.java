/*
 * Stand-in for the Pangle/CSJ ad SDK's mediation manager of a reward video ad
 * (com.bytedance.sdk.openadsdk, not served): destroy releases the ad (no more callbacks come).
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationRewardManager {

    private final Runnable release;
    private boolean destroyed;

    public MediationRewardManager(Runnable release) {
        this.release = release;
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        release.run();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
