/*
 * Draws a text button labelled 取消 that closes the insufficient-points dialog by clearing a flag
 * the caller owns.
 */
package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * 余额不足对话框的取消按钮
 */
@Composable
private fun InsufficientPointsDialogCancelButton(showInsufficientPointsDialog: MutableState<Boolean>) {
    // Writing false to the shared state makes Compose redraw its readers, so the dialog disappears
    // with no other action.
    TextButton(
        onClick = { showInsufficientPointsDialog.value = false }
    ) {
        Text("取消")
    }
}
