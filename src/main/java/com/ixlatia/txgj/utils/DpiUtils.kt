package com.ixlatia.txgj.utils

import android.content.Context
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.round

object DpiUtils {

    /**
     * 读取图片的DPI值（从 uri）
     *
     * @param context Context
     * @param uri 图片URI
     * @param defaultDpi 默认DPI值（当无法读取时使用）
     * @return DPI信息
     */
    @Suppress("DEPRECATION")
    suspend fun readImageDpi(
        context: Context,
        uri: Uri,
        defaultDpi: Int = 72
    ): DpiInfo =
        try {
            // A null stream or any exception while reading falls back to defaultDpi on both axes;
            // otherwise each axis falls back separately.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                val exif = ExifInterface(inputStream)

                // 读取 EXIF 中的 DPI 信息
                val xResolution = exif.getAttribute(ExifInterface.TAG_X_RESOLUTION)
                val yResolution = exif.getAttribute(ExifInterface.TAG_Y_RESOLUTION)
                // A missing unit tag is treated as inches, so the raw value is used as DPI.
                val resolutionUnit = exif.getAttributeInt(ExifInterface.TAG_RESOLUTION_UNIT, ExifInterface.RESOLUTION_UNIT_INCHES.toInt())

                // 解析 DPI
                val dpiX = parseDpi(xResolution, resolutionUnit) ?: defaultDpi
                val dpiY = parseDpi(yResolution, resolutionUnit) ?: defaultDpi

                // averageDpi uses integer division, e.g. 300 and 301 give 300.
                DpiInfo(dpiX, dpiY)
            } ?: DpiInfo(defaultDpi, defaultDpi)
        } catch (e: Exception) {
            DpiInfo(defaultDpi, defaultDpi)
        }

    /**
     * 修改图片 DPI
     *
     * @param context Context
     * @param uri 图片URI
     * @param targetDpiX 目标DPI
     * @param targetDpiY 目标DPI
     * @param imageFormat 图片格式
     * @return 修改后的文件
     */
    @Throws(IOException::class)
    suspend fun modifyImageDpi(
        context: Context,
        uri: Uri,
        targetDpiX: Int,
        targetDpiY: Int,
        imageFormat: String = "JPEG"
    ): File {
        // 创建临时文件
        val outputFile = File.createTempFile(
            "modified_dpi",
            when (imageFormat.lowercase()) {
                "png" -> ".png"
                "webp" -> ".webp"
                else -> ".jpg"
            },
            context.cacheDir
        )

        // 复制原始文件
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(outputFile).use { output ->
                input.copyTo(output)
            }
        }

        // 使用 ExifInterface 修改 EXIF 信息
        val exif = ExifInterface(outputFile.absolutePath)

        // The resolution is stored as the rational "N/1" with unit 2 (inches), which parseDpi
        // reads back unchanged.
        exif.setAttribute(ExifInterface.TAG_X_RESOLUTION, "$targetDpiX/1")
        exif.setAttribute(ExifInterface.TAG_Y_RESOLUTION, "$targetDpiY/1")
        exif.setAttribute(ExifInterface.TAG_RESOLUTION_UNIT, "2") // 2 = inches

        // 保存 EXIF
        exif.saveAttributes()

        // The copy stays in cacheDir; nothing here deletes it.
        return outputFile
    }

    /**
     * 修改现有文件的 DPI 元数据
     *
     * @param file 文件
     * @param targetDpiX 目标DPI
     * @param targetDpiY 目标DPI
     */
    suspend fun modifyFileDpi(
        file: File,
        targetDpiX: Int,
        targetDpiY: Int
    ) {
        // 使用 ExifInterface 修改 EXIF 信息
        val exif = ExifInterface(file.absolutePath)

        exif.setAttribute(ExifInterface.TAG_X_RESOLUTION, "$targetDpiX/1")
        exif.setAttribute(ExifInterface.TAG_Y_RESOLUTION, "$targetDpiY/1")
        exif.setAttribute(ExifInterface.TAG_RESOLUTION_UNIT, "2") // 2 = inches

        // 保存
        exif.saveAttributes()
    }

    /**
     * 验证 DPI 是否正确修改
     *
     * @param file 文件
     * @param defaultDpi 默认DPI
     * @return DPI信息
     */
    suspend fun verifyDpi(file: File, defaultDpi: Int = 96): DpiInfo =
        try {
            // This falls back to 96, not the 72 that readImageDpi uses.
            val exif = ExifInterface(file.absolutePath)
            val xResolution = exif.getAttribute(ExifInterface.TAG_X_RESOLUTION)
            val yResolution = exif.getAttribute(ExifInterface.TAG_Y_RESOLUTION)
            val resolutionUnit = exif.getAttributeInt(ExifInterface.TAG_RESOLUTION_UNIT, ExifInterface.RESOLUTION_UNIT_INCHES.toInt())

            val dpiX = parseDpi(xResolution, resolutionUnit) ?: defaultDpi
            val dpiY = parseDpi(yResolution, resolutionUnit) ?: defaultDpi

            DpiInfo(dpiX, dpiY)
        } catch (e: Exception) {
            DpiInfo(defaultDpi, defaultDpi)
        }

    /**
     * 解析 DPI 值
     * @param resolution EXIF 中的分辨率值
     * @param unit 分辨率单位（2=inches, 3=cm）
     * @return DPI值
     */
    private fun parseDpi(resolution: String?, unit: Int): Int? {
        // Null or blank input makes the caller use defaultDpi.
        if (resolution.isNullOrBlank()) return null

        // A value in centimetres is multiplied by 2.54, e.g. 118.11/cm gives 300 DPI. Results
        // outside (0, 6000] give null, and fractions are truncated.
        return try {
            val value = if (resolution.contains("/")) {
                val parts = resolution.split("/")
                // A zero denominator falls through to parsing the whole "a/b" string, which yields
                // null. A non-numeric denominator throws and is caught as null.
                if (parts.size == 2 && parts[1].toDoubleOrNull() != 0.0) {
                    parts[0].toDouble() / parts[1].toDouble()
                } else {
                    resolution.toDoubleOrNull() ?: return null
                }
            } else {
                resolution.toDoubleOrNull() ?: return null
            }

            // 根据单位转换为 DPI
            (if (unit == 3) value * 2.54 else value) // cm to dpi
                .takeIf { it > 0.0 && it <= 6000.0 }?.toInt()
        } catch (_: Exception) {
            null
        }
    }

    /**
     * DPI 信息
     */
    data class DpiInfo(
        val dpiX: Int,
        val dpiY: Int,
        val averageDpi: Int = if (dpiX == dpiY) dpiX else (dpiX + dpiY) / 2
    )

    /**
     * 根据实际打印尺寸计算对应的DPI值
     * @param pixelSize 像素尺寸
     * @param cmSize 实际尺寸（厘米）
     * @return DPI值
     */
    fun calculateDpi(pixelSize: Int, cmSize: Double): Int? {
        if (pixelSize <= 0 || cmSize <= 0.0) return null
        /**
         * For example, 1181 px over 10 cm gives 299.97, which rounds to 300.
         */
        val dpi = pixelSize * 2.54 / cmSize
        return if (dpi > 0 && dpi <= 6000) round(dpi).toInt() else null
    }

    /**
     * 根据像素尺寸和DPI计算实际尺寸（厘米）
     * @param pixelSize 像素尺寸
     * @param dpi DPI值
     * @return 厘米尺寸
     */
    fun calculateCmSize(pixelSize: Int, dpi: Int): Double? {
        if (pixelSize <= 0 || dpi <= 0) return null
        // For example, 3000 px at 300 DPI gives 25.4 cm.
        val cmSize = pixelSize * 2.54 / dpi
        return if (cmSize > 0) cmSize else null
    }

    /**
     * 根据DPI和实际尺寸计算像素尺寸
     * @param cmSize 实际尺寸（厘米）
     * @param dpi DPI值
     * @return 像素尺寸
     */
    fun calculatePixelSize(cmSize: Double, dpi: Int): Int? {
        if (cmSize <= 0 || dpi <= 0) return null
        // The result is truncated, not rounded: 10 cm at 300 DPI gives 1181.1, which becomes 1181.
        val pixelSize = cmSize * dpi / 2.54
        return if (pixelSize > 0) pixelSize.toInt() else null
    }
}
