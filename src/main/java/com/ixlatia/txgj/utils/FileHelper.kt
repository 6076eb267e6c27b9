/*
 * Saves bitmaps and existing files into the device's DCIM/<package name> album, uploads a file to
 * an image server, and maps between image formats, extensions and MIME types. Every save entry
 * point branches on the SDK level. Below Android Q it writes a real file under the public DCIM
 * directory and then asks MediaScannerConnection to index it. From Q on it inserts a MediaStore
 * row, streams the bytes through the ContentResolver, and then sets IS_PENDING to 0. The
 * ContentValues builders and the two getEndName overloads supply the display names, relative paths
 * and MIME types that both paths rely on.
 */
package com.ixlatia.txgj.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlatia.txgj.data.network.response.UploadImageResult
import com.ixlatia.txgj.http.HttpResult
import com.ixlatia.txgj.utils.logger.AppLogger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.file.Files
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * Stateless singleton: each call builds its own streams, ContentValues and HTTP client, so calls
 * do not share mutable state.
 */
object FileHelper {
    private const val TAG = "FileHelper"

    @JvmStatic
    @JvmOverloads
    fun saveBitmapToAlbum(
        context: Context,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100
    ): Boolean {
        // Delegates with System.currentTimeMillis() as the timestamp. The timestamp becomes both
        // the file name and the MediaStore date columns.
        return saveBitmapToAlbum(context, bitmap, format, quality, System.currentTimeMillis())
    }

    /**
     * Takes an explicit timestamp so a caller controls the saved name. For example, timestamp
     * 12345 with JPEG gives "12345.jpg". The result is true only when the version-specific path
     * reports success.
     */
    @JvmStatic
    fun saveBitmapToAlbum(
        context: Context,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100,
        timestamp: Long
    ): Boolean {
        AppLogger.d(TAG, "saveBitmapToAlbum: 开始保存图片到相册")
        // Below Q a direct file write is used. On Q and above the scoped-storage MediaStore insert
        // is used instead.
        val success = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            AppLogger.d(TAG, "saveBitmapToAlbum: 使用Android Q之前的保存方法，时间戳: $timestamp")
            saveBitmapToAlbumBeforeQ(context, bitmap, format, quality, timestamp)
        } else {
            AppLogger.d(TAG, "saveBitmapToAlbum: 使用Android Q之后的保存方法，时间戳: $timestamp")
            saveBitmapToAlbumAfterQ(context, bitmap, format, quality, timestamp)
        }
        AppLogger.d(TAG, "saveBitmapToAlbum: 保存结果=$success")
        return success
    }

    /**
     * Android Q 及以后的保存方式
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveBitmapToAlbumAfterQ(
        context: Context,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int,
        timestamp: Long
    ): Boolean {
        // The external images collection is used when shared storage is mounted. Otherwise the
        // internal collection is used.
        val localUri = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.INTERNAL_CONTENT_URI
        }

        // These values carry IS_PENDING = 1, so the row stays hidden from other apps until the
        // update below clears it.
        val values = getImageContentValues(context, format, timestamp)
        // If the provider refuses the insert, nothing has been written, and false is returned
        // without touching any stream.
        val insertUri = context.contentResolver.insert(localUri, values) ?: return false
        var outputStream: OutputStream? = null
        return try {
            outputStream = context.contentResolver.openOutputStream(insertUri)
            // openOutputStream may return null, and the !! then throws into the catch below, which
            // deletes the inserted row. Success here means that no exception was thrown; the
            // Boolean returned by compress is not checked.
            bitmap.compress(format, quality, outputStream!!)
            // The same ContentValues object is reused, so it is cleared first. The update then
            // changes only IS_PENDING and leaves the name, path and dates alone.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            context.contentResolver.update(insertUri, values, null, null)
            true
        } catch (e: Exception) {
            AppLogger.e(TAG, "保存图片到相册失败 (Android Q及以后): ${e.message}", e)
            // Removes the half-written pending row so that no empty or partial entry stays in the
            // collection after a failure.
            context.contentResolver.delete(insertUri, null, null)
            e.printStackTrace()
            false
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Android Q 之前的保存方式
     */
    private fun saveBitmapToAlbumBeforeQ(
        context: Context,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int,
        timestamp: Long
    ): Boolean {
        // Target path is DCIM/<package name>/<timestamp><extension>. For example, a PNG with
        // timestamp 12345 goes to DCIM/<package>/12345.png.
        val dcimDirectory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        )
        @Suppress("DEPRECATION")
        val file = File(
            dcimDirectory, context.packageName + File.separator + timestamp + getEndName(
                format
            )
        )
        AppLogger.d(TAG, "保存位图到Android Q之前的目录: ${file.absolutePath}")

        var outputStream: OutputStream? = null
        return try {
            // The parent folder is created on first use. If mkdirs reports false, the method
            // returns at once, which also skips the media scan in the also block.
            if (!file.parentFile!!.exists()) {
                val ret = file.parentFile?.mkdirs()
                AppLogger.d(TAG, "创建目录结果: $ret, 路径: ${file.parentFile?.absolutePath}")
                if (!ret!!) {
                    AppLogger.e(TAG, "无法创建目录: ${file.parentFile?.absolutePath}")
                    return false
                }
            }
            
            // An existing but unwritable folder is rejected before any stream is opened, so no
            // empty file is left behind.
            if (!file.parentFile!!.canWrite()) {
                AppLogger.e(TAG, "无权限写入目录: ${file.parentFile?.absolutePath}")
                return false
            }
            
            // An existing file with the same name is not deleted. FileOutputStream below truncates
            // it and overwrites it.
            if (!file.exists()) {
                val ret = file.createNewFile()
                AppLogger.d(TAG, "创建文件结果: $ret")
            }
            
            outputStream = BufferedOutputStream(FileOutputStream(file))
            // Here the compress result is the method's result, so a failed encode returns false
            // even though no exception occurred.
            val ret = bitmap.compress(format, quality, outputStream)
            AppLogger.d(TAG, "位图压缩结果: $ret, 文件大小: ${file.length()} bytes")
            
            // The caller's bitmap is recycled after a successful write on this pre-Q path only, so
            // callers must not draw or reuse it afterwards. The Q path leaves it intact.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            // Returning from the try block still runs the finally block, which closes the buffered
            // stream and flushes the last bytes before the also block checks the file.
            ret
        } catch (e: IOException) {
            AppLogger.e(TAG, "保存图片到相册失败 (Android Q之前): ${e.message}", e)
            if (e is FileNotFoundException) {
                AppLogger.e(TAG, "文件未找到或无权限访问，可能是权限问题")
            } else if(e is SecurityException) {
                AppLogger.e(TAG, "安全异常，缺少存储权限")
            } else {
                AppLogger.e(TAG, "其他错误: ${e.javaClass.simpleName}")
            }
            e.printStackTrace()
            false
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                AppLogger.e(TAG, "关闭输出流失败: ${e.message}")
                e.printStackTrace()
            }
        }.also {
            // 通知媒体库扫描新文件
            if (it && file.exists()) {
                // The scan makes the new file visible to gallery apps. It runs only when compress
                // succeeded and the file exists; the callback fires later and only logs.
                MediaScannerConnection.scanFile(
                    context, arrayOf(file.absolutePath), arrayOf("image/*")
                ) { path, uri ->
                    AppLogger.d(TAG, "saveImgToAlbum: $path $uri")
                }
            } else {
                AppLogger.w(TAG, "保存失败或文件不存在，跳过媒体扫描")
            }
        }
    }

    /**
     * Derives the extension from the source file's name. "clip.png" gives ".png", "photo" (no dot)
     * gives ".jpg", and "photo." (empty suffix) also falls back to ".jpg".
     */
    @JvmStatic
    fun saveFileToAlbum(context: Context, file: File): String? {
        val fileName: String = file.name
        val endName = fileName.substringAfterLast('.',"jpg").let { if (it.isNotEmpty()) ".$it" else ".jpg" }
        return saveFileToAlbum(context, file, endName)
    }

    /**
     * 按照要求保存目标文件，保存文件到相册
     * @param context 上下文
     * @param videoFile 要保存的文件对象
     * @param endName 保存后的扩展名，比如 .jpg
     */
    @JvmStatic
    fun saveFileToAlbum(
        context: Context,
        videoFile: File,
        endName: String
    ): String? {
        AppLogger.d(TAG, "saveFileToAlbum() videoFile = [" + videoFile + "]")
        // On Q and above the returned string is the MediaStore DATA path, which can be null. Below
        // Q it is the absolute DCIM path. The endName argument is used only on the Q path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveFileToAlbumAfterQ(context, videoFile, endName)
        } else {
            // The pre-Q copy keeps the source file's own name, extension included, and leaves the
            // source file in place.
            saveFileToAlbumBeforeQ(context, videoFile)
        }
    }
    
    /**
     * 保存文件到相册，使用自定义文件名
     * @param context 上下文
     * @param file 要保存的文件
     * @param customFileName 自定义文件名
     * @return 保存是否成功
     */
    fun saveFileToAlbumWithCustomName(context: Context, file: File, customFileName: String): Boolean {
        // Success is reported as a Boolean instead of a path. The extension comes from the source
        // file as in saveFileToAlbum, and the custom name supplies the base name.
        AppLogger.d(TAG, "saveFileToAlbumWithCustomName() file = [" + file + "], customFileName = [" + customFileName + "]")
        
        val endName = file.name.substringAfterLast('.',"jpg").let { if (it.isNotEmpty()) ".$it" else ".jpg" }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q及以上版本的实现
            saveFileToAlbumWithCustomNameAfterQ(context, file, customFileName, endName)
        } else {
            // Android Q之前版本的实现
            saveFileToAlbumWithCustomNameBeforeQ(context, file, customFileName, endName)
        }
    }

    /**
     * 3.Android Q 之前保存路径
     */
    private fun saveFileToAlbumBeforeQ(context: Context, tempFile: File): String? {
        // The destination is DCIM/<package name>/<source file name>, so an earlier copy with the
        // same name is overwritten.
        val dcimDirectory: File =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        @Suppress("DEPRECATION")
        val file = File(dcimDirectory, context.packageName + File.separator + tempFile.name)
        AppLogger.d(TAG, "保存文件到Android Q之前的目录: ${file.absolutePath}")
        
        var `in`: FileInputStream? = null
        var out: BufferedOutputStream? = null
        try {
            // 创建目录
            val parentDir = file.parentFile
            // A false result from mkdirs is only logged. The canWrite check below then decides
            // whether the copy proceeds.
            if (!parentDir.exists()) {
                val dirCreated = parentDir.mkdirs()
                AppLogger.d(TAG, "创建目录结果: $dirCreated, 路径: ${parentDir.absolutePath}")
            }
            
            // 检查目录权限
            if (!parentDir.canWrite()) {
                AppLogger.e(TAG, "无权限写入目录: ${parentDir.absolutePath}")
                return null
            }
            
            // The source must be readable. If it is missing, FileNotFoundException lands in the
            // catch and the method returns null.
            `in` = FileInputStream(tempFile)
            out = BufferedOutputStream(FileOutputStream(file))
            
            val buffer = ByteArray(1024)
            var len = 0
            var totalBytes = 0L
            // Copies in 1 KB chunks until read returns -1 at end of stream, and counts the bytes
            // only for the log line.
            while (`in`.read(buffer).also { len = it } > 0) {
                out.write(buffer, 0, len)
                totalBytes += len
            }
            AppLogger.d(TAG, "文件复制完成，大小: $totalBytes bytes")
            
            // The scan is requested while the output stream is still open and not yet flushed. The
            // scanner works asynchronously.
            MediaScannerConnection.scanFile(
                context, arrayOf(file.absolutePath), arrayOf("image/*")
            ) { path, uri -> AppLogger.d(TAG, "saveFileToAlbum: $path $uri") }
            
            // The finally block closes both streams before this value is handed back to the
            // caller.
            return file.absolutePath
        } catch (e: Exception) {
            AppLogger.e(TAG, "保存文件失败 (Android Q之前): ${e.message}", e)
            if (e is FileNotFoundException) {
                AppLogger.e(TAG, "文件未找到或无权限访问，可能是权限问题")
            } else if(e is SecurityException) {
                AppLogger.e(TAG, "安全异常，缺少存储权限")
            } else {
                AppLogger.e(TAG, "其他错误: ${e.javaClass.simpleName}")
            }
            e.printStackTrace()
        } finally {
            try {
                `in`?.close()
                out?.close()
            } catch (e: IOException) {
                AppLogger.e(TAG, "关闭文件流失败: ${e.message}")
                e.printStackTrace()
            }
        }
        return null
    }
    
    /**
     * Android Q之前使用自定义文件名保存文件
     */
    private fun saveFileToAlbumWithCustomNameBeforeQ(context: Context, tempFile: File, customFileName: String, endName: String): Boolean {
        // The destination is DCIM/<package name>/<customFileName><endName>. For example, "invoice"
        // plus ".png" gives invoice.png, replacing any existing file of that name.
        val dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        @Suppress("DEPRECATION")
        val file = File(
            dcimDirectory, 
            context.packageName + File.separator + customFileName + endName
        )
        // The result of mkdirs is ignored. If the folder cannot be created, FileOutputStream fails
        // and the method returns false.
        file.parentFile?.mkdirs()
        
        var `in`: FileInputStream? = null
        var out: BufferedOutputStream? = null
        try {
            `in` = FileInputStream(tempFile)
            out = BufferedOutputStream(FileOutputStream(file))
            
            val buffer = ByteArray(1024)
            var len = 0
            // Same 1 KB copy loop as the unnamed variant. Every exception, including a missing
            // source file, turns into a false result.
            while (`in`.read(buffer).also { len = it } > 0) {
                out.write(buffer, 0, len)
            }
            
            MediaScannerConnection.scanFile(
                context, arrayOf(file.absolutePath), arrayOf("image/*")
            ) { path, uri -> AppLogger.d(TAG, "saveFileToAlbumWithCustomName: $path $uri") }
            
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                `in`?.close()
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 4.Android Q 及以后保存路径
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private fun saveFileToAlbumAfterQ(context: Context, tempFile: File, endName: String): String? {
        try {
            val localContentResolver = context.contentResolver
            val values = getFileContentValues(context, tempFile, System.currentTimeMillis(), endName)
            // The display name is the current time plus endName, so the saved name differs from
            // tempFile's name. For example, "a.png" becomes something like "<millis>.png".
            val localUri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            
            // 复制文件到指定路径（final）
            copyFileAfterQ(context, localContentResolver, tempFile, localUri)

            // Only IS_PENDING is sent in the update. A null URI from a failed insert reaches the
            // !! below, throws, and the method returns null.
            values.clear()
            // 更新状态
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            context.contentResolver.update(localUri!!, values, null, null)
            
            // 获取真实保存路径
            val realPath = getFilePathFromUri(context, localUri)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && realPath != null) {
                MediaScannerConnection.scanFile(context, arrayOf(realPath), null, null)
            }
            AppLogger.d(TAG, "saveFileToAlbumAfterQ: 实际保存路径 = $realPath")
            // The returned path comes from the legacy DATA column and may be null when the
            // provider gives no row or no path.
            return realPath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    
    /**
     * Android Q及以上版本保存文件时使用自定义文件名
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private fun saveFileToAlbumWithCustomNameAfterQ(context: Context, tempFile: File, customFileName: String, endName: String): Boolean {
        try {
            val localContentResolver = context.contentResolver
            val values = getFileContentValuesWithCustomName(context, tempFile, customFileName, endName)
            val localUri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            
            // 复制文件到指定路径
            copyFileAfterQ(context, localContentResolver, tempFile, localUri)

            values.clear()
            // 更新状态
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            context.contentResolver.update(localUri!!, values, null, null)
            
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                MediaScannerConnection.scanFile(context, arrayOf(tempFile.absolutePath), null, null)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 新建保存图片的 ContentValues
     */
    fun getImageContentValues(context: Context, format: Bitmap.CompressFormat, timestamp: Long): ContentValues {
        val values = ContentValues()
        values.put(
            MediaStore.Images.Media.DISPLAY_NAME,
            timestamp.toString() + getEndName(format)
        )
        // Turns the extension into a MIME type: ".jpg" becomes "jpg" and then "jpeg", giving
        // image/jpeg. ".png" gives image/png and ".webp" gives image/webp.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getEndName(format).removePrefix(".").replace("jpg", "jpeg"))
        // 表示所插入的数据在文件系统中的存储位置
        values.put(
            MediaStore.Images.Media.RELATIVE_PATH,
            Environment.DIRECTORY_DCIM + File.separator + context.packageName
        )
        // 把文件标记为挂起状态，其他程序不可访问此文件
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        // The same millisecond value fills all three date columns.
        values.put(MediaStore.Images.Media.DATE_TAKEN, timestamp)
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timestamp)
        values.put(MediaStore.Images.Media.DATE_ADDED, timestamp)
        return values
    }

    /**
     * 5.Android Q 以后通过 ContentResolver 的输出流把文件复制到 MediaStore 记录的新文件
     *
     * @param tempFile 需要复制的文件
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private fun copyFileAfterQ(
        context: Context,
        localContentResolver: ContentResolver,
        tempFile: File,
        localUri: Uri?
    ) {
        // The copy happens only when the app also targets Q or higher. Otherwise the row is left
        // without data and tempFile is not deleted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
                AppLogger.d(TAG, "copyFileAfterQ: 开始复制文件 ${tempFile.absolutePath} 到 $localUri")
                val outputStream: OutputStream? = localContentResolver.openOutputStream(localUri!!)
                // Files.copy streams every byte of tempFile into the MediaStore item. An exception
                // here propagates to the caller's catch before the stream is closed.
                Files.copy(tempFile.toPath(), outputStream)
                outputStream!!.close()
                AppLogger.d(TAG, "copyFileAfterQ: 文件复制完成，大小: ${tempFile.length()} bytes")
                // 删除临时文件
                tempFile.delete()
                // tempFile is deleted only after a complete copy, so callers must not rely on it
                // existing after a Q-path save.
                AppLogger.d(TAG, "copyFileAfterQ: 临时文件已删除")
            }
        }
    }

    /**
     * 6.新建文件的 ContentValues
     */
    private fun getFileContentValues(
        context: Context,
        file: File,
        timestamp: Long,
        endName: String
    ): ContentValues {
        val values = ContentValues()
        // RELATIVE_PATH exists only from Q on, so older releases skip it and the provider decides
        // the location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + context.packageName
            )
        }
        values.put(MediaStore.Images.Media.TITLE, file.name)
        // The display name uses the timestamp, while TITLE keeps the original file name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, timestamp.toString() + endName)
        // 结尾 三种格式
        val mimeType: String =
            if (endName.lowercase(Locale.ROOT).contains("jpg")) "image/jpeg"
            else if (endName.lowercase(Locale.ROOT).contains("jpeg")) "image/jpeg"
            else if (endName.lowercase(Locale.ROOT).contains("png")) "image/png"
            else if (endName.lowercase(Locale.ROOT).contains("webp")) "image/webp"
            else "image/*"
        
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        values.put(MediaStore.Images.Media.DATE_TAKEN, timestamp)
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timestamp)
        values.put(MediaStore.Images.Media.DATE_ADDED, timestamp)
        // SIZE is the source file's length at the time the values are built, before the copy
        // starts.
        values.put(MediaStore.Images.Media.SIZE, file.length())
        return values
    }
    
    /**
     * 使用自定义文件名创建Android Q及以上版本的ContentValues
     */
    private fun getFileContentValuesWithCustomName(
        context: Context,
        file: File,
        customFileName: String,
        endName: String
    ): ContentValues {
        // The timestamp is taken here, so the dates reflect when the values were built, not when
        // the source file was created.
        val timestamp = System.currentTimeMillis()
        val values = ContentValues()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + context.packageName
            )
        }
        values.put(MediaStore.Images.Media.TITLE, customFileName)
        // Unlike getFileContentValues, both TITLE and DISPLAY_NAME come from the custom name. For
        // example, "invoice" plus ".png" gives the display name invoice.png.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, customFileName + endName)
        // 结尾 三种格式
        val mimeType: String =
            if (endName.lowercase(Locale.ROOT).contains("jpg")) "image/jpeg"
            else if (endName.lowercase(Locale.ROOT).contains("jpeg")) "image/jpeg"
            else if (endName.lowercase(Locale.ROOT).contains("png")) "image/png"
            else if (endName.lowercase(Locale.ROOT).contains("webp")) "image/webp"
            else "image/*"
        
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        values.put(MediaStore.Images.Media.DATE_TAKEN, timestamp)
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timestamp)
        values.put(MediaStore.Images.Media.DATE_ADDED, timestamp)
        values.put(MediaStore.Images.Media.SIZE, file.length())
        return values
    }

    /**
     * 保存图片结尾 规则
     *
     * @param format 图片压缩格式
     */
    private fun getEndName(format: Bitmap.CompressFormat): String {
        // JPEG maps to ".jpg" and PNG to ".png". Every other CompressFormat constant falls to
        // ".webp".
        return when (format) {
            Bitmap.CompressFormat.JPEG -> ".jpg"
            Bitmap.CompressFormat.PNG -> ".png"
            else -> ".webp"
        }
    }

    /**
     * 上传结果回调：成功时为 (domain, img)，失败时 name 为 "-1"
     */
    fun interface onUploadSuccess {
        /**
         * Used for both outcomes. Success passes the server's domain and img fields; failure
         * passes an empty path and the name "-1", so callers must check the name.
         */
        fun onSuccess(path: String, name: String)
    }

    /**
     * 上传文件到图片服务器（POST /upload_image/，表单字段 file），在主线程回调结果。
     * 服务器地址取系统属性 txgj.secondaryBaseUrl，未设置时用图片服务器的默认地址。
     */
    @JvmStatic
    fun upLoadFile(file: File, callback: onUploadSuccess) {
        // If the system property is absent, the fixed default base URL is used.
        val baseUrl = System.getProperty("txgj.secondaryBaseUrl") ?: "https://gpu-server.example:8443/"
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
            .build()
        val request = Request.Builder()
            .url(baseUrl.toHttpUrl().resolve("/upload_image/")!!)
            .post(body)
            .build()
        // OkHttp runs callbacks on its own threads, so each result is posted through this handler
        // to reach the caller on the main thread.
        val mainHandler = Handler(Looper.getMainLooper())
        // A new client is created for every upload, and enqueue returns at once without blocking
        // the caller.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLogger.e(TAG, "upLoadFile: 上传失败", e)
                mainHandler.post { callback.onSuccess("", "-1") }
            }

            override fun onResponse(call: Call, response: Response) {
                // Only code 0 with a result counts as success; anything else reports "-1".
                val uploaded = response.use { r ->
                    val json = r.body?.string() ?: return@use null
                    // Any JSON or mapping error is caught and counts as a failure instead of
                    // crashing the OkHttp thread.
                    try {
                        // The TypeToken keeps the generic type, so Gson fills result as
                        // UploadImageResult and not as a raw map.
                        val type = object : TypeToken<HttpResult<UploadImageResult?>>() {}.type
                        // A body that parses to null, a non-zero code, or a null result all yield
                        // null and are reported as failure.
                        Gson().fromJson<HttpResult<UploadImageResult?>>(json, type)
                            ?.takeIf { it.code == 0 }?.result
                    } catch (e: Exception) {
                        AppLogger.e(TAG, "upLoadFile: 解析结果失败", e)
                        null
                    }
                }
                // Exactly one callback is posted per response, after response.use has already
                // closed the body.
                mainHandler.post {
                    if (uploaded != null) callback.onSuccess(uploaded.domain, uploaded.img)
                    else callback.onSuccess("", "-1")
                }
            }
        })
    }

    /**
     * 根据MIME类型获取扩展名，如 image/png 得到 .png；未知类型为 .jpg
     */
    @JvmStatic
    fun getEndName(mimeType: String?): String {
        // Matches by substring: "image/png" gives ".png", "image/webp" gives ".webp", and null or
        // anything else, including "image/jpeg", gives ".jpg".
        return when {
            mimeType == null -> ".jpg"
            mimeType.contains("png") -> getEndName(Bitmap.CompressFormat.PNG)
            mimeType.contains("webp") -> ".webp"
            else -> getEndName(Bitmap.CompressFormat.JPEG)
        }
    }
    
    /**
     * 从URI获取文件路径
     * @param context 上下文
     * @param uri 文件URI
     * @return 文件路径，如果无法获取则返回null
     */
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Uri?): String? {
        // The uri!! throws for null, and the catch below turns that into a null result.
        return try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            // Only the first row of the legacy DATA column is read. A null cursor or an empty
            // result falls through to the warning and null.
            context.contentResolver.query(uri!!, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    val path = cursor.getString(columnIndex)
                    AppLogger.d(TAG, "getFilePathFromUri: URI $uri -> 路径 $path")
                    // This is a non-local return out of getFilePathFromUri from inside the use
                    // lambda. use still closes the cursor first.
                    return path
                }
            }
            AppLogger.w(TAG, "getFilePathFromUri: 无法从URI获取文件路径: $uri")
            null
        } catch (e: Exception) {
            AppLogger.e(TAG, "getFilePathFromUri: 获取文件路径失败", e)
            null
        }
    }
}
