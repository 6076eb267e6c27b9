/*
 * Shows a full-screen splash ad from the ad SDK and then hands off to AppActivity. onCreate hides
 * the system bars, sizes the container and requests an ad sized to the screen. The load listener
 * waits for render success, attaches a close listener, then puts the ad view into the container.
 * Every failure path and the ad's close callback end in navigateToMain, which starts AppActivity
 * and finishes this activity.
 */
package com.ixlatia.txgj.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ixlatia.txgj.R
import com.ixlatia.txgj.utils.UIUtils
import com.ixlatia.txgj.utils.logger.AppLogger

/**
 * 开屏广告页面
 * 负责：加载并展示穿山甲开屏广告，广告结束后跳转到主界面
 */
class SplashAdActivity : Activity() {

    /**
     * Assigned in onCreate before the ad request starts, so the render callback can rely on it
     * being initialized.
     */
    private lateinit var splashContainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置全屏沉浸式效果（隐藏系统状态栏和导航栏）
        hideSystemBars()
        setContentView(R.layout.activity_splash_ad)

        // The !! throws at startup if the layout has no splash_container view.
        splashContainer = findViewById<FrameLayout>(R.id.splash_container)!!
        splashContainer.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // 设置最小高度为屏幕高度
        splashContainer.minimumHeight = UIUtils.getScreenHeight(this)

        // If the SDK has no ad manager or cannot create a loader, the ad is skipped and the user
        // goes straight to the main screen.
        val adNative = TTAdSdk.getAdManager()?.createAdNative(this)
        if (adNative == null) {
            AppLogger.e(TAG, "广告加载器为空")
            navigateToMain()
            return
        }

        // Image size uses the full screen in pixels and express size the same screen in dp, so
        // the ad is requested at screen size.
        val screenWidthPx = UIUtils.getScreenWidthInPx(this)
        // Height comes from getScreenHeight while width uses getScreenWidthInPx; for example 1080
        // by 2400 px at density 3.0 gives an express size of 360 by 800 dp.
        val screenHeightPx = UIUtils.getScreenHeight(this)
        val density = resources.displayMetrics.density

        val adSlot = AdSlot.Builder()
            .setCodeId("102973369")
            .setImageAcceptedSize(screenWidthPx, screenHeightPx)
            .setExpressViewAcceptedSize(screenWidthPx / density, screenHeightPx / density)
            .build()

        // Only render success shows anything. Load success does nothing, and load failure, render
        // failure, a display exception or the ad closing each lead to navigateToMain.
        adNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                // With no ad object there is nothing to display, so the splash ends here.
                if (ad == null) {
                    AppLogger.e(TAG, "renderSuccess但ad为空")
                    navigateToMain()
                    return
                }
                ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                    override fun onSplashAdShow(ad: CSJSplashAd?) {
                        AppLogger.i(TAG, "开屏展示")
                    }

                    override fun onSplashAdClick(ad: CSJSplashAd?) {
                        AppLogger.i(TAG, "开屏点击")
                    }

                    override fun onSplashAdClose(ad: CSJSplashAd?, type: Int) {
                        // Close types other than 1, 2 and 3 are not logged, but navigation still
                        // happens for every type.
                        when (type) {
                            1 -> AppLogger.d(TAG, "点击跳过")
                            2 -> AppLogger.d(TAG, "倒计时结束")
                            3 -> AppLogger.d(TAG, "点击跳转")
                        }
                        navigateToMain()
                    }
                })

                // Prefers adding the SDK's view directly and falls back to letting the SDK insert
                // itself when no view is returned.
                try {
                    val splashView = ad.splashView
                    if (splashView != null) {
                        // 先从父容器中移除，避免 addView 失败
                        val parent = splashView.parent
                        if (parent is ViewGroup) {
                            parent.removeView(splashView)
                        }
                        // Clearing the container keeps an earlier ad view from being stacked under
                        // the new one.
                        splashContainer.removeAllViews()
                        // 明确指定宽高，确保广告view填满父容器
                        val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        splashContainer.addView(splashView, layoutParams)
                        AppLogger.d(TAG, "addView 展示开屏，容器高度: ${splashContainer.height}")
                    } else {
                        // 如果splashView为空，则自动插入到指定容器内
                        ad.showSplashView(splashContainer)
                        AppLogger.d(TAG, "showSplashView 展示开屏，容器高度: ${splashContainer.height}")
                    }
                } catch (e: Exception) {
                    AppLogger.e(TAG, "展示开屏异常: ${e.message}", e)
                    navigateToMain()
                }
            }

            // No view exists yet at this point; display waits for onSplashRenderSuccess.
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                // 加载成功，等待渲染完成
            }

            override fun onSplashLoadFail(error: CSJAdError?) {
                AppLogger.e(TAG, "开屏加载失败 code=${error?.code} msg=${error?.msg}")
                navigateToMain()
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                AppLogger.e(TAG, "开屏渲染失败 code=${error?.code} msg=${error?.msg}")
                navigateToMain()
            }
        }, 4000)
    }

    /**
     * Runs before setContentView. With decor fitting turned off, content draws behind the bars,
     * and a swipe brings the bars back only briefly.
     */
    private fun hideSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an AppActivity already in the task instead of stacking a
     * new one. Because finish sits in finally, the splash closes even if startActivity throws.
     */
    private fun navigateToMain() {
        try {
            val intent = Intent(this, AppActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } catch (e: Exception) {
            AppLogger.e(TAG, "回主界面异常: ${e.message}", e)
        } finally {
            finish()
        }
    }

    companion object {
        private const val TAG = "SplashAdActivity"
    }
}
