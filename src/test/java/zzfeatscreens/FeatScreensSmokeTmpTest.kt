package zzfeatscreens

// Temporary smoke test of helper "featscreens" (removed after the run).
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import org.junit.Test
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.ixlatia.txgj.ui.screen.features.ai.*
import com.ixlatia.txgj.ui.screen.features.local.*
import com.ixlatia.txgj.ui.viewmodel.features.ai.*
import com.ixlatia.txgj.ui.viewmodel.features.local.*
import com.ixlatia.txgj.ui.viewmodel.common.ColorPickerViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeatScreensSmokeTmpTest {
    private fun render(name: String, content: @Composable () -> Unit) {
        try {
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent { content() }
            ShadowLooper.idleMainLooper()
            val texts = mutableListOf<String>()
            fun walk(v: android.view.View) {
                if (v is androidx.compose.ui.node.RootForTest) {
                    v.semanticsOwner.getAllSemanticsNodes(true).forEach { n ->
                        n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.forEach { texts += it.text }
                        n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.EditableText)?.let { texts += "[" + it.text + "]" }
                    }
                }
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(activity.window.decorView)
            println("SMOKE OK $name: " + texts.joinToString(" | "))
        } catch (t: Throwable) {
            println("SMOKE FAIL $name: $t")
            t.printStackTrace(System.out)
        }
    }

    @Test
    fun screens() {
        render("ChangeBack") { ChangeBackScreen(model = ChangeBgViewModel()) }
        render("Matting") { MattingScreen(model = MattingViewModel()) }
        render("FixPhoto") { FixPhotoScreen(model = FixPhotoViewModel()) }
        render("PersonPhoto") { PersonPhotoScreen(model = PersonPhotoViewModel()) }
        render("PhotoSheet") { PhotoSheetScreen(model = PhotoSheetViewModel()) }
        render("PhotoSheetAdv") { PhotoSheetScreen(model = PhotoSheetViewModel().apply { setShowAdvancedSettings(true); setShowLineOptions(true) }) }
        render("PhotoSheetDlg") { PhotoSheetScreen(model = PhotoSheetViewModel().apply { setShowCustomPaperSizeDialog(true) }) }
        render("PhotoSheetDlg2") { PhotoSheetScreen(model = PhotoSheetViewModel().apply { setShowCustomPhotoSizeDialog(true) }) }
        render("ChangeDpi") { ChangeDpiScreen(model = ChangeDpiViewModel()) }
        render("Compression") { CompressionScreen(model = CompressionViewModel()) }
        render("Format") { FormatScreen(model = FormatViewModel()) }
        render("ChangeFileName") { ChangeFileNameScreen(model = ChangeFileNameViewModel()) }
        render("ModifyPixel") { ModifyPixelScreen(model = ModifyPixelViewModel()) }
        render("ModifyResolution") { ModifyResolutionScreen(model = ModifyResolutionViewModel()) }
        render("ImageCrop") { ImageCropScreen(model = ImageCropViewModel()) }
        render("ExifInfo") { ExifInfoScreen(viewModel = ExifInfoViewModel()) }
        render("ChangeSize") { ChangeSizeScreen(model = ChangeSizeViewModel()) }
        render("ChangeSize2") { ChangeSize2Screen(model = ChangeSize2ViewModel()) }
        render("ColorPicker") { ColorPickerScreen(model = ColorPickerViewModel()) }
    }
}
