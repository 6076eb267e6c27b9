/*
 * Shows a web page under a top bar, taking the title and address from WebViewModel's uiState.
 * AndroidView's factory creates the WebView once and wires its page-start, page-finish and
 * progress callbacks back into the view model, so the progress bar is driven by view model state.
 * The same instance is kept in a remembered holder so the back handler can walk the page history.
 * update loads the address only when it differs from the one recorded on the view, and onRelease
 * drops the reference before destroying the view.
 */
package com.ixlatia.txgj.ui.screen.common

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.viewmodel.common.WebViewModel

/**
 * 网页页面（用户协议、隐私政策、会员协议等）
 *
 * 标题与地址由路由处设置到 WebViewModel（同一导航条目内共享）
 */
@Composable
fun WebScreen(viewModel: WebViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Stays null until the factory runs and is set back to null in onRelease; while it is null,
    // back goes straight to onBackClicked.
    val webViewState = remember { mutableStateOf<WebView?>(null) }

    // 网页内可后退时先后退，否则返回上一页
    BackHandler {
        val webView = webViewState.value
        // Example: after following two links inside the page, the first two back presses step back
        // through them and only the third calls onBackClicked.
        if (webView != null && webView.canGoBack()) webView.goBack() else viewModel.onBackClicked()
    }

    Scaffold(
        topBar = {
            CommonTopAppBar(title = uiState.title, onBackClick = { viewModel.onBackClicked() })
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            if (uiState.isLoading) {
                // WebView reports progress as 0 to 100, so 40 becomes 0.4f; the bar is shown only
                // while isLoading is true, which onPageStarted and onPageFinished toggle.
                LinearProgressIndicator(
                    progress = { uiState.progress / 100f },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    WebView(context).apply {
                        // The settings are applied inside the factory, before update first runs,
                        // so they are already in place for the first load.
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        webViewClient = object : WebViewClient() {
                            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                                viewModel.updateLoadingState(true)
                            }

                            override fun onPageFinished(view: WebView?, url: String?) {
                                viewModel.updateLoadingState(false)
                            }
                        }
                        webChromeClient = object : WebChromeClient() {
                            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                                viewModel.updateProgress(newProgress)
                            }
                        }
                        // Publishing the instance here lets the BackHandler reach the view that
                        // AndroidView created.
                        webViewState.value = this
                    }
                },
                update = { webView ->
                    // Loads only when the address changes, so recompositions keep the page.
                    if (uiState.url.isNotEmpty() && webView.tag != uiState.url) {
                        // The tag holds the last loaded address, and comparing against it is what
                        // keeps update from reloading; an empty address is never loaded.
                        webView.tag = uiState.url
                        webView.loadUrl(uiState.url)
                    }
                },
                onRelease = { webView ->
                    webViewState.value = null
                    webView.destroy()
                }
            )
        }
    }
}
