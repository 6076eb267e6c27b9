/*
 * Holds the settings for one image crop: an aspect-ratio choice and an outline shape, kept as the
 * feature-specific part of the state in LocalFeatureViewModel. A loaded image's URI and these
 * settings are packed into a CropConfig, serialized to JSON and handed to
 * navigateToUniversalCropper. The resulting processedBitmap is saved to the album in one of two
 * ways. If no target DPI is set it is saved directly; otherwise it goes through a temporary file
 * whose DPI is rewritten. A successful save creates a record, shows a toast and a dialog, then
 * resets all state, so an image must be loaded before startCrop and a processed bitmap must exist
 * before saving.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import android.net.Uri
import com.smarttoolfactory.cropper.model.AspectRatio
import com.smarttoolfactory.cropper.model.OutlineType
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.ui.screen.common.CropConfig
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

@HiltViewModel
class ImageCropViewModel @Inject constructor() : LocalFeatureViewModel<ImageCropViewModel.ImageCropFeatureState>() {

    /**
     * Both fields have defaults (FreeCrop, Rect), so a fresh state or a missing state reads as
     * free-form rectangular cropping.
     */
    data class ImageCropFeatureState(
        val selectedAspectRatioOption: AspectRatioOption = AspectRatioOption.FreeCrop,
        val outlineType: OutlineType = OutlineType.Rect,
    )

    override val appFeature: AppFeature = AppFeature.IMAGE_CROP

    override fun initialState() = LocalFeatureUiState<ImageCropFeatureState>(
        featureSpecificState = ImageCropFeatureState()
    )

    /**
     * Calls the base helpers in a fixed order: the processing indicator is started, the URI is
     * stored as the input image, then processing is finished.
     */
    fun loadImage(uri: Uri) {
        startProcessing("加载图片中...")
        selectInputImage(uri)
        finishProcessing()
        logDebug("图片加载完成，URI: $uri")
    }

    private fun getImageCropState(): ImageCropFeatureState {
        // A null featureSpecificState is treated as the default state, so the first update after
        // that applies its change on top of FreeCrop/Rect.
        return uiState.value.featureSpecificState ?: ImageCropFeatureState()
    }

    private fun updateImageCropState(update: (ImageCropFeatureState) -> ImageCropFeatureState) {
        // Reads the current state, applies the update and writes the result back in one step;
        // every setter below goes through this path.
        updateFeatureSpecificState(update(getImageCropState()))
    }

    fun setAspectRatioOption(option: AspectRatioOption) {
        updateImageCropState { it.copy(selectedAspectRatioOption = option) }
    }

    fun setOutlineType(outlineType: OutlineType) {
        updateImageCropState { it.copy(outlineType = outlineType) }
    }

    /**
     * Builds the cropper configuration from the current state snapshot; without an input URI
     * nothing is navigated and only a toast is shown.
     */
    fun startCrop() {
        val currentFeatureState = getImageCropState()
        val inputUri = uiState.value.inputImageUri

        if (inputUri != null) {
            val cropConfig = CropConfig(
                imageUri = inputUri.toString(),
                aspectRatioValue = currentFeatureState.selectedAspectRatioOption.aspectRatio.value,
                isFixedAspectRatio = currentFeatureState.selectedAspectRatioOption !is AspectRatioOption.FreeCrop,
                outlineType = when (currentFeatureState.outlineType) {
                    // Converts the outline type to a fixed name string for the JSON config; any
                    // type not listed here is sent as "Rect".
                    OutlineType.Rect -> "Rect"
                    OutlineType.RoundedRect -> "RoundedRect"
                    OutlineType.Polygon -> "Polygon"
                    OutlineType.Custom -> "Custom"
                    OutlineType.CutCorner -> "CutCorner"
                    OutlineType.Oval -> "Oval"
                    OutlineType.ImageMask -> "ImageMask"
                    else -> "Rect"
                },
                targetWidth = 0,
                targetHeight = 0,
                title = "图片裁剪",
                cropButtonText = "开始裁剪",
                saveButtonText = "保存图片"
            )

            // The cropper screen receives its whole configuration as this one JSON string.
            // isFixedAspectRatio above is false only for FreeCrop, so OriginalRatio and every
            // FixedRatio lock the ratio.
            val configJson = Json.encodeToString(CropConfig.serializer(), cropConfig)
            navigateToUniversalCropper(configJson)
        } else {
            globalUiStateManager.showToast("请先选择图片")
        }
    }

    /**
     * Clears only the crop result; the input image and the chosen options stay as they are.
     */
    fun resetCrop() {
        setProcessedBitmap(null)
    }

    /**
     * 重写基类的安全重置方法
     */
    override fun resetToInitialState() {
        // The base reset runs first, and the feature state is set explicitly afterwards. This
        // keeps the options at FreeCrop/Rect even if the base reset leaves featureSpecificState
        // null or unchanged.
        super.resetToInitialState()
        updateImageCropState {
            ImageCropFeatureState(
                selectedAspectRatioOption = AspectRatioOption.FreeCrop,
                outlineType = OutlineType.Rect
            )
        }
    }

    /**
     * 安全重置方法 - 使用重写的基类方法
     */
    fun resetAllStates() =  resetToInitialState()

    /**
     * Display name for each outline type; types without a branch show the rectangle name, the same
     * fallback the config mapping uses.
     */
    fun getOutlineTypeName(outlineType: OutlineType): String {
        return when (outlineType) {
            OutlineType.Rect -> "矩形"
            OutlineType.RoundedRect -> "圆角矩形"
            OutlineType.Polygon -> "多边形"
            OutlineType.Custom -> "自定义形状"
            OutlineType.CutCorner -> "切角矩形"
            OutlineType.Oval -> "圆形"
            OutlineType.ImageMask -> "图像遮罩"
            else -> "矩形"
        }
    }

    /**
     * Each FixedRatio stores width divided by height. For example, 16f/9f is about 1.778 and
     * 9f/16f is 0.5625, so landscape ratios are above 1 and portrait ratios below 1.
     */
    val aspectRatioOptions = listOf(
        AspectRatioOption.FreeCrop,
        AspectRatioOption.OriginalRatio,
        AspectRatioOption.FixedRatio(ratio = AspectRatio(1f), name = "1:1 (正方形)"),
        AspectRatioOption.FixedRatio(ratio = AspectRatio(16f / 9f), name = "16:9 (横屏)"),
        AspectRatioOption.FixedRatio(ratio = AspectRatio(4f / 3f), name = "4:3 (横屏)"),
        AspectRatioOption.FixedRatio(ratio = AspectRatio(9f / 16f), name = "9:16 (竖屏)"),
        AspectRatioOption.FixedRatio(ratio = AspectRatio(3f / 4f), name = "3:4 (竖屏)")
    )
    
    /**
     * Offers five of the seven mapped types; CutCorner and ImageMask still have names and config
     * strings but are not in this list.
     */
    val outlineTypeOptions = listOf(
        OutlineType.Rect,
        OutlineType.RoundedRect,
        OutlineType.Oval,
        OutlineType.Polygon,
        OutlineType.Custom
    )
    
    /**
     * 专用的图片裁剪保存功能
     */
    fun saveImageCropToAlbum() {
        // Takes a single snapshot of uiState. The DPI is read here only for logging; the save
        // method reads targetDpi from the state again.
        logDebug("图片裁剪开始保存图片，功能：$featureName")
        
        val state = uiState.value
        val bitmap = state.processedBitmap
        val originalBitmap = state.originalBitmap
        val format = state.imageFormat
        val dpi = state.targetDpi
        
        // Saving needs a finished crop; without a processedBitmap the user is prompted and nothing
        // is written.
        if (bitmap == null) {
            logDebug("没有找到可保存的裁剪结果")
            globalUiStateManager.showToast("请先完成图片裁剪")
            return
        }
        
        logDebug("图片裁剪使用专用保存模式，DPI：$dpi")
        saveImageToAlbumWithRecordForImageCrop(bitmap, format, originalBitmap)
    }

    /**
     * 图片裁剪专用的保存方法
     */
    private fun saveImageToAlbumWithRecordForImageCrop(
        bitmap: android.graphics.Bitmap,
        format: android.graphics.Bitmap.CompressFormat = android.graphics.Bitmap.CompressFormat.JPEG,
        originalBitmapForRecord: android.graphics.Bitmap? = null
    ) {
        val currentInputUri = uiState.value.inputImageUri
        // The input URI is needed later for generateRecordAfterSave, so the save is abandoned
        // before any file is written when it is missing.
        if (currentInputUri == null) {
            globalUiStateManager.showToast("无法获取原图信息")
            return
        }
    
        val targetDpi = uiState.value.targetDpi
        logDebug("开始图片裁剪保存，功能：$featureName，DPI：$targetDpi")
        
        // The file work runs inside executeFeatureSafely, with "保存图片失败" as its error message.
        executeFeatureSafely(
            errorMessage = "保存图片失败"
        ) {
            val timeStamp = System.currentTimeMillis()
            val saveSuccess: Boolean
            
            // 保存实际保存的文件路径用于后续传递
            var savedFilePathFromDpiSave: String? = null
            
            // With no target DPI the bitmap goes straight to the album at quality 100. Success is
            // the Boolean returned by saveBitmapToAlbum, and no actual path comes back.
            if (targetDpi == null) {
                // 使用普通位图保存方式
                logDebug("图片裁剪使用普通位图保存方式")
                saveSuccess = com.ixlatia.txgj.utils.FileHelper.saveBitmapToAlbum(
                    application,
                    bitmap,
                    format,
                    100,
                    timeStamp
                )
            } else {
                // 图片裁剪使用DPI保存方式
                logDebug("图片裁剪使用DPI文件保存方式，目标DPI：$targetDpi")
                
                // 先创建临时文件
                val extension = uiState.value.fileExtension ?: when(format) {
                    // The state's fileExtension takes priority; otherwise PNG maps to .png, WEBP
                    // to .webp and every other format to .jpg.
                    android.graphics.Bitmap.CompressFormat.PNG -> ".png"
                    android.graphics.Bitmap.CompressFormat.WEBP -> ".webp"
                    else -> ".jpg"
                }
    
                // The timestamp in the cache file name keeps separate saves from sharing a temp
                // file.
                val tempFile = java.io.File(application.cacheDir, "temp_crop_${timeStamp}${extension}")
    
                // 将位图保存到临时文件
                java.io.FileOutputStream(java.io.File(tempFile.absolutePath)).use { out ->
                    bitmap.compress(
                        format,
                        if (format == android.graphics.Bitmap.CompressFormat.PNG) 100 else 95,
                        out
                    )
                }
    
                // 应用DPI设置
                com.ixlatia.txgj.utils.DpiUtils.modifyFileDpi(tempFile, targetDpi, targetDpi)
    
                // 验证DPI设置结果
                val verifyInfo = com.ixlatia.txgj.utils.DpiUtils.verifyDpi(tempFile)
                // The verified DPI is only logged; a mismatch does not change saveSuccess.
                logDebug("图片裁剪DPI设置验证 - 期望: $targetDpi, 实际: ${verifyInfo.averageDpi}")
    
                // 将文件复制到相册，并获取实际保存的文件路径
                savedFilePathFromDpiSave = com.ixlatia.txgj.utils.FileHelper.saveFileToAlbum(application, tempFile)
    
                // 清理临时文件
                tempFile.delete()
    
                // On the DPI path, success means saveFileToAlbum returned a path.
                saveSuccess = savedFilePathFromDpiSave != null
            }
            
            // Record creation, toasts, the dialog and the reset all run on the main dispatcher
            // after the file work finishes.
            withContext(Dispatchers.Main) {
                if (saveSuccess) {
                    // 使用实际保存的文件路径或预测路径
                    val actualSavedPath = if (targetDpi != null && savedFilePathFromDpiSave != null) {
                        // DPI保存：使用FileHelper返回的实际路径
                        logDebug("图片裁剪使用FileHelper返回的实际路径: $savedFilePathFromDpiSave")
                        // Only the DPI path has a returned path, so it is used as is.
                        savedFilePathFromDpiSave
                    } else {
                        // 普通保存：使用预测路径
                        val extension = uiState.value.fileExtension ?: when(format) {
                            // The direct-save path is predicted with the same timeStamp and
                            // extension rules, under DCIM/<package name>. For example, PNG at
                            // 1700000000000 gives .../DCIM/<package name>/1700000000000.png.
                            android.graphics.Bitmap.CompressFormat.PNG -> ".png"
                            android.graphics.Bitmap.CompressFormat.WEBP -> ".webp"
                            else -> ".jpg"
                        }
                        "${android.os.Environment.getExternalStorageDirectory()}/DCIM/${application.packageName}/${timeStamp}${extension}"
                    }
                    
                    // 生成记录（在保存文件后立即生成）
                    generateRecordAfterSave(currentInputUri, actualSavedPath, originalBitmapForRecord)
                    
                    // 更新UI状态
                    handleSaveSuccess()
                    
                    // The DPI is shown in the toast only when a target DPI was applied.
                    val message = if (targetDpi != null) {
                        "保存成功，DPI: $targetDpi"
                    } else {
                        "保存成功"
                    }
                    globalUiStateManager.showToast(message)
                    // After the dialog is shown, resetToInitialState clears the image, the result
                    // and the crop options together.
                    showLocalSaveSuccessDialog()
                    // 保存成功后清理所有状态（包括图片裁剪功能特有状态）
                    resetToInitialState()
                } else {
                    // On failure the state is left untouched, so the same crop can be saved again.
                    globalUiStateManager.showToast("保存失败")
                }
            }
        }
    }
}
