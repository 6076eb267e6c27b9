/*
 * Works out which app store installed this app and which stores to suggest. getCurrentChannel
 * looks up the installer package in INSTALLER_TO_CHANNEL. If the installer is missing or not in
 * that map, it falls back to detectChannelFromBuild. CHANNEL_TO_STORE then turns the channel into
 * a store id that AppStores resolves. getRecommendedStores puts that store first, then appends
 * brand-based store ids without repeats, and getInstalledRecommendedStores keeps only the stores
 * whose package the PackageManager can find.
 */
package com.ixlatia.txgj.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.ixlatia.txgj.data.model.common.AppStores
import com.ixlatia.txgj.data.model.common.StoreInfo
import com.ixlatia.txgj.utils.logger.AppLogger

/**
 * 应用市场渠道检测工具
 * 通过安装来源检测用户使用的应用市场渠道,推荐对应的应用商店
 */
object ChannelDetector {

    private const val TAG = "ChannelDetector"

    /**
     * 应用市场包名到渠道ID的映射表
     * Key: 应用市场包名(如 "com.android.vending" 表示 Google Play)
     * Value: 渠道标识ID(如 "official" 表示官方渠道)
     */
    private val INSTALLER_TO_CHANNEL = mapOf(
        "com.android.vending" to "official",           // Google Play
        "com.huawei.appmarket" to "huawei",            // 华为应用市场
        "com.xiaomi.market" to "xiaomi",               // 小米应用商店
        "com.oppo.market" to "oppo",                   // OPPO应用商店
        "com.vivo.appstore" to "vivo",                 // Vivo应用商店
        "com.sec.android.app.samsungapps" to "samsung", // 三星应用商店
        "com.tencent.android.qqdownloader" to "yingyongbao", // 腾讯应用宝
        "com.baidu.appsearch" to "baidu"               // 百度手机助手
    )

    /**
     * 渠道ID到应用商店ID的映射
     * Key: 渠道标识ID
     * Value: 应用商店标识ID(对应 AppStores 中的 storeId)
     */
    private val CHANNEL_TO_STORE = mapOf(
        "official" to "google_play",
        "huawei" to "huawei",
        "xiaomi" to "xiaomi",
        "oppo" to "oppo",
        "vivo" to "vivo",
        "samsung" to "samsung",
        "yingyongbao" to "yingyongbao",
        "baidu" to "baidu"
    )

    /**
     * 获取安装应用的应用市场包名
     * 通过 PackageManager 获取安装来源
     * 
     * @param context 应用上下文
     * @return 应用市场包名,获取失败返回null
     */
    fun getInstallerPackageName(context: Context): String? {
        return try {
            // From API level 30 the install source comes from getInstallSourceInfo, and older
            // releases use the deprecated getInstallerPackageName. Either may give null when no
            // installer is recorded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(context.packageName)
                    .installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (e: Exception) {
            // Any exception is logged and turned into null, so getCurrentChannel falls through to
            // the build-based detection.
            AppLogger.w(TAG, "获取安装来源失败: %s", e.message)
            null
        }
    }

    /**
     * 检测当前使用的渠道
     * 优先级: 安装来源包名 > 设备BUILD特征 > 默认官方渠道
     * 
     * @param context 应用上下文
     * @return 渠道ID(如 "official", "huawei", "xiaomi" 等)
     */
    fun getCurrentChannel(context: Context): String {
        val installerPackageName = getInstallerPackageName(context)
        
        AppLogger.d(TAG, "检测到安装来源: %s", installerPackageName ?: "unknown")
        
        if (installerPackageName != null) {
            // An installer package that is absent from INSTALLER_TO_CHANNEL takes the same
            // fallback path as a null one.
            INSTALLER_TO_CHANNEL[installerPackageName]?.let { channel ->
                AppLogger.i(TAG, "通过安装来源检测到渠道: %s", channel)
                return channel
            }
        }

        // 降级方案: 根据BUILD特征检测渠道
        val channel = detectChannelFromBuild(context)
        AppLogger.i(TAG, "最终检测到渠道: %s", channel)
        return channel
    }

    /**
     * 根据设备BUILD特征检测渠道
     * 适用于无法通过安装来源判断的情况
     * 
     * @param context 应用上下文
     * @return 渠道ID
     */
    private fun detectChannelFromBuild(context: Context): String {
        val brand = Build.BRAND.lowercase()
        val manufacturer = Build.MANUFACTURER.lowercase()

        // Branches are tried in order and the first match wins. Brand and manufacturer are both
        // lowercased and tested as substrings. A device whose brand matches a later branch but
        // whose manufacturer matches an earlier one gets the earlier channel.
        return when {
            brand.contains("huawei") || manufacturer.contains("huawei") -> "huawei"
            // "rongyao" has no entry in CHANNEL_TO_STORE, so for this channel getCurrentStoreInfo
            // returns null and the recommended list starts with the brand stores.
            brand.contains("honor") || manufacturer.contains("honor") -> "rongyao"
            brand.contains("xiaomi") || manufacturer.contains("xiaomi") -> "xiaomi"
            brand.contains("oppo") || manufacturer.contains("oppo") -> "oppo"
            brand.contains("vivo") || manufacturer.contains("vivo") -> "vivo"
            brand.contains("samsung") || manufacturer.contains("samsung") -> "samsung"
            else -> "official"  // 默认官方渠道
        }
    }

    /**
     * 获取当前渠道对应的应用商店信息
     * 根据检测到的渠道ID返回对应的 StoreInfo 对象
     * 
     * @param context 应用上下文
     * @return 应用商店信息,不存在时返回null
     */
    fun getCurrentStoreInfo(context: Context): StoreInfo? {
        val channel = getCurrentChannel(context)
        val storeId = CHANNEL_TO_STORE[channel]
        // Null comes either from a channel without a store id or from AppStores not resolving the
        // id.
        return storeId?.let { AppStores.getStoreById(it) }
    }

    /**
     * 获取推荐的应用商店列表
     * 按优先级排序:
     * 1. 当前渠道对应的应用商店(优先推荐)
     * 2. 根据设备品牌推荐的其他商店
     * 3. 默认推荐的通用商店
     * 
     * @param context 应用上下文
     * @return 推荐的应用商店信息列表
     */
    fun getRecommendedStores(context: Context): List<StoreInfo> {
        val recommended = mutableListOf<StoreInfo>()

        // 1. 添加当前渠道对应的商店(优先级最高)
        getCurrentStoreInfo(context)?.let { recommended.add(it) }

        // 2. 根据设备品牌添加对应商店
        val brand = Build.BRAND.lowercase()
        // Only Build.BRAND is checked here, not the manufacturer. Any id that getStoreById does
        // not resolve is skipped.
        val brandStores = when {
            brand.contains("huawei") -> listOf("huawei", "google_play")
            brand.contains("xiaomi") -> listOf("xiaomi", "google_play")
            brand.contains("oppo") -> listOf("oppo", "google_play")
            brand.contains("vivo") -> listOf("vivo", "google_play")
            brand.contains("samsung") -> listOf("samsung", "google_play")
            else -> listOf("google_play", "yingyongbao") // 默认推荐通用商店
        }

        // 3. 添加品牌商店和默认商店(排除已添加的)
        brandStores.forEach { storeId ->
            AppStores.getStoreById(storeId)?.let { store ->
                if (recommended.none { it.storeId == store.storeId }) {
                    // Repeats are removed by storeId, so the current channel's store keeps first
                    // place. For example, if the channel store is google_play and the brand takes
                    // the default list, the result is google_play then yingyongbao.
                    recommended.add(store)
                }
            }
        }

        AppLogger.d(TAG, "推荐的应用商店: %s", recommended.map { it.storeName }.joinToString(", "))
        return recommended
    }

    /**
     * 检查应用商店是否已安装
     * 通过包名检测目标商店应用是否存在于当前设备
     * 
     * @param context 应用上下文
     * @param storeInfo 应用商店信息
     * @return true表示已安装,false表示未安装
     */
    fun isStoreInstalled(context: Context, storeInfo: StoreInfo): Boolean {
        // Only NameNotFoundException counts as not installed; any other exception from
        // getApplicationInfo reaches the caller.
        return try {
            context.packageManager.getApplicationInfo(storeInfo.packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 获取已安装的推荐应用商店列表
     * 只返回设备上实际已安装的应用商店
     * 
     * @param context 应用上下文
     * @return 已安装的推荐应用商店列表
     */
    fun getInstalledRecommendedStores(context: Context): List<StoreInfo> {
        // The filter does one PackageManager lookup per store and keeps the order from
        // getRecommendedStores.
        return getRecommendedStores(context).filter { store ->
            isStoreInstalled(context, store)
        }
    }
}
