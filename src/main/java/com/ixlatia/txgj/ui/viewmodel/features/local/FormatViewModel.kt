/*
 * Runs an image format conversion feature on top of LocalFeatureViewModel. Its format choices live
 * in the base uiState's featureSpecificState, read through getFormatState and written through
 * updateFormatState. loadImage selects the image, detects its source format from the file name
 * extension or MIME type, and pairs it with a different default target. convertFormat checks for
 * an input URI, a loaded original bitmap and differing extensions, then copies the bitmap on IO
 * and passes it to setProcessedBitmap on Main with a matching compress format. setTargetFormat
 * clears an existing result whenever the target changes.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片格式转换 ViewModel
 */
@HiltViewModel
class FormatViewModel @Inject constructor() :
    LocalFeatureViewModel<FormatViewModel.FormatFeatureState>() {

    override val appFeature: AppFeature = AppFeature.FORMAT_CONVERT

    /**
     * The defaults JPEG and PNG match the pair getDefaultTargetFormat picks for a JPEG source.
     */
    data class FormatFeatureState(
        val selectedSourceFormat: ImageFormat = ImageFormat.JPEG,
        val selectedTargetFormat: ImageFormat = ImageFormat.PNG
    )

    override fun initialState(): LocalFeatureUiState<FormatFeatureState> {
        return LocalFeatureUiState(
            featureSpecificState = FormatFeatureState()
        )
    }

    private fun getFormatState(): FormatFeatureState {
        // Falls back to a fresh default state when featureSpecificState is null, so callers never
        // get null.
        return uiState.value.featureSpecificState ?: FormatFeatureState()
    }

    /**
     * The lambda runs with the current state as its receiver, so a bare copy(...) inside it copies
     * that state, and its result replaces it.
     */
    fun updateFormatState(update: FormatFeatureState.() -> FormatFeatureState) {
        val newState = getFormatState().update()
        updateFeatureSpecificState(newState)
        logDebug("格式状态更新 - 源格式: ${newState.selectedSourceFormat.displayName}, 目标格式: ${newState.selectedTargetFormat.displayName}")
    }

    fun loadImage(uri: Uri) {
        launchSafely(
            Dispatchers.IO,
            onError = { error ->
                finishProcessing()
                handleLocalFeatureError("加载图片失败: ${error.message}", error)
            }
        ) {
            try {
                // startProcessing and selectInputImage must run on Main; format detection
                // afterwards stays on IO because it queries the content resolver.
                withContext(Dispatchers.Main) {
                    startProcessing("加载图片中...")
                    selectInputImage(uri)
                }

                val detectedFormat = detectImageFormat(uri)
                val defaultTargetFormat = getDefaultTargetFormat(detectedFormat)

                withContext(Dispatchers.Main) {
                    updateFormatState {
                        copy(
                            selectedSourceFormat = detectedFormat,
                            selectedTargetFormat = defaultTargetFormat
                        )
                    }
                    finishProcessing()

                    val currentState = uiState.value
                    logDebug("图片加载完成 - inputImageUri: ${currentState.inputImageUri != null}")
                    logDebug("图片加载完成 - originalBitmap: ${currentState.originalBitmap != null}")
                    logDebug("图片加载完成 - isProcessing: ${currentState.isProcessing}")
                    logDebug("图片加载完成 - featureSpecificState: ${currentState.featureSpecificState != null}")
                }
            } catch (e: Exception) {
                // Clears the processing state before rethrowing, so launchSafely's onError still
                // reports the error.
                withContext(Dispatchers.Main) {
                    finishProcessing()
                }
                throw e // 重新抛出异常，让 launchSafely 的错误处理器处理
            }
        }
    }

    private fun detectImageFormat(uri: Uri): ImageFormat {
        return try {
            val fileName = getFileNameFromUri(uri)
            // For example, "photo.JPG" gives "jpg", while a name with no dot gives "" and falls
            // through to the MIME check.
            val extension = fileName.substringAfterLast('.', "").lowercase()

            when (extension) {
                "png" -> ImageFormat.PNG
                "jpg" -> ImageFormat.JPG
                "jpeg" -> ImageFormat.JPEG
                "webp" -> ImageFormat.WEBP
                else -> {
                    // The MIME check only recognizes PNG or WEBP; any other type, including a null
                    // one, becomes JPEG.
                    val mimeType = application.contentResolver.getType(uri)
                    when {
                        mimeType?.contains("png") == true -> ImageFormat.PNG
                        mimeType?.contains("webp") == true -> ImageFormat.WEBP
                        else -> ImageFormat.JPEG
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure during detection yields JPEG, the same result as an unrecognized type.
            logError("检测图片格式失败", e)
            ImageFormat.JPEG
        }
    }

    private fun getDefaultTargetFormat(sourceFormat: ImageFormat): ImageFormat {
        // The when has no else branch, so adding an ImageFormat value forces this mapping to be
        // extended. Each source gets a different target: JPG or JPEG to PNG, PNG to JPEG, WEBP to
        // PNG.
        return when (sourceFormat) {
            ImageFormat.JPG, ImageFormat.JPEG -> ImageFormat.PNG
            ImageFormat.PNG -> ImageFormat.JPEG
            ImageFormat.WEBP -> ImageFormat.PNG
        }
    }

    fun setTargetFormat(format: ImageFormat) {
        // Read before the update so the check below can tell whether the target really changed.
        val previousFormat = getFormatState().selectedTargetFormat
        logDebug("设置目标格式: ${format.displayName}")

        updateFormatState { copy(selectedTargetFormat = format) }

        // 如果目标格式改变且已有处理结果，清除之前的结果
        if (previousFormat != format && uiState.value.processedBitmap != null) {
            logDebug("目标格式变化，清理之前的转换结果")
            setProcessedBitmap(null, Bitmap.CompressFormat.JPEG)
        }
    }

    fun convertFormat() {
        val formatState = getFormatState()
        val currentState = uiState.value
        val sourceBitmap = currentState.originalBitmap

        // 验证条件
        if (currentState.inputImageUri == null) {
            globalUiStateManager.showToast("请先选择图片")
            return
        }

        if (sourceBitmap == null) {
            globalUiStateManager.showToast("图片正在加载中，请稍候再试")
            logDebug("转换格式失败：原图位图还未加载完成")
            return
        }

        // The formats are compared by extension, not by enum value, so two entries that share an
        // extension count as the same format.
        if (formatState.selectedSourceFormat.extension == formatState.selectedTargetFormat.extension) {
            globalUiStateManager.showToast("源格式和目标格式不能相同")
            return
        }

        launchSafely(
            Dispatchers.IO,
            onError = { error ->
                handleLocalFeatureError("格式转换失败: ${error.message}", error)
            }
        ) {
            withContext(Dispatchers.Main) {
                startProcessing("转换中...")
            }

            // 格式转换不修改像素，只改变编码格式
            val convertedBitmap = sourceBitmap.copy(sourceBitmap.config ?: Bitmap.Config.ARGB_8888, false)

            withContext(Dispatchers.Main) {
                // 根据目标格式设置保存格式
                val saveFormat = when (formatState.selectedTargetFormat) {
                    ImageFormat.JPG, ImageFormat.JPEG -> Bitmap.CompressFormat.JPEG
                    ImageFormat.PNG -> Bitmap.CompressFormat.PNG
                    ImageFormat.WEBP -> {
                        // WEBP_LOSSLESS exists from API 30 (R); older devices use the plain WEBP
                        // constant.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Bitmap.CompressFormat.WEBP_LOSSLESS
                        } else {
                            Bitmap.CompressFormat.WEBP
                        }
                    }
                }

                logDebug("格式转换完成: ${formatState.selectedSourceFormat.displayName} -> ${formatState.selectedTargetFormat.displayName}")

                // 设置处理后的图片，保存质量设为72%
                setProcessedBitmap(
                    convertedBitmap,
                    saveFormat,
                    72,
                    formatState.selectedTargetFormat.extension
                )

                finishProcessing()
                globalUiStateManager.showToast("格式转换完成")
            }
        }
    }

    fun saveConvertedImageToAlbum() {
        saveImageToAlbum()
    }

    /**
     * Resets the base state first, then puts the format choices back to their defaults.
     */
    override fun resetToInitialState() {
        super.resetToInitialState()
        updateFormatState { FormatFeatureState() }
    }

    fun resetAll() {
        resetToInitialState()
    }

    /**
     * 获取文件名
     */
    private fun getFileNameFromUri(uri: Uri): String {
        var result = ""
        try {
            // Only DISPLAY_NAME is requested, and use closes the cursor. A null cursor, an empty
            // result or a missing column leaves result empty.
            application.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (columnIndex >= 0) {
                        result = cursor.getString(columnIndex) ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            logError("获取文件名失败", e)
            // An exception returns "unknown" at once and skips the path-segment fallback. Because
            // "unknown" has no dot, detectImageFormat then falls back to the MIME type.
            return "unknown"
        }
        if (result.isEmpty()) {
            // An empty display name is replaced by the URI's last path segment.
            result = uri.lastPathSegment ?: "unknown"
        }
        return result
    }
}
