/*
 * Base for Robolectric UI tests that run AppActivity against StubServer and drive it by visible
 * text and content description. start() uses a throwaway first launch to store privacy consent,
 * reset the user and optionally log in a new server user. It then launches the scenario the tests
 * use and waits for Home and the synced usage. until() is the shared wait: it pumps Compose and
 * the main looper until a condition holds, and on timeout it reports the current page and every
 * text on screen. io() runs suspend work while the main looper keeps turning, image() and pick()
 * feed the image picker, and saved() reads back what the app wrote to the gallery.
 */
package com.ixlatia.txgj

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ixlatia.txgj.ui.AppActivity
import com.ixlatia.txgj.utils.UMengPageTracker
import java.io.File
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Drives the program as a user does, from ui.AppActivity against the stand-in server: the start
 * (consent given, logged in by a WeChat code), waiting for texts, images handed to the picker.
 */
abstract class AppDriver {
    companion object {
        /** One stand-in server per sandbox; Hilt reads its URL properties when it builds the Retrofits. */
        val server: StubServer by lazy { StubServer.start() }

        /** WeChat's release certificate, the one the SDK checks installed WeChat against. */
        const val WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    lateinit var scenario: ActivityScenario<AppActivity>
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val activity: AppActivity get() = activity(scenario)
    /**
     * onActivity runs the block on the main thread before returning, so the variable is set when
     * it is read.
     */
    private fun activity(s: ActivityScenario<AppActivity>): AppActivity { var a: AppActivity? = null; s.onActivity { a = it }; return a!! }
    /**
     * The check is needed because reading an unassigned lateinit throws, and a test that failed
     * before start() never sets scenario.
     */
    @After fun close() { if (::scenario.isInitialized) scenario.close() }

    fun until(what: String, seconds: Int = 10, cond: () -> Boolean) {
        // The Long literal keeps the product out of Int range: 10 s is 10,000,000,000 ns, more
        // than Int can hold.
        val end = System.nanoTime() + seconds * 1_000_000_000L
        while (!cond()) {
            check(System.nanoTime() < end) { "no $what; page ${UMengPageTracker.getCurrentPageName()} on screen: ${texts()}" }
            // Each round waits for Compose to go idle, advances the paused main looper by one 16
            // ms frame, then sleeps briefly so background threads and the server can progress.
            compose.waitForIdle(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(2)
        }
    }
    /**
     * The always-true matcher with useUnmergedTree = true collects every node, so the failure
     * message lists all text on screen.
     */
    fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }, true).fetchSemanticsNodes()
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.joinToString()
    /**
     * Matching by substring in the unmerged tree also finds text that sits inside a merged button
     * or a longer label.
     */
    fun shown(text: String) = compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    fun toastShown(text: String) = until("toast $text") { ShadowToast.showedToast(text) }
    fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    /** Taps the first node with [text], scrolled to where it can be, once it is there. */
    fun tap(text: String) = until("tap $text") {
        // Scroll failures are ignored because not every node is in a scrollable container. Only
        // the click result decides success, so a missing node, where onFirst fails, makes the loop
        // retry.
        compose.onAllNodesWithText(text).onFirst().run { runCatching { performScrollTo() }; runCatching { performClick() }.isSuccess }
    }
    /** The activities the app asked Android to start since the last call. */
    fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** Runs [block] off the main thread while the main looper keeps turning (the app collects on it). */
    fun <T> io(block: suspend CoroutineScope.() -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { withTimeout(20_000) { block() } }
        // The main looper is paused under Robolectric and the app collects on it. Without idle()
        // here, a block waiting for main-thread work would hang until the timeout.
        while (!job.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        // The job is already complete, so await returns at once and rethrows the block's exception
        // or its 20 s timeout in the test thread.
        return runBlocking { job.await() }
    }

    /**
     * Starts the program with consent given. Logged in, the user is a new one on the stand-in (a fresh
     * WeChat code), with [score] and [vip] set there; the start's usage sync brings them to the device.
     */
    fun start(loggedIn: Boolean = true, score: Int = 100, vip: Boolean = false) {
        server.use()
        // The first launch only gives access to the injected repository and user manager. use
        // closes it before the real scenario starts, so the consent and reset apply from the
        // tests' launch onward.
        ActivityScenario.launch(AppActivity::class.java).use { first ->
            first.onActivity { runBlocking { it.appSettingsRepository.setPrivacyAgreed(true) } }
            val users = activity(first).userManager
            users.logout()
            // An earlier test's unsent score (its pause sync cancelled by the close) is not this user's
            io { users.markScoreAsSynced(); while (users.hasScoreChanged()) delay(10) }
            if (loggedIn) io {
                // getOrNull()!! turns a failed login into an immediate exception inside io, which
                // fails start.
                val user = users.loginByWx(UUID.randomUUID().toString()).getOrNull()!!
                // The wait lets the new token be stored locally before the server user is looked
                // up by it and before the real launch reads it.
                while (users.getToken() != user.token) delay(20)
                // The values are set on the server's copy of the user. VIP is stored as 1 or 0 in
                // ifVip.
                server.userByToken(user.token).userUsage.apply { this.score = score; ifVip = if (vip) 1 else 0 }
            }
        }
        scenario = ActivityScenario.launch(AppActivity::class.java)
        // The text 本地功能 is taken as the sign that Home has loaded.
        until("Home") { shown("本地功能") }
        // For example, start(score = 5, vip = true) waits until the device reports a score of 5
        // and isVip() true, so tests start from synced values.
        if (loggedIn) until("usage synced") { activity.userManager.getScore() == score && activity.userManager.isVip() == vip }
    }

    /** The stand-in's copy of the logged-in user. */
    fun serverUser(): StubServer.User = server.userByToken(activity.userManager.getToken())

    /** Opens a Home feature card by its name. */
    fun openCard(name: String) {
        // Unlike tap, this does not retry; it fails at once if no clickable node has that content
        // description.
        compose.onAllNodes(hasClickAction() and hasContentDescription(name)).onFirst().performScrollTo().performClick()
    }

    /** A picture of [width] x [height] pixels (a coloured frame around a figure) in MediaStore, as a picker returns it. */
    fun image(width: Int = 400, height: Int = 600, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, name: String = "test"): Uri {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(40, 90, 200))
            // The figure spans 25% to 75% of the width and 20% of the height down to the bottom:
            // for 400x600 that is x 100..300, y 120..600.
            drawRect(width * 0.25f, height * 0.2f, width * 0.75f, height.toFloat(), Paint().apply { color = Color.rgb(230, 180, 140) })
        }
        // Any format other than PNG or JPEG is named and typed as webp.
        val ext = if (format == Bitmap.CompressFormat.PNG) "png" else if (format == Bitmap.CompressFormat.JPEG) "jpg" else "webp"
        // The bitmap is first encoded at quality 95 into a cache file, whose bytes are then copied
        // into the MediaStore entry.
        val file = File(app.cacheDir, "$name.$ext").apply { outputStream().use { bitmap.compress(format, 95, it) } }
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            // The MIME type is derived from the extension with jpg turned into jpeg: image/jpeg,
            // image/png or image/webp.
            put(MediaStore.Images.Media.MIME_TYPE, "image/" + ext.replace("jpg", "jpeg"))
        }
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        app.contentResolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        return uri
    }

    /** Answers the picker that the screen started (after a tap on its placeholder) with [uri]. */
    fun pick(uri: Uri) {
        var started: Intent? = null
        // nextStartedActivityForResult removes the intent it returns. Polling waits until the
        // screen has actually launched its picker.
        until("picker started") { started = shadowOf(activity).nextStartedActivityForResult?.intent; started != null }
        // receiveResult delivers RESULT_OK with the Uri as the intent data, just as a picker's
        // answer would arrive.
        shadowOf(activity).receiveResult(started!!, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** An image the program saved to the gallery: its name and bytes, read back as pixel size, format and EXIF DPI. */
    class Saved(val name: String, val bytes: ByteArray) {
        /**
         * inJustDecodeBounds fills only outWidth and outHeight, without allocating pixels.
         */
        private val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size, it) }
        val width get() = bounds.outWidth
        val height get() = bounds.outHeight
        /**
         * The format is recognised from leading signature bytes. saved() builds Saved only for
         * files longer than 12 bytes, so reading up to index 11 for WEBP stays in range.
         */
        val format get() = when {
            bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte() -> "JPEG"
            bytes[0] == 0x89.toByte() && String(bytes, 1, 3) == "PNG" -> "PNG"
            String(bytes, 8, 4) == "WEBP" -> "WEBP"
            else -> "?"
        }
        /** X resolution from EXIF (unit inch as the program writes it), null when absent. */
        val dpi: Int? get() = androidx.exifinterface.media.ExifInterface(bytes.inputStream())
            .getAttributeDouble(androidx.exifinterface.media.ExifInterface.TAG_X_RESOLUTION, -1.0).takeIf { it > 0 }?.toInt()
        /**
         * This gives a one-line summary of everything read back, for example "a.jpg 400x600 JPEG
         * dpi=300 5120B".
         */
        override fun toString() = "$name ${width}x$height $format dpi=$dpi ${bytes.size}B"
    }

    /** The images saved to the gallery folder DCIM/<package> (MediaStore rows), oldest first. */
    fun saved(): List<Saved> {
        val media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The LIKE pattern also matches subfolders below DCIM/<package>. Ordering by _ID ascending
        // returns rows in insertion order, and a null cursor gives an empty list.
        val rows = app.contentResolver.query(media, arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME),
            "${MediaStore.Images.Media.RELATIVE_PATH} LIKE ?", arrayOf("DCIM/${app.packageName}%"), MediaStore.Images.Media._ID) ?: return emptyList()
        // A row whose file is not written yet is left out
        return rows.use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) to c.getString(1) else null }.toList() }.mapNotNull { (id, name) ->
            runCatching { app.contentResolver.openInputStream(android.content.ContentUris.withAppendedId(media, id))!!.use { it.readBytes() } }
                .getOrNull()?.takeIf { it.size > 12 }?.let { Saved(name, it) }
        }
    }
}
