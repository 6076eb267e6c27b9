/*
 * Draws the 确定 button, which only sets the caller's dialog flag to false, the same action as the
 * cancel button.
 */
package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * 余额不足对话框的确定按钮
 */
@Composable
private fun InsufficientPointsDialogConfirmButton(showInsufficientPointsDialog: MutableState<Boolean>) {
    // Confirming does nothing more here; both buttons close the dialog through the same
    // MutableState.
    TextButton(
        onClick = { showInsufficientPointsDialog.value = false }
    ) {
        Text("确定")
    }
}
