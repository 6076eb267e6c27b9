/*
 * Holds the Application and at most one registered Activity, so callers get an Activity context
 * while one is alive and the Application otherwise. setAppActivity and clearAppActivity manage the
 * Activity reference. Every read goes through getActivityContext, which treats a finishing or
 * destroyed Activity as absent.
 */
package com.ixlatia.txgj.common

import android.app.Activity
import android.app.Application
import android.content.Context

import com.ixlatia.txgj.utils.logger.AppLogger

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 上下文管理器
 * 负责管理Application和Activity上下文，提供智能上下文获取功能，解决Application/Activity上下文不一致问题
 * 
 * 功能特点：
 * - 管理Application和Activity上下文
 * - 优先返回有效的Activity上下文，失败时降级到Application上下文
 */
@Singleton
class ContextManager @Inject constructor(
    private val application: Application
) {
    
    companion object {
        private const val TAG = "ContextManager"
    }
    
    /**
     * A strong reference that stays until clearAppActivity or the next setAppActivity replaces it,
     * even after the Activity is destroyed; reads return null in that state.
     */
    private var appActivity: Activity? = null
    
    /**
     * 设置当前的AppActivity
     * 应该在AppActivity启动时调用
     */
    fun setAppActivity(activity: Activity) {
        AppLogger.d(TAG, "设置AppActivity: ${activity.javaClass.simpleName}")
        appActivity = activity
    }
    
    /**
     * 清除AppActivity引用
     * 应该在AppActivity销毁时调用
     */
    fun clearAppActivity() {
        AppLogger.d(TAG, "清除AppActivity引用")
        appActivity = null
    }
    
    /**
     * 获取Application上下文
     * 任何情况下都可以安全使用
     */
    fun getApplicationContext(): Application {
        return application
    }
    
    /**
     * 获取Activity上下文
     * 返回当前存活的Activity，如果没有则返回null
     */
    fun getActivityContext(): Activity? {
        val activity = appActivity ?: return null
        // Once the Activity is finishing or destroyed it is ignored, so getBestContext falls back
        // to the Application.
        if (!activity.isFinishing && !activity.isDestroyed) {
            return activity
        }
        AppLogger.w(TAG, "AppActivity已销毁")
        return null
    }
    
    /**
     * 获取最佳上下文
     * 优先返回Activity上下文，如果不可用则返回Application上下文
     * 这是大多数情况下推荐使用的方法
     */
    fun getBestContext(): Context {
        return getActivityContext() ?: application
    }
    
    /**
     * 检查Activity是否可用
     */
    fun isActivityAvailable(): Boolean {
        return getActivityContext() != null
    }
}
