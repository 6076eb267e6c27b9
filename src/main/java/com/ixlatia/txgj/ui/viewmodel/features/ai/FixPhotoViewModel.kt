/*
 * Runs the photo-repair model. The base class calls executeModelProcess with an uploaded file name
 * and record id, and this forwards both to networkRepository.portraitEnhancement. inputImage and
 * resetSelectedImage only delegate to the base class, which holds the image selection.
 */
package com.ixlatia.txgj.ui.viewmodel.features.ai

import android.net.Uri
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.network.response.ModelProcessResult
import com.ixlatia.txgj.http.ApiResult
import com.ixlatia.txgj.ui.viewmodel.base.AiFeatureViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * 照片修复ViewModel
 * 基于通用 AI 功能基类实现照片修复业务逻辑
 */
@HiltViewModel
class FixPhotoViewModel @Inject constructor() : AiFeatureViewModel() {

    override val appFeature = AppFeature.FIX_PHOTO

    override suspend fun executeModelProcess(fileName: String, recordId: Int): ApiResult<ModelProcessResult> {
        return networkRepository.portraitEnhancement(fileName, recordId)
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
