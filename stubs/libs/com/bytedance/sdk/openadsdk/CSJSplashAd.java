/*
 * Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): a splash ad made
 * locally. Its view is a plain full-size panel with a skip button; once attached to a window it
 * reports show, then closes by itself after a countdown (close type 2), on skip (type 1) or after
 * a click on the ad (type 3).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

public final class CSJSplashAd {

    public static final int CLOSE_TYPE_SKIP = 1;
    public static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;
    public static final int CLOSE_TYPE_CLICK_JUMP = 3;

    /** How long the splash stays before it closes by itself. */
    public static final long COUNT_DOWN_MS = 3000L;

    private final AdSlot adSlot;
    private final MediationSplashManager mediationManager;
    private FrameLayout splashView;
    private SplashAdListener listener;
    private boolean shown;
    private boolean closed;
    private final Handler handler = TTAdSdk.mainHandler();
    private final Runnable countDownOver = () -> close(CLOSE_TYPE_COUNT_DOWN_OVER);

    CSJSplashAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        this.mediationManager = new MediationSplashManager(this::destroy);
        this.splashView = createView(context);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** The ad's view; null once the ad is destroyed. */
    public View getSplashView() {
        return splashView;
    }

    public MediationSplashManager getMediationManager() {
        return mediationManager;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Puts the ad's view into the container, filling it. */
    public void showSplashView(ViewGroup container) {
        if (splashView == null || container == null) {
            return;
        }
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        container.removeAllViews();
        container.addView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the ad's view locally as a plain coloured panel holding the text 广告 and a 跳过 text at
     * the top end, with no ad content. The real SDK's splash view instead shows the ad it loaded
     * from its ad server.
     */
    private FrameLayout createView(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));

        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32f);
        root.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setTextSize(16f);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        skip.setPadding(pad, pad, pad, pad);
        skip.setOnClickListener(v -> close(CLOSE_TYPE_SKIP));
        root.addView(skip, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        root.setOnClickListener(v -> {
            if (closed) {
                return;
            }
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
            close(CLOSE_TYPE_CLICK_JUMP);
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown || closed) {
                    return;
                }
                shown = true;
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                }
                handler.postDelayed(countDownOver, COUNT_DOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(countDownOver);
            }
        });
        return root;
    }

    private void close(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        handler.removeCallbacks(countDownOver);
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }

    private void destroy() {
        handler.removeCallbacks(countDownOver);
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
        listener = null;
        closed = true;
    }
}
