/*
 * Holds a local image's original pixel size and format and the user's target size in a
 * feature-specific state kept inside the base class's UI state. loadImage starts processing and
 * selects the image on Main, reads only the image bounds on IO, then returns to Main to store the
 * result and finish processing. Errors raised inside the launched block go to
 * handleLocalFeatureError with a message prefix. Resetting clears the base state first, then the
 * pixel state.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import android.graphics.BitmapFactory
import android.net.Uri
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 像素尺寸本地修改功能的ViewModel
 * 管理本地图片的像素尺寸修改流程
 */
@HiltViewModel
class ModifyPixelViewModel @Inject constructor() : 
    LocalFeatureViewModel<ModifyPixelViewModel.ModifyPixelFeatureState>() {

    data class ModifyPixelFeatureState(
        val originalWidth: Int = 0,
        val originalHeight: Int = 0,
        val targetWidth: Int = 0,
        val targetHeight: Int = 0,
        val originalFormat: String = ""
    )

    override val appFeature: AppFeature = AppFeature.MODIFY_PIXEL

    // 初始化特定状态
    override fun initialState(): LocalFeatureUiState<ModifyPixelFeatureState> {
        return LocalFeatureUiState(
            featureSpecificState = ModifyPixelFeatureState()
        )
    }

    // 获取特定状态
    private val modifyPixelState: ModifyPixelFeatureState
        get() = uiState.value.featureSpecificState ?: ModifyPixelFeatureState()

    // 更新像素特定状态
    private fun updateModifyPixelState(update: (ModifyPixelFeatureState) -> ModifyPixelFeatureState) {
        // Builds on the current snapshot, falling back to default values when the feature state is
        // null, so the lambda never receives null.
        updateFeatureSpecificState(update(modifyPixelState))
    }

    /**
     * 加载图片并获取基本信息
     */
    fun loadImage(uri: Uri) {
        launchSafely(
            dispatcher = Dispatchers.IO,
            onError = { error ->
                handleLocalFeatureError("加载图片失败: ${error.message}", error)
            }
        ) {
            withContext(Dispatchers.Main) {
                startProcessing("加载图片中...")
                
                selectInputImage(uri)
            }
            
            // 加载图片信息
            val options = BitmapFactory.Options().apply {
                // Bounds-only decoding fills outWidth, outHeight and outMimeType without
                // allocating pixels.
                inJustDecodeBounds = true
            }
            // When no stream opens, decoding is skipped and the stored sizes are whatever the
            // options already held.
            application.contentResolver.openInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            }

            val originalWidth = options.outWidth
            val originalHeight = options.outHeight
            // Any MIME type containing "png" maps to PNG; "image/webp" or a null type both become
            // JPEG.
            val originalFormat = options.outMimeType?.let { mimeType ->
                when {
                    mimeType.contains("png") -> "PNG"
                    else -> "JPEG"
                }
            } ?: "JPEG"
            
            withContext(Dispatchers.Main) {
                updateModifyPixelState { 
                    it.copy(
                        originalWidth = originalWidth,
                        originalHeight = originalHeight,
                        originalFormat = originalFormat
                    )
                }
                
                finishProcessing()
            }
        }
    }

    /**
     * 设置目标尺寸
     */
    fun setTargetDimensions(width: Int, height: Int) {
        updateModifyPixelState { 
            // Stored as given, with no range check against the original size.
            it.copy(targetWidth = width, targetHeight = height)
        }
    }

    /**
     * 重写裁剪完成消息
     */
    override fun getCropCompletionMessage(): String {
        return "像素修改完成"
    }

    /**
     * 重置到初始状态，同时清空像素特定状态
     */
    override fun resetToInitialState() {
        // Base reset runs first, so the pixel state is cleared afterwards, not overwritten by it.
        super.resetToInitialState()
        updateModifyPixelState { 
            ModifyPixelFeatureState()
        }
    }

    /**
     * 重置选中图片
     */
    fun resetSelectedImage() {
        resetToInitialState()
    }
}
