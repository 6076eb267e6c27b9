/*
 * Opens this app's page in an app store. jumpToAppStore uses the given StoreInfo, or else the
 * first installed recommended store from ChannelDetector. jumpToSpecificStore then tries the
 * store's market Intent, pinned to the store package. If that Intent does not resolve, it tries
 * the store's web URL, and it maps the outcome to a StoreJumpResult. jumpWithFallback runs the
 * same attempt over each installed recommended store in order until one succeeds. Every Context
 * comes from ContextManager's Application.
 */
package com.ixlatia.txgj.common

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.ixlatia.txgj.data.model.common.StoreInfo
import com.ixlatia.txgj.data.model.common.StoreJumpResult
import com.ixlatia.txgj.utils.ChannelDetector
import com.ixlatia.txgj.utils.logger.AppLogger

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 应用商店管理器
 * 基于 StoreInfo 实现绿色安全的应用商店跳转，支持系统标准跳转API
 */
@Singleton
class AppStoreManager @Inject constructor(
    private val contextManager: ContextManager
) {
    
    companion object {
        private const val TAG = "AppStoreManager"
    }
    
    /**
     * 跳转到应用商店更新页面
     * @param targetStore 目标商店信息，如果为空则自动选择最佳商店
     * @return 跳转结果
     */
    fun jumpToAppStore(targetStore: StoreInfo? = null): StoreJumpResult {
        // Only the Application context is used here; its packageName fills the {package_name}
        // placeholder in store URLs.
        val context = contextManager.getApplicationContext()
        val packageName = context.packageName
        
        // 确定目标商店
        val storeInfo = targetStore ?: getBestAvailableStore(context)
        
        // Reached only when no store was passed in and ChannelDetector reports no installed
        // recommended store.
        if (storeInfo == null) {
            AppLogger.w(TAG, "未找到可用的应用商店")
            return StoreJumpResult.StoreNotInstalled
        }
        
        AppLogger.i(TAG, "准备跳转到 %s 更新页面", storeInfo.storeName)
        
        return jumpToSpecificStore(context, storeInfo, packageName)
    }
    
    /**
     * 跳转到指定商店
     */
    private fun jumpToSpecificStore(
        context: Context,
        storeInfo: StoreInfo,
        packageName: String
    ): StoreJumpResult {
        // Any exception thrown while building or starting an Intent becomes StoreJumpResult.Error
        // carrying its message, or "未知错误" when the message is null.
        return try {
            // The market Intent is limited to the store's package, so the resolve check below
            // passes only when that store app is installed and handles the URI.
            val intent = createMarketIntent(storeInfo, packageName)
            
            // 检查是否能解析这个Intent
            if (canResolveIntent(context, intent)) {
                context.startActivity(intent)
                AppLogger.i(TAG, "成功跳转到 %s", storeInfo.storeName)
                StoreJumpResult.Success
            } else {
                // 尝试使用网页版
                storeInfo.webUrl?.let { webUrl ->
                    val webIntent = createWebIntent(webUrl, packageName)
                    // The web Intent has no package set, so any browser may handle it; the return
                    // inside let leaves jumpToSpecificStore directly with Success.
                    if (canResolveIntent(context, webIntent)) {
                        context.startActivity(webIntent)
                        AppLogger.i(TAG, "通过网页跳转到 %s", storeInfo.storeName)
                        return StoreJumpResult.Success
                    }
                }
                
                // Reached when the market Intent does not resolve and either webUrl is null or no
                // app handles the web Intent.
                AppLogger.w(TAG, "%s 不支持或未安装", storeInfo.storeName)
                StoreJumpResult.StoreNotInstalled
            }
            
        } catch (e: Exception) {
            AppLogger.e(TAG, "跳转到 %s 失败: %s", storeInfo.storeName, e.message)
            StoreJumpResult.Error(e.message ?: "未知错误")
        }
    }
    
    /**
     * 创建市场Intent
     */
    private fun createMarketIntent(storeInfo: StoreInfo, packageName: String): Intent {
        // The placeholder becomes this app's package, e.g. with com.ixlatia.txgj,
        // "x?id={package_name}" turns into "x?id=com.ixlatia.txgj".
        val marketUri = storeInfo.marketUrl.replace("{package_name}", packageName)
        return Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)).apply {
            // 明确指定商店应用
            setPackage(storeInfo.packageName)
            // Needed because startActivity is called on the Application context, which has no task
            // of its own.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    
    /**
     * 创建网页Intent
     */
    private fun createWebIntent(webUrl: String, packageName: String): Intent {
        // Same {package_name} substitution as for the market URL, on the store's web address.
        val webUri = webUrl.replace("{package_name}", packageName)
        return Intent(Intent.ACTION_VIEW, Uri.parse(webUri)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    
    /**
     * 检查Intent是否能被解析
     */
    private fun canResolveIntent(context: Context, intent: Intent): Boolean {
        // A null result means no installed activity matches the Intent, so calling startActivity
        // would fail.
        return context.packageManager.resolveActivity(intent, 0) != null
    }
    
    /**
     * 获取最佳可用商店
     * 取第一个已安装的推荐商店
     */
    private fun getBestAvailableStore(context: Context): StoreInfo? {
        // The list order decides preference: the first installed entry is always chosen.
        val installedStores = ChannelDetector.getInstalledRecommendedStores(context)

        if (installedStores.isNotEmpty()) {
            val recommended = installedStores.first()
            AppLogger.d(TAG, "选择最佳商店: %s", recommended.storeName)
            return recommended
        }

        AppLogger.w(TAG, "未找到已安装的推荐商店")
        return null
    }
    
    /**
     * 获取当前渠道的商店信息
     */
    fun getCurrentChannelStore(): StoreInfo? {
        val context = contextManager.getApplicationContext()
        return ChannelDetector.getCurrentStoreInfo(context)
    }
    
    /**
     * 获取所有已安装的推荐商店
     */
    fun getInstalledStores(): List<StoreInfo> {
        return ChannelDetector.getInstalledRecommendedStores(contextManager.getApplicationContext())
    }
    
    /**
     * 检查特定商店是否已安装
     */
    fun isStoreInstalled(storeInfo: StoreInfo): Boolean {
        return ChannelDetector.isStoreInstalled(contextManager.getApplicationContext(), storeInfo)
    }
    
    /**
     * 获取商店更新方式描述
     */
    fun getUpdateMethodDescription(): String {
        val currentStore = getCurrentChannelStore()
        
        return when {
            // The channel store is named only if it is installed; otherwise the first installed
            // recommended store is named, and with none a manual-download message is returned.
            // getInstalledStores queries ChannelDetector again on each call.
            currentStore != null && isStoreInstalled(currentStore) -> {
                "将跳转到${currentStore.storeName}，点击更新按钮即可完成更新"
            }
            getInstalledStores().isNotEmpty() -> {
                "将跳转到${getInstalledStores().first().storeName}，点击更新按钮即可完成更新"
            }
            else -> {
                "将为您提供安装包下载，请手动安装更新"
            }
        }
    }
    
    /**
     * 检查是否支持应用商店更新
     */
    fun isStoreUpdateSupported(): Boolean {
        // True exactly when jumpToAppStore without an argument would find a store to try.
        return getInstalledStores().isNotEmpty()
    }
    
    /**
     * 跳转到商店并提供回退选项
     */
    fun jumpWithFallback(): StoreJumpResult {
        val context = contextManager.getApplicationContext()
        val packageName = context.packageName

        // 尝试跳转到所有已安装的推荐商店
        for (storeInfo in getInstalledStores()) {
            // Each attempt may fall back to that store's web URL, so an opened web page also
            // counts as success and ends the loop.
            val result = jumpToSpecificStore(context, storeInfo, packageName)
            if (result is StoreJumpResult.Success) {
                return result
            }
            AppLogger.d(TAG, "跳转到 %s 失败，尝试下一个商店", storeInfo.storeName)
        }

        // Also returned when stores are installed but every attempt failed, so an Error result
        // from the last attempt is not passed on.
        return StoreJumpResult.StoreNotInstalled
    }
}
