/*
 * Runs each AI feature from its Home card through the picker, the server's model endpoint and the
 * Record tab. It checks the parameters sent, the pixels returned and the score charged. The
 * helpers open and run share the server's lastRequest map. run clears it, taps start and expects
 * exactly one model call. It then waits for the record carrying that call's use_record_id to reach
 * status 2. Other tests cover refusals (no image, a file over 15 MB, too little score, a failed
 * upload or model call), leaving a run midway, and an older View-based matting activity fed
 * through a test content provider.
 */
package com.ixlatia.txgj.ui

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import com.ixlatia.txgj.AppDriver
import com.ixlatia.txgj.R
import com.ixlatia.txgj.bean.UserBean
import com.ixlatia.txgj.ui.viewmodel.features.ai.FixPhotoViewModel
import com.ixlatia.txgj.ui.viewmodel.main.RecordViewModel
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.util.concurrent.CompletableFuture
import javax.imageio.ImageIO
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The four AI features from ui.AppActivity through the stand-in model server to the Record tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AiFeaturesTest : AppDriver() {

    /**
     * Reads the current record list from the RecordViewModel the activity's provider returns.
     */
    private fun records() = ViewModelProvider(activity)[RecordViewModel::class.java].uiState.value.recordList
    /**
     * Fetches the image at the server URL and decodes it.
     */
    private fun get(url: String): BufferedImage = io { ImageIO.read(URL(url)) }

    /** Opens a feature card from Home (a finished run leaves only the Record tab) and hands its picker [uri]. */
    private fun open(card: String, placeholder: String, uri: Uri = image()) {
        // After a finished run the Record tab is showing, so Home is reopened first; when Home is
        // already shown the tap is skipped.
        if (!shown("本地功能")) { tap("首页"); until("Home") { shown("本地功能") } }
        openCard(card)
        until(card) { shown(placeholder) }
        tap(placeholder)
        pick(uri)
        // The re-pick button appears only once the operation panel has taken an image.
        until("operation panel") { shown("重新选择") }
    }

    /** Only the circle of a colour option is clickable: the clickable node right above its label. */
    private fun tapColour(name: String) {
        val label = compose.onNode(hasText(name), true).fetchSemanticsNode().boundsInRoot
        val all = compose.onAllNodes(hasClickAction(), true)
        // A clickable node counts as the colour's circle when its centre is within 2 px of the
        // label's centre horizontally and its bottom is at most 1 px below the label's top. Of
        // these, the largest bottom is the node directly above the label.
        val circle = all.fetchSemanticsNodes().withIndex().filter { (_, n) ->
            abs(n.boundsInRoot.center.x - label.center.x) < 2f && n.boundsInRoot.bottom <= label.top + 1f
        }.maxBy { it.value.boundsInRoot.bottom }
        all[circle.index].performClick()
    }

    /**
     * Starts the run and follows it to the Record tab until its record is done; returns the model
     * call's parameters and the stand-in's result image.
     */
    private fun run(start: String): Pair<Map<String, String>, BufferedImage> {
        server.lastRequest.clear()
        tap(start)
        until("Record tab") { shown("使用记录") }
        // single fails if none or more than one of the three model endpoints was called, so each
        // run must make exactly one model call.
        val call = server.lastRequest.filterKeys { it in listOf("/human_matting", "/portrait_enhancement", "/skin_retouching") }.entries.single()
        // This id ties the call to the record that the Record tab later lists.
        val id = call.value["use_record_id"]!!.toInt()
        until("record done", 20) { records().any { it.networkRecordId == id && it.status == 2 } }
        val result = get(records().single { it.networkRecordId == id }.networkResultUrl!!)
        // The parameters gain a "path" entry holding the endpoint, so tests can assert which model
        // ran.
        return (call.value + ("path" to call.key)) to result
    }

    /** The newest record in the Record tab: done, and its detail shows the result image. */
    private fun detailOfNewestRecord(name: String) {
        until("done in the list") { shown("已完成") }
        // Clicks the first clickable node whose text contains the feature name, which is the
        // newest record.
        compose.onAllNodes(hasClickAction() and hasText(name, substring = true)).onFirst().performClick()
        until("detail") { shown("记录详情") && shown("已完成") }
        compose.onNode(hasContentDescription("处理后图片", substring = true)).assertExists()
    }

    @Test
    fun changeBackgroundSendsTheColourTheViewModelComputes() {
        start(score = 100)
        fun runWith(hex: String?, choose: () -> Unit) {
            open("换底色", "点击选择需要换底色的图片")
            choose()
            val (call, out) = run("开始换底色")
            assertEquals("/human_matting", call["path"])
            assertEquals(hex, call["bg_color"])
            // The stand-in lays the colour's first #RRGGBB over the border, or clears it without one
            assertEquals(hex?.let { 0xFF000000.toInt() or it.substring(1, 7).toInt(16) } ?: 0, out.getRGB(0, 0))
        }
        // For #4CAF50 the expected corner pixel is 0xFF4CAF50. For the gradient string only its
        // first six digits, 438EDB, count. Transparent expects 0.
        listOf("白色" to "#FFFFFF", "黑色" to "#000000", "绿色" to "#4CAF50", "蓝色" to "#1976D2", "红色" to "#F44336", "透明" to null)
            .forEach { (name, hex) -> runWith(hex) { tapColour(name) } }
        // ColorPickerDialog: a gradient, then a solid colour set on the RGB sliders
        runWith("#438EDB#FFFFFF") {
            tapColour("自定义")
            tap("渐变色")
            tap("蓝白渐变")
            tap("确定")
        }
        runWith("#123456") {
            tapColour("自定义")
            tap("纯色")
            val sliders = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            // The sliders are set in order to 0x12, 0x34 and 0x56 (18, 52 and 86), which the
            // dialog must show as #123456.
            listOf(0x12, 0x34, 0x56).forEachIndexed { i, v -> sliders[i].performSemanticsAction(SemanticsActions.SetProgress) { it(v.toFloat()) } }
            until("hex") { shown("#123456") }
            tap("确定")
        }
        // Eight runs at one point each: 100 - 8 = 92.
        assertEquals(92, activity.userManager.getScore())
        detailOfNewestRecord("换底色")
    }

    @Test
    fun mattingSendsWhiteOrNoBackground() {
        start(score = 10)
        listOf("白色背景" to "#FFFFFF", "透明背景" to null).forEach { (type, hex) ->
            open("抠图", "点击选择需要抠图的图片")
            tap(type)
            val (call, out) = run("开始抠图")
            assertEquals("/human_matting", call["path"])
            assertEquals(hex, call["bg_color"])
            // Transparent leaves the corner at 0, and white gives opaque white.
            assertEquals(if (hex == null) 0 else 0xFFFFFFFF.toInt(), out.getRGB(0, 0))
        }
        // Two runs from 10 leave 8.
        assertEquals(8, activity.userManager.getScore())
        detailOfNewestRecord("抠图")
    }

    /** A document provider as a picker's: the file under "f"; the path column "_data" holds "p" (none without it). */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        /**
         * The cursor has one row in the _data column, whose value is null when the URI has no p
         * parameter.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf<Any?>(uri.getQueryParameter("p"))) }
        /**
         * Opens the file named by f read-only, so image bytes are available even when the path
         * column is empty.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(uri.getQueryParameter("f")!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The older View generation's matting screen (nothing routes to it), opened directly. */
    @Test
    fun olderMattingScreenSendsTheChosenColourAndRefusesAPickWithoutAPath() {
        start()
        // The older screen reads its token and user from MainActivity's static fields, so both are
        // set by hand, the user with a score of 5.
        MainActivity.token = activity.userManager.getToken()
        MainActivity.user = UserBean.ResultBean().apply { userUsage = UserBean.ResultBean.UserUsageBean().apply { score = 5 } }
        // Registers the provider under the picked.files authority that the URIs below use.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.files")
        // Copies a test image into the cache so the provider can hand out a real file.
        val file = File(app.cacheDir, "picked.jpg").apply { outputStream().use { out -> app.contentResolver.openInputStream(image())!!.use { it.copyTo(out) } } }
        fun submit(query: String, colour: Int?) {
            // Each call builds a fresh screen and feeds it a picked URI as an activity result. It
            // taps a colour only if one is given, then taps the fix button.
            val screen = Robolectric.buildActivity(MattingActivity::class.java).setup().get()
            screen.onActivityResult(MattingActivity.REQUEST_SELECT_PICTURE, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.files/1?$query")))
            colour?.let { screen.findViewById<View>(it)!!.performClick() }
            screen.findViewById<View>(R.id.btn_fix)!!.performClick()
        }
        server.lastRequest.clear()
        // Without p the path column is null, and the screen refuses the pick with a toast and
        // sends no upload.
        submit("f=${file.path}", null)
        toastShown("图片读取失败，请重新选择")
        noneSent("/upload_image/")
        // With both f and p and white chosen, the matting call carries #FFFFFF.
        submit("f=${file.path}&p=${file.path}", R.id.rb_white)
        until("matting") { "/human_matting" in server.lastRequest }
        assertEquals("#FFFFFF", server.lastRequest["/human_matting"]!!["bg_color"])
    }

    @Test
    fun fixPhotoBrightensThroughPortraitEnhancement() {
        start(score = 3)
        open("画质修复", "点击选择需要修复的图片")
        val (call, out) = run("开始修复")
        assertEquals("/portrait_enhancement", call["path"])
        // Reads the uploaded input back from the server's files path, under the name sent to the
        // model.
        val input = get(server.baseUrl() + "files/" + call["file_name"]).getRGB(100, 100)
        // Red at (100, 100) must rise by 40, capped at 255, so an input red of 230 expects 255.
        assertEquals(minOf(255, (input shr 16 and 0xFF) + 40), out.getRGB(100, 100) shr 16 and 0xFF)
        assertEquals(2, activity.userManager.getScore())
        detailOfNewestRecord("画质修复")
    }

    @Test
    fun personPhotoSmoothsThroughSkinRetouching() {
        start(score = 3)
        open("人像美颜", "点击选择需要美颜的图片")
        val (call, out) = run("开始美颜")
        assertEquals("/skin_retouching", call["path"])
        val input = get(server.baseUrl() + "files/" + call["file_name"])
        // A pixel whose neighbours differ: the result is their 3x3 mean
        val (x, y) = (1 until input.height - 1).asSequence().flatMap { y -> (1 until input.width - 1).asSequence().map { it to y } }
            .first { (x, y) -> input.getRGB(x, y) != input.getRGB(x, y - 1) }
        // Averages the lowest byte, the blue channel, over the 3x3 block with integer division;
        // neighbours summing to 900 give 100.
        val mean = (-1..1).sumOf { dy -> (-1..1).sumOf { dx -> input.getRGB(x + dx, y + dy) and 0xFF } } / 9
        assertEquals(mean, out.getRGB(x, y) and 0xFF)
        assertEquals(2, activity.userManager.getScore())
        detailOfNewestRecord("人像美颜")
    }

    private fun noneSent(vararg paths: String) = assertTrue(server.lastRequest.keys.none { it in paths })

    @Test
    fun nothingIsSentWithoutAnImageOrOverFifteenMegabytes() {
        start(score = 5)
        server.lastRequest.clear()
        // The screens show their start button only with an image: the ViewModel's own rule for none
        ViewModelProvider(activity)[FixPhotoViewModel::class.java].startProcessImage()
        toastShown("请先选择图片")
        val values = ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, "big.jpg"); put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") }
        val big = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        // 16 MiB of zeros is 16.0 MB in the message's terms, over the 15 MB limit.
        app.contentResolver.openOutputStream(big)!!.use { it.write(ByteArray(16 * 1024 * 1024)) }
        open("画质修复", "点击选择需要修复的图片", big)
        tap("开始修复")
        toastShown("当前图片大小为16.0MB，超过15MB限制。请先使用图片压缩功能压缩后再使用此功能。")
        compose.waitForIdle()
        noneSent("/upload_image/", "/use-record/add", "/portrait_enhancement")
        // Score stays at 5 because nothing was charged.
        assertEquals(5, activity.userManager.getScore())
    }

    @Test
    fun vipIsChargedAndTooLittleScoreOpensTheSheet() {
        // VIP does not exempt the run: the score of 1 drops to 0.
        start(score = 1, vip = true)
        open("人像美颜", "点击选择需要美颜的图片")
        run("开始美颜")
        assertEquals(0, activity.userManager.getScore())
        open("人像美颜", "点击选择需要美颜的图片")
        server.lastRequest.clear()
        tap("开始美颜")
        // At score 0 the start tap opens the sheet offering an ad point or membership, and nothing
        // is uploaded.
        until("insufficient-score sheet") { shown("看广告获取1积分") && shown("开通会员") }
        noneSent("/upload_image/", "/use-record/add", "/skin_retouching")
    }

    @Test
    fun leavingARunTakesItsLoadingAway() {
        start()
        open("画质修复", "点击选择需要修复的图片")
        val model = CompletableFuture<Void>()
        // The server holds the model answer until the future completes, so the run is still in
        // progress when back is pressed.
        server.holding["/portrait_enhancement"] = model
        try {
            server.lastRequest.clear()
            tap("开始修复")
            until("model asked") { "/portrait_enhancement" in server.lastRequest }
            assertTrue(activity.globalUiStateManager.uiState.value.showLoading)
            back()
            until("Home") { shown("本地功能") }
            until("loading gone") { !activity.globalUiStateManager.uiState.value.showLoading }
        } finally {
            server.holding.clear()
            // Completing the future in finally releases the held request even if an assertion
            // failed.
            model.complete(null)
        }
    }

    @Test
    fun failedUploadOrModelAnswerLeavesTheScore() {
        start(score = 5)
        open("画质修复", "点击选择需要修复的图片")
        server.lastRequest.clear()
        try {
            // The upload endpoint answers with this message, which shows as a toast before the
            // feature's own failure toast.
            server.failing["/upload_image/"] = "存储空间不足"
            tap("开始修复")
            toastShown("存储空间不足")
            toastShown("AI处理失败: 图片上传失败")
            noneSent("/use-record/add", "/portrait_enhancement")
            server.failing.clear()
            // The upload now succeeds, but the model call fails.
            server.failing["/portrait_enhancement"] = "模型服务繁忙"
            until("start again") { shown("开始修复") }
            tap("开始修复")
            toastShown("AI处理失败: 模型服务繁忙")
        } finally {
            server.failing.clear()
        }
        until("start again") { shown("开始修复") }
        // The model was called, so its use_record_id exists, yet the list never gets that record
        // and the score stays at 5.
        val id = server.lastRequest["/portrait_enhancement"]!!["use_record_id"]!!.toInt()
        assertEquals(5, activity.userManager.getScore())
        assertTrue(records().none { it.networkRecordId == id })
        // A failed run stays on the feature screen and never opens the Record tab.
        assertFalse(shown("使用记录"))
    }
}
