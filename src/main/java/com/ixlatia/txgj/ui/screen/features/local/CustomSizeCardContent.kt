package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel

/**
 * Content for the custom-size card. It reads uiState on each call, so the card follows changes to
 * the selected paper size.
 */
internal class CustomSizeCardContent(private val viewModel: PhotoSheetViewModel, private val uiState: State<LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>>) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // If changed reports no new input and the composer may skip, the earlier output stays as
        // it is.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1595850629, changed, -1, "com.ixlatia.txgj.ui.screen.features.local.PhotoSheetScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PhotoSheetScreen.kt:366)")
        }
        // A null feature state, or no selected paper size, counts as not custom.
        val isCustomSelected = uiState.value.featureSpecificState?.selectedPaperSize?.isCustom == true
        composer.startReplaceGroup(464198171)
        val viewModelChanged = composer.changedInstance(viewModel)
        val photoSheetViewModel = this.viewModel
        var remembered = composer.rememberedValue()
        // The dialog callback is rebuilt only on first use or when the view model instance
        // changes. Otherwise the card gets the same lambda back, which keeps its input stable.
        if (viewModelChanged || remembered == Composer.Empty) {
            val openDialog: () -> Unit = {
                photoSheetViewModel.setShowCustomPaperSizeDialog(true)
            }
            remembered = openDialog
            composer.updateRememberedValue(remembered)
        }
        val onClick = remembered as () -> Unit
        composer.endReplaceGroup()
        CustomSizeCard("自定义", "设置相纸", isCustomSelected, onClick, composer, 54)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
