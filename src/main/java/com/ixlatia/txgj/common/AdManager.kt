/*
 * Loads and keeps the app's ads through the ad SDK: SDK setup and start, one splash ad and one
 * rewarded video ad. Calls must come in order: initTTAdSdk builds the SDK config, start sets
 * isInitialized on success, and each load goes ahead only once TTAdSdk.isSdkReady() is true,
 * because get() returns null before that. The loaded ads and two loading flags live in one
 * immutable AdState inside a MutableStateFlow, and each change swaps in a copy, so collectors of
 * adState see every step. The time saved by recordAppEnterBackground decides whether
 * shouldShowSplashAd allows a hot-start splash.
 */
package com.ixlatia.txgj.common

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.ixlatia.txgj.data.config.AdConfig
import com.ixlatia.txgj.utils.UIUtils
import com.ixlatia.txgj.utils.logger.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

object AdManager {

    private const val TAG = "AdManager"

    /**
     * Set to true only in start's success callback, before the caller's callback runs. Nothing in
     * this object reads it; loads check TTAdSdk.isSdkReady() instead.
     */
    internal var isInitialized = false

    // 记录应用进入后台的时间
    private var lastBackgroundTime: Long = 0

    // 广告状态
    data class AdState(
        val splashAd: CSJSplashAd? = null,
        val rewardVideoAd: TTRewardVideoAd? = null,
        val isRewardVideoLoading: Boolean = false,
        val isSplashAdLoading: Boolean = false  // 开屏广告加载状态
    )

    /**
     * Each write reads value and replaces it with copy(...) of one or two fields, so the other ads
     * and flags carry over unchanged. It is internal, so other code in the same module can write
     * it too.
     */
    internal val _adState = MutableStateFlow(AdState())
    /**
     * A read-only view for UI code; it emits a new AdState after every load, render, clear or flag
     * change below.
     */
    val adState: StateFlow<AdState> = _adState.asStateFlow()

    // 获取各个广告的便捷访问器
    val splashAd: CSJSplashAd?
        get() = _adState.value.splashAd

    /**
     * Reads the current snapshot on each access, so it turns null right after clearRewardVideoAd
     * or onAdClose.
     */
    val rewardVideoAd: TTRewardVideoAd?
        get() = _adState.value.rewardVideoAd

    /**
     * Gives the SDK manager only when the SDK reports ready; otherwise it logs and returns null,
     * and both loaders then take their ?: run branch, which clears the loading flag.
     */
    fun get(): TTAdManager? {
        return if (!TTAdSdk.isSdkReady()) {
            AppLogger.e(TAG,"TTAdSdk.isSdkReady===false")
            null
        }
        else
            TTAdSdk.getAdManager()
    }

    /**
     * 初始化穿山甲SDK配置
     */
    fun initTTAdSdk(context: Context) {
        AppLogger.i(TAG,"=== 开始初始化穿山甲SDK ===")
        AppLogger.i(TAG, "Debug模式: false")
        try {
            // Only exceptions thrown during this call reach the catch below; failures reported
            // later by the SDK are not seen here.
            TTAdSdk.init(
                context,
                TTAdConfig.Builder().apply {
                    // 基础配置
                    appId("YOUR_APP_ID")
                    appName("图像工具")
                    // Kept in line with the "Debug模式: false" log line above.
                    debug(false)
                    // 聚合配置
                    useMediation(true)

                    // 不支持多进程
                    supportMultiProcess(false)

                    // 隐私配置回调
                    customController(object : TTCustomController() {
                    })
                    // 聚合配置
                    setMediationConfig(createMediationConfig(context))

                    // 允许通知栏提示
                    allowShowNotify(true)

                    // 非付费应用
                    paid(false)

                    // 设置年龄组
                    setAgeGroup(1)

                    // 设置允许直接下载的网络类型
                    directDownloadNetworkType(2, 3)
                }.build()
            )
            AppLogger.i(TAG, "✅ 穿山甲SDK初始化调用完成，SDK正在子线程异步初始化")
        } catch (e: Exception) {
            AppLogger.e(TAG, "❌ 穿山甲SDK初始化失败", e)
        }
    }

    /**
     * 创建聚合配置
     */
    private fun createMediationConfig(context: Context): MediationConfig {
        // Reads the asset as UTF-8 text and passes it as a JSONObject. A blank file adds nothing,
        // and a missing file or invalid JSON is caught and logged as a warning; either way a built
        // config is returned with no local part.
        return MediationConfig.Builder().apply {
            // 自定义本地聚合配置
            try {
                val localConfig = context.assets.open("gromore_local_config").use {
                    it.readBytes().toString(Charsets.UTF_8)
                }
                if (localConfig.isNotBlank()) {
                    setCustomLocalConfig(JSONObject(localConfig))
                    AppLogger.i(TAG, "✅ 本地聚合配置加载成功")
                }
            } catch (e: Exception) {
                AppLogger.w(TAG, "⚠️ 本地聚合配置加载失败，将使用在线配置: ${e.message}")
            }
        }.build()
    }

    /**
     * 启动广告SDK
     */
    fun start(callback: TTAdSdk.Callback? = null) {
        // Wraps the caller's callback so isInitialized is already true when callback.success()
        // runs; on failure the code and message are passed on unchanged.
        AppLogger.d(TAG, "🚀 开始启动广告SDK")
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                isInitialized = true
                AppLogger.d(TAG, "✅ 广告SDK启动成功")
                AppLogger.d(TAG, "📊 SDK准备状态: ${TTAdSdk.isSdkReady()}")

                callback?.success()
            }

            override fun fail(code: Int, msg: String) {
                AppLogger.e(TAG, "❌ 广告SDK启动失败: code=$code, msg=$msg")
                callback?.fail(code, msg)
            }
        })
    }

    /**
     * 根据后台时间决定是否显示热启动广告
     * 从后台切回并超过1分钟，认为是热启动，才展示热启动广告
     */
    fun shouldShowSplashAd(): Boolean {
        // A lastBackgroundTime of 0 means the app has never gone to the background in this
        // process, so a cold start never counts as a hot start. Example: background at T and now
        // T+90000 gives 90000 ms, logged as 90 s by integer division, and the ad is allowed when
        // that reaches AdConfig.HOT_START_AD_THRESHOLD.
        val currentTime = System.currentTimeMillis()
        return if (lastBackgroundTime != 0L) {
            val backgroundDuration = currentTime - lastBackgroundTime
            val shouldShowHotSplash = backgroundDuration >= AdConfig.HOT_START_AD_THRESHOLD // 至少1分钟才展示热启动广告
            AppLogger.d(TAG, "后台时间: ${backgroundDuration / 1000}秒")
            AppLogger.d(TAG, "是否应该显示热启动广告: $shouldShowHotSplash")
            shouldShowHotSplash
        } else {
            AppLogger.d(TAG, "从未记录过后台时间，跳过热启动广告")
            false // 跳过热启动广告
        }
    }

    /**
     * 记录应用进入后台的时间
     */
    fun recordAppEnterBackground() {
        // Overwritten each time the app goes to the background, so only the latest trip counts.
        lastBackgroundTime = System.currentTimeMillis()
        AppLogger.d(TAG, "记录应用进入后台时间: $lastBackgroundTime")
    }

    /**
     * 预加载开屏广告
     *
     * @param context 应用上下文
     * @param forceReload 是否强制重新加载（忽略缓存）
     */
    fun loadSplashAd(context: Context, forceReload: Boolean = false) {
        AppLogger.d(TAG, "=== 开始加载开屏广告 ===")
        AppLogger.d(TAG, "SDK准备状态: ${TTAdSdk.isSdkReady()}")
        AppLogger.d(TAG, "广告位ID: YOUR_SPLASH_CODE_ID")
        AppLogger.d(TAG, "应用ID: YOUR_APP_ID")
        AppLogger.d(TAG, "强制重新加载: $forceReload")

        // 检查是否已经在加载中
        if (_adState.value.isSplashAdLoading) {
            AppLogger.w(TAG, "⚠️ 开屏广告正在加载中，跳过重复请求")
            return
        }

        // The in-flight check above stops a second request while isSplashAdLoading is true;
        // repeated calls such as one on each resume return early.
        val currentAd = _adState.value.splashAd

        // 智能缓存检查：如果不是强制重新加载，且已有有效的缓存广告，则不重复加载
        if (!forceReload && currentAd != null) {
            // A cached ad counts as usable only when it still has both a splash view and a
            // mediation manager; any exception while reading them counts as unusable.
            val isValid = try {
                val splashView = currentAd.splashView
                val mediationManager = currentAd.mediationManager
                splashView != null && mediationManager != null
            } catch (e: Exception) {
                AppLogger.w(TAG, "检查缓存广告时发生异常: ${e.message}")
                false
            }

            // 有效的缓存存在，重用同一广告对象
            if (isValid) {
                AppLogger.d(TAG, "✅ 已有有效的缓存开屏广告，无需重复加载")
                return
            } else {
                AppLogger.w(TAG, "⚠️ 缓存的开屏广告已失效，需要重新加载")
                // Destroys the stale ad's mediation manager before nulling it, so the forceReload
                // branch below finds nothing left to clean up.
                clearSplashAd()
            }
        }

        // 清理已有的开屏广告（如果需要重新加载）
        if (forceReload && currentAd != null) {
            AppLogger.d(TAG, "🔄 强制重新加载广告，清理缓存")
            clearSplashAd()
        }

        AppLogger.d(TAG, "使用Activity Context: ${context.javaClass.simpleName}")

        // 设置加载状态为true
        _adState.value = _adState.value.copy(isSplashAdLoading = true)

        // The loading flag is set to true just above. The null-manager branch, the catch block and
        // onSplashLoadFail set it back to false, and so does onSplashLoadSuccess.
        try {
            get()?.let { adManager ->
                AppLogger.d(TAG, "✅ 广告管理器实例获取成功")

                // 获取屏幕尺寸
                val screenWidth = UIUtils.getScreenWidthInPx(context)
                // The slot below asks for an image of this full width and height.
                val screenHeight = UIUtils.getScreenHeight(context)
                AppLogger.d(TAG, "屏幕尺寸（包含状态栏）: ${screenWidth}x${screenHeight}")

                // 计算状态栏高度
                val statusBarHeight = UIUtils.getStatusBarHeight(context)
                AppLogger.d(TAG, "状态栏高度: $statusBarHeight")

                // 创建广告请求参数
                val adSlot = AdSlot.Builder()
                    .setCodeId("YOUR_SPLASH_CODE_ID")
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .build()
                AppLogger.d(TAG, "✅ 广告请求参数创建成功")

                // 创建广告加载器并加载广告
                val adNative = adManager.createAdNative(context)
                AppLogger.d(TAG, "✅ 广告加载器创建成功，使用Activity Context: ${context.javaClass.simpleName}")
                AppLogger.d(TAG, "🚀 开始请求广告，超时时间: 6000ms")
                // The load is asynchronous. The last argument gives the SDK its timeout, so this
                // call returns right after sending the request.
                adNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
                    // Only clears the loading flag; the ad is stored in onSplashRenderSuccess.
                    // Between the two callbacks, adState shows isSplashAdLoading false while
                    // splashAd may still be null.
                    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                        AppLogger.i(TAG, "🎉 开屏广告加载成功！")

                        AppLogger.i(TAG, "广告对象: ${ad?.javaClass?.simpleName}")
                        AppLogger.i(TAG, "广告是否为空: ${ad == null}")

                        ad?.let {
                            val splashView = it.splashView
                            AppLogger.i(TAG, "广告View: ${splashView?.javaClass?.simpleName ?: "null"}")
                            AppLogger.i(TAG, "广告MediationManager: ${it.mediationManager?.javaClass?.simpleName ?: "null"}")
                        }

                        // 设置加载状态为false
                        _adState.value = _adState.value.copy(isSplashAdLoading = false)
                    }

                    override fun onSplashLoadFail(error: CSJAdError?) {
                        AppLogger.e(TAG, "❌ 开屏广告加载失败！")

                        val errorCode = error?.code
                        AppLogger.e(TAG, "错误代码: $errorCode")
                        AppLogger.e(TAG, "错误信息: ${error?.msg}")

                        // Each known code only selects a log message; any other code logs the
                        // whole error object. There is no retry, and the next loadSplashAd call
                        // starts fresh.
                        when (errorCode) {
                            40000 -> AppLogger.e(TAG, "网络错误：请检查网络连接")
                            40001 -> AppLogger.e(TAG, "广告位配置错误")
                            40002 -> AppLogger.e(TAG, "广告位ID无效")
                            40003 -> AppLogger.e(TAG, "广告素材下载失败")
                            40004 -> AppLogger.e(TAG, "广告加载超时")
                            20001 -> AppLogger.e(TAG, "参数错误：广告位ID或应用ID错误")
                            else -> AppLogger.e(TAG, "其他错误：$error")
                        }

                        // 设置加载状态为false
                        _adState.value = _adState.value.copy(isSplashAdLoading = false)
                    }

                    // The only place a splash ad enters AdState, so splashAd becomes non-null only
                    // for an ad that has rendered.
                    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                        AppLogger.i(TAG, "🎨 开屏广告渲染成功！")

                        AppLogger.i(TAG, "广告对象: ${ad?.javaClass?.simpleName}")
                        AppLogger.i(TAG, "广告View: ${ad?.splashView?.javaClass?.simpleName}")

                        // 更新广告状态
                        _adState.value = _adState.value.copy(splashAd = ad)
                        AppLogger.i(TAG, "✅ 广告状态已更新到AdManager")
                    }

                    // Logs only, and leaves splashAd and the loading flag as they are.
                    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                        AppLogger.e(TAG, "❌ 开屏广告渲染失败！")
                        AppLogger.e(TAG, "错误代码: ${error?.code}")
                        AppLogger.e(TAG, "错误信息: ${error?.msg}")
                        AppLogger.e(TAG, "广告对象: ${ad?.javaClass?.simpleName}")
                    }
                }, AdConfig.AD_LOAD_TIME_OUT)

                AppLogger.d(TAG, "✅ 广告请求已发送")
            } ?: run {
                AppLogger.e(TAG, "❌ 广告管理器实例为空，无法加载开屏广告")
                AppLogger.e(TAG, "SDK准备状态: ${TTAdSdk.isSdkReady()}")
                // 设置加载状态为false
                _adState.value = _adState.value.copy(isSplashAdLoading = false)
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, "❌ 加载开屏广告时发生异常", e)
            AppLogger.e(TAG, "异常类型: ${e.javaClass.simpleName}")
            AppLogger.e(TAG, "异常信息: ${e.message}")
            // 设置加载状态为false
            _adState.value = _adState.value.copy(isSplashAdLoading = false)
        }
    }

    /**
     * 加载激励视频广告
     */
    fun loadRewardVideoAd(
        context: Context,
        onLoad: (Boolean, String?) -> Unit
    ) {
        AppLogger.d(TAG, "开始加载激励视频广告")

        // 检查是否已经在加载中
        if (_adState.value.isRewardVideoLoading) {
            onLoad(false, "激励视频广告正在加载中")
            return
        }

        // 检查是否已有有效的广告
        val currentAd = _adState.value.rewardVideoAd
        // A cached ad is reused while its expirationTimestamp is still later than
        // System.currentTimeMillis(). Example: an expiry 1000 ms ahead reports success with no
        // request, and an expiry equal to now falls through to a new load.
        if (currentAd != null && currentAd.expirationTimestamp > System.currentTimeMillis()) {
            AppLogger.d(TAG, "使用缓存的激励视频广告")
            onLoad(true, null)
            return
        }

        // 检查SDK是否准备就绪
        if (!TTAdSdk.isSdkReady()) {
            // This check runs before the loading flag is set, so returning here leaves no flag
            // stuck at true.
            AppLogger.e(TAG, "SDK尚未准备就绪，无法加载广告")
            onLoad(false, "广告SDK正在初始化中，请稍后再试")
            return
        }

        try {
            // The flag is set inside the try, so the catch below can reset it if the request
            // throws.
            _adState.value = _adState.value.copy(isRewardVideoLoading = true)

            get()?.let { adManager ->
                val adSlot = AdSlot.Builder()
                    .setCodeId("YOUR_REWARD_CODE_ID")
                    .build()

                adManager.createAdNative(context).loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                    override fun onError(code: Int, message: String?) {
                        AppLogger.e(TAG, "激励视频广告加载失败 code=$code, message=$message")
                        _adState.value = _adState.value.copy(isRewardVideoLoading = false)

                        // Maps known codes to messages for the user; any other code uses the SDK
                        // message, or "未知错误(code:N)" when that is null.
                        val errorMessage = when (code) {
                            20001 -> "广告位ID无效"
                            40000 -> "网络错误，请检查网络连接"
                            40002 -> "广告位配置错误"
                            40039 -> "广告请求频率过高，请稍后再试"
                            840040 -> "广告配置加载中，请稍后重试"
                            else -> message ?: "未知错误(code:$code)"
                        }

                        onLoad(false, errorMessage)
                    }

                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                        AppLogger.d(TAG, "激励视频广告加载成功")
                        // Stores the ad and clears the flag in one copy, so collectors never see
                        // the flag cleared without the new ad.
                        _adState.value = _adState.value.copy(
                            rewardVideoAd = ad,
                            isRewardVideoLoading = false
                        )
                        onLoad(true, null)
                    }

                    @Deprecated("已弃用，请使用带参数的版本")
                    override fun onRewardVideoCached() {
                        // The ad was already stored in onRewardVideoAdLoad, so both cache
                        // callbacks only log.
                        AppLogger.d(TAG, "激励视频广告缓存完成")
                    }

                    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                        AppLogger.d(TAG, "激励视频广告缓存完成，带参数")
                    }
                })
            } ?: run {
                AppLogger.e(TAG, "广告管理器实例为空，无法加载激励视频广告")
                _adState.value = _adState.value.copy(isRewardVideoLoading = false)
                onLoad(false, "广告管理器初始化失败")
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, "加载激励视频广告时发生异常", e)
            _adState.value = _adState.value.copy(isRewardVideoLoading = false)
            onLoad(false, "加载异常: ${e.message}")
        }
    }

    /**
     * 显示激励视频广告
     */
    fun showRewardVideoAd(
        context: Context,
        onReward: (Boolean, String?) -> Unit
    ) {
        AppLogger.d(TAG, "开始显示激励视频广告")

        // A show needs a prior successful loadRewardVideoAd; otherwise onReward gets false at
        // once.
        val ad = _adState.value.rewardVideoAd
        if (ad == null) {
            AppLogger.e(TAG, "激励视频广告为空，无法显示")
            onReward(false, "广告尚未加载")
            return
        }

        // 检查广告是否过期
        if (ad.expirationTimestamp <= System.currentTimeMillis()) {
            // Drops the expired ad so the next loadRewardVideoAd fetches a new one rather than
            // stopping at its cache check.
            AppLogger.e(TAG, "激励视频广告已过期")
            clearRewardVideoAd()
            onReward(false, "广告已过期，请重新加载")
            return
        }

        // 标记是否已经回调过结果，保证只回调一次
        var rewardCallbackInvoked = false

        // The listener is attached before the show call at the end. rewardCallbackInvoked is
        // captured by it, so onReward fires at most once per show: whichever of onVideoError,
        // onRewardVerify, onSkippedVideo or onRewardArrived comes first decides the result.
        ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                AppLogger.d(TAG, "激励视频广告开始显示")
            }

            override fun onAdVideoBarClick() {
                AppLogger.d(TAG, "激励视频广告被点击")
            }

            // Drops the ad so each loaded ad is shown once; a later show without a new load gets
            // "广告尚未加载". Closing does not call onReward itself.
            override fun onAdClose() {
                AppLogger.d(TAG, "激励视频广告关闭")

                // 用户关闭广告
                clearRewardVideoAd()
            }

            override fun onVideoComplete() {
                AppLogger.d(TAG, "激励视频播放完成")
            }

            override fun onVideoError() {
                AppLogger.e(TAG, "激励视频播放出错")
                if (!rewardCallbackInvoked) {
                    rewardCallbackInvoked = true
                    onReward(false, "视频播放出错")
                }
            }

            @Deprecated("已弃用，请使用onRewardArrived方法")
            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?
            ) {
                // It shares the once-only flag with onRewardArrived, so if both fire only the
                // first one sets the result.
                AppLogger.d(TAG, "激励视频奖励验证: rewardVerify=$rewardVerify, amount=$rewardAmount, name=$rewardName")
                if (!rewardCallbackInvoked) {
                    rewardCallbackInvoked = true
                    if (rewardVerify) {
                        onReward(true, "观看完成，获得奖励")
                    } else {
                        onReward(false, "奖励验证失败: $errorMsg")
                    }
                }
            }

            // If a reward result was already delivered, a later skip is only logged and the user
            // keeps the reward.
            override fun onSkippedVideo() {
                AppLogger.d(TAG, "激励视频被跳过")

                // 只有在尚未回调过结果的情况下才回调
                if (!rewardCallbackInvoked) {
                    rewardCallbackInvoked = true
                    onReward(false, "视频被跳过，未获得奖励")
                } else {
                    AppLogger.d(TAG, "用户已获得奖励，忽略跳过回调")
                }
            }

            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                AppLogger.d(TAG, "激励视频奖励到达: isRewardValid=$isRewardValid, rewardType=$rewardType")
                if (!rewardCallbackInvoked) {
                    rewardCallbackInvoked = true
                    if (isRewardValid) {
                        onReward(true, "获得奖励")
                    } else {
                        onReward(false, "奖励无效")
                    }
                }
            }
        })

        // 显示广告
        AppLogger.d(TAG, "准备显示激励视频广告，Activity: ${context.javaClass.simpleName}")
        // The cast needs an Activity context; any other Context makes it throw ClassCastException.
        ad.showRewardVideoAd(context as Activity)
    }

    /**
     * 清理所有广告
     */
    fun clearAllAds() {
        // 清理开屏广告
        val splashAd = _adState.value.splashAd
        // Only the splash ad's mediation manager is destroyed here. The rewarded ad is just
        // dropped by clearRewardVideoAd, and splashAd is nulled in the last step.
        splashAd?.mediationManager?.destroy()

        // 清理激励视频广告
        clearRewardVideoAd()

        // 更新状态
        _adState.value = _adState.value.copy(splashAd = null)
    }

    /**
     * 清理开屏广告
     */
    fun clearSplashAd() {
        // Destroys the mediation manager before removing the reference, so the loadSplashAd cache
        // check can never see a destroyed ad.
        val currentAd = _adState.value.splashAd
        currentAd?.mediationManager?.destroy()
        _adState.value = _adState.value.copy(splashAd = null)
    }

    /**
     * 清理激励视频广告
     */
    fun clearRewardVideoAd() {
        // Only drops the reference; no SDK teardown is called for the rewarded ad.
        _adState.value = _adState.value.copy(rewardVideoAd = null)
    }

    /**
     * 检查激励视频广告是否可用
     */
    fun isRewardVideoAdAvailable(): Boolean {
        // Uses the same expiry test as loadRewardVideoAd's cache check, so true here means a load
        // call would return success from the cache.
        val ad = _adState.value.rewardVideoAd
        return ad != null && ad.expirationTimestamp > System.currentTimeMillis()
    }
}
