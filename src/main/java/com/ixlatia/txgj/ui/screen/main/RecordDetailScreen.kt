/*
 * Shows the detail page for one processing record, drawing everything from the state that
 * RecordDetailViewModel exposes and sending every tap (back, report, delete, save, image clicks)
 * back to that view model. Data moves one way: uiState is collected here, and the view model's
 * methods are the only way the page changes. For the processed image, getProcessedImagePath picks
 * a path by feature type and status, ProcessedImageCardContent turns a relative path into an
 * absolute one, and Coil loads it. Coil's listener reports the loading flag through
 * updateImageLoadingState, and the flag comes back as uiState.isImageLoading to drive the overlay.
 * When no path exists, a status message takes the image's place, and DetailCard and InfoRow give
 * every section the same card and label/value layout.
 */
package com.ixlatia.txgj.ui.screen.main

import android.content.Context
import android.os.Environment
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.ixlatia.txgj.data.model.record.ProcessingRecord
import com.ixlatia.txgj.data.model.record.UseRecordStatusEnum
import com.ixlatia.txgj.ui.viewmodel.main.RecordDetailViewModel
import com.ixlatia.txgj.utils.logger.AppLogger
import java.io.File

/**
 * 记录详情页面
 *
 * 记录ID由路由参数 recordId 经 SavedStateHandle 传给 RecordDetailViewModel
 */
@Composable
fun RecordDetailScreen(viewModel: RecordDetailViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // new state it gets recomposes the whole screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Reading the record into a local val lets both `record != null` blocks below smart-cast it,
    // and both use the same snapshot during one composition.
    val record = uiState.record

    Scaffold(
        topBar = {
            CommonTopAppBar(
                title = "记录详情",
                onBackClick = { viewModel.onBackClicked() },
                actions = {
                    TextButton(onClick = { viewModel.handleReport() }) {
                        Text(text = "举报")
                    }
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The spinner appears only while there is no record yet. A reload that happens while a
            // record is already shown leaves the cards on screen instead of replacing them with
            // the spinner.
            if (uiState.isLoading && record == null) {
                Box(modifier = Modifier.fillMaxWidth().padding(48.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }

            // 基本信息
            if (record != null) {
                // The status text, its description and its colour all come from the same raw
                // status number, so the status row and the note under it always describe the same
                // state.
                val statusInfo = detailedStatusInfo(record.status)
                DetailCard(title = "基本信息") {
                    // productName and createTimeFormatted arrive as ready-made strings in uiState,
                    // and this screen does no formatting of its own.
                    InfoRow(label = "功能", value = uiState.productName)
                    InfoRow(label = "类型", value = ProcessingRecord.getFeatureTypeDescription(record.featureType))
                    InfoRow(label = "创建时间", value = uiState.createTimeFormatted)
                    InfoRow(label = "状态", value = statusInfo.statusText, valueColor = statusInfo.color)
                    // The longer status description is placed under the rows as plain text, not as
                    // an InfoRow, so it can use the full card width.
                    Text(
                        text = statusInfo.description,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            // 处理后图片
            DetailCard(title = "处理后图片") {
                // This card is built even when record is null. In that case getProcessedImagePath
                // returns null, and the card shows "暂无结果" or, if uiState says a download is
                // running, the downloading message.
                ProcessedImageCardContent(
                    record = record,
                    uiState = uiState,
                    viewModel = viewModel,
                    context = context,
                    onImageClick = { viewModel.viewImageExifInfo() },
                    isImageLoading = uiState.isImageLoading,
                    onImageLoadingChange = { viewModel.updateImageLoadingState(it) }
                )
            }

            // 原始图片
            if (record != null) {
                DetailCard(title = "原始图片") {
                    // The original image is loaded straight from originalFilePath. It does not get
                    // the relative-to-absolute path rewriting or the loading overlay that the
                    // processed image gets.
                    AsyncImage(
                        model = record.originalFilePath,
                        contentDescription = "原始图片（点击查看元信息）",
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .clickable { viewModel.viewOriginalImageExifInfo() }
                    )
                }
            }

            // 操作按钮
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Both buttons use weight(1f), so they split the row width equally. This button
                // only opens the confirmation dialog, and the deletion itself happens in
                // confirmDeleteRecord.
                OutlinedButton(
                    onClick = { viewModel.showDeleteDialog() },
                    enabled = record != null,
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = "删除记录")
                }
                // The button is disabled while isSavingImage is true, so it cannot start a second
                // save while one is running. The Context is passed along so the view model can
                // write to the album.
                Button(
                    onClick = { viewModel.saveProcessedImageToAlbum(context) },
                    enabled = record != null && !uiState.isSavingImage,
                    modifier = Modifier.weight(1f)
                ) {
                    // The label follows the same isSavingImage flag that disables the button, so
                    // the text and the enabled state always change together.
                    Text(text = if (uiState.isSavingImage) "保存中..." else "保存到相册")
                }
            }
        }
    }

    // 删除确认对话框
    if (uiState.showDeleteDialog) {
        // The dialog sits outside the Scaffold and is shown whenever uiState.showDeleteDialog is
        // true. Tapping outside it and pressing cancel both call hideDeleteDialog, so both close
        // it the same way.
        AlertDialog(
            onDismissRequest = { viewModel.hideDeleteDialog() },
            title = { Text(text = "删除记录") },
            text = { Text(text = "确定要删除这条记录吗？删除后无法恢复。") },
            confirmButton = {
                TextButton(onClick = { viewModel.confirmDeleteRecord() }) {
                    // The confirm label uses the theme's error colour to mark it as the
                    // destructive choice.
                    Text(text = "删除", color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.hideDeleteDialog() }) {
                    Text(text = "取消")
                }
            }
        )
    }
}

/**
 * DetailCard wraps a section in a full-width rounded card with a bold title. The caller's content
 * runs inside the card's Column, with 8dp between the title and each child.
 */
@Composable
private fun DetailCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            // content is a ColumnScope lambda, so callers can use column-only modifiers, as
            // ProcessedImageCardContent does through its ColumnScope receiver.
            content()
        }
    }
}

/**
 * InfoRow gives each label a fixed 72dp column so that values line up across rows; a longer label
 * wraps inside that width. The default valueColor is read from the theme during composition, and
 * only the status row overrides it.
 */
@Composable
private fun InfoRow(label: String, value: String, valueColor: Color = MaterialTheme.colorScheme.onSurface) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = label,
            modifier = Modifier.width(72.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(text = value, style = MaterialTheme.typography.bodyMedium, color = valueColor)
    }
}

/**
 * 主页面状态的显示文本、描述与颜色
 */
private data class DetailedStatusInfo(
    val statusText: String,
    val description: String,
    val color: Color
)

/**
 * 状态码对应的显示文本、描述与颜色
 */
@Composable
private fun detailedStatusInfo(status: Int): DetailedStatusInfo {
    /**
     * The display text comes from the enum's own message lookup, while the description text is
     * kept only in this function.
     */
    val text = UseRecordStatusEnum.getStatusMsgByNum(status)
    /**
     * getByStatusNum can return null, and the null branch covers that case. For example, a status
     * number that matches no enum entry shows "未知状态" as its description, and its text comes from
     * whatever getStatusMsgByNum returns for that number.
     */
    val description = when (UseRecordStatusEnum.getByStatusNum(status)) {
        UseRecordStatusEnum.WAIT_HANDLE -> "任务已提交，正在排队等待处理"
        UseRecordStatusEnum.NOW_HANDLE -> "AI正在处理您的图片，请稍候"
        UseRecordStatusEnum.SUCCESS -> "处理完成，可保存到相册"
        UseRecordStatusEnum.FAIL -> "处理失败，请重新提交"
        UseRecordStatusEnum.NOT_HANDLE -> "系统拒绝处理该图片"
        UseRecordStatusEnum.IMAGE_ILLEGAL -> "图片内容违规，无法处理"
        UseRecordStatusEnum.HAS_DOWNLOAD -> "图片已下载到本地"
        null -> "未知状态"
    }
    /**
     * recordStatusColor gets the raw status number, not the resolved enum.
     */
    return DetailedStatusInfo(text, description, recordStatusColor(status))
}

/**
 * 处理后图片路径：AI记录仅在成功/已下载时显示（网络地址优先，其次本地缓存）；本地记录取本地路径
 */
private fun getProcessedImagePath(record: ProcessingRecord?): String? {
    // A null record gives a null path, which sends the caller to the status-text branch.
    if (record == null) return null
    return when (record.featureType) {
        ProcessingRecord.FEATURE_TYPE_NETWORK -> {
            // For network records the status controls whether any path is returned, so an image is
            // never shown for a record that is still waiting or being processed, even if a path is
            // already stored.
            val recordStatus = UseRecordStatusEnum.getByStatusNum(record.status)
            if (recordStatus == UseRecordStatusEnum.SUCCESS || recordStatus == UseRecordStatusEnum.HAS_DOWNLOAD) {
                // The text "null" counts as missing, just like an empty string. For example, with
                // networkResultUrl "null" and processedFilePath "/x.jpg", the result is "/x.jpg";
                // if both are missing, the result is null.
                record.networkResultUrl?.takeIf { it.isNotEmpty() && it != "null" }
                    ?: record.processedFilePath?.takeIf { it.isNotEmpty() && it != "null" }
            } else {
                // For FAIL, NOT_HANDLE, IMAGE_ILLEGAL, WAIT_HANDLE, NOW_HANDLE or an unknown
                // status, the caller shows status text instead of an image.
                null
            }
        }
        // Local records skip the status check entirely: any non-empty path other than the text
        // "null" is returned. Feature types that are neither network nor local fall to the else
        // branch and get null.
        ProcessingRecord.FEATURE_TYPE_LOCAL -> record.processedFilePath?.takeIf { it.isNotEmpty() && it != "null" }
        else -> null
    }
}

/**
 * 是否显示“正在下载”：页面状态标记下载中，或缓存管理器正在下载该记录的结果图
 */
private fun shouldShowDownloadingStatus(
    record: ProcessingRecord?,
    uiState: RecordDetailViewModel.RecordDetailUiState,
    viewModel: RecordDetailViewModel
): Boolean = uiState.isDownloading || (record != null && viewModel.isRecordDownloading(record.id))

// ==================== 已处理图片卡片类 ====================

/**
 * 已处理图片卡片内容类
 *
 * 功能：
 * ✅ 显示处理后的图片
 * ✅ 点击图片查看元信息
 *
 * @param record 处理记录数据
 * @param uiState 页面UI状态
 * @param viewModel 页面ViewModel
 * @param context Android应用上下文
 * @param onImageClick 图片点击回调
 * @param isImageLoading 图片加载状态
 * @param onImageLoadingChange 图片加载状态变化回调
 */
@Composable
private fun ColumnScope.ProcessedImageCardContent(
    record: ProcessingRecord?,
    uiState: RecordDetailViewModel.RecordDetailUiState,
    viewModel: RecordDetailViewModel,
    context: Context,
    onImageClick: () -> Unit,
    isImageLoading: Boolean,
    onImageLoadingChange: (Boolean) -> Unit
) {
    // 居中显示处理后的图片或等待状态
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Declared var because a relative path is rewritten to an absolute one below; a null
        // or empty result falls through to the status-text branch instead of loading an image.
        var processedImagePath = getProcessedImagePath(record)

        // 判断是否正在下载
        val isDownloading = shouldShowDownloadingStatus(record, uiState, viewModel)

        // 增强日志以便调试AI功能
        if (processedImagePath == null && record != null && record.featureType == ProcessingRecord.FEATURE_TYPE_NETWORK) {
            // Logged only for featureType 1 while no processed image path exists yet.
            val statusMsg = UseRecordStatusEnum.getStatusMsgByNum(record.status)
            // This logging runs in the composable body, so it is repeated on every recomposition
            // while the network record still has no image path.
            AppLogger.d("RecordDetail", "AI功能等待图片: 状态=$statusMsg, 下载中=$isDownloading")
        }

        // isNullOrEmpty smart-casts the path to non-null String for the code below.
        if (!processedImagePath.isNullOrEmpty()) {
            // 规则：以 "/" 开头为绝对路径，相对路径拼接外部存储根目录
            if (!processedImagePath.startsWith("/")) {
                // 判断是否以 "DCIM" 开头
                if (processedImagePath.startsWith("DCIM")) {
                    // A path starting with "DCIM" is always joined to the external storage
                    // root without an existence check, e.g. "DCIM/x.jpg" becomes "<external
                    // root>/DCIM/x.jpg".
                    val externalRoot = Environment.getExternalStorageDirectory().toString()
                    processedImagePath = "$externalRoot/$processedImagePath"
                } else {
                    // 其他相对路径尝试从外部存储根目录拼接
                    val testFile = File(processedImagePath)
                    // A non-DCIM relative path is used as-is if it already resolves from the
                    // working directory, and is prefixed only when it does not, e.g.
                    // "Pictures/a.jpg" missing becomes "<external root>/Pictures/a.jpg".
                    if (!testFile.exists()) {
                        val externalRoot = Environment.getExternalStorageDirectory().toString()
                        processedImagePath = "$externalRoot/$processedImagePath"
                    }
                }
            }

            // 🔍 本地路径校验
            val imageFile = File(processedImagePath)
            // A missing file is only logged; the load is still attempted, and Coil's onError
            // then resets the loading flag.
            if (!imageFile.exists()) {
                // The warning is followed by a separate check on the parent folder, so the log
                // shows whether only the file or the whole folder is missing.
                AppLogger.w("RecordDetail", "本地图片文件不存在: $processedImagePath")
                // parentFile is null for a bare file name with no folder part, and the null check
                // skips the folder warning in that case.
                val parentDir = imageFile.parentFile
                if (parentDir != null && !parentDir.exists()) {
                    AppLogger.w("RecordDetail", "目录不存在: ${parentDir.absolutePath}")
                }
            }

            // 使用 Coil 加载本地图片（添加加载状态监听）
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Loading state is reported through onImageLoadingChange and comes back as
                // isImageLoading, so the overlay depends on the caller feeding the flag back.
                // Both onError and onSuccess reset it to false so the overlay cannot stay up
                // after a finished request. Size.ORIGINAL decodes the full-resolution image
                // rather than one scaled to the view.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(context)
                            .data(processedImagePath)
                            .crossfade(300)
                            .size(Size.ORIGINAL)
                            .listener(
                                onStart = {
                                    onImageLoadingChange(true)
                                },
                                onError = { _, result ->
                                    AppLogger.e(
                                        "RecordDetail",
                                        "处理后图片加载失败: $processedImagePath",
                                        result.throwable
                                    )
                                    onImageLoadingChange(false)
                                },
                                onSuccess = { _, _ ->
                                    onImageLoadingChange(false)
                                }
                            )
                            .build()
                    ),
                    contentDescription = "处理后图片（点击查看元信息）",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clickable(onClick = onImageClick),
                    contentScale = ContentScale.FillWidth
                )

                // 加载指示器叠加在图片上
                if (isImageLoading) {
                    // Drawn after the Image inside the same Box, so it sits on top of it; the
                    // 0.8 alpha keeps the image faintly visible underneath.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        shape = RoundedCornerShape(8.dp),
                        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.8f)
                    ) {
                        // The column is centred and only as tall as the spinner and text, so the
                        // overlay covers the top of the image, not necessarily all of it.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            // 加载动画
                            CircularProgressIndicator(
                                modifier = Modifier.size(32.dp),
                                color = MaterialTheme.colorScheme.primary,
                                strokeWidth = 3.dp
                            )

                            // This 12dp gap separates the spinner from the "图片加载中..." label.
                            Spacer(modifier = Modifier.height(12.dp))

                            Text(
                                text = "图片加载中...",
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                }
            }
        } else {
            // 显示状态文本
            Column(
                modifier = Modifier.padding(48.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // isDownloading is checked first, so it overrides any record status. The
                // Boolean in each Pair decides whether the spinner is shown; statuses not
                // listed, and a null record, both give "暂无结果" without a spinner.
                val statusText = when {
                    // For example, a record in SUCCESS whose URL and file path are both missing or
                    // "null" reaches this branch with no image. If the view model reports a
                    // running download, it shows "正在下载图片中" with a spinner.
                    isDownloading -> Pair("正在下载图片中", true)
                    record != null -> {
                        when (UseRecordStatusEnum.getByStatusNum(record.status)) {
                            // Apart from the download case, WAIT_HANDLE and NOW_HANDLE are the
                            // only statuses that show a spinner.
                            UseRecordStatusEnum.WAIT_HANDLE -> Pair("等待处理中...", true)
                            UseRecordStatusEnum.NOW_HANDLE -> Pair("AI正在处理...", true)
                            // Reaching SUCCESS or HAS_DOWNLOAD here means the record is finished
                            // but no usable path was found, so "处理完成" appears without any image.
                            UseRecordStatusEnum.SUCCESS,
                            UseRecordStatusEnum.HAS_DOWNLOAD -> Pair("处理完成", false)
                            // FAIL, NOT_HANDLE and IMAGE_ILLEGAL are end states, so none of them
                            // shows a spinner.
                            UseRecordStatusEnum.FAIL -> Pair("处理失败", false)
                            UseRecordStatusEnum.NOT_HANDLE -> Pair("系统拒绝处理", false)
                            UseRecordStatusEnum.IMAGE_ILLEGAL -> Pair("图片内容违规", false)
                            else -> Pair("暂无结果", false)
                        }
                    }
                    else -> Pair("暂无结果", false)
                }

                // first is the message text, second is whether the loading spinner is shown.
                val (text, showLoading) = statusText

                // 如果处于进行中状态，显示加载动画
                if (showLoading) {
                    // This spinner matches the size and stroke width of the image-loading overlay,
                    // so the page looks the same when a status is in progress.
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = MaterialTheme.colorScheme.primary,
                        strokeWidth = 3.dp
                    )
                    // The 16dp gap exists only when the spinner is shown; otherwise the text
                    // starts right at the column's 48dp padding.
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // The text is centred so that longer messages wrap evenly inside the padded
                // column.
                Text(
                    text = text,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
