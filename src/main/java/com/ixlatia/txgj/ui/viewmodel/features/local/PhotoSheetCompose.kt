package com.ixlatia.txgj.ui.viewmodel.features.local

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt
import com.ixlatia.txgj.utils.BitmapUtil
import com.ixlatia.txgj.utils.DpiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 矩阵排版：动态参数计算、Canvas 拼装相框网格与裁切线。
 */
internal class PhotoSheetCompose(
    private val model: PhotoSheetViewModel,
    private val selectedPhotoSize: PhotoSheetViewModel.PhotoSize,
    private val selectedPaperSize: PhotoSheetViewModel.PaperSize,
    private val croppedBitmap: Bitmap,
) {
    /**
     * 排版主流程；任何异常都记录日志并在主线程上报“排版照片失败”。
     */
    suspend operator fun invoke() {
        // Every failure path reports through setError on the main thread, either by an early
        // return or by this catch block.
        try {
            // ================== 1. 设置与参数准备 ==================
            val rawOrientation = model.photoSheetState.orientation

            val baseW = selectedPhotoSize.cmWidth
            val baseH = selectedPhotoSize.cmHeight

            // 根据方向决定照片在画布上的朝向 (2=横版，其余为竖版)
            val inkW: Double
            val inkH: Double
            if (rawOrientation == 2) {
                // 横版: 宽高对调 (例如 3x5 变 5x3)
                inkW = baseH
                inkH = baseW
            } else {
                // 竖版: 保持原样
                inkW = baseW
                inkH = baseH
            }

            val paperW = selectedPaperSize.cmWidth
            val paperH = selectedPaperSize.cmHeight
            // marginMm is in millimetres, and the layout works in centimetres: 2 mm becomes 0.2
            // cm.
            val margin = model.photoSheetState.marginMm * 0.1

            // 动态边距：固定间隙 = 两边边距之和
            val itemStepW = inkW + (margin * 2)
            val itemStepH = inkH + (margin * 2)

            // ================== 2. 智能适配检查 ==================
            if (paperW < itemStepW || paperH < itemStepH) {
                // Without this check, cols or rows would truncate to zero and an empty white sheet
                // would be produced.
                withContext(Dispatchers.Main) {
                    model.setError("相纸尺寸过小", "相纸尺寸过小，单张照片需要 ${itemStepW}x${itemStepH}cm，无法并排打印。")
                }
                return
            }

            // 智能计算排版网格 (Auto Layout)
            val cols = (paperW / itemStepW).toInt()
            // Counts truncate toward zero: 15.2 cm paper over 3.9 cm steps gives 3 columns.
            val rows = (paperH / itemStepH).toInt()

            // 居中留白
            val startX = (paperW - (cols * itemStepW)) / 2.0
            // Leftover space is split evenly: (15.2 − 3 × 3.9) / 2 = 1.75 cm on each side.
            val startY = (paperH - (rows * itemStepH)) / 2.0

            // ================== 3. 像素换算准备 ==================
            val dpi = model.photoSheetState.dpi

            // 3.1 整纸像素尺寸
            val pixelPaperW = DpiUtils.calculatePixelSize(paperW, dpi) ?: run {
                withContext(Dispatchers.Main) { model.setError("排版照片失败", "无法计算相纸宽度像素值。") }
                return
            }
            val pixelPaperH = DpiUtils.calculatePixelSize(paperH, dpi) ?: run {
                withContext(Dispatchers.Main) { model.setError("排版照片失败", "无法计算相纸高度像素值。") }
                return
            }

            // 3.2 单张照片像素尺寸 (基于裁剪后的 bitmap)
            // 我们先将裁剪图旋转到正确方向，再计算缩放像素
            val sourceBitmap = if (rawOrientation == 2) {
                // Landscape turns the crop a quarter turn counter-clockwise so its shape matches
                // the swapped inkW and inkH.
                BitmapUtil.rotateBitmap(croppedBitmap, -90f)
            } else {
                croppedBitmap
            }

            // These equal inkW and inkH, so the scaled photo fills exactly the ink area of one
            // cell.
            val pixelPhotoCmWidth = if (rawOrientation == 2) baseH else baseW
            val pixelPhotoCmHeight = if (rawOrientation == 2) baseW else baseH

            val pixelPhotoW = DpiUtils.calculatePixelSize(pixelPhotoCmWidth, dpi) ?: run {
                withContext(Dispatchers.Main) { model.setError("排版照片失败", "无法计算照片宽度像素值。") }
                return
            }
            val pixelPhotoH = DpiUtils.calculatePixelSize(pixelPhotoCmHeight, dpi) ?: run {
                withContext(Dispatchers.Main) { model.setError("排版照片失败", "无法计算照片高度像素值。") }
                return
            }
            // 生成用于拼图的照片 (直接缩放)
            val scaledPhotoBitmap =
                Bitmap.createScaledBitmap(sourceBitmap, pixelPhotoW, pixelPhotoH, true)

            // ================== 4. Canvas 绘制 ==================
            val resultBitmap = createBitmap(pixelPaperW, pixelPaperH)
            val canvas = Canvas(resultBitmap)

            // 4.1 填充白纸
            val bgPaint = Paint()
            bgPaint.color = Color.WHITE
            bgPaint.style = Paint.Style.FILL
            // A newly created bitmap is transparent, so the paper is painted white before anything
            // else is drawn.
            canvas.drawRect(0f, 0f, pixelPaperW.toFloat(), pixelPaperH.toFloat(), bgPaint)

            // 4.2 准备画笔
            // 1. 预处理边距 (从 cm 转 px)
            // 2. 预处理起始偏移 (居中留白)
            val pixelMarginPx = DpiUtils.calculatePixelSize(margin, dpi) ?: 0
            // Each length is converted to pixels separately. A failed conversion falls back to 0
            // px instead of aborting the layout.
            val pixelStartX = DpiUtils.calculatePixelSize(startX, dpi) ?: 0
            val pixelStartY = DpiUtils.calculatePixelSize(startY, dpi) ?: 0
            val pixelItemStepW = DpiUtils.calculatePixelSize(itemStepW, dpi) ?: 0
            val pixelItemStepH = DpiUtils.calculatePixelSize(itemStepH, dpi) ?: 0

            // A. 绘制照片 (Draw Photos)
            for (r in 0 until rows) {
                for (c in 0 until cols) {
                    // The photo is offset by one margin from its cell's left edge. Cell 2 with a 0
                    // px start, 460 px steps and 24 px margin lands at 944 px.
                    val drawLeft = pixelStartX + (c * pixelItemStepW) + pixelMarginPx

                    val drawTop = pixelStartY + (r * pixelItemStepH) + pixelMarginPx

                    canvas.drawBitmap(scaledPhotoBitmap, drawLeft.toFloat(), drawTop.toFloat(), null)
                }
            }

            // B. 绘制裁切线 (Draw Crop Lines)
            // 每张照片四周各画一条贯穿整张相纸的线，与照片边缘相距 lineExtension。
            var linePaint: Paint? = null

            var lineExtension = 0 // 裁切线与照片边缘的距离(像素)
            if (model.photoSheetState.showLineOptions) {
                // lineMarginMm is converted from millimetres to centimetres, then to pixels. It
                // stays 0 when lines are off.
                lineExtension = (model.photoSheetState.lineMarginMm * 0.1).let { DpiUtils.calculatePixelSize(it, dpi) } ?: 0

                linePaint = Paint()
                linePaint.color = model.photoSheetState.lineColor.toColorInt()
                linePaint.style = Paint.Style.STROKE
                linePaint.strokeWidth = 1f // 建议细线
                linePaint.isAntiAlias = true

                if (model.photoSheetState.lineStyle == PhotoSheetViewModel.LineStyle.DASHED) {
                    // The dash pattern is 3 px drawn, 2 px gap.
                    linePaint.pathEffect = DashPathEffect(floatArrayOf(3f, 2f), 0f)
                }
            }
            // 注意：如果 showLineOptions 为 false，linePaint 为 null，此时只保留照片，不画裁切线。

            // 目标：让线正好踩在照片范围之外的边缘上

            for (r in 0 until rows) {
                for (c in 0 until cols) {
                    // 1. 照片所在的格子坐标
                    val cellLeft = pixelStartX + (c * pixelItemStepW)
                    val cellTop = pixelStartY + (r * pixelItemStepH)

                    // 2. 照片实际像素的四个边缘
                    // 左边界、右边界、上边界、下边界
                    val photoRealLeft = cellLeft + pixelMarginPx
                    val photoRealTop = cellTop + pixelMarginPx
                    // The right and bottom edges use the scaled bitmap's real size rather than the
                    // step size.
                    val photoRealRight = photoRealLeft + scaledPhotoBitmap.width
                    val photoRealBottom = photoRealTop + scaledPhotoBitmap.height

                    // 3. 画竖线 (贯穿整张相纸高度)
                    if (linePaint != null) {
                        // 左侧裁切线 (在照片左边缘外侧)
                        val x = photoRealLeft - lineExtension
                        // 只有当线在画布内时才画 (避免越界计算，虽然 drawLine 会自动忽略越界部分，但逻辑上严谨点好)
                        if (x > 0) canvas.drawLine(x.toFloat(), 0f, x.toFloat(), pixelPaperH.toFloat(), linePaint)

                        // 右侧裁切线 (在照片右边缘外侧)
                        val xRight = photoRealRight + lineExtension
                        // Neighbouring cells draw separate lines. Their lines coincide only when
                        // lineExtension equals pixelMarginPx.
                        if (xRight < pixelPaperW) canvas.drawLine(xRight.toFloat(), 0f, xRight.toFloat(), pixelPaperH.toFloat(), linePaint)
                    }

                    // 4. 画横线 (贯穿整张相纸宽度)
                    if (linePaint != null) {
                        // 上侧裁切线 (在照片上边缘外侧)
                        val y = photoRealTop - lineExtension
                        // A line at exactly 0 is skipped, as well as one outside the canvas.
                        if (y > 0) canvas.drawLine(0f, y.toFloat(), pixelPaperW.toFloat(), y.toFloat(), linePaint)

                        // 下侧裁切线 (在照片下边缘外侧)
                        val yBottom = photoRealBottom + lineExtension
                        if (yBottom < pixelPaperH) canvas.drawLine(0f, yBottom.toFloat(), pixelPaperW.toFloat(), yBottom.toFloat(), linePaint)
                    }
                }
            }

            // 清理临时图
            if (scaledPhotoBitmap != sourceBitmap) scaledPhotoBitmap.recycle()

            // 切回主线程更新 UI
            withContext(Dispatchers.Main) { model.publishComposedBitmap(resultBitmap) }
        } catch (e: Exception) {
            model.logError("排版照片失败", e)
            withContext(Dispatchers.Main) {
                // e.message can be null, and that is passed on to setError as it is.
                model.setError("排版照片失败", e.message)
            }
        }
    }
}
