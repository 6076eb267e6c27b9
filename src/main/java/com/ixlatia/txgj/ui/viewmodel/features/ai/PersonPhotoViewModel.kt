/*
 * Runs the skin-retouching model. When the base class calls executeModelProcess with an uploaded
 * file name and record id, both are passed straight to networkRepository.skinRetouching. The input
 * image methods only delegate to the base class, which holds the selection.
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
 * 美人照片ViewModel
 * 基于通用 AI 功能基类实现美人照片业务逻辑
 */
@HiltViewModel
class PersonPhotoViewModel @Inject constructor() : AiFeatureViewModel() {

    override val appFeature = AppFeature.PERSON_PHOTO

    override suspend fun executeModelProcess(fileName: String, recordId: Int): ApiResult<ModelProcessResult> {
        return networkRepository.skinRetouching(fileName, recordId)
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
