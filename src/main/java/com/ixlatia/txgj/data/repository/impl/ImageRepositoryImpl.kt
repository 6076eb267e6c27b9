/*
 * Decodes images from content URIs and saves images into the device's shared photo collection,
 * with every public operation running on the IO dispatcher. Each public save method branches on
 * SDK level: from Android 10 it inserts a MediaStore row marked pending, streams bytes into it,
 * then clears the pending flag; below that it writes a file into a package-named folder under the
 * public DCIM directory and asks the media scanner to index it. Bitmap saves re-encode with the
 * requested format and quality, while file saves copy bytes unchanged and infer the format from
 * the extension. The public save methods log exceptions and return null, so only a non-null Uri
 * signals success.
 */
package com.ixlatia.txgj.data.repository.impl

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.ixlatia.txgj.data.repository.ImageRepository
import com.ixlatia.txgj.utils.logger.AppLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片仓库实现类
 * 使用依赖注入自动管理依赖关系
 */
@Singleton
class ImageRepositoryImpl @Inject constructor(
    @ApplicationContext private val appContext: Context
) : ImageRepository {

    companion object {
        private const val TAG = "ImageRepository"
        /**
         * Joined with the package name to form the MediaStore relative path, giving DCIM/ followed
         * by the package name.
         */
        private const val DCIM_FOLDER = "DCIM"
    }

    /**
     * 从Uri加载图片为Bitmap
     */
    override suspend fun loadImageFromUri(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        // Declared outside the try so the finally block can close it whether decoding succeeds or
        // throws.
        var inputStream: InputStream? = null
        try {
            val resolver = appContext.contentResolver
            inputStream = resolver.openInputStream(uri)
            val bitmap = BitmapFactory.decodeStream(inputStream)
            // decodeStream yields null for data it cannot decode; turning that into an IOException
            // means this function reports failure by throwing, never by returning null.
            bitmap ?: throw IOException("无法解码图片")
        } catch (e: Exception) {
            AppLogger.d(TAG, "从Uri加载图片失败: ${e.message}")
            // Rethrown rather than swallowed; saveImageFromUriToAlbum relies on its own catch to
            // turn this into a null result.
            throw e
        } finally {
            inputStream?.close()
        }
    }

    /**
     * 保存Bitmap到系统相册
     */
    override suspend fun saveBitmapToAlbum(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int,
        fileName: String?
    ): Uri? = withContext(Dispatchers.IO) {
        try {
            AppLogger.d(TAG, "开始保存Bitmap到相册")

            // VERSION_CODES.Q is API 29, the level that introduced RELATIVE_PATH and IS_PENDING
            // used by the MediaStore path.
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用MediaStore API
                saveBitmapToAlbumAfterQ(bitmap, format, quality, fileName)
            } else {
                // Android 10以下使用传统方式
                saveBitmapToAlbumBeforeQ(bitmap, format, quality, fileName)
            }

            if (uri != null) {
                AppLogger.d(TAG, "Bitmap保存到相册成功: $uri")
            } else {
                AppLogger.d(TAG, "Bitmap保存到相册失败")
            }

            uri
        } catch (e: Exception) {
            AppLogger.d(TAG, "保存Bitmap到相册异常: ${e.message}")
            null
        }
    }

    /**
     * 从Uri保存图片到系统相册
     */
    override suspend fun saveImageFromUriToAlbum(
        sourceUri: Uri,
        format: Bitmap.CompressFormat,
        quality: Int,
        fileName: String?
    ): Uri? = withContext(Dispatchers.IO) {
        try {
            AppLogger.d(TAG, "开始从Uri保存图片到相册")

            // 先将源Uri转换为Bitmap
            val bitmap = loadImageFromUri(sourceUri)
            // loadImageFromUri signals failure by throwing, so decode errors normally reach the
            // catch below rather than this check.
            if (bitmap == null) {
                return@withContext null
            }

            // 保存Bitmap到相册
            saveBitmapToAlbum(bitmap, format, quality, fileName)
        } catch (e: Exception) {
            AppLogger.d(TAG, "从Uri保存图片到相册异常: ${e.message}")
            null
        }
    }

    /**
     * 从文件保存到系统相册
     */
    override suspend fun saveFileToAlbum(
        file: File,
        fileName: String?
    ): Uri? = withContext(Dispatchers.IO) {
        try {
            AppLogger.d(TAG, "开始从文件保存图片到相册")

            // Checked up front so a missing source returns null before any MediaStore row or
            // destination file is created.
            if (!file.exists()) {
                AppLogger.d(TAG, "源文件不存在: ${file.absolutePath}")
                return@withContext null
            }

            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用MediaStore API
                saveFileToAlbumAfterQ(file, fileName)
            } else {
                // Android 10以下使用传统方式
                saveFileToAlbumBeforeQ(file, fileName)
            }

            if (uri != null) {
                AppLogger.d(TAG, "文件保存到相册成功: $uri")
            } else {
                AppLogger.d(TAG, "文件保存到相册失败")
            }

            uri
        } catch (e: Exception) {
            AppLogger.d(TAG, "从文件保存图片到相册异常: ${e.message}")
            null
        }
    }

    /**
     * Android 10+ 保存Bitmap到相册
     */
    private fun saveBitmapToAlbumAfterQ(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int,
        fileName: String?
    ): Uri? {
        // When shared storage is not mounted the row goes into the internal image collection
        // instead.
        val collection = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.INTERNAL_CONTENT_URI
        }

        // On this SDK level the values include IS_PENDING = 1, which keeps the new item hidden
        // from other apps until it is cleared below.
        val contentValues = createImageContentValues(format, fileName)
        val resolver = appContext.contentResolver

        // 先插入记录，获取Uri
        val imageUri = resolver.insert(collection, contentValues) ?: return null

        // 打开输出流并写入数据
        var outputStream: OutputStream? = null
        // Every failure after the insert deletes the row, so a failed save leaves no empty pending
        // entry behind.
        return try {
            outputStream = resolver.openOutputStream(imageUri)
            if (outputStream == null) {
                null
            } else if (bitmap.compress(format, quality, outputStream)) {
                // 更新IS_PENDING状态
                contentValues.clear()
                // Clearing the flag is what publishes the finished image to the gallery; the same
                // ContentValues object is reused after clear() so only this column is updated.
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(imageUri, contentValues, null, null)
                imageUri
            } else {
                // 保存失败，删除已插入的记录
                resolver.delete(imageUri, null, null)
                null
            }
        } catch (e: Exception) {
            // 写入异常，删除已插入的记录
            resolver.delete(imageUri, null, null)
            AppLogger.d(TAG, "Android Q+保存Bitmap异常: ${e.message}")
            null
        } finally {
            // Runs on every path, including when compress throws.
            outputStream?.close()
        }
    }

    /**
     * Android 10以下保存Bitmap到相册
     */
    private fun saveBitmapToAlbumBeforeQ(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int,
        fileName: String?
    ): Uri? {
        // 获取外部存储的DCIM目录
        val dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // Mirrors the Android 10+ relative path so both branches land in the same DCIM subfolder.
        val appDirectory = File(dcimDirectory, appContext.packageName)

        // 确保目录存在
        if (!appDirectory.exists()) {
            // The mkdirs result is not checked; if the folder cannot be made, opening the
            // FileOutputStream below throws and the catch returns null.
            appDirectory.mkdirs()
        }

        // 生成文件名
        val finalFileName = fileName ?: System.currentTimeMillis().toString()
        // Without a name the current millisecond count is used, so a value such as 123456789 with
        // PNG gives 123456789.png.
        val fileExtension = getFileExtension(format)
        // An existing file with the same name is truncated and overwritten by FileOutputStream.
        val imageFile = File(appDirectory, "$finalFileName$fileExtension")

        // 写入文件
        var outputStream: OutputStream? = null
        return try {
            outputStream = BufferedOutputStream(FileOutputStream(imageFile))
            val success = bitmap.compress(format, quality, outputStream)
            // Closed here so buffered bytes reach disk before the media scanner reads the file.
            outputStream.close()

            if (success) {
                // 通知媒体库更新
                MediaScannerConnection.scanFile(
                    appContext,
                    arrayOf(imageFile.absolutePath),
                    arrayOf("image/*")
                ) { _, uri ->
                    AppLogger.d(TAG, "媒体扫描完成: $uri")
                }

                // This branch returns a file scheme Uri, whereas the Android 10+ branch returns a
                // content Uri.
                Uri.fromFile(imageFile)
            } else {
                imageFile.delete() // 删除失败的文件
                null
            }
        } catch (e: Exception) {
            imageFile.delete() // 删除失败的文件
            AppLogger.d(TAG, "Android Q以下保存Bitmap异常: ${e.message}")
            null
        } finally {
            outputStream?.close()
        }
    }

    /**
     * Android 10+ 保存文件到相册
     */
    private fun saveFileToAlbumAfterQ(file: File, fileName: String?): Uri? {
        // The extension chooses the MIME type and display extension, so photo.PNG becomes
        // photo.png with image/png; with no name given the source's base name is kept.
        val contentValues = createImageContentValues(
            getFormatFromFile(file),
            fileName ?: file.nameWithoutExtension
        )

        val resolver = appContext.contentResolver
        // Unlike the Bitmap path, this always targets the external collection regardless of mount
        // state.
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // 插入到MediaStore
        val imageUri = resolver.insert(collection, contentValues) ?: return null

        // 复制文件内容
        var outputStream: OutputStream? = null
        var inputStream: InputStream? = null
        return try {
            outputStream = resolver.openOutputStream(imageUri)
            inputStream = FileInputStream(file)

            if (outputStream != null) {
                // Bytes are copied verbatim with no re-encoding, so the stored content keeps
                // whatever encoding the source file had.
                inputStream.copyTo(outputStream)

                // 更新IS_PENDING状态
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(imageUri, contentValues, null, null)
                imageUri
            } else {
                null
            }
        } catch (e: Exception) {
            // 复制异常，删除已插入的记录
            resolver.delete(imageUri, null, null)
            AppLogger.d(TAG, "Android Q+保存文件异常: ${e.message}")
            null
        } finally {
            outputStream?.close()
            inputStream?.close()
        }
    }

    /**
     * Android 10以下保存文件到相册
     */
    private fun saveFileToAlbumBeforeQ(file: File, fileName: String?): Uri? {
        // 获取外部存储的DCIM目录
        val dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val appDirectory = File(dcimDirectory, appContext.packageName)

        // 确保目录存在
        if (!appDirectory.exists()) {
            appDirectory.mkdirs()
        }

        // 生成目标文件名
        val finalFileName = fileName ?: file.nameWithoutExtension
        // The source extension is kept as written, so pic.jpeg stays pic.jpeg here while the
        // Android 10+ path would name it pic.jpg; a file with no extension gets .jpg.
        val fileExtension = if (file.extension.isNotEmpty()) {
            ".${file.extension}"
        } else {
            ".jpg"
        }

        val destFile = File(appDirectory, "$finalFileName$fileExtension")

        // overwrite = true replaces an earlier file of the same name instead of throwing.
        return try {
            // 复制文件
            file.copyTo(destFile, overwrite = true)

            // 通知媒体库更新
            MediaScannerConnection.scanFile(
                appContext,
                arrayOf(destFile.absolutePath),
                arrayOf("image/*")
            ) { _, uri ->
                AppLogger.d(TAG, "媒体扫描完成: $uri")
            }

            Uri.fromFile(destFile)
        } catch (e: Exception) {
            // Removes any partial copy so a failed save leaves no stray file in DCIM.
            destFile.delete() // 删除失败的文件
            AppLogger.d(TAG, "Android Q以下保存文件异常: ${e.message}")
            null
        }
    }

    /**
     * 创建图片的ContentValues
     */
    private fun createImageContentValues(
        format: Bitmap.CompressFormat,
        fileName: String?
    ): ContentValues {
        // One timestamp feeds the default name and all three date columns, so they always agree.
        val timestamp = System.currentTimeMillis()
        val finalFileName = fileName ?: timestamp.toString()
        val fileExtension = getFileExtension(format)

        return ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$finalFileName$fileExtension")
            put(MediaStore.Images.Media.MIME_TYPE, getMimeType(format))
            put(MediaStore.Images.Media.DATE_TAKEN, timestamp)
            put(MediaStore.Images.Media.DATE_MODIFIED, timestamp)
            put(MediaStore.Images.Media.DATE_ADDED, timestamp)

            // These columns exist only from Android 10, so they are added only on those devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "$DCIM_FOLDER${File.separator}${appContext.packageName}")
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
    }

    /**
     * 获取文件扩展名
     */
    private fun getFileExtension(format: Bitmap.CompressFormat): String {
        // Constants not listed here fall back to .jpg.
        return when (format) {
            Bitmap.CompressFormat.JPEG -> ".jpg"
            Bitmap.CompressFormat.PNG -> ".png"
            Bitmap.CompressFormat.WEBP -> ".webp"
            else -> ".jpg"
        }
    }

    /**
     * 获取MIME类型
     */
    private fun getMimeType(format: Bitmap.CompressFormat): String {
        // Uses the same mapping and the same JPEG fallback as getFileExtension, so the display
        // name and MIME type of a saved item match each other.
        return when (format) {
            Bitmap.CompressFormat.JPEG -> "image/jpeg"
            Bitmap.CompressFormat.PNG -> "image/png"
            Bitmap.CompressFormat.WEBP -> "image/webp"
            else -> "image/jpeg"
        }
    }

    /**
     * 根据文件扩展名获取压缩格式
     */
    private fun getFormatFromFile(file: File): Bitmap.CompressFormat {
        // Lowercased so PNG and png match alike; jpeg, gif or an empty extension all map to JPEG.
        return when (file.extension.lowercase()) {
            "png" -> Bitmap.CompressFormat.PNG
            "webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }
}
