/*
 * Reads EXIF metadata from an image chosen by URI and publishes it as feature-specific state
 * through the LocalFeatureViewModel base. loadExifInfo runs on the IO dispatcher inside
 * launchSafely. It switches to Main to start processing, record the selected input and clear any
 * old error. It then collects a display name and size string through getFileInfo, which calls
 * getRealFileSize and formatFileSize, and parses EXIF from a content-resolver stream. Finally it
 * returns to Main to store an ExifInfoModel or an error message and call finishProcessing. Every
 * state change goes through updateExifInfoState, which starts from the current feature state or a
 * fresh default.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns

import androidx.exifinterface.media.ExifInterface

import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.model.common.ExifInfoModel
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.utils.ImageUtils

import java.io.File
import java.io.IOException

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exif信息查看ViewModel
 * 使用ImageUtils简化图片处理
 * 继承LocalFeatureViewModel，采用单一状态架构
 */
@HiltViewModel
class ExifInfoViewModel @Inject constructor() : LocalFeatureViewModel<ExifInfoViewModel.ExifInfoFeatureState>() {

    override val appFeature: AppFeature = AppFeature.EXIF_INFO

    // 图片处理相关数据类
    private data class FileInfo(
        val fileName: String,
        val filePath: String,
        val fileSize: String,
        val isPng: Boolean
    )

    /**
     * 功能特有的状态数据类
     */
    data class ExifInfoFeatureState(
        val exifInfo: ExifInfoModel? = null,
        val errorMessage: String? = null
    )

    // 初始化基础状态（状态在基类中管理）

    override fun initialState(): LocalFeatureUiState<ExifInfoFeatureState> {
        /**
         * Starting with an empty ExifInfoFeatureState means featureSpecificState holds no EXIF
         * data and no error until a load runs.
         */
        return LocalFeatureUiState(featureSpecificState = ExifInfoFeatureState())
    }

    /**
     * 获取当前特有状态的便捷方法
     */
    private val exifInfoState: ExifInfoFeatureState
        get() = uiState.value.featureSpecificState ?: ExifInfoFeatureState()

    /**
     * 更新特有状态的便捷方法
     */
    private fun updateExifInfoState(update: (ExifInfoFeatureState) -> ExifInfoFeatureState) {
        // This is a read-modify-write: the lambda receives the current state, or a default when
        // the base holds null, and its result replaces the whole feature-specific state, so fields
        // not copied are lost.
        updateFeatureSpecificState(update(exifInfoState))
    }

    /**
     * 加载图片Exif信息 - 使用ImageUtils简化处理，采用launchSafely统一错误处理
     */
    fun loadExifInfo(uri: Uri) {
        // The block runs on Dispatchers.IO, and any exception it throws reaches
        // handleLocalFeatureError with the fixed prefix plus the exception message.
        launchSafely(
            Dispatchers.IO,
            { error ->
                handleLocalFeatureError("加载EXIF信息失败: ${error.message}", error)
            }
        ) {
            // Processing is marked and the input recorded on Main before any blocking I/O starts,
            // and the old error is cleared so a message from an earlier URI is not shown during
            // the new load.
            withContext(Dispatchers.Main) {
                startProcessing("读取EXIF信息中...")
                selectInputImage(uri)
                // 清除之前的错误
                updateExifInfoState { it.copy(errorMessage = null) }
            }

            logDebug("开始处理URI: $uri")
            logDebug("URI Scheme: ${uri.scheme}, Authority: ${uri.authority}")

            // 获取原始文件信息
            val fileInfo = getFileInfo(uri)
            logDebug("原始文件信息获取完成 - 文件名: ${fileInfo.fileName}, 大小: ${fileInfo.fileSize}")

            // 尝试加载图片
            try {
                // A decode failure here is only logged; EXIF reading continues either way.
                ImageUtils.uriToBitmap(application.contentResolver, uri)
            } catch (e: Exception) {
                logError("加载图片失败", e)
            }

            // 获取EXIF信息
            val exifInterface = try {
                // use closes the stream once the ExifInterface constructor has parsed it. A null
                // stream gives null, the same as an IOException, and both lead to the error
                // branch. Other exception types reach launchSafely's handler.
                application.contentResolver.openInputStream(uri)?.use { inputStream ->
                    logDebug("使用原始URI创建ExifInterface: $uri")
                    ExifInterface(inputStream)
                }
            } catch (e: IOException) {
                logDebug("创建ExifInterface失败: ${e.message}")
                null
            }

            // The file name, the URI string and the formatted size are passed into the model
            // alongside the parsed tags.
            exifInterface?.let { exif ->
                val exifInfoModel = ExifInfoModel.fromExifInterface(
                    exif,
                    fileInfo.fileName,
                    fileInfo.filePath,
                    fileInfo.fileSize
                )

                withContext(Dispatchers.Main) {
                    // In both branches the model is stored and the error cleared, so file details
                    // appear even for an image without EXIF tags.
                    if (exifInfoModel.hasAnyExifData()) {
                        updateExifInfoState {
                            it.copy(
                                exifInfo = exifInfoModel,
                                errorMessage = null
                            )
                        }
                    } else {
                        updateExifInfoState {
                            it.copy(
                                exifInfo = exifInfoModel,
                                errorMessage = null
                            )
                        }
                    }
                    finishProcessing()
                }
            } ?: withContext(Dispatchers.Main) {
                updateExifInfoState {
                    it.copy(errorMessage = "无法读取图片信息，可能不是支持的图片格式或文件已损坏")
                }
                finishProcessing()
            }
        }
    }

    /**
     * 获取真实文件大小的更可靠方法
     */
    private fun getRealFileSize(uri: Uri): Long {
        // Zero means "unknown" here, so an empty file, with 0 bytes read, also falls through to
        // the query fallback.
        var fileSize = 0L
        
        // 尝试多种方法获取文件大小
        
        // 方法1: 完整读取流计算文件大小
        try {
            application.contentResolver.openInputStream(uri)?.use { inputStream ->
                var totalBytesRead = 0L
                // The stream is counted in 8192-byte chunks. For example, a 20,000-byte stream
                // reads 8192, 8192 and then 3616 bytes before read returns -1.
                val buffer = ByteArray(8192)
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    totalBytesRead += bytesRead
                }
                fileSize = totalBytesRead
                logDebug("通过完整流读取获取真实文件大小: $fileSize bytes")
            }
        } catch (e: Exception) {
            logError("流读取失败: ${e.message}", e)
        }
        
        // 方法2: 如果流读取失败，尝试ContentResolver查询（作为备选方案）
        if (fileSize == 0L) {
            try {
                val cursor = application.contentResolver.query(
                    uri,
                    arrayOf(OpenableColumns.SIZE),
                    null,
                    null,
                    null
                )
                
                cursor?.use {
                    if (it.moveToFirst()) {
                        val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                        // getColumnIndex returns -1 when the provider lacks the SIZE column, which
                        // leaves the size at 0.
                        if (sizeIndex != -1) {
                            fileSize = it.getLong(sizeIndex)
                            logDebug("ContentResolver备选方案获取文件大小: $fileSize bytes")
                        }
                    }
                }
            } catch (e: Exception) {
                logError("ContentResolver查询失败: ${e.message}", e)
            }
        }
        
        // 0 is returned when both methods fail, and getFileInfo shows it as "未知".
        return fileSize
    }

    /**
     * 获取文件信息
     */
    private fun getFileInfo(uri: Uri): FileInfo {
        // This sentinel marks "no name yet" across the three stages below. A provider that
        // actually reports this exact name is treated as having none.
        var fileName = "未知文件"
        
        // 首先使用Android ContentResolver获取文件信息
        try {
            application.contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.Media.DISPLAY_NAME),
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    if (nameIndex != -1) {
                        // A null display name falls back to the sentinel, so the URI parsing stage
                        // still runs.
                        fileName = cursor.getString(nameIndex) ?: "未知文件"
                    }
                }
            }
        } catch (e: Exception) {
            logError("通过ContentResolver获取文件名失败: ${e.message}", e)
        }
        
        // 如果ContentResolver无法获取文件名，则从URI路径中解析
        if (fileName == "未知文件") {
            // Any exception during parsing resets the name to the sentinel, so the scheme-based
            // default below applies.
            try {
                // 从URI路径中智能提取文件名
                fileName = when (uri.scheme) {
                    "file" -> {
                        // file:// URI: /path/to/filename.jpg
                        val path = uri.path
                        if (!path.isNullOrEmpty()) {
                            File(path).name.ifEmpty { "未知文件" }
                        } else {
                            "未知文件"
                        }
                    }
                    "content" -> {
                        // content:// URI: 尝试从路径中提取文件名
                        val path = uri.path
                        // Only a last path segment containing a dot is accepted. For example, a
                        // path ending in "/media/42" yields "42", which is rejected, and the
                        // displayName query parameter is tried next.
                        val nameFromPath = if (!path.isNullOrEmpty()) {
                            val pathSegments = path.split("/")
                            pathSegments.lastOrNull()?.takeIf { it.isNotEmpty() && it.contains(".") }
                        } else {
                            null
                        }
                        // 路径中没有文件名时，尝试从URI的查询参数中获取displayName
                        nameFromPath
                            ?: uri.getQueryParameter("displayName")?.takeIf { it.isNotEmpty() }
                            ?: "未知文件"
                    }
                    else -> {
                        // 其他类型的URI，尝试从整个URI字符串中智能提取
                        val uriString = uri.toString()
                        val lastSlashIndex = uriString.lastIndexOf("/")
                        if (lastSlashIndex != -1 && lastSlashIndex < uriString.length - 1) {
                            val possibleFileName = uriString.substring(lastSlashIndex + 1)
                            // 检查是否看起来像文件名（包含扩展名）
                            if (possibleFileName.contains(".")) {
                                possibleFileName
                            } else {
                                "未知文件"
                            }
                        } else {
                            "未知文件"
                        }
                    }
                }
                logDebug("从URI路径提取文件名: $fileName (URI: $uri)")
            } catch (e: Exception) {
                logError("从URI路径提取文件名失败: ${e.message}", e)
                fileName = "未知文件"
            }
        }
        
        // 如果仍然无法获取文件名，生成默认名称
        if (fileName == "未知文件") {
            // The default name depends only on the scheme, so the UI never shows the sentinel
            // itself.
            fileName = when (uri.scheme) {
                "content" -> "相册图片"
                "file" -> "本地图片文件"
                else -> "图片文件"
            }
            logDebug("使用备用文件名: $fileName")
        }

        // 使用更可靠的文件大小获取方法
        val fileSize = getRealFileSize(uri)
        // A size of 0 from both lookups is shown as "未知" rather than "0B".
        val fileSizeStr = if (fileSize > 0) formatFileSize(fileSize) else "未知"
        
        logDebug("最终文件信息 - 文件名: $fileName, 真实大小: $fileSize bytes ($fileSizeStr)")

        // 检查是否为PNG格式
        val mimeType = application.contentResolver.getType(uri) ?: ""
        // A null MIME type becomes an empty string. The file counts as PNG when either the type
        // mentions png or the name ends in ".png", both checked case-insensitively.
        val isPng = mimeType.contains("png", ignoreCase = true) ||
                fileName.lowercase().endsWith(".png")

        // filePath holds the full URI string, not a filesystem path.
        return FileInfo(
            fileName = fileName,
            filePath = uri.toString(),
            fileSize = fileSizeStr,
            isPng = isPng
        )
    }

    /**
     * 格式化文件大小，使用十进制单位
     */
    private fun formatFileSize(bytes: Long): String {
        // 添加调试日志
        logDebug("格式化文件大小: $bytes bytes")

        // 十进制单位：1KB = 1000B, 1MB = 1000KB, 1GB = 1000MB
        return when {
            // The thresholds are decimal, so 999 bytes gives "999B" and 1000 bytes moves to the KB
            // branch.
            bytes < 1000 -> "${bytes}B"
            bytes < 1000L * 1000 -> {
                // 十进制KB，使用四舍五入
                val kb = bytes / 1000.0
                // kotlin.math.round breaks ties toward the even integer. For example, 2,500 bytes
                // gives 2.5, which becomes "2KB", while 999,600 bytes gives 999.6, which becomes
                // "1000KB".
                val roundedKb = kotlin.math.round(kb)
                String.format("%.0fKB", roundedKb).also {
                    logDebug("十进制格式化结果: $it (${kb}KB)")
                }
            }
            // The MB and GB values keep two decimals. For example, 1,234,567 bytes gives 1.234567,
            // which prints as "1.23MB".
            bytes < 1000L * 1000 * 1000 -> String.format("%.2fMB", bytes / 1000.0 / 1000.0)
            else -> String.format("%.2fGB", bytes / 1000.0 / 1000.0 / 1000.0)
        }
    }

    /**
     * 清除错误
     */
    fun clearError() {
        // Only the message is dropped; any loaded exifInfo stays visible.
        updateExifInfoState { it.copy(errorMessage = null) }
    }

    /**
     * 重置状态为初始状态
     */
    override fun resetToInitialState() {
        // After the base reset, the feature state is replaced with an empty instance, discarding
        // the loaded EXIF data and any error.
        super.resetToInitialState()
        updateExifInfoState { ExifInfoFeatureState() }
    }
}
