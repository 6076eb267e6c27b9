package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixlatia.txgj.R
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel

/**
 * Row content of the submit button. It shows a spinner with a label while processing, and an icon
 * with a label otherwise.
 */
internal class SubmitButtonContent(private val uiState: State<LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>>) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(buttonScope: RowScope, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(10654218, changed, -1, "com.ixlatia.txgj.ui.screen.features.local.PhotoSheetScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PhotoSheetScreen.kt:395)")
        }
        // Each branch opens its own replace group with its own key. Switching between processing
        // and idle replaces that group's slots rather than reusing mismatched ones.
        if (uiState.value.isProcessing) {
            composer.startReplaceGroup(-1573463200)
            // The onPrimary tint keeps the 16.dp spinner with its 2.dp stroke readable on the
            // filled button.
            CircularProgressIndicator(Modifier.size(16.dp), MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).onPrimary, 2.dp, 0L, 0, composer, 0x186, 24)
            Spacer(Modifier.width(8.dp), composer, 6)
            Text("排版中...", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1572953684)
            // The icon has no content description because the text next to it carries the meaning.
            Icon(painterResource(R.drawable.edit_24px, composer, 0), null, Modifier.size(18.dp), 0L, composer, 432, 8)
            Spacer(Modifier.width(8.dp), composer, 6)
            Text("开始排版", null, 0L, 15.sp, null, FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131030)
            composer.endReplaceGroup()
        }
        // This pairs with traceEventStart above. Both sit behind isTraceInProgress, so a start is
        // never left without its end.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
