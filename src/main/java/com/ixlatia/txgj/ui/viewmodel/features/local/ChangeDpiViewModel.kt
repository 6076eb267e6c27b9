/*
 * Lets the user read the print resolution stored in an image's EXIF data and save a copy with a
 * new resolution. loadImage classifies the picked image by MIME type, parses its X/Y resolution
 * into one inch-based value and stores it with the image size in ChangeDpiFeatureState inside the
 * shared uiState. setTargetDpi changes only the target. processDpi copies the source to a cache
 * file, writes the target resolution into it with ExifInterface, decodes the copy and hands it to
 * the base class as the processed result. loadImage must run first, because processDpi needs
 * inputImageUri and reuses the format found at load time.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.utils.ImageUtils
import java.io.File
import java.io.FileOutputStream
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 修改DPI的ViewModel
 * 统一的图片信息状态流管理
 */
@HiltViewModel
class ChangeDpiViewModel @Inject constructor() :
    LocalFeatureViewModel<ChangeDpiViewModel.ChangeDpiFeatureState>() {

    override val appFeature: AppFeature = AppFeature.CHANGE_DPI
    
    /**
     * originalDpi and currentDpi hold the value read at load time, and currentDpi later becomes
     * the value last written. Until loadImage replaces all three numbers with the value it reads,
     * the defaults show 72 current and 300 target.
     */
    data class ChangeDpiFeatureState(
        val originalDpi: Int = 72,
        val currentDpi: Int = 72,
        val targetDpi: Int = 300,
        val imageDimensions: String = "",
        val imageFormat: String = ""
    )
    
    override fun initialState(): LocalFeatureUiState<ChangeDpiFeatureState> = LocalFeatureUiState(
        featureSpecificState = ChangeDpiFeatureState()
    )
    
    /**
     * Falls back to a fresh default state when none is stored, so the update helper never works on
     * null.
     */
    private fun getChangeDpiState(): ChangeDpiFeatureState =
        uiState.value.featureSpecificState ?: ChangeDpiFeatureState()
    
    /**
     * Read-modify-write: the lambda sees the current snapshot and the whole returned copy replaces
     * it.
     */
    private fun updateChangeDpiState(update: ChangeDpiFeatureState.() -> ChangeDpiFeatureState) {
        updateFeatureSpecificState(getChangeDpiState().update())
    }
    
    fun loadImage(uri: Uri) {
        // The body runs on IO, and any exception is reported through handleLocalFeatureError with
        // its message.
        launchSafely(Dispatchers.IO, { e -> handleLocalFeatureError("加载图片失败: ${e.message}", e) }) {
            // Selection happens on Main before the reads below, so originalBitmap is read after
            // selectInputImage has run.
            withContext(Dispatchers.Main) {
                startProcessing("加载图片中...")
                selectInputImage(uri)
            }
            
            // 检测图片格式
            val contentType = application.contentResolver.getType(uri) ?: ""
            // A substring test on the MIME type, checked in order; for example "image/jpeg" gives
            // JPEG, while a null type becomes "" and then "Unknown".
            val imageFormat = when {
                contentType.contains("jpeg", ignoreCase = true) || contentType.contains("jpg", ignoreCase = true) -> "JPEG"
                contentType.contains("png", ignoreCase = true) -> "PNG"
                contentType.contains("webp", ignoreCase = true) -> "WebP"
                contentType.contains("heic", ignoreCase = true) -> "HEIC"
                else -> "Unknown"
            }
            
            // DPI读取：支持多种格式的统一读取
            val (xDpi, yDpi) = readCurrentDpi(uri)
            // Unequal axes are averaged with integer division, for example 72 and 73 give 145 / 2
            // = 72.
            val currentDpi = if (xDpi == yDpi) xDpi else (xDpi + yDpi) / 2
            
            logDebug("读取原始DPI - X: $xDpi, Y: $yDpi, 统一DPI: $currentDpi")
            
            // Falls back to "未知" when no bitmap is available.
            val imageDims = uiState.value.originalBitmap?.let { 
                "${it.width} x ${it.height}" 
            } ?: "未知"
            
            // Original, current and target are all reset to the value just read, so a new image
            // never keeps an old target.
            withContext(Dispatchers.Main) {
                updateChangeDpiState { 
                    copy(
                        originalDpi = currentDpi,
                        currentDpi = currentDpi,
                        targetDpi = currentDpi,
                        imageDimensions = imageDims,
                        imageFormat = imageFormat
                    )
                }
                finishProcessing()
            }
        }
    }
    
    /**
     * 统一的DPI读取方法，支持多种格式
     */
    private suspend fun readCurrentDpi(uri: Uri): Pair<Int, Int> {
        // A null stream or any exception while reading yields the default (72, 72).
        return try {
            application.contentResolver.openInputStream(uri)?.use { input ->
                val exif = ExifInterface(input)
                
                val xRes = exif.getAttribute(ExifInterface.TAG_X_RESOLUTION)
                val yRes = exif.getAttribute(ExifInterface.TAG_Y_RESOLUTION)
                // A missing unit tag is treated as inches, so no centimetre conversion is applied.
                val unit = exif.getAttributeInt(ExifInterface.TAG_RESOLUTION_UNIT, ExifInterface.RESOLUTION_UNIT_INCHES.toInt())
                
                // 统一的DPI解析逻辑
                val xDpi = parseDpi(xRes, unit)
                val yDpi = parseDpi(yRes, unit)
                
                logDebug("统一读取DPI - 原始值: X=$xRes, Y=$yRes, Unit=$unit")
                logDebug("解析后DPI: X=$xDpi, Y=$yDpi")
                
                // Each axis falls back to 72 on its own when parseDpi rejects its value.
                Pair(xDpi ?: 72, yDpi ?: 72)
            } ?: Pair(72, 72)
        } catch (e: Exception) {
            logError("读取DPI失败，使用默认值72", e)
            Pair(72, 72)
        }
    }
    
    /**
     * 解析DPI值的统一方法
     */
    private fun parseDpi(resolutionStr: String?, unit: Int): Int? {
        if (resolutionStr.isNullOrBlank()) {
            return null
        }
        
        return try {
            // 处理不同格式的分辨率字符串
            val dpiValue = when {
                resolutionStr.contains("/") -> {
                    // 处理 "72/1" 这样的格式
                    val parts = resolutionStr.split("/")
                    if (parts.size == 2) {
                        parts[0].toDoubleOrNull()?.let { num ->
                            parts[1].toDoubleOrNull()?.let { denom ->
                                if (denom != 0.0) num / denom else null
                            }
                        }
                    } else {
                        resolutionStr.toDoubleOrNull()
                    }
                }
                else -> {
                    // 直接解析数字字符串
                    resolutionStr.toDoubleOrNull()
                }
            }
            
            // 单位转换：如果单位是厘米，转换为英寸
            val finalDpi = if (unit == ExifInterface.RESOLUTION_UNIT_CENTIMETERS.toInt()) {
                // Pixels per centimetre times 2.54 gives pixels per inch, for example 118 becomes
                // 299.72.
                dpiValue?.let { it * 2.54 } // 厘米转英寸
            } else {
                dpiValue
            }
            
            // 验证DPI值的合理性
            if (finalDpi != null && finalDpi > 0 && finalDpi <= 6000) {
                finalDpi.toInt()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * The value is stored as given, with no range check here.
     */
    fun setTargetDpi(dpi: Int) = updateChangeDpiState { copy(targetDpi = dpi) }
    
    fun processDpi() {
        // The state is captured before launching, so changing the target while processing does not
        // affect this run.
        val state = getChangeDpiState()
        val inputUri = uiState.value.inputImageUri
        if (inputUri == null) {
            globalUiStateManager.showToast("请先选择图片")
            return
        }
        
        launchSafely(Dispatchers.IO, { e -> handleLocalFeatureError("DPI修改失败: ${e.message}", e) }) {
            withContext(Dispatchers.Main) { startProcessing("修改DPI中...") }
            
            logDebug("开始修改DPI - 格式: ${state.imageFormat}, 目标DPI: ${state.targetDpi}")
            
            // 统一使用EXIF修改DPI，无论什么格式
            val resultFile = modifyImageDpi(inputUri, state.targetDpi, state.targetDpi, state.imageFormat)
            val resultUri = Uri.fromFile(resultFile)
            // The result is decoded again from the written file, so the preview comes from the
            // saved copy.
            val resultBitmap = ImageUtils.uriToBitmap(application.contentResolver, resultUri)
            
            withContext(Dispatchers.Main) {
                // currentDpi advances only after the write has succeeded.
                updateChangeDpiState { copy(currentDpi = state.targetDpi) }
                // 根据原始格式确定输出格式
                val outputFormat = when (state.imageFormat.lowercase()) {
                    "png" -> Bitmap.CompressFormat.PNG
                    "webp" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSLESS else Bitmap.CompressFormat.WEBP
                    else -> Bitmap.CompressFormat.JPEG
                }
                // The format comes from the load-time type: PNG stays PNG, WebP is lossless on API
                // 30 and above, and HEIC, JPEG and Unknown are saved as JPEG.
                setProcessedBitmap(resultBitmap, outputFormat, state.targetDpi)
                finishProcessing()
                globalUiStateManager.showToast("DPI已修改为 ${state.targetDpi}")
            }
        }
    }
    
    /**
     * 统一的DPI修改方法，使用EXIF
     */
    private suspend fun modifyImageDpi(uri: Uri, dpiX: Int, dpiY: Int, imageFormat: String): File {
        // 根据原始格式确定文件扩展名
        val extension = when (imageFormat.lowercase()) {
            "png" -> ".png"
            "webp" -> ".webp"
            else -> ".jpg"
        }
        
        // Each call creates a new uniquely named file in the cache directory, and nothing here
        // deletes it.
        val outputFile = File.createTempFile("modified_dpi", extension, application.cacheDir)
        
        // 复制原文件；HEIC 不支持写入EXIF，先转为JPEG
        if (imageFormat.equals("HEIC", ignoreCase = true)) {
            // HEIC gets the ".jpg" extension from the else branch above and is re-encoded as
            // quality-100 JPEG before EXIF is written; if decoding returns null, the file stays
            // empty.
            val bitmap = ImageUtils.uriToBitmap(application.contentResolver, uri)
            FileOutputStream(outputFile).use { output ->
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, output)
            }
        } else {
            // Other formats are copied byte for byte, so only the EXIF fields below change.
            application.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
            }
        }
        
        // 统一使用ExifInterface修改DPI
        val exif = ExifInterface(outputFile.absolutePath)
        
        // 设置DPI - 确保写入正确的格式
        exif.setAttribute(ExifInterface.TAG_X_RESOLUTION, "$dpiX/1")
        // The values are written as rationals over 1 with the inch unit, so parseDpi reads them
        // back unchanged with no conversion.
        exif.setAttribute(ExifInterface.TAG_Y_RESOLUTION, "$dpiY/1")
        exif.setAttribute(ExifInterface.TAG_RESOLUTION_UNIT, ExifInterface.RESOLUTION_UNIT_INCHES.toString())
        
        // Rewrites the temp file in place with the new attributes.
        exif.saveAttributes()
        
        logDebug("统一DPI修改完成 - 格式: $imageFormat, 文件: ${outputFile.absolutePath}")
        
        // 验证写入结果
        val verifyExif = ExifInterface(outputFile.absolutePath)
        // Reopening the file shows what was actually stored; the values are only logged and never
        // compared.
        val verifyXRes = verifyExif.getAttribute(ExifInterface.TAG_X_RESOLUTION)
        val verifyYRes = verifyExif.getAttribute(ExifInterface.TAG_Y_RESOLUTION)
        val verifyUnit = verifyExif.getAttribute(ExifInterface.TAG_RESOLUTION_UNIT)
        logDebug("DPI验证 - X: $verifyXRes, Y: $verifyYRes, Unit: $verifyUnit")
        
        return outputFile
    }
    
    fun resetProcessingState() {
        // Both numbers return to the value read at load time.
        val state = getChangeDpiState()
        updateChangeDpiState { 
            copy(currentDpi = state.originalDpi, targetDpi = state.originalDpi)
        }
        // Clears the processed result.
        setProcessedBitmap(null, Bitmap.CompressFormat.JPEG)
    }
    
    override fun resetToInitialState() {
        super.resetToInitialState()
        // Applied after the base reset, so the DPI fields go back to the defaults of 72 current
        // and 300 target.
        updateChangeDpiState { ChangeDpiFeatureState() }
    }
}
