/*
 * Runs an uploaded-image AI feature for a subclass and keeps only the chosen image Uri and a
 * processing flag in its UI state. startProcessImage checks that an image is selected and under
 * the size limit, then hands processImageWorkflow to executeFeatureSafely. The workflow uploads
 * the image, creates a cloud record, calls the subclass's executeModelProcess, inserts a local
 * record, and finally runs the UI hooks on the main thread. Any null or failed step throws, which
 * skips the remaining steps. The processing flag and progress dialog are set before the try block
 * and cleared in finally, whether the steps succeed or throw.
 */
package com.ixlatia.txgj.ui.viewmodel.base

import android.net.Uri

import com.ixlatia.txgj.data.model.record.ProcessingRecord
import com.ixlatia.txgj.data.model.record.UseRecordStatusEnum
import com.ixlatia.txgj.data.network.response.ModelProcessResult
import com.ixlatia.txgj.data.network.response.UploadImageInfo
import com.ixlatia.txgj.http.ApiResult
import com.ixlatia.txgj.utils.ImageUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * AI功能ViewModel基类
 * 为需要上传图片到网络进行AI处理的功能提供通用实现
 */
abstract class AiFeatureViewModel : FeatureBaseViewModel<AiFeatureViewModel.AiFeatureUiState>() {

    /**
     * AI功能的UI状态
     */
    data class AiFeatureUiState(
        val inputImageUrl: Uri? = null,
        val isProcessing: Boolean = false
    )

    /**
     * A fresh state has no selected image and is not processing.
     */
    override fun initialState(): AiFeatureUiState = AiFeatureUiState()


    // ==================== 积分检查 ====================

    override fun checkFeatureAccess(): Boolean {
        /**
         * Only the score is compared; isVip is logged but does not affect the result, and any
         * exception is treated as a denial that shows the same recharge dialog.
         */
        try {
            val userState = baseUserStateFlow.value
            logDebug("AI功能积分检查: feature=${appFeature.displayName}, requiredScore=${appFeature.requiredScore}")
            logDebug("用户状态: isVip=${userState.isVip}, userScore=${userState.userScore}")

            // Equal values pass: a score of 10 against a requirement of 10 allows use.
            return if (userState.userScore >= appFeature.requiredScore) {
                logDebug("积分充足，允许使用AI功能")
                true
            } else {
                logDebug("积分不足，显示充值弹窗")
                globalUiStateManager.showInsufficientScoreDialog()
                false
            }
        } catch (e: Exception) {
            logError("AI功能积分检查失败", e)
            globalUiStateManager.showInsufficientScoreDialog()
            return false
        }
    }

    // ==================== 图片选择 ====================

    override fun selectInputImage(uri: Uri) {
        // A new selection replaces any earlier Uri and leaves isProcessing unchanged.
        updateState { it.copy(inputImageUrl = uri) }
        logDebug("AI功能选择输入图片: $uri")
    }

    override fun clearSelectedImage() {
        updateState { it.copy(inputImageUrl = null) }
        logDebug("AI功能清除选中图片")
    }

    // ==================== 通用处理流程 ====================

    override fun setProcessingState(isProcessing: Boolean) {
        updateState { it.copy(isProcessing = isProcessing) }
        logDebug("AI功能设置处理状态: $isProcessing")
    }

    /**
     * 开始处理图片 - 统一入口
     * 1. 检查选中的图片是否为空
     * 2. 检查图片文件大小
     * 3. 调用公共方法-> processImageWorkflow
     */
    fun startProcessImage() {
        logDebug("开始AI图片处理")
        // The Uri is read once here, so changing the selection while a run is in progress does not
        // change the image being processed.
        val inputImage = uiState.value.inputImageUrl
        if (inputImage != null) {
            // 检查图片文件大小
            val context = contextManager.getApplicationContext()
            // Oversized images return here, before any state change or network call.
            if (ImageUtils.isImageSizeExceedsLimit(context, inputImage)) {
                val fileSize = ImageUtils.getImageFileSizeBytes(context, inputImage)
                val formattedSize = ImageUtils.formatFileSize(fileSize)
                logDebug("图片大小超过限制: $formattedSize")
                globalUiStateManager.showToast("当前图片大小为${formattedSize}，超过15MB限制。请先使用图片压缩功能压缩后再使用此功能。")
                return
            }

            // 开始处理流程
            executeFeatureSafely(errorMessage = "AI处理失败") {
                // 公共图片处理逻辑
                processImageWorkflow(inputImage)
            }
        } else {
            globalUiStateManager.showToast("请先选择图片")
        }
    }

    /**
     * 图片处理通用流程
     * 1. 调用UI相关的UI状态和逻辑
     * 2. 上传图片
     * 3. 新建记录(联网)
     * 4. 执行模型处理(联网)
     * 5. 添加记录(持久化)
     * 6. 调用UI相关的UI状态和逻辑(处理结果)
     */
    private suspend fun processImageWorkflow(inputImage: Uri) {
        // 设置处理开始状态和启动进度对话框
        setProcessingState(true)
        // setProcessingState runs first on the calling dispatcher; startProcessing is switched to
        // Main because it drives the progress dialog.
        withContext(Dispatchers.Main) {
            startProcessing("AI处理中...")
        }
        try {
            // 上传图片
            val uploadImageInfo = uploadImage(inputImage)
                ?: throw Exception("图片上传失败")

            // 新建记录 （网络）
            val networkRecordId = addRecord(
                productId,
                uploadImageInfo.uploadImageResult.domain,
                uploadImageInfo.uploadImageResult.img
            ) ?: throw Exception("创建记录失败")

            // 执行模型处理（因模型api不同）
            val processResponse = executeModelProcess(
                uploadImageInfo.uploadImageResult.img,
                networkRecordId
            )

            // A failed model result becomes an exception carrying its error message, so no record
            // is saved but the finally block still runs.
            if (!processResponse.isSuccess()) {
                throw Exception(processResponse.errorMessage())
            }
            // A success that carries no payload also aborts the run.
            val processResult = processResponse.getOrNull()
                ?: throw Exception("模型处理结果为空")

            // 添加记录 （本地持久化）
            saveProcessingRecord(uploadImageInfo, processResult, networkRecordId)
            // The success hook runs only after the local insert has returned.
            withContext(Dispatchers.Main) {
                // UI类功能相关逻辑
                handleSaveSuccess()
            }

            // UI跳转联动
            withContext(Dispatchers.Main) {
                // Navigation follows the success hook, each in its own Main context.
                navigateToRecord()
            }
        } finally {
            // 隐藏进度对话框和取消处理状态
            setProcessingState(false)
            // NonCancellable lets finishProcessing still reach Main after cancellation; without it
            // this withContext would throw at once and the dialog would stay open.
            withContext(NonCancellable + Dispatchers.Main) {
                finishProcessing()
            }

        }
    }


    /**
     * 上传图片
     * 将URI转换为MultipartBody并上传，返回上传结果信息
     */
    private suspend fun uploadImage(uri: Uri): UploadImageInfo? {
        // A failed conversion returns null without a toast, and the caller then throws "图片上传失败".
        val fileUploadInfo =
            ImageUtils.uriToMultipartBody(uri, application) ?: return null
        val multipartBody = fileUploadInfo.multipartBody
        val uploadResponse = networkRepository.uploadFile(multipartBody)

        return if (uploadResponse.isSuccess()) {
            val uploadResult = uploadResponse.getOrNull() ?: return null
            UploadImageInfo(uploadResult, fileUploadInfo.filePath)
        } else {
            withContext(Dispatchers.Main) {
                // Any error text containing "网络" is replaced by a generic connection message;
                // other errors are shown as they are.
                globalUiStateManager.showToast(if (uploadResponse.errorMessage().contains("网络"))
                    "网络连接异常，请检查网络后重试"
                else
                    uploadResponse.errorMessage())
            }
            null
        }

    }

    private suspend fun addRecord(productId: Int, domain: String, img: String): Int? {
        // 新建云端记录
        val addRecordResponse = networkRepository.addRecord(productId, domain, img)
        // A success with a null id also yields null, so the workflow throws "创建记录失败".
        return if (addRecordResponse.isSuccess()) {
            addRecordResponse.getOrNull()
        } else {
            withContext(Dispatchers.Main) {
                globalUiStateManager.showToast(addRecordResponse.errorMessage())
            }
            null
        }
    }

    /**
     * 执行模型处理 - 子类必须实现
     * 调用各自的模型API进行处理，子类有部分不同的处理逻辑
     */
    protected abstract suspend fun executeModelProcess(
        fileName: String,
        recordId: Int
    ): ApiResult<ModelProcessResult>

    /**
     * 保存处理记录
     */
    private suspend fun saveProcessingRecord(
        uploadInfo: UploadImageInfo, // 上传图片信息
        modelResult: ModelProcessResult, // 处理结果
        networkRecordId: Int // 云端记录ID
    ) {
        // The record gets id 0L, the product id, the local path kept from the upload, a null
        // fourth field, the current time in milliseconds, the network feature type, WAIT_HANDLE
        // status, the cloud record id and the model's queue value.
        val record = ProcessingRecord(
            0L,
            productId,
            uploadInfo.filePath,
            null,
            System.currentTimeMillis(),
            ProcessingRecord.FEATURE_TYPE_NETWORK,
            UseRecordStatusEnum.WAIT_HANDLE.statusNum,
            networkRecordId,
            modelResult.queue
        )
        recordRepository.insertRecord(record)
    }

}
