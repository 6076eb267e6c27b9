/*
 * Feedback form bound to QuestionViewModel, which holds the only copy of the text: the field shows
 * uiState.question and sends every keystroke back through updateQuestion. The submit button calls
 * submitQuestion and is disabled while isLoading. When the view model sets isSubmitSuccess, an
 * effect keyed on that flag clears it and then navigates away.
 */
package com.ixlatia.txgj.ui.screen.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.viewmodel.user.QuestionViewModel

/**
 * 问题反馈页面
 */
@Composable
fun QuestionScreen(viewModel: QuestionViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED. State
    // changes made during that time reach the UI only when the screen returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 提交成功后返回上一页
    LaunchedEffect(uiState.isSubmitSuccess) {
        if (uiState.isSubmitSuccess) {
            // The flag is cleared before navigating, so the key changes back to false. The effect
            // then reruns, finds the flag false and does nothing, and a stale true cannot trigger
            // a second navigation.
            viewModel.resetSubmitState()
            viewModel.navigateAfterSubmitSuccess()
        }
    }

    Scaffold(
        topBar = {
            CommonTopAppBar(title = "意见反馈", onBackClick = { viewModel.onBackClicked() })
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            OutlinedTextField(
                value = uiState.question,
                onValueChange = { viewModel.updateQuestion(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                placeholder = { Text("请描述您遇到的问题或建议") },
                shape = RoundedCornerShape(12.dp)
            )
            // Disabling the button during loading keeps a slow request from being sent twice by
            // repeated taps.
            Button(
                onClick = { viewModel.submitQuestion() },
                enabled = !uiState.isLoading,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(24.dp)
            ) {
                if (uiState.isLoading) {
                    // The spinner replaces the label inside the same 48dp button. It uses
                    // onPrimary so it stays visible on the button's container colour.
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(text = "提交")
                }
            }
        }
    }
}
