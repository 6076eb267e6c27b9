/*
 * Keeps one shared stack of Activity objects in the companion object so any code can look up or
 * finish open screens. addActivity creates the stack on first use, and most other methods assert
 * it is non-null, so at least one add must come first. Finishing by instance or by class removes
 * entries from the stack before calling finish.
 */
package com.ixlatia.txgj.utils

import android.app.Activity

import com.ixlatia.txgj.ui.MainActivity
import com.ixlatia.txgj.ui.SplashActivity

import java.util.Stack

/**
 * 实现Activity的管理功能，比如添加、删除Activity
 * 定义成单例类，这样只要执行一次添加操作，整个程序都会有效
 */
class AppManager private constructor() {

    companion object {
        //使用Stack来保存Activity
        var activityStack: Stack<Activity?>? = null
            /**
             * Readable from anywhere but assigned only inside this class; null until the first
             * addActivity.
             */
            private set
        private var appInstance: AppManager? = null


        /**
         * 获取AppManager实例，初始化单例对象
         */
        val instance: AppManager
            get() {
                if (null == appInstance) {
                    // Created on first access and returned on every later call.
                    appInstance = AppManager()
                }
                return appInstance as AppManager
            }
    }

    /**
     * 向Stack添加Activity
     */
    fun addActivity(activity: Activity?) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.add(activity)
    }


    /**
     * 获取最后进入Stack的Activity
     */
    fun getTopActivity(): Activity? {
        // Throws NoSuchElementException when the stack is empty.
        return activityStack!!.lastElement()
    }

    /**
     * 结束Stack中最后添加的Activity
     */
    fun finishTopActivity() {
        val activity = activityStack!!.lastElement()
        finishActivity(activity)
    }

    /**
     * 结束指定类名的Activity
     *
     * @param cls
     */
    fun finishActivity(cls: Class<*>) {
        val it = activityStack!!.iterator()
        while (it.hasNext()) {
            val activity = it.next() as Activity
            if (activity.javaClass == cls) {
                // Removing through the iterator lets the loop go on and finish every instance of
                // cls.
                it.remove()
                activity.finish()
            }
        }
    }

    /**
     * 结束所有的Activity
     */
    fun finishAllActivity() {
        val stack = activityStack
        for (i in 0..<stack!!.size) {
            if (null != stack[i]) {
                stack[i]!!.finish()
            }
        }
        // Cleared only after every non-null entry has been finished.
        activityStack!!.clear()
    }

    fun appExit() {
        try {
            finishAllActivity()
            System.exit(0)
            android.os.Process.killProcess(android.os.Process.myPid())
        } catch (e: Exception) {
        }
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity?) {
        if (null != activity) {
            // The safe call lets this run before any add; finish still happens even if the
            // activity was never stacked.
            activityStack?.remove(activity)
            activity.finish()
        }
    }

    fun getActivity(cls: Class<*>): Activity? {
        for (activity in activityStack!!) {
            if (activity!!.javaClass == cls) {
                return activity
            }
        }
        return null
    }

    fun getMainAcitvity(): Activity? {
        // MainActivity wins; SplashActivity is the fallback, then null.
        var activity = getActivity(MainActivity::class.java)
        if (null != activity) {
            return activity
        }
        activity = getActivity(SplashActivity::class.java)
        if (null != activity) {
            return activity
        }
        return null
    }
}
