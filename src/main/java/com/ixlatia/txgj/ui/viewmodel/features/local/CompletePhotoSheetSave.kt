package com.ixlatia.txgj.ui.viewmodel.features.local

import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment

import kotlin.jvm.internal.Ref

/**
 * 完成证件照保存基础流程
 */
private suspend fun PhotoSheetViewModel.completePhotoSheetSave(
    success: Boolean,
    targetDpi: Int?,
    actualFilePath: Ref.ObjectRef<String?>,
    saveTimestamp: Long,
    inputUri: Uri,
    originalImageForRecord: Bitmap
) {
    if (success) {
        // 使用实际保存路径（确保与FileHelper返回的路径一致）
        val finalFilePath = if (targetDpi != null && actualFilePath.element != null) {
            // DPI保存：使用FileHelper返回的实际路径
            logDebug("证件照使用FileHelper返回的实际路径: ${actualFilePath.element}")
            // This cannot throw, because the condition above already checked
            // actualFilePath.element for null.
            actualFilePath.element!!
        } else {
            // 普通保存：使用预计算路径
            val extension = uiState.value.fileExtension ?: ".jpg"
            "${Environment.getExternalStorageDirectory()}/DCIM/${application.packageName}/$saveTimestamp$extension"
        }

        // 生成保存记录
        generateRecordAfterSave(inputUri, finalFilePath, originalImageForRecord)

        // 处理保存成功
        handleSaveSuccess()

        val successMessage = if (targetDpi != null) {
            "保存成功，DPI: $targetDpi"
        } else {
            "保存成功"
        }
        // The DPI is shown only when a target DPI was requested, e.g. 300 gives "保存成功，DPI: 300".
        globalUiStateManager.showToast(successMessage)

        // 显示保存成功弹窗
        showLocalSaveSuccessDialog()

        // 重置状态
        resetToInitialState()
    } else {
        // On failure no record is generated and the state is not reset, so the current photo stays
        // as it is.
        globalUiStateManager.showToast("保存失败")
    }
}
