package com.ixlatia.txgj.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.Lifecycle
import com.ixlatia.txgj.AppDriver
import com.ixlatia.txgj.data.database.AppDatabase
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The local feature cards from Home to the file they save in the gallery (its pixels,
 * format, EXIF DPI, name), the record and the deduction; then the charge rules at save.
 * Native graphics: the sheet's pixels are read back and WebP is really encoded (legacy graphics
 * write PNG for it). 改尺寸 runs in SizeFeaturesTest (its confirmation dialog needs legacy graphics).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocalFeaturesTest : AppDriver() {
    private val since = System.currentTimeMillis()

    @Test
    fun changeSize2TakesPixelsFromEitherMode() {
        start()
        open("改尺寸2", "点击选择需要改尺寸的图片", image(), "厘米 + DPI")
        type("宽度(cm)", "2.54"); type("高度(cm)", "5.08"); type("DPI", "100")
        until("cm mode") { shown("计算结果: 100 × 200 像素") }
        tap("像素 + 厘米")
        type("宽度(px)", "150"); type("高度(px)", "300"); type("目标宽度(cm)", "2.54"); type("目标高度(cm)", "5.08")
        until("px mode") { shown("计算结果: 150 DPI") }
        crop("开始裁剪", "保存到相册")
        val file = save()
        assertEquals(listOf(150, 300, 150), listOf(file.width, file.height, file.dpi))
        charged(99, 102)
    }

    @Test
    fun modifyResolutionSavesTypedSizeAndDpi() {
        start()
        open("改分辨率", "点击选择需要修改分辨率的图片", image(), "应用并裁剪")
        type("宽度(px)", "150"); type("高度(px)", "200"); type("DPI", "240")
        crop("应用并裁剪", "保存到相册")
        val file = save()
        assertEquals(listOf(150, 200, 240), listOf(file.width, file.height, file.dpi))
        charged(99, 103)
    }

    @Test
    fun modifyPixelSavesTypedSize() {
        start()
        open("改像素", "点击选择需要修改像素的图片", image(), "原图尺寸：400 × 600 px")
        type("宽度(px)", "120"); type("高度(px)", "160")
        crop("开始裁剪", "保存到相册")
        val file = save()
        assertEquals(120 to 160, file.width to file.height)
        charged(99, 104)
    }

    @Test
    fun changeDpiReadsTheOriginalAndSavesTheNewDpi() {
        start()
        val uri = exif(image(), ExifInterface.TAG_X_RESOLUTION to "96/1", ExifInterface.TAG_Y_RESOLUTION to "96/1",
            ExifInterface.TAG_RESOLUTION_UNIT to "2")
        open("改DPI", "点击选择需要修改DPI的图片", uri, "原图DPI：96")
        type("目标DPI", "350")
        tap("确认修改")
        until("done") { shown("图片DPI已修改为 350") }
        val file = save("确认修改")
        assertEquals(listOf(400, 600, 350), listOf(file.width, file.height, file.dpi))
        charged(99, 105)
    }

    @Test
    fun changeFileNameSavesUnderTheTypedName() {
        start()
        open("改文件名", "点击选择需要改文件名的图片", image(name = "holiday"), "原文件名：holiday.jpg")
        type("新文件名", " ")
        compose.onAllNodesWithText("确认修改").onFirst().assertIsNotEnabled()
        type("新文件名", "trip")
        tap("确认修改")
        assertEquals("trip.jpg", save().name)
        charged(99, 106)
    }

    @Test
    fun formatConvertsToEachTarget() {
        start()
        openCard("格式转换")
        val (png, jpeg) = Bitmap.CompressFormat.PNG to Bitmap.CompressFormat.JPEG
        for ((source, chip, format) in listOf(Triple(png, "WebP", "WEBP"), Triple(png, "JPG", "JPEG"), Triple(jpeg, "PNG", "PNG"))) {
            until("placeholder") { shown("点击选择需要转换格式的图片") }
            tap("点击选择需要转换格式的图片"); pick(image(format = source, name = chip))
            until("source") { shown("原图格式：" + if (source == png) "PNG" else "JPG") }
            tap(chip); tap("开始转换"); until("converted") { shown("保存到相册") }
            assertEquals(format, save().format)
        }
        charged(97, 107, count = 3)
    }

    @Test
    fun compressionSavesASmallerFile() {
        start()
        val uri = image(800, 1200)
        val original = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.size
        open("图片压缩", "点击选择需要压缩的图片", uri, "原大小")
        // the first compression may run before the picture is decoded, and then none shows: 应用尺寸 starts one
        if (runCatching { until("first result", 3) { shown("压缩后大小") } }.isFailure) tap("应用尺寸")
        until("first result") { shown("压缩后大小") }
        // each setting compresses again in the background: wait for its result before the next
        fun compressed() = texts().substringBefore(", 压缩后大小")
        val first = compressed()
        compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo(80f, 10f..100f))).onFirst()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(30f) }
        until("quality") { shown("压缩质量：30%") && compressed() != first }
        compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo(1f, 0.1f..1f))).onFirst()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        until("ratio") { shown("400 x 600") }
        type("宽度(px)", "200"); tap("应用尺寸")
        until("resized") { shown("200 x 300") }
        val file = save()
        assertEquals(200 to 300, file.width to file.height)
        assertTrue(file.bytes.size < original)
        charged(99, 108)
    }

    @Test
    fun imageCropSavesTheChosenRatio() {
        start()
        open("图片裁剪", "点击选择图片进行裁剪", image(), "裁剪配置")
        tap("自由裁剪"); tap("16:9 (横屏)"); tap("圆形")
        crop("开始裁剪", "重新裁剪")
        val file = save()
        assertEquals(16f / 9f, file.width.toFloat() / file.height, 0.02f)
        charged(99, 110)
    }

    @Test
    fun photoSheetLaysOutTheCroppedPhotoOnThePaper() {
        start()
        val photo = image()  // (drawn before the screen opens: native graphics start on the main thread)
        openCard("证件照排版")
        // composeSheet: 2 mm borders make 2.9 x 3.9 cm cells, 5 x 2 of them centred on 15.24 x 10.16 cm
        val sheet = sheet(photo, turned = false)
        fun dark(x: Int, y: Int) = sheet.getPixel(x, y).let { Color.red(it) + Color.green(it) + Color.blue(it) < 690 }
        assertEquals(List(5) { 295 }, runs(1800) { dark(it, 368) })
        assertEquals(List(2) { 413 }, runs(1200) { dark(213, it) })
        // the dashed cut line 0.5 mm left of the first column; the gap between columns blank
        assertTrue((0 until 150).count { dark(61, it) } > 50)
        assertEquals(0, (0 until 150).count { dark(384, it) })
        // 横向排版 turns the photos sideways: 3 x 3 of them
        val turned = sheet(photo, turned = true)
        fun turnedDark(x: Int, y: Int) = turned.getPixel(x, y).let { Color.red(it) + Color.green(it) + Color.blue(it) < 690 }
        assertEquals(List(3) { 413 }, runs(1800) { turnedDark(it, 600) })
        assertEquals(List(3) { 295 }, runs(1200) { turnedDark(900, it) })
        charged(98, 109, count = 2)
    }

    /** Picks a photo, crops it to 一寸, lays it out on 六寸 paper with cut lines and saves; returns the 300 DPI sheet. */
    private fun sheet(photo: Uri, turned: Boolean): Bitmap {
        until("screen") { shown("点击选择需要排版的照片") }
        tap("点击选择需要排版的照片"); pick(photo); until("loaded") { loaded() }
        // loadImage looks for the bitmap every 100 ms before it arms the crop navigation: let it
        val settled = System.currentTimeMillis() + 400
        until("load settled") { System.currentTimeMillis() > settled }
        tap("一寸"); crop(null, "开始排版")
        tap("六寸"); tap("高级设置"); until("settings") { shown("横向排版") }
        compose.onAllNodes(isToggleable()).onLast().performScrollTo().performClick()
        if (turned) tap("横向排版")
        tap("开始排版"); until("composed") { shown("重新排版") }
        val file = save()
        assertEquals(listOf(1800, 1200, 300), listOf(file.width, file.height, file.dpi))
        return BitmapFactory.decodeByteArray(file.bytes, 0, file.bytes.size)
    }

    @Test
    fun exifInfoShowsWhatTheImageHoldsAndChargesNothing() {
        start()
        val uri = exif(image(name = "camera"), ExifInterface.TAG_MAKE to "Canon", ExifInterface.TAG_MODEL to "EOS R5",
            ExifInterface.TAG_DATETIME_ORIGINAL to "2024:05:01 10:20:30", latLong = 31.2304 to 121.4737)
        open("图片元信息", "点击选择图片查看元信息", uri, "Canon")
        assertTrue(listOf("EOS R5", "2024:05:01 10:20:30", "31.230400", "121.473700", "📱 设备信息", "🌍 GPS信息").all(::shown))
        compose.onNode(hasClickAction() and hasContentDescription("查看图片")).performClick()
        pick(image(name = "plain"))
        until("plain") { shown("plain.jpg") }
        assertFalse(shown("📱 设备信息") || shown("🌍 GPS信息") || shown("Canon"))
        assertTrue(shown("400 × 600 px") && activity.userManager.getScore() == 100 && records(111) == 0 && saved().isEmpty())
    }

    @Test
    fun withoutScoreTheSaveOpensTheSheetAndSavesNothing() {
        start(score = 0)
        renameAndSave()
        until("sheet") { shown("看广告获取1积分（30秒）") && shown("开通会员") }
        assertTrue(saved().isEmpty() && records(106) == 0)
    }

    @Test
    fun aVipSavesAVipFreeFeatureWithoutDeduction() {
        start(score = 0, vip = true)
        renameAndSave()
        until("saved") { saved().size == 1 && records(106) == 1 }
        assertEquals(0, activity.userManager.getScore())
        assertFalse(activity.userManager.hasScoreChanged())
    }

    private fun renameAndSave() {
        open("改文件名", "点击选择需要改文件名的图片", image(), "原文件名：test.jpg")
        tap("确认修改"); until("renamed") { shown("新文件名：test.jpg") }
        tap("保存到相册")
    }
    /** Taps the first node with [text] (scrolled to where it can be); again while an overlay takes the touch. */
    private fun type(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextReplacement(text)
    /** Opens [card], taps its placeholder and picks [uri]; waits for [ready] and the loaded preview. */
    private fun open(card: String, placeholder: String, uri: Uri, ready: String) {
        openCard(card); until(card) { shown(placeholder) }
        tap(placeholder); pick(uri)
        until(ready) { shown(ready) && loaded() }
    }
    /** Taps [button], crops in the universal cropper with its initial frame and waits for [back]. */
    private fun crop(button: String?, back: String) {
        button?.let(::tap)
        until("cropper") { compose.onAllNodes(hasText("裁剪") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        tap("裁剪"); until("crop result") { shown(back) }
    }
    /** Taps the save button, waits for one more image in the gallery and the screen's reset that follows; returns the image. */
    private fun save(label: String = "保存到相册"): Saved {
        val before = saved().size
        tap(label)
        until("saved") { saved().let { it.size > before && it.last().width > 0 } && !loaded() }
        return saved().last()
    }
    private fun loaded() = compose.onAllNodes(hasContentDescription("查看图片")).fetchSemanticsNodes().isNotEmpty()
    /** Lengths of the runs (10 pixels or more) of dark pixels along a line of [size] pixels. */
    private fun runs(size: Int, dark: (Int) -> Boolean) =
        Regex("#{10,}").findAll((0 until size).joinToString("") { if (dark(it)) "#" else "." }).map { it.value.length }.toList()
    /** Local records of [productId] made by this test. */
    private fun records(productId: Int) = io { AppDatabase.getInstance(app).recordDao().getRecordsByFeatureType(0) }
        .count { it.productId == productId && it.creationTimestamp >= since }
    /** Waits for the local score [score] and [count] records, then for the pause's sync to bring the score to the stand-in. */
    private fun charged(score: Int, productId: Int, count: Int = 1) {
        until("charged") { activity.userManager.getScore() == score && records(productId) == count }
        scenario.moveToState(Lifecycle.State.STARTED)
        until("sent") { serverUser().userUsage.score == score && !activity.userManager.hasScoreChanged() }
        scenario.moveToState(Lifecycle.State.RESUMED)
    }
    /** Writes EXIF [tags] (and a GPS position) into the picture at [uri]. */
    private fun exif(uri: Uri, vararg tags: Pair<String, String>, latLong: Pair<Double, Double>? = null): Uri {
        val file = File(app.cacheDir, "exif.jpg")
        app.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        ExifInterface(file).apply { tags.forEach { (k, v) -> setAttribute(k, v) }; latLong?.let { setLatLong(it.first, it.second) }; saveAttributes() }
        app.contentResolver.openOutputStream(uri, "wt")!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        return uri
    }
}
