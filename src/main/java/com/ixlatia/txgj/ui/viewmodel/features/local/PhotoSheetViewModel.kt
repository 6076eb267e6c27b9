/*
 * Runs an ID-photo sheet workflow on top of LocalFeatureViewModel. The user loads an image and
 * picks a photo size, is sent to cropping, then picks a paper size, DPI and margins, and copies of
 * the cropped photo are tiled onto one sheet bitmap that can be saved to the album. All feature
 * settings live in one immutable PhotoSheetFeatureState kept inside the base uiState; it is read
 * through photoSheetState and replaced through updatePhotoSheetState. The base state holds the
 * original bitmap, input uri, composed result and target DPI. Navigation to cropping is the
 * shouldNavigateToCrop flag, which the UI clears through clearNavigationFlag, and the DPI in force
 * at crop time is kept as lastCropDpi so that a later committed DPI change can discard the crop
 * and ask for a new one. Composition runs on Dispatchers.Default, and saving runs through
 * executeFeatureSafely, with results and errors posted back on the main thread.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.utils.BitmapUtil
import com.ixlatia.txgj.utils.DpiUtils
import com.ixlatia.txgj.utils.FileHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 证件照排版ViewModel
 * 处理证件照裁剪和相纸排版功能
 */
@HiltViewModel
class PhotoSheetViewModel @Inject constructor() :
    LocalFeatureViewModel<PhotoSheetViewModel.PhotoSheetFeatureState>() {
    
    // ==================== 数据类定义 ====================
    
    /**
     * 证件照特有的UI状态
     * 包含所有证件照相关的数据
     */
    data class PhotoSheetFeatureState(
        // 单张照片裁剪结果
        val croppedSinglePhotoBitmap: Bitmap? = null,
        
        // 选中的照片尺寸
        val selectedPhotoSize: PhotoSize? = null,
        
        // 自定义照片尺寸（厘米制）
        val customPhotoSizeCmWidth: String = "",
        val customPhotoSizeCmHeight: String = "",
        
        // 自定义照片尺寸（像素制）
        val customPhotoSizePixelWidth: String = "",
        val customPhotoSizePixelHeight: String = "",
        
        // 尺寸模式状态
        val photoSizeMode: PhotoSizeMode = PhotoSizeMode.PRESET,
        val photoSizeInputMode: PhotoSizeInputMode = PhotoSizeInputMode.CM_INPUT,
        
        // 相纸尺寸
        val selectedPaperSize: PaperSize? = null,
        
        // 自定义相纸尺寸
        val customPaperSizeCmWidth: String = "",
        val customPaperSizeCmHeight: String = "",
        
        // 相纸模式状态
        val paperSizeMode: PaperSizeMode = PaperSizeMode.PRESET,
        
        // DPI设置
        val dpi: Int = 300,
        val dpiText: String = "300",
        val isDpiCustom: Boolean = false,
        
        // 排版设置
        val orientation: Int = ExifInterface.ORIENTATION_NORMAL, // 排版方向
        val marginMm: Double = 2.0, // 边框大小(毫米)
        val marginMmText: String = "2.0", // 边框文本
        val showLineOptions: Boolean = false, // 是否显示线标选项
        val lineMarginMm: Double = 0.5, // 线标边距(毫米)
        val lineMarginMmText: String = "0.5", // 线标边距文本
        val lineColor: String = "#AAAAAA", // 线标颜色
        val lineStyle: LineStyle = LineStyle.DASHED, // 线标样式
        
        // 高级设置
        val showAdvancedSettings: Boolean = false,
        
        // 裁剪完成时的DPI，用于检测DPI是否变更
        val lastCropDpi: Int? = null,
        
        // 弹窗状态控制
        val showPhotoSizeDialog: Boolean = false,
        val showPaperSizeDialog: Boolean = false,
        val showDpiDialog: Boolean = false,
        val showCustomPhotoSizeDialog: Boolean = false,
        val showCustomPaperSizeDialog: Boolean = false,
        
        // 导航状态
        val shouldNavigateToCrop: Boolean = false
    )
    
    /**
     * 线标样式枚举
     */
    enum class LineStyle {
        // Only DASHED changes drawing: composeSheet gives the line paint a DashPathEffect for it,
        // while SOLID leaves the paint without a path effect.
        SOLID,    // 实线
        DASHED    // 虚线
    }
    
    /**
     * 照片尺寸模式
     */
    enum class PhotoSizeMode {
        /**
         * setDpi recomputes the selected size only in CUSTOM mode, and validateCustomPhotoSize
         * returns null (no error) for any mode other than CUSTOM.
         */
        PRESET,   // 预设尺寸
        CUSTOM    // 自定义尺寸
    }
    
    /**
     * 照片尺寸输入模式
     */
    enum class PhotoSizeInputMode {
        /**
         * Chooses which pair of custom text fields feeds selectedPhotoSize and which branch
         * validateCustomPhotoSize checks; switching it wipes all four fields.
         */
        CM_INPUT,    // 厘米制输入
        PIXEL_INPUT  // 像素制输入
    }
    
    /**
     * 相纸尺寸模式
     */
    enum class PaperSizeMode {
        /**
         * validateCustomPaperSize inspects the custom paper fields only in CUSTOM; in PRESET it
         * returns null without looking at them.
         */
        PRESET,   // 预设尺寸
        CUSTOM    // 自定义尺寸
    }
    
    /**
     * 照片尺寸数据类
     */
    data class PhotoSize(
        val name: String,
        val cmWidth: Double,
        val cmHeight: Double,
        val isCustom: Boolean = false
    ) {
        /**
         * 根据DPI计算像素尺寸
         */
        fun getPixelWidth(dpi: Int): Int {
            // The pixel size depends on the committed dpi passed in, and a null result from
            // DpiUtils becomes 0, which getTargetCropSize treats as having no usable size.
            return com.ixlatia.txgj.utils.DpiUtils.calculatePixelSize(cmWidth, dpi) ?: 0
        }

        fun getPixelHeight(dpi: Int): Int {
            return com.ixlatia.txgj.utils.DpiUtils.calculatePixelSize(cmHeight, dpi) ?: 0
        }
    }
    
    /**
     * 相纸尺寸数据类
     */
    data class PaperSize(
        val name: String,
        val cmWidth: Double,
        val cmHeight: Double,
        val isCustom: Boolean = false
    )
    
    // ==================== 预设数据 ====================
    
    /**
     * 预设照片尺寸列表
     */
    val presetPhotoSizes = listOf(
        PhotoSize("一寸", 2.5, 3.5),
        PhotoSize("二寸", 3.5, 4.9)
    )
    
    /**
     * 预设相纸尺寸列表
     */
    val presetPaperSizes = listOf(
        PaperSize("五寸", 12.7, 8.89),
        PaperSize("六寸", 15.24, 10.16),
        PaperSize("A4", 21.0, 29.7)
    )
    
    // ==================== LocalFeatureViewModel 实现 ====================
    
    /**
     * 功能标识
     */
    override val appFeature: AppFeature = AppFeature.PHOTO_SHEET
    
    /**
     * 初始化功能状态
     */
    override fun initialState(): LocalFeatureUiState<PhotoSheetFeatureState> {
        // Starts with the default PhotoSheetFeatureState: 300 dpi, a 2.0 mm margin, a 0.5 mm line
        // margin, dashed #AAAAAA lines, and no photo or paper size selected.
        return LocalFeatureUiState(
            featureSpecificState = PhotoSheetFeatureState()
        )
    }
    
    // 从基类的 uiState 中获取特定状态
    private val photoSheetState: PhotoSheetFeatureState
        get() = uiState.value.featureSpecificState ?: PhotoSheetFeatureState()

    // 更新基类的 uiState 中的特定状态
    private fun updatePhotoSheetState(update: PhotoSheetFeatureState.() -> PhotoSheetFeatureState) {
        // Each call reads photoSheetState afresh, falling back to a default state if the base
        // holds none. A read made after an update in the same method therefore sees the new
        // values, and the before/after checks in the custom size setters rely on this.
        updateFeatureSpecificState(photoSheetState.update())
    }
    
    // ==================== 公共方法 ====================
    
    /**
     * 手动重置选择的照片（用于用户主动清除）
     */
    fun resetSelectedImage() {
        // These fields are cleared first, and then resetToInitialState replaces the whole feature
        // state with defaults anyway, after the base reset runs.
        updatePhotoSheetState {
            copy(
                croppedSinglePhotoBitmap = null,
                selectedPhotoSize = null
            )
        }
        resetToInitialState()
    }
    
    /**
     * 清除排版结果（保留裁剪后的单张图片）
     */
    fun clearComposedResult() {
        // Only the base processed bitmap is cleared; croppedSinglePhotoBitmap stays, so compose
        // can run again without a new crop.
        setProcessedBitmap(null, Bitmap.CompressFormat.JPEG)
        logDebug("🔥 清除排版结果，保留裁剪后的单张图片")
    }
    
    /**
     * 加载图片
     */
    fun loadImage(uri: Uri) {
        // Runs on IO so that the wait loop below can sleep without blocking the UI. Any thrown
        // error is reported through handleLocalFeatureError.
        launchSafely(
            Dispatchers.IO,
            onError = { error ->
                handleLocalFeatureError("加载图片失败: ${error.message}", error)
            }
        ) {
            // 等待基类的 loadImage 完成
            withContext(Dispatchers.Main) {
                // startProcessing and selectInputImage are called on Main; the loop below then
                // watches the base uiState for the decoded bitmap.
                startProcessing("加载图片中...")
                selectInputImage(uri)
            } // 调用基类的加载方法
            
            // Polls originalBitmap every 100 ms for up to 50 tries, about 5 seconds in all,
            // because the base load finishes on its own schedule.
            var waitCount = 0
            while (waitCount < 50) { // 等待最多5秒
                // 检查基类是否已更新 originalBitmap
                if (uiState.value.originalBitmap != null) {
                    withContext(Dispatchers.Main) {
                        // 清除可能存在的裁剪结果
                        updatePhotoSheetState {
                            // Any earlier crop is dropped because it belongs to the previous
                            // image. The navigation flag is raised here only if a photo size was
                            // already chosen, and checkAndSetNavigationFlag then checks again,
                            // this time also requiring the input uri.
                            copy(
                                croppedSinglePhotoBitmap = null, // 清除单张裁剪图
                                shouldNavigateToCrop = photoSheetState.selectedPhotoSize != null // 如果已选尺寸，则准备导航
                            )
                        }
                        logDebug("🔥 设置导航标志: true")
                        logDebug("🔥 原图加载完成，检查导航条件")
                        checkAndSetNavigationFlag()
                        finishProcessing()
                    }
                    // Leaves the whole coroutine, so the timeout handling after the loop runs only
                    // when all 50 polls saw no bitmap.
                    return@launchSafely
                }
                delay(100)
                waitCount++
            }
            
            withContext(Dispatchers.Main) {
                // waitCount is 50 here; it is passed along only so the log shows how many polls
                // were made.
                handleOriginalImageLoadTimeout(waitCount)
            }
        }
    }

    /**
     * 处理原图加载超时
     */
    private fun handleOriginalImageLoadTimeout(retryCount: Int) {
        // Logs the timeout, shows a retry message and ends the processing state that loadImage
        // started, so the loading indicator does not stay up.
        logError("等待原图加载超时，retryCount=$retryCount")
        handleLocalFeatureError("图片加载超时，请重试")
        finishProcessing()
    }
    
    /**
     * 设置选中的图片
     */
    fun setSelectedImage(context: Context, uri: Uri?) {
        // A null uri is ignored and leaves the state unchanged; otherwise this behaves exactly
        // like loadImage.
        uri?.let { loadImage(it) }
    }

    /**
     * 选择预设照片尺寸
     * 实现严格的状态联动：选择尺寸后自动导航到裁剪界面
     */
    fun selectPresetPhotoSize(photoSize: PhotoSize) {
        // Choosing a preset also sets the mode back to PRESET. If an image is already loaded, the
        // flag check sends the user straight to cropping.
        updatePhotoSheetState {
            copy(
                selectedPhotoSize = photoSize,
                photoSizeMode = PhotoSizeMode.PRESET
            )
        }
        
        // 严格的状态联动检查
        checkAndSetNavigationFlag()
    }
    
    /**
     * 设置照片尺寸模式
     */
    fun setPhotoSizeMode(mode: PhotoSizeMode) {
        // Only a switch to CUSTOM with a size already selected rechecks navigation; switching to
        // PRESET never raises the flag here.
        updatePhotoSheetState { copy(photoSizeMode = mode) }
        // 切换到自定义模式且已有尺寸时，检查导航条件
        if (mode == PhotoSizeMode.CUSTOM && photoSheetState.selectedPhotoSize != null) {
            checkAndSetNavigationFlag()
        }
    }
    
    /**
     * 设置照片尺寸输入模式
     */
    fun setPhotoSizeInputMode(mode: PhotoSizeInputMode) {
        // All four custom fields are cleared, but selectedPhotoSize is left as it was until new
        // text is entered.
        updatePhotoSheetState {
            copy(
                photoSizeInputMode = mode,
                // 切换输入模式时清除所有输入
                customPhotoSizeCmWidth = "",
                customPhotoSizeCmHeight = "",
                customPhotoSizePixelWidth = "",
                customPhotoSizePixelHeight = ""
            )
        }
    }
    
    /**
     * 设置自定义照片尺寸（厘米制）
     * 实现状态联动：输入有效尺寸后自动导航
     */
    fun setCustomPhotoSizeCm(widthText: String, heightText: String) {
        // Validity is snapshotted before the update so that navigation is triggered only when the
        // size goes from missing to valid.
        val wasValidBefore = photoSheetState.selectedPhotoSize != null
        
        updatePhotoSheetState {
            // Text that does not parse becomes 0.0, which fails the > 0 test. For example, "2.5"
            // and "" give no selected size, while "2.5" and "3.5" give a custom 2.5×3.5 cm size.
            val width = widthText.toDoubleOrNull() ?: 0.0
            val height = heightText.toDoubleOrNull() ?: 0.0

            copy(
                customPhotoSizeCmWidth = widthText,
                customPhotoSizeCmHeight = heightText,
                selectedPhotoSize = if (width > 0 && height > 0) {
                    PhotoSize("自定义", width, height, isCustom = true)
                } else {
                    null
                }
            )
        }
        
        val isValidNow = photoSheetState.selectedPhotoSize != null
        
        // 如果之前无效现在有效，且已有图片，则设置导航标志
        if (!wasValidBefore && isValidNow) {
            // Reached only on the first keystroke that makes both values valid; later edits to an
            // already valid size change the size without raising navigation again.
            checkAndSetNavigationFlag()
        }
    }
    
    /**
     * 设置自定义照片尺寸（像素制）
     * 实现状态联动：输入有效尺寸后自动导航
     */
    fun setCustomPhotoSizePixel(widthText: String, heightText: String) {
        val wasValidBefore = photoSheetState.selectedPhotoSize != null
        
        updatePhotoSheetState {
            val pixelWidth = widthText.toIntOrNull() ?: 0
            val pixelHeight = heightText.toIntOrNull() ?: 0
            // The committed dpi is used, not the dpiText being typed, so pixels entered while a
            // DPI edit is pending are converted at the old value until setDpi recomputes them.
            val currentDpi = photoSheetState.dpi
            
            // 将像素转换为厘米
            val cmWidth = if (pixelWidth > 0 && currentDpi > 0) {
                // A zero or non-numeric pixel value, or a null from DpiUtils, gives 0.0 cm, and
                // either 0.0 side leaves selectedPhotoSize null.
                com.ixlatia.txgj.utils.DpiUtils.calculateCmSize(pixelWidth, currentDpi) ?: 0.0
            } else {
                0.0
            }
            
            val cmHeight = if (pixelHeight > 0 && currentDpi > 0) {
                com.ixlatia.txgj.utils.DpiUtils.calculateCmSize(pixelHeight, currentDpi) ?: 0.0
            } else {
                0.0
            }

            // The raw texts are stored as typed, so the fields keep showing what the user entered
            // even when no valid size results.
            copy(
                customPhotoSizePixelWidth = widthText,
                customPhotoSizePixelHeight = heightText,
                selectedPhotoSize = if (cmWidth > 0 && cmHeight > 0) {
                    PhotoSize("自定义", cmWidth, cmHeight, isCustom = true)
                } else {
                    null
                }
            )
        }
        
        val isValidNow = photoSheetState.selectedPhotoSize != null
        
        // 如果之前无效现在有效，且已有图片，则设置导航标志
        if (!wasValidBefore && isValidNow) {
            checkAndSetNavigationFlag()
        }
    }
    
    /**
     * 选择预设相纸尺寸
     */
    fun selectPresetPaperSize(paperSize: PaperSize) {
        // A preset choice sets the mode back to PRESET but keeps the custom paper texts, so they
        // reappear if the user switches back to CUSTOM.
        updatePhotoSheetState {
            copy(
                selectedPaperSize = paperSize,
                paperSizeMode = PaperSizeMode.PRESET
            )
        }
    }
    
    /**
     * 设置相纸模式
     */
    fun setPaperSizeMode(mode: PaperSizeMode) {
        updatePhotoSheetState {
            copy(paperSizeMode = mode)
        }
    }
    
    /**
     * 设置自定义相纸尺寸
     */
    fun setCustomPaperSize(widthText: String, heightText: String) {
        // Any side that does not parse or is not positive clears selectedPaperSize, which makes
        // canStartComposition and compose refuse to run.
        updatePhotoSheetState {
            val width = widthText.toDoubleOrNull() ?: 0.0
            val height = heightText.toDoubleOrNull() ?: 0.0

            copy(
                customPaperSizeCmWidth = widthText,
                customPaperSizeCmHeight = heightText,
                selectedPaperSize = if (width > 0 && height > 0) {
                    PaperSize("自定义", width, height, isCustom = true)
                } else null
            )
        }
    }
    
    /**
     * 设置排版方向
     */
    fun setOrientation(orientation: Int) {
        // Stored without checking the value; composeSheet treats only 2 as the landscape layout
        // and everything else as portrait.
        updatePhotoSheetState {
            copy(orientation = orientation)
        }
    }
    
    /**
     * 设置是否显示线标选项
     */
    fun setShowLineOptions(show: Boolean) {
        updatePhotoSheetState {
            copy(showLineOptions = show)
        }
    }
    
    /**
     * 设置线标颜色
     */
    fun setLineColor(color: String) {
        updatePhotoSheetState {
            copy(lineColor = color)
        }
    }
    
    /**
     * 设置线标样式
     */
    fun setLineStyle(style: LineStyle) {
        updatePhotoSheetState {
            copy(lineStyle = style)
        }
    }
    
    /**
     * 设置高级设置显示状态
     */
    fun setShowAdvancedSettings(show: Boolean) {
        updatePhotoSheetState {
            copy(showAdvancedSettings = show)
        }
    }
    
    /**
     * 设置DPI
     * 包含DPI联动和验证
     * @param dpiText DPI文本输入
     * @param commit 是否提交更改（失焦时）
     */
    fun setDpi(dpiText: String, commit: Boolean = false) {
        // Runs on every keystroke with commit false and on focus loss with commit true. Only the
        // commit can change dpi, and only the commit can discard an existing crop.
        val dpi = dpiText.toIntOrNull()
        
        // 保存旧值以供比较
        val oldState = photoSheetState
        
        updatePhotoSheetState {
            // dpiText is always stored, even when it is invalid, so the field shows exactly what
            // was typed.
            var newState = copy(dpiText = dpiText)
                
            // DPI和像素尺寸联动：根据DPI重新计算像素尺寸（仅像素输入模式）
            if (dpi != null && dpi in 30..1200 && 
                photoSizeMode == PhotoSizeMode.CUSTOM && 
                photoSizeInputMode == PhotoSizeInputMode.PIXEL_INPUT) {
                
                // In pixel-input custom mode the typed pixels stay fixed and the cm size follows
                // the DPI. For a 600-pixel width this means the width in cm halves when the DPI
                // goes from 300 to 600. This happens even before commit, as long as the text lies
                // in 30..1200.
                val pixelWidth = customPhotoSizePixelWidth.toIntOrNull() ?: 0
                val pixelHeight = customPhotoSizePixelHeight.toIntOrNull() ?: 0
                
                if (pixelWidth > 0 && pixelHeight > 0) {
                    // 使用新DPI重新计算厘米尺寸
                    val cmWidth = com.ixlatia.txgj.utils.DpiUtils.calculateCmSize(pixelWidth, dpi) ?: 0.0
                    val cmHeight = com.ixlatia.txgj.utils.DpiUtils.calculateCmSize(pixelHeight, dpi) ?: 0.0
                    
                    if (cmWidth > 0 && cmHeight > 0) {
                        newState = newState.copy(selectedPhotoSize = PhotoSize("自定义", cmWidth, cmHeight, isCustom = true))
                    }
                }
            }

            // 只在提交时更新dpi值 (在updatePhotoSheetState内部直接处理)
            if (commit && dpi != null && dpi in 30..1200) {
                 // Outside 30..1200, or when not committing, the previous dpi stays in force,
                 // which keeps pixel sizes and layouts based on an accepted value.
                 newState.copy(dpi = dpi) // 确保在DPI联动中也能正确更新DPI值
            } else {
                 newState
            }
        }
        
        // 如果DPI发生变化且之前有裁剪结果，需要重新裁剪
        if (commit && dpi != null && dpi in 30..1200 && // 必须是提交且dpi有效
            (oldState.croppedSinglePhotoBitmap != null || uiState.value.processedBitmap != null) && // 之前有裁剪结果
            (oldState.lastCropDpi == null || dpi != oldState.lastCropDpi)) { // 并且裁剪DPI与当前DPI不同
            
            // 清除旧的裁剪结果
            setProcessedBitmap(null) // 清除基类的processedBitmap
            
            // Reached only for a committed valid DPI when a crop or a composed sheet exists and
            // the crop was made at a different DPI, or has no recorded crop DPI. Navigation back
            // to cropping is requested only if an image, a uri and a size are all present.
            val canNavigateToCrop = uiState.value.originalBitmap != null && 
                             uiState.value.inputImageUri != null && 
                             photoSheetState.selectedPhotoSize != null
            
            updatePhotoSheetState {
                copy(
                    croppedSinglePhotoBitmap = null, // 清除单张裁剪图
                    shouldNavigateToCrop = canNavigateToCrop // 触发重新裁剪
                )
            }
            
            if (canNavigateToCrop) {
                logDebug("DPI变更为${dpi}，清除裁剪结果并触发重新裁剪导航以保持清晰度")
            } else {
                logDebug("DPI变更为${dpi}，清除裁剪结果，等待用户重新选择尺寸/图片")
            }
            
            // The toast is shown whether or not navigation was triggered, so the user is told to
            // crop again in both cases.
            globalUiStateManager.showToast("DPI已更改，请重新裁剪以保持清晰度")
        }
    }
    
    /**
     * 提交DPI变更
     */
    fun commitDpiChange() {
        // Commits whatever text is in the field; text that does not parse or lies outside 30..1200
        // is stored as text only and leaves dpi unchanged.
        setDpi(photoSheetState.dpiText, commit = true)
    }
    
    /**
     * 设置边框大小（毫米制）
     */
    fun setMarginMmText(marginMmText: String) {
        // Only 0.1..50.0 mm is accepted as a real margin; other input updates just the text, so
        // compose keeps using the last accepted marginMm.
        val marginMm = marginMmText.toDoubleOrNull()
        if (marginMm != null && marginMm >= 0.1 && marginMm <= 50.0) {
            updatePhotoSheetState {
                // 如果线标边距大于新的边框值，则减小线标边距
                val newLineMarginMm = if (lineMarginMm > marginMm) {
                    marginMm - 0.1
                } else {
                    lineMarginMm
                }
                val newLineMarginMmText = if (lineMarginMm > marginMm) {
                    (marginMm - 0.1).toString()
                } else {
                    lineMarginMmText
                }
                
                copy(
                    marginMm = marginMm,
                    marginMmText = marginMmText,
                    lineMarginMm = maxOf(0.0, newLineMarginMm),
                    lineMarginMmText = newLineMarginMmText
                )
            }
        } else {
            // 更新文本显示，但不更新实际值
            updatePhotoSheetState { copy(marginMmText = marginMmText) }
        }
    }
    
    /**
     * 设置线标边距（毫米制）
     */
    fun setLineMarginMmText(lineMarginMmText: String) {
        // Any non-negative number is accepted, but the stored value is clamped below, while the
        // text keeps what was typed.
        val lineMarginMm = lineMarginMmText.toDoubleOrNull()
        if (lineMarginMm != null && lineMarginMm >= 0.0) {
            updatePhotoSheetState {
                // 确保线标边距小于总边框大小
                val maxAllowedMargin = marginMm - 0.1
                // The value is capped at marginMm − 0.1 and then floored at 0. For example, with a
                // 2.0 mm margin an input of "3" stores 1.9 but still shows "3".
                val adjustedLineMarginMm = minOf(lineMarginMm, maxAllowedMargin)
                val finalLineMarginMm = maxOf(0.0, adjustedLineMarginMm)
                
                copy(
                    lineMarginMm = finalLineMarginMm,
                    lineMarginMmText = lineMarginMmText
                )
            }
        } else {
            // 更新文本显示，但不更新实际值
            updatePhotoSheetState { copy(lineMarginMmText = lineMarginMmText) }
        }
    }
    
    /**
     * 显示/隐藏照片尺寸选择弹窗
     */
    fun setShowPhotoSizeDialog(show: Boolean) {
        // These dialog flags only record visibility for the UI; no other logic here reads them.
        updatePhotoSheetState { copy(showPhotoSizeDialog = show) }
    }
    
    /**
     * 显示/隐藏相纸尺寸选择弹窗
     */
    fun setShowPaperSizeDialog(show: Boolean) {
        updatePhotoSheetState { copy(showPaperSizeDialog = show) }
    }
    
    /**
     * 显示/隐藏DPI选择弹窗
     */
    fun setShowDpiDialog(show: Boolean) {
        updatePhotoSheetState { copy(showDpiDialog = show) }
    }
    
    /**
     * 显示/隐藏自定义照片尺寸弹窗
     */
    fun setShowCustomPhotoSizeDialog(show: Boolean) {
        updatePhotoSheetState { copy(showCustomPhotoSizeDialog = show) }
    }
    
    /**
     * 显示/隐藏自定义相纸尺寸弹窗
     */
    fun setShowCustomPaperSizeDialog(show: Boolean) {
        updatePhotoSheetState { copy(showCustomPaperSizeDialog = show) }
    }
    
    /**
     * 清除导航标志
     */
    fun clearNavigationFlag() {
        // The UI calls this after acting on the flag. checkAndSetNavigationFlag never sets it back
        // to false, so without this call the same navigation would fire again.
        updatePhotoSheetState {
            copy(shouldNavigateToCrop = false)
        }
    }
    
    /**
     * 严格检查并设置导航标志
     */
    private fun checkAndSetNavigationFlag() {
        // An image counts as loaded only when both the decoded bitmap and the source uri are
        // present in the base state.
        val hasImageLoaded = uiState.value.originalBitmap != null && 
                           uiState.value.inputImageUri != null
        val hasPhotoSizeSelected = photoSheetState.selectedPhotoSize != null
        
        val shouldNavigate = hasImageLoaded && hasPhotoSizeSelected
        
        logDebug("🔥 检查导航条件: hasImageLoaded=$hasImageLoaded, hasPhotoSizeSelected=$hasPhotoSizeSelected, shouldNavigate=$shouldNavigate")
        
        // The flag is only ever set to true here, and an update is skipped when it is already
        // true, so repeated checks do not emit new state.
        if (shouldNavigate && !photoSheetState.shouldNavigateToCrop) {
            updatePhotoSheetState {
                copy(shouldNavigateToCrop = true)
            }
            logDebug("🔥 设置导航标志为true")
        }
    }
    
    /**
     * 获取裁剪完成消息
     */
    override fun getCropCompletionMessage(): String {
        // This text is returned to the base class for the cropping step of this feature.
        return "证件照裁剪完成"
    }
    
    /**
     * 处理裁剪结果
     * 证件照的裁剪是单张照片的裁剪
     */
    override fun onCropResultProcessed(croppedBitmap: Bitmap) {
        // The crop is stamped with the committed dpi at that moment; setDpi and compose compare
        // against this to detect a later DPI change.
        updatePhotoSheetState {
            copy(
                croppedSinglePhotoBitmap = croppedBitmap,
                lastCropDpi = photoSheetState.dpi // 记录裁剪时的DPI
            )
        }
        // 清除可能存在的旧排版结果
        setProcessedBitmap(null) // 调用基类方法清除排版结果
    }
    
    /**
     * 检查是否可以开始排版
     * 采用更严格的可用性检查
     */
    fun canStartComposition(): Boolean {
        // 优先检查是否有裁剪后的单张照片
        val hasCroppedPhoto = photoSheetState.croppedSinglePhotoBitmap != null
        // Each condition is checked separately so that the debug log below shows which one blocks
        // the compose button.
        val hasPhotoSize = photoSheetState.selectedPhotoSize != null
        val hasPaperSize = photoSheetState.selectedPaperSize != null
        // Uses the committed dpi, not the text being typed; compose itself handles uncommitted
        // text by committing it first.
        val isValidDpi = photoSheetState.dpi in 30..1200
        
        val canStart = hasCroppedPhoto && hasPhotoSize && hasPaperSize && isValidDpi
        
        logDebug("🔥 排版按钮可用性检查: hasCroppedPhoto=$hasCroppedPhoto, hasPhotoSize=$hasPhotoSize, hasPaperSize=$hasPaperSize, validDpi=$isValidDpi, canStart=$canStart")
        logDebug("🔥 详细信息: photoSize=${photoSheetState.selectedPhotoSize?.name}, paperSize=${photoSheetState.selectedPaperSize?.name}, dpi=${photoSheetState.dpi}")
        
        return canStart
    }
    
    /**
     * 获取目标裁剪尺寸（像素）
     */
    fun getTargetCropSize(): Pair<Int, Int>? {
        // Returns null when there is no size, or when either pixel side comes out as 0, for
        // example because DpiUtils returned null for that side.
        val photoSize = photoSheetState.selectedPhotoSize ?: return null
        val dpi = photoSheetState.dpi
        
        val pixelWidth = photoSize.getPixelWidth(dpi)
        val pixelHeight = photoSize.getPixelHeight(dpi)
        
        return if (pixelWidth > 0 && pixelHeight > 0) {
            Pair(pixelWidth, pixelHeight)
        } else {
            null
        }
    }
    
    /**
     * 验证自定义照片尺寸有效性
     */
    fun validateCustomPhotoSize(): String? {
        // Only CUSTOM mode is checked; a null result means "no error", and that is also the result
        // in PRESET mode.
        if (photoSheetState.photoSizeMode != PhotoSizeMode.CUSTOM) {
            return null
        }
        
        return when (photoSheetState.photoSizeInputMode) {
            PhotoSizeInputMode.CM_INPUT -> {
                val widthCm = photoSheetState.customPhotoSizeCmWidth.toDoubleOrNull()
                val heightCm = photoSheetState.customPhotoSizeCmHeight.toDoubleOrNull()
                
                when {
                    // Checks run in order, width, then height, then the limits, so only the first
                    // problem is reported. For example, "0" and "60" reports the width, not the
                    // size limit.
                    widthCm == null || widthCm <= 0 -> "请输入有效的宽度（厘米）"
                    heightCm == null || heightCm <= 0 -> "请输入有效的高度（厘米）"
                    widthCm > 50 || heightCm > 50 -> "尺寸过大，请输入50厘米以内的尺寸"
                    else -> null
                }
            }
            PhotoSizeInputMode.PIXEL_INPUT -> {
                val pixelWidth = photoSheetState.customPhotoSizePixelWidth.toIntOrNull()
                val pixelHeight = photoSheetState.customPhotoSizePixelHeight.toIntOrNull()
                
                when {
                    pixelWidth == null || pixelWidth <= 0 -> "请输入有效的宽度（像素）"
                    pixelHeight == null || pixelHeight <= 0 -> "请输入有效的高度（像素）"
                    // The pixel limit is 10000 per side, while the cm branch caps at 50 cm per
                    // side.
                    pixelWidth > 10000 || pixelHeight > 10000 -> "像素尺寸过大，请输入10000像素以内的尺寸"
                    else -> null
                }
            }
        }
    }
    
    /**
     * 验证自定义相纸尺寸有效性
     */
    fun validateCustomPaperSize(): String? {
        // Paper sizes are allowed up to 100 cm per side, twice the photo limit.
        if (photoSheetState.paperSizeMode != PaperSizeMode.CUSTOM) {
            return null
        }
        
        val widthCm = photoSheetState.customPaperSizeCmWidth.toDoubleOrNull()
        val heightCm = photoSheetState.customPaperSizeCmHeight.toDoubleOrNull()
        
        return when {
            widthCm == null || widthCm <= 0 -> "请输入有效的宽度（厘米）"
            heightCm == null || heightCm <= 0 -> "请输入有效的高度（厘米）"
            widthCm > 100 || heightCm > 100 -> "相纸尺寸过大，请输入100厘米以内的尺寸"
            else -> null
        }
    }
    
    /**
     * 执行证件照排版
     * 使用裁剪后的单张图片进行排版
     */
    fun compose(context: Context) {
        // 先验证DPI输入，输入DPI与已提交DPI不一致时先提交DPI
        val dpiText = photoSheetState.dpiText
        // The DPI text is checked first, so invalid text stops compose even if a valid dpi is
        // already committed.
        val intText = dpiText.toIntOrNull()
        if (intText == null || intText !in 30..1200) {
            return handleLocalFeatureError("请输入30-1200之间的有效DPI")
        }
        // When the text differs from the committed dpi, compose commits it and stops. Because the
        // DPI changed, setDpi may also discard the crop, so the user has to press compose again.
        if (intText != photoSheetState.dpi) {
            setDpi(dpiText, commit = true)
            return
        }
        
        // 使用裁剪后的单张图片进行排版
        val croppedBitmap = photoSheetState.croppedSinglePhotoBitmap
            ?: return handleLocalFeatureError("请先裁剪图片")
        
        // 再次检查DPI，防止在裁剪后到点击排版之间变更DPI而造成不一致
        if (photoSheetState.lastCropDpi != null && photoSheetState.lastCropDpi != photoSheetState.dpi) {
            // Catches a crop made at another DPI even when no commit happened between the crop and
            // this call. The crop is dropped and re-cropping is requested, as in setDpi.
            setProcessedBitmap(null)
            
            val canNavigateToCrop = uiState.value.originalBitmap != null && 
                             uiState.value.inputImageUri != null && 
                             photoSheetState.selectedPhotoSize != null
            updatePhotoSheetState {
                copy(
                    croppedSinglePhotoBitmap = null,
                    shouldNavigateToCrop = canNavigateToCrop
                )
            }
            globalUiStateManager.showToast("DPI已更改，请重新裁剪后再排版")
            return
        }
            
        // 验证必要参数
        val photoSize = photoSheetState.selectedPhotoSize
            ?: return handleLocalFeatureError("请选择证件照尺寸")
        
        // Paper size is required only at this point; cropping can happen without it.
        val paperSize = photoSheetState.selectedPaperSize
            ?: return handleLocalFeatureError("请选择相纸尺寸")
        
        // 验证DPI
        if (photoSheetState.dpi < 30 || photoSheetState.dpi > 1200) {
            return handleLocalFeatureError("DPI范围在30~1200")
        }
        
        // 验证边距设置
        if (photoSheetState.marginMm <= 0) {
            return handleLocalFeatureError("请设置有效的边框大小")
        }
        
        // The line margin must be below the margin only when crop lines are shown; with lines
        // hidden its value is ignored.
        if (photoSheetState.showLineOptions && photoSheetState.lineMarginMm >= photoSheetState.marginMm) {
            return handleLocalFeatureError("裁剪线边距必须小于边框大小")
        }
        
        // 开始排版处理
        startProcessing("排版中...")
        
        // startProcessing runs on the caller's thread before launch. Failures that escape
        // composeSheet are reported here and end processing.
        launchSafely(
            Dispatchers.Default,
            onError = { error ->
                handleLocalFeatureError("排版失败: ${error.message}", error)
                finishProcessing()
            }
        ) {
            composeSheet(photoSize, paperSize, croppedBitmap)
        }
    }
    
    /**
     * 矩阵排版：动态参数计算、Canvas 拼装相框网格与裁切线。
     * 排版主流程；任何异常都记录日志并在主线程上报“排版照片失败”。
     */
    private suspend fun composeSheet(
        selectedPhotoSize: PhotoSize,
        selectedPaperSize: PaperSize,
        croppedBitmap: Bitmap,
    ) {
        // All geometry is worked out in cm, converted to pixels through DpiUtils, and drawn onto
        // one white sheet bitmap. Every early return reports an error through setError, and any
        // exception is caught and reported on Main.
        try {
            // ================== 1. 设置与参数准备 ==================
            val rawOrientation = photoSheetState.orientation

            val baseW = selectedPhotoSize.cmWidth
            val baseH = selectedPhotoSize.cmHeight

            // 根据方向决定照片在画布上的朝向 (2=横版，其余为竖版)
            val inkW: Double
            val inkH: Double
            // Value 2 swaps the photo's cm width and height for the layout. For example, a 2.5×3.5
            // cm photo takes a 3.5×2.5 cm cell.
            if (rawOrientation == 2) {
                // 横版: 宽高对调 (例如 3x5 变 5x3)
                inkW = baseH
                inkH = baseW
            } else {
                // 竖版: 保持原样
                inkW = baseW
                inkH = baseH
            }

            val paperW = selectedPaperSize.cmWidth
            val paperH = selectedPaperSize.cmHeight
            // The margin is stored in mm and used here in cm, so 2.0 mm becomes 0.2 cm. It is
            // added on every side of each photo.
            val margin = photoSheetState.marginMm * 0.1

            // 动态边距：固定间隙 = 两边边距之和
            val itemStepW = inkW + (margin * 2)
            val itemStepH = inkH + (margin * 2)

            // ================== 2. 智能适配检查 ==================
            if (paperW < itemStepW || paperH < itemStepH) {
                withContext(Dispatchers.Main) {
                    setError("相纸尺寸过小", "相纸尺寸过小，单张照片需要 ${itemStepW}x${itemStepH}cm，无法并排打印。")
                }
                return
            }

            // 智能计算排版网格 (Auto Layout)
            val cols = (paperW / itemStepW).toInt()
            val rows = (paperH / itemStepH).toInt()

            // 居中留白
            val startX = (paperW - (cols * itemStepW)) / 2.0
            val startY = (paperH - (rows * itemStepH)) / 2.0

            // ================== 3. 像素换算准备 ==================
            val dpi = photoSheetState.dpi

            // 3.1 整纸像素尺寸
            val pixelPaperW = DpiUtils.calculatePixelSize(paperW, dpi) ?: run {
                // A null from DpiUtils ends the layout with an error, because the sheet bitmap
                // cannot be created without both dimensions.
                withContext(Dispatchers.Main) { setError("排版照片失败", "无法计算相纸宽度像素值。") }
                return
            }
            val pixelPaperH = DpiUtils.calculatePixelSize(paperH, dpi) ?: run {
                withContext(Dispatchers.Main) { setError("排版照片失败", "无法计算相纸高度像素值。") }
                return
            }

            // 3.2 单张照片像素尺寸 (基于裁剪后的 bitmap)
            // 我们先将裁剪图旋转到正确方向，再计算缩放像素
            val sourceBitmap = if (rawOrientation == 2) {
                // In landscape the cropped portrait image is turned −90° so that its shape matches
                // the swapped cell.
                BitmapUtil.rotateBitmap(croppedBitmap, -90f)
            } else {
                croppedBitmap
            }

            // These repeat the inkW/inkH swap so that the scaled bitmap size matches the cell used
            // in the grid.
            val pixelPhotoCmWidth = if (rawOrientation == 2) baseH else baseW
            val pixelPhotoCmHeight = if (rawOrientation == 2) baseW else baseH

            val pixelPhotoW = DpiUtils.calculatePixelSize(pixelPhotoCmWidth, dpi) ?: run {
                withContext(Dispatchers.Main) { setError("排版照片失败", "无法计算照片宽度像素值。") }
                return
            }
            val pixelPhotoH = DpiUtils.calculatePixelSize(pixelPhotoCmHeight, dpi) ?: run {
                withContext(Dispatchers.Main) { setError("排版照片失败", "无法计算照片高度像素值。") }
                return
            }
            // 生成用于拼图的照片 (直接缩放)
            val scaledPhotoBitmap =
                Bitmap.createScaledBitmap(sourceBitmap, pixelPhotoW, pixelPhotoH, true)

            // ================== 4. Canvas 绘制 ==================
            val resultBitmap = createBitmap(pixelPaperW, pixelPaperH)
            // The rotated crop is stretched to exactly pixelPhotoW×pixelPhotoH, whatever its own
            // size, and the sheet canvas draws onto a new bitmap the size of the whole paper.
            val canvas = Canvas(resultBitmap)

            // 4.1 填充白纸
            val bgPaint = Paint()
            bgPaint.color = Color.WHITE
            bgPaint.style = Paint.Style.FILL
            // The sheet is first painted opaque white, so the margins and centring gaps are white
            // paper rather than empty pixels.
            canvas.drawRect(0f, 0f, pixelPaperW.toFloat(), pixelPaperH.toFloat(), bgPaint)

            // 4.2 准备画笔
            // 1. 预处理边距 (从 cm 转 px)
            // 2. 预处理起始偏移 (居中留白)
            val pixelMarginPx = DpiUtils.calculatePixelSize(margin, dpi) ?: 0
            // Offsets and cell steps are converted to pixels once. Cell positions are then
            // whole-pixel multiples of pixelItemStepW and pixelItemStepH rather than separate
            // conversions of each cell's cm position, and a failed conversion falls back to 0.
            val pixelStartX = DpiUtils.calculatePixelSize(startX, dpi) ?: 0
            val pixelStartY = DpiUtils.calculatePixelSize(startY, dpi) ?: 0
            val pixelItemStepW = DpiUtils.calculatePixelSize(itemStepW, dpi) ?: 0
            val pixelItemStepH = DpiUtils.calculatePixelSize(itemStepH, dpi) ?: 0

            // A. 绘制照片 (Draw Photos)
            for (r in 0 until rows) {
                for (c in 0 until cols) {
                    // The photo sits one margin inside its cell. For example, the cell in column 2
                    // starts at pixelStartX + 2·pixelItemStepW, and the photo at that point plus
                    // pixelMarginPx.
                    val drawLeft = pixelStartX + (c * pixelItemStepW) + pixelMarginPx

                    val drawTop = pixelStartY + (r * pixelItemStepH) + pixelMarginPx

                    canvas.drawBitmap(scaledPhotoBitmap, drawLeft.toFloat(), drawTop.toFloat(), null)
                }
            }

            // B. 绘制裁切线 (Draw Crop Lines)
            // 每张照片四周各画一条贯穿整张相纸的线，与照片边缘相距 lineExtension。
            var linePaint: Paint? = null

            // This stays 0 and the paint stays null when line options are off, so the loop below
            // draws nothing.
            var lineExtension = 0 // 裁切线与照片边缘的距离(像素)
            if (photoSheetState.showLineOptions) {
                // The line margin is converted from mm to cm and then to pixels. For example, 0.5
                // mm is 0.05 cm before conversion.
                lineExtension = (photoSheetState.lineMarginMm * 0.1).let { DpiUtils.calculatePixelSize(it, dpi) } ?: 0

                linePaint = Paint()
                linePaint.color = photoSheetState.lineColor.toColorInt()
                linePaint.style = Paint.Style.STROKE
                linePaint.strokeWidth = 1f // 建议细线
                linePaint.isAntiAlias = true

                if (photoSheetState.lineStyle == PhotoSheetViewModel.LineStyle.DASHED) {
                    // The dash pattern is 3 px drawn and 2 px skipped, starting at phase 0, on a 1
                    // px stroke.
                    linePaint.pathEffect = DashPathEffect(floatArrayOf(3f, 2f), 0f)
                }
            }
            // 注意：如果 showLineOptions 为 false，linePaint 为 null，此时只保留照片，不画裁切线。

            // 目标：让线正好踩在照片范围之外的边缘上

            for (r in 0 until rows) {
                for (c in 0 until cols) {
                    // 1. 照片所在的格子坐标
                    val cellLeft = pixelStartX + (c * pixelItemStepW)
                    val cellTop = pixelStartY + (r * pixelItemStepH)

                    // 2. 照片实际像素的四个边缘
                    // 左边界、右边界、上边界、下边界
                    val photoRealLeft = cellLeft + pixelMarginPx
                    val photoRealTop = cellTop + pixelMarginPx
                    // The right and bottom edges come from the scaled bitmap's real size, so the
                    // lines follow the pixels actually drawn rather than the cm values.
                    val photoRealRight = photoRealLeft + scaledPhotoBitmap.width
                    val photoRealBottom = photoRealTop + scaledPhotoBitmap.height

                    // 3. 画竖线 (贯穿整张相纸高度)
                    if (linePaint != null) {
                        // 左侧裁切线 (在照片左边缘外侧)
                        val x = photoRealLeft - lineExtension
                        // 只有当线在画布内时才画 (避免越界计算，虽然 drawLine 会自动忽略越界部分，但逻辑上严谨点好)
                        if (x > 0) canvas.drawLine(x.toFloat(), 0f, x.toFloat(), pixelPaperH.toFloat(), linePaint)

                        // 右侧裁切线 (在照片右边缘外侧)
                        val xRight = photoRealRight + lineExtension
                        // Each photo adds four lines that cross the whole sheet. Lines that fall
                        // at or beyond a paper edge are skipped, and photos that share a row or
                        // column produce lines that overlap.
                        if (xRight < pixelPaperW) canvas.drawLine(xRight.toFloat(), 0f, xRight.toFloat(), pixelPaperH.toFloat(), linePaint)
                    }

                    // 4. 画横线 (贯穿整张相纸宽度)
                    if (linePaint != null) {
                        // 上侧裁切线 (在照片上边缘外侧)
                        val y = photoRealTop - lineExtension
                        // Horizontal lines follow the same rule: a line at y ≤ 0 or at or below
                        // the paper height is not drawn.
                        if (y > 0) canvas.drawLine(0f, y.toFloat(), pixelPaperW.toFloat(), y.toFloat(), linePaint)

                        // 下侧裁切线 (在照片下边缘外侧)
                        val yBottom = photoRealBottom + lineExtension
                        if (yBottom < pixelPaperH) canvas.drawLine(0f, yBottom.toFloat(), pixelPaperW.toFloat(), yBottom.toFloat(), linePaint)
                    }
                }
            }

            // 清理临时图
            if (scaledPhotoBitmap != sourceBitmap) scaledPhotoBitmap.recycle()

            // 切回主线程更新 UI
            withContext(Dispatchers.Main) { publishComposedBitmap(resultBitmap) }
        } catch (e: Exception) {
            // Any exception during the layout, including one from bitmap creation or drawing, is
            // logged and reported on Main, which also ends processing.
            logError("排版照片失败", e)
            withContext(Dispatchers.Main) {
                setError("排版照片失败", e.message)
            }
        }
    }

    /**
     * Reports a layout error (the message, or the title when there is none), then ends processing.
     */
    private fun setError(title: String, message: String?) {
        // Every failure path in composeSheet reaches this, so the processing state started in
        // compose always ends, even when no result is produced.
        handleLocalFeatureError(message ?: title)
        finishProcessing()
    }

    private fun publishComposedBitmap(targetBitmap: Bitmap) {
        // The committed dpi is attached to the result so that saving can write it into the file as
        // targetDpi.
        val dpi = photoSheetState.dpi
        // 设置处理后的图像，并指定DPI
        setProcessedBitmap(targetBitmap, Bitmap.CompressFormat.JPEG, dpi)
        // 记录调试信息
        logDebug("证件照排版完成，设置DPI: $dpi")
        finishProcessing()
    }

    /**
     * 重写基类方法，重置证件照特有状态
     */
    override fun resetToInitialState() {
        // The base state is reset first, and then all feature settings go back to defaults,
        // including the size, paper, DPI, crop and navigation flag.
        super.resetToInitialState()
        // 重置证件照特有状态
        updatePhotoSheetState { PhotoSheetFeatureState() }
    }
    
    /**
     * 保存证件照排版结果到相册，使用证件照专用的处理模式
     */
    fun savePhotoSheetToAlbum() {
        // Only the composed sheet can be saved; the original bitmap is passed on only for the save
        // record.
        logDebug("证件照开始保存图片，功能：$featureName")
        
        val currentState = uiState.value
        val processedBitmap = currentState.processedBitmap
        val originalBitmap = currentState.originalBitmap
        val imageFormat = currentState.imageFormat
        val targetDpi = currentState.targetDpi
        
        // 检查是否有可保存的内容
        if (processedBitmap == null) {
            logDebug("没有找到可保存的排版结果")
            // With no composed sheet, the user gets a toast and nothing is written.
            globalUiStateManager.showToast("请先完成证件照排版")
            return
        }
        
        logDebug("证件照使用专用保存模式，DPI：$targetDpi")
        
        // 证件照使用专用的保存方法
        saveImageToAlbumWithRecordForPhotoSheet(
            processedBitmap = processedBitmap,
            imageFormat = imageFormat,
            originalImageForRecord = originalBitmap
        )
    }
    /**
     * 证件照专用的保存方法
     * 直接使用UI状态中的目标DPI
     */
    private fun saveImageToAlbumWithRecordForPhotoSheet(
        processedBitmap: Bitmap,
        imageFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        originalImageForRecord: Bitmap? = null
    ) {
        // The source uri is needed to build the save record, so without it the save is abandoned
        // before any work starts.
        val sourceUri = uiState.value.inputImageUri
        if (sourceUri == null) {
            globalUiStateManager.showToast("无法获取原图信息")
            return
        }
        
        // 直接使用UI状态中设置的DPI
        val finalDpi = uiState.value.targetDpi
        
        logDebug("开始证件照保存，功能：$featureName，DPI：$finalDpi")
        
        // The file work runs inside executeFeatureSafely, and any exception is reported with the
        // "保存图片失败" message.
        executeFeatureSafely(errorMessage = "保存图片失败") {
            recordPhotoSheetSave(
                targetDpi = finalDpi, // 直接使用功能特有的DPI
                processedBitmap = processedBitmap,
                imageFormat = imageFormat,
                sourceUri = sourceUri,
                originalImageForRecord = originalImageForRecord
            )
        }
    }


    /**
     * 保存处理后的证件照图片
     */
    private suspend fun recordPhotoSheetSave(
        targetDpi: Int?,
        processedBitmap: Bitmap,
        imageFormat: Bitmap.CompressFormat,
        sourceUri: Uri,
        originalImageForRecord: Bitmap?
    ) {
        // 预先确定保存参数，避免在保存过程中重复计算
        val saveTimestamp = System.currentTimeMillis()
        // This stays null on the plain bitmap path, where completePhotoSheetSave builds the record
        // path itself.
        var actualFilePath: String? = null // 用于保存实际文件路径

        // A null targetDpi saves the bitmap directly; any DPI value goes through a temporary file
        // so that its DPI metadata can be rewritten before the album copy is made.
        val success = when {
            targetDpi == null -> {
                // 未指定DPI，直接保存位图（不修改DPI）
                logDebug("证件照使用普通位图保存方式")
                // Quality 100 is passed for this path whatever the format; the timestamp is shared
                // with the record path built later.
                FileHelper.saveBitmapToAlbum(application, processedBitmap, imageFormat, 100, saveTimestamp)
            }
            else -> {
                logDebug("证件照使用DPI文件保存方式，目标DPI：$targetDpi")
            
                val extension = uiState.value.fileExtension ?: ".jpg"
                // The temp name uses the save timestamp and the base state's extension, or ".jpg"
                // when there is none, and is placed in the app cache directory.
                val tempFile = File(application.cacheDir, "temp_photosheet_${saveTimestamp}$extension")
            
                // 1. 先将bitmap保存到临时文件
                FileOutputStream(File(tempFile.absolutePath)).use { out ->
                    processedBitmap.compress(
                        imageFormat,
                        if (imageFormat == Bitmap.CompressFormat.PNG) 100 else 95,
                        out
                    )
                }

                // 2. 修改文件DPI为目标值
                DpiUtils.modifyFileDpi(tempFile, targetDpi, targetDpi)
            
                // 3. 验证DPI设置是否成功
                val verifyResult = DpiUtils.verifyDpi(tempFile)
                // The verified DPI is only logged; a mismatch does not stop the save.
                logDebug("证件照DPI设置验证 - 期望: $targetDpi, 实际: ${verifyResult.averageDpi}")
            
                // The temp file is deleted right after copying, and the path returned by the album
                // save decides whether the save counts as successful.
                val filePath = FileHelper.saveFileToAlbum(application, tempFile)
                tempFile.delete()

                // 保存实际文件路径
                actualFilePath = filePath
                filePath != null
            }
        }

        // Completion runs on Main because it updates UI state, shows toasts and a dialog, and
        // resets the feature.
        withContext(Dispatchers.Main) {
            // 完成基础保存
            completePhotoSheetSave(success, targetDpi, actualFilePath, saveTimestamp, sourceUri, originalImageForRecord)
        }
    }

    /**
     * 完成证件照保存基础流程
     */
    private suspend fun completePhotoSheetSave(
        success: Boolean,
        targetDpi: Int?,
        actualFilePath: String?,
        saveTimestamp: Long,
        inputUri: Uri,
        originalImageForRecord: Bitmap?
    ) {
        // A successful save records the file, shows the toast and dialog, and then resets
        // everything; a failed save leaves the state as it was so the user can try again.
        if (success) {
            // 使用实际保存路径（确保与FileHelper返回的路径一致）
            val finalFilePath = if (targetDpi != null && actualFilePath != null) {
                // DPI保存：使用FileHelper返回的实际路径
                logDebug("证件照使用FileHelper返回的实际路径: $actualFilePath")
                // The condition above already checked actualFilePath for null.
                actualFilePath
            } else {
                // 普通保存：使用预计算路径
                val extension = uiState.value.fileExtension ?: ".jpg"
                "${Environment.getExternalStorageDirectory()}/DCIM/${application.packageName}/$saveTimestamp$extension"
            }

            // 生成保存记录
            generateRecordAfterSave(inputUri, finalFilePath, originalImageForRecord)

            // 处理保存成功
            handleSaveSuccess()

            // The toast names the DPI only when a target DPI was written into the file.
            val successMessage = if (targetDpi != null) {
                "保存成功，DPI: $targetDpi"
            } else {
                "保存成功"
            }
            globalUiStateManager.showToast(successMessage)

            // 显示保存成功弹窗
            showLocalSaveSuccessDialog()

            // 重置状态
            resetToInitialState()
        } else {
            // Only a toast is shown; the composed sheet stays in the state so that saving can be
            // retried.
            globalUiStateManager.showToast("保存失败")
        }
    }
    
    /**
     * 将毫米转换为像素
     */
    private fun mmToPixels(mm: Double, dpi: Int): Int {
        // Millimetres are converted to cm (×0.1) and then to pixels at 2.54 cm per inch, with the
        // fraction dropped. For example, 2 mm at 300 dpi gives 0.2·300/2.54 ≈ 23.6, which becomes
        // 23.
        return (mm * 0.1 * dpi / 2.54).toInt()
    }
    
    /**
     * 返回上一页
     */
    override fun navigateBack() {
        // Back navigation goes through launchSafely, so navigationManager.navigateBack runs in a
        // coroutine.
        launchSafely {
            navigationManager.navigateBack()
        }
    }
}
