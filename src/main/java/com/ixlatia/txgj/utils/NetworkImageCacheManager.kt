/*
 * Downloads a record's network result image into the app cache and stores the local path on that
 * record through the DAO. smartPreDownloadNetworkImage handles each request while holding one
 * shared mutex. It rejects empty URLs, records already marked as downloading and records over the
 * retry limit, returns early when the record already points at an existing local file, and
 * otherwise calls downloadAndCacheImage. That method streams the HTTP body to a file and peeks at
 * the first bytes so resolveFileExtension can pick an extension from the file signature, then the
 * Content-Type, then the URL. The downloadingRecords and retryCount maps keep per-record state
 * between calls.
 */
package com.ixlatia.txgj.utils

import android.content.Context
import com.ixlatia.txgj.data.database.dao.RecordDao
import com.ixlatia.txgj.utils.logger.AppLogger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 网络图片缓存管理器
 * 用于预下载网络处理结果图片到本地缓存
 */
@Singleton
class NetworkImageCacheManager @Inject constructor(
    private val recordDao: RecordDao
) {
    /**
     * One client is created per instance and reused for every download request.
     */
    private val client = OkHttpClient()
    
    // 正在下载的图片记录ID，避免重复下载
    private val downloadingRecords = ConcurrentHashMap<Long, Boolean>()
    
    // 下载锁，确保同一时间只有一个下载任务
    private val downloadMutex = Mutex()
    
    // 重试计数器
    private val retryCount = ConcurrentHashMap<Long, Int>()
    /**
     * Checked against retryCount entries: after three failed attempts (the count goes 0, 1, 2, 3),
     * calls without isRetry are refused until a success removes the entry.
     */
    private val maxRetryCount = 3
    
    /**
     * 智能预下载方法，包含防重复和重试机制
     * @param recordId 记录ID
     * @param networkResultUrl 网络结果URL
     * @param context 应用上下文
     * @param isRetry 是否为重试
     * @return 是否成功开始下载
     */
    suspend fun smartPreDownloadNetworkImage(recordId: Long, networkResultUrl: String, context: android.content.Context, isRetry: Boolean = false): Boolean {
        // The whole body, including the network download, runs inside withLock, so calls for
        // different records also wait for each other and only one download from this instance runs
        // at a time.
        return downloadMutex.withLock {
            try {
                // 检查URL有效性
                if (networkResultUrl.isEmpty() || networkResultUrl == "null") {
                    AppLogger.w("NetworkImageCache", "网络图片URL无效，跳过下载: $networkResultUrl")
                    return@withLock false
                }
                
                // 检查是否正在下载同一张图片
                if (downloadingRecords.containsKey(recordId)) {
                    AppLogger.d("NetworkImageCache", "图片正在下载中，跳过重复下载: recordId=$recordId")
                    return@withLock false
                }
                
                // 检查本地缓存文件是否已存在
                val existingCache = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    val record = recordDao.getRecordByIdSync(recordId)
                    val processFilePath = record?.processedFilePath
                    if (processFilePath != null && !processFilePath.startsWith("http") && java.io.File(processFilePath).exists()) {
                        processFilePath
                    } else null
                }
                
                if (existingCache != null) {
                    AppLogger.d("NetworkImageCache", "缓存文件已存在，跳过下载: recordId=$recordId, path=$existingCache")
                    return@withLock true
                }
                
                // 检查重试次数
                val currentRetryCount = retryCount.getOrDefault(recordId, 0)
                // When isRetry is true the limit is not checked, so an explicit retry still runs
                // and raises the count past three if it fails.
                if (currentRetryCount >= maxRetryCount && !isRetry) {
                    AppLogger.w("NetworkImageCache", "达到最大重试次数，跳过下载: recordId=$recordId, 重试次数=$currentRetryCount")
                    return@withLock false
                }
                
                AppLogger.i("NetworkImageCache", "开始智能下载: recordId=$recordId, url=$networkResultUrl, 重试次数=$currentRetryCount")
                // 标记为正在下载
                downloadingRecords[recordId] = true
                
                // 执行下载
                val cachePath = downloadAndCacheImage(networkResultUrl, context, recordId)
                
                if (cachePath != null) {
                    // 更新数据库中的缓存路径
                    recordDao.updateProcessedFilePath(recordId, cachePath)
                    AppLogger.i("NetworkImageCache", "图片下载成功: recordId=$recordId, 缓存路径=$cachePath")
                    
                    // 下载成功，清除重试计数
                    retryCount.remove(recordId)
                    downloadingRecords.remove(recordId)
                    return@withLock true
                } else {
                    // 下载失败，增加重试计数
                    retryCount[recordId] = currentRetryCount + 1
                    AppLogger.e("NetworkImageCache", "图片下载失败: recordId=$recordId, 重试次数=${currentRetryCount + 1}")
                    
                    downloadingRecords.remove(recordId)
                    return@withLock false
                }
            } catch (e: Exception) {
                AppLogger.e("NetworkImageCache", "智能下载异常: recordId=$recordId", e)
                downloadingRecords.remove(recordId)
                
                // 增加重试计数
                val currentRetryCount = retryCount.getOrDefault(recordId, 0)
                retryCount[recordId] = currentRetryCount + 1
                
                return@withLock false
            }
        }
    }
    
    /**
     * 预下载方法
     */
    suspend fun preDownloadNetworkImage(recordId: Long, networkResultUrl: String, context: android.content.Context): Boolean {
        // Always passes isRetry = false, so calls through this method are subject to the retry
        // limit.
        return smartPreDownloadNetworkImage(recordId, networkResultUrl, context, false)
    }
    
    /**
     * 下载并缓存图片
     * @param imageUrl 图片URL
     * @param context 应用上下文
     * @param recordId 记录ID（用于文件命名）
     * @return 本地缓存文件路径，失败返回null
     */
    private suspend fun downloadAndCacheImage(imageUrl: String, context: android.content.Context, recordId: Long): String? = withContext(Dispatchers.IO) {
        // Returns null for an unsuccessful response, an empty body or any exception, and otherwise
        // returns the absolute path of the written file.
        try {
            AppLogger.d("NetworkImageCache", "开始下载图片: $imageUrl")
            
            val request = Request.Builder().url(imageUrl).build()
            // use closes the response on every path, including the early null returns.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    AppLogger.e("NetworkImageCache", "图片下载失败，HTTP状态码: ${response.code}")
                    return@withContext null
                }

                // The raw header value is used first; the body's parsed media type is a fallback
                // only when the header is missing.
                val contentType = response.header("Content-Type") ?: response.body?.contentType()?.toString()
                val body = response.body
                val inputStream = body?.byteStream() ?: run {
                    AppLogger.e("NetworkImageCache", "图片下载失败，响应体为空")
                    return@withContext null
                }

                // A BufferedInputStream is needed for mark/reset, which lets the code peek at the
                // first bytes without consuming them.
                val bufferedInput = inputStream as? BufferedInputStream ?: BufferedInputStream(inputStream, 8 * 1024)
                // mark(64) keeps the 16-byte read within the readable limit, and reset rewinds the
                // stream so those bytes are still written to the file. If the body is shorter than
                // 16 bytes, the unread tail of headerBytes stays zero.
                bufferedInput.mark(64)
                val headerBytes = ByteArray(16)
                bufferedInput.read(headerBytes, 0, headerBytes.size)
                bufferedInput.reset()

                // 提前创建缓存目录
                val cacheDir = File(context.cacheDir, "network_images")
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                    AppLogger.d("NetworkImageCache", "创建缓存目录: ${cacheDir.absolutePath}")
                }

                // 推断文件扩展名
                val ext = resolveFileExtension(imageUrl, contentType, headerBytes)

                // 生成缓存文件路径
                val timestamp = System.currentTimeMillis()
                // The timestamp gives each download a new file name, such as
                // record_42_<millis>.png, so an earlier cache file for the same record is not
                // overwritten.
                val fileName = "record_${recordId}_${timestamp}$ext"
                val outputFile = File(cacheDir, fileName)

                AppLogger.d("NetworkImageCache", "保存到缓存文件: ${outputFile.absolutePath} (Content-Type=$contentType)")

                // 保存图片到本地文件
                bufferedInput.use { input ->
                    FileOutputStream(outputFile).use { output ->
                        input.copyTo(output)
                    }
                }

                // The size is shown in megabytes: for example, 3,145,728 bytes / 1024 / 1024 =
                // 3.00.
                val fileSizeMB = outputFile.length() / 1024.0 / 1024.0
                AppLogger.i("NetworkImageCache", "图片下载完成: ${outputFile.absolutePath}, 大小: ${String.format("%.2f", fileSizeMB)}MB")
                return@withContext outputFile.absolutePath
            }
        } catch (e: Exception) {
            AppLogger.e("NetworkImageCache", "下载图片异常: $imageUrl", e)
            null
        }
    }

    /**
     * The checks run in order and the first match wins: header signature, then keywords in the
     * Content-Type, then the last dot segment of the URL, with .jpg as the default. A .gif result
     * can only come from the header check.
     */
    private fun resolveFileExtension(imageUrl: String, contentType: String?, headerBytes: ByteArray? = null): String {
        // 1. 优先用文件头魔数判断（最可靠）
        detectExtensionFromHeader(headerBytes)?.let { return it }

        // 2. 再尝试根据 Content-Type 判断
        val fromContentType = when {
            // "png" is tested first, so a Content-Type that names several formats resolves to the
            // earliest match in this list; image/jpeg gives .jpg.
            contentType?.contains("png", ignoreCase = true) == true -> ".png"
            contentType?.contains("webp", ignoreCase = true) == true -> ".webp"
            contentType?.contains("jpeg", ignoreCase = true) == true || contentType?.contains("jpg", ignoreCase = true) == true -> ".jpg"
            contentType?.contains("bmp", ignoreCase = true) == true -> ".bmp"
            else -> null
        }
        if (fromContentType != null) return fromContentType

        // 3. 再尝试 URL 判断
        val path = imageUrl.substringBefore("#").substringBefore("?")
        val ext = path.substringAfterLast('.', "").lowercase()
        return when (ext) {
            "png", "webp", "bmp" -> ".${ext}"
            "jpg", "jpeg" -> ".jpg"
            else -> ".jpg"
        }
    }

    private fun detectExtensionFromHeader(headerBytes: ByteArray?): String? {
        // A null array, which is the default in resolveFileExtension, or one shorter than eight
        // bytes gives no answer, and the caller moves on to the Content-Type check.
        if (headerBytes == null || headerBytes.size < 8) return null
        return when {
            // The .png case requires all eight leading bytes to match, while the .jpg and .bmp
            // cases check only the first two bytes.
            headerBytes[0] == 0x89.toByte() && headerBytes[1] == 0x50.toByte() && headerBytes[2] == 0x4E.toByte() && headerBytes[3] == 0x47.toByte() &&
            headerBytes[4] == 0x0D.toByte() && headerBytes[5] == 0x0A.toByte() && headerBytes[6] == 0x1A.toByte() && headerBytes[7] == 0x0A.toByte() -> ".png"
            headerBytes[0] == 0xFF.toByte() && headerBytes[1] == 0xD8.toByte() -> ".jpg"
            // The .webp case compares bytes 0 to 3 and 8 to 11, skips bytes 4 to 7, and needs at
            // least 12 bytes.
            headerBytes.size >= 12 &&
            headerBytes[0] == 0x52.toByte() && headerBytes[1] == 0x49.toByte() && headerBytes[2] == 0x46.toByte() && headerBytes[3] == 0x46.toByte() &&
            headerBytes[8] == 0x57.toByte() && headerBytes[9] == 0x45.toByte() && headerBytes[10] == 0x42.toByte() && headerBytes[11] == 0x50.toByte() -> ".webp"
            headerBytes[0] == 0x42.toByte() && headerBytes[1] == 0x4D.toByte() -> ".bmp"
            headerBytes[0] == 0x47.toByte() && headerBytes[1] == 0x49.toByte() && headerBytes[2] == 0x46.toByte() && headerBytes[3] == 0x38.toByte() -> ".gif"
            else -> null
        }
    }
    
    /**
     * 检查记录是否正在下载
     */
    fun isDownloading(recordId: Long): Boolean {
        // Returns true only between the moment smartPreDownloadNetworkImage marks a record and the
        // moment it removes the mark.
        return downloadingRecords.containsKey(recordId)
    }
}
