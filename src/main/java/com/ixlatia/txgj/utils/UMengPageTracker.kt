/*
 * Reports page changes to the Umeng analytics SDK as paired MobclickAgent.onPageEnd and
 * onPageStart calls, and keeps the current page name, its start time and a list of visited names.
 * switchToPage closes the previous page before it opens the new one. endCurrentPage closes the
 * current page and clears all state, while reset clears state without any SDK call. The changing
 * methods are synchronized on the object so the three fields change together.
 */
package com.ixlatia.txgj.utils

import com.umeng.analytics.MobclickAgent
import com.ixlatia.txgj.common.UMengManager
import com.ixlatia.txgj.utils.logger.AppLogger

/**
 * 友盟页面统计工具类
 * 负责管理页面切换时的统计
 */
object UMengPageTracker {

    /**
     * Null means no page is open, and switchToPage compares against it to drop repeated calls.
     */
    private var currentPageName: String? = null
    /**
     * Epoch milliseconds at which currentPageName was entered, or 0 when no page is open.
     */
    private var pageStartTime: Long = 0
    private val pageStack = mutableListOf<String>()

    /**
     * 页面切换时调用
     * @param newPageName 新页面名称
     */
    @Synchronized
    fun switchToPage(newPageName: String?) {
        // 如果页面名称为空、相同或无需统计的页面，不处理
        if (newPageName == null ||
            newPageName == "Unknown" ||
            newPageName == currentPageName
        ) {
            // A repeated name returns here, so switching to the same page twice neither restarts
            // the timer nor sends another onPageStart.
            return
        }

        // 检查SDK是否已初始化，如果未初始化则静默跳过页面统计
        if (!UMengManager.isInitialized()) {
            AppLogger.d("UMengPageTracker", "⏸️ 友盟统计暂停 - SDK未初始化，跳过页面统计: $newPageName")
            // 即使不统计，也需要更新当前页面名称以保持状态的一致性
            currentPageName = newPageName
            pageStartTime = System.currentTimeMillis()
            return
        }

        try {
            // 结束前一个页面统计
            currentPageName?.let { lastPage ->
                val duration = System.currentTimeMillis() - pageStartTime
                MobclickAgent.onPageEnd(lastPage)
                // The duration only goes to the log and is not passed to the SDK: a page entered
                // at 10000 ms and left at 12500 ms logs 2.5 seconds.
                AppLogger.d(
                    "UMengPageTracker",
                    "📊 友盟统计 - 退出页面: $lastPage, 停留时长: ${duration / 1000.0}秒"
                )
                pageStack.remove(lastPage)
            }

            // 切换到新页面
            currentPageName = newPageName
            pageStartTime = System.currentTimeMillis()

            // 开始新页面统计
            MobclickAgent.onPageStart(newPageName)
            AppLogger.d("UMengPageTracker", "📊 友盟统计 - 进入页面: $newPageName")
            // The contains check keeps each name in pageStack at most once.
            if (!pageStack.contains(newPageName)) {
                pageStack.add(newPageName)
            }
        } catch (e: Exception) {
            AppLogger.e("UMengPageTracker", "页面统计切换失败: $newPageName", e)
        }
    }

    /**
     * 手动结束当前页面统计
     */
    @Synchronized
    fun endCurrentPage() {
        // Does nothing when no page is open, and if the block throws, the fields keep their
        // values.
        currentPageName?.let { pageName ->
            try {
                val duration = System.currentTimeMillis() - pageStartTime
                if (UMengManager.isInitialized()) {
                    MobclickAgent.onPageEnd(pageName)
                    AppLogger.d("UMengPageTracker", "📊 友盟统计 - 结束页面: $pageName, 停留时长: ${duration / 1000.0}秒")
                } else {
                    AppLogger.d("UMengPageTracker", "⏸️ 友盟统计暂停 - SDK未初始化，跳过结束页面统计: $pageName")
                }

                currentPageName = null
                pageStartTime = 0
                pageStack.clear()
            } catch (e: Exception) {
                AppLogger.e("UMengPageTracker", "结束页面统计失败: $pageName", e)
            }
        }
    }

    /**
     * 获取当前页面名称
     */
    fun getCurrentPageName(): String? = currentPageName

    /**
     * 重置页面统计状态
     */
    @Synchronized
    fun reset() {
        currentPageName = null
        pageStartTime = 0
        pageStack.clear()
        AppLogger.d("UMengPageTracker", "友盟统计状态已重置")
    }
}
