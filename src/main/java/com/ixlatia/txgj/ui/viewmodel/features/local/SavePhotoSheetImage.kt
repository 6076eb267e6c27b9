package com.ixlatia.txgj.ui.viewmodel.features.local

import android.graphics.Bitmap
import android.net.Uri

import com.ixlatia.txgj.utils.DpiUtils
import com.ixlatia.txgj.utils.FileHelper

import java.io.File
import java.io.FileOutputStream

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存处理后的证件照图片
 */
private suspend fun PhotoSheetViewModel.savePhotoSheetImage(
    targetDpi: Int?,
    processedBitmap: Bitmap,
    imageFormat: Bitmap.CompressFormat,
    inputUri: Uri,
    originalImageForRecord: Bitmap
) {
    // 预先确定保存参数，避免在保存过程中重复计算
    val saveTimestamp = System.currentTimeMillis()
    // Only the DPI branch sets this; it stays null for a normal save.
    val actualFilePath = Ref.ObjectRef<String?>() // 用于保存实际文件路径

    val success = when {
        // With no target DPI, the bitmap is written at quality 100 and no temp file is used.
        targetDpi == null -> {
            // 未指定DPI，直接保存位图（不修改DPI）
            logDebug("证件照使用普通位图保存方式")
            FileHelper.saveBitmapToAlbum(application, processedBitmap, imageFormat, 100, saveTimestamp)
        }
        else -> {
            logDebug("证件照使用DPI文件保存方式，目标DPI：$targetDpi")
            
            val extension = uiState.value.fileExtension ?: ".jpg"
            // The temp name reuses saveTimestamp, e.g. temp_photosheet_<millis>.jpg when no
            // extension is set.
            val tempFile = File(application.cacheDir, "temp_photosheet_${saveTimestamp}$extension")
            
            // 1. 先将bitmap保存到临时文件
            FileOutputStream(File(tempFile.absolutePath)).use { out ->
                processedBitmap.compress(
                    imageFormat,
                    if (imageFormat == Bitmap.CompressFormat.PNG) 100 else 95,
                    out
                )
            }

            // 2. 修改文件DPI为目标值
            DpiUtils.modifyFileDpi(tempFile, targetDpi, targetDpi)
            
            // 3. 验证DPI设置是否成功
            val verifyResult = DpiUtils.verifyDpi(tempFile)
            // The verification result is only logged; a DPI mismatch does not fail the save.
            logDebug("证件照DPI设置验证 - 期望: $targetDpi, 实际: ${verifyResult.averageDpi}")
            
            val filePath = FileHelper.saveFileToAlbum(application, tempFile)
            // The temp file is deleted whether or not copying to the album returned a path.
            tempFile.delete()

            // 保存实际文件路径
            actualFilePath.element = filePath
            filePath != null
        }
    }

    // Completion runs on Main because it updates UI state and shows toasts and dialogs.
    withContext(Dispatchers.Main) {
        // 完成基础保存
        completePhotoSheetSave(success, targetDpi, actualFilePath, saveTimestamp, inputUri, originalImageForRecord)
    }
}
