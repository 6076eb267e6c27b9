/*
 * Loads an image from a Uri, reads its name, format, byte size and pixel size, and then re-encodes
 * it on the IO dispatcher into a cache temp file at the user's chosen quality and target size. The
 * resulting sizes and ratios are published into CompressionFeatureState. loadImage must run first:
 * it calls selectInputImage, whose stored bitmap the rest of the code reads as originalBitmap, and
 * it seeds the target size. Every setter that changes quality, ratio or target size then calls
 * compressImageWithCurrentSettings, which returns early when no bitmap is loaded. Each run takes a
 * generation number so that only the newest run publishes its results. Its temp file path lives in
 * processedImagePath; that file is deleted before the next run and on reset, and
 * saveCompressedImageToAlbum checks it before handing the file to the base saver.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片压缩功能ViewModel
 * 功能模块特有功能：图片大小调整和质量设置
 */
@HiltViewModel
class CompressionViewModel @Inject constructor() : LocalFeatureViewModel<CompressionViewModel.CompressionFeatureState>() {

    /**
     * Fixed to the compression feature, and marked final so subclasses cannot point this view
     * model at another feature.
     */
    override final val appFeature: AppFeature
        get() = AppFeature.COMPRESSION

    // 最近一次压缩任务的序号，只有最新任务的结果会被采用
    private var compressionGeneration = 0

    /**
     * 压缩功能特有状态
     */
    data class CompressionFeatureState(
        val originalFileName: String = "",
        val fileExtension: String = "",
        val imageDimensions: String = "",
        val imageFormat: String = "",
        val originalFileSize: String = "",
        val originalFileSizeBytes: Long = 0L,
        val compressedFileSize: String = "",
        val compressedFileSizeBytes: Long = 0L,
        val compressionQuality: Int = 80,  // 压缩质量
        val compressionRatio: String = "",
        val fileSizeReduction: String = "",
        val targetWidth: Int = 1080,  // 目标宽度
        val targetHeight: Int = 1080, // 目标高度
        val actualWidth: Int = 0,     // 实际生成图片的宽度
        val actualHeight: Int = 0,    // 实际生成图片的高度
        val maintainAspectRatio: Boolean = true,  // 保持宽高比
        val sizeCompressionRatio: Float = 1.0f,   // 尺寸压缩比例
        val supportQualityCompression: Boolean = true  // 支持质量压缩
    )

    /**
     * 初始化压缩功能状态
     */
    override fun initialState(): LocalFeatureUiState<CompressionFeatureState> {
        /**
         * Every field starts at its default, so quality is 80 and the target is 1080 x 1080 until
         * loadImage replaces the target with the real image size.
         */
        return LocalFeatureUiState(
            featureSpecificState = CompressionFeatureState()
        )
    }

    /**
     * 获取当前功能状态（类型安全）
     */
    private fun getCompressionState(): CompressionFeatureState {
        // Falls back to a fresh default state when the base holds none, so callers never see null;
        // that fallback is not stored until an update writes it.
        return uiState.value.featureSpecificState ?: CompressionFeatureState()
    }

    /**
     * 更新功能状态（类型安全）
     */
    private fun updateCompressionState(update: (CompressionFeatureState) -> CompressionFeatureState) {
        // Applies the lambda to the current snapshot and passes the result to the base class, so
        // each update builds on fields written by earlier ones.
        updateFeatureSpecificState(update(getCompressionState()))
    }

    /**
     * 加载图片并初始化压缩状态
     */
    fun loadImage(uri: Uri) {
        // The whole load runs on IO; any exception thrown inside goes to onError and is reported
        // with its message through handleLocalFeatureError.
        launchSafely(
            dispatcher = Dispatchers.IO,
            onError = { error ->
                handleLocalFeatureError("加载图片失败: ${error.message}", error)
            }
        ) {
            // 开始处理加载
            withContext(Dispatchers.Main) {
                // The processing flag and base image selection run on the main thread before any
                // metadata work; later reads of originalBitmap in this block see whatever
                // selectInputImage has stored by then.
                startProcessing("加载图片中...")
                // 调用基础方法加载图片
                selectInputImage(uri)
            }

            // 提取文件基本信息
            val fileName = getFileNameFromUri(uri)
            // The extension keeps its leading dot, so "photo.final.png" gives ".png" and the name
            // "photo.final"; a name without a dot gets ".jpg" and stays whole.
            val extension = getFileExtension(fileName)
            val nameWithoutExtension = getFileNameWithoutExtension(fileName)

            // 检测图片格式
            val mimeType = application.contentResolver.getType(uri) ?: ""
            // Matching is by substring on the MIME type, so "image/jpeg" maps to JPEG; a null
            // type, or one matching none of these, becomes Unknown, which later encodes as JPEG.
            val imageFormat = when {
                mimeType.contains("jpeg", ignoreCase = true) || mimeType.contains("jpg", ignoreCase = true) -> "JPEG"
                mimeType.contains("png", ignoreCase = true) -> "PNG"
                mimeType.contains("webp", ignoreCase = true) -> "WebP"
                mimeType.contains("heic", ignoreCase = true) -> "HEIC"
                else -> "Unknown"
            }

            // 判断是否支持质量压缩 - PNG是无损格式，质量压缩无效
            val supportQualityCompression = imageFormat != "PNG"

            // 获取实际文件大小(使用ContentResolver API而不是直接读取文件)
            val originalFileSizeBytes = getActualFileSizeBytes(uri)
            // Example: 2,500,000 bytes shows as 2.50 MB; a failed size lookup returns 0, which
            // shows as 0 B and later turns the savings figures into 0% and 0 B.
            val originalFileSize = formatFileSize(originalFileSizeBytes)

            // 尝试从Uri获取真实的图片尺寸，而不是从bitmap
            val realImageDimensions = getImageDimensionsFromUri(uri)
            // Header dimensions decoded from the Uri win; the decoded bitmap's size is the
            // fallback, and the fixed unknown text is used only when neither is available.
            val imageDimensions = if (realImageDimensions != null) {
                "${realImageDimensions.first} x ${realImageDimensions.second}"
            } else {
                uiState.value.originalBitmap?.let { bitmap ->
                    "${bitmap.width} x ${bitmap.height}"
                } ?: "未知"
            }

            // 获取目标尺寸，使用真实原图尺寸
            val defaultTargetWidth = realImageDimensions?.first
                ?: uiState.value.originalBitmap?.width
                ?: 1080
            // The target defaults to the full source size, so the first pass only re-encodes; 1080
            // is used only when neither the header nor the bitmap gives a size.
            val defaultTargetHeight = realImageDimensions?.second
                ?: uiState.value.originalBitmap?.height
                ?: 1080

            // 在设置状态前输出调试信息
            logDebug("🔥 图片尺寸获取：真实尺寸=$realImageDimensions, bitmap尺寸=${uiState.value.originalBitmap?.width}x${uiState.value.originalBitmap?.height}, 最终=$imageDimensions")

            // 更新压缩专用状态
            withContext(Dispatchers.Main) {
                // copy keeps the quality, the aspect flag and the size ratio already in state, so
                // a newly loaded image inherits the user's current quality setting.
                updateCompressionState { currentState ->
                    currentState.copy(
                        originalFileName = nameWithoutExtension,
                        fileExtension = extension,
                        imageDimensions = imageDimensions,
                        imageFormat = imageFormat,
                        originalFileSize = originalFileSize,
                        originalFileSizeBytes = originalFileSizeBytes,
                        targetWidth = defaultTargetWidth,
                        targetHeight = defaultTargetHeight,
                        supportQualityCompression = supportQualityCompression
                    )
                }

                // 完成处理
                finishProcessing()

                // 只有当目标尺寸与原图不同时才需要进行尺寸压缩
                val originalBitmap = uiState.value.originalBitmap
                // When header and bitmap sizes agree, e.g. both 4000 x 3000, this is false and
                // only quality encoding happens; it is true when the bitmap's size differs from
                // the header's, and false when no bitmap exists.
                val needsSizeCompression = originalBitmap?.let { bitmap ->
                    defaultTargetWidth != bitmap.width || defaultTargetHeight != bitmap.height
                } ?: false

                // finishProcessing has already closed the load phase; the compression call below
                // opens its own processing phase.
                logDebug("🔥 初始压缩：原图尺寸=${originalBitmap?.width}x${originalBitmap?.height}, " +
                        "目标尺寸=${defaultTargetWidth}x${defaultTargetHeight}, " +
                        "需要尺寸压缩=$needsSizeCompression")

                // 根据是否需要尺寸压缩来决定初次压缩行为
                compressImageWithCurrentSettings(needsSizeCompression)
            }
        }
    }

    /**
     * 设置压缩质量 - 只做质量压缩，不改变尺寸
     */
    fun setCompressionQuality(quality: Int) {
        // Quality is stored first so that the run launched below reads the new value from state.
        updateCompressionState { currentState ->
            currentState.copy(compressionQuality = quality)
        }

        // 质量压缩不会改变图片尺寸，但如果同时设置了尺寸，也需要处理
        // 检查是否需要同时进行尺寸压缩
        val currentState = getCompressionState()
        val originalBitmap = uiState.value.originalBitmap
        // The size change is carried along only if an earlier setter moved the target away from
        // the bitmap's size; otherwise the run keeps the original dimensions.
        val needsSizeCompression = originalBitmap?.let { bitmap ->
            currentState.targetWidth != bitmap.width || currentState.targetHeight != bitmap.height
        } ?: false

        logDebug("🔥 质量压缩调整：质量=${quality}%, 同时需要尺寸压缩=$needsSizeCompression")

        // 执行压缩，根据需要决定是否进行尺寸调整
        compressImageWithCurrentSettings(needsSizeCompression)
    }

    /**
     * 设置尺寸压缩比例 - 只做尺寸压缩，不改变质量
     */
    fun setSizeCompressionRatio(ratio: Float) {
        // Without a loaded bitmap nothing changes, not even the stored ratio.
        val originalBitmap = uiState.value.originalBitmap ?: return

        // 计算新尺寸
        val newWidth = (originalBitmap.width * ratio).toInt()
        // Truncates toward zero: a 1001 x 751 image at 0.5 gives 500 x 375, while a ratio of 1.0
        // reproduces the original size and skips resizing.
        val newHeight = (originalBitmap.height * ratio).toInt()

        // 检查新尺寸是否与原图不同
        val needsSizeCompression = newWidth != originalBitmap.width || newHeight != originalBitmap.height

        logDebug("🔥 尺寸压缩比例调整：${(ratio * 100).toInt()}%, " +
                "原图${originalBitmap.width}x${originalBitmap.height} -> " +
                "目标${newWidth}x${newHeight}, 需要尺寸压缩=$needsSizeCompression")

        // The targets are written before the run starts, because compressImageWithCurrentSettings
        // reads them from state rather than from parameters.
        updateCompressionState { currentState ->
            currentState.copy(
                sizeCompressionRatio = ratio,
                targetWidth = newWidth,
                targetHeight = newHeight
            )
        }

        // 执行压缩
        compressImageWithCurrentSettings(needsSizeCompression)
    }

    /**
     * 设置目标尺寸
     */
    fun setTargetSize(width: Int, height: Int) {
        // The snapshot is taken before any update, and newState below is built from it.
        val currentState = getCompressionState()
        val originalBitmap = uiState.value.originalBitmap ?: return

        val originalWidth = originalBitmap.width
        val originalHeight = originalBitmap.height

        // 计算压缩比例
        val widthRatio = width.toFloat() / originalWidth
        val heightRatio = height.toFloat() / originalHeight
        // The stored ratio is the smaller scale factor: a 2000 x 1000 image asked for 1000 x 800
        // gives min(0.5, 0.8) = 0.5.
        val ratio = minOf(widthRatio, heightRatio)

        // With the aspect flag on, the requested height is ignored and derived from the width: for
        // that 2000 x 1000 image, width 1000 gives height 1000 / 2.0 = 500.
        val newState = if (currentState.maintainAspectRatio) {
            // 保持宽高比时，按照原图比例重新计算
            val aspectRatio = originalWidth.toFloat() / originalHeight.toFloat()
            val newHeight = (width / aspectRatio).toInt()
            currentState.copy(
                targetWidth = width,
                targetHeight = newHeight,
                sizeCompressionRatio = ratio
            )
        } else {
            // 不保持宽高比时，直接使用用户输入的尺寸
            currentState.copy(
                targetWidth = width,
                targetHeight = height,
                sizeCompressionRatio = ratio
            )
        }

        // Replaces the whole feature state with the copy built above from the snapshot.
        updateCompressionState { newState }

        // 尺寸压缩必须立即生效
        compressImageWithCurrentSettings(needsSizeCompression = true)
    }

    /**
     * 设置是否保持宽高比
     */
    fun setMaintainAspectRatio(maintain: Boolean) {
        // Only the flag changes and no compression runs, so the current targets stay until the
        // next setTargetSize call.
        updateCompressionState { currentState ->
            currentState.copy(maintainAspectRatio = maintain)
        }
    }

    /**
     * 使用当前设置压缩图片
     * 根据设置将图片压缩到目标尺寸和质量
     *
     * @param needsSizeCompression 是否需要尺寸压缩，默认为true
     */
    private fun compressImageWithCurrentSettings(needsSizeCompression: Boolean = true) {
        // Returns before taking a generation number, so a call without a bitmap never supersedes a
        // run already in progress.
        val originalBitmap = uiState.value.originalBitmap ?: return
        // The counter is bumped at call time, and the result block compares against it later on
        // Main; when calls overlap, only the latest call's output is published.
        val generation = ++compressionGeneration

        launchSafely(
            dispatcher = Dispatchers.IO,
            onError = { error ->
                handleLocalFeatureError("压缩失败: ${error.message}", error)
            }
        ) {
            withContext(Dispatchers.Main) {
                startProcessing("压缩中...")
            }

            // The state is read once on IO after launch, and every setting used below comes from
            // this copy, not from changes made during the run.
            val currentState = getCompressionState()

            // 清理旧的压缩临时文件
            val oldPath = uiState.value.processedImagePath
            // The previous run's file is removed before a new one is created; a failure here is
            // only logged and the run continues.
            if (!oldPath.isNullOrEmpty()) {
                try {
                    val oldFile = File(oldPath)
                    if (oldFile.exists()) {
                        oldFile.delete()
                        logDebug("🔥 清理旧的压缩临时文件：${oldFile.name}")
                    }
                } catch (e: Exception) {
                    logDebug("清理旧临时文件失败：${e.message}")
                }
            }

            // 创建临时文件
            val tempFile = File.createTempFile("compressed_", currentState.fileExtension, application.cacheDir)

            // 确定输出格式
            val outputFormat = when {
                // The output format follows the detected source format: PNG stays PNG, and WebP
                // uses the lossy constant on API 30 and newer or the older constant below that.
                // JPEG, HEIC and Unknown all encode as JPEG.
                currentState.imageFormat == "PNG" -> Bitmap.CompressFormat.PNG
                currentState.imageFormat == "WebP" -> {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        Bitmap.CompressFormat.WEBP_LOSSY
                    } else {
                        @Suppress("DEPRECATION")
                        Bitmap.CompressFormat.WEBP
                    }
                }
                else -> Bitmap.CompressFormat.JPEG
            }

            // 尺寸压缩逻辑 - 分离尺寸压缩和质量压缩
            val processedBitmap = if (needsSizeCompression &&
                (currentState.targetWidth != originalBitmap.width ||
                 currentState.targetHeight != originalBitmap.height)) {
                // 只有在明确需要进行尺寸压缩时才执行
                logDebug("🔥 执行尺寸压缩: ${originalBitmap.width}x${originalBitmap.height} -> ${currentState.targetWidth}x${currentState.targetHeight}")
                // Resizing needs both the caller's flag and an actual size difference; passing
                // true as the filter argument smooths the scaled result.
                Bitmap.createScaledBitmap(
                    originalBitmap,
                    currentState.targetWidth,
                    currentState.targetHeight,
                    true
                )
            } else {
                // 质量压缩：保持原始尺寸
                logDebug("🔥 跳过尺寸压缩，保持原图尺寸: ${originalBitmap.width}x${originalBitmap.height}")
                // The source bitmap object itself is passed on, not a copy.
                originalBitmap
            }

            // 保存处理后的图片
            FileOutputStream(tempFile).use { outputStream ->
                // 确定压缩质量：支持质量压缩时使用用户设置，其他情况使用最高质量
                val finalCompressionQuality = if (currentState.supportQualityCompression) {
                    // PNG sources have supportQualityCompression set to false, so they always
                    // encode at 100; other formats use the user's value, which defaults to 80.
                    currentState.compressionQuality  // 质量压缩：使用用户设置
                } else {
                    100  // 无损格式：固定使用最高质量
                }

                processedBitmap.compress(
                    outputFormat,
                    finalCompressionQuality,
                    outputStream
                )
            }

            // The length is read after use has closed the stream, so all written bytes are
            // counted.
            val compressedFileSizeBytes = tempFile.length()
            val compressedFileSize = formatFileSize(compressedFileSizeBytes)

            // 计算压缩率和大小减小量
            val compressionRatio = if (currentState.originalFileSizeBytes > 0) {
                // Percent saved, truncated: 2,000,000 bytes original and 500,000 compressed gives
                // 75%; an output larger than the original gives a negative percentage.
                val ratio = ((currentState.originalFileSizeBytes - compressedFileSizeBytes).toFloat() /
                        currentState.originalFileSizeBytes) * 100
                "${ratio.toInt()}%"
            } else {
                "0%"
            }

            val fileSizeReduction = if (currentState.originalFileSizeBytes > 0) {
                // Absolute bytes saved: 2,000,000 minus 500,000 shows as 1.50 MB. An original size
                // of 0 gives 0% above and 0 B here instead.
                val reduction = currentState.originalFileSizeBytes - compressedFileSizeBytes
                formatFileSize(reduction)
            } else {
                "0 B"
            }

            // 重要：从压缩文件重新加载预览，确保和用户保存的一致
            val previewBitmap: Bitmap? = try {
                // The preview is decoded from the written file so that it shows the encoded result
                // that will be saved; decodeFile returns null rather than throwing when it cannot
                // decode.
                val loadedBitmap = android.graphics.BitmapFactory.decodeFile(tempFile.absolutePath)

                // 验证加载的bitmap和预期尺寸一致
                if (loadedBitmap != null) {
                    // The expected size follows only the caller's flag; when the flag is true but
                    // the targets equal the source size, both branches give the same numbers.
                    val expectedWidth = if (needsSizeCompression) currentState.targetWidth else originalBitmap.width
                    val expectedHeight = if (needsSizeCompression) currentState.targetHeight else originalBitmap.height

                    // A mismatch is only logged; the decoded bitmap is still used as the preview.
                    if (loadedBitmap.width != expectedWidth || loadedBitmap.height != expectedHeight) {
                        logDebug("🔥 警告：压缩后加载的bitmap尺寸(${loadedBitmap.width}x${loadedBitmap.height}) 与预期(${expectedWidth}x${expectedHeight})不一致")
                    }
                }

                loadedBitmap
            } catch (e: Exception) {
                logError("从压缩文件加载预览失败", e)
                processedBitmap  // 如果加载失败，回退到处理后的bitmap
            }

            withContext(Dispatchers.Main) {
                // 已有更新的压缩任务，丢弃本次结果并删除其临时文件
                if (generation != compressionGeneration) {
                    // A superseded run deletes its own temp file and publishes nothing, leaving
                    // state to the newer run.
                    tempFile.delete()
                    return@withContext
                }
                // 压缩完成
                val finalActualWidth = previewBitmap?.width ?: 0
                val finalActualHeight = previewBitmap?.height ?: 0

                logDebug("🔥 压缩完成 - 目标尺寸: ${currentState.targetWidth}x${currentState.targetHeight}, " +
                        "实际尺寸: ${finalActualWidth}x${finalActualHeight}")

                // This lambda reads state on Main at publish time, so settings changed during the
                // run are kept and only the result fields are replaced.
                updateCompressionState { safeState ->
                    safeState.copy(
                        compressedFileSize = compressedFileSize,
                        compressedFileSizeBytes = compressedFileSizeBytes,
                        compressionRatio = compressionRatio,
                        fileSizeReduction = fileSizeReduction,
                        actualWidth = finalActualWidth,
                        actualHeight = finalActualHeight
                    )
                }

                // 更新处理后的图片 - 统一使用基类方法
                setProcessedBitmap(previewBitmap, outputFormat)


                // 通过基类方法统一管理临时文件
                updateState { it.copy(processedImagePath = tempFile.absolutePath) }

                // Runs after the preview and path are stored, so the processing phase ends with
                // both already in state.
                finishProcessing()
            }
        }
    }

    /**
     * 重置为初始状态（同时清理压缩专用状态）
     */
    override fun resetToInitialState() {
        // 清理压缩相关的临时文件
        val compressedPath = uiState.value.processedImagePath
        // The path is read from state before super.resetToInitialState runs, so the file can still
        // be located and deleted.
        if (!compressedPath.isNullOrEmpty()) {
            try {
                val compressedFile = File(compressedPath)
                if (compressedFile.exists()) {
                    compressedFile.delete()
                    logDebug("重置时清理压缩临时文件：${compressedFile.name}")
                }
            } catch (e: Exception) {
                logDebug("重置时清理临时文件失败：${e.message}")
            }
        }

        super.resetToInitialState()
        // Feature state is replaced with defaults after the base reset, so quality returns to 80
        // and the targets to 1080 x 1080.
        updateCompressionState {
            CompressionFeatureState()
        }
    }

    /**
     * 保存压缩后的图片到相册
     *
     * 先校验压缩临时文件和预览图片，再交给基类保存
     */
    fun saveCompressedImageToAlbum() {
        val compressedImagePath = uiState.value.processedImagePath

        val previewBitmap = uiState.value.processedBitmap

        // Checks run in order: a stored path, a non-null preview, and a file that exists and
        // decodes; any failure shows a toast and returns without saving.
        if (!compressedImagePath.isNullOrEmpty()) {
            // 预览bitmap为null意味着异常，连预览都做不了，保存也做不了
            if (previewBitmap == null) {
                logDebug("没有找到压缩后的预览图片")
                globalUiStateManager.showToast("压缩预览异常，请重新压缩")
                return
            }

            // 直接从压缩的临时文件路径创建File对象
            val file = File(compressedImagePath)
            try {
                // 验证临时文件存在且有效
                if (!file.exists()) {
                    logError("压缩临时文件不存在: $compressedImagePath")
                    globalUiStateManager.showToast("压缩文件异常，请重新压缩")
                    return
                }

                // 获取文件大小
                val fileBytes = file.length()

                // 验证bitmap可用性
                val compressionBitmap: Bitmap? = BitmapFactory.decodeFile(file.absolutePath)
                logDebug("🔥 保存压缩文件验证：${file.name}，大小：${fileBytes} bytes，尺寸：${compressionBitmap?.width}x${compressionBitmap?.height}")

                if (compressionBitmap == null) {
                    logError("压缩临时文件损坏，无法解码")
                    globalUiStateManager.showToast("压缩文件异常，请重新压缩")
                    return
                }

                // 保存专用函数，传入预览Bitmap和压缩后的文件。
                saveFileToAlbumWithRecord(file, previewBitmap)

            } catch (e: Exception) {
                // Exceptions from the file checks, the decode or the save call land here and are
                // shown with their message.
                logError("保存压缩文件失败", e)
                globalUiStateManager.showToast("保存失败: ${e.message}")
            }
        } else {
            logDebug("没有找到压缩后的临时文件路径")
            globalUiStateManager.showToast("请先选择图片进行压缩")
        }
    }

    /**
     * 重置所有设置
     */
    fun resetAll() {
        // Same as resetToInitialState, including deletion of the temp file.
        resetToInitialState()
    }

    // ========== 私有辅助方法 ==========

    /**
     * 使用ContentResolver API获取文件真实大小
     * 
     * 优先使用ContentProvider查询，降级时复制流获取大小
     */
    private fun getActualFileSizeBytes(uri: Uri): Long {
        // The outer try turns any query failure into 0, which loadImage shows as 0 B and which
        // makes the savings figures 0% and 0 B.
        try {
            // 首先尝试通过ContentResolver获取文件大小
            val cursor = application.contentResolver.query(uri, arrayOf(android.provider.MediaStore.Images.Media.SIZE), null, null, null)
            var size = 0L

            cursor?.use {
                val sizeIndex = it.getColumnIndex(android.provider.MediaStore.Images.Media.SIZE)
                // The provider size is used only when the column exists and the first row holds a
                // positive value; 0 or a missing value falls through to copying.
                if (sizeIndex != -1 && it.moveToFirst()) {
                    size = it.getLong(sizeIndex)
                }
            }

            if (size > 0) {
                return size
            }

            // 如果ContentResolver无法获取大小，则通过复制流来计算大小
            val tempFile = File.createTempFile("temp_size_", ".tmp", application.cacheDir)
            try {
                // Counts bytes by copying the whole stream into a cache file; if openInputStream
                // returns null, nothing is copied and the empty file yields 0.
                application.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(tempFile).use { output ->
                        input.copyTo(output)
                    }
                }
                size = tempFile.length()
                tempFile.delete()
                return size
            } catch (e: Exception) {
                // A copy failure deletes the partial file and reports 0.
                tempFile.delete()
                return 0L
            }
        } catch (e: Exception) {
            logError("获取文件大小失败", e)
            return 0L
        }
    }

    /**
     * 从Uri获取文件名，查询ContentProvider元数据
     */
    private fun getFileNameFromUri(uri: Uri): String {
        // A missing cursor, column or row yields the fixed placeholder name, which has no dot and
        // so later gets the .jpg extension.
        return try {
            val cursor = application.contentResolver.query(uri, arrayOf(android.provider.MediaStore.Images.Media.DISPLAY_NAME), null, null, null)
            cursor?.use {
                val nameIndex = it.getColumnIndex(android.provider.MediaStore.Images.Media.DISPLAY_NAME)
                if (nameIndex != -1 && it.moveToFirst()) {
                    it.getString(nameIndex)
                } else {
                    "unknown_file"
                }
            } ?: "unknown_file"
        } catch (e: Exception) {
            logError("获取文件名失败", e)
            "unknown_file"
        }
    }

    /**
     * 获取文件扩展名，默认使用.jpg
     */
    private fun getFileExtension(fileName: String): String {
        return if (fileName.contains(".")) {
            ".${fileName.substringAfterLast(".")}"
        } else {
            ".jpg"
        }
    }

    /**
     * 获取不带扩展名的文件名
     */
    private fun getFileNameWithoutExtension(fileName: String): String {
        return if (fileName.contains(".")) {
            fileName.substringBeforeLast(".")
        } else {
            fileName
        }
    }

    /**
     * 通过BitmapFactory.Options.inJustDecodeBounds获取真实图片尺寸
     * 
     * 不加载像素数据，大图片快速获取尺寸信息
     */
    private fun getImageDimensionsFromUri(uri: Uri): Pair<Int, Int>? {
        // inJustDecodeBounds makes decodeStream fill only outWidth and outHeight, so no pixel
        // memory is allocated even for large images.
        return try {
            val options = android.graphics.BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            application.contentResolver.openInputStream(uri)?.use { inputStream ->
                android.graphics.BitmapFactory.decodeStream(inputStream, null, options)
            }

            // An unreadable header leaves the out fields non-positive, so this returns null and
            // loadImage falls back to the bitmap's size.
            if (options.outWidth > 0 && options.outHeight > 0) {
                logDebug("🔥 成功获取图片真实尺寸: ${options.outWidth}x${options.outHeight}")
                Pair(options.outWidth, options.outHeight)
            } else {
                logDebug("🔥 BitmapFactory.Options获取尺寸失败: outWidth=${options.outWidth}, outHeight=${options.outHeight}")
                null
            }
        } catch (e: Exception) {
            logError("获取图片尺寸失败", e)
            null
        }
    }

    /**
     * 格式化文件大小显示（使用十进制单位）
     * 
     * 支持B/KB/MB/GB单位，保留两位小数
     */
    private fun formatFileSize(size: Long): String {
        // Uses decimal thresholds: 999 stays 999 B, 1000 becomes 1.00 KB and 1,234,567 becomes
        // 1.23 MB; the decimal separator follows the default locale.
        return when {
            size >= 1000_000_000 -> String.format(Locale.getDefault(), "%.2f GB", size / 1e9)
            size >= 1000_000 -> String.format(Locale.getDefault(), "%.2f MB", size / 1e6)
            size >= 1000 -> String.format(Locale.getDefault(), "%.2f KB", size / 1e3)
            else -> "$size B"
        }
    }

}
