/*
 * Runs the background-change model on one image with the color chosen through ColorSelectionMixin.
 * The view model owns a MutableStateFlow that the mixin reads and writes through
 * colorSelectionStateFlow, and exposes it read-only as changeBgState. When the base class asks for
 * processing, executeModelProcess reads both the raw color and the selected key from that shared
 * state and sends the request.
 */
package com.ixlatia.txgj.ui.viewmodel.features.ai

import android.net.Uri
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.network.response.ModelProcessResult
import com.ixlatia.txgj.http.ApiResult
import com.ixlatia.txgj.ui.viewmodel.base.AiFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.mixin.ColorSelectionMixin
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 换底色 ViewModel
 */
@HiltViewModel
class ChangeBgViewModel @Inject constructor() : AiFeatureViewModel(), ColorSelectionMixin {
    
    override val appFeature = AppFeature.CHANGE_BG
    
    override suspend fun executeModelProcess(fileName: String, recordId: Int): ApiResult<ModelProcessResult> {

        val rawSelectedColor = getCurrentSelectedColor()
        // The selected key, not the color value, decides the transparent case: "transparent" sends
        // a null color, and any other key sends the raw color after processGradientColor.
        val selectedColorKey = changeBgState.value.selectedColorKey
        logDebug("换底色传参调试，原始selectedColor: %s", rawSelectedColor)
        // 处理渐变色和透明色逻辑
        val apiColor = if (selectedColorKey == "transparent") null
        else processGradientColor(rawSelectedColor)

        return networkRepository.changeBg(
            fileName = fileName,
            recordId = recordId,
            color = apiColor
        )
    }
    
    // 使用 ColorSelectionMixin 的状态
    private val _colorSelectionState = MutableStateFlow(ColorSelectionMixin.ColorSelectionState())
    /**
     * Returning this instance's flow means mixin calls and changeBgState read and write the same
     * values.
     */
    override val colorSelectionStateFlow: MutableStateFlow<ColorSelectionMixin.ColorSelectionState>
        get() = _colorSelectionState
    
    val changeBgState = _colorSelectionState.asStateFlow()
    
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
