package com.ixlatia.txgj.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 模块: 文件上传和处理工具
 * 描述: 提供将系统URI转换为MultipartBody格式的功能。
 * 包含处理 'content' 和 'file' scheme URI，获取文件名和MIME类型。
 */

object ImageUtils {

    // *** 最大图片大小限制：15MB ***
    private const val MAX_IMAGE_SIZE_MB = 15L
    /**
     * Derived from MAX_IMAGE_SIZE_MB: 15 * 1024 * 1024 = 15,728,640 bytes.
     */
    private const val MAX_IMAGE_SIZE_BYTES = MAX_IMAGE_SIZE_MB * 1024 * 1024

    /**
     * 核心函数 1: 将 Uri 转换为文件路径，并构建 MultipartBody.Part
     * @param uri 要上传的文件的 Uri。
     * @param context 应用上下文，用于访问 ContentResolver。
     * @return 包含 MultipartBody.Part 和 临时文件路径 的 FileUploadInfo，如果失败则返回 null。
     */
    fun uriToMultipartBody(uri: Uri, context: Context): FileUploadInfo? {
        // 1. 获取文件在内部存储中的绝对路径
        val pathString = getPathFromUri(context, uri) ?: run {
            println("Error: Could not get file path from URI: $uri")
            return null
        }
        val file = File(pathString)

        if (!file.exists()) {
            println("Error: Temporary file does not exist: $pathString")
            return null
        }

        // 2. 获取文件名
        val originalFileName = getOriginalFileName(context, uri) ?: run {
            // This is reached only when neither the display name nor the Uri path yields a name.
            // The extension comes from the local file name, so abc_12.png gives png and a name
            // without a dot gives jpg.
            val extension = getFileExtension(file.name)
            "${getRandomFileName()}.$extension"
        }

        // 3. 获取 MIME 类型
        val mimeType: String? = context.contentResolver.getType(uri)
        val mediaType = mimeType?.toMediaTypeOrNull() ?: "image/*".toMediaTypeOrNull()

        // 4. 构建 RequestBody 和 Part
        val requestBody = file.asRequestBody(mediaType)
        val part = MultipartBody.Part.createFormData("file", originalFileName, requestBody)

        // 5. 返回路径和Part的组合信息
        return FileUploadInfo(part, pathString)
    }

    /**
     * 从文件名中安全地提取扩展名 (用于随机文件名和临时文件)。
     */
    private fun getFileExtension(fileName: String): String {
        // Takes the text after the last dot, so a.tar.gz gives gz. A name with no dot gives jpg.
        return fileName.substringAfterLast(".", "jpg")
    }

    /**
     * 生成随机文件名 (用于上传文件名和临时文件名)。
     * 格式: 时间戳_随机ID
     */
    private fun getRandomFileName(randomLength: Int = 4): String {
        val timestamp = System.currentTimeMillis()
        // The first four characters of a UUID string are hex digits, so names look like
        // millis_3f9c. Uniqueness rests on the timestamp plus those four digits.
        val randomId = UUID.randomUUID().toString().substring(0, randomLength)
        return "${timestamp}_${randomId}"
    }

    /**
     * 将 URI (如 content://) 的内容复制到应用的临时目录中，并返回该临时文件的绝对路径。
     * 此函数封装了 URI 读取的复杂逻辑。
     */
    private fun getPathFromUri(context: Context, uri: Uri): String? {
        // 如果是 file:// URI，直接返回路径
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }

        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        var tempFile: File? = null

        try {
            inputStream = context.contentResolver.openInputStream(uri)
            if (inputStream == null) {
                println("Error: Could not open InputStream for URI: $uri")
                return null
            }

            // 获取文件扩展名
            val extension = getFileExtensionFromUri(context, uri)
                ?: getFileExtension(uri.lastPathSegment ?: "")

            // 创建一个唯一的临时文件名
            val tempFileName = "${getRandomFileName()}.$extension"
            // Copies land in cacheDir, and nothing here removes them after a successful copy.
            tempFile = File(context.cacheDir, tempFileName)
            tempFile.parentFile?.mkdirs()
            tempFile.createNewFile()

            outputStream = FileOutputStream(tempFile)
            inputStream.copyTo(outputStream)

            return tempFile.absolutePath // 关键步骤：返回内部存储的绝对路径

        } catch (e: Exception) {
            println("Error copying URI content to temporary file: ${e.message}")
            e.printStackTrace()
            // On any failure the partly written file is deleted, so no truncated copy is left
            // behind.
            tempFile?.delete()
            return null
        } finally {
            try {
                // Each stream is closed in its own try, so an error closing the input still lets
                // the output be closed.
                inputStream?.close()
            } catch (e: Exception) {
                println("Error closing InputStream: ${e.message}")
            }
            try {
                outputStream?.close()
            } catch (e: Exception) {
                println("Error closing FileOutputStream: ${e.message}")
            }
        }
    }

    /**
     * 尝试从 URI 或 MIME 类型中获取文件扩展名。
     */
    private fun getFileExtensionFromUri(context: Context, uri: Uri): String? {
        // 1. 优先通过 MIME 类型获取扩展名 (更可靠)
        var extension = context.contentResolver.getType(uri)?.let { mimeType ->
            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        }

        // 2. 如果 MIME 类型没有提供，尝试从 URI Path 中提取 (备用方案)
        if (extension == null) {
            val lastSegment = uri.lastPathSegment
            if (lastSegment != null) {
                val dotIndex = lastSegment.lastIndexOf('.')
                // dotIndex > 0 skips names that start with a dot, such as .hidden. The upper bound
                // skips a trailing dot, so IMG.png gives png but IMG. gives nothing.
                if (dotIndex > 0 && dotIndex < lastSegment.length - 1) {
                    extension = lastSegment.substring(dotIndex + 1)
                }
            }
        }

        // 3. 确保有一个扩展名，如果都没有，则默认为 jpg
        return extension ?: "jpg"
    }

    /**
     * 尝试从 URI 中获取原始文件名。
     */
    private fun getOriginalFileName(context: Context, uri: Uri): String? {
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            // Asks the provider for the display name only. A null cursor, no row, a missing column
            // or an empty name all fall through to the path.
            val cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (columnIndex != -1) {
                        val displayName = it.getString(columnIndex)
                        if (!displayName.isNullOrEmpty()) {
                            return displayName
                        }
                    }
                }
            }
        }

        val path = uri.path
        if (path != null) {
            val cutPoint = path.lastIndexOf('/')
            if (cutPoint != -1) {
                // Takes the last path segment, so /pics/a.jpg gives a.jpg. A path ending in a
                // slash yields an empty name and leads to null.
                val name = path.substring(cutPoint + 1)
                if (name.isNotEmpty()) {
                    return name
                }
            }
        }
        return null
    }


    /**
     * 核心函数: 将 Uri 转换为 Bitmap
     * @param contentResolver 内容解析器
     * @param uri 目标图片的 Uri
     * @return Bitmap 或 null
     */
    fun uriToBitmap(contentResolver: ContentResolver, uri: Uri): Bitmap? {
        return try {
            val inputStream = contentResolver.openInputStream(uri)
            // Decodes the image at full size. Undecodable data gives null, and any exception is
            // caught and also gives null.
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream?.close()
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // --- 文件大小检查函数 ---

    /**
     * 获取图片文件的实际大小 (字节)。
     * @param context 应用上下文
     * @param uri 要检查的图片 Uri
     * @return 文件大小 (Bytes)，如果失败则返回 0。
     */
    fun getImageFileSizeBytes(context: Context, uri: Uri): Long {
        return try {
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                val buffer = ByteArray(8192)
                var totalBytes = 0L
                var bytesRead: Int

                // Reads the entire stream in 8192-byte chunks only to count bytes, so the cost
                // grows with file size. A Uri that cannot be opened, or a read error, gives 0.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    totalBytes += bytesRead
                }
                totalBytes
            } ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * 检查图片文件是否超过最大限制 (15MB)。
     * @param context 应用上下文
     * @param uri 要检查的图片 Uri
     * @return 如果超过限制返回 true，否则返回 false。
     */
    fun isImageSizeExceedsLimit(context: Context, uri: Uri): Boolean {
        val sizeInBytes = getImageFileSizeBytes(context, uri)
        // Because failures report 0 bytes, an unreadable Uri counts as within the limit. For
        // example, 15,728,641 bytes gives true and 15,728,640 gives false.
        return sizeInBytes > MAX_IMAGE_SIZE_BYTES
    }

    /**
     * 格式化文件大小，统一转换为 MB 显示。
     * @param sizeInBytes 文件大小 (Bytes)
     * @return 格式化的文件大小字符串 (e.g., "12.5MB")
     */
    fun formatFileSize(sizeInBytes: Long): String {
        val MB = 1024.0 * 1024.0

        // Divides as a Double so the fraction survives: 13,107,200 bytes becomes 12.5 and prints
        // as 12.5MB.
        val sizeInMB = sizeInBytes / MB

        // 统一转换为 MB 显示，保留一位小数
        return "%.1fMB".format(sizeInMB)
    }


}
