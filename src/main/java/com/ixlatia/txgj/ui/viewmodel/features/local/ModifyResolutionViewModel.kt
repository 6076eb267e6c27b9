/*
 * Backs an image feature that reads a picked image's pixel size, format and DPI, lets the UI
 * choose a target width, height and DPI, and scales a cropped result to that size. loadImage
 * decodes only the bounds on the IO dispatcher. It switches to Main for processing status and the
 * base class's image selection, then stores the original values and copies the original DPI into
 * the target. A crop result enters through onCropResultProcessed, which clears the old processed
 * bitmap and forwards to onCropSuccess. That method scales using whatever target values the state
 * holds at that moment and hands the bitmap to the base class.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap

import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.utils.DpiUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 修改分辨率和DPI功能的ViewModel
 * 继承LocalFeatureViewModel基类，提供图片分辨率和DPI修改处理功能
 */
@HiltViewModel
class ModifyResolutionViewModel @Inject constructor() :
    LocalFeatureViewModel<ModifyResolutionViewModel.ModifyResolutionFeatureState>() {

    // 实现抽象属性 - 该功能类型
    override val appFeature = AppFeature.MODIFY_RESOLUTION

    // 功能特定状态
    data class ModifyResolutionFeatureState(
        val originalWidth: Int = 0,
        val originalHeight: Int = 0,
        val originalDpi: Int = 96,
        val targetWidth: Int = 0,
        val targetHeight: Int = 0,
        val targetDpi: Int = 96,
        val originalFormat: String = "" // 原始文件格式
    )

    // 初始化状态
    override fun initialState(): LocalFeatureUiState<ModifyResolutionFeatureState> =
        LocalFeatureUiState(
            featureSpecificState = ModifyResolutionFeatureState()
        )

    // 获取分辨率特定状态的私有辅助方法，简化访问
    private fun getModifyResolutionState(): ModifyResolutionFeatureState {
        /**
         * If the base state carries no feature-specific value, a fresh default is returned, so
         * callers never handle null.
         */
        return uiState.value.featureSpecificState ?: ModifyResolutionFeatureState()
    }

    // 更新分辨率特定状态的私有辅助方法，简化更新
    private fun updateModifyResolutionState(update: (ModifyResolutionFeatureState) -> ModifyResolutionFeatureState) {
        // Each update starts from the latest snapshot, so fields the lambda does not copy over
        // keep their current values.
        updateFeatureSpecificState(update(getModifyResolutionState()))
    }

    /**
     * 加载选择的图片并初始化分辨率和DPI信息
     * 使用DpiUtils中的readImageDpi方法读取DPI信息
     */
    fun loadImage(uri: Uri) {
        // Work runs on IO; any thrown exception goes to onError, which passes a message with the
        // exception text to handleLocalFeatureError.
        launchSafely(dispatcher = Dispatchers.IO, onError = { e ->
            handleLocalFeatureError("加载图片失败: ${e.message}", e)
        }) {
            // Processing status and image selection happen on Main before any decoding starts.
            withContext(Dispatchers.Main) {
                startProcessing(message = "加载图片中...")

                // 使用基类的统一方法处理图片选择流程
                selectInputImage(uri)
            }

            // 读取图片基本信息
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // With inJustDecodeBounds set, decodeStream only fills outWidth, outHeight and
            // outMimeType without allocating pixels.
            application.contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream, null, options)
            }

            // 使用DpiUtils获取DPI信息
            val dpiInfo = DpiUtils.readImageDpi(application, uri)

            // 获取原始尺寸和文件格式
            val imageWidth = options.outWidth
            val imageHeight = options.outHeight
            // Only a MIME type containing "png" maps to PNG; a null type or any other type, such
            // as "image/webp", maps to JPEG.
            val imageFormat = options.outMimeType?.let {
                when {
                    it.contains("png") -> "PNG"
                    else -> "JPEG"
                }
            } ?: "JPEG"

            // 更新UI状态
            withContext(Dispatchers.Main) {
                // Target width and height are left unchanged here; only the target DPI is seeded,
                // e.g. an original of 300 gives a target of 300.
                updateModifyResolutionState {
                    it.copy(
                        originalWidth = imageWidth,
                        originalHeight = imageHeight,
                        originalDpi = dpiInfo.averageDpi,
                        targetDpi = dpiInfo.averageDpi, // 初始目标DPI与原始DPI相同
                        originalFormat = imageFormat
                    )
                }
                finishProcessing()
            }
        }
    }

    /**
     * 设置目标分辨率和DPI值
     */
    fun setTargetDimensions(width: Int, height: Int, dpi: Int? = null) {
        // Values are stored as given without checks; a null dpi falls back to originalDpi, not to
        // the current target.
        updateModifyResolutionState {
            it.copy(
                targetWidth = width,
                targetHeight = height,
                targetDpi = dpi ?: it.originalDpi // 如果未指定DPI，使用原始DPI
            )
        }
    }

    /**
     * 重写抽象方法，获取裁剪后的成功消息
     */
    override fun getCropCompletionMessage(): String {
        return "分辨率和DPI修改完成"
    }

    /**
     * 重写抽象方法，处理裁剪结果：按分辨率修改新尺寸，通过onCropSuccess处理
     */
    override fun onCropResultProcessed(croppedBitmap: Bitmap) {
        // 清除原始处理后的图片，确保使用修改分辨率流程而非直接处理
        setProcessedBitmap(null)

        // 将位图转换为ImageBitmap，然后调用onCropSuccess以应用分辨率和DPI修改
        val croppedImageBitmap = croppedBitmap.asImageBitmap()
        // Because the processed bitmap was cleared just before, the only result set afterwards is
        // the scaled one from onCropSuccess.
        onCropSuccess(croppedImageBitmap)
    }


    /**
     * 裁剪成功后的处理
     * 直接进行分辨率修改处理
     */
    fun onCropSuccess(croppedImageBitmap: ImageBitmap) {
        launchSafely(dispatcher = Dispatchers.IO, onError = { e ->
            handleLocalFeatureError("处理裁剪结果失败: ${e.message}", e)
        }) {
            withContext(Dispatchers.Main) {
                startProcessing(message = "处理图片中...")
            }

            // State is read once, so target changes made while this run is in progress do not
            // affect it.
            val currentState = getModifyResolutionState()

            // 转换回Bitmap处理分辨率和DPI
            var finalBitmap = croppedImageBitmap.asAndroidBitmap()

            // 调整分辨率
            val targetWidth = currentState.targetWidth
            val targetHeight = currentState.targetHeight
            val targetDpi = currentState.targetDpi

            // 缩放图片到目标分辨率
            if (finalBitmap.width != targetWidth || finalBitmap.height != targetHeight) {
                // Scaling happens only when a dimension differs, with filtering on; each axis is
                // scaled independently, so a 1200x800 crop with a 600x600 target is stretched,
                // while a 600x400 crop with a 600x400 target is reused as is.
                finalBitmap = Bitmap.createScaledBitmap(
                    finalBitmap,
                    targetWidth,
                    targetHeight,
                    true
                )
            }

            // 设置处理后的图片
            withContext(Dispatchers.Main) {
                // 使用LocalFeatureViewModel提供的setProcessedBitmap方法，传递目标DPI值
                setProcessedBitmap(finalBitmap, Bitmap.CompressFormat.JPEG, targetDpi)
                // By this point the bitmap has been handed over as JPEG with the target DPI,
                // regardless of originalFormat.
                finishProcessing()
                globalUiStateManager.showToast("分辨率和DPI修改完成")
            }
        }
    }

    /**
     * 重置到初始状态
     */
    override fun resetToInitialState() {
        // 调用基类重置方法
        super.resetToInitialState()

        // 重置分辨率特定状态
        updateModifyResolutionState {
            // The lambda ignores the current state, so every field returns to its default,
            // including both DPIs to 96 and the format to an empty string.
            ModifyResolutionFeatureState() // 重置为默认值
        }
    }

    /**
     * 重新选择图片，清除当前选择的图片及其处理结果
     */
    fun resetSelectedImage() {
        // 使用resetToInitialState进行状态重置
        resetToInitialState()
    }
}
