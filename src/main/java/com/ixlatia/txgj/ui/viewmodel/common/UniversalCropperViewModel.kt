/*
 * Holds the cropping screen's state in one StateFlow. initializeCropper loads the source image on
 * the IO dispatcher and stores it both as an Android Bitmap and as a Compose ImageBitmap, together
 * with the config, or else sets an error message. Cropping runs as a handshake: startCrop raises
 * shouldCrop, onCropStart sets isCropping, and onCropSuccess stores the result and lowers both
 * flags. resetCropState clears the result and bumps resetCounter. Every update copies the current
 * state, so fields a call does not name keep their values.
 */
package com.ixlatia.txgj.ui.viewmodel.common

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlatia.txgj.data.repository.ImageRepository
import com.ixlatia.txgj.ui.screen.common.CropConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 通用裁剪器ViewModel
 * 负责管理裁剪状态和图片处理
 */
@HiltViewModel
class UniversalCropperViewModel @Inject constructor(
    private val imageRepository: ImageRepository
) : ViewModel() {

    /**
     * This is the single mutable source; each method replaces it with a copy, and uiState exposes
     * it read-only.
     */
    private val _uiState = MutableStateFlow(UniversalCropperUiState())
    val uiState: StateFlow<UniversalCropperUiState> = _uiState.asStateFlow()

    /**
     * 初始化裁剪器
     */
    fun initializeCropper(config: CropConfig) {
        viewModelScope.launch {
            try {
                // Loading is set and any earlier error is cleared before the IO work, so a retry
                // starts without a stale message.
                _uiState.value = _uiState.value.copy(isLoading = true, error = null)
                
                // 在 IO 线程加载原图
                val originalBitmap = withContext(Dispatchers.IO) {
                    // A null result is handled below as a load failure rather than an exception.
                    imageRepository.loadImageFromUri(
                        Uri.parse(config.imageUri)
                    )
                }
                
                if (originalBitmap != null) {
                    val originalImageBitmap = originalBitmap.asImageBitmap()
                    println("DEBUG: initializeCropper - Image loaded: ${originalBitmap.width}x${originalBitmap.height}")
                    
                    // The config is stored only on success, so a failed load leaves any earlier
                    // config in place.
                    _uiState.value = _uiState.value.copy(
                        originalBitmap = originalBitmap,
                        originalImageBitmap = originalImageBitmap,
                        config = config,
                        isLoading = false,
                        error = null
                    )
                    println("DEBUG: initializeCropper completed successfully")
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "无法加载图片，请重新选择"
                    )
                }
            } catch (e: Exception) {
                println("DEBUG: initializeCropper failed: ${e.message}")
                // Any exception, including a failure to parse the Uri or decode the image, ends
                // loading and puts its message into the error text.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "初始化裁剪器失败: ${e.message}"
                )
            }
        }
    }

    /**
     * 触发裁剪操作
     */
    fun startCrop() {
        println("DEBUG: startCrop called")
        // This sets only a request flag and crops nothing itself; the flag stays true until
        // onCropSuccess or resetCropState lowers it.
        _uiState.value = _uiState.value.copy(shouldCrop = true)
    }

    /**
     * 开始裁剪处理
     */
    fun onCropStart() {
        println("DEBUG: onCropStart called")
        // shouldCrop is left set here, so both flags are true until the result arrives.
        _uiState.value = _uiState.value.copy(isCropping = true)
    }

    /**
     * 裁剪完成回调
     */
    fun onCropSuccess(croppedImageBitmap: ImageBitmap) {
        println("DEBUG: onCropSuccess called - bitmap size: ${croppedImageBitmap.width}x${croppedImageBitmap.height}")

        // Both flags are lowered in one update, which ends the handshake begun by startCrop.
        _uiState.value = _uiState.value.copy(
            croppedBitmap = croppedImageBitmap,
            isCropping = false,
            shouldCrop = false,
            error = null
        )
        println("DEBUG: onCropSuccess completed, final bitmap size: ${croppedImageBitmap.width}x${croppedImageBitmap.height}")
    }

    /**
     * 重置裁剪状态
     */
    fun resetCropState() {
        println("DEBUG: resetCropState called")
        // resetCounter rises by one on each call (0, then 1, then 2), so each reset yields a new
        // state value even when the other fields already match. originalBitmap and config are
        // kept, so the same image can be cropped again.
        _uiState.value = _uiState.value.copy(
            croppedBitmap = null,
            isCropping = false,
            shouldCrop = false,
            error = null,
            resetCounter = _uiState.value.resetCounter + 1
        )
    }

    /**
     * 清除错误信息
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * 裁剪器UI状态
     */
    data class UniversalCropperUiState(
        val originalBitmap: Bitmap? = null,
        val originalImageBitmap: ImageBitmap? = null,
        val croppedBitmap: ImageBitmap? = null,
        val config: CropConfig? = null,
        val isLoading: Boolean = false,
        val isCropping: Boolean = false,
        val shouldCrop: Boolean = false,
        val error: String? = null,
        val resetCounter: Int = 0
    )
}
