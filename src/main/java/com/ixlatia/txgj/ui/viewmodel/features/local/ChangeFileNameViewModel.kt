/*
 * Lets the user pick an image and save it again under a new name while keeping its original
 * extension. loadImage runs on the IO dispatcher and reads the bitmap, display name, MIME type and
 * size through the content resolver, then writes them into the feature-specific state on Main. The
 * user edits only newFileName. processFileNameChange checks the input, reuses or reloads the
 * bitmap, picks a compress format from the extension, and passes the bitmap, name and extension to
 * the base class. Each job runs between startProcessing and finishProcessing, and its UI updates
 * run on Main.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import android.graphics.Bitmap
import android.net.Uri
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.utils.ImageUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 文件名称修改功能的ViewModel
 */
@HiltViewModel
class ChangeFileNameViewModel @Inject constructor() :
    LocalFeatureViewModel<ChangeFileNameViewModel.ChangeFileNameFeatureState>() {

    override val appFeature = AppFeature.CHANGE_FILENAME

    /**
     * 文件名称修改功能特有的状态
     */
    data class ChangeFileNameFeatureState(
        val originalFileName: String = "",
        val newFileName: String = "",
        val fileExtension: String = "",
        val imageDimensions: String = "",
        val imageFormat: String = "",
        val fileSize: String = ""
    )

    override fun initialState() = LocalFeatureUiState(
        featureSpecificState = ChangeFileNameFeatureState()
    )

    /**
     * Falls back to a default state when the base state holds none, so updates never start from
     * null.
     */
    private val changeFileNameState: ChangeFileNameFeatureState
        get() = uiState.value.featureSpecificState ?: ChangeFileNameFeatureState()

    /**
     * Reads the current state, applies the caller's copy-based transform and writes the result
     * back, so fields the caller does not name keep their values.
     */
    private fun updateChangeFileNameState(update: ChangeFileNameFeatureState.() -> ChangeFileNameFeatureState) {
        updateFeatureSpecificState(changeFileNameState.update())
    }

    /**
     * 加载选择的图片并获取文件信息
     */
    fun loadImage(uri: Uri) {
        launchSafely(Dispatchers.IO, onError = { throwable ->
            handleLocalFeatureError("加载图片失败: ${throwable.message}", throwable)
        }) {
            // Marks the job busy and records the selected URI on Main before the slow decode
            // starts.
            withContext(Dispatchers.Main) {
                startProcessing("加载图片中...")
                selectInputImage(uri)
            }

            // A decode failure is only logged and leaves the bitmap null. The name, format and
            // size are still read, and the dimensions show as unknown.
            var originalBitmap: Bitmap? = null
            try {
                originalBitmap = ImageUtils.uriToBitmap(application.contentResolver, uri)
            } catch (e: Exception) {
                logError("加载图片失败", e)
                originalBitmap = null
            }

            // 获取文件信息
            val originalFileName = getFileNameFromUri(uri)
            // For example, "a.b.png" gives the extension ".png" and the base name "a.b". A name
            // with no dot keeps its full text and gets ".jpg".
            val fileExtension = getFileExtension(originalFileName)
            val fileNameWithoutExtension = getFileNameWithoutExtension(originalFileName)

            // 获取图片信息
            val mimeType = application.contentResolver.getType(uri) ?: ""
            // The format comes from the MIME type, not the extension. For example, "image/jpeg"
            // gives "JPEG", while "image/gif" or a missing type gives "Unknown".
            val detectedFormat = when {
                mimeType.contains("jpeg", ignoreCase = true) || mimeType.contains(
                    "jpg",
                    ignoreCase = true
                ) -> "JPEG"

                mimeType.contains("png", ignoreCase = true) -> "PNG"
                mimeType.contains("webp", ignoreCase = true) -> "WebP"
                mimeType.contains("heic", ignoreCase = true) -> "HEIC"
                else -> "Unknown"
            }

            // 尝试获取文件大小
            val fileSize = getFileSizeFromUri(uri)

            val dimensions = originalBitmap?.let { "${it.width} x ${it.height}" } ?: "未知"

            withContext(Dispatchers.Main) {
                // The original name and the new name both start as the base name, so the edit
                // field first shows the unchanged name.
                updateChangeFileNameState {
                    copy(
                        originalFileName = fileNameWithoutExtension,
                        newFileName = fileNameWithoutExtension,
                        fileExtension = fileExtension,
                        imageDimensions = dimensions,
                        imageFormat = detectedFormat,
                        fileSize = fileSize
                    )
                }
                finishProcessing()
            }
        }
    }

    /**
     * 设置新的文件名
     */
    fun setNewFileName(fileName: String) {
        updateChangeFileNameState {
            copy(newFileName = fileName)
        }
    }

    /**
     * 执行文件名修改处理
     */
    fun processFileNameChange() {
        // Takes one snapshot of the state. The coroutine below uses this snapshot even if the user
        // edits the name while the job runs.
        val state = changeFileNameState
        val originalUri = uiState.value.inputImageUri
        if (originalUri == null) {
            globalUiStateManager.showToast("请先选择图片")
            return
        }

        // Rejects empty and whitespace-only names before any work or busy state starts.
        if (state.newFileName.isBlank()) {
            globalUiStateManager.showToast("文件名不能为空")
            return
        }

        launchSafely(Dispatchers.IO, onError = { throwable ->
            handleLocalFeatureError("文件名修改失败: ${throwable.message}", throwable)
        }) {
            withContext(Dispatchers.Main) {
                startProcessing("修改文件名中...")
            }

            logDebug("开始修改文件名 - 原文件名: ${state.originalFileName}, 新文件名: ${state.newFileName}")

            // Prefers the bitmap already held in the base UI state and decodes from the URI only
            // when that bitmap is absent.
            var originalSourceBitmap = uiState.value.originalBitmap
            if (originalSourceBitmap == null) {
                try {
                    originalSourceBitmap =
                        ImageUtils.uriToBitmap(application.contentResolver, originalUri)
                } catch (e: Exception) {
                    logError("加载原始图片失败", e)
                    originalSourceBitmap = null
                }
            }

            // Clears the busy state before the early return, so the UI does not stay stuck in
            // processing.
            if (originalSourceBitmap == null) {
                withContext(Dispatchers.Main) {
                    globalUiStateManager.showToast("无法加载原始图片")
                    finishProcessing()
                }
                return@launchSafely
            }

            // The extension is lowercased only for matching, so ".JPG" maps to JPEG. Unmatched
            // extensions such as ".heic" fall back to JPEG, while the original-case extension is
            // still passed on.
            val fileExtension = state.fileExtension.lowercase()
            val format = when (fileExtension) {
                ".png" -> Bitmap.CompressFormat.PNG
                ".jpg", ".jpeg" -> Bitmap.CompressFormat.JPEG
                ".webp" -> Bitmap.CompressFormat.WEBP
                else -> Bitmap.CompressFormat.JPEG
            }

            withContext(Dispatchers.Main) {
                // Sets the custom name before handing over the processed bitmap and its extension.
                setCustomFileName(state.newFileName)
                setProcessedBitmap(originalSourceBitmap, format, extension = state.fileExtension)
                finishProcessing()
                globalUiStateManager.showToast("文件名已修改为 ${state.newFileName}${state.fileExtension}")
            }
        }
    }

    /**
     * 重置处理状态
     */
    fun resetProcessingState() {
        // Takes the snapshot first so the name can be restored after the processed bitmap is
        // cleared.
        val state = changeFileNameState
        setProcessedBitmap(null)
        // 重置新文件名到原始文件名
        updateChangeFileNameState {
            copy(newFileName = state.originalFileName)
        }
    }

    /**
     * Resets the base state first, then replaces the feature state with its defaults.
     */
    override fun resetToInitialState() {
        super.resetToInitialState()
        updateChangeFileNameState { ChangeFileNameFeatureState() }
    }

    // 辅助函数
    private fun getFileNameFromUri(uri: Uri): String {
        // A null cursor or any query exception gives the placeholder "unknown_file".
        try {
            val cursor =
                application.contentResolver.query(uri, null, null, null, null) ?: return "unknown_file"
            return cursor.use { c ->
                val nameIndex = c.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                // Reads only the first row. A missing DISPLAY_NAME column or an empty cursor gives
                // the placeholder. use closes the cursor on every path.
                if (nameIndex != -1 && c.moveToFirst()) {
                    c.getString(nameIndex) ?: "unknown_file"
                } else {
                    "unknown_file"
                }
            }
        } catch (e: Exception) {
            logError("获取文件名失败", e)
            return "unknown_file"
        }
    }

    /**
     * The returned extension keeps its leading dot, which the compress-format match and the toast
     * both rely on.
     */
    private fun getFileExtension(fileName: String): String {
        return if (fileName.contains(".")) {
            "." + fileName.substringAfterLast(".")
        } else {
            ".jpg"
        }
    }

    private fun getFileNameWithoutExtension(fileName: String): String {
        return if (fileName.contains(".")) {
            fileName.substringBeforeLast(".")
        } else {
            fileName
        }
    }

    /**
     * Runs a separate query with the same fallback pattern as the name lookup, returning "未知" on a
     * null cursor, a missing column or an exception.
     */
    private fun getFileSizeFromUri(uri: Uri): String {
        try {
            val cursor =
                application.contentResolver.query(uri, null, null, null, null) ?: return "未知"
            return cursor.use { c ->
                val sizeIndex = c.getColumnIndex(android.provider.OpenableColumns.SIZE)
                if (sizeIndex != -1 && c.moveToFirst()) {
                    val sizeBytes = c.getLong(sizeIndex)
                    formatFileSize(sizeBytes)
                } else {
                    "未知"
                }
            }
        } catch (e: Exception) {
            logError("获取文件大小失败", e)
            return "未知"
        }
    }

    /**
     * Uses 1024-based units. For example, 512 gives "512 B", 1536 gives "1.5 KB" and 3145728 gives
     * "3.0 MB". String.format uses the default locale, so the decimal separator can differ.
     */
    private fun formatFileSize(sizeBytes: Long): String {
        return when {
            sizeBytes < 1024 -> "$sizeBytes B"
            sizeBytes < 1024 * 1024 -> String.format("%.1f KB", sizeBytes / 1024.0)
            else -> String.format("%.1f MB", sizeBytes / (1024.0 * 1024.0))
        }
    }
}
