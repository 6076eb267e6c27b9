/*
 * Turns the tags of an image read through androidx ExifInterface into display strings, and reports
 * for each screen section whether any of them has something worth showing. fromExifInterface is
 * the only way in. It reads each tag through three helpers: attr for raw trimmed text, number for
 * numeric and rational tags as short decimals, and label for enumerated codes looked up in an
 * inline table. It then adds the file name, size and path given by the caller. The has…Info checks
 * run over the finished strings through anyShown, so placeholder text such as "未知" or "0" never
 * makes a section appear.
 */
package com.ixlatia.txgj.data.model.common

import androidx.exifinterface.media.ExifInterface

/**
 * 图片 EXIF 信息模型
 *
 * Every field is display text; an absent tag is an empty string, which the EXIF screen skips.
 * Enumerated tags are turned into readable Chinese text here, since the screen shows values as
 * they are.
 */
data class ExifInfoModel(
    // 图像信息
    val fileName: String = "",
    val fileSize: String = "",
    val imageDimensions: String = "未知",
    val imageWidth: String = "",
    val imageLength: String = "",
    val dpiX: String = "",
    val dpiY: String = "",
    val resolutionUnit: String = "",
    val orientation: String = "",
    val fileSource: String = "",
    val imageDescription: String = "",
    // 设备信息
    val make: String = "",
    val model: String = "",
    val software: String = "",
    val cameraOwnerName: String = "",
    val bodySerialNumber: String = "",
    // 拍摄参数
    val dateTimeOriginal: String = "",
    val focalLength: String = "",
    val focalLengthIn35mmFilm: String = "",
    val aperture: String = "",
    val fNumber: String = "",
    val maxAperture: String = "",
    val iso: String = "",
    val sensitivityType: String = "",
    val filmSpeed: String = "",
    val exposureTime: String = "",
    val exposureProgram: String = "",
    val exposureMode: String = "",
    val exposureBiasValue: String = "",
    val meteringMode: String = "",
    val flash: String = "",
    val whiteBalance: String = "",
    val lightSource: String = "",
    val subjectDistance: String = "",
    val subjectDistanceRange: String = "",
    val sceneType: String = "",
    val sceneCaptureType: String = "",
    val digitalZoomEnabled: String = "",
    val digitalZoomRatio: String = "",
    // 镜头信息
    val lensMake: String = "",
    val lensModel: String = "",
    val lensSerialNumber: String = "",
    // GPS信息
    val gpsLatitude: String = "",
    val gpsLongitude: String = "",
    val gpsAltitude: String = "",
    val gpsAltitudeRef: String = "",
    val gpsSpeed: String = "",
    val gpsSpeedRef: String = "",
    val gpsImgDirection: String = "",
    val gpsImgDirectionRef: String = "",
    val gpsDateStamp: String = "",
    val gpsTimeStamp: String = "",
    val gpsProcessingMethod: String = "",
    // 颜色信息
    val colorSpace: String = "",
    val contrast: String = "",
    val saturation: String = "",
    val sharpness: String = "",
    val gainControl: String = "",
    val customRendered: String = "",
    // 传感器与技术信息
    val sensingMethod: String = "",
    val samplesPerPixel: String = "",
    val bitsPerSample: String = "",
    val photometricInterpretation: String = "",
    val pixelXDimension: String = "",
    val pixelYDimension: String = "",
    val compression: String = "",
    val xResolution: String = "",
    val yResolution: String = "",
    // 其他信息
    val artist: String = "",
    val copyright: String = "",
    val userComment: String = "",
    val subsecTimeOriginal: String = "",
    val dateTimeDigitized: String = "",
    val dateTime: String = "",
    val imageUniqueId: String = "",
    val filePath: String = ""
) {

    // This check includes the file name and size supplied by the caller, so the section shows for
    // any file with a real name even when the image has no EXIF at all. imageDimensions starts as
    // "未知" and only counts once both sides are known.
    fun hasBasicInfo(): Boolean = anyShown(
        fileName, fileSize, imageDimensions, imageWidth, imageLength, dpiX, dpiY,
        resolutionUnit, orientation, fileSource, imageDescription
    )

    fun hasDeviceInfo(): Boolean = anyShown(make, model, software, cameraOwnerName, bodySerialNumber)

    // Several enumerated fields here resolve to "未知" for code 0 (sensitivityType, meteringMode,
    // lightSource, subjectDistanceRange), and anyShown ignores that text. A photo carrying only
    // such zero codes therefore does not open this section.
    fun hasShootingParams(): Boolean = anyShown(
        dateTimeOriginal, focalLength, focalLengthIn35mmFilm, aperture, fNumber, maxAperture, iso,
        sensitivityType, filmSpeed, exposureTime, exposureProgram, exposureMode, exposureBiasValue,
        meteringMode, flash, whiteBalance, lightSource, subjectDistance, subjectDistanceRange,
        sceneType, sceneCaptureType, digitalZoomEnabled, digitalZoomRatio
    )

    fun hasLensInfo(): Boolean = anyShown(lensMake, lensModel, lensSerialNumber)

    // gpsLatitude and gpsLongitude are filled together from one latLong read, so either both count
    // or neither does.
    fun hasGpsInfo(): Boolean = anyShown(
        gpsLatitude, gpsLongitude, gpsAltitude, gpsAltitudeRef, gpsSpeed, gpsSpeedRef,
        gpsImgDirection, gpsImgDirectionRef, gpsDateStamp, gpsTimeStamp, gpsProcessingMethod
    )

    fun hasImageQuality(): Boolean = anyShown(colorSpace, contrast, saturation, sharpness, gainControl, customRendered)

    // pixelXDimension and pixelYDimension hold the raw tag text, while imageWidth and imageLength
    // in the basic section may already hold the same numbers through the fallback in
    // fromExifInterface.
    fun hasSensorInfo(): Boolean = anyShown(
        sensingMethod, samplesPerPixel, bitsPerSample, photometricInterpretation, pixelXDimension,
        pixelYDimension, compression, xResolution, yResolution
    )

    fun hasOtherInfo(): Boolean = anyShown(
        artist, copyright, userComment, subsecTimeOriginal, dateTimeDigitized, dateTime, imageUniqueId
    )

    /**
     * True when the image carries any EXIF tag; the file name, size and path come from the file,
     * not from EXIF, so they do not count.
     */
    fun hasAnyExifData(): Boolean =
        hasDeviceInfo() || hasShootingParams() || hasLensInfo() || hasGpsInfo() ||
            hasImageQuality() || hasSensorInfo() || hasOtherInfo() ||
            anyShown(imageWidth, imageLength, dpiX, dpiY, resolutionUnit, orientation, fileSource, imageDescription)

    // A value counts only if it is not blank and is neither the unknown placeholder nor a bare
    // "0". For example, number() yields "0" for a zero rational, and that is treated as missing.
    // With no arguments, any() is false.
    private fun anyShown(vararg values: String): Boolean =
        values.any { it.isNotBlank() && it != "未知" && it != "0" }

    companion object {

        /**
         * 从 ExifInterface 读取所有展示字段
         */
        fun fromExifInterface(
            exif: ExifInterface,
            fileName: String,
            filePath: String,
            fileSize: String
        ): ExifInfoModel {
            // Local reader for free-text tags. It trims surrounding spaces and maps an absent tag
            // to "", which is the model's marker for absence.
            fun attr(tag: String): String = exif.getAttribute(tag)?.trim() ?: ""

            // getAttributeInt falls back to 0 when the tag is missing, so takeIf turns a missing
            // or non-positive IMAGE_WIDTH into null and the elvis reads PIXEL_X_DIMENSION instead.
            // For example, no ImageWidth with PixelXDimension 4032 gives 4032; if both are absent,
            // width stays 0.
            val width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
                .takeIf { it > 0 } ?: exif.getAttributeInt(ExifInterface.TAG_PIXEL_X_DIMENSION, 0)
            // Same fallback for the height, from IMAGE_LENGTH to PIXEL_Y_DIMENSION.
            // imageDimensions below is formatted only when both width and length end up positive,
            // e.g. "4032 × 3024".
            val length = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
                .takeIf { it > 0 } ?: exif.getAttributeInt(ExifInterface.TAG_PIXEL_Y_DIMENSION, 0)
            // latLong is a two-element array, latitude then longitude in decimal degrees, or null
            // when no GPS position can be read. Both coordinate fields print it to six decimals,
            // e.g. "31.230416".
            val latLong = exif.latLong
            // Read once with a default of 0.0. digitalZoomEnabled first checks the raw tag for
            // null, so an absent tag gives "" rather than "否". It then reports "是" only for a
            // ratio above 1.0, so a stored ratio of exactly 1 or 0 reads as "否".
            val zoomRatio = exif.getAttributeDouble(ExifInterface.TAG_DIGITAL_ZOOM_RATIO, 0.0)

            // Numeric fields gain a prefix or unit only when non-empty (f/, EV, m). flash reads
            // just bit 0 of the flag value, so 25 shows "已闪光" and 16 shows "未闪光". GPS speed and
            // direction reference letters are translated, and any other letter passes through as
            // text. dpiX/dpiY and xResolution/yResolution are read from the same two tags.
            return ExifInfoModel(
                fileName = fileName,
                fileSize = fileSize,
                imageDimensions = if (width > 0 && length > 0) "$width × $length" else "未知",
                imageWidth = if (width > 0) width.toString() else "",
                imageLength = if (length > 0) length.toString() else "",
                dpiX = number(exif, ExifInterface.TAG_X_RESOLUTION),
                dpiY = number(exif, ExifInterface.TAG_Y_RESOLUTION),
                resolutionUnit = label(exif, ExifInterface.TAG_RESOLUTION_UNIT, mapOf(1 to "无", 2 to "英寸", 3 to "厘米")),
                orientation = label(
                    exif, ExifInterface.TAG_ORIENTATION, mapOf(
                        1 to "正常", 2 to "水平翻转", 3 to "旋转180°", 4 to "垂直翻转",
                        5 to "水平翻转并旋转270°", 6 to "旋转90°", 7 to "水平翻转并旋转90°", 8 to "旋转270°"
                    )
                ),
                fileSource = label(exif, ExifInterface.TAG_FILE_SOURCE, mapOf(1 to "胶片扫描仪", 2 to "反射扫描仪", 3 to "数码相机")),
                imageDescription = attr(ExifInterface.TAG_IMAGE_DESCRIPTION),
                make = attr(ExifInterface.TAG_MAKE),
                model = attr(ExifInterface.TAG_MODEL),
                software = attr(ExifInterface.TAG_SOFTWARE),
                cameraOwnerName = attr(ExifInterface.TAG_CAMERA_OWNER_NAME),
                bodySerialNumber = attr(ExifInterface.TAG_BODY_SERIAL_NUMBER),
                dateTimeOriginal = attr(ExifInterface.TAG_DATETIME_ORIGINAL),
                focalLength = number(exif, ExifInterface.TAG_FOCAL_LENGTH),
                focalLengthIn35mmFilm = attr(ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM).takeIf { it != "0" } ?: "",
                aperture = number(exif, ExifInterface.TAG_APERTURE_VALUE),
                fNumber = number(exif, ExifInterface.TAG_F_NUMBER).let { if (it.isNotEmpty()) "f/$it" else it },
                maxAperture = number(exif, ExifInterface.TAG_MAX_APERTURE_VALUE),
                iso = attr(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY),
                sensitivityType = label(
                    exif, ExifInterface.TAG_SENSITIVITY_TYPE, mapOf(
                        0 to "未知", 1 to "标准输出灵敏度", 2 to "推荐曝光指数", 3 to "ISO速度",
                        4 to "标准输出灵敏度和推荐曝光指数", 5 to "标准输出灵敏度和ISO速度",
                        6 to "推荐曝光指数和ISO速度", 7 to "全部"
                    )
                ),
                filmSpeed = attr(ExifInterface.TAG_ISO_SPEED),
                exposureTime = exposureTime(exif),
                exposureProgram = label(
                    exif, ExifInterface.TAG_EXPOSURE_PROGRAM, mapOf(
                        0 to "未定义", 1 to "手动", 2 to "程序自动", 3 to "光圈优先", 4 to "快门优先",
                        5 to "创意程序", 6 to "运动程序", 7 to "肖像模式", 8 to "风景模式"
                    )
                ),
                exposureMode = label(exif, ExifInterface.TAG_EXPOSURE_MODE, mapOf(0 to "自动曝光", 1 to "手动曝光", 2 to "自动包围曝光")),
                exposureBiasValue = number(exif, ExifInterface.TAG_EXPOSURE_BIAS_VALUE).let { if (it.isNotEmpty()) "$it EV" else it },
                meteringMode = label(
                    exif, ExifInterface.TAG_METERING_MODE, mapOf(
                        0 to "未知", 1 to "平均测光", 2 to "中央重点测光", 3 to "点测光",
                        4 to "多点测光", 5 to "评价测光", 6 to "局部测光", 255 to "其他"
                    )
                ),
                flash = exif.getAttribute(ExifInterface.TAG_FLASH)?.toIntOrNull()?.let { if ((it and 1) == 1) "已闪光" else "未闪光" } ?: "",
                whiteBalance = label(exif, ExifInterface.TAG_WHITE_BALANCE, mapOf(0 to "自动", 1 to "手动")),
                lightSource = label(
                    exif, ExifInterface.TAG_LIGHT_SOURCE, mapOf(
                        0 to "未知", 1 to "日光", 2 to "荧光灯", 3 to "钨丝灯", 4 to "闪光灯",
                        9 to "晴天", 10 to "阴天", 11 to "阴影", 255 to "其他"
                    )
                ),
                subjectDistance = number(exif, ExifInterface.TAG_SUBJECT_DISTANCE).let { if (it.isNotEmpty()) "$it m" else it },
                subjectDistanceRange = label(exif, ExifInterface.TAG_SUBJECT_DISTANCE_RANGE, mapOf(0 to "未知", 1 to "微距", 2 to "近景", 3 to "远景")),
                sceneType = label(exif, ExifInterface.TAG_SCENE_TYPE, mapOf(1 to "直接拍摄")),
                sceneCaptureType = label(exif, ExifInterface.TAG_SCENE_CAPTURE_TYPE, mapOf(0 to "标准", 1 to "风景", 2 to "人像", 3 to "夜景")),
                digitalZoomEnabled = if (exif.getAttribute(ExifInterface.TAG_DIGITAL_ZOOM_RATIO) == null) "" else if (zoomRatio > 1.0) "是" else "否",
                digitalZoomRatio = number(exif, ExifInterface.TAG_DIGITAL_ZOOM_RATIO),
                lensMake = attr(ExifInterface.TAG_LENS_MAKE),
                lensModel = attr(ExifInterface.TAG_LENS_MODEL),
                lensSerialNumber = attr(ExifInterface.TAG_LENS_SERIAL_NUMBER),
                gpsLatitude = latLong?.let { "%.6f".format(it[0]) } ?: "",
                gpsLongitude = latLong?.let { "%.6f".format(it[1]) } ?: "",
                gpsAltitude = if (exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE) != null) "%.1f m".format(exif.getAltitude(0.0)) else "",
                gpsAltitudeRef = label(exif, ExifInterface.TAG_GPS_ALTITUDE_REF, mapOf(0 to "海平面以上", 1 to "海平面以下")),
                gpsSpeed = number(exif, ExifInterface.TAG_GPS_SPEED),
                gpsSpeedRef = when (attr(ExifInterface.TAG_GPS_SPEED_REF)) {
                    "K" -> "公里/小时"
                    "M" -> "英里/小时"
                    "N" -> "节"
                    else -> attr(ExifInterface.TAG_GPS_SPEED_REF)
                },
                gpsImgDirection = number(exif, ExifInterface.TAG_GPS_IMG_DIRECTION),
                gpsImgDirectionRef = when (attr(ExifInterface.TAG_GPS_IMG_DIRECTION_REF)) {
                    "T" -> "真北"
                    "M" -> "磁北"
                    else -> attr(ExifInterface.TAG_GPS_IMG_DIRECTION_REF)
                },
                gpsDateStamp = attr(ExifInterface.TAG_GPS_DATESTAMP),
                gpsTimeStamp = attr(ExifInterface.TAG_GPS_TIMESTAMP),
                gpsProcessingMethod = attr(ExifInterface.TAG_GPS_PROCESSING_METHOD),
                colorSpace = label(exif, ExifInterface.TAG_COLOR_SPACE, mapOf(1 to "sRGB", 65535 to "未校准")),
                contrast = label(exif, ExifInterface.TAG_CONTRAST, mapOf(0 to "标准", 1 to "低", 2 to "高")),
                saturation = label(exif, ExifInterface.TAG_SATURATION, mapOf(0 to "标准", 1 to "低", 2 to "高")),
                sharpness = label(exif, ExifInterface.TAG_SHARPNESS, mapOf(0 to "标准", 1 to "柔和", 2 to "锐利")),
                gainControl = label(
                    exif, ExifInterface.TAG_GAIN_CONTROL, mapOf(
                        0 to "无", 1 to "低增益提升", 2 to "高增益提升", 3 to "低增益降低", 4 to "高增益降低"
                    )
                ),
                customRendered = label(exif, ExifInterface.TAG_CUSTOM_RENDERED, mapOf(0 to "正常处理", 1 to "自定义处理")),
                sensingMethod = label(
                    exif, ExifInterface.TAG_SENSING_METHOD, mapOf(
                        1 to "未定义", 2 to "单芯片彩色区域传感器", 3 to "双芯片彩色区域传感器",
                        4 to "三芯片彩色区域传感器", 5 to "彩色顺序区域传感器", 7 to "三线性传感器",
                        8 to "彩色顺序线性传感器"
                    )
                ),
                samplesPerPixel = attr(ExifInterface.TAG_SAMPLES_PER_PIXEL),
                bitsPerSample = attr(ExifInterface.TAG_BITS_PER_SAMPLE),
                photometricInterpretation = label(exif, ExifInterface.TAG_PHOTOMETRIC_INTERPRETATION, mapOf(0 to "白为零", 1 to "黑为零", 2 to "RGB", 6 to "YCbCr")),
                pixelXDimension = attr(ExifInterface.TAG_PIXEL_X_DIMENSION),
                pixelYDimension = attr(ExifInterface.TAG_PIXEL_Y_DIMENSION),
                compression = label(exif, ExifInterface.TAG_COMPRESSION, mapOf(1 to "未压缩", 6 to "JPEG", 7 to "JPEG", 8 to "Deflate")),
                xResolution = number(exif, ExifInterface.TAG_X_RESOLUTION),
                yResolution = number(exif, ExifInterface.TAG_Y_RESOLUTION),
                artist = attr(ExifInterface.TAG_ARTIST),
                copyright = attr(ExifInterface.TAG_COPYRIGHT),
                userComment = attr(ExifInterface.TAG_USER_COMMENT),
                subsecTimeOriginal = attr(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL),
                dateTimeDigitized = attr(ExifInterface.TAG_DATETIME_DIGITIZED),
                dateTime = attr(ExifInterface.TAG_DATETIME),
                imageUniqueId = attr(ExifInterface.TAG_IMAGE_UNIQUE_ID),
                filePath = filePath
            )
        }

        /**
         * A numeric (often rational) tag as a short decimal, e.g. 28/10 -> "2.8", 72/1 -> "72".
         */
        private fun number(exif: ExifInterface, tag: String): String {
            // An absent tag returns "" before any parsing, which keeps missing values apart from
            // unparseable ones.
            if (exif.getAttribute(tag) == null) return ""
            // NaN as the default marks text that getAttributeDouble could not turn into a number.
            val value = exif.getAttributeDouble(tag, Double.NaN)
            // Unparseable values fall back to their trimmed raw text rather than vanishing.
            if (value.isNaN()) return exif.getAttribute(tag)?.trim() ?: ""
            // Whole values print without a fraction, e.g. 72/1 -> "72". Other values are rounded
            // to two places, then stripped of trailing zeros and a trailing dot: 28/10 -> "2.80"
            // -> "2.8", 1/3 -> "0.33", and 1/250 -> "0.00" -> "0", which anyShown then ignores.
            return if (value == Math.floor(value)) value.toLong().toString()
            else "%.2f".format(value).trimEnd('0').trimEnd('.')
        }

        /**
         * An enumerated tag's readable text; a value the table lacks is shown as its number.
         */
        private fun label(exif: ExifInterface, tag: String, names: Map<Int, String>): String {
            val raw = exif.getAttribute(tag)?.trim() ?: return ""
            // Only integer text is looked up. A code outside the table, such as 17 for the light
            // source, or non-integer text is shown as the raw string.
            return raw.toIntOrNull()?.let { names[it] ?: raw } ?: raw
        }

        /**
         * 曝光时间: below one second as 1/N s, otherwise in seconds.
         */
        private fun exposureTime(exif: ExifInterface): String {
            // This check is separate because getAttributeDouble below cannot tell a missing tag
            // from its 0.0 default.
            if (exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME) == null) return ""
            val seconds = exif.getAttributeDouble(ExifInterface.TAG_EXPOSURE_TIME, 0.0)
            return when {
                // Zero or negative times give "", which also guarantees that 1.0 / seconds in the
                // next branch is finite and positive.
                seconds <= 0.0 -> ""
                // Sub-second times print as the rounded reciprocal: 0.004 -> "1/250 s", 0.6 ->
                // 1.667 -> "1/2 s". One second and longer go through number(), so 2.5 -> "2.5 s"
                // and 30 -> "30 s".
                seconds < 1.0 -> "1/${Math.round(1.0 / seconds)} s"
                else -> "${number(exif, ExifInterface.TAG_EXPOSURE_TIME)} s"
            }
        }
    }
}
