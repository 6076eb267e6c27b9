/*
 * Resizes a locally picked photo to a preset or custom print size. selectImage reads the picked
 * image's encoding off the main thread and stores it next to the image. A size chosen from
 * quickSizes, from the category and search dialog, or typed in as a custom size fills the pixel,
 * centimetre and DPI fields and raises a confirmation. startCropping then turns those fields into
 * a fixed-ratio CropConfig, serializes it to JSON and opens the shared cropper. All feature data
 * lives in one immutable ChangeSizeFeatureState inside the base ui state, which is replaced with
 * copies, and the overridden getters hand DPI, format and a message back to the base class.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.model.common.MoreSizeData
import com.ixlatia.txgj.data.model.common.MoreSizeInfo
import com.ixlatia.txgj.ui.screen.common.CropConfig
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * 改尺寸功能ViewModel
 * 继承自 LocalFeatureViewModel，处理本地图片尺寸调整功能
 */
@HiltViewModel
class ChangeSizeViewModel @Inject constructor() :
    LocalFeatureViewModel<ChangeSizeViewModel.ChangeSizeFeatureState>() {

    override val appFeature = AppFeature.CHANGE_SIZE

    /**
     * 功能特有的状态数据类
     */
    data class ChangeSizeFeatureState(
        val selectedSize: String = "",
        val pxWidth: Int = 0,
        val pxHeight: Int = 0,
        val cmWidth: Double = 0.0,
        val cmHeight: Double = 0.0,
        val dpi: Int = 300,
        val originalImageFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        val showSizeConfirmation: Boolean = false,
        val isReadyToCrop: Boolean = false,
        val showMoreScenariosDialog: Boolean = false,
        val selectedCategory: String = "热门",
        val searchQuery: String = "",
        val filteredMoreSizes: List<MoreSizeInfo> = emptyList()
    )

    /**
     * The feature starts at 300 DPI with JPEG output and the "热门" category, the same literal the
     * dialog methods treat as the popular list.
     */
    override fun initialState(): LocalFeatureUiState<ChangeSizeFeatureState> {
        return LocalFeatureUiState(
            featureSpecificState = ChangeSizeFeatureState()
        )
    }

    // 改尺寸界面的常用尺寸定义
    val quickSizes = listOf(
        MoreSizeInfo(
            name = "一寸",
            widthPx = 295,
            heightPx = 413,
            widthCm = 2.5,
            heightCm = 3.5,
            dpi = 300
        ),
        MoreSizeInfo(
            name = "二寸",
            widthPx = 413,
            heightPx = 579,
            widthCm = 3.5,
            heightCm = 4.9,
            dpi = 300
        )
    )

    // 获取当前功能特有状态的便捷方法
    private val changeSizeState: ChangeSizeFeatureState
        get() = uiState.value.featureSpecificState ?: ChangeSizeFeatureState()

    /**
     * The lambda gets the snapshot from changeSizeState, or a fresh default when the feature state
     * is null, and its result replaces the whole feature state.
     */
    private fun updateChangeSizeState(update: (ChangeSizeFeatureState) -> ChangeSizeFeatureState) {
        updateFeatureSpecificState(update(changeSizeState))
    }

    /**
     * 选择图片
     */
    fun selectImage(context: Context, uri: Uri) {
        // The block runs on IO, but startProcessing and the final state writes switch to Main. Any
        // exception that escapes the block is reported through handleLocalFeatureError.
        launchSafely(
            dispatcher = Dispatchers.IO,
            onError = { error ->
                handleLocalFeatureError("加载图片失败: ${error.message}", error)
            },
            block = {
                withContext(Dispatchers.Main) {
                    startProcessing("加载图片中...")
                }

                // 检测图片格式
                val detectedFormat = try {
                    // If format detection fails, the code falls back to JPEG so the image still
                    // loads instead of the whole selection failing.
                    detectImageFormat(context, uri)
                } catch (e: Exception) {
                    logDebug("检测图片格式失败，使用默认JPEG格式: ${e.message}")
                    Bitmap.CompressFormat.JPEG
                }

                withContext(Dispatchers.Main) {
                    // 调用基类方法选择图片
                    selectInputImage(uri)
                    // The format is stored together with the new image, so getCroppedImageFormat
                    // reports the encoding of the image just picked.
                    updateChangeSizeState { it.copy(originalImageFormat = detectedFormat) }

                    finishProcessing()
                }
            }
        )
    }

    /**
     * 检测图片格式
     */
    private fun detectImageFormat(context: Context, uri: Uri): Bitmap.CompressFormat {
        return try {
            // A null stream from the resolver also falls back to JPEG through the elvis operator
            // below.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                val options = BitmapFactory.Options().apply {
                    // With bounds-only decoding, decodeStream reads only the header and fills
                    // outMimeType without allocating pixels.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeStream(inputStream, null, options)

                // 使用Android原生方法检测图片格式
                val mimeType = options.outMimeType
                // PNG stays PNG. WebP maps to WEBP_LOSSLESS on API 30 and above, where the plain
                // WEBP constant is deprecated, and to WEBP below that. Every other MIME type, or a
                // null one, gives JPEG.
                when {
                    mimeType == "image/png" -> Bitmap.CompressFormat.PNG
                    mimeType == "image/webp" -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Bitmap.CompressFormat.WEBP_LOSSLESS
                        } else {
                            Bitmap.CompressFormat.WEBP
                        }
                    }
                    else -> Bitmap.CompressFormat.JPEG // 默认JPEG
                }
            } ?: Bitmap.CompressFormat.JPEG
        } catch (e: Exception) {
            logDebug("检测图片格式异常: ${e.message}")
            Bitmap.CompressFormat.JPEG
        }
    }

    /**
     * 选择尺寸
     */
    fun selectSize(sizeInfo: MoreSizeInfo) {
        // All six size fields are copied together and the confirmation opens. isReadyToCrop is
        // cleared so an earlier crop does not look pending. For example, the first quick size
        // gives 295×413 px, 2.5×3.5 cm and 300 DPI.
        updateChangeSizeState {
            it.copy(
                selectedSize = sizeInfo.name,
                pxWidth = sizeInfo.widthPx,
                pxHeight = sizeInfo.heightPx,
                cmWidth = sizeInfo.widthCm,
                cmHeight = sizeInfo.heightCm,
                dpi = sizeInfo.dpi,
                showSizeConfirmation = true,
                isReadyToCrop = false
            )
        }

        logUserAction(
            "选择尺寸",
            "${sizeInfo.name} - ${sizeInfo.widthPx}×${sizeInfo.heightPx}px (${sizeInfo.dpi}DPI)"
        )
    }

    /**
     * These three getters read the current state when the base class calls them, so they reflect
     * the latest selectSize or updateDpi.
     */
    override fun getCroppedImageDpi(): Int? = changeSizeState.dpi

    override fun getCroppedImageFormat(): Bitmap.CompressFormat = changeSizeState.originalImageFormat

    override fun getCropCompletionMessage(): String {
        val state = changeSizeState
        return "尺寸修改完成：${state.pxWidth}×${state.pxHeight}px, DPI:${state.dpi}"
    }

    /**
     * 重置图片选择
     */
    fun resetImage() {
        clearSelectedImage()
        // Restoring the defaults also drops the chosen size, the dialog flags and the search
        // filters, not only the image.
        updateChangeSizeState { ChangeSizeFeatureState() }
    }

    override fun resetToInitialState() {
        // The base reset runs first, and then the feature state is set back to its defaults
        // explicitly.
        super.resetToInitialState()
        updateChangeSizeState { ChangeSizeFeatureState() }
    }

    /**
     * 显示更多场景弹窗
     */
    fun showMoreScenariosDialog() {
        // Opening the dialog always starts from the popular list with an empty search, so earlier
        // filters are discarded.
        val popularSizes = MoreSizeData.getPopularSizes(application)
        updateChangeSizeState {
            it.copy(
                showMoreScenariosDialog = true,
                selectedCategory = "热门",
                searchQuery = "",
                filteredMoreSizes = popularSizes
            )
        }
    }

    /**
     * 隐藏更多场景弹窗
     */
    fun hideMoreScenariosDialog() {
        updateChangeSizeState { it.copy(showMoreScenariosDialog = false) }
    }

    /**
     * 选择分类
     */
    fun selectMoreSizeCategory(categoryName: String) {
        // This literal must match the default selectedCategory and the value set in
        // showMoreScenariosDialog, or the popular list is never chosen.
        val categorySizes = if (categoryName == "热门") {
            MoreSizeData.getPopularSizes(application)
        } else {
            MoreSizeData.getSizesByCategory(application, categoryName)
        }

        updateChangeSizeState {
            it.copy(
                selectedCategory = categoryName,
                searchQuery = "",
                filteredMoreSizes = categorySizes
            )
        }
    }

    /**
     * 搜索尺寸
     */
    fun searchMoreSizes(query: String) {
        // A blank query shows the current category's list again. A non-blank query goes to
        // searchSizes with only the query, so the results are not limited to the selected
        // category.
        val filteredSizes = if (query.isBlank()) {
            if (changeSizeState.selectedCategory == "热门") {
                MoreSizeData.getPopularSizes(application)
            } else {
                MoreSizeData.getSizesByCategory(application, changeSizeState.selectedCategory)
            }
        } else {
            MoreSizeData.searchSizes(application, query)
        }

        updateChangeSizeState {
            it.copy(
                searchQuery = query,
                filteredMoreSizes = filteredSizes
            )
        }
    }

    /**
     * 选择更多场景尺寸并显示确认界面
     */
    fun selectMoreSizeAndShow(moreSizeInfo: MoreSizeInfo) {
        // Sizes from the dialog can only be confirmed once an image is loaded. Without one, a
        // toast appears and nothing changes.
        if (uiState.value.inputImageUri == null) {
            globalUiStateManager.showToast("请先选择图片")
            return
        }

        // selectSize opens the confirmation and closes the dialog, so the confirmation appears in
        // its place.
        selectSize(moreSizeInfo)
        hideMoreScenariosDialog()

        logUserAction("选择更多场景尺寸", "${moreSizeInfo.name} - ${moreSizeInfo.description}")
    }

    /**
     * 选择自定义尺寸并显示确认界面
     */
    fun selectCustomSizeAndShow(widthPx: Int, heightPx: Int, widthCm: Double, heightCm: Double, dpi: Int) {
        if (uiState.value.inputImageUri == null) {
            globalUiStateManager.showToast("请先选择图片")
            return
        }

        // The name is built from the pixel values, for example 600 and 800 give "自定义600×800". The
        // centimetre and DPI values are used as passed in, without checking them against the
        // pixels.
        val customSize = MoreSizeInfo("自定义${widthPx}×${heightPx}", widthPx, heightPx, widthCm, heightCm, dpi)
        selectSize(customSize)
        hideMoreScenariosDialog()

        logUserAction("选择自定义尺寸", "${customSize.name} - ${customSize.description} (${dpi}DPI)")
    }

    /**
     * 更新DPI并重新计算厘米尺寸
     */
    fun updateDpi(newDpi: Int) {
        // Centimetres are worked out as pixels ÷ DPI × 2.54, and the pixel size stays fixed. For
        // example, 295 px at 300 DPI gives about 2.498 cm, slightly different from the preset's
        // stored 2.5.
        updateChangeSizeState { currentState ->
            currentState.copy(
                dpi = newDpi,
                cmWidth = (currentState.pxWidth / newDpi.toDouble()) * 2.54,
                cmHeight = (currentState.pxHeight / newDpi.toDouble()) * 2.54
            )
        }
    }

    /**
     * 隐藏尺寸确认弹窗
     */
    fun hideSizeConfirmation() {
        // Closing the confirmation also clears isReadyToCrop, which matches the state selectSize
        // leaves.
        updateChangeSizeState {
            it.copy(
                showSizeConfirmation = false,
                isReadyToCrop = false
            )
        }
    }

    /**
     * 开始裁剪
     */
    fun startCropping() {
        // Without a loaded image, a toast appears and no navigation happens.
        val imageUri = uiState.value.inputImageUri
        if (imageUri == null) {
            globalUiStateManager.showToast("请先选择图片")
            return
        }

        val state = changeSizeState
        // The fixed aspect ratio is the target width divided by the target height as a float. For
        // example, 413×579 gives about 0.713, so the crop box has the same shape as the final
        // output.
        val config = CropConfig(
            imageUri = imageUri.toString(),
            aspectRatioValue = (state.pxWidth.toFloat() / state.pxHeight),
            isFixedAspectRatio = true,
            outlineType = "Rect",
            targetWidth = state.pxWidth,
            targetHeight = state.pxHeight,
            title = "改尺寸 - 裁剪到${state.selectedSize}",
            cropButtonText = "开始裁剪",
            saveButtonText = "保存图片"
        )

        // The cropper receives its settings as a JSON string through navigation, not as an object.
        val configJson = Json.encodeToString(CropConfig.serializer(), config)
        navigateToUniversalCropper(configJson)

        // The state is updated after navigation starts, which closes the confirmation and marks
        // the crop as pending.
        updateChangeSizeState {
            it.copy(
                showSizeConfirmation = false,
                isReadyToCrop = true
            )
        }

        logUserAction("开始裁剪", "${state.selectedSize} - ${state.pxWidth}×${state.pxHeight}px (${state.dpi}DPI)")
    }

    /**
     * 获取更多场景分类名称（供UI使用）
     */
    fun getMoreSizeCategoryNames(): List<String> {
        return MoreSizeData.getCategoryNames(application)
    }

    /**
     * 获取当前筛选的尺寸列表（供UI使用）
     */
    fun getCurrentFilteredMoreSizes(): List<MoreSizeInfo> {
        // The result is the list stored in the current state snapshot, so it changes only when a
        // category, search or dialog call replaces it.
        return changeSizeState.filteredMoreSizes
    }
}
