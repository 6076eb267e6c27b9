/*
 * Presents the processing-record list screen and its paging, refresh and navigation actions.
 * Constructing the view model starts collecting the repository's record flow; each emission
 * replaces the list in UI state and refreshes a 30-second in-memory cache that initialState reads.
 * Once dependencies are ready, it also watches the user flow for the login flag and syncs the
 * status of pending network records, a sync that page visibility and manual refresh repeat.
 * loadMoreRecords appends further pages on top of the observed list, and the navigation methods
 * delegate to the base navigationManager.
 */
package com.ixlatia.txgj.ui.viewmodel.main

import com.ixlatia.txgj.data.model.record.ProcessingRecord
import com.ixlatia.txgj.data.repository.RecordRepository
import com.ixlatia.txgj.navigation.navigateToLogin
import com.ixlatia.txgj.navigation.navigateToRecordDetail
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
class RecordViewModel @Inject constructor(
    private val recordRepository: RecordRepository
) : BaseViewModel<RecordViewModel.RecordUiState>() {


    // 分页参数
    private var pageNum = 1
    /**
     * pageNum starts at 1, so the first page counts as already shown; loadMoreRecords increments
     * it before fetching and decrements it again if the fetch fails.
     */
    private var pageSize = 16

    // 缓存用于初始化UI的数据
    private var cachedRecords: List<ProcessingRecord> = emptyList()

    // 缓存时间标记
    private var lastCacheTime = 0L

    // 缓存有效期：30秒
    private val cacheValidDuration = 30000L

    override fun initialState(): RecordUiState {
        val userState = getInitialUserState()

        // 使用缓存的数据初始化UI
        val recordList = if (isCacheValid()) {
            logDebug("使用缓存数据初始化页面，缓存记录数: ${cachedRecords.size}")
            cachedRecords
        } else {
            logDebug("缓存无效或为空，页面将显示空状态")
            emptyList()
        }

        return RecordUiState(
            recordList = recordList,
            isLogin = userState.isLoggedIn
        )
    }

    init {
        // Record observation starts at construction, while the user-state observer and the first
        // status sync wait for onDependenciesReady.
        setupDataObservation()
    }

    override fun onDependenciesReady() {
        setupUserStateObserver()
        // 首次加载时也同步待处理记录状态
        syncPendingRecordsOnStart()
    }

    /**
     * 页面可见时调用，同步待处理记录状态
     */
    fun onPageVisible() {
        logDebug("记录页面变为可见，同步待处理记录状态")
        syncPendingRecordsOnStart()
    }

    /**
     * 在协程中同步待处理记录状态
     */
    private fun syncPendingRecordsOnStart() {
        launchSafely(
            onError = { e ->
                logError("同步待处理记录失败", e)
            }
        ) {
            syncPendingRecordsStatus()
        }
    }

    /**
     * 设置数据观察
     */
    private fun setupDataObservation() {
        launchSafely(
            onError = { e ->
                logError("监听记录数据流失败", e)
                updateState { it.copy(isRefreshing = false, isLoadingMore = false) }
            }
        ) {
            // collectLatest drops work on an older emission when a newer one arrives, and each
            // emission replaces recordList wholesale, including rows appended by loadMoreRecords,
            // and clears both loading flags.
            recordRepository.getAllRecords().collectLatest { records ->
                val currentCount = uiState.value.recordList.size
                val newCount = records.size

                if (newCount != currentCount) {
                    logDebug("记录数量变化: $currentCount -> $newCount")
                }

                // 更新缓存
                updateCache(records)

                updateState { currentState ->
                    currentState.copy(
                        recordList = records,
                        isRefreshing = false,
                        isLoadingMore = false
                    )
                }
            }
        }
    }

    /**
     * 设置用户状态观察
     */
    private fun setupUserStateObserver() {
        launchSafely(
            onError = { e ->
                logError("监听用户状态失败", e)
            }
        ) {
            userManager.userFlow.collectLatest { user ->
                updateState { currentState ->
                    currentState.copy(isLogin = user != null)
                }
            }
        }

    }

    /**
     * 手动刷新记录列表
     */
    fun refreshRecordList() {
        // The flag is set before launching so the refresh indicator shows at once.
        updateState { it.copy(isRefreshing = true) }

        launchSafely(
            onError = { e ->
                logError("刷新记录失败", e)
                updateState { it.copy(isRefreshing = false) }
            }
        ) {
            // 首先同步本地待处理记录的状态
            syncPendingRecordsStatus()
            // isRefreshing is cleared after a fixed 500 ms wait, whether or not the sync changed
            // anything; a flow emission may already have cleared it.
            delay(500)
            updateState { it.copy(isRefreshing = false) }
        }
    }

    /**
     * 同步本地待处理记录的远程状态
     */
    private suspend fun syncPendingRecordsStatus() {
        // Every exception is caught and logged here, so the onError handlers of its callers never
        // see sync failures; the inner try lets one failing record leave the rest still synced.
        try {
            // 获取所有待处理的记录
            val pendingRecords = recordRepository.getPendingNetworkRecords()

            logDebug("发现 ${pendingRecords.size} 条待处理记录需要同步状态")

            // 逐个同步记录状态
            for (record in pendingRecords) {
                try {
                    val updated = recordRepository.syncRecordStatus(record.id)
                    if (updated) {
                        logDebug("记录状态已更新: recordId=${record.id}")
                    }
                } catch (e: Exception) {
                    logError("同步记录状态失败: recordId=${record.id}", e)
                    // 不抛出异常，继续处理其他记录
                }
            }

        } catch (e: Exception) {
            logError("获取待处理记录失败", e)
            // 不抛出异常
        }
    }

    /**
     * 加载更多记录（分页）
     */
    fun loadMoreRecords() {
        // Returns early while a page load is running or once the end was reached; isLastPage is
        // never reset, so paging stays stopped afterwards.
        if (uiState.value.isLoadingMore || uiState.value.isLastPage) {
            return
        }

        launchSafely(
            onError = { e ->
                logError("加载更多失败", e)
                updateState { it.copy(isLoadingMore = false) }
            }
        ) {
            updateState { it.copy(isLoadingMore = true) }

            pageNum++
            try {
                val totalCount = recordRepository.getRecordsCount()
                // With pageSize 16 and 40 records, pageNum 2 gives 16 >= 40, false, so page 2 is
                // fetched; pageNum 3 gives 32, still fetched; pageNum 4 gives 48 >= 40, so it is
                // marked the last page without a fetch.
                val isLastPage = (pageNum - 1) * pageSize >= totalCount

                if (isLastPage) {
                    updateState { it.copy(isLoadingMore = false, isLastPage = true) }
                } else {
                    val newRecords = recordRepository.getRecordsPaginated(pageNum, pageSize)
                    updateState { currentState ->
                        currentState.copy(
                            recordList = (currentState.recordList + newRecords).distinctBy { it.id },
                            isLoadingMore = false,
                            isLastPage = newRecords.isEmpty()
                        )
                    }
                }
            } catch (e: Exception) {
                globalUiStateManager.showToast("加载记录失败: ${e.localizedMessage}")
                // Rolling back pageNum makes a retry request the same page again.
                pageNum--
                updateState { it.copy(isLoadingMore = false) }
            }
        }
    }

    /**
     * 导航到记录详情
     */
    fun navigateToDetail(recordId: Long) {
        launchSafely(
            onError = { e ->
                logError("导航到详情失败", e)
            }
        ) {
            navigationManager.navigateToRecordDetail(recordId)
        }
    }

    /**
     * 返回上一页
     */
    fun onBackClicked() {
        launchSafely(
            onError = { e ->
                logError("导航返回失败", e)
            }
        ) {
            navigationManager.navigateBack()
        }
    }

    /**
     * 导航到登录页面
     */
    fun navigateToLogin() {
        launchSafely(
            onError = { e ->
                logError("导航到登录失败", e)
            }
        ) {
            navigationManager.navigateToLogin()
        }
    }

    /**
     * 检查缓存是否有效
     */
    private fun isCacheValid(): Boolean {
        // For a cache updated at time t, a check at t + 29,999 ms passes and one at t + 30,000 ms
        // fails; an empty cache never passes.
        return cachedRecords.isNotEmpty() &&
                System.currentTimeMillis() - lastCacheTime < cacheValidDuration
    }

    /**
     * 更新缓存
     */
    private fun updateCache(records: List<ProcessingRecord>) {
        cachedRecords = records
        // The cache age is measured from the latest flow emission, not from when the screen was
        // opened.
        lastCacheTime = System.currentTimeMillis()
        logDebug("缓存已更新，记录数: ${records.size}")
    }

    /**
     * 记录页UI状态
     */
    data class RecordUiState(
        val recordList: List<ProcessingRecord> = emptyList(),
        val isRefreshing: Boolean = false,
        val isLoadingMore: Boolean = false,
        val isLastPage: Boolean = false,
        val isLogin: Boolean = false
    )
}
