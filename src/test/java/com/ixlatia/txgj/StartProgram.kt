/*
 * Runs the app as a program instead of a test. It starts StubServer, launches AppActivity through
 * ActivityScenario and lets the main looper and Compose settle. It then saves a bitmap of the
 * window's decor view and prints every text in the semantics tree. Native graphics mode is what
 * lets the view draw real pixels into the bitmap. The empty compose rule attaches to whatever
 * activity the scenario launches, so no content is set here.
 */
package com.ixlatia.txgj

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.ixlatia.txgj.ui.AppActivity
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * The program's start (README: `mvn -B test -Dtest=StartProgram`; the normal test run leaves it
 * out): the stand-in server, then ui.AppActivity launched as the manifest declares it. What the
 * screen shows is saved to target/screen.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val server = StubServer.start()
        println("stand-in server at ${server.baseUrl()}")
        ActivityScenario.launch(AppActivity::class.java).use { scenario ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap takes the decor view's laid-out size, so layout must already have run
                // during the idling above.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File("target/screen.png")
                // The quality argument does not change PNG output, which is lossless.
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screen saved to ${file.absolutePath}")
            }
            println("texts on screen:")
            // The matcher accepts every node, and the unmerged tree lists texts inside merged
            // parents separately. Nodes without a Text property add nothing, through orEmpty.
            compose.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true)
                .fetchSemanticsNodes()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
                .forEach { println("  $it") }
        }
        // The server is stopped only after the scenario has closed.
        server.stop()
    }
}
