/*
 * Backs a record detail screen by reading a record id from saved navigation state, subscribing to
 * the repository's flow for that record and turning each emission into formatted UI state. Each
 * emission also drives two side tasks: a download for a finished network result whose local file
 * is missing, and a polling job that asks the repository to sync a network record's status while
 * it still needs updating. Polling and the manual status check only trigger syncs. New statuses
 * reach the screen through the same record flow, so later checks read uiState rather than a
 * returned record. The other public methods act on the record currently held in state: deleting it
 * and navigating back, copying the processed image to the album, and opening an EXIF page for
 * either image.
 */
package com.ixlatia.txgj.ui.viewmodel.main

import android.content.Context
import android.os.Environment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.model.record.ProcessingRecord
import com.ixlatia.txgj.data.model.record.UseRecordStatusEnum
import com.ixlatia.txgj.data.repository.RecordRepository
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel
import com.ixlatia.txgj.utils.FileHelper
import com.ixlatia.txgj.utils.NetworkImageCacheManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 记录详情页面ViewModel
 * 响应式获取记录数据
 */
@HiltViewModel
class RecordDetailViewModel @Inject constructor(
    private val recordRepository: RecordRepository,
    private val networkImageCacheManager: NetworkImageCacheManager,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<RecordDetailViewModel.RecordDetailUiState>() {

    /**
     * 记录详情页UI状态
     */
    data class RecordDetailUiState(
        val record: ProcessingRecord? = null,
        val createTimeFormatted: String = "",
        val productName: String = "",
        val showDeleteDialog: Boolean = false,
        val isSavingImage: Boolean = false, // 是否正在保存图片
        val isLoading: Boolean = false, // 数据加载状态
        val isImageLoading: Boolean = false, // 图片加载状态
        val isDownloading: Boolean = false // 是否正在下载图片
    )

    /**
     * 从SavedStateHandle读取记录ID，缺省为0
     */
    private val recordId: Long = savedStateHandle.get<Long>("recordId") ?: 0L

    /**
     * 状态轮询Job
     */
    private var statusCheckJob: Job? = null

    /**
     * 记录Flow是否正在收集
     */
    private var isCollectingRecord = false

    /**
     * This base-class hook is the only place the record subscription starts from, so nothing is
     * loaded until it is invoked.
     */
    override fun onDependenciesReady() {
        // 页面初始化时加载记录详情
        loadRecordDetail()
    }

    /**
     * 初始状态
     */
    override fun initialState(): RecordDetailUiState {
        // Every field starts at its default, with no record, empty strings and all flags false,
        // until the first emission arrives.
        return RecordDetailUiState()
    }

    /**
     * 加载记录详情
     * 通过recordId获取记录，响应式更新UI
     */
    private fun loadRecordDetail() {
        logDebug("开始加载记录详情，recordId: $recordId")

        // recordId falls back to 0 when the navigation argument is missing, so zero and negative
        // ids both stop here with a toast and no subscription.
        if (recordId <= 0) {
            logError("记录ID无效: $recordId")
            globalUiStateManager.showToast("记录ID无效")
            return
        }

        // 记录Flow已在收集中，数据变化会自动推送，无需重复订阅
        if (isCollectingRecord) {
            return
        }
        // The flag is set before launching, so a second call made before the coroutine runs still
        // sees it. It is cleared in onError, or after collect returns, which happens only when the
        // flow completes.
        isCollectingRecord = true

        // Errors thrown by the flow or inside the collector land in onError, which clears the flag
        // so that a later refresh can subscribe again.
        launchSafely(
            onError = { error ->
                isCollectingRecord = false
                logError("加载记录详情失败", error)
                setLoading(false)
                globalUiStateManager.showToast("加载失败: ${error.message}")
            }
        ) {
            // Loading is switched off after every emission, so in practice it covers only the wait
            // for the first one.
            setLoading(true)

            // 获取记录详情Flow，响应式更新UI
            recordRepository.getRecordById(recordId).collect { record ->
                if (record != null) {
                    // 格式化创建时间
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    /**
                     * Formatting uses the device's default locale and time zone. Example: a
                     * timestamp of 0 shows as 1970-01-01 00:00:00 on a UTC device.
                     */
                    val createTimeFormatted = dateFormat.format(Date(record.creationTimestamp))
                    val productName = AppFeature.getFeatureNameByProductId(record.productId)

                    /**
                     * State is written before the side tasks below run, because the polling job
                     * reads uiState.value.record and expects the latest emission to be there.
                     */
                    updateState {
                        it.copy(
                            record = record,
                            createTimeFormatted = createTimeFormatted,
                            productName = productName
                        )
                    }
                    logDebug("记录详情加载成功")
                    logDebug("记录状态: ${record.status} (${UseRecordStatusEnum.getStatusMsgByNum(record.status)})")
                    logDebug("功能类型: ${record.featureType} (${if (record.featureType == ProcessingRecord.FEATURE_TYPE_NETWORK) "网络" else "本地"})")
                    logDebug("processedFilePath: ${record.processedFilePath}")
                    logDebug("networkResultUrl: ${record.networkResultUrl}")

                    // 检查是否需要补偿下载网络图片
                    checkAndTriggerDownload(record)

                    // 如果是AI处理中的记录，启动状态轮询
                    startStatusPollingIfNeeded(record)
                } else {
                    // A null emission keeps the previously shown record in state; only the toast
                    // reports that it is gone.
                    logError("记录不存在: recordId=$recordId")
                    globalUiStateManager.showToast("记录不存在或已被删除")
                }
                setLoading(false)
            }
            // This is reached only if the flow completes normally, after which the next
            // loadRecordDetail call subscribes again.
            isCollectingRecord = false
        }
    }

    /**
     * 刷新记录详情
     * 用于手动刷新获取最新的记录状态
     */
    fun refreshRecord() {
        logDebug("手动刷新记录详情")
        loadRecordDetail()
    }

    /**
     * 检查记录状态是否需要更新
     * 调用接口获取最新状态
     */
    fun checkStatusUpdate() {
        // Manual checks apply only to network records whose status still needs updating. For
        // anything else the call returns silently, without even a toast.
        val currentRecord = uiState.value.record
        if (currentRecord == null ||
            currentRecord.featureType != ProcessingRecord.FEATURE_TYPE_NETWORK ||
            !UseRecordStatusEnum.needsUpdate(currentRecord.status)
        ) {
            return
        }

        launchSafely(
            onError = { error ->
                logError("状态检查失败", error)
                setLoading(false)
                globalUiStateManager.showToast("状态检查失败")
            }
        ) {
            setLoading(true)

            // 调用Repository的同步状态方法
            val hasChanged = recordRepository.syncRecordStatus(recordId)

            // Loading ends before the toast is shown; if the sync throws, onError resets loading
            // instead.
            setLoading(false)

            if (hasChanged) {
                globalUiStateManager.showToast("状态已更新")
                // The sync only reports whether something changed; the record's flow brings the
                // new status, and refreshRecord subscribes again only if that flow has stopped.
                refreshRecord()
            } else {
                globalUiStateManager.showToast("暂无状态变化")
            }
        }
    }

    /**
     * 删除记录
     */
    fun deleteRecord() {
        val currentRecord = uiState.value.record
        if (currentRecord == null) {
            globalUiStateManager.showToast("记录不存在")
            return
        }

        // The record captured above is what the repository deletes. If deletion throws, onError
        // leaves the user on this page.
        launchSafely(
            onError = { error ->
                logError("删除记录失败", error)
                setLoading(false)
                globalUiStateManager.showToast("删除失败: ${error.message}")
            }
        ) {
            setLoading(true)

            // 删除记录
            recordRepository.deleteRecord(currentRecord)

            // 显示删除成功提示
            globalUiStateManager.showToast("已删除记录")

            // Navigation back happens only after the repository call has returned without
            // throwing.
            setLoading(false)

            // 返回上一页
            navigateBack()
        }
    }

    /**
     * 显示删除对话框
     */
    fun showDeleteDialog() {
        updateState { it.copy(showDeleteDialog = true) }
    }

    /**
     * 隐藏删除对话框
     */
    fun hideDeleteDialog() {
        updateState { it.copy(showDeleteDialog = false) }
    }

    /**
     * 确认删除记录
     */
    fun confirmDeleteRecord() {
        // The dialog is hidden first, so it closes even when deleteRecord returns early because no
        // record is loaded.
        hideDeleteDialog()
        deleteRecord()
    }

    /**
     * 更新图片加载状态
     */
    fun updateImageLoadingState(isLoading: Boolean) {
        updateState { it.copy(isImageLoading = isLoading) }
    }

    /**
     * 保存处理后图片到相册
     * @param context 应用上下文
     */
    fun saveProcessedImageToAlbum(context: Context) {
        val currentRecord = uiState.value.record
        if (currentRecord == null) {
            globalUiStateManager.showToast("记录不存在")
            return
        }

        // 如果正在保存中，不重复执行
        if (uiState.value.isSavingImage) {
            globalUiStateManager.showToast("正在保存中，请稍候")
            return
        }

        // The flag is set synchronously before launching, so a second tap arriving before the
        // coroutine runs is rejected by the check above. Success, a false result and an exception
        // all clear it again.
        updateState { it.copy(isSavingImage = true) }

        launchSafely(
            onError = { error ->
                logError("保存处理后图片失败", error)
                updateState { it.copy(isSavingImage = false) }
                globalUiStateManager.showToast("保存失败: ${error.message}")
            }
        ) {
            // 在IO线程执行文件操作
            withContext(Dispatchers.IO) {
                // 获取处理后图片路径
                val processedImagePath = currentRecord.processedFilePath
                // Throwing here routes the message through onError, which clears isSavingImage and
                // shows the message in the toast.
                if (processedImagePath.isNullOrEmpty()) {
                    throw Exception("处理后图片不存在，可能尚未下载完成")
                }

                logDebug("保存图片到相册: $processedImagePath")

                val success = copyLocalImageToAlbum(context, processedImagePath)

                // 切换到主线程更新UI
                withContext(Dispatchers.Main) {
                    // The state change and toast are made on the main dispatcher, while the file
                    // copy above stays on IO.
                    updateState { it.copy(isSavingImage = false) }

                    if (success) {
                        globalUiStateManager.showToast("图片已保存到相册")
                    } else {
                        globalUiStateManager.showToast("保存图片失败")
                    }
                }
            }
        }
    }

    /**
     * 复制本地图片到相册
     * @param context 应用上下文
     * @param imagePath 本地图片路径
     * @return 是否复制成功
     */
    private fun copyLocalImageToAlbum(context: Context, imagePath: String): Boolean {
        // Missing or empty source files are thrown only to reach the catch below, so callers
        // always get false rather than an exception.
        return try {
            val sourceFile = File(imagePath)
            if (!sourceFile.exists()) {
                logError("原图片文件不存在: $imagePath")
                throw Exception("图片文件不存在")
            }

            if (sourceFile.length() == 0L) {
                logError("原图片文件为空: $imagePath")
                throw Exception("图片文件为空")
            }

            logDebug("开始复制本地图片: $imagePath (文件大小: ${sourceFile.length()} 字节)")

            // 创建临时副本
            val timestamp = System.currentTimeMillis()
            // Example: /data/x/result.png is copied to cacheDir/record_copy_<millis>.png, and a
            // path with no extension gets .jpg.
            val extension = sourceFile.extension.ifEmpty { "jpg" }
            val tempCopyFile = File(context.cacheDir, "record_copy_${timestamp}.${extension}")
            logDebug("创建临时副本: ${tempCopyFile.absolutePath}")
            // The album save works on this cache copy, so the processed file the record points to
            // is never handed to FileHelper. Overwrite covers a name clash within the same
            // millisecond.
            sourceFile.copyTo(tempCopyFile, overwrite = true)
            logDebug("临时副本创建成功，大小: ${tempCopyFile.length()} 字节")

            // 保存副本到相册
            val savedPath = FileHelper.saveFileToAlbum(context, tempCopyFile)

            // 清理临时文件（不影响原图）
            tempCopyFile.delete()
            logDebug("临时副本已清理")

            // FileHelper reports success by returning a non-null saved path.
            val success = savedPath != null
            logDebug("本地图片复制结果: $success, 保存路径: $savedPath")

            // 验证原文件还在
            logDebug("原文件保持不变: ${sourceFile.exists()}, 大小: ${sourceFile.length()}")

            success
        } catch (e: Exception) {
            logError("复制本地图片失败: $imagePath", e)
            false
        }
    }

    /**
     * 查看处理后图片元信息
     */
    fun viewImageExifInfo() {
        viewExifInfo(false)
    }

    /**
     * 查看图片元信息（处理前图片/原图）
     */
    fun viewOriginalImageExifInfo() {
        viewExifInfo(true)
    }

    /**
     * 通用方法：查看图片元信息
     * @param isOriginalImage 是否为原图（true=原图，false=处理后图片）
     */
    private fun viewExifInfo(isOriginalImage: Boolean) {
        val currentRecord = uiState.value.record
        if (currentRecord == null) {
            logWarning("记录不存在，无法查看图片元信息")
            globalUiStateManager.showToast("记录不存在")
            return
        }

        // The original path is used as stored. The processed path goes through
        // getProcessedImagePath, which returns null for unfinished or failed network records, and
        // the empty check below then reports the image as missing.
        val imagePath = if (isOriginalImage) {
            currentRecord.originalFilePath
        } else {
            getProcessedImagePath(currentRecord)
        }

        if (imagePath.isNullOrEmpty()) {
            val imageType = if (isOriginalImage) "处理前图片" else "处理后图片"
            logWarning("$imageType 路径为空，无法查看元信息")
            globalUiStateManager.showToast("$imageType 不存在，无法查看元信息")
            return
        }

        // 检查文件路径
        val fullImagePath = when {
            // Paths are resolved in this order: absolute paths are kept, DCIM-relative paths are
            // rooted at external storage, URLs are rejected, and any other path is tried as given
            // before being rooted at external storage. Example: DCIM/Camera/a.jpg becomes
            // <external>/DCIM/Camera/a.jpg.
            imagePath.startsWith("/") -> imagePath
            imagePath.startsWith("DCIM") -> "${Environment.getExternalStorageDirectory()}/$imagePath"
            imagePath.startsWith("http") -> {
                logWarning("网络图片暂不支持查看元信息: $imagePath")
                globalUiStateManager.showToast("网络图片暂不支持查看元信息")
                return
            }

            else -> {
                // 尝试直接使用路径
                val file = java.io.File(imagePath)
                if (file.exists()) {
                    imagePath
                } else {
                    "${Environment.getExternalStorageDirectory()}/$imagePath"
                }
            }
        }

        // 验证文件存在
        val file = java.io.File(fullImagePath)
        // Every resolved path must exist on disk before navigating, so a prefixed guess that finds
        // no file ends here.
        if (!file.exists()) {
            val imageType = if (isOriginalImage) "处理前图片" else "处理后图片"
            logWarning("$imageType 文件不存在: $fullImagePath")
            globalUiStateManager.showToast("$imageType 文件不存在")
            return
        }

        val imageType = if (isOriginalImage) "处理前图片" else "处理后图片"
        logInfo("跳转查看${imageType} 元信息: $fullImagePath")

        // 导航到元信息页面
        launchWithViewModelScope {
            // navigateTo runs inside a launched coroutine, so it happens after this method has
            // already returned.
            navigationManager.navigateTo(AppRoute.ExifInfo(fullImagePath))
        }
    }

    /**
     * 获取处理后图片路径（根据功能类型和状态判断）
     */
    private fun getProcessedImagePath(record: ProcessingRecord): String? {
        // For a finished network record the local file wins over the network URL, so viewExifInfo
        // only receives an "http" path when no local cache is set.
        return when {
            // AI网络功能 - 优先使用本地缓存，其次使用网络URL
            record.featureType == ProcessingRecord.FEATURE_TYPE_NETWORK -> {
                // Any status other than SUCCESS or HAS_DOWNLOAD, including a null lookup result,
                // gives null.
                val recordStatus = UseRecordStatusEnum.getByStatusNum(record.status)
                // 只有处理成功后才显示处理后图片
                if (recordStatus == UseRecordStatusEnum.SUCCESS ||
                    recordStatus == UseRecordStatusEnum.HAS_DOWNLOAD
                ) {
                    // The literal text null counts as an empty value for both the file path and
                    // the URL.
                    record.processedFilePath?.takeIf { it.isNotEmpty() && it != "null" }
                        ?: record.networkResultUrl?.takeIf {
                            it.isNotEmpty() && it != "null"
                        }
                } else {
                    null // 处理中或失败状态，不显示处理后图片
                }
            }

            // 本地功能
            record.featureType == ProcessingRecord.FEATURE_TYPE_LOCAL -> {
                // Local records never fall back to a network URL.
                record.processedFilePath?.takeIf { it.isNotEmpty() && it != "null" }
            }

            else -> null
        }
    }

    /**
     * 检查并触发补偿下载
     * 当记录为AI功能且状态为成功/已下载，但本地缓存文件不存在时，触发下载
     */
    private fun checkAndTriggerDownload(record: ProcessingRecord) {
        // 只处理AI网络功能
        if (record.featureType != ProcessingRecord.FEATURE_TYPE_NETWORK) {
            logDebug("非AI功能，跳过下载检查")
            return
        }

        // 检查记录状态
        val recordStatus = UseRecordStatusEnum.getByStatusNum(record.status)
        if (recordStatus != UseRecordStatusEnum.SUCCESS &&
            recordStatus != UseRecordStatusEnum.HAS_DOWNLOAD
        ) {
            logDebug("记录状态未完成，跳过补偿下载: ${recordStatus?.statusMsg}")
            return
        }

        // 检查本地缓存文件是否存在
        val cachedFilePath = record.processedFilePath
        // A processedFilePath that is itself an http URL counts as not cached, so it does not skip
        // the download.
        if (!cachedFilePath.isNullOrEmpty() && !cachedFilePath.startsWith("http")) {
            val cachedFile = File(cachedFilePath)
            if (cachedFile.exists()) {
                logDebug("缓存文件已存在，跳过补偿下载: $cachedFilePath")
                return
            }
        }

        // 检查网络URL是否存在
        val networkUrl = record.networkResultUrl
        if (networkUrl.isNullOrEmpty() || networkUrl == "null") {
            logWarning("网络图片URL为空，无法进行补偿下载")
            return
        }

        // 检查是否已在下载中
        if (networkImageCacheManager.isDownloading(record.id)) {
            logDebug("记录已在下载中，跳过补偿下载: recordId=$recordId")
            // A download already running for this record still turns isDownloading on, so the
            // screen shows it, but this branch never turns it off.
            updateState { it.copy(isDownloading = true) }
            return
        }

        // 触发补偿下载
        logInfo("触发补偿下载: recordId=$recordId, reason=进入详情页发现需要下载")
        updateState { it.copy(isDownloading = true) }

        // The download is launched in the scope from getApplicationScope rather than
        // viewModelScope. Unlike the polling job, it is not cancelled by stopStatusPolling or
        // onCleared.
        getApplicationScope().launch {
            try {
                val downloadSuccess = networkImageCacheManager.smartPreDownloadNetworkImage(
                    recordId = record.id,
                    networkResultUrl = networkUrl,
                    context = contextManager.getApplicationContext(),
                )

                if (downloadSuccess) {
                    logInfo("补偿下载成功，刷新记录详情")
                    // 下载成功后刷新记录详情
                    refreshRecord()
                } else {
                    logWarning("补偿下载失败，可能需要手动重试")
                }
                // isDownloading is cleared on both a false result and an exception.
                updateState { it.copy(isDownloading = false) }
            } catch (e: Exception) {
                logError("补偿下载异常", e)
                updateState { it.copy(isDownloading = false) }
            }
        }
    }

    /**
     * 检查记录是否正在下载
     */
    fun isRecordDownloading(recordId: Long): Boolean {
        // This queries the cache manager directly for any id and neither reads nor changes
        // uiState.
        return networkImageCacheManager.isDownloading(recordId)
    }

    /**
     * 启动状态轮询（如果需要）
     * 当记录状态为AI处理中时，立即执行一次检查，然后每5秒自动检查一次状态
     */
    private fun startStatusPollingIfNeeded(record: ProcessingRecord) {
        // 先停止之前的轮询
        stopStatusPolling()

        // 只处理AI功能记录
        if (record.featureType != ProcessingRecord.FEATURE_TYPE_NETWORK) {
            // Any earlier job was already cancelled above, so an emission for a local or finished
            // record leaves no polling running.
            return
        }

        // 检查是否需要轮询（AI处理中的状态）
        if (UseRecordStatusEnum.needsUpdate(record.status)) {
            logDebug("启动状态轮询: recordId=$recordId, 当前状态=${UseRecordStatusEnum.getStatusMsgByNum(record.status)}")

            // At most one polling job is kept, because each new record emission cancels the
            // previous job before this one is stored.
            statusCheckJob = viewModelScope.launch {
                try {
                    // 立即执行第一次状态检查
                    logDebug("立即执行首次状态检查: recordId=$recordId")
                    // The sync only reports whether something changed. The finished status is read
                    // from uiState, so this branch sees it only once the record flow has applied
                    // the update.
                    val hasChanged = recordRepository.syncRecordStatus(recordId)
                    if (hasChanged) {
                        val updatedRecord = uiState.value.record
                        if (updatedRecord != null &&
                            !UseRecordStatusEnum.needsUpdate(updatedRecord.status)
                        ) {
                            logInfo("首次状态检查完成: 记录处理完成，准备下载")
                            // 记录处理完成，触发补偿下载
                            checkAndTriggerDownload(updatedRecord)
                            // 记录处理完成，停止轮询
                            statusCheckJob = null
                            return@launch
                        }
                    }

                    // 最大重试次数，避免无限轮询
                    val maxRetries = 60 // 最多轮询60次（约5分钟）

                    // Counting starts at 1 for the immediate check, so the loop makes at most 59
                    // more syncs, 5 s apart, for 60 syncs in about 295 s.
                    var retryCount = 1
                    while (retryCount < maxRetries) {
                        // 每5秒检查一次
                        delay(5000)

                        // 检查记录状态
                        val currentRecord = uiState.value.record
                        // Each round reads state before syncing, so a completion delivered by the
                        // flow between rounds ends polling without another sync.
                        if (currentRecord == null ||
                            !UseRecordStatusEnum.needsUpdate(currentRecord.status)
                        ) {
                            logDebug("状态轮询结束: 记录状态已完成或记录不存在")
                            break
                        }

                        retryCount++
                        logDebug("执行状态轮询检查: recordId=$recordId, 第${retryCount}次")

                        // 调用Repository同步最新状态
                        val hasChanged = recordRepository.syncRecordStatus(recordId)
                        if (hasChanged) {
                            val updatedRecord = uiState.value.record
                            if (updatedRecord != null &&
                                !UseRecordStatusEnum.needsUpdate(updatedRecord.status)
                            ) {
                                logInfo("状态轮询完成: 记录处理完成，准备下载")
                                // 记录处理完成，触发补偿下载
                                checkAndTriggerDownload(updatedRecord)
                                break
                            }
                        }
                    }

                    // Example: if the record never finishes, retryCount climbs from 1 to 60, the
                    // loop exits and this toast asks for a manual refresh.
                    if (retryCount >= maxRetries) {
                        logWarning("状态轮询达到最大次数限制(${maxRetries}次)，停止轮询")
                        globalUiStateManager.showToast("处理时间较长，请稍后手动刷新")
                    }

                } catch (e: CancellationException) {
                    // Cancellation from stopStatusPolling or a newer emission lands here and is
                    // only logged.
                    logDebug("状态轮询被取消")
                } catch (e: Exception) {
                    logError("状态轮询异常", e)
                } finally {
                    // The field is cleared only when it still points at this job, so an older
                    // cancelled job finishing late cannot wipe the reference to a newer one.
                    if (statusCheckJob === coroutineContext[Job]) {
                        statusCheckJob = null
                    }
                }
            }
        }
    }

    /**
     * 停止状态轮询
     */
    private fun stopStatusPolling() {
        // The job is cancelled and forgotten; when its finally block runs, it sees a different
        // reference and leaves the field alone.
        statusCheckJob?.cancel()
        statusCheckJob = null
    }

    override fun onCleared() {
        // Polling is cancelled explicitly before the base class's own cleanup runs.
        stopStatusPolling()
        super.onCleared()
    }

    /**
     * 返回按钮点击处理
     * 停止状态轮询，返回上一页
     */
    fun onBackClicked() {
        // Polling stops before navigating back, while a running download keeps going.
        stopStatusPolling()
        navigateBack()
    }

    /**
     * 处理举报功能
     * 显示举报提示
     */
    fun handleReport() {
        logDebug("用户点击举报功能")
        // This only logs the tap and shows a confirmation toast; nothing else is done here.
        globalUiStateManager.showToast("已举报成功")
    }
}
