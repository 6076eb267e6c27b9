/*
 * Runs the matting model with a chosen background. The selected BackgroundType lives in a private
 * MutableStateFlow of MattingUiState that starts as TRANSPARENT. selectBackgroundType replaces it
 * through updateMattingState, and executeModelProcess reads it when it is called, so the choice
 * must be made before processing starts to take effect.
 */
package com.ixlatia.txgj.ui.viewmodel.features.ai

import android.net.Uri
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.network.response.ModelProcessResult
import com.ixlatia.txgj.http.ApiResult
import com.ixlatia.txgj.ui.viewmodel.base.AiFeatureViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class MattingViewModel @Inject constructor() : AiFeatureViewModel() {

    override val appFeature = AppFeature.MATTING

    // 背景类型枚举
    enum class BackgroundType(val displayName: String, val apiValue: String?) {
        TRANSPARENT("透明背景", "transparent"),
        WHITE("白色背景", "#FFFFFF")
    }

    // 抠图页面专用状态
    data class MattingUiState(
        val backgroundType: BackgroundType = BackgroundType.TRANSPARENT
    )

    private val _mattingState = MutableStateFlow(MattingUiState())
    val mattingState = _mattingState.asStateFlow()

    /**
     * Applies update to the current value and stores the result, so each change is a copy of the
     * immutable state.
     */
    private fun updateMattingState(update: (MattingUiState) -> MattingUiState) {
        _mattingState.value = update(_mattingState.value)
    }

    override suspend fun executeModelProcess(fileName: String, recordId: Int): ApiResult<ModelProcessResult> {
        // 从状态中获取背景类型
        val backgroundType = _mattingState.value.backgroundType
        logDebug("抠图处理开始，背景类型: %s", backgroundType.displayName)

        // TRANSPARENT maps to a null color rather than its apiValue, so that request carries no
        // color, while WHITE sends "#FFFFFF". Both go to the same changeBg call that the
        // background-change feature uses.
        val apiColor = when (backgroundType) {
            BackgroundType.TRANSPARENT -> null
            else -> backgroundType.apiValue
        }
        return networkRepository.changeBg(
            fileName = fileName,
            recordId = recordId,
            color = apiColor
        )
    }

    fun selectBackgroundType(type: BackgroundType) {
        logDebug("选择背景类型: %s", type.displayName)
        updateMattingState { 
            it.copy(backgroundType = type)
        }
    }

    /**
     * 设置输入图片
     */
    fun inputImage(uri: Uri) {
        selectInputImage(uri)
    }

    /**
     * 重置选择的图片
     */
    fun resetSelectedImage() {
        clearSelectedImage()
    }
}
