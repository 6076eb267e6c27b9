package com.ixlatia.txgj.ui

import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.ixlatia.txgj.AppDriver
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.database.AppDatabase
import com.ixlatia.txgj.data.model.record.ProcessingRecord
import com.ixlatia.txgj.data.model.record.UseRecordStatusEnum
import com.ixlatia.txgj.ui.viewmodel.features.ai.FixPhotoViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The Record tab and a record's detail, on records the program's own features make. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RecordsTest : AppDriver() {
    private val dao get() = AppDatabase.getInstance(app).recordDao()
    private fun records() = io { dao.getRecordsPaginated(0, 100) }
    private fun press(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).onFirst()
        .apply { runCatching { performScrollTo() } }.performClick()
    private fun tapText(text: String) = compose.onAllNodes(hasText(text), true).onFirst().performClick()

    /** The list as shown: per record its feature, type, time and status. */
    private fun listed() = texts().substringBefore(", 没有更多记录了").substringBefore(", 上拉加载更多")
    private fun row(r: ProcessingRecord, status: String) = listOf(if (r.featureType == 1) "AI处理" else "本地处理",
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(r.creationTimestamp)), status).joinToString()

    /** Room outlives a test's app in this JVM (AppDatabase keeps one instance): each test starts with no records. */
    @Before fun noRecords() = io { AppDatabase.getInstance(app).clearAllTables() }
    /** The stand-in is shared by the JVM's tests: it runs models at once again. */
    @After fun runModelsAtOnce() { server.queueModelRuns = false; server.runQueue() }

    /** Taps a detail image by its click action (Coil's images get no size under Robolectric, so a tap lands nowhere). */
    private fun openImage(name: String) = compose.onNode(hasContentDescription(name, true)).performSemanticsAction(SemanticsActions.OnClick)

    /** 图片压缩 on a picked image, saved to the album: a local record. */
    private fun compress() {
        openCard("图片压缩"); until("compression") { shown("点击选择需要压缩的图片") }
        tapText("点击选择需要压缩的图片"); pick(image(name = "local"))
        // The screen compresses once the image is read, unless its bitmap decodes late: then 应用尺寸 (at the image's size) does
        until("loaded") { shown("应用尺寸") && shown("400 x 600") }
        if (runCatching { until("compressed", 2) { shown("压缩后大小") } }.isFailure) press("应用尺寸")
        until("compressed") { compose.onAllNodes(hasText("保存到相册") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        press("保存到相册"); until("saved") { shown("点击选择需要压缩的图片") }
        back(); until("Home") { shown("本地功能") }
    }

    /** An AI feature's run on a picked image while the stand-in queues it; it ends on the Record tab. */
    private fun aiRun(card: String, placeholder: String, start: String) {
        server.queueModelRuns = true
        openCard(card); until(card) { shown(placeholder) }
        tapText(placeholder); pick(image(name = "ai"))
        until("picked") { shown(start) }
        press(start); until("Record tab", 20) { shown("使用记录") && shown(card) }
    }

    @Test
    fun recordTabListsNewestFirstAndSyncsPendingOnRefreshAndWhenVisible() {
        start()
        press("记录"); until("empty") { shown("暂无使用记录") }
        press("首页"); compress()
        aiRun("人像美颜", "点击选择需要美颜的图片", "开始美颜")
        var (ai, local) = records().sortedByDescending { it.creationTimestamp }
        until("newest first") { listed() == "人像美颜, ${row(ai, "等待处理")}, 图片压缩, ${row(local, "已完成")}" }

        // The stand-in finishes the run; pulling the list down syncs the pending record
        server.runQueue()
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        until("synced by refresh") { listed().startsWith("人像美颜, ${row(ai, "已完成")}") }
        ai = records().first { it.id == ai.id }
        assertTrue(ai.networkResultUrl!!.startsWith(server.baseUrl() + "files/"))

        // A second run is pending until the page becomes visible again after the stand-in finishes it
        press("首页"); aiRun("画质修复", "点击选择需要修复的图片", "开始修复")
        val fix = records().maxBy { it.creationTimestamp }
        until("pending") { listed().startsWith("画质修复, ${row(fix, "等待处理")}, 人像美颜") }
        // The syncs the page started on showing end first: a 等待处理 answer they read is written back as it comes
        io { delay(1000) }
        server.runQueue()
        compose.waitForIdle()
        assertTrue(listed().startsWith("画质修复, ${row(fix, "等待处理")}"))
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        until("synced when visible") { listed().startsWith("画质修复, ${row(fix, "已完成")}") }
    }

    @Test
    fun recordTabPagesPastSixteenAndAsksLoggedOutUsersToLogIn() {
        start()
        compress()
        // One page holds 16: sixteen older copies of the saved record make 17, a second page
        val made = records().single()
        io { (1..16).forEach { dao.insert(made.copy(id = 0, creationTimestamp = made.creationTimestamp - it * 60_000L)) } }
        press("记录"); until("list") { shown("图片压缩") }
        // At the end, page 2 is loaded (the list already holds every record, each shown once); at the end again, the last
        compose.onNode(hasScrollAction()).performScrollToIndex(17)
        compose.waitForIdle()
        compose.onNode(hasScrollAction()).performScrollToIndex(0)
        compose.onNode(hasScrollAction()).performScrollToIndex(17)
        until("last page") { shown("没有更多记录了") }

        activity.userManager.logout()
        until("login card") { shown("查看使用记录需要先登录") }
        press("去登录")
        until("Login") { shown("微信登录") }
    }

    @Test
    fun recordDetailPollsDownloadsSavesShowsExifReportsAndDeletes() {
        start()
        compress()
        aiRun("画质修复", "点击选择需要修复的图片", "开始修复")
        tapText("画质修复"); until("detail") { shown("记录详情") && shown("等待处理中...") }

        // The stand-in finishes the run: the next poll (5 s on) finds it done, the result is downloaded and shown
        server.runQueue()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        var fix = records().first { it.featureType == 1 }
        until("downloaded", 20) { fix = records().first { it.featureType == 1 }; fix.processedFilePath != null }
        val result = io { java.net.URL(fix.networkResultUrl).readBytes() }
        assertArrayEquals(result, File(fix.processedFilePath!!).readBytes())
        until("result shown") { shown("已完成") && compose.onAllNodes(hasContentDescription("处理后图片", true)).fetchSemanticsNodes().isNotEmpty() }

        val inGallery = saved().size
        press("保存到相册"); toastShown("图片已保存到相册")
        assertEquals(inGallery + 1, saved().size)
        assertArrayEquals(result, saved().last().bytes)

        // The result's EXIF opens on its downloaded file, the original's on its file
        openImage("处理后图片")
        until("result's EXIF") { shown("图片元信息") && shown(File(fix.processedFilePath!!).name) }
        back(); until("detail again") { shown("记录详情") }
        openImage("原始图片")
        until("original's EXIF") { shown("图片元信息") && shown(File(fix.originalFilePath).name) && shown("400 × 600 px") }
        back(); until("detail again") { shown("记录详情") }

        press("举报"); toastShown("已举报成功")
        press("删除记录"); until("confirm") { shown("确定要删除这条记录吗") }
        // The page's own record flow may see the row gone first: then its toast is the one that shows
        press("删除"); until("deleted") { listOf("已删除记录", "记录不存在或已被删除").any { ShadowToast.showedToast(it) } }
        until("list without it") { shown("使用记录") && shown("图片压缩") && !shown("画质修复") }
        assertNull(io { dao.getRecordByIdSync(fix.id) })

        // A local record's result is its file in the album: its EXIF page opens on that file
        tapText("图片压缩"); until("local detail") { shown("记录详情") && shown("本地处理") }
        val local = records().single()
        openImage("处理后图片")
        until("result's EXIF") { shown("图片元信息") && shown(File(local.processedFilePath!!).name) }
    }

    @Test
    fun syncTakesPendingDoneAndFailedFromTheServerOnlyForPendingAiRecords() {
        start()
        val net = activity.networkRepository
        val repo = ViewModelProvider(activity)[FixPhotoViewModel::class.java].recordRepository
        /** An upload, its use-record and a model call on the stand-in; returns the use-record's id. */
        fun run(bytes: ByteArray): Int = io {
            val up = net.uploadFile(MultipartBody.Part.createFormData("file", "in.png", bytes.toRequestBody())).getOrNull()!!
            val id = net.addRecord(AppFeature.FIX_PHOTO.productId, up.domain, up.img).getOrNull()!!
            net.portraitEnhancement(up.img, id); id
        }
        fun local(networkId: Int?, type: Int = 1) = io { repo.insertRecord(ProcessingRecord(productId = AppFeature.FIX_PHOTO.productId,
            originalFilePath = "in.png", creationTimestamp = 1L, featureType = type, status = 0, networkRecordId = networkId)) }
        fun sync(id: Long) = io { repo.syncRecordStatus(id) to repo.getRecordByIdSync(id)!! }
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

        server.queueModelRuns = true
        val useRecord = run(png)
        val queued = local(useRecord)
        val illegal = local(run("no image".toByteArray()))
        // Pending stays pending (the row is still written), and needs further syncs
        val (written, pending) = sync(queued)
        assertTrue(written)
        assertEquals(listOf(0, ""), listOf(pending.status, pending.networkResultUrl))
        assertTrue(UseRecordStatusEnum.needsUpdate(pending.status))
        assertEquals(UseRecordStatusEnum.StatusColor.WARNING, UseRecordStatusEnum.getStatusColor(pending.status))
        // Done: the status and the full result URL
        server.runQueue()
        val done = sync(queued).second
        assertEquals(2, done.status)
        assertTrue(done.networkResultUrl!!.startsWith(server.baseUrl() + "files/"))
        assertTrue(UseRecordStatusEnum.isTerminalStatus(done.status) && !UseRecordStatusEnum.needsUpdate(done.status))
        // Failed (the stand-in cannot read the upload: 图片违规): terminal, shown as an error, never synced again
        val failed = sync(illegal).second
        assertEquals("图片违规", UseRecordStatusEnum.getStatusMsgByNum(failed.status))
        assertEquals(UseRecordStatusEnum.StatusColor.ERROR, UseRecordStatusEnum.getStatusColor(failed.status))
        assertFalse(sync(illegal).first)
        // Nothing to ask the server: a local record, one without a use-record id, or one the server does not know
        assertEquals(listOf(false, false), listOf(local(useRecord, type = 0), local(null)).map { sync(it).first })
        val unknown = local(999_999)
        assertEquals(false to 0, sync(unknown).let { (w, r) -> w to r.status })
    }
}
