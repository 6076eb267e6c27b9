/*
 * Builds the resolution-changing screen. It collects the view model's UI state, keeps the width,
 * height and DPI inputs as remembered text state, and passes them with an image-picker launcher to
 * the content composable. Picking an image clears the three inputs before asking the model to load
 * it, so the effects keyed on the original width, height and DPI can fill them again when those
 * originals change. The preview card opens the picker only while no processing runs, and the
 * settings card appears only once an original bitmap exists.
 */
package com.ixlatia.txgj.ui.screen.features.local

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.ixlatia.txgj.ui.component.ImagePreviewCard
import com.ixlatia.txgj.ui.component.ImagePreviewConfig
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyResolutionViewModel

/**
 * 改分辨率页面。
 */
@Composable
fun ModifyResolutionScreen(
    modifier: Modifier = Modifier,
    model: ModifyResolutionViewModel = hiltViewModel()
) {
    // Passed down as State rather than a snapshot value, so the child composables always read the
    // latest emission.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    // Text of the width, height and DPI input fields
    val inputWidth = remember { mutableStateOf("") }
    val inputHeight = remember { mutableStateOf("") }
    val inputDpi = remember { mutableStateOf("") }
    // Fill empty inputs with the original values once they are known
    LaunchedEffect(uiState.value.featureSpecificState?.originalWidth) {
        // A null feature state or a value of 0 falls back to 0 and fails the check, so the field
        // stays empty. The isEmpty test keeps anything the user already typed: an originalWidth of
        // 1920 fills an empty field with "1920", but a field holding "800" is left alone.
        val w = uiState.value.featureSpecificState?.originalWidth ?: 0
        if (w > 0 && inputWidth.value.isEmpty()) {
            inputWidth.value = w.toString()
        }
    }
    LaunchedEffect(uiState.value.featureSpecificState?.originalHeight) {
        val h = uiState.value.featureSpecificState?.originalHeight ?: 0
        if (h > 0 && inputHeight.value.isEmpty()) {
            inputHeight.value = h.toString()
        }
    }
    // The same rule applies to DPI; an image with no known DPI leaves this field empty.
    LaunchedEffect(uiState.value.featureSpecificState?.originalDpi) {
        val d = uiState.value.featureSpecificState?.originalDpi ?: 0
        if (d > 0 && inputDpi.value.isEmpty()) {
            inputDpi.value = d.toString()
        }
    }
    val customPackageName = remember { mutableStateOf(false) }
    // GetContent hands back null when the user cancels, and then the current image and inputs are
    // kept.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            // The fill effects only write into empty fields, so without clearing, the previous
            // image's numbers would stay in the inputs.
            inputWidth.value = ""
            inputHeight.value = ""
            inputDpi.value = ""
            model.loadImage(uri)
        }
    }
    Scaffold(
        topBar = {
            CommonTopAppBar("改分辨率", { model.navigateBack() })
        }
    ) { paddingValues ->
        ModifyResolutionScreenContent(
            modifier.padding(paddingValues),
            launcher,
            uiState,
            model,
            inputWidth,
            inputHeight,
            inputDpi,
            customPackageName
        )
    }
}

/**
 * 页面主体：图片预览（点击选择图片）和分辨率设置卡片
 */
@Composable
private fun ModifyResolutionScreenContent(
    modifier: Modifier,
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    uiState: State<LocalFeatureViewModel.LocalFeatureUiState<ModifyResolutionViewModel.ModifyResolutionFeatureState>>,
    model: ModifyResolutionViewModel,
    inputWidth: MutableState<String>,
    inputHeight: MutableState<String>,
    inputDpi: MutableState<String>,
    customPackageName: MutableState<Boolean>
) {
    // The scroll keeps the settings card reachable below a tall preview on small screens.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        ImagePreviewCard(
            config = ImagePreviewConfig(
                primaryBitmap = uiState.value.processedBitmap,
                fallbackBitmap = uiState.value.originalBitmap,
                isLoading = uiState.value.isProcessing,
                emptyStateText = "点击选择需要修改分辨率的图片"
            ),
            onImageClick = {
                if (!uiState.value.isProcessing) {
                    // The MIME filter limits the picker to images. The isProcessing guard above
                    // stops a new pick from starting while the current image is still being
                    // processed.
                    launcher.launch("image/*")
                }
            }
        )
        // Settings only make sense once an image is loaded, so the card is hidden until an
        // original bitmap exists.
        if (uiState.value.originalBitmap != null) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainer
                )
            ) {
                // The inputs are passed as MutableState, so the column edits the same state the
                // parent's fill effects read and the picker callback clears.
                ModifyResolutionColumnContent(uiState, model, inputWidth, inputHeight, inputDpi)
            }
        }
    }
}
