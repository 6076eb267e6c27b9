/*
 * Drives the app's network repository end to end against StubServer. It covers login, usage and
 * score updates, upload plus matting, record detail, a stale-token 4003, record sync into Room,
 * and safeApiCall's handling of HTTP errors and I/O failures. Each test builds a fresh AppActivity
 * and uses its injected repository and managers. Calls go through io, which runs the suspend block
 * on the IO dispatcher while pumping the main looper. The app collects state on the main thread,
 * and blocking that thread would stall those collectors. A login must finish, and its token must
 * reach the user manager, before any authenticated call.
 */
package com.ixlatia.txgj.http

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.ixlatia.txgj.auth.AuthEventManager
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.model.record.ProcessingRecord
import com.ixlatia.txgj.data.model.record.UseRecordStatusEnum
import com.ixlatia.txgj.ui.AppActivity
import com.ixlatia.txgj.ui.viewmodel.features.ai.MattingViewModel
import com.ixlatia.txgj.utils.ImageUtils
import java.awt.image.BufferedImage
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.UUID
import javax.imageio.ImageIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    companion object {
        // One server per JVM; the base-URL properties are read when Hilt builds the Retrofits.
        init { if (System.getProperty(StubServer.MAIN_URL_PROPERTY) == null) StubServer.start() }
    }

    private lateinit var activity: AppActivity
    /**
     * setup() takes the activity through create, start and resume, so its injected fields are
     * ready for every test.
     */
    @Before fun launch() { activity = Robolectric.buildActivity(AppActivity::class.java).setup().get() }
    private val repo get() = activity.networkRepository

    /** Runs [block] off the main thread while the main looper keeps turning (the app collects on it). */
    private fun <T> io(block: suspend CoroutineScope.() -> T): T {
        // The 20-second timeout bounds each block; await below rethrows any failure, including the
        // timeout, on the test thread.
        val job = CoroutineScope(Dispatchers.IO).async { withTimeout(20_000) { block() } }
        // Idling the main looper every 5 ms lets the main-thread work the block waits on run; the
        // loop ends when the block completes.
        while (!job.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        return runBlocking { job.await() }
    }

    /** Logs in the way WXEntryActivity does and waits until the token goes out with requests. */
    private fun login(code: String) = io {
        // A failed login leaves getOrNull null and the !! fails the test. The loop then polls
        // every 20 ms until the manager holds the token the login returned.
        val user = activity.userManager.loginByWx(code).getOrNull()!!
        while (activity.userManager.getToken() != user.token) delay(20)
        user
    }

    /** Uploads a PNG made here, registers a matting use-record and asks for matting. */
    private fun matting(): Pair<Int, File> {
        val png = File(activity.cacheDir, "in.png")
        // A 16x16 image of a single colour, so any result pixel can be compared against the
        // input's colour.
        ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until 16) for (y in 0 until 16) setRGB(x, y, 0x3366CC)
        }, "png", png)
        val part = ImageUtils.uriToMultipartBody(Uri.fromFile(png), activity)!!.multipartBody
        return io {
            val upload = repo.uploadFile(part).getOrNull()!!
            val id = repo.addRecord(AppFeature.MATTING.productId, upload.domain, upload.img).getOrNull()!!
            // Only the success of changeBg is required; the server record id is returned together
            // with the source PNG.
            repo.changeBg(upload.img, id, null).getOrNull()!!
            id
        } to png
    }

    @Test
    fun networkLayerWorksEndToEnd() {
        val code = UUID.randomUUID().toString()
        val user = login(code)
        val score = io { repo.getUserUsage() }.getOrNull()!!.score
        // Adding 7 to the current score and reading usage back twice checks both the update's
        // reply and that the server kept the value.
        assertEquals(score + 7, io { repo.updateScore(score + 7) }.getOrNull()!!.score)
        assertEquals(user.id, io { repo.getUserUsage() }.getOrNull()!!.userId)
        assertEquals(score + 7, io { repo.getUserUsage() }.getOrNull()!!.score)

        val (id, png) = matting()
        val detail = io { repo.getRecordDetail(id) }.getOrNull()!!
        assertEquals(UseRecordStatusEnum.SUCCESS.statusNum, detail.status)
        val result = ImageIO.read(URL(detail.processedImageUrl))
        // The result's corner pixel differs from the uniform input colour, so the server changed
        // the image rather than returning it unchanged.
        assertNotEquals(ImageIO.read(png).getRGB(0, 0), result.getRGB(0, 0))

        // Logging in again elsewhere makes the stored token stale: 4003 and the auth-expired event.
        val event = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) {
            activity.authEventManager.authExpiredEvents.first()
        }
        io { repo.loginByWxRaw(code) }
        assertEquals(4003, io { repo.getUserUsage() }.errorCode())
        // Awaiting inside io fails the test after 20 seconds if the event never arrives.
        io { event.await() }
    }

    @Test
    fun recordSyncTakesStatusAndResultUrlFromServer() {
        login(UUID.randomUUID().toString())
        val (networkId, png) = matting()
        val records = ViewModelProvider(activity)[MattingViewModel::class.java].recordRepository
        val local = io {
            // A local record in the waiting status that points at the server record created by
            // matting.
            val id = records.insertRecord(ProcessingRecord(productId = AppFeature.MATTING.productId,
                originalFilePath = png.path, creationTimestamp = 1L, featureType = 1,
                status = UseRecordStatusEnum.WAIT_HANDLE.statusNum, networkRecordId = networkId))
            // syncRecordStatus has to report true for this record.
            assertEquals(true, records.syncRecordStatus(id))
            records.getRecordByIdSync(id)!!
        }
        assertEquals(UseRecordStatusEnum.SUCCESS.statusNum, local.status)
        val url = io { repo.getRecordDetail(networkId) }.getOrNull()!!.processedImageUrl
        // The stored URL must be absolute and identical to the one in the server's record detail.
        assertTrue(url.startsWith("http") && url == local.networkResultUrl)
    }

    @Test
    fun errorBodiesAndFailedCallsBecomeErrors() {
        // A fresh AuthEventManager instead of the app's, so only events from these calls are seen.
        val auth = AuthEventManager()
        val event = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) {
            auth.authExpiredEvents.first()
        }
        fun httpError(status: Int, body: String): ApiResult<String> = io {
            safeApiCall<String>(auth) {
                // Each call throws a Retrofit HttpException whose error body is the given text, as
                // Retrofit does for non-2xx responses.
                throw HttpException(Response.error<String>(status, body.toResponseBody("application/json".toMediaType())))
            }
        }
        // A JSON body's code and message win over the HTTP status, and code 4003 fires the auth
        // event even though the status is 401.
        assertEquals(ApiResult.Error(4003, "过期"), httpError(401, """{"code":4003,"message":"过期","result":null}"""))
        io { event.await() }
        // Without a message in the body, the error text falls back to a fixed default.
        assertEquals(ApiResult.Error(5001, "请求失败"), httpError(500, """{"code":5001,"result":null}"""))
        // A body that is not an HttpResult (HTML, empty) falls back to the HTTP status.
        assertEquals(502, httpError(502, "<html>").errorCode())
        assertEquals(502, httpError(502, "").errorCode())
        // An IOException becomes code -1 carrying the exception's message.
        assertEquals(ApiResult.Error(-1, "断网"), io { safeApiCall<String>(auth) { throw IOException("断网") } })
    }
}
