/*
 * Resizes a cropped image to a physical print size, in one of two modes: either centimetres plus a
 * target DPI give the pixel size, or pixels plus centimetres give the DPI. Each text setter parses
 * its input, stores both the raw text and the number, recomputes the derived fields only for the
 * current mode, and then revalidates. The crop result comes in through onCropResultProcessed. It
 * is handled on an IO coroutine that reads the target size from getTargetPixelSize, scales the
 * bitmap, writes a temporary JPEG with DPI metadata and, back on the main thread, publishes the
 * bitmap together with that DPI. All inputs live in featureSpecificState and are replaced as a
 * whole through updateChangeSize2State.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import android.content.Context
import android.net.Uri
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.utils.DpiUtils
import java.io.File
import java.io.FileOutputStream
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 尺寸修改2功能的ViewModel
 * 继承LocalFeatureViewModel
 */
@HiltViewModel
class ChangeSize2ViewModel @Inject constructor() : LocalFeatureViewModel<ChangeSize2ViewModel.ChangeSize2FeatureState>() {

    override val appFeature = AppFeature.CHANGE_SIZE2

    /**
     * 模式枚举：DPI模式或固定像素模式
     */
    enum class SizeMode {
        DPI_FIXED,   // DPI模式 - 输入厘米尺寸和目标DPI，计算像素
        PIXEL_FIXED  // 固定像素模式 - 输入像素和目标厘米尺寸，计算DPI
    }

    // 实现基类要求的initialState方法
    override fun initialState(): LocalFeatureUiState<ChangeSize2FeatureState> {
        // Defaults match ChangeSize2FeatureState: DPI_FIXED at 300 DPI with every size at zero, so
        // hasValidParameters stays false until the user enters sizes.
        return LocalFeatureUiState(
            featureSpecificState = ChangeSize2FeatureState()
        )
    }

    /**
     * 尺寸修改2功能的特定状态
     */
    data class ChangeSize2FeatureState(
        val processedFile: File? = null,          // 处理后的图片文件
        val mode: SizeMode = SizeMode.DPI_FIXED, // 当前模式
        // DPI模式下的输入参数
        val targetDpi: Int = 300,                 // 目标DPI值（默认300）
        val cmWidth: Double = 0.0,                // 厘米宽度
        val cmHeight: Double = 0.0,               // 厘米高度
        val calculatedPxWidth: Int = 0,           // 计算出的像素宽度
        val calculatedPxHeight: Int = 0,          // 计算出的像素高度
        // 固定像素模式下的参数
        val pxWidth: Int = 0,                     // 固定的像素宽度
        val pxHeight: Int = 0,                    // 固定的像素高度
        val targetCmWidth: Double = 0.0,          // 目标厘米宽度
        val targetCmHeight: Double = 0.0,         // 目标厘米高度
        val calculatedDpi: Int = 0,               // 计算出的DPI
        // UI输入文本
        val dpiText: String = "300",              // DPI输入文本
        val cmWidthText: String = "",             // 厘米宽度文本
        val cmHeightText: String = "",            // 厘米高度文本
        val pxWidthText: String = "",             // 像素宽度文本
        val pxHeightText: String = "",            // 像素高度文本
        val targetCmWidthText: String = "",       // 目标厘米宽度文本
        val targetCmHeightText: String = "",      // 目标厘米高度文本
        val hasValidParameters: Boolean = false   // 参数有效性
    )

    /**
     * 获取尺寸修改2功能特定状态的便捷方法
     */
    private fun getChangeSize2State(): ChangeSize2FeatureState {
        val currentState = uiState.value.featureSpecificState
        /**
         * A null feature state falls back to a fresh default instance, so readers and updaters
         * never see null. The default is only stored once an update writes it.
         */
        return if (currentState != null) {
            currentState
        } else {
            ChangeSize2FeatureState()
        }
    }

    /**
     * 更新尺寸修改2功能特定状态的便捷方法
     */
    private fun updateChangeSize2State(update: (ChangeSize2FeatureState) -> ChangeSize2FeatureState) {
        // Reads the current feature state, applies the lambda and writes the whole result back, so
        // every setter works on a copy of the latest state.
        updateFeatureSpecificState(update(getChangeSize2State()))
    }

    /**
     * 加载图片
     */
    fun loadImage(uri: Uri) {
        // Brackets the input selection with processing start and finish so the UI shows the
        // loading message for this step.
        startProcessing("加载图片中...")
        selectInputImage(uri)
        finishProcessing()
    }

    /**
     * 设置模式
     */
    fun setMode(mode: SizeMode) {
        // The calculated fields are recomputed for the new mode before revalidating, because each
        // setter recomputes only for the current mode.
        updateChangeSize2State { state ->
            val newState = when (mode) {
                SizeMode.DPI_FIXED -> calculatePixelsFromCm(state.copy(mode = mode))
                SizeMode.PIXEL_FIXED -> calculateDpiFromPixelAndCm(state.copy(mode = mode))
            }
            // Validation runs on the recomputed state, so switching modes immediately reflects
            // whether the other mode's stored inputs are complete.
            newState.copy(
                hasValidParameters = validateParameters(newState)
            )
        }
    }

    /**
     * 设置目标DPI
     */
    fun setDpiText(text: String) {
        // Empty or non-numeric text becomes 0 while dpiText keeps the raw input for display. For
        // example, "abc" gives targetDpi 0, which zeroes the calculated pixels and makes the
        // parameters invalid.
        val dpi = text.toIntOrNull() ?: 0
        updateChangeSize2State { state ->
            var newState = state.copy(targetDpi = dpi, dpiText = text)
            // In PIXEL_FIXED mode the DPI is only stored. It is recomputed when setMode switches
            // back to DPI_FIXED.
            if (state.mode == SizeMode.DPI_FIXED) {
                newState = calculatePixelsFromCm(newState)
            }
            newState.copy(
                hasValidParameters = validateParameters(newState)
            )
        }
    }

    /**
     * 设置厘米宽度
     */
    fun setCmWidthText(text: String) {
        // Parsed as a Double, so decimal centimetres such as "2.5" are accepted. Blank or invalid
        // text becomes 0.0 and clears the calculated pixel size.
        val width = text.toDoubleOrNull() ?: 0.0
        updateChangeSize2State { state ->
            var newState = state.copy(cmWidth = width, cmWidthText = text)
            if (state.mode == SizeMode.DPI_FIXED) {
                newState = calculatePixelsFromCm(newState)
            }
            newState.copy(
                hasValidParameters = validateParameters(newState)
            )
        }
    }

    /**
     * 设置厘米高度
     */
    fun setCmHeightText(text: String) {
        val height = text.toDoubleOrNull() ?: 0.0
        updateChangeSize2State { state ->
            var newState = state.copy(cmHeight = height, cmHeightText = text)
            if (state.mode == SizeMode.DPI_FIXED) {
                newState = calculatePixelsFromCm(newState)
            }
            newState.copy(
                hasValidParameters = validateParameters(newState)
            )
        }
    }

    /**
     * 设置像素宽度
     */
    fun setPxWidthText(text: String) {
        // Only whole numbers parse here. "100.5" fails toIntOrNull and is stored as 0, which
        // clears calculatedDpi in PIXEL_FIXED mode.
        val width = text.toIntOrNull() ?: 0
        updateChangeSize2State { state ->
            var newState = state.copy(pxWidth = width, pxWidthText = text)
            if (state.mode == SizeMode.PIXEL_FIXED) {
                newState = calculateDpiFromPixelAndCm(newState)
            }
            newState.copy(
                hasValidParameters = validateParameters(newState)
            )
        }
    }

    /**
     * 设置像素高度
     */
    fun setPxHeightText(text: String) {
        val height = text.toIntOrNull() ?: 0
        updateChangeSize2State { state ->
            var newState = state.copy(pxHeight = height, pxHeightText = text)
            if (state.mode == SizeMode.PIXEL_FIXED) {
                newState = calculateDpiFromPixelAndCm(newState)
            }
            newState.copy(
                hasValidParameters = validateParameters(newState)
            )
        }
    }

    /**
     * 设置目标厘米宽度
     */
    fun setTargetCmWidthText(text: String) {
        // Only feeds the DPI calculation in PIXEL_FIXED mode. The output pixel size in that mode
        // stays pxWidth x pxHeight.
        val width = text.toDoubleOrNull() ?: 0.0
        updateChangeSize2State { state ->
            var newState = state.copy(targetCmWidth = width, targetCmWidthText = text)
            if (state.mode == SizeMode.PIXEL_FIXED) {
                newState = calculateDpiFromPixelAndCm(newState)
            }
            newState.copy(
                hasValidParameters = validateParameters(newState)
            )
        }
    }

    /**
     * 设置目标厘米高度
     */
    fun setTargetCmHeightText(text: String) {
        val height = text.toDoubleOrNull() ?: 0.0
        updateChangeSize2State { state ->
            var newState = state.copy(targetCmHeight = height, targetCmHeightText = text)
            if (state.mode == SizeMode.PIXEL_FIXED) {
                newState = calculateDpiFromPixelAndCm(newState)
            }
            newState.copy(
                hasValidParameters = validateParameters(newState)
            )
        }
    }

    /**
     * 根据厘米尺寸和DPI计算像素尺寸
     */
    private fun calculatePixelsFromCm(state: ChangeSize2FeatureState): ChangeSize2FeatureState {
        // Both centimetre sizes and the DPI must be positive. Otherwise both calculated sizes
        // reset to 0. A null result from DpiUtils also becomes 0.
        return if (state.cmWidth > 0 && state.cmHeight > 0 && state.targetDpi > 0) {
            val pxWidth = DpiUtils.calculatePixelSize(state.cmWidth, state.targetDpi) ?: 0
            val pxHeight = DpiUtils.calculatePixelSize(state.cmHeight, state.targetDpi) ?: 0
            state.copy(calculatedPxWidth = pxWidth, calculatedPxHeight = pxHeight)
        } else {
            state.copy(calculatedPxWidth = 0, calculatedPxHeight = 0)
        }
    }

    /**
     * 根据像素尺寸和厘米尺寸计算DPI
     */
    private fun calculateDpiFromPixelAndCm(state: ChangeSize2FeatureState): ChangeSize2FeatureState {
        if (state.pxWidth > 0 && state.pxHeight > 0 && state.targetCmWidth > 0 && state.targetCmHeight > 0) {
            val dpiX = DpiUtils.calculateDpi(state.pxWidth, state.targetCmWidth) ?: 0
            val dpiY = DpiUtils.calculateDpi(state.pxHeight, state.targetCmHeight) ?: 0

            // 取两个方向DPI的平均值
            val dpi = if (dpiX > 0 && dpiY > 0) {
                (dpiX + dpiY) / 2
            } else {
                0
            }
            // The integer mean truncates: dpiX 300 and dpiY 301 give 300. If either direction
            // yields 0 or null, the stored DPI is 0.
            return state.copy(calculatedDpi = dpi)
        } else {
            return state.copy(calculatedDpi = 0)
        }
    }

    /**
     * 验证参数有效性
     */
    private fun validateParameters(state: ChangeSize2FeatureState): Boolean {
        return when (state.mode) {
            // The derived values are checked as well as the inputs, because positive inputs can
            // still produce 0 when DpiUtils returns null or 0.
            SizeMode.DPI_FIXED -> state.cmWidth > 0 && state.cmHeight > 0 && state.targetDpi > 0 && state.calculatedPxWidth > 0 && state.calculatedPxHeight > 0
            SizeMode.PIXEL_FIXED -> state.pxWidth > 0 && state.pxHeight > 0 && state.targetCmWidth > 0 && state.targetCmHeight > 0 && state.calculatedDpi > 0
        }
    }

    /**
     * 统一的尺寸获取逻辑：返回最终的目标像素尺寸
     */
    fun getTargetPixelSize(): Pair<Int, Int> {
        val state = getChangeSize2State()
        // The output size depends only on the mode. In PIXEL_FIXED mode the entered pixels are
        // used as typed, and the target centimetres affect only the embedded DPI.
        val finalSize = when (state.mode) {
            SizeMode.DPI_FIXED -> {
                Pair(state.calculatedPxWidth, state.calculatedPxHeight)
            }

            SizeMode.PIXEL_FIXED -> {
                Pair(state.pxWidth, state.pxHeight)
            }
        }

        logDebug("getTargetPixelSize() - 模式: ${state.mode}, 结果: $finalSize")
        logDebug("当前状态 - DPI模式计算结果: ${state.calculatedPxWidth}x${state.calculatedPxHeight}, 像素模式直接值: ${state.pxWidth}x${state.pxHeight}")

        return finalSize
    }

    /**
     * 实现裁剪完成消息
     */
    override fun getCropCompletionMessage(): String = "尺寸修改完成"

    /**
     * 重写裁剪结果处理方法 - 使用DPI设置
     */
    override fun onCropResultProcessed(croppedBitmap: android.graphics.Bitmap) {
        // Clears any previous result before the new crop is processed, so a stale image is not
        // shown while this one is being scaled.
        setProcessedBitmap(null)
        onCropSuccessInternal(croppedBitmap.asImageBitmap())
    }

    /**
     * 内部方法：处理裁剪成功结果
     */
    private fun onCropSuccessInternal(croppedImageBitmap: androidx.compose.ui.graphics.ImageBitmap) {
        // Runs off the main thread because of scaling and file I/O. Any thrown error is reported
        // through handleLocalFeatureError.
        launchSafely(
            dispatcher = Dispatchers.IO,
            onError = { error ->
                handleLocalFeatureError("处理裁剪结果失败: ${error.message}", error)
            }
        ) {
            // 切换到主线程更新UI
            withContext(Dispatchers.Main) {
                startProcessing("处理图片中...")
            }

            // This snapshot chooses the DPI later on. getTargetPixelSize reads the state again, so
            // size and DPI come from two separate reads.
            val currentState = getChangeSize2State()

            // 处理裁剪结果
            var bitmap = croppedImageBitmap.asAndroidBitmap()

            // 使用统一的尺寸获取逻辑
            val (finalWidth, finalHeight) = getTargetPixelSize()

            logDebug("处理裁剪结果 - 目标尺寸: ${finalWidth}x${finalHeight}, 裁剪结果尺寸: ${bitmap.width}x${bitmap.height}")

            // 校验尺寸，必须大于0
            if (finalWidth <= 0 || finalHeight <= 0) {
                withContext(Dispatchers.Main) {
                    // For example, DPI_FIXED mode with empty centimetre fields yields 0x0. The
                    // error is shown, processing ends, and nothing is scaled or saved.
                    handleLocalFeatureError("图片处理失败，width和height必须>0。当前值: ${finalWidth}x${finalHeight}")
                    finishProcessing()
                }
                return@launchSafely
            }

            // Scaling happens only when the crop size differs from the target. The filter flag
            // enables smoothing, and the aspect ratio is not preserved, so both dimensions are
            // forced to the target.
            if (bitmap.width != finalWidth || bitmap.height != finalHeight) {
                bitmap = android.graphics.Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true)
            }

            // 统一设置DPI - 使用计算结果
            val targetDpi = when (currentState.mode) {
                // DPI_FIXED embeds the DPI the user entered. PIXEL_FIXED embeds the averaged DPI
                // derived from pixels and centimetres.
                SizeMode.DPI_FIXED -> currentState.targetDpi
                SizeMode.PIXEL_FIXED -> currentState.calculatedDpi
            }

            // 设置JPEG文件的DPI信息
            try {
                // The bitmap is written at JPEG quality 100 to a cache file, and the DPI is set
                // and verified on that file for the debug log. The result published below is the
                // in-memory bitmap with targetDpi passed separately.
                val tempDpiFile = File.createTempFile("temp_crop_dpi", ".jpg", application.cacheDir)
                FileOutputStream(tempDpiFile).use { outputStream ->
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, outputStream)
                }

                // 修改文件的DPI信息
                DpiUtils.modifyFileDpi(tempDpiFile, targetDpi, targetDpi)

                // 验证DPI设置是否成功
                val dpiInfo = DpiUtils.verifyDpi(tempDpiFile)
                logDebug("DPI设置验证 - 期望: $targetDpi, 实际: ${dpiInfo.averageDpi}")

            } catch (e: Exception) {
                // A metadata failure is only logged. Processing continues and the scaled bitmap is
                // still published.
                logError("DPI设置失败", e)
            }

            // 切换到主线程更新UI
            withContext(Dispatchers.Main) {
                // Publishes the scaled bitmap as JPEG with the chosen DPI, then ends processing
                // and reports the DPI to the user.
                setProcessedBitmap(
                    bitmap, android.graphics.Bitmap.CompressFormat.JPEG, targetDpi
                )

                finishProcessing()

                globalUiStateManager.showToast("处理完成，DPI已设置为 $targetDpi")
            }
        }
    }

    /**
     * 重置图片
     */
    fun resetImage() {
        // Restores every input, the mode and the derived values to their defaults before the base
        // class resets its own state.
        updateChangeSize2State { ChangeSize2FeatureState() }
        resetToInitialState()
    }

    /**
     * 图片选择
     */
    fun selectImage(context: Context, uri: Uri) {
        // Delegates to loadImage, so selecting an image follows the same processing bracket.
        loadImage(uri)
    }
}
