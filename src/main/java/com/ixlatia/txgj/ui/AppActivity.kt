/*
 * Hosts the app's Compose UI and ties app start-up, consent, ads and score syncing to the activity
 * lifecycle. onCreate registers the activity with the context manager, then a lifecycle coroutine
 * reads the privacy-consent flag on IO and picks the start route. SDKs are started only when
 * consent was given; then content is set, a version check runs and the score sync starts. Score
 * syncing relies on a changed flag in userManager that is cleared only after a successful upload
 * or after server data is saved locally, so a failed upload is retried on the next pause or start.
 * onResume checks for a hot-start splash ad; onPause records the background time and pushes
 * pending score changes.
 */
package com.ixlatia.txgj.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ixlatia.txgj.auth.AuthEventManager
import com.ixlatia.txgj.cache.AppPreferences
import com.ixlatia.txgj.common.AdManager
import com.ixlatia.txgj.common.ContextManager
import com.ixlatia.txgj.common.VersionCheckManager
import com.ixlatia.txgj.data.manager.UserManager
import com.ixlatia.txgj.data.repository.AdRepository
import com.ixlatia.txgj.data.repository.AppSettingsRepository
import com.ixlatia.txgj.data.repository.NetworkRepository
import com.ixlatia.txgj.data.repository.UserRepository
import com.ixlatia.txgj.http.ApiResult
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.navigation.NavigationManager
import com.ixlatia.txgj.ui.component.Tab
import com.ixlatia.txgj.ui.screen.AppScreen
import com.ixlatia.txgj.ui.theme.TxgjTheme
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager
import com.ixlatia.txgj.utils.PermissionHelper
import com.ixlatia.txgj.utils.logger.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class AppActivity : Hilt_AppActivity() {

    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var globalUiStateManager: GlobalUiStateManager

    @Inject
    lateinit var authEventManager: AuthEventManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var versionCheckManager: VersionCheckManager

    @Inject
    lateinit var appPreferences: AppPreferences
    
    @Inject
    lateinit var contextManager: ContextManager
    
    @Inject
    lateinit var appSettingsRepository: AppSettingsRepository
    
    @Inject
    lateinit var userRepository: UserRepository
    
    @Inject
    lateinit var networkRepository: NetworkRepository
    
    @Inject
    lateinit var adRepository: AdRepository

    /**
     * Plain field that lets the ad-SDK success callback open the cold-start splash at most once
     * per activity instance; a new instance starts with it false again.
     */
    private var hasLaunchedColdSplash = false

    /**
     * Returns before start-up finishes: the window has no Compose content until the coroutine has
     * read the consent flag and called initializeUI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.d(TAG, "=== AppActivity onCreate 开始 ===")
        
        // 在onCreate中设置AppActivity上下文
        contextManager.setAppActivity(this)
        
        // 直接调用异步初始化，让initializeAppAndUI在协程中统一处理隐私政策检查和初始化
        initializeAppAndUI()
        
        AppLogger.d(TAG, "=== AppActivity onCreate 结束（协程异步执行中）===")
    }
    
    /**
     * 应用和UI初始化
     */
    private fun initializeAppAndUI() {
        AppLogger.d(TAG, "=== initializeAppAndUI 开始，即将启动协程 ===")
        // lifecycleScope runs on the main thread apart from the withContext blocks, and it is
        // cancelled together with the activity.
        lifecycleScope.launch {
            AppLogger.d(TAG, "【协程内】开始检查隐私政策状态")
            try {
                AppLogger.d(TAG, "【协程内】开始读取隐私政策状态...")
                // The last expression of the IO block, the repository result, becomes
                // privacyAgreed back on the main thread.
                val privacyAgreed = withContext(Dispatchers.IO) {
                    AppLogger.d(TAG, "【IO线程】进入IO线程，调用appSettingsRepository")
                    val result = appSettingsRepository.getPrivacyAgreed()
                    AppLogger.d(TAG, "【IO线程】隐私政策读取完成，结果: $result")
                    result
                }
                AppLogger.d(TAG, "【协程内-主线程】隐私政策状态检查完成: $privacyAgreed")
                
                // Without consent, no SDK is started and the consent screen comes first. With
                // consent, initializeSDKs suspends until the analytics init finishes, then the
                // home tab is used.
                val startDestination = if (!privacyAgreed) {
                    // 用户未同意隐私政策，从隐私同意页面开始
                    AppLogger.d(TAG, "⚠️ 用户未同意隐私政策，从隐私同意页面开始")
                    AppRoute.PrivacyConsent
                } else {
                    // 用户已同意，检查完整的初始化流程
                    initializeSDKs()
                    AppLogger.d(TAG, "✅ 用户已同意隐私政策，从主页面开始")
                    AppRoute.Main(Tab.Home)
                }
                
                // 初始化UI
                initializeUI(startDestination)

                // APP启动时检查版本更新（VersionUpdateDialog 由 GlobalUiContainer 显示）
                versionCheckManager.checkOnAppStart()
                
                // APP启动时同步userUsage
                syncScoreOnAppStart()
            } catch (e: Exception) {
                // Reached if the consent read, initializeUI or the version check throws;
                // initializeSDKs catches its own exceptions, so they never arrive here. The UI
                // falls back to the consent route, and the start-up sync still runs.
                AppLogger.e(TAG, "隐私政策检查失败", e)
                // 异常情况下显示隐私同意页面
                initializeUI(AppRoute.PrivacyConsent)
                
                // APP启动时同步userUsage
                syncScoreOnAppStart()
            }
        }
    }

    companion object {
        /**
         * Log tag shared by every message in this activity.
         */
        private const val TAG = "AppActivity"
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, usually before the start-up coroutine has set
        // content.
        AppLogger.d(TAG, "=== onResume 执行（此时协程可能仍在执行中）===")
        
        // 检查是否需要显示开屏广告（热启动）
        checkHotStartSplashAd()
    }

    override fun onPause() {
        // The background time is recorded before the sync is launched, on every pause, whether or
        // not the user is logged in.
        super.onPause()
        // 记录APP进入后台时间
        AdManager.recordAppEnterBackground()
        
        // APP暂停时同步userUsage
        syncScoreOnAppPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        
        // 清理AppActivity上下文
        contextManager.clearAppActivity()
        
        // APP退出时同步userUsage
        syncScoreOnAppPause()
    }
    
    /**
     * 权限请求结果回调
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        
        // Request code, permission names and grant results are logged together so a callback can
        // be matched to its request.
        AppLogger.d(TAG, "权限请求结果回调: requestCode=$requestCode")
        AppLogger.d(TAG, "请求的权限: ${permissions.joinToString()}")
        AppLogger.d(TAG, "权限结果: ${grantResults.joinToString()}")
        
        // Only the storage and camera request codes get user feedback; each shows exactly one
        // toast.
        when (requestCode) {
            // 存储权限
            PermissionHelper.REQUEST_CODE_STORAGE -> {
                // PermissionHelper decides from grantResults alone whether the whole request
                // counts as granted.
                if (PermissionHelper.checkPermissionResults(grantResults)) {
                    AppLogger.i(TAG, "存储权限已授予")
                    globalUiStateManager.showToast("权限已授予，现在可以保存图片了")
                } else {
                    // After a storage denial, the rationale check chooses the toast: true means
                    // the app may still ask again, false is treated as a permanent denial.
                    AppLogger.w(TAG, "存储权限被拒绝")
                    // 检查是否应该显示权限说明
                    if (PermissionHelper.shouldShowSavePermissionRationale(this)) {
                        AppLogger.d(TAG, "显示权限说明")
                        globalUiStateManager.showToast("需要存储权限才能保存图片，请在设置中手动开启")
                    } else {
                        AppLogger.d(TAG, "用户勾选了不再询问，引导到设置页面")
                        globalUiStateManager.showToast("权限被永久拒绝，请到应用设置中手动开启存储权限")
                    }
                }
            }
            
            // 相机权限
            PermissionHelper.REQUEST_CODE_CAMERA -> {
                if (PermissionHelper.checkPermissionResults(grantResults)) {
                    AppLogger.i(TAG, "相机权限已授予")
                    globalUiStateManager.showToast("相机权限已授予")
                } else {
                    AppLogger.w(TAG, "相机权限被拒绝")
                    globalUiStateManager.showToast("需要相机权限才能拍照")
                }
            }
            
            else -> {
                // Other request codes are only logged and show nothing to the user.
                AppLogger.d(TAG, "未知权限请求码: $requestCode")
            }
        }
    }
    
    /**
     * 应用暂停时同步积分到服务器
     * 同步失败时保持变化标志位，下次继续尝试
     */
    private fun syncScoreOnAppPause() {
        // Login is checked synchronously at call time, and no coroutine is launched for a
        // logged-out user.
        if (!userManager.isLogin()) {
            AppLogger.d(TAG, "用户未登录，跳过积分同步")
            return
        }
        
        AppLogger.d(TAG, "应用暂停，检查积分是否需要同步")
        
        lifecycleScope.launch {
            try {
                // Uploads only when the changed flag is set. Example: score 120 with the flag set,
                // updateScore(120) returns Error, the flag stays set, and the next pause or start
                // uploads 120 again.
                if (userManager.hasScoreChanged()) {
                    val currentScore = userManager.getScore()
                    AppLogger.i(TAG, "检测到积分变化，当前积分：$currentScore，开始同步到服务器")
                    
                    val updateResult = networkRepository.updateScore(currentScore)
                    when (updateResult) {
                        is ApiResult.Success -> {
                            // The flag is cleared only after the server confirms the upload.
                            userManager.markScoreAsSynced()
                            AppLogger.i(TAG, "积分同步到服务器成功: $currentScore")
                        }
                        is ApiResult.Error -> {
                            AppLogger.e(TAG, "积分同步到服务器失败: ${updateResult.message}，保持变化标志位，下次继续尝试")
                        }
                    }
                } else {
                    AppLogger.d(TAG, "积分无变化，无需同步")
                }
            } catch (e: Exception) {
                AppLogger.e(TAG, "积分同步异常，保持变化标志位，下次继续尝试", e)
            }
        }
    }
    
    /**
     * APP启动时同步userUsage
     * 1. 检查是否有未同步成功的积分变化
     * 2. 从服务器获取最新的userUsage并与本地对比
     * 3. 如果不一致则同步到本地
     * 在用户登录状态下才执行同步逻辑
     */
    private fun syncScoreOnAppStart() {
        lifecycleScope.launch {
            try {
                // Waits 100 ms before reading the login state and doing any network work.
                delay(100)
                
                if (!userManager.isLogin()) {
                    AppLogger.d(TAG, "用户未登录，跳过userUsage同步")
                    return@launch
                }
                
                AppLogger.d(TAG, "APP启动，开始userUsage同步检查")
                
                // A pending change from an earlier run is pushed first, so the server holds the
                // local score before it is read back.
                if (userManager.hasScoreChanged()) {
                    val currentScore = userManager.getScore()
                    AppLogger.i(TAG, "检测到未同步的积分变化（APP重启恢复），当前积分: $currentScore，开始同步到服务器")
                    
                    val updateResult = networkRepository.updateScore(currentScore)
                    when (updateResult) {
                        is ApiResult.Success -> {
                            userManager.markScoreAsSynced()
                            AppLogger.i(TAG, "本地积分同步到服务器成功: $currentScore (标志位已重置)")
                        }
                        is ApiResult.Error -> {
                            AppLogger.e(TAG, "本地积分同步到服务器失败: ${updateResult.message}，保持变化标志位，跳过服务器数据拉取")
                            // A failed upload stops the sync here, so server data is never pulled
                            // over an unsynced local score.
                            return@launch
                        }
                    }
                } else {
                    AppLogger.d(TAG, "无未同步的积分变化，继续从服务器拉取最新数据")
                }
                
                AppLogger.d(TAG, "本地数据已同步，开始从服务器获取最新userUsage")
                
                // Runs whether the flag was clear or the upload succeeded.
                val userUsageResult = networkRepository.getUserUsage()
                when (userUsageResult) {
                    is ApiResult.Success -> {
                        val serverUserUsage = userUsageResult.data
                        val localUserUsage = userManager.getUserUsage()
                        
                        // localUserUsage may be null (note the safe calls below), and a null local
                        // value never equals the server value, so it is always overwritten.
                        if (serverUserUsage == localUserUsage) {
                            AppLogger.d(TAG, "本地userUsage与服务器一致")
                        } else {
                            AppLogger.d(TAG, "服务器userUsage已更新，同步到本地")
                            AppLogger.d(TAG, "本地: score=${localUserUsage?.score}, vip=${localUserUsage?.ifVip}, vipType=${localUserUsage?.vipType}")
                            AppLogger.d(TAG, "服务器: score=${serverUserUsage.score}, vip=${serverUserUsage.ifVip}, vipType=${serverUserUsage.vipType}")
                            
                            val currentUser = userManager.getUser()
                            // Without a stored user nothing is saved, and the changed flag is left
                            // as it was.
                            if (currentUser != null) {
                                // 创建更新后的用户对象
                                val updatedUser = currentUser.copy(userUsage = serverUserUsage)
                                
                                // 更新本地数据库
                                withContext(Dispatchers.IO) {
                                    // The user copy now carrying the server userUsage is written
                                    // on IO. The flag is then cleared because the local state
                                    // matches the server.
                                    userRepository.saveUser(updatedUser)
                                }
                                
                                // 重置变化标志位，因为数据已从服务器同步
                                userManager.markScoreAsSynced()
                                
                                AppLogger.i(TAG, "userUsage同步完成")
                            }
                        }
                    }
                    
                    is ApiResult.Error -> {
                        AppLogger.e(TAG, "从服务器获取userUsage失败: ${userUsageResult.message}")
                    }
                }
                
                // Also logged when the fetch returned Error or no user was stored.
                AppLogger.i(TAG, "APP启动userUsage同步完成")
                
            } catch (e: Exception) {
                AppLogger.e(TAG, "APP启动userUsage同步异常", e)
            }
        }
    }
    
    /**
     * 检查并显示热启动开屏广告
     */
    private fun checkHotStartSplashAd() {
        // 检查NavigationManager是否已初始化
        if (!::navigationManager.isInitialized) {
            // Guards the lateinit read. Injection happens in onCreate, which runs before onResume,
            // so normally this guard passes.
            AppLogger.d(TAG, "navigationManager未初始化，跳过热启动广告检查")
            return
        }
        
        // 使用协程检查广告SDK是否准备就绪
        lifecycleScope.launch {
            try {
                // 检查TTAdSdk是否准备就绪
                if (!TTAdSdk.isSdkReady()) {
                    // The ad check ends here when the ad SDK is not ready.
                    AppLogger.d(TAG, "广告SDK未准备就绪，跳过热启动广告检查")
                    return@launch
                }
                
                // 检查是否应该显示开屏广告
                if (AdManager.shouldShowSplashAd()) {
                    // AdManager.shouldShowSplashAd decides whether the hot-start conditions hold.
                    AppLogger.i(TAG, "热启动条件满足，开始加载开屏广告")
                    
                    // 启动开屏广告Activity
                    startSplashAdActivity()
                } else {
                    AppLogger.d(TAG, "热启动条件不满足，跳过开屏广告")
                }
            } catch (e: Exception) {
                AppLogger.e(TAG, "热启动广告检查异常", e)
            }
        }
    }

    /**
     * 初始化UI内容
     */
    private fun initializeUI(startDestination: AppRoute) {
        AppLogger.d(TAG, "初始化UI，起始页面: $startDestination")
        
        // Every call replaces the whole composition; startDestination reaches AppScreen only
        // through this call.
        setContent {
            TxgjTheme {
                AppScreen(
                    navigationManager = navigationManager,
                    globalUiStateManager = globalUiStateManager,
                    authEventManager = authEventManager,
                    userManager = userManager,
                    versionCheckManager = versionCheckManager,
                    startDestination = startDestination
                )
            }
        }
    }

    /**
     * 启动SDK（包括广告SDK和友盟SDK）
     */
    private suspend fun initializeSDKs() {
        // Called only on the consent-given path; all its exceptions are caught and logged.
        AppLogger.d(TAG, "开始启动SDK（init已在App.kt完成）")

        try {
            // 1. 启动广告SDK（init已在App中完成）
            AppLogger.d(TAG, "开始启动广告SDK")
            // The success callback launches the cold-start splash only while hasLaunchedColdSplash
            // is false and sets the flag first, so a repeated success callback opens nothing. A
            // failure only logs, and no cold-start splash is shown.
            AdManager.start(object : com.bytedance.sdk.openadsdk.TTAdSdk.Callback {
                override fun success() {
                    AppLogger.d(TAG, "广告SDK启动成功")
                    // SDK start成功后，如果是冷启动则显示开屏广告
                    if (!hasLaunchedColdSplash) {
                        hasLaunchedColdSplash = true
                        startSplashAdActivity()
                    }
                }

                override fun fail(code: Int, msg: String) {
                    AppLogger.e(TAG, "广告SDK启动失败: code=$code, msg=$msg")
                }
            })

            // 2. 启动友盟SDK（IO线程）- 只有用户同意隐私政策后才初始化
            AppLogger.d(TAG, "开始初始化友盟SDK")
            // The analytics init runs on IO with the application context; the caller's route
            // choice waits for it to finish.
            withContext(Dispatchers.IO) {
                com.ixlatia.txgj.common.UMengManager.init(application)
                AppLogger.d(TAG, "友盟SDK初始化完成")
            }

        } catch (e: Exception) {
            AppLogger.e(TAG, "SDK初始化过程中发生异常", e)
        }
    }

    /**
     * 启动开屏广告Activity
     */
    private fun startSplashAdActivity() {
        // Any Throwable from startActivity is caught, so a failed splash launch is only logged and
        // never crashes the activity.
        try {
            startActivity(Intent(this@AppActivity, SplashAdActivity::class.java))
            AppLogger.d(TAG, "已启动原生开屏页")
        } catch (e: Throwable) {
            AppLogger.e(TAG, "启动原生开屏页失败: ${e.message}", e)
        }
    }
}
