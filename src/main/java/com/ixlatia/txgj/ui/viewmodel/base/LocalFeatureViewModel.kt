/*
 * Base ViewModel for image features that run entirely on the device, keeping one
 * LocalFeatureUiState with the picked URI, the decoded original, the processed bitmap and the save
 * settings (format, extension, DPI, custom name). selectInputImage stores the URI and decodes the
 * original in the background, while subclasses or handleCropResult store results through
 * setProcessedBitmap, which also fixes the format, extension and DPI used later. saveImageToAlbum
 * reads that state and routes to the custom-name save, the DPI temp-file save or the plain save.
 * Each successful save writes a ProcessingRecord, runs handleSaveSuccess, shows a toast and
 * dialog, and then resets the whole state.
 */
package com.ixlatia.txgj.ui.viewmodel.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment

import com.ixlatia.txgj.data.model.record.ProcessingRecord
import com.ixlatia.txgj.data.model.record.UseRecordStatusEnum
import com.ixlatia.txgj.ui.viewmodel.mixin.CoreMixin
import com.ixlatia.txgj.utils.DpiUtils
import com.ixlatia.txgj.utils.FileHelper
import com.ixlatia.txgj.utils.PermissionHelper

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 本地功能统一ViewModel基类
 * 用于不需要服务器调用的本地图片处理功能
 */
abstract class LocalFeatureViewModel<T> : FeatureBaseViewModel<LocalFeatureViewModel.LocalFeatureUiState<T>>() {
    
    // ==================== UI状态定义 ====================
    
    /**
     * 本地功能UI状态
     * 包含本地处理功能的状态
     */
    data class LocalFeatureUiState<T>(
        val inputImageUri: Uri? = null,
        val isProcessing: Boolean = false,
        val processedImagePath: String? = null, // 用于裁剪等功能返回的处理结果
        val showSaveSuccessDialog: Boolean = false,
        val featureSpecificState: T? = null,
        /** 原图位图 - 用于显示和处理 */
        val originalBitmap: Bitmap? = null,
        /** 处理后位图 - 处理完成后的结果 */
        val processedBitmap: Bitmap? = null,
        /** 图片保存格式 - 默认JPEG */
        val imageFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        /** 文件扩展名 - 根据格式自动计算，可手动设置 */
        val fileExtension: String? = null,
        /** 自定义文件名 - 用户可设置的保存文件名，不包含扩展名 */
        val customFileName: String? = null,
        /** 目标DPI值 - 如果设置则在保存时设置DPI信息，null表示不设置 */
        val targetDpi: Int? = null
    )
    
    // ==================== 核心重写方法 ====================
    
    /**
     * 功能权限检查 - 本地功能检查积分和VIP
     */
    override fun checkFeatureAccess(): Boolean {
        /**
         * The try also covers the cast of the user state, so a failed cast or any other exception
         * shows the insufficient-score dialog and denies access.
         */
        return try {
            val userState = baseUserStateFlow.value as CoreMixin.BaseUserState
            
            // Example: with requiredScore 10 and vipFreeAccess true, a VIP passes whatever the
            // score. A non-VIP with score 10 passes because the check is >=, while a score of 8
            // gets the dialog and false.
            val requiredScore = appFeature.requiredScore
            val requiresVipCheck = appFeature.vipFreeAccess
            
            logDebug("本地功能积分检查: feature=${appFeature.displayName}, requiredScore=$requiredScore, requiresVipCheck=$requiresVipCheck")
            logDebug("用户状态: isVip=${userState.isVip}, userScore=${userState.userScore}")
            
            // 检查VIP免费状态
            if (requiresVipCheck && userState.isVip) {
                logDebug("VIP用户免费使用本地功能")
                return true
            }
            
            // 检查积分是否足够
            if (userState.userScore >= requiredScore) {
                logDebug("积分充足，允许使用本地功能")
                return true
            } else {
                logDebug("积分不足，显示充值弹窗")
                globalUiStateManager.showInsufficientScoreDialog()
                return false
            }
        } catch (e: Exception) {
            logError("本地功能积分检查失败", e)
            globalUiStateManager.showInsufficientScoreDialog()
            false
        }
    }
    
    // ==================== 通用实现方法 ====================
    
    /**
     * 选择输入图片 - 统一实现
     * 重点：加载原图位图
     */
    override fun selectInputImage(uri: Uri) {
        // The URI is stored before the load starts, so the async decode below can tell whether it
        // is still the current selection.
        updateState { it.copy(
            inputImageUri = uri
        ) }
        
        // 🎯 核心：立即加载原图位图
        loadOriginalBitmap(uri)
        
        logDebug("本地功能选择输入图片: $uri")
    }
    
    /**
     * 加载原图位图
     * 统一处理图片解码逻辑
     */
    private fun loadOriginalBitmap(uri: Uri) {
        // Decoding runs on Dispatchers.IO. Errors thrown outside the inner try reach the
        // launchSafely error handler, and the inner catch only logs, so a failed decode leaves the
        // state unchanged.
        launchSafely(Dispatchers.IO, {
            logError("加载原图失败", it)
        }) {
            try {
                val inputStream = application.contentResolver.openInputStream(uri)
                // The result is null when openInputStream returns null or decodeStream cannot
                // decode the data, and that null is then stored as originalBitmap.
                val bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
                
                withContext(Dispatchers.Main) {
                    // The guard drops stale results: if image A is picked, then image B before A
                    // finishes decoding, inputImageUri is already B when A completes, so A's
                    // bitmap is discarded.
                    updateState { if (it.inputImageUri == uri) it.copy(originalBitmap = bitmap) else it }
                    logDebug("基类自动加载原图完成，尺寸: ${bitmap?.width}x${bitmap?.height}")
                }
            } catch (e: Exception) {
                logError("解码原图位图失败", e)
            }
        }
    }
    
    /**
     * 便捷属性：获取原图位图（安全版本）
     * 如果没有位图，返回null
     */
    val originalBitmap: Bitmap?
        get() = uiState.value.originalBitmap
    
    /**
     * 清除选中的图片 - 统一实现
     */
    override fun clearSelectedImage() {
        // Only the image fields are cleared. featureSpecificState, isProcessing, format,
        // extension, DPI and customFileName keep their values, unlike resetToInitialState.
        updateState { it.copy(
            inputImageUri = null,
            processedImagePath = null,
            originalBitmap = null,
            processedBitmap = null
        ) }
        logDebug("本地功能清除选中图片")
    }
    
    /**
     * 设置处理状态 - 统一实现
     */
    override fun setProcessingState(isProcessing: Boolean) {
        updateState { it.copy(isProcessing = isProcessing) }
        logDebug("本地功能设置处理状态: $isProcessing")
    }
    
    /**
     * 设置处理结果路径 - 本地功能特有
     * 用于裁剪等功能返回处理后的图片路径
     */
    fun setProcessedImagePath(path: String?) {
        // Stored only in state; none of the save methods here read processedImagePath.
        updateState { it.copy(processedImagePath = path) }
    }
    
    /**
     * 更新功能特定状态
     */
    fun updateFeatureSpecificState(state: T?) {
        updateState { it.copy(featureSpecificState = state) }
    }
    
    /**
     * 设置处理后位图 - 统一处理核心逻辑
     * 所有子类设置 processedBitmap 时的统一方法
     * @param bitmap 处理后的位图
     * @param format 图片保存格式
     * @param dpi 目标DPI值（如果设置则在保存时设置DPI，null表示不设置）
     * @param extension 文件扩展名（如果为null则根据format自动计算）
     */
    fun setProcessedBitmap(
        bitmap: Bitmap?, 
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        dpi: Int? = null,
        extension: String? = null
    ) {
        // An explicit extension always wins. Otherwise PNG maps to ".png", WEBP to ".webp" and
        // every other format, WEBP_LOSSLESS included, to ".jpg".
        val finalExtension = extension ?: when (format) {
            Bitmap.CompressFormat.PNG -> ".png"
            Bitmap.CompressFormat.WEBP -> ".webp"
            else -> ".jpg"
        }
        
        // All four fields are replaced together, so a call with dpi null clears any earlier target
        // DPI, and the save methods later read exactly these values.
        updateState { it.copy(
            processedBitmap = bitmap,
            imageFormat = format,
            fileExtension = finalExtension,
            targetDpi = dpi
        ) }
        
        logDebug("基类设置处理后位图，尺寸: ${bitmap?.width}x${bitmap?.height}")
    }
    
    /**
     * 便捷属性：获取当前处理后位图
     * 用于界面显示最终结果
     */
    val processedBitmap: Bitmap?
        get() = uiState.value.processedBitmap
    
    /**
     * 设置自定义文件名
     * 用户在保存前可以自定义文件名
     * @param fileName 自定义文件名（不包含扩展名），null表示使用默认命名
     */
    fun setCustomFileName(fileName: String?) {
        updateState { it.copy(customFileName = fileName) }
    }

    /**
     * 显示本地保存成功弹窗
     */
    fun showLocalSaveSuccessDialog() {
        // Sets the local flag and also calls the inherited showSaveSuccessDialog.
        updateState { it.copy(showSaveSuccessDialog = true) }
        showSaveSuccessDialog()
    }

    /**
     * 隐藏保存成功弹窗
     */
    @Deprecated("保存成功已改用Toast提示")
    fun hideSaveSuccessDialog() {
        updateState { it.copy(showSaveSuccessDialog = false) }
    }
    
    /**
     * 本地功能的重置逻辑
     */
    override fun resetToInitialState() {
        // Every field is set back to its data class default, listed explicitly, before the parent
        // reset runs.
        updateState { 
            it.copy(
                inputImageUri = null,
                isProcessing = false,
                processedImagePath = null,
                showSaveSuccessDialog = false,
                featureSpecificState = null,
                originalBitmap = null,
                processedBitmap = null,
                imageFormat = Bitmap.CompressFormat.JPEG,
                fileExtension = null,
                customFileName = null,
                targetDpi = null
            )
        }
        // The parent reset runs only after the local state is cleared.
        super.resetToInitialState()
        logDebug("本地功能重置到初始状态")
    }
    
    /**
     * 处理保存成功 - 使用基类统一处理
     */
    override fun handleSaveSuccess() {
        // The base handling runs first, and then the local dialog flag is set to false.
        super.handleSaveSuccess() // 使用基类统一处理
        hideSaveSuccessDialog()   // 本地功能特有的弹窗处理
    }
    
    // ==================== 通用裁剪功能 ====================
    
    /**
     * 导航到通用裁剪页面
     * @param cropConfigJson 裁剪配置的JSON字符串
     */
    fun navigateToUniversalCropper(cropConfigJson: String) {
        launchWithViewModelScope {
            try {
                // The crop configuration JSON is passed into the route unchanged. Any exception
                // while building or navigating is logged and shown as a retry toast.
                val route = com.ixlatia.txgj.navigation.AppRoute.UniversalCropper(
                    cropConfigJson
                )
                navigationManager.navigateTo(route)
            } catch (e: Exception) {
                logError("导航到裁剪页面失败", e)
                globalUiStateManager.showToast("导航失败，请重试")
            }
        }
    }
    
    /**
     * 基类实现的通用裁剪结果处理方法
     * 自动处理获取原始格式信息、设置处理后位图等公共逻辑
     */
    open fun handleCropResult(croppedBitmap: Bitmap) {
        // The order matters: the bitmap is stored first (using the overridable getters for format,
        // DPI and extension), then the subclass hook runs, so it can already read processedBitmap
        // from state, and only then is the completion toast shown.
        logDebug("收到裁剪结果，图片尺寸: ${croppedBitmap.width}x${croppedBitmap.height}")
        logDebug("基类原图尺寸: ${originalBitmap?.width}x${originalBitmap?.height}")
        
        // 使用统一的位图设置方法，传递当前状态的格式信息
        setProcessedBitmap(
            bitmap = croppedBitmap,
            format = getCroppedImageFormat(),
            dpi = getCroppedImageDpi(),
            extension = getCroppedImageExtension()
        )
        
        // 调用自定义处理逻辑（子类可重写）
        onCropResultProcessed(croppedBitmap)
        
        // 显示完成消息
        globalUiStateManager.showToast(getCropCompletionMessage())
        logUserAction("裁剪完成", featureName)
        logDebug("裁剪结果处理完成：${featureName}")
    }
    
    /**
     * 裁剪结果处理完成后的自定义逻辑（子类可重写）
     */
    protected open fun onCropResultProcessed(croppedBitmap: Bitmap) {
        // 默认空实现，子类可重写
    }
    
    /**
     * 获取裁剪后位图的格式信息（子类可重写）
     * 默认使用当前状态中的格式和DPI
     */
    protected open fun getCroppedImageFormat(): Bitmap.CompressFormat =
        uiState.value.imageFormat
        
    /**
     * Like the format getter, the defaults echo the current state, so a crop keeps whatever the
     * last setProcessedBitmap stored. From the initial state that is JPEG with a null DPI and a
     * null extension, which setProcessedBitmap turns into ".jpg".
     */
    protected open fun getCroppedImageDpi(): Int? =
        uiState.value.targetDpi
        
    protected open fun getCroppedImageExtension(): String? =
        uiState.value.fileExtension
    
    /**
     * 获取裁剪完成消息（子类可重写）
     */
    protected open fun getCropCompletionMessage(): String =
        "裁剪完成"
    
    /**
     * 检查是否有保存权限
     * @return 是否有权限保存文件
     */
    private fun checkSavePermission(): Boolean {
        return PermissionHelper.hasSaveToAlbumPermission(application)
    }
    
    /**
     * 请求保存权限（统一处理）
     * 提示用户手动授予权限
     */
    private fun requestSavePermission() {
        logWarning("缺少存储权限，需要用户手动授予")
        // Android Q and later get a message about the read-images permission, and older versions
        // get one about storage. Either way, only a toast is shown and no permission request is
        // launched.
        val message = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            "需要授予读取图片权限才能正常保存，请在设置中手动开启权限"
        } else {
            "需要授予存储权限才能保存图片，请在设置中手动开启存储权限"
        }
        globalUiStateManager.showToast(message)
    }
    
    // ==================== 统一保存逻辑 ====================
    
    /**
     * 统一保存位图到相册并生成记录
     * 统一处理DPI和普通保存，确保所有功能的保存和记录逻辑完全一致
     * @param processedBitmap 要保存的位图
     * @param imageFormat 图片格式
     */
    fun saveImageToAlbumWithRecord(
        processedBitmap: Bitmap,
        imageFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    ) {
        // The original URI is required because the record needs it, so without a picked image
        // nothing is written at all.
        val originalImageUri = uiState.value.inputImageUri
        
        if (originalImageUri == null) {
            globalUiStateManager.showToast("无法获取原图信息")
            return
        }
        
        // 检查保存权限
        if (!checkSavePermission()) {
            // Permission is checked before any file work, so a denied save leaves the state
            // untouched.
            logWarning("保存图片失败：缺少存储权限")
            requestSavePermission()
            return
        }
        
        // A null DPI selects the plain album save. Any non-null value goes through a temp file
        // whose DPI metadata is rewritten.
        val useDpi = uiState.value.targetDpi
        logDebug("开始统一保存图片，功能：$featureName，DPI：$useDpi")
        
        executeFeatureSafely(
            errorMessage = "保存图片失败"
        ) {
            // 生成时间戳（确保文件名和记录名一致）
            val timestamp = System.currentTimeMillis()
            
            // 使用统一的保存逻辑
            val (saved, actualFilePath) = if (useDpi == null) {
                // 普通保存（无DPI设置）
                logDebug("使用普通位图保存方式，时间戳: $timestamp")
                // Quality is fixed at 100 here, and the same timestamp is passed so the record
                // path below can be built from it.
                val success = FileHelper.saveBitmapToAlbum(
                    application, 
                    processedBitmap, 
                    imageFormat, 
                    100, 
                    timestamp
                )
                // The pair is (success, path); the plain save reports no path.
                success to null // 普通保存不返回实际路径
            } else {
                // 需要设置DPI的保存
                logDebug("使用DPI文件保存方式，目标DPI：$useDpi")
                
                // 使用状态中指定的扩展名，如果没有则根据格式自动生成
                val extension = uiState.value.fileExtension ?: when (imageFormat) {
                    Bitmap.CompressFormat.PNG -> ".png"
                    Bitmap.CompressFormat.WEBP -> ".webp"
                    // This table applies only when the state has no extension. WEBP_LOSSLESS gives
                    // ".webp" on Android R and later and ".jpg" on older versions.
                    Bitmap.CompressFormat.WEBP_LOSSLESS -> if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) ".webp" else ".jpg"
                    else -> ".jpg"
                }
                
                // 1. 保存位图到临时文件
                val tempFile = File(application.cacheDir, "temp_dpi_${timestamp}$extension")
                // The temp file lives in cacheDir and is named with the timestamp. PNG is written
                // at quality 100 and every other format at 95.
                FileOutputStream(tempFile).use { fos ->
                    val compressQuality = if (imageFormat == Bitmap.CompressFormat.PNG) 100 else 95
                    processedBitmap.compress(imageFormat, compressQuality, fos)
                }
                
                // 2. 修改DPI
                DpiUtils.modifyFileDpi(tempFile, useDpi, useDpi)
                
                // 3. 验证DPI设置
                val dpiInfo = DpiUtils.verifyDpi(tempFile)
                // The verified DPI is only logged. A mismatch does not stop the save.
                logDebug("DPI设置验证 - 期望: $useDpi, 实际: ${dpiInfo.averageDpi}")
                
                // 4. 保存到相册
                val savedPath = FileHelper.saveFileToAlbum(application, tempFile)
                
                // 5. 清理临时文件
                tempFile.delete()
                
                (savedPath != null) to savedPath // DPI保存返回实际路径
            }
            
            // Switching to Dispatchers.Main before updating state and showing toasts.
            withContext(Dispatchers.Main) {
                // On success the record is generated, then handleSaveSuccess runs, then the toast
                // and dialog are shown, and the state is reset last. By then the record has
                // already read originalBitmap from state.
                if (saved) {
                    // 统一生成完整路径
                    val finalFilePath = if (useDpi != null && actualFilePath != null) {
                        // DPI保存时，使用FileHelper返回的实际路径
                        logDebug("使用FileHelper返回的实际路径: $actualFilePath")
                        actualFilePath
                    } else {
                        // 普通保存时，使用相同的时间戳
                        val actualExtension = uiState.value.fileExtension ?: when (imageFormat) {
                            Bitmap.CompressFormat.PNG -> ".png"
                            Bitmap.CompressFormat.WEBP -> ".webp"
                            else -> ".jpg"
                        }
                        // For the plain save the path is built as external storage/DCIM/package
                        // name/timestamp plus extension. For example, timestamp 1000 with ".png"
                        // gives ".../DCIM/<package>/1000.png".
                        val externalDir = Environment.getExternalStorageDirectory()
                        val packageName = application.packageName
                        "$externalDir/DCIM/$packageName/$timestamp$actualExtension"
                    }
                    
                    // 生成记录（使用与保存时相同的时间戳）
                    generateRecordAfterSave(originalImageUri, finalFilePath, processedBitmap)
                    
                    // 使用基类统一处理保存成功流程
                    handleSaveSuccess()
                    
                    // The toast includes the DPI only on the DPI path, for example "保存成功，DPI:
                    // 300".
                    val message = if (useDpi != null) "保存成功，DPI: $useDpi" else "保存成功"
                    globalUiStateManager.showToast(message)
                    
                    // 本地保存：弹出统一的保存成功弹窗
                    showLocalSaveSuccessDialog()
                    
                    // 本地功能特有：成功后重置状态
                    resetToInitialState()
                } else {
                    // On failure the state is not reset, so the same bitmap and settings remain
                    // available for another try.
                    globalUiStateManager.showToast("保存失败")
                }
            }
        }
    }
    
    /**
     * 统一保存已有文件到相册并生成记录
     * 用于本地功能中已经创建好文件的情况
     * @param processedFile 已处理好的文件
     * @param processedBitmap 最终处理后的位图（可选）
     */
    fun saveFileToAlbumWithRecord(processedFile: File, processedBitmap: Bitmap? = null) {
        // This uses the same guards as the bitmap save: an original URI must exist and the save
        // permission must be granted before any work starts.
        val originalImageUri = uiState.value.inputImageUri
        
        if (originalImageUri == null) {
            globalUiStateManager.showToast("无法获取原图信息")
            return
        }
        
        // 检查保存权限
        if (!checkSavePermission()) {
            logWarning("保存文件失败：缺少存储权限")
            requestSavePermission()
            return
        }
        
        logDebug("开始统一保存文件，功能：$featureName")
        
        executeFeatureSafely(
            errorMessage = "保存失败"
        ) {
            // 使用FileHelper保存文件到相册
            val actualFilePath = FileHelper.saveFileToAlbum(application, processedFile)
            
            // A null path from saveFileToAlbum is the only failure signal. A non-null path is used
            // directly as the record's processed path.
            withContext(Dispatchers.Main) {
                if (actualFilePath != null) {
                    logDebug("文件保存成功，实际路径: $actualFilePath")
                    
                    // 生成记录
                    generateRecordAfterSave(originalImageUri, actualFilePath, processedBitmap)
                    
                    // 使用基类统一处理保存成功流程
                    handleSaveSuccess()
                    
                    globalUiStateManager.showToast("保存成功")
                    
                    // 本地保存：弹出统一的保存成功弹窗
                    showLocalSaveSuccessDialog()
                    
                    // 本地功能特有：成功后重置状态
                    resetToInitialState()
                } else {
                    // The state is kept on failure, as in the bitmap save.
                    globalUiStateManager.showToast("保存失败，请检查存储权限")
                }
            }
        }
    }
    
    /**
     * 保存生成的图片到相册（简化版：使用状态中的位图）
     * 根据当前状态中的 customFileName、targetDpi 等信息自动选择保存方式
     * 如果有自定义文件名则使用自定义文件名保存，否则使用默认命名
     */
    fun saveImageToAlbum() {
        logDebug("开始保存图片，功能：$featureName")
        
        // The state is read once, so every choice below comes from one consistent snapshot.
        val currentState = uiState.value
        val processedBitmap = currentState.processedBitmap
        val imageFormat = currentState.imageFormat
        val customFileName = currentState.customFileName
        val targetDpi = currentState.targetDpi
        
        // A missing processed bitmap stops the save before any URI or permission check.
        if (processedBitmap == null) {
            logDebug("没有找到可保存的位图")
            globalUiStateManager.showToast("没有可保存的图片")
            return
        }
        
        // 检查是否使用自定义文件名保存
        if (!customFileName.isNullOrEmpty()) {
            // A non-empty custom name takes priority over the DPI route. This path does not apply
            // targetDpi, and an empty string falls through to the default naming.
            logDebug("使用自定义文件名保存模式：$customFileName")
            saveImageWithCustomFileName(processedBitmap, imageFormat, customFileName)
            return
        }
        
        // 使用现有的统一保存方法
        logDebug("使用统一保存模式，DPI：$targetDpi")  
        // This is the default route: saveImageToAlbumWithRecord picks the plain or DPI save from
        // targetDpi.
        saveImageToAlbumWithRecord(processedBitmap, imageFormat)
    }
    
    /**
     * 使用自定义文件名保存图片
     * 支持自定义文件名
     */
    private fun saveImageWithCustomFileName(
        processedBitmap: Bitmap,
        imageFormat: Bitmap.CompressFormat,
        customFileName: String
    ) {
        // These are the same guards as the other save paths, checked before any temp file is
        // written.
        val originalImageUri = uiState.value.inputImageUri
        
        if (originalImageUri == null) {
            globalUiStateManager.showToast("无法获取原图信息")
            return
        }
        
        // 检查保存权限
        if (!checkSavePermission()) {
            logWarning("保存自定义文件名图片失败：缺少存储权限")
            requestSavePermission()
            return
        }
        
        logDebug("开始自定义文件名位图保存，功能：$featureName，自定义名称：$customFileName")
        
        executeFeatureSafely(
            errorMessage = "保存图片失败"
        ) {
            // 使用状态中指定的扩展名，如果没有则根据格式自动生成
            val extension = uiState.value.fileExtension ?: when (imageFormat) {
                Bitmap.CompressFormat.PNG -> ".png"
                Bitmap.CompressFormat.WEBP -> ".webp"
                else -> ".jpg"
            }
            
            // The temp name uses the current time, and the file is deleted right after the album
            // save whatever the result.
            val tempFile = File(application.cacheDir, "temp_custom_name_${System.currentTimeMillis()}$extension")
            FileOutputStream(tempFile).use { fos ->
                val compressQuality = if (imageFormat == Bitmap.CompressFormat.PNG) 100 else 95 
                processedBitmap.compress(imageFormat, compressQuality, fos)
            }
            
            // 使用自定义文件名保存到相册
            val saveSuccess = FileHelper.saveFileToAlbumWithCustomName(
                application,
                tempFile,
                customFileName
            )
            
            // 清理临时文件
            tempFile.delete()
            
            // The album save returns only a boolean here, so the record path must be built
            // separately.
            withContext(Dispatchers.Main) {
                if (saveSuccess) {
                    // 生成预期的保存路径（用于记录）
                    val timestamp = System.currentTimeMillis()
                    val fileExtension = uiState.value.fileExtension ?: when (imageFormat) {
                        Bitmap.CompressFormat.PNG -> ".png"
                        Bitmap.CompressFormat.WEBP -> ".webp"
                        else -> ".jpg"
                    }
                    val externalDir = Environment.getExternalStorageDirectory()
                    val packageName = application.packageName
                    // The record path is built from the custom name plus the state or format
                    // extension. For example, "photo" with a PNG format and no extension gives
                    // ".../DCIM/<package>/photo.png".
                    val expectedFilePath = "$externalDir/DCIM/$packageName/$customFileName$fileExtension"
                    
                    // 生成记录
                    generateRecordAfterSave(originalImageUri, expectedFilePath, processedBitmap)
                    
                    // 使用基类统一处理保存成功流程
                    handleSaveSuccess()
                    
                    logDebug("${featureName}功能自定义文件名保存和记录生成完成")
                    globalUiStateManager.showToast("保存成功")
                    
                    // 本地保存：弹出统一的保存成功弹窗
                    showLocalSaveSuccessDialog()
                    
                    // 本地功能特有：成功后重置状态
                    resetToInitialState()
                } else {
                    globalUiStateManager.showToast("保存失败")
                }
            }
        }
    }
    
    /**
     * 生成单条处理记录（统一实现）
     * @param originalImageUri 原图URI
     * @param processedImagePath 处理后图片路径
     * @param processedBitmap 最终处理后位图
     */
    suspend fun generateRecordAfterSave(originalImageUri: Uri, processedImagePath: String?, processedBitmap: Bitmap? = null) {
        
        // A productId of zero or less means no record is stored, and the save flow continues
        // normally.
        if (productId <= 0) {
            logDebug("功能${featureName}的productId为${productId}，跳过记录生成")
            return
        }
        
        // Every exception is caught and logged, so a failed record insert never stops the caller's
        // success steps.
        try {
            logDebug("开始为本地功能生成记录，productId=$productId")
            // The path lookup and the repository insert run on Dispatchers.IO, and the caller's
            // thread resumes afterwards.
            withContext(Dispatchers.IO) {
                // 获取原图路径
                val originalImagePath = getPathFromUri(originalImageUri) ?: originalImageUri.toString()
                
                // 调试日志
                logDebug("记录生成 - 原图URI: ${originalImageUri}")
                logDebug("记录生成 - 原图路径: ${originalImagePath}")
                logDebug("记录生成 - 处理后路径: ${processedImagePath}")
                
                // creationTimestamp is taken at record time, separately from the timestamp used to
                // name the saved file.
                val record = ProcessingRecord(
                    productId = productId, // 使用productId
                    originalFilePath = originalImagePath, // 原图路径
                    processedFilePath = processedImagePath, // 处理后图片路径
                    creationTimestamp = System.currentTimeMillis(), // 当前时间戳
                    featureType = ProcessingRecord.FEATURE_TYPE_LOCAL, // 本地处理
                    status = UseRecordStatusEnum.SUCCESS.statusNum // 状态
                )
                
                // 如果状态中有原图位图则使用带位图的版本
                val originalBitmap = uiState.value.originalBitmap
                // The original bitmap currently in state decides which insertRecord overload is
                // used. That is why callers generate the record before resetToInitialState clears
                // it.
                if (originalBitmap != null) {
                    recordRepository.insertRecord(record, originalBitmap)
                } else {
                    recordRepository.insertRecord(record)  
                }
                
                // record.id is logged from the same object passed to insertRecord.
                logDebug("本地功能记录生成成功，productId=$productId，记录ID=${record.id}")
            }
        } catch (e: Exception) {
            logError("生成本地功能记录失败", e)
        }
    }
    
    /**
     * 从URI获取实际文件路径
     */
    private fun getPathFromUri(uri: Uri): String? {
        // 仅处理file://格式的URI
        return try {
            if (uri.scheme == "file") {
                uri.path
            } else {
                // 对于content://等其他格式返回null
                null
            }
        } catch (e: Exception) {
            logDebug("无法从URI获取文件路径: ${e.message}")
            null
        }
    }
    
    /**
     * 错误处理辅助
     */
    fun handleLocalFeatureError(message: String, throwable: Throwable? = null) {
        // Delegates directly to the inherited handleError with the same message and throwable.
        handleError(message, throwable)
    }
}
