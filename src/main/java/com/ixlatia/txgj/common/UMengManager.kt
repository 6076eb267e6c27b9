/*
 * Runs the analytics SDK's two-stage setup: preInit with logging off, then full init with manual
 * page tracking. Each stage has its own flag, so repeat calls do nothing. Both stages pass the
 * channel read from the app's manifest meta-data.
 */
package com.ixlatia.txgj.common

import android.content.Context
import android.content.pm.PackageManager

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.ixlatia.txgj.utils.logger.AppLogger

/**
 * 友盟SDK初始化管理器
 * 用于管理友盟统计SDK的预初始化和完整初始化
 */
object UMengManager {
    private const val TAG = "UMengManager"

    private var isUMengPreInit = false
    private var isUMengInit = false

    /**
     * 检查友盟SDK是否已完成完整初始化
     * @return Boolean 是否已初始化
     */
    fun isInitialized(): Boolean = isUMengInit

    /**
     * 友盟SDK预初始化
     * 在Application.onCreate中调用
     * @param context 应用上下文
     */
    fun preInit(context: Context) {
        if (isUMengPreInit) return

        UMConfigure.setLogEnabled(false)
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", getUMengChannel(context))
        isUMengPreInit = true

        AppLogger.i(TAG, "友盟SDK预初始化完成")
    }

    /**
     * 友盟SDK完整初始化
     * @param context 应用上下文
     */
    fun init(context: Context) {
        // init does not check that preInit ran.
        if (isUMengInit) return

        try {
            UMConfigure.init(
                context,
                "YOUR_UMENG_APP_KEY",
                getUMengChannel(context),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )

            // 设置手动页面统计模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)

            // The flag is set only after UMConfigure.init and the page mode succeed, so a call
            // that threw can be retried.
            isUMengInit = true

            AppLogger.i(TAG, "友盟SDK完整初始化完成")
        } catch (e: Exception) {
            AppLogger.e(TAG, "友盟SDK初始化失败", e)
        }
    }

    /**
     * 获取友盟渠道信息
     * @param context 应用上下文
     * @return String 渠道标识
     */
    private fun getUMengChannel(context: Context): String {
        return try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // Returns "default" when there is no meta-data bundle or no UMENG_CHANNEL entry; the
            // catch below also returns it when the lookup throws.
            appInfo.metaData?.getString("UMENG_CHANNEL", "default") ?: "default"
        } catch (e: Exception) {
            AppLogger.e(TAG, "获取渠道信息失败", e)
            "default"
        }
    }
}
