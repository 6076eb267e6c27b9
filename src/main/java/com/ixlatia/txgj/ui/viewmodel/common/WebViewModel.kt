/*
 * Keeps a web page screen's state through BaseViewModel: initialState supplies the defaults, and
 * each setter passes a copy transform to updateState. setUrl and setTitle ignore empty strings, so
 * a blank title keeps the previous or default one.
 */
package com.ixlatia.txgj.ui.viewmodel.common

import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WebViewModel @Inject constructor() : BaseViewModel<WebViewModel.WebUiState>() {
    
    override fun initialState(): WebUiState {
        return WebUiState()
    }
    
    fun setUrl(url: String) {
        if (url.isNotEmpty()) {
            updateState { it.copy(url = url) }
        }
    }
    
    fun setTitle(title: String) {
        if (title.isNotEmpty()) {
            updateState { it.copy(title = title) }
        }
    }
    
    fun updateLoadingState(isLoading: Boolean) {
        updateState { it.copy(isLoading = isLoading) }
    }
    
    fun updateProgress(progress: Int) {
        // Progress is stored as given, with no clamping to any range.
        updateState { it.copy(progress = progress) }
    }
    
    fun onBackClicked() {
        navigateBack()
    }
    
    /**
     * WebView UI状态
     */
    data class WebUiState(
        val url: String = "",
        val title: String = "网页",
        val isLoading: Boolean = false,
        val progress: Int = 0
    )
}
