/*
 * Stand-in for the Pangle/CSJ ad SDK's mediation manager of a splash ad (com.bytedance.sdk.openadsdk,
 * not served): destroy releases the ad (its view is dropped and no more callbacks come).
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationSplashManager {

    private final Runnable release;
    private boolean destroyed;

    public MediationSplashManager(Runnable release) {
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
