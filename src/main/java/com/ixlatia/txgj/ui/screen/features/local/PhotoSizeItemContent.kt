package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel

/**
 * Per-index content for the preset photo size list. index must fall within items, or items.get
 * throws.
 */
class PhotoSizeItemContent(private val items: List<PhotoSheetViewModel.PhotoSize>, private val viewModel: PhotoSheetViewModel, private val uiState: State<LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>>) : Function4<LazyItemScope?, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope?, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty: Int
        // Inputs that changed leaves unresolved are compared here and folded into dirty before the
        // skip check.
        if ((changed and 6) == 0) {
            dirty = (changed or (if (composer.changed(scope)) 4 else 2))
        } else {
            dirty = changed
        }
        if ((changed and 48) == 0) {
            dirty = (dirty or (if (composer.changed(index)) 32 else 16))
        }
        // Skips only when neither scope nor index changed and the composer permits skipping.
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        }
        val item = this.items.get(index)
        composer.startReplaceGroup(1502306336)
        // Selection is decided by equality with the stored photo size. A null feature state
        // selects nothing.
        val isSelected = uiState.value.featureSpecificState?.selectedPhotoSize == item
        val photoSheetViewModel = this.viewModel
        composer.startReplaceGroup(464111385)
        // Both checks must run so the composer records each input
        val inputsChanged = composer.changedInstance(photoSheetViewModel) or composer.changed(item)
        var remembered = composer.rememberedValue()
        // A new action is made on first use, or when the view model or item changed. Otherwise
        // PresetSizeCard keeps the same onClick.
        if (inputsChanged || remembered == Composer.Empty) {
            remembered = SelectPresetPhotoSizeAction(photoSheetViewModel, item)
            composer.updateRememberedValue(remembered)
        }
        val onClick = remembered as () -> Unit
        composer.endReplaceGroup()
        PresetSizeCard(item, isSelected, onClick, composer, 0)
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
