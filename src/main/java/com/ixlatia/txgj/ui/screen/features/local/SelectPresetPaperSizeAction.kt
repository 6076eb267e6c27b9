package com.ixlatia.txgj.ui.screen.features.local

import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel

/**
 * Binds one preset so each card's click selects exactly that paper size.
 */
internal class SelectPresetPaperSizeAction(private val viewModel: PhotoSheetViewModel, private val paperSize: PhotoSheetViewModel.PaperSize) : Function0<Unit> {
    override fun invoke() {
        viewModel.selectPresetPaperSize(paperSize)
    }
}
