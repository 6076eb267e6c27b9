/*
 * Assigns the global context, then sets up the toast helper, pre-initialises the analytics SDK and
 * initialises the ad SDK, in that order, when the process starts.
 */
package com.ixlatia.txgj

import android.content.Context

import com.ixlatia.txgj.common.AdManager
import com.ixlatia.txgj.common.UMengManager
import com.ixlatia.txgj.utils.ToastUtils

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App() {

    companion object {
        /**
         * 全局 ApplicationContext（utils 的 gString/gColor 等读取），在 onCreate 中赋值
         */
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()

        // Set before the init calls, so anything they trigger that reads App.context finds it
        // assigned.
        context = applicationContext

        // 初始化 ToastUtils，使用 ApplicationContext 避免内存泄漏
        ToastUtils.init(this)

        // 预初始化友盟SDK
        UMengManager.preInit(this)

        // 初始化广告SDK
        AdManager.initTTAdSdk(this)
    }
}
