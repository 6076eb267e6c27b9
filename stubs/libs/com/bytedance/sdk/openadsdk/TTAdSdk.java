/*
 * Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): only the members
 * this project calls. No network: init keeps the context, start makes the SDK ready and answers on
 * the main thread, and the ad loader hands out local splash and reward-video ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    /** Error code of start when init has not run. */
    public static final int CODE_NOT_INIT = 4000;

    /** A handler on the main thread, made per call so it always serves the current main looper. */
    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    private static Context sContext;
    private static TTAdConfig sConfig;
    private static TTAdManager sAdManager;
    private static volatile boolean sReady;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static synchronized void init(Context context, TTAdConfig config) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sConfig = config;
        sAdManager = new TTAdManager(sContext);
    }

    /** Starts the SDK set up by init; the callback runs on the main thread. */
    public static void start(final Callback callback) {
        final boolean initialized;
        synchronized (TTAdSdk.class) {
            initialized = sAdManager != null;
            if (initialized) {
                sReady = true;
            }
        }
        if (callback == null) {
            return;
        }
        mainHandler().post(() -> {
            if (initialized) {
                callback.success();
            } else {
                callback.fail(CODE_NOT_INIT, "TTAdSdk.init has not been called");
            }
        });
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    /** The manager after init, else null. */
    public static synchronized TTAdManager getAdManager() {
        return sAdManager;
    }

    static synchronized TTAdConfig getConfig() {
        return sConfig;
    }
}
